/*
 * Stacks a full-size WebView, a centred 32-unit ProgressBar, a top-left header row holding a
 * MultiShapeImageView and a white name label, and, when its asset loads, a guide image on the
 * right edge. FrameLayout draws children in the order they were added, so the spinner, header and
 * guide all sit over the web content. Every constructor path reaches init exactly once: the
 * one-argument constructor calls super and init itself, and the others delegate to the
 * four-argument one. The getters hand each child to callers.
 */
package com.melrarex.client.figo.lib.sdk.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrarex.client.figo.lib.sdk.utils.DisplayMetricsUtils;

import java.io.InputStream;

public class VideoChatView extends FrameLayout {

    WebView webView;
    MultiShapeImageView profileImgView;
    ProgressBar progressBar;
    TextView nameTextView;
    ImageView guideImageView;

    public VideoChatView(Context context) {
        // This calls super directly rather than this(context, null), so it has to call init
        // itself, just as the four-argument constructor does.
        super(context);
        init();
    }

    public VideoChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VideoChatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){

        webView = new WebView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(webView, layoutParams);


        progressBar = new ProgressBar(getContext());
        int width = DisplayMetricsUtils.dp2px(getContext(), 32);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(width, width);
        layoutParams2.gravity = Gravity.CENTER;
        addView(progressBar, layoutParams2);


        // The header row is a horizontal LinearLayout pinned top-left; its children are the
        // profile image followed by the name label.
        LinearLayout linearLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.LEFT | Gravity.TOP;
        // The chained assignment gives the left and top margins the same converted 15-unit value.
        layoutParams1.leftMargin = layoutParams1.topMargin = DisplayMetricsUtils.dp2px(getContext(), 15);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(linearLayout, layoutParams1);

        profileImgView = new MultiShapeImageView(getContext());
        int imgWith = DisplayMetricsUtils.dp2px(getContext(), 65);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(imgWith, imgWith);
        linearLayout.addView(profileImgView, layoutParams3);


        nameTextView = new TextView(getContext());
        nameTextView.setTextColor(Color.WHITE);
        nameTextView.setTextSize(15);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER_VERTICAL centres the label against the 65-unit profile image, and the 10-unit
        // left margin separates the two.
        layoutParams4.gravity = Gravity.CENTER_VERTICAL;
        layoutParams4.leftMargin = DisplayMetricsUtils.dp2px(getContext(), 10);

        linearLayout.addView(nameTextView, layoutParams4);

        // The outer try covers the whole guide block: if opening the asset throws, guideImageView
        // is never created and getGuideImageView returns null, so callers must check for that.
        try {
            Drawable drawable;
            try (InputStream in = getContext().getAssets().open("jungle/swip_left.png")) {
                drawable = Drawable.createFromStream(in, "swip_left");
            }
            // The view is created only after the drawable has been read, so a failed open adds no
            // empty guide view to the layout.
            guideImageView  = new ImageView(getContext());

            guideImageView.setImageDrawable(drawable);
            int imgWidth = DisplayMetricsUtils.dp2px(getContext(), 80);
            FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(imgWidth, imgWidth);
            // RIGHT | CENTER_VERTICAL with a 25-unit right margin places the 80-unit guide against
            // the right edge, vertically centred over the web view.
            layoutParams5.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            layoutParams5.rightMargin = DisplayMetricsUtils.dp2px(getContext(), 25);
            addView(guideImageView, layoutParams5);

        }catch (Throwable e){
        }

    }

    public ImageView getGuideImageView() {
        return this.guideImageView;
    }

    public TextView getNameTextView() {
        return this.nameTextView;
    }

    public MultiShapeImageView getProfileImgView() {
        return this.profileImgView;
    }

    public ProgressBar getProgressBar() {
        return this.progressBar;
    }

    public WebView getWebView() {
        return this.webView;
    }
}
