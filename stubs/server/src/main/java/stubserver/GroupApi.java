// In-memory replacement of the app's backend, for tests and local runs: the groups of labels.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A label's group: every tag of TagApi has one, whose id is the tag's id and whose members are the
 * tag's members. Here: the user's groups (ChatGroupProvider.queryGroupList) and searching them
 * (SearchProvider.searchGroup). Other group endpoints extend this area.
 */
public final class GroupApi {

    private GroupApi() {
    }

    /** The id of the tag's group. */
    public static long groupIdOf(TagApi.Tag t) {
        return t.id;
    }

    /** The tag whose group has the id, or null. */
    static TagApi.Tag tagOf(Store st, String groupid) {
        for (TagApi.Tag t : TagApi.state(st).tags.values()) {
            if (String.valueOf(groupIdOf(t)).equals(groupid)) return t;
        }
        return null;
    }

    static void register(HundaServer s) {
        Store st = s.store();

        // -> groupsJA: [ {id, tag_id, name, lastMsg, lastMsgTime, unread} ], the groups of the labels
        // the user joined, in the user's order
        s.route("api/group/groupList", req -> {
            User me = req.user();
            List<Map<String, Object>> groups = new ArrayList<>();
            for (TagApi.Tag t : TagApi.tagsOf(st, me)) {
                Map<String, Object> m = group(t);
                String groupid = String.valueOf(groupIdOf(t));
                m.putAll(MessageApi.chatSummary(st, me, MessageApi.lastGroupMessage(st, groupid), "g:" + groupid));
                groups.add(m);
            }
            return HundaServer.map("groupsJA", groups);
        });

        // POST search  ->  groupsJA: my groups whose name has the text
        s.route("api/user/searchMyGroup", req -> {
            String text = req.required("search").trim();
            List<Map<String, Object>> groups = new ArrayList<>();
            for (TagApi.Tag t : TagApi.tagsOf(st, req.user())) {
                if (t.name.contains(text)) groups.add(group(t));
            }
            return HundaServer.map("groupsJA", groups);
        });
    }

    private static Map<String, Object> group(TagApi.Tag t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", groupIdOf(t));
        m.put("tag_id", t.id);
        m.put("name", t.name);
        return m;
    }
}
