/*
 * Drives BasketballActivity's actionResolver under Robolectric and checks what each call leaves on
 * screen or in storage: a leaderboard dialog, a toast, an alert box, restored scores and a
 * dismissed splash. Each test starts from a freshly set-up activity made by launch(), calls the
 * resolver, then idles the main looper so that work queued for the UI thread runs before the
 * assertions. Scores and the screen are static fields on Basketball, so tests set and read them
 * directly, and they outlive any one activity.
 */
package com.braravan.stickman.death.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActionResolverAndroidTest {
    BasketballActivity activity;

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume, so actionResolver is ready
        // before any test runs.
        activity = Robolectric.buildActivity(BasketballActivity.class).setup().get();
    }

    @Test
    public void submittedHiScoreShowsOnTheLeaderboard() throws Exception {
        Basketball.mHiScore = 4200;
        // From another thread, as the game's render thread calls them.
        Thread game = new Thread(() -> {
            activity.actionResolver.submitHiScore();
            activity.actionResolver.showHiScoreTable();
        });
        // join() waits until both calls have returned, and only then does idling the main looper
        // run what they queued, so the dialog is up when it is fetched.
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        android.widget.ListAdapter entries = board.getListView().getAdapter();
        // The submitted hiscore is expected as the board's last row, written as the number
        // followed by " points".
        assertEquals("4200 points", entries.getItem(entries.getCount() - 1));
    }

    @Test
    public void toastShowsTheMessage() {
        // 0 is Toast.LENGTH_SHORT.
        activity.actionResolver.showToast("Nice shot", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Nice shot", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alertBoxShowsTheGivenTitleMessageAndButton() {
        activity.actionResolver.showAlertBox("Game Over", "You scored 42", "OK");
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Game Over", shadowOf(dialog).getTitle());
        // The message is read from the dialog's custom view, a TextView, not from a built-in
        // message field.
        assertEquals("You scored 42", ((TextView) shadowOf(dialog).getView()).getText().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void scoresAndScreenSurviveARestart() {
        Basketball.mScore = 1500;
        Basketball.mHiScore = 9000;
        Basketball.mScreen = 1;
        activity.actionResolver.savePreferences();
        // Zeroing the statics before the restart makes the checks prove that the values came back
        // from the saved preferences and not from memory.
        Basketball.mScore = Basketball.mHiScore = Basketball.mScreen = 0;

        BasketballActivity restarted = Robolectric.buildActivity(BasketballActivity.class).setup().get();
        restarted.actionResolver.loadPreferences();
        assertEquals(1500, Basketball.mScore);
        assertEquals(9000, Basketball.mHiScore);
        // Screen 1 is saved but 3 comes back: a reloaded game is expected to reopen on screen 3,
        // the screen the pause button leads to in GameTest.
        assertEquals(3, Basketball.mScreen);
    }

    @Test
    public void dismissDialogClosesTheSplash() {
        // mDialog is static, so this is the splash shown by this test's own launch.
        assertTrue(BasketballActivity.mDialog.isShowing());
        activity.actionResolver.dismissDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BasketballActivity.mDialog.isShowing());
    }
}
