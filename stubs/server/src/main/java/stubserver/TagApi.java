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
 * as RecommendedTagProvider calls them; the creator's management of their labels (edit, certify,
 * dissolve, members, join requests and their answers) and the labels a user applied for, as
 * MeCommunityLabelProvider, MeProvider.confirmUserJoinTag and CommuntityLabelProvider call them.
 */
public final class TagApi {
    /** 信果 earned by creating a tag (the app's reward dialog says 3). */
    static final int CREATE_TAG_SCORE = 3;
    /** 信果 earned by putting a label on or signing up for an activity (the app's reward dialog says 3). */
    static final int JOIN_SCORE = 3;
    /** 信果 earned by agreeing to or refusing a join request (the app's reward dialog says 4 and 1). */
    static final int AGREED_SCORE = 4;
    static final int REFUSED_SCORE = 1;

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
        /** The last join request its creator has seen (api/tag/updateTagUnreadStatus). */
        public long seenRequestId = 0;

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

    /** An application to join a tag: api/tag/joinTag, or a paid order (PayApi) once paid. */
    public static final class JoinRequest {
        public final long id;
        public final long tagId;
        public final long userId;
        public final String note;
        /** The fields filled in, [{name, value}], one for each of the tag's join_rules. */
        public final List<Map<String, String>> joinInfos;
        /** The paid order (PayApi), or null for a free application. */
        public final String orderid;
        /** 0: waiting for the creator's answer, 1: agreed, 2: refused (api/tag/ensureJoinTag). */
        public int status = 0;

        JoinRequest(long id, long tagId, long userId, String note, List<Map<String, String>> joinInfos, String orderid) {
            this.id = id;
            this.tagId = tagId;
            this.userId = userId;
            this.note = note;
            this.joinInfos = joinInfos;
            this.orderid = orderid;
        }
    }

    public static final class State {
        private long nextRequestId = 1;
        /** The applications to join, oldest first. */
        public final List<JoinRequest> requests = new ArrayList<>();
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

    /** A label's name is taken once (activities may share names), else A00005. */
    static void checkLabelName(Store st, String name) {
        for (Tag t : state(st).tags.values()) {
            if ("common".equals(t.type) && t.name.equals(name)) {
                throw new ApiException(ApiException.BUSINESS_ERROR, "该标签已存在");
            }
        }
    }

    /** The tag of the tag_id parameter, else A00008. */
    static Tag tag(Store st, Req req) {
        Tag t = state(st).tags.get(req.longParam("tag_id", -1));
        if (t == null) {
            throw new ApiException(ApiException.ID_ERROR, "标签不存在");
        }
        return t;
    }

    /**
     * Checks an application of the user to join the tag (note, and join_infos [{name, value}] with a
     * value for each of the tag's join_rules) and returns its join_infos.
     */
    static List<Map<String, String>> application(Store st, Tag t, User u, Req req) {
        Member member = t.members.get(u.id);
        if (t.creatorId == u.id || (member != null && member.joined == 1)) {
            throw new ApiException(ApiException.BUSINESS_ERROR, "您已是认证成员");
        }
        for (JoinRequest r : state(st).requests) {
            if (r.tagId == t.id && r.userId == u.id && r.status == 0) {
                throw new ApiException(ApiException.BUSINESS_ERROR, "您已申请，请等待审核");
            }
        }
        req.required("note");
        Map<String, String> given = new LinkedHashMap<>();
        if (req.param("join_infos") != null) {
            try {
                for (JsonElement e : JsonParser.parseString(req.param("join_infos")).getAsJsonArray()) {
                    given.put(e.getAsJsonObject().get("name").getAsString(), e.getAsJsonObject().get("value").getAsString().trim());
                }
            } catch (RuntimeException e) {
                throw new ApiException(ApiException.PARAMS_ERROR, "参数错误：join_infos");
            }
        }
        List<Map<String, String>> infos = new ArrayList<>();
        for (String rule : t.joinRules) {
            String value = given.get(rule);
            if (value == null || value.isEmpty()) {
                throw new ApiException(ApiException.PARAMS_ERROR, "请填写" + rule);
            }
            Map<String, String> info = new LinkedHashMap<>();
            info.put("name", rule);
            info.put("value", value);
            infos.add(info);
        }
        return infos;
    }

    /** Records an application (checked by application()); an activity's sign-up earns JOIN_SCORE 信果. */
    public static JoinRequest apply(Store st, Tag t, User u, String note, List<Map<String, String>> infos, String orderid) {
        synchronized (st) {
            State state = state(st);
            JoinRequest r = new JoinRequest(state.nextRequestId++, t.id, u.id, note, infos, orderid);
            state.requests.add(r);
            if ("activity".equals(t.type)) u.score += JOIN_SCORE;
            return r;
        }
    }

