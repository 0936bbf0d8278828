package com.syromex.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.jamster.retention.apps.android.core.baseutils.logging.Logger;
import com.syromex.sdk.AdvertisementType;
import com.syromex.sdk.service.RetrieveAdTask;


/**
 * Stand-in for the ad SDK's full-screen ad screen: shows the ad MotilityView hands over in its
 * extras. Rich media loads its address in a web view; a full-size or video ad shows its image,
 * video and text, and a tap opens its address.
 */
public class AdvertisementActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final String url = intent.getStringExtra("motilityNetworkAdUrl");
        final String imagePath = intent.getStringExtra("motilityNetworkAdImgPath");
        String videoPath = intent.getStringExtra("motilityNetworkAdVideoPath");
        String text = intent.getStringExtra("motilityNetworkAdText");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (AdvertisementType.RICHMEDIA.getIdentifier().equals(intent.getStringExtra("motilityNetworkAdType"))) {
            WebView web = new WebView(this);
            web.loadUrl(url);
            layout.addView(web);
        } else {
            final ImageView image = new ImageView(this);
            layout.addView(image);
            new Thread(new Runnable() {
                public void run() {
                    try {
                        final Drawable drawable = RetrieveAdTask.downloadImage(imagePath);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                image.setImageDrawable(drawable);
                            }
                        });
                    } catch (Exception e) {
                        Logger.e("AdvertisementActivity", "could not load ad image", e);
                    }
                }
            }).start();
            if (videoPath != null) {
                VideoView video = new VideoView(this);
                video.setVideoURI(Uri.parse(videoPath));
                layout.addView(video);
                video.start();
            }
            if (text != null) {
                TextView textView = new TextView(this);
                textView.setText(text);
                layout.addView(textView);
            }
            layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            });
        }
        setContentView(layout);
    }
}
