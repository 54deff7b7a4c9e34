/*
 * Supplies fixed iterators over coroutine service implementations, one Android exception
 * pre-handler and one Android main dispatcher factory, instead of a ServiceLoader lookup. Each
 * call builds a fresh one-element list. Any construction failure is rethrown as
 * ServiceConfigurationError, the error type ServiceLoader itself raises.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import kotlinx.coroutines.android.AndroidDispatcherFactory;

/**
 * Lists the service implementations explicitly instead of looking them up.
 */
public final class ServiceLoaders {
    public static Iterator exceptionHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[] {
                    new AndroidExceptionPreHandler()
            }).iterator();
        } catch (Throwable e) {
            // Keeps the original message and cause for callers that expect loader errors.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
    public static Iterator mainDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[] {
                    new AndroidDispatcherFactory()
            }).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