    /** The tag of the tag_id parameter if the user created it, else A00008 or A00009. */
    static Tag ownTag(Store st, Req req, User u) {
        Tag t = tag(st, req);
        if (t.creatorId != u.id) {
            throw new ApiException(ApiException.UNAUTHORIZED_OPERATION_ERROR, "您不是该标签的创建者");
        }
        return t;
    }

    /** True if someone applied to join the tag since its creator last looked. */
    static boolean unread(Store st, Tag t) {
        for (JoinRequest r : state(st).requests) {
            if (r.tagId == t.id && r.id > t.seenRequestId) return true;
        }
        return false;
    }

    /** The labels (not activities) the user created, oldest first. */
    static List<Tag> createdBy(Store st, User u) {
        List<Tag> result = new ArrayList<>();
        for (Tag t : state(st).tags.values()) {
            if (t.creatorId == u.id && "common".equals(t.type)) result.add(t);
        }
        return result;
    }

    private static Map<String, Object> idName(Tag t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("name", t.name);
        return m;
    }

    /** id, name, intro and type of a tag. */
    private static Map<String, Object> summary(Tag t) {
        Map<String, Object> m = idName(t);
        m.put("intro", t.intro);
        m.put("type", t.type);
        return m;
    }

    private static Map<String, Object> person(User u) {
        Map<String, Object> m = u.brief();
        m.put("score", u.score);
        return m;
    }

