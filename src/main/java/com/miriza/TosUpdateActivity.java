/*
 * Runs a two-screen terms update flow. Screen 0 shows a message chosen in onResume: either the
 * acceptance deadline or an expired notice. Screen 1 shows the terms, an age-consent checkbox and
 * the agree action. currentScreen picks the screen, and updateScreen swaps views, title, button
 * text, click listener and indicator colors to match. Back on screen 1 returns to screen 0. Calls
 * to finish() are dropped until canFinish is set, which onResume does when the stage reports
 * nothing left to accept.
 */
package com.miriza;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AgeConsentListener;
import app.core.BaseActivity;
import app.core.LayoutInflaterHelper;
import app.core.LinkAccessibilityHelper;
import app.core.LinkHandler;
import app.core.TextFormatter;
import app.core.TooltipDrawable;
import app.core.TosAgreeClickListener;
import app.core.TosLayoutListener;
import app.core.TosNextClickListener;
import app.core.TosNotNowClickListener;
import app.core.ViewUtils;
import app.core.WrappedDrawable;
import app.core.locale.text.DateFormatter;
import app.core.ui.UiHelper;
import app.shared.ui.anim.AnimationHelper;

public class TosUpdateActivity extends BaseActivity {

    public final UiHelper uiHelper = UiHelper.getInstance();

    public final TextFormatter textFormatter = TextFormatter.getInstance();

    /**
     * While false, finish() does nothing, so the usual ways of closing the activity are blocked.
     */
    public boolean canFinish;

    /**
     * 0 selects the first screen; updateScreen treats any other value as the second.
     */
    public int currentScreen;

    public TextView titleView;

    /**
     * Its color flips between the light and dark indicator colors as the screen changes. The
     * second dot is set to light once, in onCreate.
     */
    public ImageView indicator1;

    public TextEmojiLabel textLabel1;

    public View screen1;

    public View screen2;

    public View ageConsentContainer;

    public CheckBox ageConsentCheckBox;

    /**
     * Shown by fadeInAgeTip. It is hidden when screen 2 scrolls and whenever screen 0 is shown.
     */
    public View ageTip;

    public TextView nextButton;

    public TextView notNowButton;

