/*
 * Shares one Gson instance for three conversions: text to an object, an object to text, and a JSON
 * array to a list. The two parsing methods log failures and return null or an empty list instead
 * of throwing.
 */
package com.normevik.httplib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Gson 转换工具
 */
public class JsonHelper {
    private static final Gson GSON = new Gson();

    /**
     * json 转对象，json 为空或格式不对时返回 null
     */
    public static <T> T transToObject(String json, Class<T> cls) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            HttpLog.e("json 解析失败:" + e);
            return null;
        }
    }

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * json 数组转列表，json 为空或格式不对时返回空列表
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return list;
        }
        try {
            // getAsJsonArray throws when the top level is not an array, so such input gives an
            // empty list. A failure partway through keeps the elements already added, so a partial
            // list can come back.
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(GSON.fromJson(element, cls));
            }
        } catch (Exception e) {
            HttpLog.e("json 解析失败:" + e);
        }
        return list;
    }
}
