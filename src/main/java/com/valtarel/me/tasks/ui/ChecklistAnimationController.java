/*
 * Drives two view animations for a checklist screen from the fragment size given at construction.
 * The first is a staggered pulse that scales shapes up and fades them out before two rectangles
 * fade in. The second is a rain-check effect that moves seventeen pre-styled rectangles across the
 * screen. Callers hand over the view lists through the chained setters, then start either effect.
 * Widths above 1600 switch the two final rectangles to fixed pixel sizes and offsets, and the same
 * positions are the targets of the last two rain views, so both effects end with rectangles in one
 * spot.
 */
package com.valtarel.me.tasks.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;

import java.util.ArrayList;
import java.util.List;

public class ChecklistAnimationController {

    /**
     * Controls the checklist animations. Consists of two parts:
     * a pulse animation and a series of rotating shapes (rain check).
     * Pre-requisite: view must be a framelayout.
     */

    private List<Animator> createPulseAnimators() {

        List<Animator> pulseAnimationList = new ArrayList<>();

        // size() - 2 stops before the two rectangles; with exactly two views the loop does nothing
        // and the rectangles fade in at once.
        for (int i = 0; i < pulseAnimationObjects.size() - 2; i++) {
            ObjectAnimator scaleYAni = new ObjectAnimator();
            // ObjectAnimator capitalizes the first letter of the property name to find setScaleY,
            // so "ScaleY" works like "scaleY". The end value is the layout width itself used as a
            // scale factor, so in a 1080 wide fragment each shape grows to 1080 times its size.
            scaleYAni = ObjectAnimator.ofFloat(pulseAnimationObjects.get(i), "ScaleY", 0f, layoutWidth);

            ObjectAnimator scaleXAni = new ObjectAnimator();
            scaleXAni = ObjectAnimator.ofFloat(pulseAnimationObjects.get(i), "ScaleX", 0f, layoutWidth);

            // The last pulse shape gets no fade-out, so it keeps its alpha and stays on screen at
            // full scale after the others have faded.
            if (i != pulseAnimationObjects.size() - 3) {
                ObjectAnimator fadeOutAni = new ObjectAnimator();
                fadeOutAni = ObjectAnimator.ofFloat(pulseAnimationObjects.get(i), "alpha", 0.8f, 0f);
                // The delay grows by PULSE_STAGGER_DELAY_MS per index, so shape i starts i times
                // 250 ms after the set starts.
                fadeOutAni.setDuration(PULSE_DURATION_MS).setStartDelay(i * PULSE_STAGGER_DELAY_MS);
                pulseAnimationList.add(fadeOutAni);
            }

            scaleYAni.setDuration(PULSE_DURATION_MS).setStartDelay(i * PULSE_STAGGER_DELAY_MS);
            scaleXAni.setDuration(PULSE_DURATION_MS).setStartDelay(i * PULSE_STAGGER_DELAY_MS);

            pulseAnimationList.add(scaleYAni);
            pulseAnimationList.add(scaleXAni);
        }

        View textRectangle1 = pulseAnimationObjects.get(pulseAnimationObjects.size() - 2);
        View textRectangle2 = pulseAnimationObjects.get(pulseAnimationObjects.size() - 1);
        // Wide layouts use fixed 25 by 80 and 25 by 140 sizes with fixed offsets; narrower ones
        // scale everything from the fragment size. These are the same formulas as the yellow
        // rectangle targets in positionRainCheckViews, so a change here needs the same change
        // there.
        if (isWideLayout) {
            textRectangle1.setLayoutParams(new LayoutParams(25, 80));
            textRectangle1.setRotation(315);
            // layoutWidth / 2 is integer division. For a 2000 wide, 1200 tall fragment, X is 1000
            // + 70 - 97.5 = 972.5 and Y is 600 - 258 + 113 = 455.
            textRectangle1.setTranslationX((float) (layoutWidth / 2 + 0.035 * layoutWidth - 97.5));
            // Alpha is zeroed so the rectangles stay hidden, although already VISIBLE, until their
            // fade-in begins.
            textRectangle1.setAlpha(0.0f);
            textRectangle1.setTranslationY((float) (layoutHeight / 2 - 0.215 * layoutHeight + 113));
            textRectangle2.setLayoutParams(new LayoutParams(25, 140));
            textRectangle2.setRotation(45);
            textRectangle2.setAlpha(0.0f);
            textRectangle2.setTranslationX((float) (layoutWidth / 2 + 0.035 * layoutWidth - 32));
            textRectangle2.setTranslationY((float) (layoutHeight / 2 - 0.215 * layoutHeight + 65));

        } else {

            // For a 1000 wide, 2000 tall fragment this gives a 17 by 60 view at X 500 - 27.5 =
            // 472.5 and Y 1000 - 120 = 880; the second rectangle below is 17 by 100 at X 520 and Y
            // 790.
            textRectangle1.setLayoutParams(new LayoutParams((int) (0.0175 * layoutWidth), (int) (0.06 * layoutWidth)));
            textRectangle1.setRotation(315);
            textRectangle1.setTranslationX(layoutWidth / 2 - 0.0275f * layoutWidth);
            textRectangle1.setAlpha(0.0f);
            textRectangle1.setTranslationY(layoutHeight / 2 - 0.06f * layoutHeight);
            textRectangle2.setLayoutParams(new LayoutParams((int) (0.0175 * layoutWidth), (int) (0.1 * layoutWidth)));
            textRectangle2.setRotation(45);
            textRectangle2.setAlpha(0.0f);
            textRectangle2.setTranslationX(layoutWidth / 2 + 0.02f * layoutWidth);
            textRectangle2.setTranslationY(layoutHeight / 2 - 0.105f * layoutHeight);
        }

        ObjectAnimator textRectangle1Ani = new ObjectAnimator();
        textRectangle1Ani = ObjectAnimator.ofFloat(textRectangle1, "alpha", 0.0f, 1.0f);
        ObjectAnimator textRectangle2Ani = new ObjectAnimator();
        textRectangle2Ani = ObjectAnimator.ofFloat(textRectangle2, "alpha", 0.0f, 1.0f);
        // The rectangles wait for the slot after the last pulse shape, (size - 2) times 250 ms,
        // then fade in over 100 ms.
        textRectangle1Ani.setDuration(100).setStartDelay((pulseAnimationObjects.size() - 2) * PULSE_STAGGER_DELAY_MS);
        textRectangle2Ani.setDuration(100).setStartDelay((pulseAnimationObjects.size() - 2) * PULSE_STAGGER_DELAY_MS);
        pulseAnimationList.add(textRectangle1Ani);
        pulseAnimationList.add(textRectangle2Ani);

        return pulseAnimationList;
    }

