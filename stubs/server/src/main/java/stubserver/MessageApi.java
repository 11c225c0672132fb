// In-memory replacement of the app's backend, for tests and local runs: the chat messages.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages between two users and in a label's group (GroupApi: the group of a tag, its members the
 * tag's members), as IMProvider, MeProvider.updateMessageReadTime and the chat upload providers call
 * them: send, the receive long poll after a time cursor, the read time of a chat, uploads of images
 * and voice notes. Other areas read the last message and the unread state of a chat from here.
 */
public final class MessageApi {
    /** How long messaging/receive waits for a message before it answers an empty list. */
    static final long RECEIVE_WAIT_MS = 20000;

    /** A message; touserid (uuid) for one user, groupid for a group. */
    public static final class Message {
        public final String msgid;
        public final String msgtype;
        public final User from;
        public final String touserid;
        public final String groupid;
        /** text: the text; image: {imageurl, width, height}; voice: {voiceurl, duration} (JSON). */
        public final String content;
        /** Milliseconds, unique and rising: the receive cursor. */
        public final long sendtime;

        Message(String msgid, String msgtype, User from, String touserid, String groupid, String content, long sendtime) {
            this.msgid = msgid;
            this.msgtype = msgtype;
            this.from = from;
            this.touserid = touserid;
            this.groupid = groupid;
            this.content = content;
            this.sendtime = sendtime;
        }

        /** The chat of the message as the reader sees it: "u:" + the other user's uuid, or "g:" + group id. */
        String chatOf(User reader) {
            if (groupid != null) return "g:" + groupid;
            return "u:" + (from.id == reader.id ? touserid : from.uuid);
        }
    }

    public static final class State {
        public final List<Message> messages = new ArrayList<>();
        /** Each user's read time of each chat (see Message.chatOf). */
        final Map<Long, Map<String, Long>> readTimes = new HashMap<>();
        /** Each user's receive cursor: the latest time messaging/receive was asked from, up to which the app holds all. */
        final Map<Long, Long> cursors = new HashMap<>();
        long lastTime = 0;
        long nextId = 1;
    }

    private MessageApi() {
    }

    public static State state(Store st) {
        return st.area(State.class, State::new);
    }

    /** True if the message goes to the user (not sent by them): to them, or in a group they belong to. */
    static boolean isFor(Store st, Message m, User u) {
        if (m.from.id == u.id) return false;
        if (m.groupid == null) return m.touserid.equals(u.uuid);
        TagApi.Tag t = GroupApi.tagOf(st, m.groupid);
        return t != null && t.members.containsKey(u.id);
    }

    /** The last message between two users, or null. */
    public static Message lastMessage(Store st, User a, User b) {
        synchronized (st) {
            Message last = null;
            for (Message m : state(st).messages) {
                if (m.groupid == null && (m.from.id == a.id && m.touserid.equals(b.uuid) || m.from.id == b.id && m.touserid.equals(a.uuid))) last = m;
            }
            return last;
        }
    }

    /** The last message of a group, or null. */
    public static Message lastGroupMessage(Store st, String groupid) {
        synchronized (st) {
            Message last = null;
            for (Message m : state(st).messages) {
                if (groupid.equals(m.groupid)) last = m;
            }
            return last;
        }
    }

    /** The main screen's unread mark: any chat of the user with a message after its read time. */
    static boolean unread(Store st, User u) {
        State state = state(st);
        for (Message m : state.messages) {
            if (isFor(st, m, u) && m.sendtime > readTime(state, u, m.chatOf(u))) return true;
        }
        return false;
    }

