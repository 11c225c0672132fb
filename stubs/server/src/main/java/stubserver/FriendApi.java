// In-memory replacement of the app's backend, for tests and local runs: friends, friend requests, invitations.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Friend requests (UserProvider.sendChatUp, FriendsProvider, MeProvider.agreedOrRefusedFriendRequest),
 * the friend list (ChatProvider.getMyFriend), friend search (SearchProvider.searchFriend), the phone
 * contacts check and SMS invitations (AddressBookListProvider). Users are named by uuid.
 */
public final class FriendApi {
    static final String NOT_ENSURED = "not_ensured";
    static final String AGREED = "agreed";
    static final String REFUSED = "refused";

    /** One friend request; passed is not_ensured until the receiver answers. */
    static final class Request {
        final long id;
        final long from;
        final long to;
        String content;
        String passed = NOT_ENSURED;
        final String createtime = Store.dateTime(System.currentTimeMillis());

        Request(long id, long from, long to, String content) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.content = content;
        }
    }

    /** An SMS invitation to register, sent by a user to a phone number. */
    public static final class Invitation {
        final long from;
        public final String telnum;
        final String createtime = Store.dateTime(System.currentTimeMillis());

        Invitation(long from, String telnum) {
            this.from = from;
            this.telnum = telnum;
        }
    }

    public static final class State {
        final List<Request> requests = new ArrayList<>();
        final Map<Long, Set<Long>> friends = new HashMap<>();
        /** The last received request id each user has seen (updateFriendRequestStatus). */
        final Map<Long, Long> seenRequestId = new HashMap<>();
        public final List<Invitation> invitations = new ArrayList<>();
        long nextRequestId = 1;

        public boolean areFriends(User a, User b) {
            return friends.getOrDefault(a.id, Set.of()).contains(b.id);
        }

        public void befriend(User a, User b) {
            friends.computeIfAbsent(a.id, k -> new LinkedHashSet<>()).add(b.id);
            friends.computeIfAbsent(b.id, k -> new LinkedHashSet<>()).add(a.id);
        }

        void unfriend(User a, User b) {
            friends.getOrDefault(a.id, new LinkedHashSet<>()).remove(b.id);
            friends.getOrDefault(b.id, new LinkedHashSet<>()).remove(a.id);
        }

        List<User> friendsOf(User u, Store st) {
            List<User> l = new ArrayList<>();
            for (long id : friends.getOrDefault(u.id, Set.of())) l.add(st.userById(id));
            return l;
        }

        /** The id of the newest request the user received, 0 if none. */
        long lastReceivedId(User u) {
            long last = 0;
            for (Request r : requests) if (r.to == u.id) last = Math.max(last, r.id);
            return last;
        }

        /** True while the user has received a request newer than the ones seen (getUnreadStatus). */
        boolean friendRequestUnread(User u) {
            return lastReceivedId(u) > seenRequestId.getOrDefault(u.id, 0L);
        }
    }

    private FriendApi() {
    }

    public static State state(Store st) {
        return st.area(State.class, State::new);
    }

    static void register(HundaServer s) {
        Store st = s.store();

        // POST user_id (the other user's uuid), intro
        s.route("api/user/sendFriendRequest", req -> {
            User me = req.user();
            User to = userByUuid(st, req.required("user_id"));
            State state = state(st);
            if (to.id == me.id) {
                throw new ApiException(ApiException.BUSINESS_ERROR, "不能添加自己为好友");
            }
            if (state.areFriends(me, to)) {
                throw new ApiException(ApiException.BUSINESS_ERROR, "你们已经是好友了");
            }
            String intro = req.param("intro", "");
            for (Request r : state.requests) {
                if (r.from == me.id && r.to == to.id && NOT_ENSURED.equals(r.passed)) {
                    r.content = intro;
                    return null;
                }
            }
            state.requests.add(new Request(state.nextRequestId++, me.id, to.id, intro));
            return null;
        });

        // -> list: { list: [ {id, content, passed, createtime, request_user: {uuid, nickname, avatar}} ] }, newest first
        s.route("api/user/getMyReceivedFriendRequest", req -> {
            User me = req.user();
            List<Map<String, Object>> list = new ArrayList<>();
            List<Request> all = state(st).requests;
            for (int i = all.size() - 1; i >= 0; i--) {
                Request r = all.get(i);
                if (r.to != me.id) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", r.id);
                m.put("content", r.content);
                m.put("passed", r.passed);
                m.put("createtime", r.createtime);
                m.put("request_user", st.userById(r.from).brief());
                list.add(m);
            }
            return HundaServer.map("list", HundaServer.map("list", list));
        });

        // -> last: id of the newest request received
        s.route("api/user/getMyLastFriendRequestId", req -> HundaServer.map("last", state(st).lastReceivedId(req.user())));

        // the user has seen the requests received so far
        s.route("api/user/updateFriendRequestStatus", req -> {
            User me = req.user();
            State state = state(st);
            state.seenRequestId.put(me.id, state.lastReceivedId(me));
            return null;
        });

        // POST id (request id), passed: agreed | refused; only the receiver answers, once
        s.route("api/user/updateFirendRequest", req -> {
            User me = req.user();
            long id = req.longParam("id", 0);
            String passed = req.required("passed");
            if (!AGREED.equals(passed) && !REFUSED.equals(passed)) {
                throw new ApiException(ApiException.PARAMS_ERROR, "参数错误：passed");
            }
            State state = state(st);
            Request found = null;
            for (Request r : state.requests) if (r.id == id) found = r;
            if (found == null) {
                throw new ApiException(ApiException.ID_ERROR, "好友请求不存在");
            }
            if (found.to != me.id) {
                throw new ApiException(ApiException.UNAUTHORIZED_OPERATION_ERROR, "无权操作");
            }
            if (!NOT_ENSURED.equals(found.passed)) {
                throw new ApiException(ApiException.BUSINESS_ERROR, "该请求已处理");
            }
            found.passed = passed;
            if (AGREED.equals(passed)) state.befriend(me, st.userById(found.from));
            return null;
        });

        // -> list: [ {uuid, nickname, avatar, lastMsg, lastMsgTime, unread} ]
        // POST id (the friend's uuid: the caller's friendship with that user)  ->  (code only); both
        // stop being friends
        s.route("api/user/delFriend", req -> {
            User me = req.user();
            User friend = userByUuid(st, req.required("id"));
            State state = state(st);
            if (!state.areFriends(me, friend)) {
                throw new ApiException(ApiException.BUSINESS_ERROR, "你们还不是好友");
            }
            state.unfriend(me, friend);
            return null;
        });

        s.route("api/user/getMyFriendList", req -> {
            User me = req.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (User f : state(st).friendsOf(me, st)) {
                Map<String, Object> m = f.brief();
                m.putAll(MessageApi.chatSummary(st, me, MessageApi.lastMessage(st, me, f), "u:" + f.uuid));
                list.add(m);
            }
            return HundaServer.map("list", list);
        });

        // POST search  ->  userJA: users whose 混搭号 or phone is the text, or whose nickname has it
        s.route("api/user/searchUserByText", req -> {
            User me = req.user();
            String text = req.required("search").trim();
            List<Map<String, Object>> list = new ArrayList<>();
            for (User u : st.users()) {
                if (u.id != me.id && matches(u, text)) list.add(u.brief());
            }
            return HundaServer.map("userJA", list);
        });

        // POST search  ->  userInfoJA: my friends that match the text
        s.route("api/user/searchMyFriend", req -> {
            String text = req.required("search").trim();
            List<Map<String, Object>> list = new ArrayList<>();
            for (User f : state(st).friendsOf(req.user(), st)) {
                if (matches(f, text)) list.add(f.brief());
            }
            return HundaServer.map("userInfoJA", list);
        });

        // POST book: [{name, telnum}]  ->  book_resultJA: [{name, telnum, status, user_id}],
        // status 2 a friend, 1 a user, 0 not registered
        s.route("api/user/checkAddressBook", req -> {
            User me = req.user();
            JsonElement book;
            try {
                book = JsonParser.parseString(req.required("book"));
            } catch (RuntimeException e) {
                throw new ApiException(ApiException.PARAMS_ERROR, "参数错误：book");
            }
            if (!book.isJsonArray()) {
                throw new ApiException(ApiException.PARAMS_ERROR, "参数错误：book");
            }
            State state = state(st);
            List<Map<String, Object>> result = new ArrayList<>();
            for (JsonElement e : (JsonArray) book) {
                JsonObject o = e.getAsJsonObject();
                String telnum = o.has("telnum") ? o.get("telnum").getAsString() : "";
                User u = st.userByPhone(telnum);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", o.has("name") ? o.get("name").getAsString() : "");
                m.put("telnum", telnum);
                m.put("status", u == null ? 0 : state.areFriends(me, u) ? 2 : 1);
                m.put("user_id", u == null ? "" : u.uuid);
                result.add(m);
            }
            return HundaServer.map("book_resultJA", result);
        });

        // POST telnum: numbers separated by commas; the SMS goes to the server's log (stand-in)
        s.route("api/user/inviteFriend", req -> {
            User me = req.user();
            State state = state(st);
            int sent = 0;
            for (String telnum : req.required("telnum").split(",")) {
                telnum = telnum.trim();
                if (telnum.isEmpty()) continue;
                state.invitations.add(new Invitation(me.id, telnum));
                System.out.println("SMS to " + telnum + ": " + me.nickname + " 邀请你加入混搭");
                sent++;
            }
            if (sent == 0) {
                throw new ApiException(ApiException.PARAMS_ERROR, "缺少参数：telnum");
            }
            return null;
        });
    }

    static User userByUuid(Store st, String uuid) {
        User u = st.userByUuid(uuid);
        if (u == null) {
            throw new ApiException(ApiException.ID_ERROR, "用户不存在");
        }
        return u;
    }

    private static boolean matches(User u, String text) {
        return text.equals(u.username) || text.equals(u.telnum) || (u.nickname != null && u.nickname.contains(text));
    }}
