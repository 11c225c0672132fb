// In-memory replacement of the app's backend, for tests and local runs: positions, nearby users and shouts.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Where users are and what they shout (the map tab's air bubbles), as MapProvider and
 * AirBubblesProvider call them: api/geo/updatePosition, api/geo/searchNearbyUsers (users and
 * activities within NEARBY_METERS, with the tags of TagApi), api/geo/createNearbyMessage and
 * api/geo/getNearbyMessage (shouts near the user's last position). The app sends longitude as "long".
 */
public final class GeoApi {
    /** The radius of "near", the map's circle. */
    static final double NEARBY_METERS = 1500;
    /** The most shouts getNearbyMessage lists (the newest). */
    static final int SHOUTS_LISTED = 50;

    /** A point on the earth. */
    public static final class Position {
        public final double lat;
        public final double lng;

        public Position(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        /** Great-circle distance in metres. */
        public double metersTo(double lat2, double lng2) {
            double dLat = Math.toRadians(lat2 - lat);
            double dLng = Math.toRadians(lng2 - lng);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        }
    }

    /** A nearby message, left where its writer was. */
    static final class Shout {
        final long from;
        final String content;
        final Position at;
        final String createtime = Store.dateTime(System.currentTimeMillis());

        Shout(long from, String content, Position at) {
            this.from = from;
            this.content = content;
            this.at = at;
        }
    }

    public static final class State {
        /** Each user's last position. */
        public final Map<Long, Position> positions = new HashMap<>();
        final List<Shout> shouts = new ArrayList<>();
    }

    private GeoApi() {
    }

    public static State state(Store st) {
        return st.area(State.class, State::new);
    }

    static void register(HundaServer s) {
        Store st = s.store();

        // POST lat, long  ->  (code only)
        s.route("api/geo/updatePosition", req -> {
            state(st).positions.put(req.user().id, position(req));
            return null;
        });

        // POST lat, long, tagName (optional: only members of a tag of that name, and activities of
        // that name)  ->  result: [ {user: {uuid, nickname, avatar, sex, type}, lat, lng, sameTag} ],
        // activityJA: [ {tag_id, name, lat, lng} ]
        s.route("api/geo/searchNearbyUsers", req -> {
            User me = req.user();
            Position center = position(req);
            String tagName = req.param("tagName");
            boolean filtered = tagName != null && !tagName.trim().isEmpty();
            List<TagApi.Tag> myTags = TagApi.tagsOf(st, me);
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map.Entry<Long, Position> e : state(st).positions.entrySet()) {
                User u = st.userById(e.getKey());
                Position p = e.getValue();
                if (u == null || u.id == me.id || center.metersTo(p.lat, p.lng) > NEARBY_METERS) continue;
                boolean sameTag = false;
                boolean hasTag = false;
                for (TagApi.Tag t : TagApi.tagsOf(st, u)) {
                    sameTag |= myTags.contains(t);
                    hasTag |= t.name.equals(tagName);
                }
                if (filtered && !hasTag) continue;
                Map<String, Object> user = u.brief();
                user.put("sex", u.sex);
                user.put("type", u.type);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("user", user);
                m.put("lat", p.lat);
                m.put("lng", p.lng);
                m.put("sameTag", sameTag);
                result.add(m);
            }
            List<Map<String, Object>> activities = new ArrayList<>();
            for (TagApi.Tag t : TagApi.state(st).tags.values()) {
                if (!"activity".equals(t.type) || t.lat == null || t.lng == null) continue;
                if (center.metersTo(t.lat, t.lng) > NEARBY_METERS || (filtered && !t.name.equals(tagName))) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("tag_id", t.id);
                m.put("name", t.name);
                m.put("lat", t.lat);
                m.put("lng", t.lng);
                activities.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("result", result);
            m.put("activityJA", activities);
            return m;
        });

        // POST lat, long, content  ->  (code only); the writer's position moves there too
        s.route("api/geo/createNearbyMessage", req -> {
            User me = req.user();
            String content = req.param("content", "").trim();
            if (content.isEmpty()) {
                throw new ApiException(ApiException.PARAMS_ERROR, "喊话内容不能为空。");
            }
            Position at = position(req);
            state(st).positions.put(me.id, at);
            state(st).shouts.add(new Shout(me.id, content, at));
            return null;
        });

        // (no params)  ->  NearbyMessageJA: [ {content, from_user_id, nickname, avatarurl, createtime} ]
        // the newest shouts near the user's last position, oldest first; none without a position
        s.route("api/geo/getNearbyMessage", req -> {
            User me = req.user();
            Position center = state(st).positions.get(me.id);
            List<Map<String, Object>> list = new ArrayList<>();
            if (center != null) {
                for (Shout sh : state(st).shouts) {
                    if (center.metersTo(sh.at.lat, sh.at.lng) > NEARBY_METERS) continue;
                    User from = st.userById(sh.from);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("content", sh.content);
                    m.put("from_user_id", from.uuid);
                    m.put("nickname", from.nickname);
                    m.put("avatarurl", from.avatar);
                    m.put("createtime", sh.createtime);
                    list.add(m);
                }
            }
            return HundaServer.map("NearbyMessageJA", list.subList(Math.max(0, list.size() - SHOUTS_LISTED), list.size()));
        });
    }

    private static Position position(Req req) {
        double lat = number(req, "lat");
        double lng = number(req, "long");
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            throw new ApiException(ApiException.PARAMS_ERROR, "参数错误：lat/long");
        }
        return new Position(lat, lng);
    }

    private static double number(Req req, String name) {
        try {
            return Double.parseDouble(req.required(name).trim());
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.PARAMS_ERROR, "参数错误：" + name);
        }
    }
}
