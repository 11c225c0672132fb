// In-memory replacement of the app's backend, for tests and local runs: shops and their check-ins.
package stubserver;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Shops (users of type "shop", with a picture, intro and position) and check-ins at them
 * (api/user/shopSignOn, as MeProvider.shopChechIn calls it); a shop's detail is the user detail
 * (UserApi, api/user/getUserDetail) with these added.
 */
public final class ShopApi {
    /** 信果 earned by the first check-in of the day at a shop. */
    static final int SHOP_SIGN_ON_SCORE = 1;

    public static final class State {
        /** A shop's data (img, intro, position) by user id. */
        public final Map<Long, Map<String, Object>> shops = new HashMap<>();
        /** "userId shopId day" of each check-in. */
        final Set<String> signOns = new HashSet<>();
    }

    private ShopApi() {
    }

    public static State state(Store st) {
        return st.area(State.class, State::new);
    }

    /** Makes the user's account a shop's (shops are set up by the backend, not in the app). */
    public static void open(Store st, User u, String img, String intro, String position) {
        synchronized (st) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("img", img);
            data.put("intro", intro);
            data.put("position", position);
            state(st).shops.put(u.id, data);
            u.type = "shop";
        }
    }

    private static String signOn(User u, User shop) {
        return u.id + " " + shop.id + " " + LocalDate.now();
    }

    /** Adds a shop's data to its detail (reply of api/user/getUserDetail): detail.data, isShopSign_on. */
    static void detail(Store st, User viewer, User u, Map<String, Object> reply) {
        Map<String, Object> data = state(st).shops.get(u.id);
        if (data != null) {
            ((Map<String, Object>) reply.get("detail")).put("data", data);
            reply.put("isShopSign_on", state(st).signOns.contains(signOn(viewer, u)) ? 1 : 0);
        }
    }

    static void register(HundaServer s) {
        Store st = s.store();

        // POST lat, long, shop_id (the shop's uuid)  ->  result, bonus (信果 earned; 0: already
        // checked in there today)
        s.route("api/user/shopSignOn", req -> {
            User u = req.user();
            req.required("lat");
            req.required("long");
            User shop = st.userByUuid(req.required("shop_id"));
            if (shop == null || !state(st).shops.containsKey(shop.id)) {
                throw new ApiException(ApiException.ID_ERROR, "商铺不存在");
            }
            int bonus = 0;
            if (state(st).signOns.add(signOn(u, shop))) {
                bonus = SHOP_SIGN_ON_SCORE;
                u.score += bonus;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("result", true);
            m.put("bonus", bonus);
            return m;
        });
    }
}
