/*
 * Shows a ShowcaseView tutorial made of steps, each pairing content with a view or toolbar-item
 * target, and records in the "showcase_internal" preferences which sets of steps have been shown.
 * show builds a key from the step ids and only while that key is unset marks it, builds the view
 * on the first step and hands it to a TutorialClickListener. Each button click then moves to the
 * next step or hides the view. A ShowcaseListenerGroup forwards view events, here to a listener
 * that shakes the button when a touch is blocked. The singleton holds the paints for titles and
 * text.
 */
package com.common.showcase;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.common.ResourceIds;
import com.common.app.CommonApplication;
import com.common.binding.ext.ViewExtensionsKt;
import com.common.util.AnimUtils;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.SimpleShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows a sequence of tutorial steps once per distinct set of tutorials.
 */
public class TutorialHelper {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static TutorialHelper instance;
    private TextPaint smallPaint;
    private TextPaint largePaint;

    /**
     * Reads sizes, font and strings from CommonApplication.instance, so that must be set before
     * the first getInstance call.
     */
    private TutorialHelper() {

        smallPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        largePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        // The large paint is used for step titles and the small one for step text.
        smallPaint.setTextSize(
                CommonApplication.instance.getResources().getDimension(ResourceIds.Dimens._16sp));
        largePaint.setTextSize(
                CommonApplication.instance.getResources().getDimension(ResourceIds.Dimens._22sp));
        smallPaint.setTypeface(ViewExtensionsKt.loadTypeface(
                CommonApplication.instance.getString(ResourceIds.Strings.font_regular)));
        largePaint.setTypeface(ViewExtensionsKt.loadTypeface(
                CommonApplication.instance.getString(ResourceIds.Strings.font_regular)));
        smallPaint.setColor(Color.WHITE);
        largePaint.setColor(Color.WHITE);

    }

    public static TutorialHelper getInstance() {
        if (instance == null) {
            instance = new TutorialHelper();
        }
        return instance;
    }

    private static String getString(@StringRes int stringRes) {
        return CommonApplication.instance.getString(stringRes);
    }

    public void resetShowcase() {
        // Clearing every key makes each tutorial show again, since shouldShow treats a missing key
        // as true.
        CommonApplication.instance.getPrefs("showcase_internal").edit().clear().apply();
    }

    private boolean shouldShow(String id) {
        // A missing key reads as true: not shown yet. setShouldShow(id, false) marks it as shown.
        return CommonApplication.instance.getPrefs("showcase_internal").getBoolean(id, true);
    }

    private void setShouldShow(String id, boolean shouldShow) {
        CommonApplication.instance.getPrefs("showcase_internal").edit().putBoolean(id, shouldShow)
                .apply();
    }

    /**
     * stepIndex is the index of the step on screen; setShowcaseView must be called after the view
     * is built, or clicks only advance the index and notify the listener.
     */
    private class TutorialClickListener implements View.OnClickListener {

        TutorialStep[] steps;
        OnTutorialShowedListener listener;
        int stepIndex = 0;
        private ShowcaseView showcaseView;

        public TutorialClickListener(TutorialStep[] steps,
                @Nullable OnTutorialShowedListener listener) {
            this.steps = steps;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // With 3 steps, the first click shows step 1, the second shows step 2 with the got_it
            // text, and the third makes the index 3, which is out of range, so the view hides; the
            // listener also receives that 3.
            stepIndex++;
            if (listener != null) {
                listener.onStep(stepIndex);
            }
            if (showcaseView != null) {
                if (steps.length > stepIndex) {
                    showcaseView.setContentTitle(steps[stepIndex].getTutorial().getTitle());
                    showcaseView.setContentText(steps[stepIndex].getTutorial().getText());
                    showcaseView.setButtonText(getString(ResourceIds.Strings.next));
                    // A step without a target leaves the highlight where the previous step put it.
                    if (steps[stepIndex].getTarget() != null) {
                        showcaseView.setShowcase(steps[stepIndex].getTarget(), true);
                    }
                    if (stepIndex == steps.length - 1) {
                        showcaseView.setButtonText(getString(ResourceIds.Strings.got_it));
                    }
                } else {
                    showcaseView.hide();
                }
            }
        }

        public void setShowcaseView(ShowcaseView showcaseView) {
            this.showcaseView = showcaseView;
        }
    }

    private class ShakeButtonListener extends SimpleShowcaseEventListener {

        private final Button button;

        public ShakeButtonListener(Button button) {
            this.button = button;
        }

