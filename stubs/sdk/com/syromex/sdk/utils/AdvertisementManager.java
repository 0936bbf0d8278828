package com.syromex.sdk.utils;

import android.content.Context;
import android.os.Build;

import com.syromex.sdk.AdvertisementType;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the ad SDK's request builder. Ad requests go to the base address in the system
 * property "syromex.ad.server", which points at this machine unless it is set.
 */
public class AdvertisementManager {
    public static final String SERVER_SETTING = "syromex.ad.server";

    public static List<NameValuePair> getDeviceTargetingData(Context context, String publisherId) {
        List<NameValuePair> data = new ArrayList<NameValuePair>();
        data.add(new BasicNameValuePair("publisherid", publisherId == null ? "" : publisherId));
        data.add(new BasicNameValuePair("package", context.getPackageName()));
        data.add(new BasicNameValuePair("device", Build.MODEL));
        data.add(new BasicNameValuePair("os", Build.VERSION.RELEASE));
        data.add(new BasicNameValuePair("lang", Locale.getDefault().getLanguage()));
        return data;
    }

    /** The requested types, in order, as one comma-separated "adtypes" parameter. */
    public static List<NameValuePair> getAdTypeTargetingData(List<AdvertisementType> types) {
        StringBuilder identifiers = new StringBuilder();
        for (AdvertisementType type : types) {
            if (identifiers.length() > 0) {
                identifiers.append(',');
            }
            identifiers.append(type.getIdentifier());
        }
        List<NameValuePair> data = new ArrayList<NameValuePair>();
        data.add(new BasicNameValuePair("adtypes", identifiers.toString()));
        return data;
    }

    public static String combineParamsAndUrl(List<NameValuePair> params) {
        StringBuilder url = new StringBuilder(System.getProperty(SERVER_SETTING, "http://localhost:8080/ad"));
        char separator = '?';
        for (NameValuePair param : params) {
            url.append(separator).append(URLEncoder.encode(param.getName(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), StandardCharsets.UTF_8));
            separator = '&';
        }
        return url.toString();
    }
}
