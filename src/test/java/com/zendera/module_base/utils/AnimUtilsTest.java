/*
 * Checks AnimUtils' animators frame by frame: with the choreographer paused, frames come only as
 * run() moves the main looper's clock. values() joins translationX, scaleX, scaleY and alpha into
 * one string so all four properties are compared at once.
 */
package com.zendera.module_base.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** AnimUtils on a 360dp x 640dp xhdpi screen: 720 px wide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AnimUtilsTest {
    /**
     * The view is never attached to a window. Its properties change directly as the animators set
     * them.
     */
    private final View view = new View(RuntimeEnvironment.getApplication());

    @Before
    public void frameByFrame() {
        ShadowChoreographer.setPaused(true); // frames only as the clock advances
    }

    private static void run(long ms) {
        // Steps of 10 ms let frames fire along the way, instead of one jump to the end.
        for (long t = 0; t < ms; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private String values() {
        return view.getTranslationX() + " " + view.getScaleX() + " " + view.getScaleY() + " " + view.getAlpha();
    }

    @Test
    public void leftInShowsTheViewAndSlidesItInFromTheScreenWidth() {
        // The view starts GONE. animoLeftIn makes it visible at once and starts it at translationX
        // 720, the screen width.
        view.setVisibility(View.GONE);
        AnimUtils.INSTANCE.animoLeftIn(view.getContext(), view);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(720f, view.getTranslationX(), 0f);
        // After 300 ms it is mid-slide, and by 700 ms it has settled at 0.
        run(300);
        assertTrue(view.getTranslationX() > 0f && view.getTranslationX() < 720f);
        run(400);
        assertEquals(0f, view.getTranslationX(), 0f);
    }

    @Test
    public void theBuildersReturnUnstartedAnimatorsWithTheirTiming() {
        // The arguments are from, to, duration and delay. Each builder's timing is offset by its
        // index, so a swapped argument shows up.
        ObjectAnimator[] built = {
                AnimUtils.INSTANCE.translationX(view, 10f, 20f, 300, 50),
                AnimUtils.INSTANCE.scaleX(view, 1.5f, 2f, 301, 51),
                AnimUtils.INSTANCE.scaleY(view, 0.5f, 3f, 302, 52),
                AnimUtils.INSTANCE.alpha(view, 0.25f, 0.75f, 303, 53)};
        String[] properties = {"translationX", "scaleX", "scaleY", "alpha"};
        for (int i = 0; i < built.length; i++) {
            assertFalse(built[i].isStarted());
            assertEquals(properties[i], built[i].getPropertyName());
            assertSame(view, built[i].getTarget());
            assertEquals(300 + i, built[i].getDuration());
            assertEquals(50 + i, built[i].getStartDelay());
            // setCurrentFraction applies the start value without starting the animator.
            built[i].setCurrentFraction(0f);
        }
        assertEquals("10.0 1.5 0.5 0.25", values());
        // Fraction 1 applies each end value.
        for (ObjectAnimator animator : built) animator.setCurrentFraction(1f);
        assertEquals("20.0 2.0 3.0 0.75", values());
        // translationX runs at a constant speed.
        assertTrue(built[0].getInterpolator() instanceof LinearInterpolator);
    }

    @Test
    public void scaleAnimPulsesBothAxesUntilCancelled() {
        // A started AnimatorSet whose children repeat forever with a 400 ms period, scaling
        // through 1, 1.5 and back to 1.
        AnimatorSet set = AnimUtils.INSTANCE.scaleAnim(view, 400, 1f, 1.5f, 1f);
        assertTrue(set.isStarted());
        for (Animator child : set.getChildAnimations()) {
            assertEquals(ObjectAnimator.INFINITE, shadowOf((ObjectAnimator) child).getActualRepeatCount());
            assertEquals(400, child.getDuration());
        }
        run(200); // about half a period
        // About half a period in, the scale is near its 1.5 peak, and both axes move together.
        assertTrue(view.getScaleX() > 1.3f);
        assertEquals(view.getScaleX(), view.getScaleY(), 0f);
        // Cancelling stops the endless repeat.
        set.cancel();
    }
}
