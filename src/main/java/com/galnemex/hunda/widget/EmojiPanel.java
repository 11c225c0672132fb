/*
 * Builds a horizontal row of emoji buttons, one for each entry of EmojiManager's map, in that
 * map's iteration order. Each button shows the entry's drawable and remembers its key. A click
 * inserts the emoji text for that key into the EditText given to setInputEditText, replacing the
 * current selection. Until an EditText is set, clicks do nothing.
 */
package com.galnemex.hunda.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnemex.hunda.EmojiManager;
import com.galnemex.hunda.util.DensityUtils;

import java.util.Map;

/**
 * 表情面版：点击表情，插入到输入框的光标处
 */
public class EmojiPanel extends LinearLayout {

    private EditText mInputEditText = null;

    public EmojiPanel(Context context) {
        this(context, null);
    }

    public EmojiPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Each button is a 40dp square with 6dp padding on every side, converted to pixels for
        // this screen.
        int size = DensityUtils.dip2px(context, 40);
        int padding = DensityUtils.dip2px(context, 6);
        for (final Map.Entry<String, Integer> emoji : EmojiManager.getEmojiMap().entrySet()) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(emoji.getValue());
            imageView.setPadding(padding, padding, padding, padding);
            // The key also serves as the content description, so accessibility services read the
            // emoji's text key.
            imageView.setContentDescription(emoji.getKey());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    insertEmoji(emoji.getKey());
                }
            });
            addView(imageView, new LayoutParams(size, size));
        }
    }

    public void setInputEditText(EditText inputEditText) {
        mInputEditText = inputEditText;
    }

    private void insertEmoji(String emojiText) {
        if (mInputEditText == null) {
            return;
        }
        // A selection index of -1 (no cursor) is clamped to 0, so the emoji goes at the start of
        // the text.
        int start = Math.max(mInputEditText.getSelectionStart(), 0);
        int end = Math.max(mInputEditText.getSelectionEnd(), 0);
        // min and max reorder a selection made backwards. A bare cursor at 5 inserts at 5. A
        // selection from 7 back to 2 replaces the characters between 2 and 7.
        mInputEditText.getText().replace(Math.min(start, end), Math.max(start, end),
                EmojiManager.getEmojiText(getContext(), emojiText));
    }
}