    /**
     * Starts one ViewPropertyAnimator per rain view, each with its own target, duration and delay,
     * so they run independently rather than as one set. Views move from where styleRainCheckViews
     * left them, which is why that method has to run first. The list needs at least 17 views at
     * these fixed indexes. The longest path is blueRect7, which starts at 2500 ms and ends at 4250
     * ms.
     */
    private void positionRainCheckViews(){

        View greyRect1 = rainCheckAnimationObjects.get(0);
        View greyRect2 = rainCheckAnimationObjects.get(1);
        View greyRect3 = rainCheckAnimationObjects.get(2);
        View greyRect4 = rainCheckAnimationObjects.get(3);
        View greyRect5 = rainCheckAnimationObjects.get(4);
        View greyRect6 = rainCheckAnimationObjects.get(5);
        View greyRect7 = rainCheckAnimationObjects.get(6);
        View greyRect8 = rainCheckAnimationObjects.get(7);
        View blueRect1 = rainCheckAnimationObjects.get(8);
        View blueRect2 = rainCheckAnimationObjects.get(9);
        View blueRect3 = rainCheckAnimationObjects.get(10);
        View blueRect4 = rainCheckAnimationObjects.get(11);
        View blueRect5 = rainCheckAnimationObjects.get(12);
        View blueRect6 = rainCheckAnimationObjects.get(13);
        View blueRect7 = rainCheckAnimationObjects.get(14);
        View yellowRect1 = rainCheckAnimationObjects.get(15);
        View yellowRect2 = rainCheckAnimationObjects.get(16);

        // (int) (1050 * 1.25) is 1312 ms, the same as the literal used for blueRect3; this view
        // has no start delay.
        greyRect1.animate()
                .translationX(0.5f * layoutWidth)
                .translationY(layoutHeight)
                .setDuration((int) (1050 * 1.25))
                .start();

        greyRect2.animate()
                .translationX(-0.1f * layoutWidth)
                .translationY(1.2f * layoutHeight)
                .setDuration(RAIN_CHECK_DURATION_MS).setStartDelay(200)
                .start();

        // With RAIN_CHECK_DURATION_MS at 1750, the 0.8, 0.7, 0.6 and 1.2 factors used here and
        // below give 1400, 1225, 1050 and 2100 ms.
        greyRect3.animate()
                .translationX(1.25f * layoutWidth)
                .translationY(0.5f * layoutHeight)
                .setDuration((int) (RAIN_CHECK_DURATION_MS * 0.8)).setStartDelay(400)
                .start();

        greyRect4.animate()
                .translationX(-0.1f * layoutWidth)
                .translationY(1.2f * layoutHeight)
                .setDuration(RAIN_CHECK_DURATION_MS).setStartDelay(700)
                .start();

        greyRect5.animate()
                .translationX(1.4f * layoutWidth)
                .translationY(0.75f * layoutHeight)
                .setDuration(RAIN_CHECK_DURATION_MS).setStartDelay(700)
                .start();

        greyRect6.animate()
                .translationX(1.2f * layoutWidth)
                .translationY(0.60f * layoutHeight)
                .setDuration(RAIN_CHECK_DURATION_MS).setStartDelay(1000)
                .start();

        greyRect7.animate()
                .translationX(-0.15f * layoutWidth)
                .translationY(0.5f * layoutHeight)
                .setDuration((int) (RAIN_CHECK_DURATION_MS * 0.8)).setStartDelay(850)
                .start();

        greyRect8.animate()
                .translationX(-0.4f * layoutWidth)
                .translationY(1.2f * layoutHeight)
                .setDuration((int) (RAIN_CHECK_DURATION_MS * 1.2)).setStartDelay(1200)
                .start();

        blueRect1.animate()
                .translationX(0.4f * layoutWidth)
                .translationY(layoutHeight)
                .setDuration((int) (RAIN_CHECK_DURATION_MS * 0.7)).setStartDelay(1000)
                .start();

        blueRect2.animate()
                .translationX(0.6f * layoutWidth)
                .translationY(1.1f * layoutHeight)
                .setDuration((int) (RAIN_CHECK_DURATION_MS * 0.6)).setStartDelay(1500)
                .start();

        blueRect3.animate()
                .translationX(1.1f * layoutWidth)
                .translationY(1.4f * layoutHeight)
                .setDuration(1312).setStartDelay(1600)
                .start();

        blueRect4.animate()
                .translationX(1.4f * layoutWidth)
                .translationY(1.2f * layoutHeight)
                .setDuration(RAIN_CHECK_DURATION_MS).setStartDelay(1800)
                .start();

        blueRect5.animate()
                .translationX(-0.4f * layoutWidth)
                .translationY(1.3f * layoutHeight)
                .setDuration((int) (RAIN_CHECK_DURATION_MS * 1.2)).setStartDelay(1600)
                .start();

        blueRect6.animate()
                .translationX(0.6f * layoutWidth)
                .translationY(layoutHeight)
                .setDuration(RAIN_CHECK_DURATION_MS).setStartDelay(1500)
                .start();

        blueRect7.animate()
                .translationX(-0.35f * layoutWidth)
                .translationY(1.3f * layoutHeight)
                .setDuration(RAIN_CHECK_DURATION_MS).setStartDelay(2500)
                .start();

        // The yellow rectangles end at the same positions as the pulse effect's two rectangles, by
        // the same wide and narrow formulas; both start at 2000 ms and land at 3750 ms.
        if (isWideLayout) {
            yellowRect1.animate().translationX((float) (layoutWidth / 2 + 0.035 * layoutWidth - 97.5)).translationY((float) (layoutHeight / 2 - 0.215 * layoutHeight + 113)).setDuration(RAIN_CHECK_DURATION_MS).setStartDelay(2000).start();
            yellowRect2.animate().translationX((float) (layoutWidth / 2 + 0.035 * layoutWidth - 32)).translationY((float) (layoutHeight / 2 - 0.215 * layoutHeight + 65)).setDuration(RAIN_CHECK_DURATION_MS).setStartDelay(2000).start();
        } else {
            yellowRect1.animate().translationX(layoutWidth / 2 - 0.0275f * layoutWidth).translationY(layoutHeight / 2 - 0.06f * layoutHeight).setDuration(RAIN_CHECK_DURATION_MS).setStartDelay(2000).start();
            yellowRect2.animate().translationX(layoutWidth / 2 + 0.02f * layoutWidth).translationY(layoutHeight / 2 - 0.105f * layoutHeight).setDuration(RAIN_CHECK_DURATION_MS).setStartDelay(2000).start();
        }

    }

