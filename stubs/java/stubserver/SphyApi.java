// Server replacement (part of the stand-in server): blood-pressure meter records (api/sphy/*):
// save (one record per device and measuring time), the account's records after a maxId, delete,
// the readings a Wi-Fi/4G meter uploaded that still wait for a member (claim list), and claiming,
// ignoring or editing a record.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.result;

public class SphyApi implements StubServer.Api {
    static final String TABLE = "sphy";
    /** claimStatus: 0 waits for a member, 1 claimed (or measured for a member), 2 ignored */
    static final int CLAIM_WAIT = 0, CLAIM_DONE = 1, CLAIM_IGNORED = 2;
    private Store mStore;

    @Override
    public void register(StubServer server) {
        mStore = server.store;
        server.post("api/sphy/save", this::save);
        server.post("api/sphy/getList", this::getList);
        server.post("api/sphy/delete", c -> {
            long user = mStore.auth(c);
            Set<Long> ids = new HashSet<>();
            for (String id : (c.str("ids") == null ? "" : c.str("ids")).split(",")) {
                if (!id.trim().isEmpty()) ids.add((long) Double.parseDouble(id.trim()));
            }
            mStore.delete(TABLE, r -> Store.num(r, "appUserId") == user && ids.contains(Store.num(r, "bpId")));
            return result(200, "success");
        });
        server.post("api/sphy/deleteAll", c -> {
            long user = mStore.auth(c);
            long subUserId = c.lng("subUserId") == null ? 0 : c.lng("subUserId");
            long deviceId = c.lng("deviceId") == null ? 0 : c.lng("deviceId");
            mStore.delete(TABLE, r -> Store.num(r, "appUserId") == user && Store.num(r, "subUserId") == subUserId
                    && Store.num(r, "deviceId") == deviceId);
            return result(200, "success");
        });
        server.post("api/sphy/getClaimList", c -> {
            long user = mStore.auth(c);
            long deviceId = c.lng("deviceId") == null ? 0 : c.lng("deviceId");
            List<JsonObject> list = mStore.query(TABLE, r -> Store.num(r, "appUserId") == user
                    && Store.num(r, "deviceId") == deviceId && Store.num(r, "claimStatus") == CLAIM_WAIT);
            newestFirst(list);
            return ok(Store.page(list, c.integer("start", 1), 20, "list", "total"));
        });
        server.post("api/sphy/update", this::update);
    }

    private static void newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "createTime")).reversed());
    }

    /**
     * A reading of the account's device. A reading with the same device and measuring time is the
     * same record and is updated (an app re-uploads a record after editing it).
     */
    private JsonObject save(StubServer.Call c) {
        long user = mStore.auth(c);
        JsonObject r = c.record("token", "bpId");
        r.addProperty("appUserId", user);
        r.addProperty("claimStatus", r.has("subUserId") ? CLAIM_DONE : CLAIM_WAIT);
        long deviceId = Store.num(r, "deviceId");
        long createTime = Store.num(r, "createTime");
        JsonObject old = mStore.find(TABLE, o -> Store.num(o, "appUserId") == user && Store.num(o, "deviceId") == deviceId
                && Store.num(o, "createTime") == createTime);
        if (old != null) {
            r.add("bpId", old.get("bpId"));
        }
        return ok(mStore.save(TABLE, r, "bpId").deepCopy());
    }

    /**
     * The account's member records with bpId above maxId, newest first, optionally of one member
     * and device; one page of pageSize (all when not given).
     */
    private JsonObject getList(StubServer.Call c) {
        long user = mStore.auth(c);
        long maxId = c.lng("maxId") == null ? 0 : c.lng("maxId");
        Long subUserId = c.lng("subUserId");
        Long deviceId = c.lng("deviceId");
        List<JsonObject> list = new ArrayList<>(mStore.query(TABLE, r -> Store.num(r, "appUserId") == user
                && Store.num(r, "claimStatus") == CLAIM_DONE && Store.num(r, "bpId") > maxId
                && (subUserId == null || Store.num(r, "subUserId") == subUserId)
                && (deviceId == null || Store.num(r, "deviceId") == deviceId)));
        newestFirst(list);
        return ok(Store.page(list, c.integer("start", 1), c.integer("pageSize", 0), "list", "total"));
    }

    /**
     * Claims (claimStatus 1 with the member), ignores (2) or sets medicine/feel of one record.
     */
    private JsonObject update(StubServer.Call c) {
        long user = mStore.auth(c);
        long bpId = c.lng("bpId") == null ? 0 : c.lng("bpId");
        JsonObject r = mStore.find(TABLE, o -> Store.num(o, "appUserId") == user && Store.num(o, "bpId") == bpId);
        if (r == null) {
            return result(400, "no such record");
        }
        for (String key : new String[]{"subUserId", "claimStatus", "medicine", "feel"}) {
            if (c.str(key) != null) {
                r.add(key, StubServer.value(c.str(key)));
            }
        }
        return result(200, "success");
    }
}
