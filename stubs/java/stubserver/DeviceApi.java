// Server replacement (part of the stand-in server): devices (add, rename/move, delete, shared to
// me), device customize info by cid/vid/pid, the discover lists (slides, articles, categories) and
// the multipart upload api/aliOSS/uploadFile (the file is kept and its address on this server
// returned). The customize and discover tables start empty; a test or part can fill them.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.result;

public class DeviceApi implements StubServer.Api {
    private Store mStore;

    @Override
    public void register(StubServer server) {
        mStore = server.store;
        server.post("api/device/save", c -> {
            JsonObject r = c.record("token", "key");
            r.addProperty("appUserId", mStore.auth(c));
            return ok(mStore.save("device", r, "deviceId"));
        });
        server.post("api/device/update", c -> {
            JsonObject device = device(c);
            for (String key : c.params.keySet()) {
                if (!key.equals("token") && !key.equals("appUserId")) device.add(key, StubServer.value(c.str(key)));
            }
            return ok(device);
        });
        server.post("api/device/delete", c -> {
            JsonObject device = device(c);
            mStore.delete("device", r -> r == device);
            return ok(null);
        });
        server.post("api/device/getShareDeviceList", c -> {
            long id = mStore.auth(c);
            return ok(Store.array(mStore.query("shareDevice", r -> Store.num(r, "shareToAppUserId") == id)));
        });
        server.post("api/customize/getCustomizeInfo", c -> ok(mStore.find("customize", r -> Store.num(r, "cid") == c.integer("cid", -1)
                && Store.num(r, "vid") == c.integer("vid", -1) && Store.num(r, "pid") == c.integer("pid", -1))));
        server.post("api/discover/getRotation", c -> ok(articles(c, mStore.query("discover", r -> Store.num(r, "rotation") == 1), "content", "totalElements")));
        server.post("api/discover/getDiscoverList", c -> ok(articles(c, mStore.query("discover", r -> true), "content", "totalElements")));
        server.post("api/discover/getDiscoverTypeAll", c -> ok(Store.array(mStore.query("discoverType", r -> true))));
        server.post("api/discover/getDiscoverTypeList", c -> ok(articles(c, mStore.query("discover", r -> Store.num(r, "type") == c.integer("type", -1)), "list", "total")));
        server.post("api/aliOSS/uploadFile", this::upload);
    }

    private JsonObject device(StubServer.Call c) {
        long id = mStore.auth(c);
        Long deviceId = c.lng("deviceId");
        JsonObject device = mStore.find("device", r -> deviceId != null && Store.num(r, "deviceId") == deviceId && Store.num(r, "appUserId") == id);
        if (device == null) throw new StubServer.Refused(404, "no such device");
        return device;
    }

    /** Articles in the request's language (when it has one), a page of them. */
    private JsonObject articles(StubServer.Call c, List<JsonObject> list, String listKey, String totalKey) {
        String language = c.str("language");
        list.removeIf(r -> language != null && r.has("language") && !r.get("language").getAsString().equals(language));
        return Store.page(list, c.integer("page", 0) + 1, 0, listKey, totalKey);
    }

    /** The first file part of a multipart body, kept under upload/<name>; answers its address. */
    private Object upload(StubServer.Call c) {
        mStore.auth(c);
        int b = c.contentType.indexOf("boundary=");
        if (b < 0) return result(400, "multipart needed");
        String body = new String(c.body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + c.contentType.substring(b + 9).replace("\"", "");
        for (String part : body.split(boundary)) {
            int name = part.indexOf("filename=\"");
            int data = part.indexOf("\r\n\r\n");
            if (name < 0 || data < 0) continue;
            String fileName = part.substring(name + 10, part.indexOf('"', name + 10));
            String content = part.substring(data + 4, part.length() - 2);
            String key = "upload/" + mStore.newId() + "_" + fileName;
            mStore.files.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
            return ok(key);
        }
        return result(400, "no file");
    }
}
