// Server replacement (part of the stand-in server): toothbrush brushing records
// (api/toothbrush/save, getPage) and the brush's settings (api/toothbrushConfig/get, saveOrUpdate).
// A Wi-Fi brush uploads brushings without a member (subUserId -1); the app later gives them one.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.result;

public class ToothbrushApi implements StubServer.Api {
    static final String RECORDS = "toothbrush";
    static final String CONFIGS = "toothbrushConfig";
    private Store mStore;

    @Override
    public void register(StubServer server) {
        mStore = server.store;
        server.post("api/toothbrush/save", this::save);
        server.post("api/toothbrush/getPage", this::getPage);
        server.post("api/toothbrushConfig/get", c -> {
            long user = mStore.auth(c);
            long deviceId = c.lng("deviceId") == null ? 0 : c.lng("deviceId");
            JsonObject config = mStore.find(CONFIGS, o -> Store.num(o, "appUserId") == user && Store.num(o, "deviceId") == deviceId);
            return config == null ? result(200, "success") : ok(config.deepCopy());
        });
        server.post("api/toothbrushConfig/saveOrUpdate", c -> {
            long user = mStore.auth(c);
            JsonObject r = c.record("token", "id");
            r.addProperty("appUserId", user);
            long deviceId = Store.num(r, "deviceId");
            JsonObject old = mStore.find(CONFIGS, o -> Store.num(o, "appUserId") == user && Store.num(o, "deviceId") == deviceId);
            if (old != null) {
                r.add("id", old.get("id"));
            }
            return ok(mStore.save(CONFIGS, r, "id").deepCopy());
        });
    }

    /**
     * A brushing of the account's brush; with the id of a known record that record is updated
     * (e.g. an offline brushing given to a member).
     */
    private JsonObject save(StubServer.Call c) {
        long user = mStore.auth(c);
        JsonObject r = c.record("token");
        r.addProperty("appUserId", user);
        if (!r.has("subUserId")) {
            r.addProperty("subUserId", -1);
        }
        if (r.has("id")) {
            long id = Store.num(r, "id");
            if (mStore.find(RECORDS, o -> Store.num(o, "appUserId") == user && Store.num(o, "id") == id) == null) {
                return result(400, "no such record");
            }
        }
        return ok(mStore.save(RECORDS, r, "id").deepCopy());
    }

    /**
     * The brush's records of a member (subUserId -1: the ones without a member) with an id above
     * maxId, newest first; one page of pageSize (all when not given).
     */
    private JsonObject getPage(StubServer.Call c) {
        long user = mStore.auth(c);
        long maxId = c.lng("maxId") == null ? 0 : c.lng("maxId");
        long subUserId = c.lng("subUserId") == null ? -1 : c.lng("subUserId");
        long deviceId = c.lng("deviceId") == null ? 0 : c.lng("deviceId");
        List<JsonObject> list = new ArrayList<>(mStore.query(RECORDS, r -> Store.num(r, "appUserId") == user
                && Store.num(r, "deviceId") == deviceId && Store.num(r, "subUserId") == subUserId && Store.num(r, "id") > maxId));
        list.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "uploadTime")).reversed());
        return ok(Store.page(list, c.integer("start", 1), c.integer("pageSize", 0), "list", "total"));
    }
}