    /**
     * Sets each rain view's starting size, rotation, alpha and translation, mostly above or beside
     * the visible area, with negative Y or X past the width. Sizes are fractions of layoutHeight
     * truncated to int, so in a 2000 tall fragment greyRect1 is 80 by 1500.
     */
    private void styleRainCheckViews(){
        final float ROTATION_ANGLE_315 = 315;
        final float ROTATION_ANGLE_45 = 45;

        View greyRect1 = rainCheckAnimationObjects.get(0);
        View greyRect2 = rainCheckAnimationObjects.get(1);
        View greyRect3 = rainCheckAnimationObjects.get(2);
        View greyRect4 = rainCheckAnimationObjects.get(3);
        View greyRect5 = rainCheckAnimationObjects.get(4);
        View greyRect6 = rainCheckAnimationObjects.get(5);
        View greyRect7 = rainCheckAnimationObjects.get(6);
        View greyRect8 = rainCheckAnimationObjects.get(7);
        View blueRect1 = rainCheckAnimationObjects.get(8);
        View blueRect2 = rainCheckAnimationObjects.get(9);
        View blueRect3 = rainCheckAnimationObjects.get(10);
        View blueRect4 = rainCheckAnimationObjects.get(11);
        View blueRect5 = rainCheckAnimationObjects.get(12);
        View blueRect6 = rainCheckAnimationObjects.get(13);
        View blueRect7 = rainCheckAnimationObjects.get(14);
        View yellowRect1 = rainCheckAnimationObjects.get(15);
        View yellowRect2 = rainCheckAnimationObjects.get(16);

        greyRect1.setLayoutParams(new LayoutParams((int) (0.04 * layoutHeight), (int) (0.75 * layoutHeight)));
        greyRect1.setRotation(ROTATION_ANGLE_315);
        greyRect1.setAlpha(0.75f);
        greyRect1.setTranslationX(-(0.2f * layoutWidth));
        greyRect1.setTranslationY(-0.1f * layoutHeight);

        greyRect2.setLayoutParams(new LayoutParams((int) (0.04 * layoutHeight), layoutHeight));
        greyRect2.setRotation(ROTATION_ANGLE_45);
        greyRect2.setAlpha(0.75f);
        greyRect2.setTranslationX(1.3f * layoutWidth);
        greyRect2.setTranslationY(-0.8f * layoutHeight);

        greyRect3.setLayoutParams(new LayoutParams((int) (0.07 * layoutHeight), (int) (0.6 * layoutHeight)));
        greyRect3.setRotation(ROTATION_ANGLE_315);
        greyRect3.setAlpha(0.75f);
        greyRect3.setTranslationX(0.5f * layoutWidth);
        greyRect3.setTranslationY(-0.75f * layoutHeight);

        greyRect4.setLayoutParams(new LayoutParams((int) (0.05 * layoutHeight), (int) (0.75 * layoutHeight)));
        greyRect4.setRotation(ROTATION_ANGLE_45);
        greyRect4.setAlpha(0.5f);
        greyRect4.setTranslationX(1.3f * layoutWidth);
        greyRect4.setTranslationY(-0.9f * layoutHeight);

        greyRect5.setLayoutParams(new LayoutParams((int) (0.07 * layoutHeight), (int) (1.4 * layoutHeight)));
        greyRect5.setRotation(ROTATION_ANGLE_315);
        greyRect5.setAlpha(0.85f);
        greyRect5.setTranslationX(0.1f * layoutWidth);
        greyRect5.setTranslationY(-1.3f * layoutHeight);

        greyRect6.setLayoutParams(new LayoutParams((int) (0.04 * layoutHeight), (int) (0.4 * layoutHeight)));
        greyRect6.setRotation(ROTATION_ANGLE_315);
        greyRect6.setAlpha(0.85f);
        greyRect6.setTranslationX(0.55f * layoutWidth);
        greyRect6.setTranslationY(-0.4f * layoutHeight);

        greyRect7.setLayoutParams(new LayoutParams((int) (0.04 * layoutHeight), (int) (0.3 * layoutHeight)));
        greyRect7.setRotation(ROTATION_ANGLE_45);
        greyRect7.setAlpha(0.8f);
        greyRect7.setTranslationX(0.2f * layoutWidth);
        greyRect7.setTranslationY(-0.3f * layoutHeight);

        greyRect8.setLayoutParams(new LayoutParams((int) (0.07 * layoutHeight), layoutHeight));
        greyRect8.setRotation(ROTATION_ANGLE_45);
        greyRect8.setAlpha(0.5f);
        greyRect8.setTranslationX(0.8f * layoutWidth);
        greyRect8.setTranslationY(-layoutHeight);

        blueRect1.setLayoutParams(new LayoutParams((int) (0.06 * layoutHeight), (int) (0.85 * layoutHeight)));
        blueRect1.setRotation(ROTATION_ANGLE_45);
        blueRect1.setAlpha(0.5f);
        blueRect1.setTranslationX(1.25f * layoutWidth);
        blueRect1.setTranslationY(-0.3f * layoutHeight);

        blueRect2.setLayoutParams(new LayoutParams((int) (0.05 * layoutHeight), layoutHeight));
        blueRect2.setRotation(ROTATION_ANGLE_315);
        blueRect2.setAlpha(0.3f);
        blueRect2.setTranslationX(-(0.3f * layoutWidth));
        blueRect2.setTranslationY(0f);

        blueRect3.setLayoutParams(new LayoutParams((int) (0.07 * layoutHeight), (int) (1.2 * layoutHeight)));
        blueRect3.setRotation(ROTATION_ANGLE_315);
        blueRect3.setAlpha(0.5f);
        blueRect3.setTranslationX(-0.4f * layoutWidth);
        blueRect3.setTranslationY(-0.9f * layoutHeight);

        blueRect4.setLayoutParams(new LayoutParams((int) (0.04 * layoutHeight), layoutHeight));
        blueRect4.setRotation(ROTATION_ANGLE_315);
        blueRect4.setAlpha(0.75f);
        blueRect4.setTranslationX(-0.4f * layoutWidth);
        blueRect4.setTranslationY(-1.1f * layoutHeight);

        blueRect5.setLayoutParams(new LayoutParams((int) (0.07 * layoutHeight), layoutHeight));
        blueRect5.setRotation(ROTATION_ANGLE_45);
        blueRect5.setAlpha(0.8f);
        blueRect5.setTranslationX(layoutWidth);
        blueRect5.setTranslationY(-layoutHeight);

        blueRect6.setLayoutParams(new LayoutParams((int) (0.06 * layoutHeight), (int) (0.4 * layoutHeight)));
        blueRect6.setRotation(ROTATION_ANGLE_45);
        blueRect6.setAlpha(0.6f);
        blueRect6.setTranslationX(1.25f * layoutWidth);
        blueRect6.setTranslationY(0.1f * layoutHeight);

        blueRect7.setLayoutParams(new LayoutParams((int) (0.04 * layoutHeight), (int) (1.4 * layoutHeight)));
        blueRect7.setRotation(ROTATION_ANGLE_45);
        blueRect7.setAlpha(0.3f);
        blueRect7.setTranslationX(1.2f * layoutWidth);
        blueRect7.setTranslationY(-1.2f * layoutHeight);

        // The yellow rectangles take the same sizes as the pulse rectangles; their alpha is not
        // set here, so they keep whatever alpha the views already had.
        if (isWideLayout) {
            yellowRect1.setLayoutParams(new LayoutParams(25, 80));
            yellowRect1.setRotation(ROTATION_ANGLE_315);
            yellowRect1.setTranslationX(-layoutWidth * 0.5f);
            yellowRect1.setTranslationY(-layoutHeight * 1.1f);

            yellowRect2.setLayoutParams(new LayoutParams(25, 140));
            yellowRect2.setRotation(ROTATION_ANGLE_45);
            yellowRect2.setTranslationX(layoutWidth * 1.3f);
            yellowRect2.setTranslationY(-layoutHeight * 1.2f);
        } else {
            yellowRect1.setLayoutParams(new LayoutParams((int) (0.0175 * layoutWidth), (int) (0.06 * layoutWidth)));
            yellowRect1.setRotation(ROTATION_ANGLE_315);
            yellowRect1.setTranslationX(-layoutWidth * 0.5f);
            yellowRect1.setTranslationY(-layoutHeight * 1.1f);

            yellowRect2.setLayoutParams(new LayoutParams((int) (0.0175 * layoutWidth), (int) (0.1 * layoutWidth)));
            yellowRect2.setRotation(ROTATION_ANGLE_45);
            yellowRect2.setTranslationX(layoutWidth * 1.3f);
            yellowRect2.setTranslationY(-layoutHeight * 1.2f);
        }
    }

