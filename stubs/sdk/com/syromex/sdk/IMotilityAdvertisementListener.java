package com.syromex.sdk;

/** Stand-in for the ad SDK's callback interface: told whether a requested ad could be shown. */
public interface IMotilityAdvertisementListener {
    void onAdLoaded();

    void onAdFailed();
}
