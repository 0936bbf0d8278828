package com.braravan.stickman.death.basketball;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Stand-in for the phone's launcher: starts BasketballActivity in Robolectric, the Android host,
 * and reports what the screen shows. Run it with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() {
        BasketballActivity activity = Robolectric.buildActivity(BasketballActivity.class).setup().get();
        System.out.println("BasketballActivity started: game view " + BasketballActivity.gameView.getClass().getSimpleName()
                + ", banner " + activity.actionResolver.mAdView.getClass().getSimpleName()
                + ", splash showing " + ShadowDialog.getLatestDialog().isShowing());
    }
}
