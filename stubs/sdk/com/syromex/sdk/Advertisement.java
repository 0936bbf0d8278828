package com.syromex.sdk;

/** Stand-in for the ad SDK's ad record: one ad as the ad server describes it. */
public class Advertisement {
    private final AdvertisementType bannerType;
    private final String clickUrl, imagePath, iconLabel, adText, videoPath;

    public Advertisement(AdvertisementType bannerType, String clickUrl, String imagePath, String iconLabel, String adText, String videoPath) {
        this.bannerType = bannerType;
        this.clickUrl = clickUrl;
        this.imagePath = imagePath;
        this.iconLabel = iconLabel;
        this.adText = adText;
        this.videoPath = videoPath;
    }

    public AdvertisementType getBannerType() {
        return bannerType;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getIconLabel() {
        return iconLabel;
    }

    public String getAdText() {
        return adText;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
