/*
 * Plays the game through GLThread against a local AdServer and checks which ad screens the game
 * opens and which requests reach the server. A banner and a full-size ad are expected at launch, a
 * rich-media test ad together with the studio page from the more-games button, and full-size ads
 * at game over and on exit. await() advances game frames while it polls, so timer-driven and
 * network work has time to finish. nextAd() consumes one started activity per call, so its calls
 * must follow the order in which the ads open.
 */
package com.braravan.stickman.death.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.syromex.sdk.AdServer;
import com.syromex.sdk.view.MotilityView;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's own ad calls, through the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameAdsTest {
    AdServer server;
    GLThread phone;

    @Before
    public void launch() throws Exception {
        server = new AdServer();
        phone = new GLThread();
    }

    @After
    public void stop() {
        server.stop();
    }

    void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 polls 10 ms apart, about 5 s, each with one game frame; the assertion fails
        // the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            phone.frames(1);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The next ad screen the game opened: its type and its test mode. */
    String nextAd() throws InterruptedException {
        await(() -> shadowOf(phone.activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(phone.activity).getNextStartedActivity();
        String adtypes = intent.getStringExtra("motilityNetworkAdType");
        // Any recorded request for the same type with testmode=true marks the ad as a test ad, not
        // only the request behind this intent.
        for (java.net.URI request : server.requests) {
            Map<String, String> query = AdServer.query(request);
            if (adtypes.equals(query.get("adtypes")) && "true".equals(query.get("testmode"))) {
                return adtypes + " test";
            }
        }
        return adtypes;
    }

    long bannerRequests() {
        // Banner refreshes are counted by their adtypes value, so a count of two or more means the
        // banner was requested again after its first load.
        return server.requests.stream().filter(r -> "bannersmall".equals(AdServer.query(r).get("adtypes"))).count();
    }

    @Test
    public void launchShowsBannerAndFullSizeAd() throws Exception {
        MotilityView banner = phone.activity.actionResolver.mAdView;
        await(() -> banner.getDrawable() != null && bannerRequests() >= 2);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("bannerfullsize", nextAd());
    }

    @Test
    public void moreGamesOpensTheStudioPageAndRichMediaTestAd() throws Exception {
        assertEquals("bannerfullsize", nextAd());
        // phone.tap() takes screen coordinates with y down, and 480 - 215 turns the game's y-up
        // 215 into them.
        phone.tap(395, 480 - 215);
        Intent page = shadowOf(phone.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.studio.example/", page.getDataString());
        assertEquals("richmedia test", nextAd());
    }

    @Test
    public void gameOverAndExitOpenFullSizeAds() throws Exception {
        assertEquals("bannerfullsize", nextAd());
        phone.tap(395, 480 - 315);
        // Emptying the burn timer makes the next frame end the game on screen 4.
        phone.game.mBurnTimer = 0;
        phone.frames(1);
        assertEquals(4, Basketball.mScreen);
        assertEquals("bannerfullsize", nextAd());

        // From game over, (480, 285) goes back to the menu, and (395, 115) there exits, which is
        // expected to open a full-size ad and finish the activity.
        phone.tap(480, 480 - 285);
        phone.tap(395, 480 - 115);
        assertEquals("bannerfullsize", nextAd());
        assertTrue(phone.activity.isFinishing());
    }
}