    /**
     * Gap between successive pulse shapes, and the unit for the rectangles' fade-in delay.
     */
    private static final int PULSE_STAGGER_DELAY_MS = 250;
    private static final int RAIN_CHECK_DURATION_MS = 1750;
    private static final int TEXT_FADE_DURATION_MS = 1000;

    private static final int PULSE_DURATION_MS = 2000;
    /**
     * Fragment size given to the constructor; every computed size and translation in both effects
     * derives from these two values.
     */
    private int layoutWidth;
    private int layoutHeight;
    private boolean isWideLayout = false;
    /**
     * All but the last two are pulse shapes; the last two are the rectangles that fade in
     * afterwards. The setter stores the caller's list by reference.
     */
    private List<View> pulseAnimationObjects;
    /**
     * Fixed order: indexes 0 to 7 are the grey views, 8 to 14 the blue ones, and 15 and 16 the
     * yellow ones.
     */
    private List<View> rainCheckAnimationObjects;
    /**
     * Targets of animateTextFade, set through the addText methods; stepsLeftView stays null unless
     * addTextForPhysicalActivityLeft has been called.
     */
    private View headerView;
    private View stepsLeftView;
    private static final int WIDE_LAYOUT_WIDTH_THRESHOLD = 1600;

    /**
     * Takes height before width. isWideLayout is decided once here and is not recomputed if the
     * fragment later changes size.
     */
    public ChecklistAnimationController(int fragmentHeight, int fragmentWidth) {
        layoutWidth = fragmentWidth;
        layoutHeight = fragmentHeight;
        // Strictly greater: a width of 1600 stays narrow, while 1601 switches to the fixed-size
        // wide layout.
        if (fragmentWidth > WIDE_LAYOUT_WIDTH_THRESHOLD) {
            isWideLayout = true;
        }
    }

