package com.syromex.sdk.service;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.syromex.sdk.Advertisement;
import com.syromex.sdk.AdvertisementType;
import com.jamster.retention.apps.android.core.baseutils.logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * Stand-in for the ad SDK's ad loader: fetches the ad record from its URL over HTTP, one
 * "key=value" per line (type, clickurl, imagepath, iconlabel, adtext, videopath), then downloads
 * the banner image. A failed fetch or an answer without a known type gives no ad.
 */
public class RetrieveAdTask extends AsyncTask<URL, Void, Drawable> {
    private Advertisement retrievedAd;
    private Drawable banner;

    @Override
    protected Drawable doInBackground(URL... urls) {
        try {
            Properties record = new Properties();
            try (InputStream in = urls[0].openStream()) {
                record.load(in);
            }
            AdvertisementType type = AdvertisementType.byIdentifier(record.getProperty("type", ""));
            if (type == null) {
                return null;
            }
            retrievedAd = new Advertisement(type, record.getProperty("clickurl"), record.getProperty("imagepath"),
                    record.getProperty("iconlabel"), record.getProperty("adtext"), record.getProperty("videopath"));
            if (retrievedAd.getImagePath() != null && !retrievedAd.getImagePath().isEmpty()) {
                banner = downloadImage(retrievedAd.getImagePath());
            }
        } catch (Exception e) {
            Logger.e("RetrieveAdTask", "could not fetch advertisement", e);
        }
        return banner;
    }

    /** Downloads the image at this address. */
    public static Drawable downloadImage(String path) throws IOException {
        try (InputStream in = new URL(path).openStream()) {
            return Drawable.createFromStream(in, path);
        }
    }

    public Advertisement getRetrievedAd() {
        return retrievedAd;
    }

    public Drawable getBanner() {
        return banner;
    }
}
