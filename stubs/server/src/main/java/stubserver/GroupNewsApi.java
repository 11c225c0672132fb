// In-memory replacement of the app's backend, for tests and local runs: group news (dynamics).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The news of a label's group (GroupApi: one group per tag of TagApi), as GroupNewsProvider sends it
 * and DynamicProvider lists and reads it.
 */
public final class GroupNewsApi {

    /** A group's news (a dynamic), as DynamicBean reads it. */
    public static final class News {
        public long id;
        public long group_id;
        public long tag_id;
        public String content;
        public String outside_content;
        /** The names of the labels mentioned, comma-separated; tagJA holds them as {tag_id, tag_name}. */
        public String tags;
        public final List<Map<String, Object>> tagJA = new ArrayList<>();
        public String created_at;
        public long pageviews = 0;
    }

    public static final class State {
        private long nextNewsId = 1;
        /** Newest first. */
        public final List<News> news = new ArrayList<>();
    }

    public static State state(Store st) {
        return st.area(State.class, State::new);
    }

    private GroupNewsApi() {
    }

    static void register(HundaServer s) {
        Store st = s.store();

        // POST group_id, content, outsideContent, tagids ("3,7": the labels mentioned)  ->  id
        // A certified label's creator sends news to its group.
        s.route("api/group/attachNews", req -> {
            User u = req.user();
            TagApi.Tag t = GroupApi.tagOf(st, req.required("group_id").trim());
            if (t == null) throw new ApiException(ApiException.PARAMS_ERROR, "社群不存在");
            if (t.creatorId != u.id || t.certified != 1) {
                throw new ApiException(ApiException.BUSINESS_ERROR, "只有认证标签的创建者可以发布社群动态");
            }
            News n = new News();
            n.content = req.required("content");
            n.outside_content = req.param("outsideContent", "");
            List<String> names = new ArrayList<>();
            for (long id : req.ids("tagids")) {
                TagApi.Tag m = TagApi.state(st).tags.get(id);
                if (m == null) throw new ApiException(ApiException.PARAMS_ERROR, "标签不存在：" + id);
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("tag_id", m.id);
                tag.put("tag_name", m.name);
                n.tagJA.add(tag);
                names.add(m.name);
            }
            n.tags = String.join(",", names);
            State state = state(st);
            n.id = state.nextNewsId++;
            n.group_id = GroupApi.groupIdOf(t);
            n.tag_id = t.id;
            n.created_at = Store.dateTime(System.currentTimeMillis());
            state.news.add(0, n);
            return HundaServer.map("id", n.id);
        });

        // POST page, pagesize  ->  result: {res: {count, rows: [news]}}, the news of the user's groups, newest first
        s.route("api/group/getGroupNews", req -> {
            List<TagApi.Tag> mine = TagApi.tagsOf(st, req.user());
            List<News> all = new ArrayList<>();
            for (News n : state(st).news) {
                TagApi.Tag t = TagApi.state(st).tags.get(n.tag_id);
                if (t != null && mine.contains(t)) all.add(n);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (News n : req.page(all, 20)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", n.id);
                row.put("group_id", n.group_id);
                row.put("tag_name", TagApi.state(st).tags.get(n.tag_id).name);
                row.put("content", n.content);
                row.put("outside_content", n.outside_content);
                row.put("tags", n.tags);
                row.put("tagJA", n.tagJA);
                row.put("created_at", n.created_at);
                row.put("pageviews", n.pageviews);
                rows.add(row);
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("count", all.size());
            res.put("rows", rows);
            return HundaServer.map("result", HundaServer.map("res", res));
        });

        // POST groupnews_id  ->  (code only); one more read of the news
        s.route("api/group/readNews", req -> {
            req.user();
            long id = req.longParam("groupnews_id", -1);
            for (News n : state(st).news) {
                if (n.id == id) {
                    n.pageviews++;
                    return null;
                }
            }
            throw new ApiException(ApiException.PARAMS_ERROR, "动态不存在");
        });
    }
}
