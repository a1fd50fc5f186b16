/*
 * Hands coroutine internals ready-made Android implementations as raw iterators over one-element
 * lists. Any failure while constructing an instance is rethrown as ServiceConfigurationError, the
 * error a ServiceLoader iteration raises.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Supplies fixed service implementations in place of a ServiceLoader lookup.
 */
public final class ServiceLoaders {

    /**
     * Builds a new AndroidExceptionPreHandler on every call, so callers never share an instance.
     */
    public static Iterator loadExceptionPreHandlers() {
        Iterator instances;
        try {
            instances = Arrays.asList(new CoroutineExceptionHandler[] { new AndroidExceptionPreHandler() }).iterator();
            return instances;
        } catch (Throwable e) {
            // The message may be null; the cause still keeps the original failure.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static Iterator loadDispatcherFactories() {
        Iterator instances;
        try {
            // The single element is typed as MainDispatcherFactory.
            instances = Arrays.asList(new MainDispatcherFactory[] { new AndroidDispatcherFactory() }).iterator();
            return instances;
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
