// In-memory replacement of the app's backend, for tests and local runs: share pictures and the share reward.
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * ShareProvider: the picture a label of TagApi is shared with (api/user/genTagShareImage), a user's
 * invitation picture (api/user/genUserShareImage), and the reward for sharing a label
 * (api/tag/saveShareImageReward). A picture is a plain PNG of one colour made from the label id or
 * user, generated once and served from files/. The reward: SHARE_BONUS 信果 the first time a user
 * shares a label, 0 after that.
 */
final class ShareApi {
    static final int SHARE_BONUS = 5;

    static final class State {
        /** "tag:ID" or "user:UUID" -> picture URL */
        final Map<String, String> pictures = new HashMap<>();
        /** "USERID:TAGID" of the shares already rewarded */
        final Set<String> rewarded = new HashSet<>();
    }

    private ShareApi() {
    }

    static void register(HundaServer s) {
        Store st = s.store();

        // POST access_token, tag_id  ->  url
        s.route("api/user/genTagShareImage", req -> {
            req.user();
            return Map.of("url", picture(s, "tag:" + TagApi.tag(st, req).id));
        });

        // POST access_token  ->  url
        s.route("api/user/genUserShareImage", req -> Map.of("url", picture(s, "user:" + req.user().uuid)));

        // POST access_token, tag_id  ->  bonus
        s.route("api/tag/saveShareImageReward", req -> {
            User u = req.user();
            boolean first = st.area(State.class, State::new).rewarded.add(u.id + ":" + TagApi.tag(st, req).id);
            int bonus = first ? SHARE_BONUS : 0;
            u.score += bonus;
            return Map.of("bonus", bonus);
        });
    }

    private static String picture(HundaServer s, String key) {
        State state = s.store().area(State.class, State::new);
        String url = state.pictures.get(key);
        if (url == null) {
            BufferedImage img = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            url = s.saveFile("share.png", out.toByteArray());
            state.pictures.put(key, url);
        }
        return url;
    }
}
