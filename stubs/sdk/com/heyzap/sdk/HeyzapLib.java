package com.heyzap.sdk;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Heyzap leaderboard service, which is not rebuilt here: it keeps each submitted
 * score's display text under its leaderboard in memory and shows a board's entries in a dialog.
 */
public class HeyzapLib {
    static final Map<String, List<String>> boards = new HashMap<String, List<String>>();
    static boolean loaded;

    public static void load(Context context, boolean showInstallSplash) {
        loaded = true;
    }

    public static void submitScore(Context context, String score, String displayText, String leaderboardId) {
        synchronized (boards) {
            if (!boards.containsKey(leaderboardId)) {
                boards.put(leaderboardId, new ArrayList<String>());
            }
            boards.get(leaderboardId).add(displayText);
        }
    }

    /** Shows the board on the calling thread, which must be the UI thread. */
    public static void showLeaderboards(Context context, String leaderboardId) {
        String[] entries;
        synchronized (boards) {
            List<String> board = boards.get(leaderboardId);
            entries = board == null ? new String[0] : board.toArray(new String[0]);
        }
        new AlertDialog.Builder(context).setTitle("Leaderboard " + leaderboardId).setItems(entries, null).show();
    }
}