    static void register(HundaServer s) {
        Store st = s.store();

        // POST tag_ids ("3,1,2": all of the user's tags in the new order)  ->  (code only)
        s.route("api/tag/updateUserTagSort", req -> {
            User u = req.user();
            List<Long> order = new ArrayList<>();
            req.required("tag_ids");
            for (long tagId : req.ids("tag_ids")) {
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
                if (t.name.contains(text)) result.add(summary(t));
            }
            return HundaServer.map("result", result);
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
            if ("common".equals(type)) checkLabelName(st, name);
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
            return HundaServer.map("tag", summary(t));
        });

        // -> recommendTagJA: [ {id, name} ], the labels the user may join at once and has not joined,
        // the most members first (RecommendedTagProvider)
        s.route("api/tag/getRecommendTags", req -> {
            List<Map<String, Object>> result = new ArrayList<>();
            for (Tag t : recommendable(st, req.user())) {
                if (result.size() == 20) break;
                result.add(idName(t));
            }
            return HundaServer.map("recommendTagJA", result);
        });

        // POST tag_ids ("3,5,": recommended labels the user picked)  ->  (code only); the user joins them
        s.route("api/tag/submitRecommendTag", req -> {
            User u = req.user();
            List<Tag> can = recommendable(st, u);
            List<Tag> picked = new ArrayList<>();
            for (long id : req.ids("tag_ids")) {
                Tag t = state(st).tags.get(id);
                if (!can.contains(t)) throw new ApiException(ApiException.BUSINESS_ERROR, "该标签不能直接加入：" + id);
                picked.add(t);
            }
            if (picked.isEmpty()) throw new ApiException(ApiException.PARAMS_ERROR, "请先选择标签");
            for (Tag t : picked) join(st, t, u);
            return null;
        });

        // POST tag_id  ->  userCreatedTag, attached, hide, userJoinedTag (1: a full member),
        // userJoinedGroup, group_id, tag: {id, name, intro, type, needCharge, join_price,
        // join_rules: [{name}], certified, activity (an activity's: activityid, lat, lng,
        // activitytime, reg_endtime, tag_id, address)}, user: the creator {uuid, nickname, avatar, score}
        s.route("api/tag/userTagDetail", req -> {
            User u = req.user();
            Tag t = tag(st, req);
            Member member = t.members.get(u.id);
            Map<String, Object> tag = summary(t);
            tag.put("needCharge", t.needCharge);
            tag.put("join_price", t.joinPrice);
            List<Map<String, Object>> rules = new ArrayList<>();
            for (String rule : t.joinRules) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("name", rule);
                rules.add(r);
            }
            tag.put("join_rules", rules);
            tag.put("certified", t.certified);
            if ("activity".equals(t.type)) {
                Map<String, Object> activity = new LinkedHashMap<>();
                activity.put("activityid", String.valueOf(t.id));
                activity.put("lat", t.lat == null ? 0 : t.lat);
                activity.put("lng", t.lng == null ? 0 : t.lng);
                activity.put("activitytime", t.activitytime);
                activity.put("reg_endtime", t.regEndtime);
                activity.put("tag_id", t.id);
                activity.put("address", t.address);
                tag.put("activity", activity);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userCreatedTag", t.creatorId == u.id);
            m.put("attached", member != null);
            m.put("hide", member == null ? 0 : member.hide);
            m.put("userJoinedTag", member != null && member.joined == 1 ? 1 : 0);
            m.put("userJoinedGroup", member != null);
            m.put("group_id", GroupApi.groupIdOf(t));
            m.put("tag", tag);
            m.put("user", person(st.userById(t.creatorId)));
            return m;
        });

        // POST tag_id  ->  User: [ {uuid, nickname, avatar, score} ], the members but the creator, as joined
        s.route("api/tag/getTagJoinedUserList", req -> {
            req.user();
            Tag t = tag(st, req);
            List<Map<String, Object>> users = new ArrayList<>();
            for (Member member : t.members.values()) {
                if (member.userId != t.creatorId) users.add(person(st.userById(member.userId)));
            }
            return HundaServer.map("User", users);
        });

        // POST tag_id  ->  (code only); the user puts the label on (free), not yet a full member,
        // and earns JOIN_SCORE 信果
        s.route("api/tag/attachTag", req -> {
            User u = req.user();
            Tag t = tag(st, req);
            if (t.members.containsKey(u.id)) {
                throw new ApiException(ApiException.BUSINESS_ERROR, "您已加入该标签");
            }
            join(st, t, u).joined = 0;
            u.score += JOIN_SCORE;
            return null;
        });

        // POST tag_id, hide (1 hide on the profile, 0 show)  ->  (code only)
        s.route("api/tag/hideTag", req -> {
            User u = req.user();
            Member member = tag(st, req).members.get(u.id);
            long hide = req.longParam("hide", -1);
            if (member == null) {
                throw new ApiException(ApiException.BUSINESS_ERROR, "您未加入该标签");
            }
            if (hide != 0 && hide != 1) {
                throw new ApiException(ApiException.PARAMS_ERROR, "参数错误：hide");
            }
            member.hide = (int) hide;
            return null;
        });

        // POST tag_id  ->  (code only); the creator can't quit
        s.route("api/tag/quitTag", req -> {
            User u = req.user();
            Tag t = tag(st, req);
            if (t.creatorId == u.id) {
                throw new ApiException(ApiException.BUSINESS_ERROR, "创建者不能退出标签");
            }
            if (t.members.remove(u.id) == null) {
                throw new ApiException(ApiException.BUSINESS_ERROR, "您未加入该标签");
            }
            return null;
        });

        // POST tag_id, note, join_infos ([{name, value}], one for each join rule)  ->  (code only);
        // a free application to become a full member (a paid one goes through app/commonpay/pay)
        s.route("api/tag/joinTag", req -> {
            User u = req.user();
            Tag t = tag(st, req);
            if (t.needCharge == 1) {
                throw new ApiException(ApiException.BUSINESS_ERROR, "加入该标签需要付费");
            }
            apply(st, t, u, req.required("note"), application(st, t, u, req), null);
            return null;
        });

        // POST (no params)  ->  tags: [ {id, name, unread (new join requests)} ], the labels the user created
        s.route("api/tag/tagCreatedByUserList", req -> {
            User u = req.user();
            List<Map<String, Object>> tags = new ArrayList<>();
            for (Tag t : createdBy(st, u)) {
                Map<String, Object> tag = idName(t);
                tag.put("unread", unread(st, t));
                tags.add(tag);
            }
            return HundaServer.map("tags", tags);
        });

        // POST tag_id  ->  (code only); the creator has seen the join requests so far
        s.route("api/tag/updateTagUnreadStatus", req -> {
            Tag t = ownTag(st, req, req.user());
            for (JoinRequest r : state(st).requests) {
                if (r.tagId == t.id) t.seenRequestId = Math.max(t.seenRequestId, r.id);
            }
            return null;
        });

        // POST tag_id, tagName (optional; not of a certified label), intro (at most 300, or the
        // label's own intro kept, which createTag took at any length)  ->  (code only)
        s.route("api/tag/editTag", req -> {
            Tag t = ownTag(st, req, req.user());
            String intro = req.required("intro").trim();
            if (intro.isEmpty() || intro.length() > 300 && !intro.equals(t.intro.trim())) {
                throw new ApiException(ApiException.PARAMS_ERROR, "标签介绍不能为空，且不超过300字");
            }
            String name = req.param("tagName");
            if (name != null && !name.trim().equals(t.name)) {
                name = name.trim();
                if (name.isEmpty()) throw new ApiException(ApiException.PARAMS_ERROR, "标签标题不能为空");
                if (t.certified == 1) throw new ApiException(ApiException.BUSINESS_ERROR, "已认证的标签不能修改标题");
                checkLabelName(st, name);
                t.name = name;
            }
            t.intro = intro;
            return null;
        });

        // POST tag_id  ->  (code only); the creator applies for the label's certification (certified 2: under review)
        s.route("api/tag/certifyTag", req -> {
            Tag t = ownTag(st, req, req.user());
            if (t.certified != 0) {
                throw new ApiException(ApiException.BUSINESS_ERROR, t.certified == 1 ? "该标签已认证" : "认证申请审核中");
            }
            t.certified = 2;
            return null;
        });

        // POST tag_id  ->  (code only); the creator dissolves the label: it, its group and its join requests go
        s.route("api/tag/deleteTag", req -> {
            Tag t = ownTag(st, req, req.user());
            state(st).tags.remove(t.id);
            state(st).requests.removeIf(r -> r.tagId == t.id);
            return null;
        });

        // POST tag_id, page, pagesize  ->  result: {count, rows: [ {id, user: {uuid, nickname, avatar,
        // score}, note, result (not_ensured | agreed | refused), join_infos: [{name, value}], join_price} ]},
        // the label's join requests, newest first
        s.route("api/tag/tagJoinRequestList", req -> {
            Tag t = ownTag(st, req, req.user());
            List<JoinRequest> all = new ArrayList<>();
            for (JoinRequest r : state(st).requests) {
                if (r.tagId == t.id) all.add(0, r);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JoinRequest r : req.page(all, 30)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", r.id);
                row.put("user", person(st.userById(r.userId)));
                row.put("note", r.note);
                row.put("result", r.status == 1 ? "agreed" : r.status == 2 ? "refused" : "not_ensured");
                row.put("join_infos", r.joinInfos);
                row.put("join_price", r.orderid == null ? "0" : PayApi.state(st).orders.get(r.orderid).amount);
                rows.add(row);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("count", all.size());
            result.put("rows", rows);
            return HundaServer.map("result", result);
        });

        // POST request_id, result (agreed | refused)  ->  (code only); the creator answers a waiting
        // request: agreed makes the applicant a full member. Answering earns the creator 信果 (the
        // app's reward dialog says 4 for agreed, 1 for refused).
        s.route("api/tag/ensureJoinTag", req -> {
            User u = req.user();
            long id = req.longParam("request_id", -1);
            JoinRequest r = null;
            for (JoinRequest each : state(st).requests) {
                if (each.id == id) r = each;
            }
            if (r == null) throw new ApiException(ApiException.ID_ERROR, "申请不存在");
            Tag t = state(st).tags.get(r.tagId);
            if (t.creatorId != u.id) {
                throw new ApiException(ApiException.UNAUTHORIZED_OPERATION_ERROR, "您不是该标签的创建者");
            }
            if (r.status != 0) throw new ApiException(ApiException.BUSINESS_ERROR, "该申请已处理");
            String result = req.required("result");
            if ("agreed".equals(result)) {
                r.status = 1;
                join(st, t, st.userById(r.userId)).joined = 1;
                u.score += AGREED_SCORE;
            } else if ("refused".equals(result)) {
                r.status = 2;
                u.score += REFUSED_SCORE;
            } else {
                throw new ApiException(ApiException.PARAMS_ERROR, "参数错误：result");
            }
            return null;
        });

        // POST tag_id, user_id (uuid)  ->  (code only); the creator removes a member (not themself)
        s.route("api/tag/cancelTagJoin", req -> {
            Tag t = ownTag(st, req, req.user());
            User member = st.userByUuid(req.required("user_id"));
            if (member == null || member.id == t.creatorId || t.members.remove(member.id) == null) {
                throw new ApiException(ApiException.ID_ERROR, "该用户不是标签成员");
            }
            return null;
        });

        // POST (no params)  ->  tags: [ {id, name} ], the labels the user applied to join, not yet answered
        s.route("api/tag/tagsWhereUserJoinRequestInProgress", req -> {
            User u = req.user();
            List<Map<String, Object>> tags = new ArrayList<>();
            for (JoinRequest r : state(st).requests) {
                if (r.userId == u.id && r.status == 0) tags.add(idName(state(st).tags.get(r.tagId)));
            }
            return HundaServer.map("tags", tags);
        });

        // POST (no params)  ->  unread: new join requests to a label the user created (the "me" page's mark)
        s.route("api/tag/getMyPageUnreadStatus", req -> {
            boolean unread = false;
            for (Tag t : createdBy(st, req.user())) unread |= unread(st, t);
            return HundaServer.map("unread", unread);
        });
    }
}
