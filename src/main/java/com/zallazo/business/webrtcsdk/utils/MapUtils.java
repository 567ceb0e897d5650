/*
 * Reflects over an object's instance fields, from its class up through its superclasses, and
 * collects each field's name and current value into a new HashMap.
 */
package com.zallazo.business.webrtcsdk.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns a parameter bean (CPHMediaCommon.VideoParams, CPHKeyInputData, ...) into the message map
 * of a DataChannelBuffer: one entry per instance field, named as the field.
 */
public final class MapUtils {
    private MapUtils() {
    }

    public static Map<String, Object> getObjectToMap(Object obj) {
        Map<String, Object> map = new HashMap<>();
        if (obj == null) {
            return map;
        }
        // The subclass is walked first, so when a superclass declares a field with the same name,
        // containsKey keeps the subclass value.
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Synthetic fields, such as an inner class's reference to its outer instance, are
                // left out of the map.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    map.put(field.getName(), field.get(obj));
                } catch (IllegalAccessException | RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }
}
