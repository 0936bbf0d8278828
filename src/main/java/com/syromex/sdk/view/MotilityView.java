/*
 * An ImageView that asks a server for an advertisement and renders it according to the banner type
 * the server returns. A public request method first normalises the ad types. The private requestAd
 * then assembles name/value parameters (device targeting, ad types, comma-joined keywords, test
 * flag, page id), builds a URL and starts a RetrieveAdTask while hiding the view. When the task
 * completes, showAdvertisement dispatches on the type: small banners are drawn in this view,
 * dialog ads open an AlertDialog, and rich media, full-size and video ads launch
 * AdvertisementActivity when their fields are present. Outcomes reach the listener given to
 * initialize through provideCallback, so initialize should be called before any request.
 */
package com.syromex.sdk.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jamster.retention.apps.android.core.baseutils.logging.Logger;
import com.syromex.sdk.Advertisement;
import com.syromex.sdk.AdvertisementType;
import com.syromex.sdk.IMotilityAdvertisementListener;
import com.syromex.sdk.service.RetrieveAdTask;
import com.syromex.sdk.tasks.TriggerClickTracking;
import com.syromex.sdk.utils.AdvertisementManager;
import com.syromex.sdk.utils.MotilityDBAdapter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * State is kept per view instance: an ad slot reachable through the getter and setter, the
 * listener, and the most recent retrieval task, which each new request overwrites with a fresh
 * task.
 */
public class MotilityView extends ImageView {
    private static final String TAG = MotilityView.class.getSimpleName();
    private static final String TERMS = "http://www.sdk-terms.example/sdk/terms.txt";

    /**
     * Only the getter and setter touch this field; the retrieval path hands the task's ad straight
     * to showAdvertisement, whose parameter of the same name shadows it.
     */
    private Advertisement retrievedAd;
    /**
     * Read by both terms dialog buttons to repeat a request with the saved keywords, ad types,
     * page id and test flag, so it must be set before either button can be pressed.
     */
    private CallBackData callback;

    /**
     * Receives onAdLoaded or onAdFailed from provideCallback; while it is null, results only
     * produce an error log line.
     */
    private IMotilityAdvertisementListener callbackListener;

    // Task
    private RetrieveAdTask retrieveAdTask;

    /**
     * The three constructors mirror ImageView's, so the view can be created in code or inflated
     * from a layout with attributes and a default style.
     */
    public MotilityView(Context context) {
        super(context);
    }

    public MotilityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MotilityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Advertisement getAdToBeShown() {
        return retrievedAd;
    }

    public void setAdToBeShown(Advertisement targetAd) {
        this.retrievedAd = targetAd;
    }

    /**
     * Sets the listener needed for delivering callbacks.
     *
     * @param callbackListener
     */
    public void initialize(IMotilityAdvertisementListener callbackListener) {
        // Replaces any earlier listener; passing null sends later results to the error log instead
        // of a callback.
        this.callbackListener = callbackListener;
    }

    /**
     * @param keywords
     * @param adTypes
     * @param pageIdentifier
     */
    public void requestTestAd(List<String> keywords, List<AdvertisementType> adTypes, String pageIdentifier) {
        // The debug page id switches logging on before the request is built; requestAd tests the
        // same id again and, because of it, leaves logging on after the request line is written.
        if (!TextUtils.isEmpty(pageIdentifier) && pageIdentifier.equals("Motility-TestApp-Debugmode")) {
            Logger.startLogging();
        }

        // Test requests differ from requestAd only in the true flag, which adds testmode=true to
        // the parameters and controls logging.
        preparefilteredAdRequest(keywords, adTypes, pageIdentifier, true);
    }

    public void requestAd(List<String> keywords, List<AdvertisementType> adTypes, String pageIdentifier) {
        preparefilteredAdRequest(keywords, adTypes, pageIdentifier, false);
    }