    /** The lastMsg, lastMsgTime and unread fields of a friend's or group's row; chat as Message.chatOf. */
    public static Map<String, Object> chatSummary(Store st, User reader, Message last, String chat) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lastMsg", last == null ? "" : "text".equals(last.msgtype) ? last.content : "image".equals(last.msgtype) ? "[图片]" : "[语音]");
        m.put("lastMsgTime", last == null ? "" : Store.dateTime(last.sendtime));
        m.put("unread", unread(st, reader, chat));
        return m;
    }

    private static boolean unread(Store st, User reader, String chat) {
        synchronized (st) {
            State state = state(st);
            for (Message m : state.messages) {
                if (isFor(st, m, reader) && m.chatOf(reader).equals(chat) && m.sendtime > readTime(state, reader, chat)) return true;
            }
            return false;
        }
    }

    private static long readTime(State state, User u, String chat) {
        return state.readTimes.getOrDefault(u.id, Map.of()).getOrDefault(chat, 0L);
    }

    static void register(HundaServer s) {
        Store st = s.store();

        // GET time  ->  time: where the user's receive starts (the given time, else the cursor)
        s.route("messaging/buildconnection", req -> {
            User u = req.user();
            long time = req.longParam("time", -1);
            if (time < 0) time = state(st).cursors.getOrDefault(u.id, 0L);
            return HundaServer.map("time", String.valueOf(time));
        });

        // POST msgtype, touserid | groupid, msgcontent  ->  msgid, msgtime
        s.route("messaging/send", req -> {
            User u = req.user();
            String msgtype = req.required("msgtype");
            String content = req.required("msgcontent");
            String touserid = req.param("touserid");
            String groupid = req.param("groupid");
            if (groupid != null && !groupid.isEmpty()) {
                TagApi.Tag t = GroupApi.tagOf(st, groupid);
                if (t == null) throw new ApiException(ApiException.ID_ERROR, "群组不存在");
                if (!t.members.containsKey(u.id)) throw new ApiException(ApiException.UNAUTHORIZED_OPERATION_ERROR, "您不是该群组的成员");
                touserid = null;
            } else {
                if (touserid == null || st.userByUuid(touserid) == null) throw new ApiException(ApiException.ID_ERROR, "用户不存在");
                groupid = null;
            }
            checkContent(msgtype, content);
            State state = state(st);
            long now = Math.max(System.currentTimeMillis(), state.lastTime + 1);
            state.lastTime = now;
            Message m = new Message(String.valueOf(state.nextId++), msgtype, u, touserid, groupid, content, now);
            state.messages.add(m);
            st.notifyAll();
            Map<String, Object> r = HundaServer.map("msgid", m.msgid);
            r.put("msgtime", m.sendtime);
            return r;
        });

        // GET time  ->  time (the next cursor), msgs: the user's messages after time, waiting a while for one
        s.route("messaging/receive", req -> {
            User u = req.user();
            long time = req.longParam("time", 0);
            State state = state(st);
            state.cursors.merge(u.id, time, Math::max);
            long end = System.currentTimeMillis() + RECEIVE_WAIT_MS;
            List<Map<String, Object>> msgs = new ArrayList<>();
            while (true) {
                for (Message m : state.messages) {
                    if (m.sendtime > time && isFor(st, m, u)) msgs.add(item(m));
                }
                long left = end - System.currentTimeMillis();
                if (!msgs.isEmpty() || left <= 0) break;
                try {
                    st.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            if (!msgs.isEmpty()) time = (long) msgs.get(msgs.size() - 1).get("sendtime");
            Map<String, Object> r = HundaServer.map("time", String.valueOf(time));
            r.put("msgs", msgs);
            return r;
        });

        // GET touserid | groupid  ->  (code only): the user has read the chat up to now
        s.route("messaging/updateMessageReadTime", req -> {
            User u = req.user();
            String touserid = req.param("touserid");
            String groupid = req.param("groupid");
            String chat = groupid != null && !groupid.isEmpty() ? "g:" + groupid : touserid != null && !touserid.isEmpty() ? "u:" + touserid : null;
            if (chat == null) throw new ApiException(ApiException.PARAMS_ERROR, "缺少参数：touserid");
            state(st).readTimes.computeIfAbsent(u.id, k -> new HashMap<>()).put(chat, Math.max(System.currentTimeMillis(), state(st).lastTime));
            return null;
        });

        // multipart upload (an image, or a voice note from ChatUpdateFileProvider)  ->  imageurl
        s.route("messaging/upload/image", req -> {
            req.user();
            Req.Upload f = req.file("upload");
            if (f == null || f.bytes.length == 0) throw new ApiException(ApiException.PARAMS_ERROR, "缺少参数：upload");
            return HundaServer.map("imageurl", s.saveFile(f.filename, f.bytes));
        });
    }

    /** Text must not be blank; image and voice carry their file's URL. */
    private static void checkContent(String msgtype, String content) {
        switch (msgtype) {
            case "text":
                if (content.trim().isEmpty()) throw new ApiException(ApiException.PARAMS_ERROR, "消息内容不能为空");
                return;
            case "image":
            case "voice":
                JsonObject o;
                try {
                    o = JsonParser.parseString(content).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new ApiException(ApiException.PARAMS_ERROR, "参数错误：msgcontent");
                }
                String url = "image".equals(msgtype) ? "imageurl" : "voiceurl";
                if (!o.has(url) || o.get(url).isJsonNull() || o.get(url).getAsString().isEmpty()) {
                    throw new ApiException(ApiException.PARAMS_ERROR, "缺少参数：" + url);
                }
                return;
            default:
                throw new ApiException(ApiException.NOT_SUPPORT_ERROR, "不支持的消息类型：" + msgtype);
        }
    }

    /** A message as ReceiveMessageItemBean reads it. */
    private static Map<String, Object> item(Message m) {
        Map<String, Object> i = new LinkedHashMap<>();
        i.put("msgid", m.msgid);
        i.put("msgtype", m.msgtype);
        i.put("fromuserid", m.from.uuid);
        i.put("sendtime", m.sendtime);
        if (m.groupid != null) i.put("groupid", m.groupid);
        if (m.touserid != null) i.put("touserid", m.touserid);
        Map<String, Object> from = m.from.brief();
        from.put("username", m.from.username);
        i.put("fromuser", from);
        if ("text".equals(m.msgtype)) {
            i.put("content", m.content);
        } else {
            JsonObject o = JsonParser.parseString(m.content).getAsJsonObject();
            Map<String, Object> media = new LinkedHashMap<>();
            if ("image".equals(m.msgtype)) {
                media.put("imageurl", o.get("imageurl").getAsString());
                media.put("thumburl", o.get("imageurl").getAsString());
                i.put("image", media);
            } else {
                media.put("voiceurl", o.get("voiceurl").getAsString());
                media.put("duration", o.has("duration") ? o.get("duration").getAsInt() : 0);
                i.put("voice", media);
            }
        }
        return i;
    }
}
