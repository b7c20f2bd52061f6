// Server replacement (part of the stand-in server): friends and friend messages. Adding a friend
// leaves a request row (friendStatus 0) and a message to the other user; accepting adds the
// reverse row (the requester's shared member) and marks both rows friendStatus 1; refusing (delete)
// removes both rows. Either answers the request's message, which listing all messages marks read.
// Lists show the friend's sub-user photo, sex and birthday as they are now.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import static stubserver.StubServer.ok;

public class FriendApi implements StubServer.Api {
    private Store mStore;

    @Override
    public void register(StubServer server) {
        mStore = server.store;
        server.post("api/friend/add", this::add);
        server.post("api/friend/addOne", c -> ok(friendRow(mStore.auth(c), c, c.integer("friendStatus", 1))));
        server.post("api/friend/amendRelation", c -> {
            long me = mStore.auth(c);
            long other = c.lng("appUserIdFriend");
            JsonObject request = mStore.find("friend", r -> Store.num(r, "owner") == other && Store.num(r, "appUserId") == me);
            if (request != null && mStore.find("friend", r -> Store.num(r, "owner") == me && Store.num(r, "appUserId") == other) == null) {
                JsonObject back = new JsonObject();
                back.addProperty("owner", me);
                back.addProperty("appUserId", other);
                back.add("subUserId", request.get("mySubUserId"));
                JsonObject sub = mStore.find("subUser", u -> Store.num(u, "subUserId") == Store.num(request, "mySubUserId"));
                back.add("remarkName", sub == null ? null : sub.get("nickname"));
                mStore.save("friend", back, "id");
            }
            for (JsonObject r : mStore.query("friend", r -> (Store.num(r, "owner") == other && Store.num(r, "appUserId") == me)
                    || (Store.num(r, "owner") == me && Store.num(r, "appUserId") == other))) {
                r.addProperty("friendStatus", c.integer("friendStatus", 1));
            }
            answered(me, other, "friendStatus", 1);
            return ok(null);
        });
        server.post("api/friend/list", this::list);
        server.post("api/friend/remarkName", c -> {
            JsonObject row = own(c);
            row.addProperty("remarkName", c.str("remarkName"));
            return ok(row);
        });
        server.post("api/friend/deleteOne", c -> {
            JsonObject row = own(c);
            mStore.delete("friend", r -> r == row);
            return ok(null);
        });
        server.post("api/friend/delete", c -> {
            long me = mStore.auth(c);
            long other = c.lng("appUserIdFriend");
            mStore.delete("friend", r -> (Store.num(r, "owner") == me && Store.num(r, "appUserId") == other)
                    || (Store.num(r, "owner") == other && Store.num(r, "appUserId") == me));
            answered(me, other, "id", -1);
            return ok(null);
        });
        server.post("api/friendMessage/saveOrUpdate", c -> {
            mStore.auth(c);
            return ok(mStore.save("friendMessage", c.record("token", "key"), "id"));
        });
        server.post("api/friendMessage/list", c -> {
            long me = mStore.auth(c);
            Long read = c.lng("readNum");
            List<JsonObject> list = mStore.query("friendMessage", r -> Store.num(r, "userId") == me && (read == null || Store.num(r, "readNum") == read));
            list.sort((a, b) -> Long.compare(Store.num(b, "createTime"), Store.num(a, "createTime")));
            JsonObject page = Store.page(list, c.integer("start", 1), c.integer("pageSize", 0), "list", "total");
            if (read == null) {
                list.forEach(r -> r.addProperty("readNum", 1));
            }
            return ok(page);
        });
    }

    /** My friend row (pending) and a message that asks the other user to accept it. */
    private Object add(StubServer.Call c) {
        long me = mStore.auth(c);
        JsonObject row = friendRow(me, c, 0);
        JsonObject invite = new JsonObject();
        invite.addProperty("id", Store.num(row, "id"));
        invite.addProperty("appUserId", me);
        invite.addProperty("friendStatus", 0);
        JsonObject mine = mStore.find("subUser", r -> Store.num(r, "subUserId") == c.integer("subUserId", -1));
        if (mine != null) {
            invite.add("subUserPhoto", mine.get("photo"));
            invite.add("subUserSex", mine.get("sex"));
            invite.add("subUserBirthday", mine.get("birthday"));
        }
        JsonObject message = new JsonObject();
        message.addProperty("userId", Store.num(row, "appUserId"));
        message.add("msgTitle", mine == null ? null : mine.get("nickname"));
        message.addProperty("msgTxt", c.str("remark"));
        message.addProperty("msgType", 1);
        message.addProperty("readNum", 0);
        message.addProperty("urlJsonParams", invite.toString());
        mStore.save("friendMessage", message, "id");
        return ok(row);
    }

    private JsonObject friendRow(long me, StubServer.Call c, int status) {
        JsonObject row = new JsonObject();
        row.addProperty("owner", me);
        row.addProperty("appUserId", c.lng("appUserIdFriend"));
        row.addProperty("subUserId", c.lng("subUserIdFriend"));
        row.addProperty("remarkName", c.str("remarkName"));
        row.addProperty("friendStatus", status);
        row.addProperty("mySubUserId", c.lng("subUserId"));
        return mStore.save("friend", row, "id");
    }

    /** The request messages from other to me: answered (invite's key set to value) and read. */
    private void answered(long me, long other, String key, int value) {
        for (JsonObject m : mStore.query("friendMessage", r -> Store.num(r, "userId") == me && r.has("urlJsonParams"))) {
            JsonElement json = JsonParser.parseString(m.get("urlJsonParams").getAsString());
            JsonObject invite = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            if (Store.num(invite, "appUserId") == other) {
                invite.addProperty(key, value);
                m.addProperty("urlJsonParams", invite.toString());
                m.addProperty("readNum", 1);
            }
        }
    }

    private JsonObject own(StubServer.Call c) {
        long me = mStore.auth(c);
        Long id = c.lng("id");
        JsonObject row = mStore.find("friend", r -> id != null && Store.num(r, "id") == id && Store.num(r, "owner") == me);
        if (row == null) throw new StubServer.Refused(404, "no such friend");
        return row;
    }

    private Object list(StubServer.Call c) {
        long me = mStore.auth(c);
        Long status = c.lng("friendStatus");
        Long other = c.lng("appUserIdFriend");
        Long sub = other == null ? null : c.lng("subUserId");
        List<JsonObject> list = mStore.query("friend", r -> Store.num(r, "owner") == me
                && (status == null || Store.num(r, "friendStatus") == status)
                && (other == null || Store.num(r, "appUserId") == other)
                && (sub == null || Store.num(r, "subUserId") == sub));
        for (JsonObject r : list) {
            JsonObject user = mStore.find("subUser", u -> Store.num(u, "subUserId") == Store.num(r, "subUserId"));
            if (user != null) {
                r.add("subUserPhoto", user.get("photo"));
                r.add("subUserSex", user.get("sex"));
                r.add("subUserBirthday", user.get("birthday"));
                r.add("userFlag", user.get("userFlag"));
            }
        }
        return ok(Store.page(list, c.integer("start", 1), c.integer("pageSize", 0), "list", "total"));
    }
}