    private void preparefilteredAdRequest(List<String> keywords, List<AdvertisementType> adTypes, String pageIdentifier, Boolean testmode) {
        List<AdvertisementType> requestAdTypes = new ArrayList<AdvertisementType>();
        // A null or empty list means no filter: every AdvertisementType constant is copied in
        // declaration order. A non-empty list is copied too, so later changes to the caller's list
        // do not reach the request.
        if (adTypes == null || adTypes.isEmpty()) {
            // Setting all AdvertisementType
            for (AdvertisementType t : AdvertisementType.values()) {
                requestAdTypes.add(t);
            }
        } else {
            requestAdTypes.addAll(adTypes);
        }

        // The tracking flag is null on this path; only the terms dialog buttons pass an explicit
        // true or false.
        requestAd(keywords, requestAdTypes, pageIdentifier, testmode, null);
    }

    @SuppressWarnings("deprecation")
    private void requestAd(List<String> keywords, List<AdvertisementType> adTypes, String pageIdentifier, Boolean testmode, Boolean trackingallowed) {
        // Empty when the context is not an Activity, and null when the manifest lacks the
        // publisher meta-data entry.
        String appIdentifier = readPublisherIdByMetaData();

        // Accumulates one log line that records the parameters and ends with whether the URL could
        // be built.
        StringBuilder commonLoggingData = new StringBuilder("Motility - Advertisement Request for ");
        List<NameValuePair> requestAdData = new ArrayList<NameValuePair>();

        // Getting Device Targeting Data from Manager
        requestAdData.addAll(AdvertisementManager.getDeviceTargetingData(getContext(), appIdentifier));

        // Getting AdTypeData from Manager
        requestAdData.addAll(AdvertisementManager.getAdTypeTargetingData(adTypes));

        // Setting keywords
        StringBuilder keywordString = new StringBuilder();
        if (keywords != null && keywords.size() > 0) {
            int counter = 1;
            // The counter is the 1-based position of the current keyword, so a comma follows every
            // keyword except the last. For ["car","bike"] the first pass appends car and a comma
            // because 2 > 1; the second appends bike alone because 2 > 2 is false, which gives
            // car,bike.
            for (String keyword : keywords) {
                keywordString.append(keyword);
                if (keywords.size() > counter) {
                    keywordString.append(',');
                }
                counter++;
            }
        }
        // The keywords parameter is added unconditionally, with an empty value when the list is
        // null or empty.
        requestAdData.add(new BasicNameValuePair("keywords", keywordString.toString()));

        // Setting Testmode
        if (testmode) {
            // In test mode the debug page id also turns logging on here, repeating what
            // requestTestAd has already done for the same id.
            requestAdData.add(new BasicNameValuePair("testmode", "true"));
            if (!TextUtils.isEmpty(pageIdentifier) && pageIdentifier.equals("Motility-TestApp-Debugmode")) {
                Logger.startLogging();
            }
        }

        // Setting PID
        if (!TextUtils.isEmpty(pageIdentifier)) {
            // pageid is left out entirely for a null or empty page identifier rather than being
            // sent with an empty value.
            requestAdData.add(new BasicNameValuePair("pageid", pageIdentifier));
        }

        // Send request
        try {
            // The parameters are appended before sending, so the log shows them whether or not the
            // URL builds.
            commonLoggingData.append(requestAdData);
            // Throws before any task starts when the combined URL is malformed. In that case the
            // view keeps its current visibility, and the listener gets onAdFailed from the catch
            // block.
            createAdByReturnType(requestAdData);
            commonLoggingData.append(" was send to SyroMex Service.");
        } catch (MalformedURLException e) {
            commonLoggingData.append(" was not send to SyroMex Service.");
            provideCallback(false);
        }

        // Logging
        if (testmode && !Logger.isLocalLoggingEnabled()) {
            // In test mode logging is forced on just long enough to write the request line. It is
            // switched off again below unless the debug page id asked for it to stay on.
            Logger.startLogging();
        } // end.if
        Logger.i(TAG, commonLoggingData.toString());

        // Disable Logger
        if (testmode) {
            if (TextUtils.isEmpty(pageIdentifier) || !pageIdentifier.equals("Motility-TestApp-Debugmode")) {
                Logger.stopLogging();
            } // end.if
        } // end.if
    }

