/*
 * Implements those services on Android, handing UI work to the main thread through a Handler or
 * runOnUiThread. Score, high score and screen move between static fields of Basketball and a
 * private preferences file. Ad views exist only when mInApp differs from INAPP_NOOK, and the two
 * ad methods check that same condition first.
 */
package com.braravan.stickman.death.basketball;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import com.heyzap.sdk.HeyzapLib;
import com.syromex.sdk.AdvertisementType;
import com.syromex.sdk.view.MotilityView;

import java.util.ArrayList;
import java.util.List;

public class ActionResolverAndroid implements ActionResolver{
	static final int INAPP_NOOK = 3;
    /**
     * Selects the store build; its value 2 equals INAPP_SAMSUNG, not INAPP_NOOK, so the ad views
     * get created.
     */
    static int mInApp = 2;
    final int INAPP_GOOGLE = 1;
    final int INAPP_SAMSUNG = 2;
    MotilityView interstitalAdView;
    MotilityView mAdView;
    Context appContext;
    Activity mActivity;
    Handler uiThread;
    AlertDialog mDialog;
    boolean showHeyzapInstallSplash = false;

    public ActionResolverAndroid(Activity tActivity, Context tContext) {
    	// A Handler built without a Looper binds to the constructing thread; BasketballActivity
    	// constructs this in onCreate, so posted work runs on the main thread.
    	uiThread = new Handler();
    	appContext = tContext;
    	mActivity = tActivity;
    	if(mInApp != INAPP_NOOK) {
        	mAdView = new MotilityView(appContext);
        	interstitalAdView = new MotilityView(appContext);
		}
    }

	@Override
	public void showToast(final CharSequence toastMessage, final int duration) {
		uiThread.post(new Runnable() {
          @Override
          public void run() {
        	  Toast.makeText(appContext, toastMessage, duration).show();
          }
		});
	}

	@Override
	public void showAlertBox(final String alertBoxTitle, final String alertBoxMessage, final String alertBoxButtonText) {
		uiThread.post(new Runnable() {
          @Override
          public void run() {
            TextView view = new TextView(appContext);
            view.setText(alertBoxMessage);
            // A null listener still lets the button close the dialog; the message goes in a
            // TextView set as the dialog's view.
            mDialog = new AlertDialog.Builder(appContext).setPositiveButton(alertBoxButtonText, null).create();
    		mDialog.setTitle(alertBoxTitle);
    		mDialog.setView(view);
            mDialog.show();
          }
		});
	}
	
	@Override
	public void savePreferences() {
		// File name and keys must match loadPreferences; commit writes synchronously before
		// returning.
		SharedPreferences prefs = appContext.getSharedPreferences("stickmanbasketballscore", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("score", Basketball.mScore);
        editor.putInt("hiscore", Basketball.mHiScore);
        editor.putInt("screen", Basketball.mScreen);
        editor.commit();
	}

	@Override
	public void loadPreferences() {
		SharedPreferences prefs = appContext.getSharedPreferences("stickmanbasketballscore", Context.MODE_PRIVATE); 
		Basketball.mScore = prefs.getInt("score",0);
		Basketball.mHiScore = prefs.getInt("hiscore",0);
		Basketball.mScreen = prefs.getInt("screen",0);
		// A saved screen of 1 is restored as 3; any other value comes back unchanged.
		if (Basketball.mScreen == 1)
			Basketball.mScreen = 3;
	}

	@Override
	public void openFullscreenAd(String location) {
		if(mInApp != INAPP_NOOK) {
			mActivity.runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	            	List<AdvertisementType> adTypes = new ArrayList<AdvertisementType>();
					adTypes.add(AdvertisementType.BANNERFULLSIZE);
			        interstitalAdView.requestAd(null,adTypes,null);
	            }
	        });
		}
	}

	@Override
	public void showHiScoreTable() {
		uiThread.post(new Runnable() {
        public void run() {
        	HeyzapLib.showLeaderboards(appContext, "1V2");
        }
		});
	}

	@Override
	public void submitHiScore() {
		uiThread.post(new Runnable() {
        public void run() {
        	// Submits the high score, not the last score: a mHiScore of 42 is sent as "42" with
        	// the label "42 points", under the same board string as showHiScoreTable.
        	String score = Basketball.mHiScore+"";
    		HeyzapLib.submitScore(appContext, score, score+" points", "1V2");
        }
		});
	}

	@Override
	public void openUri(final String uri) {
		if(mInApp != INAPP_NOOK) {
			mActivity.runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	            	// Opens the URI in whatever app handles ACTION_VIEW, then requests a
	            	// rich-media ad on the interstitial view.
	            	mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	            	List<AdvertisementType> adTypes = new ArrayList<AdvertisementType>();
					adTypes.add(AdvertisementType.RICHMEDIA);
			        interstitalAdView.requestTestAd(null,adTypes,null);
	            }
	        });
		}
	}

	@Override
	public void dismissDialog() {
		uiThread.post(new Runnable() {
          @Override
          public void run() {
        	  // Reads the static splash dialog set in BasketballActivity.onCreate, so this must
        	  // not run before that; then loads Heyzap with showHeyzapInstallSplash, which is
        	  // false.
        	  BasketballActivity.mDialog.dismiss();
        	  HeyzapLib.load(appContext, showHeyzapInstallSplash);
          }
		});
	}
}
