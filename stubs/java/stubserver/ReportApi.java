// Server replacement (part of the stand-in server): the health records of every report type
// (height, temperature, heart rate, blood pressure, weight, body index, sport, glucose, sleep,
// SpO2 and the ring metrics HRV/stress/tiredness/emotion/microcirculation): save or update,
// delete by id or time range, newest-first pages after a maxId, friends' records; and the
// user's bound-device history.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Predicate;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.result;

public class ReportApi implements StubServer.Api {
    /** Metrics kept in the ring table; a request names one with the value -1 when reading/deleting. */
    private static final String[] RING_METRICS = {"bk", "hrv", "emotion", "stress", "tired"};
    private Store mStore;

    @Override
    public void register(StubServer server) {
        mStore = server.store;
        // table, the name in the paths, and the code a delete by id answers with (callers of
        // blood pressure, heart rate and temperature expect 1)
        report(server, "reportHeight", "ReportHeight", 200);
        report(server, "reportTemperature", "ReportTemperature", 1);
        report(server, "reportHr", "ReportHr", 1);
        report(server, "reportBp", "ReportBp", 1);
        report(server, "reportWeight", "ReportWeight", 200);
        report(server, "reportBodyMass", "ReportBodyMass", 200);
        report(server, "reportRun", "ReportRun", 200);
        report(server, "reportGlu", "ReportGlu", 200);
        report(server, "reportSleep", "ReportSleep", 200);
        server.post("api/reportTemperature/deleteReportTemperatureBatch", c -> ok(deleteRange(c, "reportTemperature", r -> true)));
        server.post("api/reportSleep/deleteBatchReportSleep", c -> result(200, "deleted " + deleteRange(c, "reportSleep", r -> true)));
        server.post("api/reportOximeter/save", c -> {
            JsonObject r = record(c);
            r.add("uploadTime", r.get("endTime"));
            r.addProperty("createdAt", System.currentTimeMillis());
            r.addProperty("updatedAt", System.currentTimeMillis());
            return ok(mStore.save("reportOximeter", r, "uid"));
        });
        server.post("api/reportOximeter/getList", c -> oximeterPage(c));
        server.post("api/reportOximeter/getListOfFriend", c -> oximeterPage(c));
        server.post("api/reportRing/saveOrUpdateReportRing", c -> ok(mStore.save("reportRing", record(c), "id")));
        server.post("api/reportRing/updateBatchReportRing", c -> result(200, "deleted " + deleteRange(c, "reportRing", ringMetric(c))));
        server.post("api/reportRing/getReportRingPage", c -> ok(page(c, "reportRing", "id", true, ringMetric(c))));
        server.post("api/device/getDeviceAppUserHistory", c -> {
            long id = mStore.auth(c);
            JsonArray list = new JsonArray();
            for (JsonObject d : mStore.query("device", r -> Store.num(r, "appUserId") == id)) {
                JsonObject item = new JsonObject();
                item.addProperty("deviceId", Store.num(d, "deviceId"));
                item.addProperty("cid", Store.num(d, "type"));
                item.addProperty("vid", Store.num(d, "vid"));
                item.addProperty("pid", Store.num(d, "pid"));
                list.add(item);
            }
            return ok(list);
        });
    }

    private void report(StubServer server, String table, String name, int idDeleteCode) {
        server.post("api/" + table + "/saveOrUpdate" + name, c -> ok(mStore.save(table, record(c), "id")));
        server.post("api/" + table + "/delete" + name, c -> {
            Long id = c.lng("id");
            if (id == null) return result(200, "deleted " + deleteRange(c, table, r -> true));
            long user = mStore.auth(c);
            int n = mStore.delete(table, r -> Store.num(r, "id") == id && Store.num(r, "appUserId") == user);
            return n > 0 ? result(idDeleteCode, "deleted") : result(404, "no such record");
        });
        server.post("api/" + table + "/get" + name + "Page", c -> ok(page(c, table, "id", false, r -> true)));
    }

    /** The request's fields as a record of the logged-in user (token and app key dropped). */
    private JsonObject record(StubServer.Call c) {
        JsonObject r = c.record("token", "key");
        r.addProperty("appUserId", mStore.auth(c));
        return r;
    }

    /** Records of the ring metric the request names (the key sent with -1). */
    private static Predicate<JsonObject> ringMetric(StubServer.Call c) {
        for (String metric : RING_METRICS) {
            if (c.params.containsKey(metric)) return r -> r.has(metric);
        }
        return r -> true;
    }

    /** Deletes the user's (sub-user's) records with uploadTime in [searchStartTime, searchEndTime]. */
    private int deleteRange(StubServer.Call c, String table, Predicate<JsonObject> kind) {
        long user = mStore.auth(c);
        Long sub = c.lng("subUserId");
        long from = c.lng("searchStartTime") == null ? Long.MIN_VALUE : c.lng("searchStartTime");
        long to = c.lng("searchEndTime") == null ? Long.MAX_VALUE : c.lng("searchEndTime");
        Long device = c.lng("deviceId");
        return mStore.delete(table, r -> kind.test(r) && Store.num(r, "appUserId") == user
                && (sub == null || Store.num(r, "subUserId") == sub) && (device == null || Store.num(r, "deviceId") == device)
                && Store.num(r, "uploadTime") >= from && Store.num(r, "uploadTime") <= to);
    }

    /**
     * Newest first, after maxId (from maxId on when inclusive), of the user or of the friend named
     * by appUserIdFriend/subUserIdFriend, one page (start 1-based, pageSize).
     */
    private JsonObject page(StubServer.Call c, String table, String idKey, boolean inclusive, Predicate<JsonObject> kind) {
        long me = mStore.auth(c);
        Long friend = c.lng("appUserIdFriend");
        long user = friend != null && friend != 0 ? friend : me;
        Long sub = c.lng("subUserIdFriend") != null && c.lng("subUserIdFriend") != 0 ? c.lng("subUserIdFriend") : c.lng("subUserId");
        long maxId = c.lng("maxId") == null ? 0 : c.lng("maxId");
        List<JsonObject> list = mStore.query(table, r -> kind.test(r) && Store.num(r, "appUserId") == user
                && (sub == null || Store.num(r, "subUserId") == sub)
                && (inclusive ? Store.num(r, idKey) >= maxId : Store.num(r, idKey) > maxId));
        Store.newestFirst(list);
        return Store.page(list, c.integer("start", 1), c.integer("pageSize", 0), "list", "total");
    }

    private Object oximeterPage(StubServer.Call c) {
        c.params.put("start", String.valueOf(c.integer("page", 0) + 1));
        c.params.put("pageSize", String.valueOf(c.integer("size", 0)));
        JsonObject page = page(c, "reportOximeter", "uid", true, r -> true);
        JsonObject data = new JsonObject();
        data.add("totalElements", page.get("total"));
        data.add("content", page.get("list"));
        return ok(data);
    }
}
