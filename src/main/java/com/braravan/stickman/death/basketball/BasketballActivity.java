/*
 * Builds the game screen: a fullscreen window holding the libGDX game view in a RelativeLayout,
 * with a banner ad view at the bottom refreshed by a Timer every minute. It then shows a
 * non-cancelable fullscreen splash dialog with an image, kept in a static field so
 * ActionResolverAndroid.dismissDialog can close it.
 */
package com.braravan.stickman.death.basketball;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.syromex.sdk.AdvertisementType;
import com.tapjoy.TapjoyConnect;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BasketballActivity extends AndroidApplication {

    float SCALE;
	int valuePixelsWidth, valuePixelsHeight;
	static View gameView;
	/**
	 * Static so ActionResolverAndroid.dismissDialog can close the splash without a reference to
	 * this activity.
	 */
	static Dialog mDialog;
	Timer myTimer;
	MyTimerTask myTimerTask;
	ActionResolverAndroid actionResolver;
	static RelativeLayout layout;
	/**
	 * Reused: first for the banner's size and placement, then for the splash image.
	 */
	static RelativeLayout.LayoutParams adParams;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        TapjoyConnect.requestTapjoyConnect(this,"YOUR_TAPJOY_APP_ID","YOUR_TAPJOY_SECRET_KEY");
        
        // Window features must be requested before content is set, which happens at setContentView
        // below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
         
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        
        // Create action resolver
        actionResolver = new ActionResolverAndroid(this, this);
        
        // Create the game
        gameView = initializeForView(new Basketball(actionResolver, null));
        
        //Add the games view to the layout
        layout = new RelativeLayout(this);
        // Added first, so later children such as the banner are drawn over the game.
        layout.addView(gameView);
        
        //Set up the banner ad
        SCALE = getResources().getDisplayMetrics().density;
        // The +0.5 rounds to the nearest pixel before the cast truncates: at density 2.0, 300 dp
        // gives 600.5, so 600 px, and 50 dp gives 100 px.
        valuePixelsWidth = (int) (300 * SCALE + 0.5f);
        valuePixelsHeight = (int) (50 * SCALE + 0.5f);
        adParams = new RelativeLayout.LayoutParams(valuePixelsWidth, valuePixelsHeight);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        adParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        
        // Same condition as in ActionResolverAndroid's constructor; under INAPP_NOOK mAdView is
        // null and no timer starts.
        if(ActionResolverAndroid.mInApp != ActionResolverAndroid.INAPP_NOOK) {
        	layout.addView(actionResolver.mAdView, adParams);
        	List<AdvertisementType> adTypes = new ArrayList<AdvertisementType>();
            adTypes.add(AdvertisementType.BANNERSMALL);
            actionResolver.mAdView.requestAd(null,adTypes,null);
        	//Refresh the banner ad every minute
        	myTimer = new Timer();
        	myTimerTask = new MyTimerTask();
        	// With a delay of 0 the first tick fires at once, right after the request above; later
        	// ticks follow every 60000 ms.
        	myTimer.scheduleAtFixedRate(myTimerTask, 0, 60000);
        }
        
        //Add game view Set Layout as main view
        setContentView(layout);
        
        //Create the splash screen
        adParams = null;
        // Splash height is 309 dp; at density 1.5 that is 464.0, so 464 px.
        valuePixelsHeight = (int) (309 * SCALE + 0.5f);
        adParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, valuePixelsHeight);
        adParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        adParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        RelativeLayout myLayout = new RelativeLayout(this);
        ImageView img = new ImageView(this);
        img.setImageDrawable(getResources().getDrawable(R.drawable.robot15));
        myLayout.addView(img, adParams);
        
        mDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Not cancelable, so the back key leaves it up; it closes through dismissDialog or
        // onDestroy.
        mDialog.setCancelable(false);
        mDialog.setContentView(myLayout);
        mDialog.show();
    }

	@Override
	protected void onStart() {
	    super.onStart();
	}

	@Override
    protected void onStop(){
	    super.onStop();
    }
	
	@Override
    protected void onDestroy(){
	    // Ends the banner refresh timer that onCreate starts.
	    if (myTimer != null)
	        myTimer.cancel();
	    // Closes the splash if it is still showing, so its window does not outlive the activity.
	    mDialog.dismiss();
	    super.onDestroy();
    }
	
	@Override
    public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	/**
	 * Timer runs this on its own background thread, so the ad request moves to the main thread
	 * with runOnUiThread; the timer only starts inside the guarded branch, so mAdView is non-null
	 * here.
	 */
	private class MyTimerTask extends TimerTask {
		public void run() {
			runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	            	List<AdvertisementType> adTypes = new ArrayList<AdvertisementType>();
	                adTypes.add(AdvertisementType.BANNERSMALL);
	                actionResolver.mAdView.requestAd(null,adTypes,null);
	            }
	        });
		}
	}
}
