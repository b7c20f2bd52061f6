// Server replacement (part of the stand-in server): accounts and what hangs on them: register,
// login (password and third-party), token refresh, forgotten password, account removal, sub-users
// (family members), families with rooms and devices, bound third-party ids, daily activity, feedback.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.result;

public class AccountApi implements StubServer.Api {
    // the codes of modulebase's ServerConfig (ERR_NO_EMAIL, ERR_PWD, ERR_REPEAT_EMAIL, ERR_CODE)
    static final int CODE_WRONG_ACCOUNT = 20103;
    static final int CODE_WRONG_PASSWORD = 20104;
    static final int CODE_ACCOUNT_EXISTS = 20106;
    static final int CODE_WRONG_CODE = 20112;
    private Store mStore;

    @Override
    public void register(StubServer server) {
        mStore = server.store;
        server.post("api/appUser/register", this::registerUser);
        server.post("api/appUser/login", this::login);
        server.post("api/appUser/thirdLogin", this::thirdLogin);
        server.post("api/appUser/refreshToken", c -> {
            mStore.user(c.str("token"));
            JsonObject o = result(200, "success");
            o.addProperty("token", c.str("token"));
            return o;
        });
        server.post("api/appUser/sendEmail", this::sendEmail);
        server.post("api/appUser/forgetPwd", this::forgetPwd);
        server.post("api/appUser/stopUser", this::stopUser);
        server.post("api/appUser/getBindThirdInfo", c -> ok(Store.array(mStore.query("third", r -> Store.num(r, "appUserId") == auth(c)))));
        server.post("api/appUser/getUserDetailByEmail", this::userByEmail);
        server.post("api/appActive/addActive", c -> {
            JsonObject r = c.record("token");
            r.addProperty("appUserId", auth(c));
            return ok(mStore.save("active", r, "id"));
        });
        server.post("api/subUser/add", c -> {
            JsonObject r = c.record("token", "key");
            r.addProperty("appUserId", auth(c));
            r.addProperty("userFlag", 0);
            return ok(mStore.save("subUser", r, "subUserId"));
        });
        server.post("api/subUser/update", c -> {
            JsonObject user = subUser(c);
            for (String key : c.params.keySet()) {
                if (!key.equals("token") && !key.equals("appUserId")) user.add(key, StubServer.value(c.str(key)));
            }
            return ok(user);
        });
        server.post("api/subUser/delete", c -> {
            JsonObject user = subUser(c);
            mStore.delete("subUser", r -> r == user);
            return ok(null);
        });
        server.post("api/subUser/list", c -> ok(subUsers(auth(c))));
        server.post("api/family/getListFamily", c -> ok(families(auth(c))));
        server.post("api/feedback/save", c -> {
            JsonObject r = c.record("token");
            r.addProperty("appUserId", auth(c));
            r.addProperty("replyRead", 1);
            return ok(mStore.save("feedback", r, "id"));
        });
        server.post("api/feedback/getNoReadCount", c -> {
            long id = auth(c);
            return ok(mStore.query("feedback", r -> Store.num(r, "appUserId") == id && Store.num(r, "replyRead") == 0).size());
        });
    }

    private long auth(StubServer.Call c) {
        return mStore.auth(c);
    }

    private JsonObject subUser(StubServer.Call c) {
        long appUserId = auth(c);
        Long subUserId = c.lng("subUserId");
        JsonObject user = mStore.find("subUser", r -> subUserId != null && Store.num(r, "subUserId") == subUserId && Store.num(r, "appUserId") == appUserId);
        if (user == null) throw new StubServer.Refused(404, "no such sub-user");
        return user;
    }

    JsonArray subUsers(long appUserId) {
        return Store.array(mStore.query("subUser", r -> Store.num(r, "appUserId") == appUserId));
    }

    private Object registerUser(StubServer.Call c) {
        String name = c.str("username");
        if (name == null || c.str("password") == null) return result(400, "username and password needed");
        if (account(name) != null) return result(CODE_ACCOUNT_EXISTS, "account exists");
        return ok(newAccount(name, c.str("password"), c.str("roomList")));
    }

    private JsonObject account(String username) {
        return mStore.find("appUser", r -> r.get("username").getAsString().equalsIgnoreCase(username));
    }

