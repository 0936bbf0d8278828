package com.syromex.sdk.tasks;

import android.os.AsyncTask;

import com.jamster.retention.apps.android.core.baseutils.logging.Logger;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the ad SDK's click tracker: requests the click URL, so the ad server counts the
 * click, and keeps the address it redirects to (the click URL itself when it does not redirect).
 */
public class TriggerClickTracking extends AsyncTask<String, Void, String> {
    private String redirectUrl;

    @Override
    protected String doInBackground(String... clickUrls) {
        redirectUrl = clickUrls[0];
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(clickUrls[0]).openConnection();
            connection.setInstanceFollowRedirects(false);
            String location = connection.getResponseCode() / 100 == 3 ? connection.getHeaderField("Location") : null;
            connection.disconnect();
            if (location != null) {
                redirectUrl = new URL(new URL(clickUrls[0]), location).toString();
            }
        } catch (Exception e) {
            Logger.e("TriggerClickTracking", "click tracking failed", e);
        }
        return redirectUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
