// In-memory replacement of the app's backend, for tests and local runs: the tag (community label) endpoints.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tags (community labels) and their members, kept in State for every tag endpoint: other tag
 * endpoints extend this area. Here: the user's own order of their tags (api/tag/updateUserTagSort)
 * and the "me" page's unread mark (api/tag/getMyPageUnreadStatus), as MeProvider calls them;
 * searching and creating tags and activities (api/tag/searchTag, api/tag/createTag), as
 * MapProvider calls them; recommended tags (api/tag/getRecommendTags, api/tag/submitRecommendTag),
 * as RecommendedTagProvider calls them.
 */
public final class TagApi {
    /** 信果 earned by creating a tag (the app's reward dialog says 3). */
    static final int CREATE_TAG_SCORE = 3;

    /** A tag (community label). */
    public static final class Tag {
        public final long id;
        public String name;
        public final long creatorId;
        /** 1: a certified label. */
        public int certified = 0;
        public String intro = "";
        /** "common" (a label) or "activity". */
        public String type = "common";
        /** 1: joining is paid, join_price yuan. */
        public int needCharge = 0;
        public String joinPrice = null;
        /** The names of the fields an applicant fills in to join (join_rules). */
        public final List<String> joinRules = new ArrayList<>();
        /** Where it was created; null when not sent. */
        public Double lat = null;
        public Double lng = null;
        /** An activity's time, registration deadline and address. */
        public String activitytime = null;
        public String regEndtime = null;
        public String address = null;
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

    /** The labels the user has not joined that need no payment and no join form, the most members first. */
    static List<Tag> recommendable(Store st, User u) {
        List<Tag> result = new ArrayList<>();
        for (Tag t : state(st).tags.values()) {
            if ("common".equals(t.type) && t.needCharge == 0 && t.joinRules.isEmpty() && !t.members.containsKey(u.id)) result.add(t);
        }
        result.sort((a, b) -> b.members.size() - a.members.size());
        return result;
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

        // POST search  ->  result: [ {id, name, intro, type} ], the tags whose name has the text
        s.route("api/tag/searchTag", req -> {
            req.user();
            String text = req.required("search").trim();
            List<Map<String, Object>> result = new ArrayList<>();
            for (Tag t : state(st).tags.values()) {
                if (t.name.contains(text)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", t.id);
                    m.put("name", t.name);
                    m.put("intro", t.intro);
                    m.put("type", t.type);
                    result.add(m);
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("result", result);
            return m;
        });

        // POST name, intro, type (common | activity), needCharge, join_rules ([{name}], optional),
        // join_price (optional), lat, lng (optional); an activity also activitytime, reg_endtime,
        // address  ->  tag: {id, name, intro, type}. The creator is its first member and earns
        // CREATE_TAG_SCORE 信果; a label's name is taken once.
        s.route("api/tag/createTag", req -> {
            User u = req.user();
            String name = req.required("name").trim();
            String type = req.param("type", "common");
            if (!"common".equals(type) && !"activity".equals(type)) {
                throw new ApiException(ApiException.PARAMS_ERROR, "参数错误：type");
            }
            for (Tag t : state(st).tags.values()) {
                if ("common".equals(type) && type.equals(t.type) && t.name.equals(name)) {
                    throw new ApiException(ApiException.BUSINESS_ERROR, "该标签已存在");
                }
            }
            int needCharge = (int) req.longParam("needCharge", 0);
            String joinPrice = req.param("join_price");
            if (needCharge == 1) {
                try {
                    if (joinPrice == null || Double.parseDouble(joinPrice) <= 0) throw new NumberFormatException();
                } catch (NumberFormatException e) {
                    throw new ApiException(ApiException.PARAMS_ERROR, "参数错误：join_price");
                }
            }
            List<String> rules = new ArrayList<>();
            if (req.param("join_rules") != null) {
                try {
                    for (JsonElement e : JsonParser.parseString(req.param("join_rules")).getAsJsonArray()) {
                        rules.add(e.getAsJsonObject().get("name").getAsString());
                    }
                } catch (RuntimeException e) {
                    throw new ApiException(ApiException.PARAMS_ERROR, "参数错误：join_rules");
                }
            }
            if ("activity".equals(type)) {
                req.required("activitytime");
                req.required("reg_endtime");
                req.required("address");
            }
            Tag t = create(st, u, name);
            t.type = type;
            t.intro = req.param("intro", "");
            t.needCharge = needCharge;
            t.joinPrice = needCharge == 1 ? joinPrice : null;
            t.joinRules.addAll(rules);
            t.lat = req.param("lat") == null ? null : Double.valueOf(req.param("lat"));
            t.lng = req.param("lng") == null ? null : Double.valueOf(req.param("lng"));
            t.activitytime = req.param("activitytime");
            t.regEndtime = req.param("reg_endtime");
            t.address = req.param("address");
            u.score += CREATE_TAG_SCORE;
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("id", t.id);
            tag.put("name", t.name);
            tag.put("intro", t.intro);
            tag.put("type", t.type);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tag", tag);
            return m;
        });

        // -> recommendTagJA: [ {id, name} ], the labels the user may join at once and has not joined,
        // the most members first (RecommendedTagProvider)
        s.route("api/tag/getRecommendTags", req -> {
            List<Map<String, Object>> result = new ArrayList<>();
            for (Tag t : recommendable(st, req.user())) {
                if (result.size() == 20) break;
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("id", t.id);
                tag.put("name", t.name);
                result.add(tag);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("recommendTagJA", result);
            return m;
        });

        // POST tag_ids ("3,5,": recommended labels the user picked)  ->  (code only); the user joins them
        s.route("api/tag/submitRecommendTag", req -> {
            User u = req.user();
            List<Tag> can = recommendable(st, u);
            List<Tag> picked = new ArrayList<>();
            for (String id : req.required("tag_ids").split(",")) {
                if (id.trim().isEmpty()) continue;
                Tag t;
                try {
                    t = state(st).tags.get(Long.parseLong(id.trim()));
                } catch (NumberFormatException e) {
                    throw new ApiException(ApiException.PARAMS_ERROR, "参数错误：tag_ids");
                }
                if (!can.contains(t)) throw new ApiException(ApiException.BUSINESS_ERROR, "该标签不能直接加入：" + id.trim());
                picked.add(t);
            }
            if (picked.isEmpty()) throw new ApiException(ApiException.PARAMS_ERROR, "请先选择标签");
            for (Tag t : picked) join(st, t, u);
            return null;
        });

        // POST (no params)  ->  unread: something new on the "me" page
        s.route("api/tag/getMyPageUnreadStatus", req -> UserApi.unreadReply(st, req.user(), req.path(), "unread"));
    }
}
