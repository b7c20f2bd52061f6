// Server replacement (part of the stand-in server): watch dials (market by cid/vid/pid and type,
// dial types, the user's installed and photo dials), firmware packages (api/ota/getUpgradeNew, for
// the watch and the ota library) and weather (city lookup, forecast, now). The tables "dial",
// "dialType", "otaPackage", "weatherCity", "weatherForecast" and "weatherNow" start empty; a test
// fills them. The user's dials ("dialAppUser") are what the app saves.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.ok;

public class WatchApi implements StubServer.Api {
    private Store mStore;

    @Override
    public void register(StubServer server) {
        mStore = server.store;
        server.post("api/dial/getDialProductPage", c -> {
            int typeId = c.integer("dialTypeId", -1);
            List<JsonObject> list = mStore.query("dial", r -> sameDevice(r, c) && (typeId == -1 || Store.num(r, "dialTypeId") == typeId));
            return ok(Store.page(list, c.integer("start", 1), c.integer("pageSize", 0), "list", "total"));
        });
        server.post("api/dial/getDialTypeAll", c -> ok(Store.array(mStore.query("dialType",
                r -> !r.has("vid") || Store.num(r, "vid") == c.integer("vid", -1)))));
        server.post("api/dialAppUser/getPage", c -> {
            long user = mStore.auth(c);
            return ok(Store.page(mStore.query("dialAppUser", r -> Store.num(r, "appUserId") == user), 1, 0, "list", "total"));
        });
        server.post("api/dialAppUser/saveOrUpdate", c -> {
            JsonObject r = c.record("token", "key");
            r.addProperty("appUserId", mStore.auth(c));
            return ok(mStore.save("dialAppUser", r, "id"));
        });
        server.post("api/dialAppUser/setInstallStatus", c -> {
            long user = mStore.auth(c);
            long dialId = c.integer("dialId", 0);
            JsonObject mine = mStore.find("dialAppUser", r -> Store.num(r, "appUserId") == user && Store.num(r, "dialId") == dialId);
            if (mine == null) {
                // The first install of a market dial adds it to the user's dials.
                JsonObject dial = mStore.find("dial", r -> Store.num(r, "dialId") == dialId);
                mine = dial == null ? new JsonObject() : dial.deepCopy();
                mine.remove("id");
                mine.addProperty("dialId", dialId);
                mine.addProperty("appUserId", user);
                mine = mStore.save("dialAppUser", mine, "id");
            }
            mine.addProperty("installStatus", c.integer("installStatus", 0));
            return ok(mine);
        });
        server.post("api/dialAppUser/delete", c -> {
            long user = mStore.auth(c);
            long id = c.integer("id", 0);
            mStore.delete("dialAppUser", r -> Store.num(r, "appUserId") == user && Store.num(r, "id") == id);
            return ok(null);
        });
        server.post("api/ota/getUpgradeNew", c -> {
            JsonObject data = new JsonObject();
            data.add("mcuPackages", packages(c, "mcu"));
            data.add("blePackages", packages(c, "ble"));
            return ok(data);
        });
        server.post("api/weather/getLocationList", c -> ok(Store.array(mStore.query("weatherCity",
                r -> r.has("name") && r.get("name").getAsString().equalsIgnoreCase(c.str("location"))))));
        server.post("api/weather/getForecast", c -> {
            List<JsonObject> days = mStore.query("weatherForecast", r -> sameLocation(r, c)
                    && (c.str("date") == null || r.get("fxDate").getAsString().compareTo(c.str("date")) >= 0));
            days.sort(Comparator.comparing(r -> r.get("fxDate").getAsString()));
            return ok(Store.array(days));
        });
        server.post("api/weather/getNow", c -> ok(mStore.find("weatherNow", r -> sameLocation(r, c))));
    }

    private static boolean sameDevice(JsonObject r, StubServer.Call c) {
        return Store.num(r, "cid") == c.integer("cid", -1) && Store.num(r, "vid") == c.integer("vid", -1)
                && Store.num(r, "pid") == c.integer("pid", -1);
    }

    private static boolean sameLocation(JsonObject r, StubServer.Call c) {
        return r.has("heLocationId") && r.get("heLocationId").getAsString().equals(c.str("heLocationId"));
    }

    /**
     * The packages of one kind ("mcu" or "ble") for the device, oldest version first. The watch
     * asks with type/versionHead, the ota library with mcuVersionHead or bleVersionHead; a package
     * with a version head only fits devices of that head.
     */
    private JsonArray packages(StubServer.Call c, String kind) {
        String type = c.str("type");
        String head = c.str(kind + "VersionHead");
        boolean asked = kind.equals(type) || c.params.containsKey(kind + "Version") || head != null;
        if (!asked) {
            return new JsonArray();
        }
        if (head == null) {
            head = c.str("versionHead");
        }
        String deviceHead = head;
        List<JsonObject> list = mStore.query("otaPackage", r -> sameDevice(r, c)
                && kind.equals(r.has("type") ? r.get("type").getAsString() : "mcu")
                && (deviceHead == null || !r.has("versionHead") || r.get("versionHead").getAsString().equals(deviceHead)));
        list.sort((a, b) -> compareVersions(a.get("version").getAsString(), b.get("version").getAsString()));
        return Store.array(list);
    }

    /**
     * Compares dotted versions number by number, so 1.10 comes after 1.9.
     */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }
}
