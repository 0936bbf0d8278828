package com.syromex.sdk;

/**
 * Stand-in for the ad SDK's ad type list (the SDK itself cannot be had): the five kinds of ad
 * MotilityView creates, each sent to and answered by the ad server under its identifier.
 */
public enum AdvertisementType {
    BANNERSMALL("bannersmall"), RICHMEDIA("richmedia"), DIALOGAD("dialogad"), BANNERFULLSIZE("bannerfullsize"), VIDEOAD("videoad");

    private final String identifier;

    AdvertisementType(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    /** The type with this identifier, or null when there is none. */
    public static AdvertisementType byIdentifier(String identifier) {
        for (AdvertisementType t : values()) {
            if (t.identifier.equals(identifier)) {
                return t;
            }
        }
        return null;
    }
}
