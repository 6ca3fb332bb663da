/*
 * staticAccess reads the class name from the interface's HiddenClass annotation and proxies with a
 * null receiver, so the hidden methods it reaches must be static. objectAccess proxies onto the
 * runtime class of the given object. On every call the proxy finds the method by name and
 * parameter types, searching the class and then its superclasses, makes it accessible and invokes
 * it. The interface's return type must accept what the hidden method returns.
 */
package com.braratra.update.reflect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Calls hidden framework methods through plain interfaces: each interface method calls the method
 * of the same name and parameter types on the hidden class (static) or on a given object.
 */
public final class RuntimeAccess {

    /** Names the hidden class whose static methods an interface stands for. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface HiddenClass {
        /**
         * A name for Class.forName, so a nested class uses its binary form, as in
         * "android.webkit.IWebViewUpdateService$Stub".
         */
        String value();
    }

    private RuntimeAccess() {
    }

    public static <T> T staticAccess(Class<T> type) {
        HiddenClass hidden = type.getAnnotation(HiddenClass.class);
        if (hidden == null) {
            throw new IllegalArgumentException(type.getName() + " names no hidden class");
        }
        try {
            return proxy(type, Class.forName(hidden.value()), null);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("hidden class not found: " + hidden.value(), e);
        }
    }

    public static <T> T objectAccess(Class<T> type, Object object) {
        // object must be non-null, since its runtime class is read at once.
        return proxy(type, object.getClass(), object);
    }

    private static <T> T proxy(Class<T> type, Class<?> target, Object receiver) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    // equals, hashCode and toString bypass the lookup and run on the receiver, or
                    // on the Class object when the access is static.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(receiver == null ? target : receiver, args);
                    }
                    // The lookup is repeated on every call; nothing is cached.
                    Method hidden = findMethod(target, method.getName(), method.getParameterTypes());
                    hidden.setAccessible(true);
                    try {
                        return hidden.invoke(receiver, args);
                    } catch (InvocationTargetException e) {
                        // Rethrows the hidden method's own exception, so callers see it instead of
                        // InvocationTargetException.
                        throw e.getCause();
                    }
                }));
    }

    private static Method findMethod(Class<?> type, String name, Class<?>[] parameterTypes)
            throws NoSuchMethodException {
        // getDeclaredMethod finds non-public methods but only on one class, hence the walk up
        // through superclasses; interfaces are not searched.
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            try {
                return current.getDeclaredMethod(name, parameterTypes);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }
}
