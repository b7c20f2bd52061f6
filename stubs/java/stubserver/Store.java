// Server replacement (part of the stand-in server): the in-memory data of StubServer: accounts and
// tokens, sub-users, families, rooms, devices, records of every report type, friends, messages,
// feedback and files. Thread-safe through one lock.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public class Store {
    /** Token expiry codes: logged in on another device (token replaced) / identity expired. */
    public static final int CODE_OTHER_DEVICE = 20998;
    public static final int CODE_EXPIRED = 20999;

    private final AtomicLong mIds = new AtomicLong(1000);
    /** Named tables of records (JSON objects with an "id"), e.g. "reportBp", "subUser", "device". */
    private final Map<String, List<JsonObject>> mTables = new HashMap<>();
    /** token -> appUserId of the tokens in force; replaced tokens map to the user too. */
    private final Map<String, Long> mTokens = new HashMap<>();
    private final Map<String, Long> mReplaced = new HashMap<>();
    /** Uploaded files by key. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public long newId() {
        return mIds.incrementAndGet();
    }

    public synchronized List<JsonObject> table(String name) {
        return mTables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds the record (a new id, createTime) or, when its id is known, updates that record. */
    public synchronized JsonObject save(String table, JsonObject record, String idKey) {
        JsonElement id = record.get(idKey);
        if (id != null && id.getAsLong() > 0) {
            JsonObject old = find(table, r -> r.has(idKey) && r.get(idKey).getAsLong() == id.getAsLong());
            if (old != null) {
                for (Map.Entry<String, JsonElement> e : record.entrySet()) old.add(e.getKey(), e.getValue());
                return old;
            }
        }
        record.addProperty(idKey, newId());
        if (!record.has("createTime")) record.addProperty("createTime", System.currentTimeMillis());
        table(table).add(record);
        return record;
    }

    public synchronized JsonObject find(String table, Predicate<JsonObject> filter) {
        for (JsonObject r : table(table)) if (filter.test(r)) return r;
        return null;
    }

    public synchronized List<JsonObject> query(String table, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : table(table)) if (filter.test(r)) list.add(r);
        return list;
    }

    /** Removes the matching records, returns how many. */
    public synchronized int delete(String table, Predicate<JsonObject> filter) {
        int before = table(table).size();
        table(table).removeIf(filter);
        return before - table(table).size();
    }

    /** A new token for the user; the user's earlier tokens now answer CODE_OTHER_DEVICE. */
    public synchronized String login(long appUserId) {
        mTokens.entrySet().removeIf(e -> {
            if (e.getValue() == appUserId) mReplaced.put(e.getKey(), appUserId);
            return e.getValue() == appUserId;
        });
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, appUserId);
        return token;
    }

    /** The user of the token, or Refused with CODE_OTHER_DEVICE / CODE_EXPIRED. */
    public synchronized long user(String token) {
        Long id = token == null ? null : mTokens.get(token);
        if (id != null) return id;
        if (token != null && mReplaced.containsKey(token)) {
            throw new StubServer.Refused(CODE_OTHER_DEVICE, "logged in on another device");
        }
        throw new StubServer.Refused(CODE_EXPIRED, "identity expired");
    }

    /** The logged-in user of the request: its token checked, and its appUserId (if sent) must match. */
    public long auth(StubServer.Call c) {
        long id = user(c.str("token"));
        Long given = c.lng("appUserId");
        if (given != null && given != id) {
            throw new StubServer.Refused(CODE_EXPIRED, "identity expired");
        }
        return id;
    }

    /** Ends the token (and the user's login). */
    public synchronized void logout(String token) {
        mTokens.remove(token);
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : (long) e.getAsDouble();
    }

    /** Newest first by uploadTime (then id). */
    static void newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparingLong((JsonObject o) -> num(o, "uploadTime")).thenComparingLong(o -> num(o, "id")).reversed());
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o.deepCopy());
        return a;
    }

    /** One page of the list: start is the 1-based page number (0 counts as 1). */
    static JsonObject page(List<JsonObject> list, int start, int pageSize, String listKey, String totalKey) {
        int size = pageSize <= 0 ? Math.max(list.size(), 1) : pageSize;
        int from = Math.min(Math.max(start - 1, 0) * size, list.size());
        JsonObject page = new JsonObject();
        page.addProperty(totalKey, list.size());
        page.addProperty("pages", (list.size() + size - 1) / size);
        page.add(listKey, array(list.subList(from, Math.min(from + size, list.size()))));
        return page;
    }
}
