/*
 * Stand-in for the app's backend (test code, not part of the app): the message centre's cmds.
 * Messages go to every user (the seed's "messages", then those a test adds); each user's last
 * read message id is kept for the run.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class MiscCommands {

    private final JSONArray messages;
    private final Map<Integer, Integer> lastReadIds = new HashMap<>();

    MiscCommands(ShopData data) {
        messages = data.messages();
    }

    void register(CommandTable table) {
        table.add("MsgRecord", this::msgRecord);
        table.add("UpdateMsgLastRead", this::updateMsgLastRead);
    }

    /**
     * Params msgid, the newest message id the client holds (0: none). protocol.msgs[] as
     * DBMessage {id, content, create_time (ms), ovalue}, only ids above msgid, newest first;
     * protocol.last_read_id, the id the user last marked read (0: none).
     */
    private JSONObject msgRecord(Call call) throws ApiError {
        int uid = call.requireUser().uid;
        int after = call.intParam("msgid", 0);
        JSONArray msgs = new JSONArray();
        synchronized (this) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                JSONObject message = messages.getJSONObject(i);
                if (message.getIntValue("id") > after) {
                    msgs.add(ShopData.copy(message));
                }
            }
            JSONObject protocol = new JSONObject(true);
            protocol.put("msgs", msgs);
            protocol.put("last_read_id", lastReadIds.getOrDefault(uid, 0));
            return protocol;
        }
    }

    /** Params last_read_id: the newest message the user has seen. */
    private synchronized JSONObject updateMsgLastRead(Call call) throws ApiError {
        int uid = call.requireUser().uid;
        lastReadIds.put(uid, call.intParam("last_read_id", 0));
        return new JSONObject();
    }

    /** Adds a message to every user with the next id; ovalue is its link. */
    synchronized int addMessage(String content, Object ovalue, long now) {
        int id = messages.isEmpty() ? 1 : messages.getJSONObject(messages.size() - 1).getIntValue("id") + 1;
        JSONObject message = new JSONObject(true);
        message.put("id", id);
        message.put("content", content);
        message.put("create_time", now);
        message.put("ovalue", ovalue);
        messages.add(message);
        return id;
    }

    synchronized int lastReadId(int uid) {
        return lastReadIds.getOrDefault(uid, 0);
    }
}
