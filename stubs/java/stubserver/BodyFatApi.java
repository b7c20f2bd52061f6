// Server replacement (part of the stand-in server): the body fat scales' weighing records (saved by
// the app, or uploaded by a Wi-Fi/4G scale and claimed in the app) and the BM40 health indicators
// worked out from the pulse wave the scale sampled.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class BodyFatApi implements StubServer.Api {
    /** Table of the weighings, keyed by bodyFatId. */
    static final String TABLE = "bodyFat";
    /** Table of the health indicators, keyed by bm40Id. */
    static final String BM40 = "bm40";
    /** isofflineRecord of a weighing a scale uploaded itself and no user has claimed yet. */
    static final int SCALE_UPLOAD = 1;
    /** isofflineRecord of a scale upload the user said is nobody's. */
    static final int IGNORED = 2;
    /** The BM41 module samples the pulse wave over 60 s. */
    static final double SAMPLE_SECONDS = 60;

    @Override
    public void register(StubServer server) {
        Store store = server.store;
        server.post("api/bodyFat/saveOrUpdate", c -> {
            JsonObject r = c.record("token");
            r.addProperty("appUserId", store.auth(c));
            return StubServer.ok(store.save(TABLE, r, "bodyFatId"));
        });
        server.post("api/bodyFat/getList", c -> {
            long user = store.auth(c);
            long subUserId = num(c.lng("subUserId"));
            long deviceId = num(c.lng("deviceId"));
            long maxId = num(c.lng("maxId"));
            List<JsonObject> list = store.query(TABLE, r -> Store.num(r, "appUserId") == user
                    && Store.num(r, "subUserId") == subUserId
                    && (deviceId <= 0 || Store.num(r, "deviceId") == deviceId)
                    && Store.num(r, "bodyFatId") > maxId
                    && Store.num(r, "isofflineRecord") == 0);
            list.sort(Comparator.comparingLong(r -> Store.num(r, "createTime")));
            return StubServer.ok(Store.array(list));
        });
        server.post("api/bodyFat/getOfflineList", c -> {
            store.auth(c);
            long deviceId = num(c.lng("deviceId"));
            long maxId = num(c.lng("maxId"));
            List<JsonObject> list = store.query(TABLE, r -> Store.num(r, "deviceId") == deviceId
                    && Store.num(r, "isofflineRecord") == SCALE_UPLOAD
                    && Store.num(r, "bodyFatId") > maxId);
            return StubServer.ok(Store.array(list));
        });
        server.post("api/bodyFat/claim", c -> {
            long user = store.auth(c);
            JsonObject old = find(store, c);
            JsonObject r = c.record("token");
            r.addProperty("appUserId", user);
            r.addProperty("isofflineRecord", 0);
            r.addProperty("bodyFatId", Store.num(old, "bodyFatId"));
            return StubServer.ok(store.save(TABLE, r, "bodyFatId"));
        });
        server.post("api/bodyFat/ignore", c -> {
            store.auth(c);
            find(store, c).addProperty("isofflineRecord", IGNORED);
            return StubServer.result(200, "success");
        });
        server.post("api/bodyFat/delete", c -> {
            long user = store.auth(c);
            long id = num(c.lng("bodyFatId"));
            store.delete(TABLE, r -> Store.num(r, "bodyFatId") == id && Store.num(r, "appUserId") == user);
            return StubServer.result(200, "success");
        });
        server.post("api/bm40/save", c -> {
            store.auth(c);
            JsonObject r = indicators(c);
            r.addProperty("appUserId", store.user(c.str("token")));
            r.addProperty("subUserId", num(c.lng("subUserId")));
            r.addProperty("deviceId", num(c.lng("deviceId")));
            return StubServer.ok(store.save(BM40, r, "bm40Id"));
        });
    }

    private static long num(Long value) {
        return value == null ? 0 : value;
    }

    private static JsonObject find(Store store, StubServer.Call c) {
        long id = num(c.lng("bodyFatId"));
        JsonObject r = store.find(TABLE, o -> Store.num(o, "bodyFatId") == id);
        if (r == null) {
            throw new StubServer.Refused(20101, "no such record");
        }
        return r;
    }

    /**
     * The indicators of one sampling. The pulse wave's peaks (local maxima above the mean, at least
     * 0.3 s apart) give the beat intervals; from them come the heart rate (when the scale sent
     * none), its variability (SDNN), arrhythmia (intervals varying more than 15 %), fatigue (by
     * SDNN: over 50 ms none, 30-50 mild, else severe) and the respiratory rate (a quarter of the
     * heart rate). Blood pressure is estimated from age, sex, heart rate and weight for height;
     * blood oxygen is the module's own reading. Missing readings stay empty.
     */
    static JsonObject indicators(StubServer.Call c) {
        List<Integer> wave = new ArrayList<>();
        String cache = c.str("cacheData");
        if (cache != null && !cache.isEmpty()) {
            JsonArray samples = JsonParser.parseString(cache).getAsJsonArray();
            for (JsonElement e : samples) {
                wave.add(Integer.parseInt(e.getAsString(), 16));
            }
        }
        double rate = wave.size() / SAMPLE_SECONDS;
        double mean = wave.stream().mapToInt(Integer::intValue).average().orElse(0);
        List<Double> intervals = new ArrayList<>();
        int last = -1;
        int minGap = (int) Math.max(1, rate * 0.3);
        for (int i = 1; i + 1 < wave.size(); i++) {
            int v = wave.get(i);
            if (v > mean && v >= wave.get(i - 1) && v > wave.get(i + 1) && (last < 0 || i - last >= minGap)) {
                if (last >= 0) {
                    intervals.add((i - last) * 1000 / rate);
                }
                last = i;
            }
        }
        JsonObject r = new JsonObject();
        String given = c.str("htrate");
        int heartRate = given != null && !given.isEmpty() ? Integer.parseInt(given) : 0;
        if (!intervals.isEmpty()) {
            double avg = intervals.stream().mapToDouble(Double::doubleValue).average().orElse(0);
            double sdnn = Math.sqrt(intervals.stream().mapToDouble(d -> (d - avg) * (d - avg)).average().orElse(0));
            if (heartRate <= 0) {
                heartRate = (int) Math.round(60000 / avg);
            }
            r.addProperty("hrv", String.valueOf(Math.round(sdnn)));
            r.addProperty("arrhythmia", String.valueOf(sdnn / avg > 0.15 ? 1 : 0));
            r.addProperty("fatigue", String.valueOf(sdnn > 50 ? 1 : sdnn >= 30 ? 2 : 3));
            r.addProperty("bk", String.valueOf(Math.min(100, 60 + Math.round(Math.min(sdnn, 40)))));
            JsonArray rr = new JsonArray();
            intervals.forEach(d -> rr.add(Math.round(d)));
            r.addProperty("rrInterval", rr.toString());
        }
        JsonArray shown = new JsonArray();
        int step = Math.max(1, wave.size() / 300);
        for (int i = 0; i < wave.size(); i += step) {
            shown.add(wave.get(i));
        }
        r.addProperty("pulseWave", shown.toString());
        if (heartRate > 0) {
            int age = c.integer("age", 40);
            boolean male = c.integer("sex", 1) == 1;
            int height = c.integer("height", 170);
            int weight = c.integer("weight", 65);
            double bmi = height > 0 ? weight / Math.pow(height / 100.0, 2) : 22;
            long sbp = Math.round(100 + 0.5 * age + (male ? 5 : 0) + 0.3 * (heartRate - 70) + 0.8 * (bmi - 22));
            long dbp = Math.round(62 + 0.25 * age + (male ? 3 : 0) + 0.2 * (heartRate - 70) + 0.5 * (bmi - 22));
            r.addProperty("htrate", String.valueOf(heartRate));
            r.addProperty("sbp", String.valueOf(sbp));
            r.addProperty("dbp", String.valueOf(dbp));
            r.addProperty("rr", String.valueOf(Math.round(heartRate / 4.0)));
        }
        String spo = c.str("spo");
        r.addProperty("spo", spo == null ? "" : spo);
        return r;
    }
}
