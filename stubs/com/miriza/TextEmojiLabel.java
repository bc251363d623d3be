// Stand-in for the messenger's emoji text view: a TextView whose links open through the given handler.
package com.miriza;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextEmojiLabel extends AppCompatTextView {
    public Object linkHandler;
    public Object accessibilityHelper;

    public TextEmojiLabel(Context context) { super(context); }

    public TextEmojiLabel(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setEmojiText(CharSequence text) { setText(text); }

    /** The text, with the messenger's emoji options (no emoji images here). */
    public void setEmojiText(CharSequence text, Object spans, boolean marquee, int emojiSize) { setText(text); }

    /** Redraws the emoji (they stay text here). */
    public void refreshEmojis() { invalidate(); }

    public void setLinkHandler(Object handler) {
        linkHandler = handler;
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setAccessibilityHelper(Object helper) { accessibilityHelper = helper; }
}
