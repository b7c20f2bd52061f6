/*
 * Turns an object's instance fields into a map from field name to value by reflection. It walks
 * from the object's class up to, but not including, Object, and returns an empty map for null.
 */
package com.normevik.httplib.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 把 bean 的字段转成请求参数（字段名为 key，null 值保留，由调用方过滤）
 */
public class BeanMapUtil {

    public static Map<String, Object> convertToMap(Object bean) {
        Map<String, Object> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Subclass fields are read first, so a superclass field with the same name is
                // skipped and the subclass value wins. Static and synthetic fields never appear.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    map.put(field.getName(), field.get(bean));
                } catch (IllegalAccessException e) {
                    HttpLog.e("convertToMap:" + e);
                }
            }
        }
        return map;
    }
}
