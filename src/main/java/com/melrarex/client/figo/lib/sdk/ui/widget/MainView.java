/*
 * Lays out a waiting screen in code: a vertical group with a 100-unit spinner over a "Searching
 * around" label, centred in the parent; a full-size OneDirectionViewPager that starts GONE; and a
 * full-size FrameLayout added last. Each constructor delegates to the four-argument one, which
 * runs init once. Because RelativeLayout draws children in the order they were added, the
 * container sits over both the pager and the title group. Callers reach all three through the
 * getters, and nothing here changes visibility after construction.
 */
package com.melrarex.client.figo.lib.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrarex.client.figo.lib.sdk.utils.DisplayMetricsUtils;

public class MainView extends RelativeLayout {

    LinearLayout llTitle;
    OneDirectionViewPager viewPager;
    FrameLayout container;


    public MainView(Context context) {
        this(context, null);
    }

    public MainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MainView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){

        // A vertical orientation stacks the spinner above the label; the group is wrap-content and
        // centred, so its width follows the wider of the 100-unit spinner and the text.
        llTitle  = new LinearLayout(getContext());
        llTitle.setOrientation(LinearLayout.VERTICAL);
        ProgressBar progressBar = new ProgressBar(getContext());
        int width = DisplayMetricsUtils.dp2px(getContext(), 100);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        llTitle.addView(progressBar, layoutParams);
        // View.generateViewId gives an id that cannot clash with resource ids, so callers can look
        // the group up or anchor rules to it.
        int idTitle = View.generateViewId();
        llTitle.setId(idTitle);

        TextView textView = new TextView(getContext());
        textView.setText("Searching around");
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llTitle.addView(textView, layoutParams1);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(llTitle, layoutParams2);

        // The pager fills the parent but is GONE, so it neither draws nor takes touches until a
        // caller shows it through getViewPager.
        viewPager = new OneDirectionViewPager(getContext());
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(viewPager, layoutParams3);
        viewPager.setVisibility(GONE);
        viewPager.setId(View.generateViewId());

        // The container is MATCH_PARENT and visible from the start; as the last child it draws
        // over everything else and is offered touches first.
        container = new FrameLayout(getContext());
        container.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(container, layoutParams4);



    }

    public FrameLayout getContainer() {
        return this.container;
    }

    public LinearLayout getLlTitle() {
        return this.llTitle;
    }

    public OneDirectionViewPager getViewPager() {
        return this.viewPager;
    }
}