    public static void fadeInAgeTip(TosUpdateActivity activity) {
        // The fade runs only when the tip is not already shown, so repeated calls do not restart it.
        if (activity.ageTip.getVisibility() != View.VISIBLE) {
            AlphaAnimation animation = AnimationHelper.createAlpha(0.0f, 1.0f, 120L);
            activity.ageTip.startAnimation(animation);
            activity.ageTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        if (canFinish) {
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // On the second screen, Back steps to the first screen instead of leaving. On the first
        // screen it falls through to the normal handling.
        if (this.currentScreen == 1) {
            this.currentScreen = 0;
            updateScreen();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        View findViewById = findViewById(R.id.main_layout);
        // A fresh TosLayoutListener is registered, as in onCreate, so its layout work runs again
        // for the new configuration.
        findViewById.getViewTreeObserver().addOnGlobalLayoutListener(new TosLayoutListener(this, findViewById));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Both flags are cleared before super.onCreate, so they are already in place while the
        // base activity's creation runs.
        setRegistrationRequired(false);
        setTosRequired(false);
        super.onCreate(bundle);
        setContentView(LayoutInflaterHelper.inflate(strings, getLayoutInflater(), R.layout.tos_update, (ViewGroup) null, false));
        this.textLabel1 = findViewById(R.id.text_1);
        this.textLabel1.setLinkHandler(new LinkHandler());
        this.textLabel1.setAccessibilityHelper(new LinkAccessibilityHelper(this.textLabel1));
        TextEmojiLabel textEmojiLabel = findViewById(R.id.text_2);
        textEmojiLabel.setLinkHandler(new LinkHandler());
        textEmojiLabel.setAccessibilityHelper(new LinkAccessibilityHelper(textEmojiLabel));
        // The second screen's text is fixed here. The first screen's text is set in onResume
        // because it depends on the terms stage.
        textEmojiLabel.setText(this.textFormatter.format(this, strings.getString(R.string.tos_text_screen_2), true));
        this.notNowButton = findViewById(R.id.not_now);
        ViewUtils.applyTextStyle(this.notNowButton);
        this.notNowButton.setBackgroundDrawable(new WrappedDrawable(c.f.b.a.b(this, R.color.selector_gray_button)));
        // The close icon sits at the end of the text: on the right for left-to-right languages and
        // on the left for right-to-left ones.
        if (this.strings.isRtl()) {
            this.notNowButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close, 0, 0, 0);
        } else {
            this.notNowButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_close, 0);
        }
        this.nextButton = findViewById(R.id.action);
        ViewUtils.applyTextStyle(this.nextButton);
        WrappedDrawable nextButton = new WrappedDrawable(c.f.b.a.b(this, R.color.selector_green_button));
        this.nextButton.setBackgroundDrawable(nextButton);
        this.titleView = findViewById(R.id.title);
        ViewUtils.applyTextStyle(this.titleView);
        this.indicator1 = findViewById(R.id.indicator_1);
        ((ImageView) findViewById(R.id.indicator_2)).setImageDrawable(new WrappedDrawable(c.f.b.a.a(this, R.color.tos_indicator_light)));
        this.screen1 = findViewById(R.id.screen_1);
        this.screen2 = findViewById(R.id.screen_2);
        this.ageConsentContainer = findViewById(R.id.age_consent_container);
        this.ageConsentCheckBox = findViewById(R.id.age_consent);
        this.ageTip = findViewById(R.id.age_tip);
        this.ageTip.setBackgroundDrawable(new TooltipDrawable(getResources().getDrawable(R.drawable.ic_tooltip_red)));
        // Checking the box is handled by AgeConsentListener. Any scroll of screen 2 hides the age
        // tip.
        this.ageConsentCheckBox.setOnCheckedChangeListener(new AgeConsentListener(this));
        this.screen2.getViewTreeObserver().addOnScrollChangedListener(this::hideAgeTip);
        View findViewById = findViewById(R.id.main_layout);
        findViewById.getViewTreeObserver().addOnGlobalLayoutListener(new TosLayoutListener(this, findViewById));
        // currentScreen starts at 0, so this shows the first screen with the next action.
        updateScreen();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 0: nothing to accept; 1: acceptance can still be postponed; otherwise the deadline has passed.
        int stage = tosManager.getTosStage();
        if (stage == 0) {
            // canFinish has to be set before finish(); otherwise the override drops the call.
            this.canFinish = true;
            finish();
        } else if (stage == 1) {
            this.notNowButton.setVisibility(View.VISIBLE);
            this.notNowButton.setOnClickListener(new TosNotNowClickListener(this));
            long deadline = this.tosManager.getTosDeadline();
            String date;
            // Slovenian uses formatDateWithStyle with style 1. Every other language uses the
            // default date format.
            if ("sl".equals(this.strings.getLanguage())) {
                date = DateFormatter.formatDateWithStyle(this.strings, deadline, 1);
            } else {
                date = DateFormatter.formatDate(this.strings, deadline);
            }
            // The formatted deadline is wrapped with bidiWrap and inserted into the screen-1
            // message.
            this.textLabel1.setText(this.textFormatter.format(this, this.strings.getString(R.string.tos_text_screen_1, new Object[]{this.strings.bidiWrap(date)}), true));
        } else {
            // The button keeps its space but cannot be seen or tapped, so postponing is not offered.
            this.notNowButton.setVisibility(View.INVISIBLE);
            View findViewById = findViewById(R.id.screen_2_frame);
            // Only the top padding changes, and integer division is used: 48 becomes 16.
            findViewById.setPadding(findViewById.getPaddingLeft(), findViewById.getPaddingTop() / 3, findViewById.getPaddingRight(), findViewById.getPaddingBottom());
            this.textLabel1.setText(this.textFormatter.format(this, this.strings.getString(R.string.tos_text_screen_1_expired), true));
        }
    }

    /**
     * Fades the tip out over 200 ms. It is skipped when the tip is already gone, so a stream of
     * scroll callbacks does not restart the fade.
     */
    public final void hideAgeTip() {
        if (this.ageTip.getVisibility() != View.GONE) {
            AlphaAnimation animation = AnimationHelper.createAlpha(1.0f, 0.0f, 200L);
            this.ageTip.startAnimation(animation);
            this.ageTip.setVisibility(View.GONE);
        }
    }

    /**
     * The slides run only when the target screen was not already visible. Calling this again on
     * the same screen just reapplies the text, listener and visibility.
     */
    public final void updateScreen() {
        if (this.currentScreen == 0) {
            if (this.screen1.getVisibility() != View.VISIBLE) {
                // Type 1 is RELATIVE_TO_SELF, so each delta is a fraction of the view's own width.
                // Screen 1 enters from one width to the right (left in RTL), while screen 2 slides
                // away toward the left (right in RTL).
                TranslateAnimation translateAnimation = new TranslateAnimation(1, this.strings.isRtl() ? -1.0f : 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
                translateAnimation.setDuration(200);
                translateAnimation.setInterpolator(new DecelerateInterpolator());
                this.screen1.startAnimation(translateAnimation);
                TranslateAnimation translateAnimation2 = new TranslateAnimation(1, 0.0f, 1, this.strings.isRtl() ? 1.0f : -1.0f, 1, 0.0f, 1, 0.0f);
                translateAnimation2.setDuration(200);
                translateAnimation2.setInterpolator(new DecelerateInterpolator());
                this.screen2.startAnimation(translateAnimation2);
            }
            this.screen1.setVisibility(View.VISIBLE);
            this.screen2.setVisibility(View.GONE);
            this.titleView.setText("");
            this.nextButton.setText(this.strings.getString(R.string.tos_next));
            this.nextButton.setOnClickListener(new TosNextClickListener(this));
            if (this.ageConsentContainer.getVisibility() != View.GONE) {
                // When hidden, the age consent slides down by its own height.
                TranslateAnimation translateAnimation3 = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 1.0f);
                translateAnimation3.setDuration(200);
                translateAnimation3.setInterpolator(new DecelerateInterpolator());
                this.ageConsentContainer.startAnimation(translateAnimation3);
            }
            this.ageConsentContainer.setVisibility(View.GONE);
            this.indicator1.setImageDrawable(new WrappedDrawable(c.f.b.a.a(this, R.color.tos_indicator_light)));
            this.ageTip.setVisibility(View.GONE);
            return;
        }
        if (this.screen2.getVisibility() != View.VISIBLE) {
            // Opposite direction: screen 1 leaves toward the right (left in RTL), while screen 2
            // enters from the left (right in RTL).
            TranslateAnimation translateAnimation4 = new TranslateAnimation(1, 0.0f, 1, this.strings.isRtl() ? -1.0f : 1.0f, 1, 0.0f, 1, 0.0f);
            translateAnimation4.setDuration(200);
            translateAnimation4.setInterpolator(new DecelerateInterpolator());
            this.screen1.startAnimation(translateAnimation4);
            TranslateAnimation translateAnimation5 = new TranslateAnimation(1, this.strings.isRtl() ? 1.0f : -1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
            translateAnimation5.setDuration(200);
            translateAnimation5.setInterpolator(new DecelerateInterpolator());
            this.screen2.startAnimation(translateAnimation5);
        }
        this.screen1.setVisibility(View.GONE);
        this.screen2.setVisibility(View.VISIBLE);
        // The second screen shows a title and the agree action. The first screen clears the title
        // and uses the next action.
        this.titleView.setText(this.strings.getString(R.string.tos_title_screen_2));
        this.nextButton.setText(this.strings.getString(R.string.tos_agree_now));
        this.nextButton.setOnClickListener(new TosAgreeClickListener(this));
        if (this.ageConsentContainer.getVisibility() != View.VISIBLE) {
            // The age consent rises from one height below into place.
            TranslateAnimation translateAnimation6 = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
            translateAnimation6.setDuration(200);
            translateAnimation6.setInterpolator(new DecelerateInterpolator());
            this.ageConsentContainer.startAnimation(translateAnimation6);
        }
        this.ageConsentContainer.setVisibility(View.VISIBLE);
        this.indicator1.setImageDrawable(new WrappedDrawable(c.f.b.a.a(this, R.color.tos_indicator_dark)));
    }
}