    /**
     * This method must be called, after an ad was created. Otherwise, the connected activity instance of MotilityView will get no callbacks.
     *
     * @param succeed
     */
    private void provideCallback(boolean succeed) {
        // Either onAdLoaded or onAdFailed is chosen by the flag; without a listener the outcome is
        // lost except for the error log entry.
        if (callbackListener != null) {
            if (succeed) {
                this.callbackListener.onAdLoaded();
            } else {
                callbackListener.onAdFailed();
            }
        } else {
            Logger.e(TAG, "Motility - could not found any CallbackListener");
        } // end.if
    }

    /**
     * Reads the publisher key from the application's manifest meta-data. Only an Activity context
     * is consulted; for any other context the initial empty string is returned unchanged.
     */
    private String readPublisherIdByMetaData() {
        String appIdentifier = "";
        if (getContext() instanceof Activity) {
            ApplicationInfo ai;
            try {
                ai = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = null;
                if (ai != null) {
                    bundle = ai.metaData;
                }
                if (bundle != null) {
                    // Bundle.getString returns null when the key is absent, so the result can be
                    // null as well as empty.
                    appIdentifier = bundle.getString("com.syromex.sdk.publisher_api_key");
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A NameNotFoundException for the app's own package keeps the empty default and
                // logs which meta-data key to configure.
                Logger.e(TAG, "Motility - PublisherId not configured - missing value for meta-data \"com.syromex.sdk.publisher_api_key\"");
            }
        }

        return appIdentifier;
    }

    /**
     * @deprecated This method is not supported anymore.
     */
    @Deprecated
    public void initializeTestService(int testKey, int period) {
    }

    /**
     * @deprecated This method is not supported anymore.
     *
     * @param adCount
     */
    @Deprecated
    public void initializePushService(int adCount) {
    }

    private void setStandardBanner(String url, Drawable banner) {
        // Makes the view visible again after createAdByReturnType hid it; a null drawable leaves
        // the view hidden and only logs a warning.
        if (banner != null) {
            // Show IMG
            setImageDrawable(banner);
            setVisibility(View.VISIBLE);
        } else {
            Logger.w(TAG, "Motility - No Advertisement Drawable for Standard Banner");
        }
    }

    /**
     * Create ad by Return Type
     *
     * @param params
     * @throws java.net.MalformedURLException
     */
    private void createAdByReturnType(List<NameValuePair> params) throws MalformedURLException {
        // combineParamsAndUrl joins the parameters onto the service address; constructing the URL
        // object validates the result and can throw MalformedURLException back to requestAd.
        URL urlToGetAdvertisment = new URL(AdvertisementManager.combineParamsAndUrl(params));
        // Hidden while loading. Only the small-banner path makes it visible again, so for dialog
        // and activity ad types the view stays gone.
        setVisibility(View.GONE);

        // Anonymous subclass that routes completion back to this view: after the base
        // onPostExecute runs, the task's parsed ad and its banner drawable go to
        // showAdvertisement. The drawable comes from getBanner, not from the result argument.
        retrieveAdTask = new RetrieveAdTask() {
            @Override
            protected void onPostExecute(Drawable result) {
                super.onPostExecute(result);
                showAdvertisement(getRetrievedAd(), getBanner());
            } // end.onPostExecution
        };

        retrieveAdTask.execute(urlToGetAdvertisment);
    }

    private void showAdvertisement(Advertisement retrievedAd, Drawable banner) {
        // A missing ad object or banner type counts as a failure before any dispatch, so the
        // switch below never sees a null type.
        if (retrievedAd == null || retrievedAd.getBannerType() == null) {
            // No Advertisement Object could be created
            provideCallback(false);
            Logger.e(TAG, "Motility - no advertisement found");
        } else {
            switch (retrievedAd.getBannerType()) {
                case BANNERSMALL:
                    Logger.i(TAG, "Motility - create BANNERSMALL");
                    createBannerSmall(retrievedAd, banner);
                    break;
                case RICHMEDIA:
                    Logger.i(TAG, "Motility - create Richmedia");
                    createRichMediaBanner(retrievedAd);
                    break;
                case DIALOGAD:
                    Logger.i(TAG, "Motility - create DIALOGAD");
                    createDialogAd(retrievedAd, banner);
                    break;
                case BANNERFULLSIZE:
                    Logger.i(TAG, "Motility - create FullsizeBanner");
                    createFullsizeBanner(retrievedAd);
                    break;
                case VIDEOAD:
                    Logger.i(TAG, "Motility - create Video Advertisement");
                    createVideoAd(retrievedAd);
                    break;
                default:
                    // AdvertisementType constants without a case above end up here and are
                    // reported as failures.
                    Logger.i(TAG, "Motility - AdvertisementType (" + retrievedAd.getBannerType().getIdentifier()
                            + ") is not defined for AdvertisementActivity");
                    provideCallback(false);
                    break;
            } // end.Switch
        } // end.if
    }

    /**
     * Create Banner (small)
     */
    private void createBannerSmall(Advertisement myAdToShow, Drawable banner) {
        // only targeted on BannerAdvertisement
        if (myAdToShow == null || banner == null || myAdToShow.getImagePath() == null || TextUtils.isEmpty(myAdToShow.getImagePath())) {
            // A small banner needs both a non-empty image path and the downloaded drawable; if
            // either is missing the request fails and the view stays hidden.
            Logger.w(TAG, "Motility - could not create banner advertisement.");
            provideCallback(false);
        } else {
            setStandardBanner(myAdToShow.getImagePath(), banner);
            // Success is reported as soon as the drawable is set, before any click handling is
            // attached.
            provideCallback(true);

            final String bannerTarget = myAdToShow.getClickUrl();
            // With a null or empty click URL the banner is shown, but no new click listener is
            // attached.
            if (bannerTarget != null && bannerTarget.length() > 0) {
                setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The tracking task receives the click URL and, once finished, exposes the
                        // redirect target through getRedirectUrl; the view intent fires only after
                        // that, so tracking always comes before navigation.
                        TriggerClickTracking task = new TriggerClickTracking() {
                            @Override
                            protected void onPostExecute(String result) {
                                super.onPostExecute(result);
                                String redirectUrl = getRedirectUrl();
                                triggerClickIntent(redirectUrl);
                            } // end.onPostExecution
                        };
                        task.execute(bannerTarget);
                    } // end.onClick

                    // FLAG_ACTIVITY_NEW_TASK is required by Android when starting an activity from
                    // a non-Activity context. The queryIntentActivities check skips startActivity
                    // when no app can handle the URI, which would otherwise throw
                    // ActivityNotFoundException.
                    private void triggerClickIntent(String redirectTarget) {
                        Logger.d(TAG, "Motility - advertisement successful clicked and redirected");
                        // trigger Intent
                        Intent targetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectTarget));
                        if (!(getContext() instanceof Activity)) {
                            targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } // end.if
                        // start Intent
                        if (getContext().getPackageManager().queryIntentActivities(targetIntent, 0).size() > 0) {
                            getContext().startActivity(targetIntent);
                        } // end.if
                    } // end.triggerClickIntent
                });
            } // end.if
        } // end.if
    }

    /**
     * Create Richmedia
     */
    private void createRichMediaBanner(Advertisement myAdToShow) {
        // Rich media needs only a non-empty click URL and an Activity context. The type identifier
        // and URL travel to AdvertisementActivity as intent extras.
        if (myAdToShow != null && !TextUtils.isEmpty(myAdToShow.getClickUrl()) && getContext() instanceof Activity) {
            Intent targetIntent = new Intent(getContext(), AdvertisementActivity.class);
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            targetIntent.putExtra("motilityNetworkAdType", AdvertisementType.RICHMEDIA.getIdentifier());
            targetIntent.putExtra("motilityNetworkAdUrl", myAdToShow.getClickUrl());

            // Success is reported before startActivity, so the listener hears onAdLoaded even if
            // launching the activity fails afterwards.
            provideCallback(true);
            getContext().startActivity(targetIntent);
        } else {
            Logger.w(TAG, "Motility - could not create richmedia advertisement.");
            provideCallback(false);
        } // end.if
    }

    /**
     * Create Banner (full size)
     */
    private void createFullsizeBanner(Advertisement myAdToShow) {
        // Full-size banners also require a non-empty image path. The ad text is passed as an extra
        // without any check, so it may be null or empty.
        if (myAdToShow != null && !TextUtils.isEmpty(myAdToShow.getClickUrl()) && !TextUtils.isEmpty(myAdToShow.getImagePath()) && getContext() instanceof Activity) {
            Intent targetIntent = new Intent(getContext(), AdvertisementActivity.class);
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            targetIntent.putExtra("motilityNetworkAdType", AdvertisementType.BANNERFULLSIZE.getIdentifier());
            targetIntent.putExtra("motilityNetworkAdUrl", myAdToShow.getClickUrl());
            targetIntent.putExtra("motilityNetworkAdImgPath", myAdToShow.getImagePath());
            targetIntent.putExtra("motilityNetworkAdText", myAdToShow.getAdText());

            provideCallback(true);
            getContext().startActivity(targetIntent);
        } else {
            Logger.w(TAG, "Motility - could not create Banner (full size).");
            provideCallback(false);
        } // end.if
    }

    /**
     * Create video ad
     */
    private void createVideoAd(Advertisement myAdToShow) {
        // Video ads need all three of click URL, image path and video path to be non-empty, plus
        // an Activity context; any gap reports a failure.
        if (myAdToShow != null && !TextUtils.isEmpty(myAdToShow.getClickUrl()) && !TextUtils.isEmpty(myAdToShow.getImagePath()) && !TextUtils.isEmpty(myAdToShow.getVideoPath())
                && getContext() instanceof Activity) {
            Intent targetIntent = new Intent(getContext(), AdvertisementActivity.class);
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            targetIntent.putExtra("motilityNetworkAdType", AdvertisementType.VIDEOAD.getIdentifier());
            targetIntent.putExtra("motilityNetworkAdUrl", myAdToShow.getClickUrl());
            targetIntent.putExtra("motilityNetworkAdImgPath", myAdToShow.getImagePath());
            targetIntent.putExtra("motilityNetworkAdVideoPath", myAdToShow.getVideoPath());

            provideCallback(true);
            getContext().startActivity(targetIntent);
        } else {
            Logger.w(TAG, "Motility - could not create video advertisement.");
            provideCallback(false);
        } // end.if
    }

    /**
     * Create Dialog Advertisement
     */
    private void createDialogAd(Advertisement myAdToShow, Drawable banner) {
        // A dialog ad needs an Activity context, which is used to build its views and the dialog,
        // plus the downloaded drawable. The image path is checked separately below.
        if (myAdToShow != null && getContext() instanceof Activity && banner != null) {
            Activity activity = (Activity) getContext();

            // Get values from the advertisement
            final String url = myAdToShow.getClickUrl();
            final String imgpath = myAdToShow.getImagePath();
            final String adTitle = myAdToShow.getIconLabel();
            final String adDescription = myAdToShow.getAdText();

            // Don't allow to create a Advertisement Dialog without an image
            if (!TextUtils.isEmpty(imgpath)) {

                // Creating Parent Layout for TitleText, Image-path and DescriptionText
                LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // One MATCH_PARENT by WRAP_CONTENT params object is shared by the parent, the
                // image and both text views. The text area gets its own params instead, so its
                // margins do not spread to the others.
                LinearLayout parentLayout = new LinearLayout(activity);
                parentLayout.setOrientation(LinearLayout.VERTICAL);
                parentLayout.setLayoutParams(layout);

                // Creating Image Area
                ImageView imageView = new ImageView(activity);
                imageView.setPadding(2, 5, 2, 5);
                imageView.setLayoutParams(layout);
                imageView.setImageDrawable(banner);
                parentLayout.addView(imageView);

                // Creating Text Area
                {
                    // Title and description sit in their own vertical layout below the image; each
                    // is added only when non-empty, so a dialog may show the image alone.
                    LinearLayout txtArea = new LinearLayout(activity);
                    txtArea.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layout2.setMargins(2, 2, 2, 2);
                    txtArea.setLayoutParams(layout2);

                    // Adding Text for Title (if is set)
                    if (!TextUtils.isEmpty(adTitle)) {
                        TextView textViewTitle = new TextView(activity);
                        textViewTitle.setLayoutParams(layout);
                        textViewTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                        textViewTitle.setTypeface(null, Typeface.BOLD);
                        textViewTitle.setTextColor(Color.WHITE);
                        textViewTitle.setText(adTitle);
                        textViewTitle.setVisibility(View.VISIBLE);
                        txtArea.addView(textViewTitle);
                    } // end.if

                    // Adding Text for Description (if is set)
                    if (!TextUtils.isEmpty(adDescription)) {
                        TextView textViewDescription = new TextView(activity);
                        textViewDescription.setLayoutParams(layout);
                        textViewDescription.setGravity(Gravity.CENTER_HORIZONTAL);
                        textViewDescription.setTypeface(null, Typeface.ITALIC);
                        textViewDescription.setTextColor(Color.WHITE);
                        textViewDescription.setVisibility(View.VISIBLE);
                        textViewDescription.setText(adDescription);
                        txtArea.addView(textViewDescription);
                    } // end.if

                    // Adding Text Area to Parent Layout
                    parentLayout.addView(txtArea);
                }

                // Creating Dialog
                AlertDialog.Builder imageDialog;
                // Builds above API 11 get the Holo dark builder. Older builds get a default
                // builder, and the content gets a dark background instead, so the white text stays
                // readable in both cases.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    Logger.d(TAG, "Motility - new DialogStyle");
                    imageDialog = createDialogNewStyle(activity);
                } else {
                    Logger.d(TAG, "Motility - old DialogStyle");
                    imageDialog = new AlertDialog.Builder(activity);
                    parentLayout.setBackgroundResource(android.R.color.background_dark);
                } // end.if

                // ************************** BUTTON HANDLING ****************************************************************
                // now set the Parent Layout with its children to the Builder
                imageDialog.setView(parentLayout);
                // Setting OK Button Action
                if (!TextUtils.isEmpty(url)) {
                    // OK is added only when the ad has a click URL; DECLINE is added in every case
                    // and only cancels the dialog.
                    imageDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            TriggerClickTracking task = new TriggerClickTracking() {
                                @Override
                                protected void onPostExecute(String result) {
                                    super.onPostExecute(result);
                                    String redirectUrl = getRedirectUrl();
                                    triggerClickIntent(redirectUrl);
                                }

                            };
                            // The dialog is dismissed right after the tracking task starts,
                            // without waiting for the redirect. The redirect intent later uses
                            // this view's context, not the dialog's.
                            task.execute(url);

                            dialog.dismiss();
                        }

                        private void triggerClickIntent(String redirectTarget) {
                            Logger.d(TAG, "Motility - advertisement successful clicked and redirected");
                            // trigger Intent
                            Intent targetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectTarget));
                            if (!(getContext() instanceof Activity)) {
                                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } // end.if
                            // start Intent
                            if (getContext().getPackageManager().queryIntentActivities(targetIntent, 0).size() > 0) {
                                getContext().startActivity(targetIntent);
                            } // end.if
                        } // end.triggerClickIntent
                    }); // end.setPositiveButton
                } // end.if

                // Cancel-Button
                imageDialog.setNegativeButton("DECLINE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                // ************************** BUTTON HANDLING ENDE*************************************************************

                // Create Dialog
                try {
                    // Success is reported before the dialog is built, so if create or show throws,
                    // the listener receives onAdLoaded followed by onAdFailed.
                    provideCallback(true);
                    imageDialog.create();
                    imageDialog.show();
                } catch (Exception ex) {
                    Logger.e(TAG, "Could not create Dialog", ex);
                    provideCallback(false);
                } // end.catch
            } else {
                // An empty image path fails here without the warning that the outer branch logs.
                provideCallback(false);
            } // end.if
        } else {
            Logger.w(TAG, "Motility - could not create dialog advertisement.");
            provideCallback(false);
        } // end.if
    }

    /**
     * Asks the user to accept the terms and stores the answer. For requests that are not service
     * requests, it then repeats the ad request from the saved callback data, using the answer as
     * the tracking flag.
     */
    private void createTermsDialog(String message) {

        String messageToBeShown;
        // A null or empty message falls back to the built-in notice text.
        if (TextUtils.isEmpty(message)) {
            messageToBeShown = "This is a free, ad-supported application! Thank you for downloading! Please read carefully. Our advertising partner, Motility GmbH, may place ads within applications, in the notification tray and on the home screen of your device. Motility gathers certain data as permitted by you in the previous screen. When you click on ads served by Motility, you will typically be directed to a third party web page. We may pass certain of your information to such third parties that may include your email address, phone number and a list of your installed apps. You can learn more about how Motility collects, uses and shares your information and how you can control your information, please refer to Motility’s Privacy Policy.";
        } else {
            messageToBeShown = message;
        }

        // The cast requires the view's context to be an Activity; any other context throws
        // ClassCastException here, before a dialog exists.
        Activity activity = (Activity) getContext();

        SpannableString stringWithLinks = new SpannableString(messageToBeShown);
        // Linkify turns web addresses in the text into URL spans. They only respond to taps once
        // the message view gets a LinkMovementMethod after show.
        Linkify.addLinks(stringWithLinks, Linkify.WEB_URLS); // add links to the string

        AlertDialog.Builder termsCheckDialog;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            Logger.d(TAG, "Motility - new DialogStyle");
            termsCheckDialog = createDialogNewStyle(activity);
        } else {
            Logger.d(TAG, "Motility - old DialogStyle");
            termsCheckDialog = new AlertDialog.Builder(activity);
        } // end.if

        // Setting Dialog Title
        termsCheckDialog.setTitle("Privacy Policy & Advertising Terms");
        // Setting Dialog Message
        termsCheckDialog.setMessage(stringWithLinks);
        // Setting Icon to Dialog
        termsCheckDialog.setIcon(android.R.drawable.ic_dialog_info);

        // Setting True Button
        termsCheckDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            // The choice is persisted under the terms.checked key. A fresh adapter is opened,
            // written and closed on each click, in that order.
            public void onClick(DialogInterface dialog, int which) {

                // Save True in DB
                MotilityDBAdapter dbAccess = new MotilityDBAdapter(getContext());
                dbAccess.open();
                dbAccess.writeBoolean(true, "terms.checked");
                dbAccess.close();

                // request ad
                if (!callback.isServiceRequest()) {
                    // OK passes true as the tracking flag and DECLINE passes false; otherwise the
                    // two handlers are the same. Both dismiss the dialog after the new request has
                    // been issued.
                    requestAd(callback.getKeywords(), callback.getAdTypes(), callback.getPID(), callback.getTestmode(), true);
                }

                dialog.dismiss();
            }
        });

        // Setting False Button
        termsCheckDialog.setNegativeButton("DECLINE", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Save False in DB
                MotilityDBAdapter dbAccess = new MotilityDBAdapter(getContext());
                dbAccess.open();
                dbAccess.writeBoolean(false, "terms.checked");
                dbAccess.close();

                // request ad
                if (!callback.isServiceRequest()) {
                    requestAd(callback.getKeywords(), callback.getAdTypes(), callback.getPID(), callback.getTestmode(), false);
                }

                dialog.dismiss();
            }
        });

        // Create Dialog
        try {
            // The message TextView is looked up only after show, once the dialog's content views
            // exist to be found.
            AlertDialog d = termsCheckDialog.create();
            d.show();
            // Making the link clickable.
            ((TextView) d.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception ex) {

        } // end.catch
    }

    // Android SDK 11
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private AlertDialog.Builder createDialogNewStyle(Activity activity) {
        // The two-argument Builder constructor and THEME_HOLO_DARK are available from API 11. The
        // annotations only silence lint; both callers check SDK_INT first.
        return new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_DARK);
    }
}
