package com.braravan.stickman.death.basketball;

import com.syromex.sdk.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Stand-in for the phone's launcher: starts the ad server stand-in and BasketballActivity in
 * Robolectric, the Android host, lets the game load on the GL thread stand-in for a second and
 * reports what the screen shows.
 * Run it with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    static final String[] SCREENS = { "menu", "game", "help", "pause", "game over" };

    @Test
    public void launch() throws Exception {
        new AdServer();
        GLThread phone = new GLThread();
        phone.frames(60);
        System.out.println("BasketballActivity started: game view " + BasketballActivity.gameView.getClass().getSimpleName()
                + ", banner " + phone.activity.actionResolver.mAdView.getClass().getSimpleName()
                + (phone.activity.actionResolver.mAdView.getDrawable() != null ? " showing an ad" : " empty")
                + ", splash showing " + BasketballActivity.mDialog.isShowing()
                + "; game screen " + SCREENS[Basketball.mScreen] + ", score " + Basketball.mScore
                + ", hiscore " + Basketball.mHiScore + ", music playing " + phone.game.sndMusic.isPlaying());
    }
}
