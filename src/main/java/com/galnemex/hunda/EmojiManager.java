/*
 * Turns bracketed emoji tags in message text into inline images. A map filled on first use pairs
 * each tag with a drawable by array index. getEmojiText finds every bracketed run in the text,
 * looks it up in that map and lays a 20dp square ImageSpan over each run that matches.
 */
package com.galnemex.hunda;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.galnemex.hunda.util.DensityUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情管理器
 */
public class EmojiManager {
    /**
     * 表情文字与图片，消息里以文字传输，显示时换成图片
     */
    private static final String[] EMOJI_TEXTS = {"[微笑]", "[大笑]", "[害羞]", "[流泪]", "[生气]", "[惊讶]", "[爱心]", "[点赞]"};
    /**
     * Paired with EMOJI_TEXTS by index, so both arrays must keep the same length and order.
     */
    private static final int[] EMOJI_ICONS = {R.drawable.emoji_01, R.drawable.emoji_02, R.drawable.emoji_03, R.drawable.emoji_04,
            R.drawable.emoji_05, R.drawable.emoji_06, R.drawable.emoji_07, R.drawable.emoji_08};
    /**
     * Matches a '[' then one or more non-bracket characters then ']', e.g. "[微笑]"; "[[x]" matches
     * only "[x]".
     */
    private static final Pattern EMOJI_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static final Map<String, Integer> emojiMap = new LinkedHashMap<>();

    /**
     * 初始化表情
     */
    public static synchronized void init() {
        // Fills the map only on the first call; the method is synchronized so two threads cannot
        // both fill it.
        if (emojiMap.isEmpty()) {
            for (int i = 0; i < EMOJI_TEXTS.length; i++) {
                emojiMap.put(EMOJI_TEXTS[i], EMOJI_ICONS[i]);
            }
        }
    }

    /**
     * 表情表：文字 -> 图片
     */
    public static Map<String, Integer> getEmojiMap() {
        // Calling init here means callers never see an empty map, even if init was never called
        // directly.
        init();
        return emojiMap;
    }

    /**
     * 将文字中的表情换成图片
     */
    public static SpannableString getEmojiText(Context context, String text) {
        // A null text becomes an empty spannable, so the matcher finds nothing and an empty result
        // is returned.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = EMOJI_PATTERN.matcher(spannable);
        // The icon size is converted from 20dp to pixels once per call and used for every matched
        // tag.
        int size = DensityUtils.dip2px(context, 20);
        while (matcher.find()) {
            Integer icon = getEmojiMap().get(matcher.group());
            // A bracketed run that is not a known tag, e.g. "[abc]", is left as plain text.
            if (icon == null) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(icon);
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
