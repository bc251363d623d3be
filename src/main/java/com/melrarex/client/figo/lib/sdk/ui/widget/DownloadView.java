/*
 * Builds a full-screen download prompt entirely in code: a background image read from the app's
 * assets, a centred 72-unit image with a caption below it (both created hidden), and a purple
 * rounded "Download" label pinned near the bottom. Every constructor funnels into the
 * four-argument one, so init runs once per instance. Callers reach the image and the label through
 * the getters, and nothing in this class changes visibility or sets listeners after construction.
 */
package com.melrarex.client.figo.lib.sdk.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrarex.client.figo.lib.sdk.utils.DisplayMetricsUtils;

import java.io.InputStream;

public class DownloadView extends RelativeLayout {
    ImageView bgImageView;
    ImageView imageView;
    TextView downloadTextView;

    public DownloadView(Context context) {
        this(context, null);
    }

    public DownloadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Sole constructor that calls super; the other three delegate here with null attrs and zero
     * style values, so init runs exactly once.
     */
    public DownloadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The try-with-resources closes the asset stream, and any failure, including a missing
        // file, is swallowed, so the layout keeps its previous background and construction carries
        // on.
        try (InputStream in = getContext().getAssets().open("jungle/bg_download.png")) {
            setBackground(Drawable.createFromStream(in, "bg_download"));
        }catch (Throwable e){
        }

        imageView = new ImageView(getContext());
        int width = DisplayMetricsUtils.dp2px(getContext(), 72);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(width, width);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The generated id must be set before the caption's BELOW rule reads imageView.getId();
        // otherwise getId() returns View.NO_ID and the rule has nothing to anchor to.
        int id  = View.generateViewId();
        imageView.setId(id);
        addView(imageView, layoutParams1);
        // The drawable is loaded after the view is already added, so a failed load leaves an empty
        // image in the layout; it is hidden either way.
        try (InputStream in = getContext().getAssets().open("jungle/unnamed.png")) {
            Drawable drawable = Drawable.createFromStream(in, "unnamed");
            imageView.setImageDrawable(drawable);
        }catch (Throwable e){
        }
        imageView.setVisibility(GONE);

        // The caption is held only in a local, sits 30 units below the centred image and starts
        // GONE.
        TextView textView = new TextView(getContext());
        textView.setTextSize(18);
        textView.setTextColor(0xFFFFFFFF);
        textView.setText("Discover & Connect");


        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.topMargin = DisplayMetricsUtils.dp2px(getContext(), 30);
        params2.addRule(RelativeLayout.BELOW, imageView.getId());
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(textView, params2);
        textView.setVisibility(GONE);



        downloadTextView = new TextView(getContext());
        downloadTextView.setTextColor(Color.WHITE);
        downloadTextView.setTextSize(18);
        downloadTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        downloadTextView.setGravity(Gravity.CENTER);
        downloadTextView.setText("Download");

        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(DisplayMetricsUtils.dp2px(getContext(), 24));
        background.setColor(Color.parseColor("#a23eff"));
        downloadTextView.setBackground(background);

        // The width is MATCH_PARENT minus both side margins: if dp2px(32) returns 84 px on a
        // 1080-px-wide parent, the button is 1080 − 2×84 = 912 px wide.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayMetricsUtils.dp2px(getContext(), 60));
        params.leftMargin = DisplayMetricsUtils.dp2px(getContext(), 32);
        params.rightMargin = DisplayMetricsUtils.dp2px(getContext(), 32);
        params.bottomMargin = DisplayMetricsUtils.dp2px(getContext(), 100);
        // ALIGN_PARENT_BOTTOM plus bottomMargin keeps the button's bottom edge 100 units above the
        // parent's, independent of the centred image and caption.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(downloadTextView, params);

    }

    public ImageView getBgImageView() {
        return this.bgImageView;
    }

    public TextView getDownloadTextView() {
        return this.downloadTextView;
    }

    public ImageView getImageView() {
        return this.imageView;
    }
}
