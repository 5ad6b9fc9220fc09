/*
 * Fallback record helper that reports every class as unsupported. Callers that check
 * isSupportedClass first never reach the other three methods, each of which throws
 * UnsupportedOperationException.
 */
package pelrerio;

import app.ui.util.UiHelpers;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Record helper for runtimes without record support. Only {@link #isSupportedClass} may be called.
 */
public final class NoPelreRio extends UiHelpers {

    @Override
    public final boolean isSupportedClass(Class clazz) {
        // Returns false for any argument, including null, since clazz is never read; this is what
        // keeps callers away from the throwing methods below.
        return false;
    }

    @Override
    public final Method findFieldMethod(Class clazz, Field field) {
        throw new UnsupportedOperationException(
                "Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public final Constructor<?> findConstructor(Class clazz) {
        throw new UnsupportedOperationException(
                "Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public final String[] getFieldNames(Class clazz) {
        throw new UnsupportedOperationException(
                "Records are not supported on this JVM, this method should not be called");
    }
}
