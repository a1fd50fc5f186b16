/*
 * Checks, under Robolectric, what ServiceLoaders yields: the first dispatcher factory must build a
 * dispatcher that queues work on the main looper, and the exception pre-handler iterator must hold
 * exactly one CoroutineExceptionHandler.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ServiceLoadersTest {

    @Test
    public void dispatcherFactoryMakesMainDispatcherThatRunsOnMainLooper() {
        var factory = (MainDispatcherFactory) ServiceLoaders.loadDispatcherFactories().next();
        var ran = new AtomicBoolean();
        // The factory is given a list holding only itself as the set of all known factories.
        factory.createDispatcher(List.of(factory)).dispatch(EmptyCoroutineContext.INSTANCE, () -> ran.set(true));
        // Dispatch only posts the block, so it has not run until the shadow main looper is idled.
        assertFalse(ran.get());
        ShadowLooper.idleMainLooper();
        assertTrue(ran.get());
    }

    @Test
    public void exceptionPreHandlersYieldOneHandler() {
        var handlers = ServiceLoaders.loadExceptionPreHandlers();
        assertTrue(handlers.next() instanceof CoroutineExceptionHandler);
        assertFalse(handlers.hasNext());
    }
}
