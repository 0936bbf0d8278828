/*
 * Exercises MotilityView against a local AdServer: the query each request sends and, for each ad
 * type, what is shown, which listener callback fires and what a click opens. setUp() builds a
 * plain Activity, makes the advertiser's /target page openable, and initializes the view with a
 * listener that records "loaded" or "failed" in heard. Ads load off the main thread, so the
 * helpers poll with await(), idling the main looper between polls so that posted callbacks and
 * started activities appear. To make loads fail, tests change or remove entries in the server's
 * ads map, or stop the server.
 */
package com.syromex.sdk.view;

import static com.syromex.sdk.AdvertisementType.BANNERFULLSIZE;
import static com.syromex.sdk.AdvertisementType.BANNERSMALL;
import static com.syromex.sdk.AdvertisementType.DIALOGAD;
import static com.syromex.sdk.AdvertisementType.RICHMEDIA;
import static com.syromex.sdk.AdvertisementType.VIDEOAD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.syromex.sdk.AdServer;
import com.syromex.sdk.AdvertisementType;
import com.syromex.sdk.IMotilityAdvertisementListener;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MotilityViewTest {
    private AdServer server;
    private Activity activity;
    private MotilityView view;
    /**
     * Holds the callback names in the order they arrive; request() clears it before each ad, so
     * heard.get(0) belongs to that request.
     */
    private final List<String> heard = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The device's browser, for the advertiser's page.
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(server.base + "/target"));
        // Robolectric's package manager knows no activities unless they are added, so without this
        // entry nothing would resolve an ACTION_VIEW for the /target page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(page, new ResolveInfo());
        view = new MotilityView(activity);
        view.initialize(new IMotilityAdvertisementListener() {
            public void onAdLoaded() {
                heard.add("loaded");
            }

            public void onAdFailed() {
                heard.add("failed");
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 3000 polls 10 ms apart, about 30 s, idling the main looper each time so that work
        // posted from loader threads runs.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Requests an ad of one type and returns what the listener heard. */
    private String request(AdvertisementType type) throws InterruptedException {
        heard.clear();
        // Passes null keywords, null page id and a one-element type list.
        view.requestAd(null, Collections.singletonList(type), null);
        await(() -> !heard.isEmpty());
        return heard.get(0);
    }

    /** The ad requests, but for the banner refreshes that other tests' game activities go on making. */
    private List<Map<String, String>> adRequests(int count) throws InterruptedException {
        await(() -> adRequests().size() >= count);
        return adRequests();
    }

    private List<Map<String, String>> adRequests() {
        // Only /ad requests count, and small-banner requests without testmode are dropped because
        // game activities' refreshes send those, so a test's own small-banner request needs
        // testmode to be seen.
        return server.requests.stream().filter(uri -> uri.getPath().equals("/ad")).map(AdServer::query)
                .filter(query -> !query.get("adtypes").equals("bannersmall") || query.containsKey("testmode")).collect(Collectors.toList());
    }

    private static Intent started(Activity from) throws InterruptedException {
        // Waits until the activity has asked to start another one, then takes that intent off the
        // queue.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Checks the started AdvertisementActivity's extras, starts it and returns what it shows. */
    private ViewGroup shownAd(Activity from, AdvertisementType type) throws InterruptedException {
        Intent intent = started(from);
        assertEquals(AdvertisementActivity.class.getName(), intent.getComponent().getClassName());
        // The intent must carry the type's identifier and the /click URL, and the ad activity is
        // then built from it and its root layout returned.
        assertEquals(type.getIdentifier(), intent.getStringExtra("motilityNetworkAdType"));
        assertEquals(server.base + "/click", intent.getStringExtra("motilityNetworkAdUrl"));
        Activity ad = Robolectric.buildActivity(AdvertisementActivity.class, intent).setup().get();
        return (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
    }

    private boolean clicked() {
        // The server records a click as a request for /click with no query.
        return server.requests.contains(URI.create("/click"));
    }

    @Test
    public void requestsCarryTargetingData() throws Exception {
        // A normal request with keywords, two types and a page id, followed by a test request for
        // a small banner only.
        view.requestAd(Arrays.asList("car", "sport", "news"), Arrays.asList(DIALOGAD, RICHMEDIA), "menu");
        view.requestTestAd(null, Arrays.asList(BANNERSMALL), null);
        List<Map<String, String>> requests = adRequests(2);
        Map<String, String> ad = requests.get(0), testAd = requests.get(1);
        // Keywords and types are joined with commas, types by identifier in the given order; a
        // null page id is left out of the query, null keywords are sent empty, and testmode
        // appears only on test requests.
        assertEquals("YOUR_PUBLISHER_API_KEY", ad.get("publisherid"));
        assertEquals("car,sport,news", ad.get("keywords"));
        assertEquals("dialogad,richmedia", ad.get("adtypes"));
        assertEquals("menu", ad.get("pageid"));
        assertNull(ad.get("testmode"));
        assertEquals("true", testAd.get("testmode"));
        assertEquals("", testAd.get("keywords"));
        assertNull(testAd.get("pageid"));
    }

    @Test
    public void smallBannerShowsAndClickOpensRedirectTarget() throws Exception {
        assertEquals("loaded", request(BANNERSMALL));
        assertEquals(View.VISIBLE, view.getVisibility());
        // 300 is the width of the banner image the server serves.
        assertEquals(300, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        view.performClick();
        // The page opened is /target, while the server sees the click's own request for /click.
        assertEquals(server.base + "/target", started(activity).getDataString());
        assertTrue(clicked());
    }

    @Test
    public void richMediaShowsClickPage() throws Exception {
        assertEquals("loaded", request(RICHMEDIA));
        WebView web = (WebView) shownAd(activity, RICHMEDIA).getChildAt(0);
        // Rich media loads the click URL in a WebView, the ad's first child.
        assertEquals(server.base + "/click", shadowOf(web).getLastLoadedUrl());
    }

    /** Requests a full-size or video ad and returns what AdvertisementActivity shows, its image loaded. */
    private ViewGroup shownImageAd(AdvertisementType type) throws InterruptedException {
        assertEquals("loaded", request(type));
        ViewGroup ad = shownAd(activity, type);
        // The image loads after the activity has started, so it is awaited before returning.
        await(() -> ((ImageView) ad.getChildAt(0)).getDrawable() != null);
        return ad;
    }

    @Test
    public void fullSizeBannerShowsImageAndText() throws Exception {
        ViewGroup ad = shownImageAd(BANNERFULLSIZE);
        assertEquals("A bannerfullsize ad", ((TextView) ad.getChildAt(1)).getText().toString());
    }

    @Test
    public void videoAdShowsImageAndVideo() throws Exception {
        ViewGroup ad = shownImageAd(VIDEOAD);
        // A video ad plays the server's /video.mp4 in a VideoView next to its image.
        assertEquals(server.base + "/video.mp4", shadowOf((VideoView) ad.getChildAt(1)).getVideoURIString());
    }

    @Test
    public void videoAdWithoutVideoFails() throws Exception {
        // Without a video path, the load is expected to fail and no ad activity to start.
        server.ads.get("videoad").remove("videopath");
        assertEquals("failed", request(VIDEOAD));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void dialogAdShowsImageAndTextsAndOkOpensTarget() throws Exception {
        assertEquals("loaded", request(DIALOGAD));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view holds the image first and a group with the title and body texts
        // second.
        ViewGroup content = (ViewGroup) shadowOf(dialog).getView();
        assertNotNull(((ImageView) content.getChildAt(0)).getDrawable());
        ViewGroup texts = (ViewGroup) content.getChildAt(1);
        assertEquals("Play dialogad", ((TextView) texts.getChildAt(0)).getText().toString());
        assertEquals("A dialogad ad", ((TextView) texts.getChildAt(1)).getText().toString());
        // The positive button is expected to open /target and record a click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(server.base + "/target", started(activity).getDataString());
        assertTrue(clicked());
    }

    @Test
    public void dialogAdDeclineCancels() throws Exception {
        request(DIALOGAD);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        boolean[] cancelled = { false };
        // The negative button is expected to cancel, which fires this listener, closes the dialog
        // and sends no click.
        dialog.setOnCancelListener(d -> cancelled[0] = true);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);
        assertFalse(dialog.isShowing());
        assertFalse(clicked());
    }

    @Test
    public void noAdOrUnreachableServerFails() throws Exception {
        // Having no ad of the type on the server, and then having no server at all, both report
        // failed.
        server.ads.remove("bannersmall");
        assertEquals("failed", request(BANNERSMALL));
        server.stop();
        assertEquals("failed", request(DIALOGAD));
    }

    @Test
    public void nullOrEmptyTypeListAsksForAllTypes() throws Exception {
        // Null and empty type lists both ask for every type, in the order bannersmall, richmedia,
        // dialogad, bannerfullsize, videoad.
        view.requestAd(null, null, null);
        view.requestAd(null, new ArrayList<AdvertisementType>(), null);
        for (Map<String, String> request : adRequests(2)) {
            assertEquals("bannersmall,richmedia,dialogad,bannerfullsize,videoad", request.get("adtypes"));
        }
    }

    @Test
    public void missingBannerImageFails() throws Exception {
        // With both images pointed at /missing.png, both loads are expected to fail.
        server.ads.get("bannersmall").put("imagepath", server.base + "/missing.png");
        server.ads.get("dialogad").put("imagepath", server.base + "/missing.png");
        assertEquals("failed", request(BANNERSMALL));
        assertEquals("failed", request(DIALOGAD));
    }
}
