/*
 * Checks what launching BasketballActivity puts on screen, and that destroying it stops the thread
 * it starts for banner refreshes. The first test walks the content view: the activity's root
 * layout holds the static game view first and the ad banner second, and the latest dialog is the
 * splash, whose first child shows the robot15 drawable. The second test finds the new timer thread
 * by comparing the live threads before and after setup().
 */
package com.braravan.stickman.death.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syromex.sdk.view.MotilityView;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BasketballActivityTest {
    @Test
    public void launchShowsGameViewBannerAndSplash() {
        BasketballActivity activity = Robolectric.buildActivity(BasketballActivity.class).setup().get();
        // The first child of android.R.id.content is the layout the activity set, and its children
        // are checked by position, so reordering them breaks this test.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(BasketballActivity.gameView, layout.getChildAt(0));
        assertTrue(layout.getChildAt(1) instanceof MotilityView);

        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        ViewGroup splashLayout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        ImageView image = (ImageView) splashLayout.getChildAt(0);
        assertEquals(R.drawable.robot15, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void destroyEndsTheBannerRefreshTimer() throws Exception {
        // Threads alive before the launch are remembered so that only a timer started by this
        // activity is picked; java.util.Timer names its threads "Timer-" plus a number.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<BasketballActivity> controller = Robolectric.buildActivity(BasketballActivity.class).setup();
        Thread timer = null;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                timer = thread;
            }
        }
        assertTrue(timer.isAlive());
        controller.destroy();
        // Waits at most 5 s for the thread to end after destroy().
        timer.join(5000);
        assertFalse(timer.isAlive());
    }
}