        @Override
        public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
            // Runs for each touch the view blocks, which happens because show calls
            // blockAllTouches.
            AnimUtils.startAnimations(ResourceIds.Anims.shake, button);
        }
    }

    /**
     * Returns null when no steps are given or when this exact set of steps has already been shown.
     */
    @Nullable
    public ShowcaseView show(@NonNull Activity activity,
            @Nullable OnTutorialShowedListener listener,
            @NonNull TutorialStep... steps) {
        // Steps with ids 5 and 7 give the key "hasShot 5 7 "; the same steps in another order give
        // a different key and show again.
        StringBuilder id = new StringBuilder("hasShot ");
        for (TutorialStep step : steps) {
            id.append(step.getTutorial().getId()).append(" ");
        }
        if (steps.length != 0 && shouldShow(id.toString())) {
            // Marked before the view is built, so the set counts as shown even if the user never
            // reaches the end.
            setShouldShow(id.toString(), false);
            // Inflated without a parent; the builder places it as the end button.
            Button button = (Button) activity.getLayoutInflater()
                    .inflate(ResourceIds.Layouts.view_custom_button, null);
            button.setTypeface(ViewExtensionsKt.loadTypeface(CommonApplication.instance
                    .getString(ResourceIds.Strings.font_bold)));
            ShowcaseListenerGroup multiEventListener =
                    new ShowcaseListenerGroup(new ShakeButtonListener(button));

            TutorialClickListener onTutorialClickListener = new TutorialClickListener(steps,
                    listener);
            TutorialStep step = steps[0];
            ShowcaseView showcaseView = new ShowcaseView.Builder(activity)
                    .setTarget(step.getTarget())
                    .setContentTitle(step.getTutorial().getTitle())
                    .setContentText(step.getTutorial().getText())
                    .setContentTitlePaint(largePaint)
                    .setStyle(ResourceIds.Styles.CustomShowcaseTheme)
                    .setContentTextPaint(smallPaint)
                    .withHoloShowcase()
                    .replaceEndButton(button)
                    .setOnClickListener(onTutorialClickListener)
                    .setShowcaseEventListener(multiEventListener)
                    .blockAllTouches()
                    .build();
            // The listener needs the view, which exists only after build.
            onTutorialClickListener.setShowcaseView(showcaseView);
            showcaseView
                    .setButtonText(getString(steps.length == 1 ? ResourceIds.Strings.got_it
                            : ResourceIds.Strings.next));
            if (listener != null) {
                // Reported as 0, the zero-based index of the first step, shown here.
                listener.onStep(0);
            }
            return showcaseView;
        }
        return null;
    }

    public interface TutorialContent {

        int getId();

        String getTitle();

        String getText();
    }

    public interface OnTutorialShowedListener {

        void onStep(int index);
    }

    /**
     * Targets either a view or a toolbar item; when both could apply, the view wins.
     */
    public static class TutorialStep {

        private TutorialContent tutorial;
        private View view;
        @IdRes
        private int itemId;
        private Toolbar toolbar;

        public TutorialStep(TutorialContent tutorial, @NonNull Toolbar toolbar, @IdRes int itemId) {
            this.tutorial = tutorial;
            this.toolbar = toolbar;
            this.itemId = itemId;
        }

        public TutorialStep(TutorialContent tutorial, @NonNull View view) {
            this.view = view;
            this.tutorial = tutorial;
        }

        public TutorialContent getTutorial() {
            return tutorial;
        }

        @Nullable
        public Target getTarget() {
            if (view != null) {
                return new com.github.amlcurran.showcaseview.targets.ViewTarget(view);
            } else if (toolbar != null && itemId > 0) {
                return new ToolbarViewTarget(toolbar, itemId);
            } else {
                return null;
            }
        }
    }

    /**
     * Forwards every showcase event to all of its listeners.
     */
    public static class ShowcaseListenerGroup implements OnShowcaseEventListener {

        /**
         * Listeners are called in the order passed to the constructor.
         */
        private final List<OnShowcaseEventListener> listeners = new ArrayList<>();

        public ShowcaseListenerGroup(OnShowcaseEventListener... listeners) {
            this.listeners.addAll(Arrays.asList(listeners));
        }

        @Override
        public void onShowcaseViewHide(ShowcaseView showcaseView) {
            for (OnShowcaseEventListener listener : listeners) {
                listener.onShowcaseViewHide(showcaseView);
            }
        }

        @Override
        public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
            for (OnShowcaseEventListener listener : listeners) {
                listener.onShowcaseViewDidHide(showcaseView);
            }
        }

        @Override
        public void onShowcaseViewShow(ShowcaseView showcaseView) {
            for (OnShowcaseEventListener listener : listeners) {
                listener.onShowcaseViewShow(showcaseView);
            }
        }

        @Override
        public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
            for (OnShowcaseEventListener listener : listeners) {
                listener.onShowcaseViewTouchBlocked(motionEvent);
            }
        }
    }
}
