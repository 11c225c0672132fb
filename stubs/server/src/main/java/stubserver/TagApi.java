// In-memory replacement of the app's backend, for tests and local runs: the tag (community label) endpoints.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tags (community labels) and their members, kept in State for every tag endpoint: other tag
 * endpoints extend this area. Here: the user's own order of their tags (api/tag/updateUserTagSort)
 * and the "me" page's unread mark (api/tag/getMyPageUnreadStatus), as MeProvider calls them.
 */
public final class TagApi {

    /** A tag (community label). */
    public static final class Tag {
        public final long id;
        public String name;
        public final long creatorId;
        /** 1: a certified label. */
        public int certified = 0;
        /** The members by user id, in the order they joined; the creator is the first. */
        public final Map<Long, Member> members = new LinkedHashMap<>();

        Tag(long id, String name, long creatorId) {
            this.id = id;
            this.name = name;
            this.creatorId = creatorId;
        }
    }

    /** A user's membership of a tag. */
    public static final class Member {
        public final long userId;
        /** 1: a full member (a certified label shows its mark only beside these). */
        public int joined = 1;
        /** 1: the member hides the tag on their profile. */
        public int hide = 0;

        Member(long userId) {
            this.userId = userId;
        }
    }

    public static final class State {
        private long nextId = 1;
        public final Map<Long, Tag> tags = new LinkedHashMap<>();
        /** Each user's own order of their tags (tag ids), as api/tag/updateUserTagSort sets it. */
        public final Map<Long, List<Long>> sort = new HashMap<>();
    }

    private TagApi() {
    }

    public static State state(Store st) {
        return st.area(State.class, State::new);
    }

    /** A new tag; its creator is its first member. */
    public static Tag create(Store st, User creator, String name) {
        synchronized (st) {
            State state = state(st);
            Tag t = new Tag(state.nextId++, name, creator.id);
            state.tags.put(t.id, t);
            join(st, t, creator);
            return t;
        }
    }

    /** Makes the user a member of the tag (no change if already one). */
    public static Member join(Store st, Tag t, User u) {
        synchronized (st) {
            return t.members.computeIfAbsent(u.id, Member::new);
        }
    }

    /** The tags the user is a member of, in the user's order; tags not yet ordered come last, as joined. */
    public static List<Tag> tagsOf(Store st, User u) {
        synchronized (st) {
            State state = state(st);
            List<Tag> result = new ArrayList<>();
            for (Long id : state.sort.getOrDefault(u.id, new ArrayList<>())) {
                Tag t = state.tags.get(id);
                if (t != null && t.members.containsKey(u.id)) result.add(t);
            }
            for (Tag t : state.tags.values()) {
                if (t.members.containsKey(u.id) && !result.contains(t)) result.add(t);
            }
            return result;
        }
    }

    static void register(HundaServer s) {
        Store st = s.store();

        // POST tag_ids ("3,1,2": all of the user's tags in the new order)  ->  (code only)
        s.route("api/tag/updateUserTagSort", req -> {
            User u = req.user();
            List<Long> order = new ArrayList<>();
            for (String id : req.required("tag_ids").split(",")) {
                long tagId;
                try {
                    tagId = Long.parseLong(id.trim());
                } catch (NumberFormatException e) {
                    throw new ApiException(ApiException.PARAMS_ERROR, "参数错误：tag_ids");
                }
                Tag t = state(st).tags.get(tagId);
                if (t == null || !t.members.containsKey(u.id)) {
                    throw new ApiException(ApiException.PARAMS_ERROR, "标签不存在：" + tagId);
                }
                if (!order.contains(tagId)) order.add(tagId);
            }
            state(st).sort.put(u.id, order);
            return null;
        });

        // POST (no params)  ->  unread: something new on the "me" page
        s.route("api/tag/getMyPageUnreadStatus", req -> UserApi.unreadReply(st, req.user(), req.path(), "unread"));
    }
}