    /** A new account with its main sub-user and one family holding the given rooms. */
    private JsonObject newAccount(String username, String password, String roomList) {
        JsonObject user = new JsonObject();
        user.addProperty("username", username);
        user.addProperty("password", password);
        mStore.save("appUser", user, "appUserId");
        long appUserId = Store.num(user, "appUserId");
        JsonObject main = new JsonObject();
        main.addProperty("appUserId", appUserId);
        main.addProperty("nickname", username.split("@")[0]);
        // not given yet: the server's defaults (ServerConfig.DEFAULT_BIRTH, SEX_ERR), which the
        // first-login screen asks the user to fill in
        main.addProperty("birthday", "1900-01-01");
        main.addProperty("sex", 2);
        main.addProperty("userFlag", 1);
        mStore.save("subUser", main, "subUserId");
        JsonObject home = new JsonObject();
        home.addProperty("appUserId", appUserId);
        home.addProperty("homeName", "Home");
        mStore.save("family", home, "homeId");
        for (String roomName : roomNames(roomList)) {
            JsonObject room = new JsonObject();
            room.addProperty("homeId", Store.num(home, "homeId"));
            room.addProperty("appUserId", appUserId);
            room.addProperty("roomName", roomName);
            mStore.save("room", room, "roomId");
        }
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    /** Room names from a JSON array (of names or {roomName}) or a comma list; none gives one room. */
    private static String[] roomNames(String roomList) {
        if (roomList == null || roomList.trim().isEmpty()) return new String[]{"Room"};
        if (roomList.trim().startsWith("[")) {
            JsonArray a = JsonParser.parseString(roomList).getAsJsonArray();
            String[] names = new String[a.size()];
            for (int i = 0; i < a.size(); i++) {
                JsonElement e = a.get(i);
                names[i] = e.isJsonObject() ? e.getAsJsonObject().get("roomName").getAsString() : e.getAsString();
            }
            return names;
        }
        return roomList.split(",");
    }

    private Object login(StubServer.Call c) {
        JsonObject user = c.str("username") == null ? null : account(c.str("username"));
        if (user == null) return result(CODE_WRONG_ACCOUNT, "no such account");
        if (!user.get("password").getAsString().equals(c.str("password"))) {
            return result(CODE_WRONG_PASSWORD, "wrong password");
        }
        return loginAnswer(user);
    }

    /** {code, token, data: {appUserId, username, lastLogin (null the first time), subUserList}} */
    private JsonObject loginAnswer(JsonObject user) {
        long appUserId = Store.num(user, "appUserId");
        JsonObject data = new JsonObject();
        data.addProperty("appUserId", appUserId);
        data.add("username", user.get("username"));
        data.add("lastLogin", user.get("lastLogin"));
        data.add("subUserList", subUsers(appUserId));
        user.addProperty("lastLogin", System.currentTimeMillis());
        JsonObject o = ok(data);
        o.addProperty("token", mStore.login(appUserId));
        return o;
    }

    private Object thirdLogin(StubServer.Call c) {
        String thirdId = c.str("thirdId");
        int type = c.integer("type", 0);
        if (thirdId == null) return result(400, "thirdId needed");
        JsonObject third = mStore.find("third", r -> r.get("thirdId").getAsString().equals(thirdId) && Store.num(r, "type") == type);
        JsonObject user;
        if (third == null) {
            JsonObject created = newAccount(thirdId, "", c.str("roomList"));
            user = mStore.find("appUser", r -> Store.num(r, "appUserId") == Store.num(created, "appUserId"));
            third = new JsonObject();
            third.addProperty("appUserId", Store.num(user, "appUserId"));
            third.addProperty("type", type);
            third.addProperty("thirdId", thirdId);
            mStore.save("third", third, "id");
        } else {
            long id = Store.num(third, "appUserId");
            user = mStore.find("appUser", r -> Store.num(r, "appUserId") == id);
        }
        return loginAnswer(user);
    }

    /** Makes a 6-digit code for the account; the mail itself is not sent (see table "emailCode"). */
    private Object sendEmail(StubServer.Call c) {
        if (c.str("username") == null || account(c.str("username")) == null) return result(CODE_WRONG_ACCOUNT, "no such account");
        JsonObject code = new JsonObject();
        code.addProperty("username", c.str("username").toLowerCase(Locale.US));
        code.addProperty("code", String.format(Locale.US, "%06d", new Random().nextInt(1000000)));
        mStore.delete("emailCode", r -> r.get("username").equals(code.get("username")));
        mStore.save("emailCode", code, "id");
        return ok(null);
    }

    private Object forgetPwd(StubServer.Call c) {
        String name = c.str("username") == null ? "" : c.str("username").toLowerCase(Locale.US);
        JsonObject code = mStore.find("emailCode", r -> r.get("username").getAsString().equals(name));
        JsonObject user = account(name);
        if (user == null || code == null || !code.get("code").getAsString().equals(c.str("code"))) {
            return result(CODE_WRONG_CODE, "wrong verification code");
        }
        user.addProperty("password", c.str("password"));
        mStore.delete("emailCode", r -> r == code);
        return ok(null);
    }

    private Object stopUser(StubServer.Call c) {
        long id = auth(c);
        for (String table : new String[]{"appUser", "subUser", "family", "room", "device", "third"}) {
            mStore.delete(table, r -> Store.num(r, "appUserId") == id);
        }
        mStore.logout(c.str("token"));
        return ok(null);
    }

    /** The main sub-user of the account named by "email" (user name or appUserId). */
    private Object userByEmail(StubServer.Call c) {
        auth(c);
        String email = c.str("email") == null ? "" : c.str("email");
        JsonObject user = mStore.find("appUser", r -> r.get("username").getAsString().equalsIgnoreCase(email)
                || String.valueOf(Store.num(r, "appUserId")).equals(email));
        if (user == null) return ok(null);
        long id = Store.num(user, "appUserId");
        return ok(mStore.find("subUser", r -> Store.num(r, "appUserId") == id && Store.num(r, "userFlag") == 1));
    }

    /** Families of the user, each with its rooms and each room with its devices. */
    private JsonArray families(long appUserId) {
        JsonArray homes = Store.array(mStore.query("family", r -> Store.num(r, "appUserId") == appUserId));
        for (JsonElement h : homes) {
            long homeId = Store.num(h.getAsJsonObject(), "homeId");
            JsonArray rooms = Store.array(mStore.query("room", r -> Store.num(r, "homeId") == homeId));
            for (JsonElement room : rooms) {
                long roomId = Store.num(room.getAsJsonObject(), "roomId");
                List<JsonObject> devices = mStore.query("device", d -> Store.num(d, "roomId") == roomId && Store.num(d, "appUserId") == appUserId);
                room.getAsJsonObject().add("deviceList", Store.array(devices));
            }
            h.getAsJsonObject().add("roomList", rooms);
        }
        return homes;
    }
}