    private void showPulseObjects() {
        for (View v : pulseAnimationObjects) {
            v.setVisibility(View.VISIBLE);
        }
    }

    private void showRainCheckObjects() {
        for (View v : rainCheckAnimationObjects) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves stepsLeftView as it was, so a view set earlier by addTextForPhysicalActivityLeft
     * still fades in.
     */
    public void addTextForAllTasksComplete(View headerTextView) {
        headerView = headerTextView;
    }

    public void addTextForPhysicalActivityLeft(View headerTextView, View stepsLeftTextView) {
        headerView = headerTextView;
        stepsLeftView = stepsLeftTextView;
    }

    /**
     * Fades the header, and the steps-left view when set, from transparent to opaque together over
     * 1000 ms. One of the addText methods must be called first so that headerView is set.
     */
    public void animateTextFade() {
        List<Animator> animationList = new ArrayList<>();
        ObjectAnimator animationObj = new ObjectAnimator();
        animationObj = ObjectAnimator.ofFloat(headerView, "alpha", 0.0f, 1.0f);
        animationObj.setDuration(TEXT_FADE_DURATION_MS);
        animationList.add(animationObj);

        if (stepsLeftView != null) {
            ObjectAnimator stepsLeftAni = new ObjectAnimator();
            stepsLeftAni = ObjectAnimator.ofFloat(stepsLeftView, "alpha", 0.0f, 1.0f);
            stepsLeftAni.setDuration(TEXT_FADE_DURATION_MS);
            animationList.add(stepsLeftAni);
        }

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(animationList);
        animationSet.start();
    }

    /**
     * Stops at size() - 1, so every view except the last is cleared.
     */
    public void clearPulseAnimations() {
        for (int i = 0; i < pulseAnimationObjects.size() - 1; i++) {
            pulseAnimationObjects.get(i).clearAnimation();
        }
    }

    /**
     * Stops at size() - 2, so with 17 views the two yellow rectangles at indexes 15 and 16 are
     * skipped.
     */
    public void clearRainCheckAnimations() {
        for (int i = 0; i < rainCheckAnimationObjects.size() - 2; i++) {
            rainCheckAnimationObjects.get(i).clearAnimation();
        }
    }

    /**
     * Returns this so both lists can be set in one chain before either setUp method runs; the
     * setUp and clear methods expect the matching list to have been set.
     */
    public ChecklistAnimationController setPulseAnimationObjects(List<View> animationObjects) {
        pulseAnimationObjects = animationObjects;
        return this;
    }

    public ChecklistAnimationController setRainCheckAnimationObjects(List<View> animationObjects) {
        rainCheckAnimationObjects = animationObjects;
        return this;
    }

    /**
     * An empty list makes this a no-op; the setter must have been called first, since the list is
     * dereferenced here.
     */
    public void setUpPulseAnimation() {
        if (pulseAnimationObjects.isEmpty()) {
            return;
        }
        // Visibility is set up front because the animators change only scale and alpha, never
        // visibility.
        showPulseObjects();
        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(createPulseAnimators());
        animationSet.start();
    }

    public void setUpRainCheckAnimation() {
        if (rainCheckAnimationObjects.isEmpty()) {
            return;
        }
        showRainCheckObjects();
        // Order matters: styling sets the start positions that positionRainCheckViews animates
        // away from.
        styleRainCheckViews();
        positionRainCheckViews();
    }
}
