/*
 * Gson helpers that turn JSON into one object or into an ArrayList, using a single shared Gson.
 * Any parse error is caught and null is returned.
 */
package zalvotia.net.eightscale.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Gson helpers; unreadable JSON gives null.
 */
public class JsonHelper {
    private static final Gson GSON = new Gson();

    private JsonHelper() {
    }

    public static <T> T transToObject(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The array is read one element at a time so each element can be parsed with the plain Class,
     * since a generic ArrayList type is not available at runtime. JSON that is not an array throws
     * inside the try, so the method returns null.
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> cls) {
        try {
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            ArrayList<T> list = new ArrayList<>();
            for (JsonElement element : array) {
                list.add(GSON.fromJson(element, cls));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
