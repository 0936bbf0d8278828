/*
 * Plays Basketball through GLThread: menu taps, throws, misses, bonus hits, the burn timer, pause,
 * music and the fixed physics step, checking the static score and screen fields on Basketball and
 * fields on the game object. The helpers convert between the game's metres, its 800 x 480 y-up
 * view and the touch screen's y-down pixels at 10 pixels to a metre. A throw is a drag and release
 * built by fling(), and settle() plays frames until the ball is done. Every test calls launch()
 * first, which builds a new activity and draws one frame so that the game has loaded.
 */
package com.braravan.stickman.death.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.badlogic.gdx.physics.box2d.Body;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    GLThread phone;
    Basketball game;

    void launch() {
        phone = new GLThread();
        game = phone.game;
        // One frame lets the game finish loading, after which the menu is up and the splash is
        // gone.
        phone.frames(1);
    }

    SharedPreferences prefs() {
        // This is the preferences file the game keeps scores in; tests write it before launch to
        // seed scores and read it after exit.
        return RuntimeEnvironment.getApplication().getSharedPreferences("stickmanbasketballscore", 0);
    }

    /** Taps the screen at (x, y) of the game's 800 x 480 view, y up, where touchDown() looks. */
    void tap(float x, float y) {
        phone.tap(x, 480 - y);
    }

    Body ball() {
        // Body 0 of mBodyArray is taken to be the ball.
        return game.mBodyArray.get(0);
    }

    /** Drags from the ball away from where it is to go and lets go, so it leaves at (vx, vy) m/s. */
    void fling(double vx, double vy) {
        // Metres become pixels by multiplying by 10, and y is flipped to the screen's y-down, so a
        // ball at (10, 20) m is touched at (100, 280).
        float x = ball().getPosition().x * 10, y = 480 - ball().getPosition().y * 10;
        phone.touch(MotionEvent.ACTION_DOWN, x, y);
        // The drag runs opposite to the wanted velocity, 5 pixels per m/s: fling(2, 4) from (100,
        // 280) lets go at (90, 300).
        phone.touch(MotionEvent.ACTION_MOVE, Math.round(x - 5 * vx), Math.round(y + 5 * vy));
        phone.touch(MotionEvent.ACTION_UP, Math.round(x - 5 * vx), Math.round(y + 5 * vy));
    }

    /** Flings the ball through (x, y) m 3.5 s later, allowing for its linear damping of 0.01/s. */
    void throwThrough(double x, double y) {
        // With t = 3.5 s, x = x0 + vx·t is solved for vx and y = y0 + vy·t − 4.9·t² for vy, where
        // the drop term is 4.9 × 12.25 = 60.025 m. Both are then scaled by k = 1.0175, half the
        // damping over t, to make up for the speed lost on the way.
        double t = 3.5, k = 1 + 0.005 * t;
        fling(k * (x - ball().getPosition().x) / t, k * (y - ball().getPosition().y + 4.9 * t * t) / t);
    }

    /** Plays until the thrown ball has come to rest and a new one is up. */
    void settle() {
        // At most 3000 frames, 50 s of game time, while bThrow stays set.
        for (int i = 0; i < 3000 && game.bThrow; i++) {
            phone.frames(1);
        }
    }

    /** Lets the ball drop (a miss) until a ball comes up with no bonus target. */
    void noBonus() {
        for (int i = 0; i < 20 && game.iBonus == 0; i++) {
            fling(0, 0);
            settle();
        }
    }

    @Test
    public void loadsToTheMenuWithTheSplashGoneAndMusicPlaying() {
        launch();
        assertEquals(0, Basketball.mScreen);
        assertFalse(BasketballActivity.mDialog.isShowing());
        assertTrue(game.sndMusic.isPlaying());
    }

    @Test
    public void menuHelpBackAndNewGame() {
        launch();
        tap(395, 265);
        assertEquals(2, Basketball.mScreen);
        tap(395, 125);
        assertEquals(0, Basketball.mScreen);
        tap(395, 315);
        assertEquals(1, Basketball.mScreen);
        // 60 frames make one second, and the timer is expected to go from 100 to 98, within 0.1.
        phone.frames(60);
        assertEquals(98, game.mBurnTimer, 0.1);
    }

    @Test
    public void exitSavesTheScoresAndFinishes() {
        prefs().edit().putInt("score", 5).putInt("hiscore", 1234).commit();
        launch();
        tap(395, 115);
        phone.frames(1);
        // Exit is expected to reset the saved score to 0 while keeping the stored hiscore.
        assertEquals(0, prefs().getInt("score", -1));
        assertEquals(1234, prefs().getInt("hiscore", -1));
        assertTrue(phone.activity.isFinishing());
    }

    @Test
    public void aBallAtRestInTheHoopScoresTimerTimesDistanceTimesSevenDoubledOffTheFloor() {
        launch();
        tap(395, 315);
        noBonus();
        throwThrough(8.5, 30.5);
        // This is taken right after the throw, before the timer runs on, and only mBurnTimer is
        // truncated: a timer of 97.6 at distance 3 gives 97 × 3 × 7 = 2037.
        int points = (int) game.mBurnTimer * game.mScoreDistance * 7;
        settle();
        assertEquals(points, Basketball.mScore);
        phone.frames(3);
        // The hiscore is expected to follow the score a few frames later.
        assertEquals(points, Basketball.mHiScore);

        // Thrown down onto the floor, then set falling into the hoop.
        noBonus();
        fling(0, -20);
        // Worked out before the ball reaches the floor; a ball that has touched the floor is
        // expected to score twice this.
        int doubled = 2 * (int) game.mBurnTimer * game.mScoreDistance * 7;
        for (int i = 0; i < 60 && !game.mGroundType.equals("Floor"); i++) {
            phone.frames(1);
        }
        // Once the floor has been hit, the ball is moved to the hoop point used above and sent
        // down at 5 m/s so that it drops through.
        ball().setTransform(8.5f, 30.5f, 0);
        ball().setLinearVelocity(0, -5);
        settle();
        assertEquals(points + doubled, Basketball.mScore);
    }

    @Test
    public void aMissRaisesTheBurnSpeedAndBringsANewBall() {
        launch();
        tap(395, 315);
        fling(0, 0);
        settle();
        // After one miss the burn speed is expected to be 2, and a new ball is expected to wait
        // inactive at 21.5 m high with the timer back at 100.
        assertEquals(2, game.mBurnSpeed, 0);
        assertFalse(ball().isActive());
        assertEquals(21.5, ball().getPosition().y, 0.01);
        assertEquals(100, game.mBurnTimer, 0.1);
    }

    @Test
    public void aBonusHitAppliesItsEffect() {
        launch();
        tap(395, 315);
        for (int i = 0; i < 100 && game.iBonus != 0; i++) {
            fling(0, 0);
            settle();
        }
        float speed = game.mBurnSpeed;
        // The bonus target's coordinates are in pixels, and dividing by 10 turns them into metres
        // for throwThrough().
        throwThrough(game.iBonusX / 10, game.iBonusY / 10);
        for (int i = 0; i < 300 && game.iBonus == 0; i++) {
            phone.frames(1);
        }
        assertTrue(game.iBonus > 0);
        // The array is indexed by iBonus: 2, 3 and 4 give 10000, 50000 and 100000 points, while 1
        // and 5 give none. Bonus 1 also lowers the burn speed by 0.5, but not below 0.5, and bonus
        // 5 grows the ball's radius from 1.6 to 2.5.
        assertEquals(new int[] { 0, 0, 10000, 50000, 100000, 0 }[game.iBonus], Basketball.mScore);
        assertEquals(game.iBonus == 1 ? Math.max(speed - 0.5f, 0.5f) : speed, game.mBurnSpeed, 0);
        assertEquals(game.iBonus == 5 ? 2.5f : 1.6f, ball().getFixtureList().get(0).getShape().getRadius(), 0.001);
    }

    @Test
    public void theBurnTimerRunningOutSubmitsTheHiscoreAndEndsTheGame() {
        prefs().edit().putInt("hiscore", 1234).commit();
        launch();
        tap(395, 315);
        // 3010 frames are just over 50 s; at the 2 a second seen above, the timer runs from 100 to
        // 0 and the game ends on screen 4.
        phone.frames(50 * 60 + 10);
        assertEquals(4, Basketball.mScreen);
        // On game over, (312, 285) starts a new game and (482, 285) returns to the menu.
        tap(312, 285);
        assertEquals(1, Basketball.mScreen);
        assertEquals(100, game.mBurnTimer, 0.1);
        phone.frames(50 * 60 + 10);
        assertEquals(4, Basketball.mScreen);
        tap(482, 285);
        assertEquals(0, Basketball.mScreen);

        // On the menu, (395, 165) opens the leaderboard, whose last row is expected to be the
        // hiscore seeded before launch.
        tap(395, 165);
        ListAdapter board = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        assertEquals("1234 points", board.getItem(board.getCount() - 1));
    }

    @Test
    public void pauseByButtonAndBackResumeMenuAndBackOnTheMenu() {
        launch();
        tap(395, 315);
        // (732, 375) is the pause button; while paused, the music is expected to stop and the
        // timer to hold still.
        tap(732, 375);
        assertEquals(3, Basketball.mScreen);
        assertFalse(game.sndMusic.isPlaying());
        float timer = game.mBurnTimer;
        phone.frames(60);
        assertEquals(timer, game.mBurnTimer, 0);
        tap(310, 285);
        assertEquals(1, Basketball.mScreen);
        assertTrue(game.sndMusic.isPlaying());
        // Back toggles between play and pause, and on the menu it finishes the activity after the
        // next frame.
        phone.key(KeyEvent.KEYCODE_BACK);
        assertEquals(3, Basketball.mScreen);
        phone.key(KeyEvent.KEYCODE_BACK);
        assertEquals(1, Basketball.mScreen);
        phone.key(KeyEvent.KEYCODE_BACK);
        tap(480, 285);
        assertEquals(0, Basketball.mScreen);
        phone.key(KeyEvent.KEYCODE_BACK);
        phone.frames(1);
        assertTrue(phone.activity.isFinishing());
    }

    @Test
    public void theMusicButtonAndMTurnTheMusicOffAndOn() {
        launch();
        tap(395, 315);
        // (732, 305) and the M key each toggle the music.
        tap(732, 305);
        assertFalse(game.sndMusic.isPlaying());
        tap(732, 305);
        assertTrue(game.sndMusic.isPlaying());
        phone.key(KeyEvent.KEYCODE_M);
        assertFalse(game.sndMusic.isPlaying());
        phone.key(KeyEvent.KEYCODE_M);
        assertTrue(game.sndMusic.isPlaying());
    }

    // The rules the jobs rest on.

    @Test
    public void fixedStepClampsALongFrameToFiveStepsAndCarriesTheRest() {
        launch();
        tap(395, 315);
        fling(0, 5);
        float speed = ball().getLinearVelocity().y;
        // A 1 s frame runs only five 1/60 s steps, so the velocity drops by 5 × 9.8 / 60 ≈ 0.82
        // m/s rather than by a full second of gravity.
        assertTrue(game.fixedStep(1));
        assertEquals(speed - 5 * 9.8f / 60, ball().getLinearVelocity().y, 0.01);
        // 0.01 s is less than one step, so no step runs. The next 0.01 s brings the total to 0.02
        // s, one step runs and 0.02 − 1/60 ≈ 0.0033 s is left, which shows that nothing was
        // carried over from the 1 s frame.
        assertFalse(game.fixedStep(0.01f));
        assertTrue(game.fixedStep(0.01f));
        assertEquals(0.02f - 1 / 60f, game.physicsTimeLeft, 1e-6);
    }

    @Test
    public void checkCollisionMatchesWholeNamesOnly() {
        launch();
        tap(395, 315);
        fling(5, 0);
        for (int i = 0; i < 300 && !game.mGroundType.equals("Floor"); i++) {
            phone.frames(1);
        }
        // With the ball on the floor, "Floor" is expected at index 0 and "Ball" at index 1, while
        // the near spelling and the prefix checked here do not match.
        assertTrue(game.checkCollision("Floor", 0));
        assertTrue(game.checkCollision("Ball", 1));
        assertFalse(game.checkCollision("Ball", 0));
        assertFalse(game.checkCollision("Flour", 0));
        assertFalse(game.checkCollision("Floo", 0));
    }
}
