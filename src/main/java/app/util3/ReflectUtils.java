/*
 * Reflection helpers that locate declared methods, fields and no-argument constructors, then read,
 * write or call them with access checks lifted. Lookups by name search only the members a class
 * declares itself, not inherited ones, and the find methods return the first match or null. Most
 * read, write and invoke helpers print exceptions and return null or nothing, while getFieldValue,
 * setFieldValue, newInstance and getAccessibleConstructor throw unchecked exceptions.
 */
package app.util3;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectUtils {

    /**
     * Types are given as Class.getName strings, e.g. "int", "java.lang.String" or
     * "[Ljava.lang.String;", so a method can be found without the caller holding the Class
     * objects.
     */
    public static Method findMethodByTypeNames(Object obj, String methodName, String returnTypeName, String... paramsTypeName) {
        Method method = null;
        // getDeclaredMethods covers every visibility but only the runtime class's own methods, in
        // no guaranteed order.
        for (Method m : obj.getClass().getDeclaredMethods()) {
            if (m.getName().equals(methodName) && m.getReturnType().getName().equals(returnTypeName)) {
                Class<?>[] types = m.getParameterTypes();
                if (paramsTypeName.length == types.length) {
                    boolean diff = false;
                    for (int i = 0; i < paramsTypeName.length; i++) {
                        if (!types[i].getName().equals(paramsTypeName[i])) {
                            diff = true;
                            break;
                        }
                    }
                    if (!diff) {
                        method = m;
                        break;
                    }
                }
            }
        }
        return method;
    }

    /**
     * The return type is compared by name and the parameters by Class identity.
     */
    public static Method findMethodByReturnName(Object obj, String methodName, String returnType, Class<?>... params) {

        Method method = null;
        for (Method m : obj.getClass().getDeclaredMethods()) {
            if (m.getName().equals(methodName) && m.getReturnType().getName().equals(returnType)) {
                Class<?>[] types = m.getParameterTypes();
                if (params.length == types.length) {
                    boolean diff = false;
                    for (int i = 0; i < params.length; i++) {
                        // Identity comparison means int.class does not match Integer.class and no
                        // subtype matches its supertype.
                        if (types[i] != params[i]) {
                            diff = true;
                            break;
                        }
                    }

                    if (!diff) {
                        method = m;
                        break;
                    }
                }
            }
        }
        return method;
    }

    public static Method findMethod(Object obj, String methodName, Class<?> returnType, Class<?>... params) {
        Method method = null;
        for (Method m : obj.getClass().getDeclaredMethods()) {
            // The return type is compared by identity, so methods returning nothing need
            // void.class.
            if (m.getName().equals(methodName) && m.getReturnType() == (returnType)) {
                Class<?>[] types = m.getParameterTypes();
                if (params.length == types.length) {
                    boolean diff = false;
                    for (int i = 0; i < params.length; i++) {
                        if (types[i] != params[i]) {
                            diff = true;
                            break;
                        }
                    }

                    if (!diff) {
                        method = m;
                        break;
                    }
                }
            }
        }
        return method;
    }

    /**
     * Takes the class directly, so methods declared in a superclass, or static ones, can be found
     * without an instance.
     */
    public static Method findMethodInClass(Class<?> clazz, String methodName, Class<?> returnType, Class<?>... params) {
        Method method = null;
        for (Method m : clazz.getDeclaredMethods()) {
            if (m.getName().equals(methodName) && m.getReturnType() == returnType) {
                Class<?>[] types = m.getParameterTypes();
                if (params.length == types.length) {
                    boolean diff = false;
                    for (int i = 0; i < params.length; i++) {
                        if (types[i] != params[i]) {
                            diff = true;
                            break;
                        }
                    }

                    if (!diff) {
                        method = m;
                        break;
                    }
                }
            }
        }
        return method;
    }

    /**
     * Access checks are not lifted here; a non-public method needs makeAccessible first, otherwise
     * the call fails and returns null. Null is also returned for a void method or any exception,
     * so callers cannot tell these cases apart.
     */
    public static Object invokeMethod(Method method, Object receiver, Object... params) {
        if (method == null) {
            return null;
        }

        try {
            return method.invoke(receiver, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Object invokeStaticMethod(Method method, Object... params) {
        if (method == null) {
            return null;
        }

        // A null receiver is what Method.invoke expects for a static method.
        return invokeMethod(method, null, params);
    }

    public static Object invokeDeclaredMethod(Object obj, String methodName, Class[] methodParamsType, Object[] methodParams) {

        try {
            // The parameter types must match exactly, and only the runtime class's own declared
            // methods are searched; setAccessible then allows private methods.
            Method method = obj.getClass().getDeclaredMethod(methodName, methodParamsType);
            method.setAccessible(true);
            return method.invoke(obj, methodParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object getDeclaredFieldValue(Class clazz, Object obj, String fieldName) {
        try {
            // Taking the class separately allows reading a field declared in a superclass of obj,
            // or a static field with obj null.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object getFieldValueByName(Object obj, String propertyName) {
        try {
            // Only the runtime class is searched, so an inherited field fails and null is
            // returned.
            Field field = obj.getClass().getDeclaredField(propertyName);
            field.setAccessible(true);
            return field.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object getFieldValueByType(Object obj, String propertyName, Class<?> propertyType) {
        return getFieldValueByTypeName(obj, propertyName, propertyType.getName());
    }

    /**
     * 按名称和类型名查找Field并取值
     */
    public static Object getFieldValueByTypeName(Object obj, String propertyName, String propertyTypeName) {
        // Both the name and the type name must match, e.g. "int" for a primitive field; on no
        // match the result is null.
        for (Field field : obj.getClass().getDeclaredFields()) {
            if (field.getName().equals(propertyName) && field.getType().getName().equals(propertyTypeName)) {
                field.setAccessible(true);
                try {
                    return field.get(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    public static void setFieldValueByName(Object obj, String propertyName, Object value) {
        try {
            Field field = obj.getClass().getDeclaredField(propertyName);
            field.setAccessible(true);
            // Failures such as a wrong value type are only printed; the caller gets no indication.
            field.set(obj, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Field或Method及其所属类是否公开
     */
    public static <T extends AccessibleObject & Member> boolean isPublicMember(T membr) {
        // A null member or a non-public declaring class gives false even if the member itself is
        // public.
        return membr != null
                && Modifier.isPublic(membr.getModifiers())
                && Modifier.isPublic(membr.getDeclaringClass().getModifiers());
    }

    public static boolean isCallerInClass(String classNameRegex) {
        boolean inUsbVideoClass = false;
        for(StackTraceElement call : Thread.currentThread().getStackTrace()) {
            // The argument is matched as a plain substring, not a regex, e.g. "Player" matches
            // "a.b.PlayerView". The trace also holds getStackTrace and this method, so a string
            // contained in their class names always matches.
            if(call.getClassName().contains(classNameRegex)) {
                inUsbVideoClass = true;
                break;
            }
        }

        return inUsbVideoClass;
    }

    /**
     * Method类和Field在调用getDeclared系列方法时需要
     */
    public static <T extends AccessibleObject & Member> void makeAccessible(T membr) {
        // setAccessible is called only when the member or its class is non-public and the flag is
        // not already set.
        if (!isPublicMember(membr) && !membr.isAccessible()) {
            membr.setAccessible(true);
        }
    }

    /**
     * Field可设置可访问
     */
    public static void makeFieldAccessible(Field field) {
        // Final fields are included even when public, since setting a final instance field
        // requires the accessible flag.
        if (field != null && (!isPublicMember(field) || Modifier.isFinal(field.getModifiers()))) {
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
        }
    }

    /**
     * 获取静态的Field值
     */
    public static Object getStaticFieldValue(Field field) {
        return getFieldValue(field, null);
    }

    /**
     * 获取Field值
     *
     @param target 不是静态Field传对象，静态Field传null
     */
    public static Object getFieldValue(Field field, Object target) {
        Object result = null;
        makeFieldAccessible(field);
        boolean isStatic = Modifier.isStatic(field.getModifiers());
        try {
            result = field.get(target);
        } catch (IllegalAccessException e) {
            // Access failures are rethrown as unchecked; other errors from Field.get, such as a
            // wrong or null target for an instance field, propagate as thrown.
            throw new UnsupportedOperationException(e);
        }
        return result;
    }

    /**
     * 设置静态的Field值
     */
    public static void setStaticFieldValue(Field field, Object value) {
        setFieldValue(field, null, value);
    }

    /**
     * 设置Field值
     *
     @param target 不是静态Field传对象，静态Field传null
     */
    public static void setFieldValue(Field field, Object target, Object value) {
        makeFieldAccessible(field);
        boolean isStatic = Modifier.isStatic(field.getModifiers());
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            // Access failures are rethrown as unchecked, as in getFieldValue.
            throw new UnsupportedOperationException(e);
        }
    }

    public static <T> T newInstance(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }

        // A class without a no-argument constructor makes getAccessibleConstructor throw
        // IllegalStateException here.
        Constructor<T> ctor = getAccessibleConstructor(clazz);
        try {
            return ctor.newInstance((Object[]) null);
        } catch (LinkageError err) {
            throw new IllegalArgumentException(err);
        } catch (InstantiationException ex) {
            throw new IllegalArgumentException(ex);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        } catch (InvocationTargetException ex) {
            // The constructor's own exception is unwrapped and becomes the cause.
            throw new IllegalStateException(ex.getCause());
        }
    }

    /**
     * 查找构造函数
     *
     * @param clazz The {@link Class} to search
     * @return A valid {@link Constructor}, or <code>null</code> if clazz is <code>null</code>
     */
    public static <T> Constructor<T> getAccessibleConstructor(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }

        try {
            // The declared no-argument constructor of any visibility is tried first; if it is
            // missing, the public no-argument constructor is tried, and if neither exists an
            // IllegalStateException is thrown.
            final Constructor<T> ctor = clazz.getDeclaredConstructor();
            makeAccessible(ctor);
            return ctor;
        } catch (final NoSuchMethodException e) {
            try {
                final Constructor<T> ctor = clazz.getConstructor();
                makeAccessible(ctor);
                return ctor;
            } catch (final NoSuchMethodException e2) {
                throw new IllegalStateException(e2);
            }
        }
    }
}
