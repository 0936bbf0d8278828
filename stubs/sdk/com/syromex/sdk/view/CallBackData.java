package com.syromex.sdk.view;

import com.syromex.sdk.AdvertisementType;

import java.util.List;

/** Stand-in for the ad SDK's saved request: what an ad request asked for, to repeat it later. */
public class CallBackData {
    private final boolean serviceRequest;
    private final List<String> keywords;
    private final List<AdvertisementType> adTypes;
    private final String pid;
    private final Boolean testmode;

    public CallBackData(boolean serviceRequest, List<String> keywords, List<AdvertisementType> adTypes, String pid, Boolean testmode) {
        this.serviceRequest = serviceRequest;
        this.keywords = keywords;
        this.adTypes = adTypes;
        this.pid = pid;
        this.testmode = testmode;
    }

    public boolean isServiceRequest() {
        return serviceRequest;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public List<AdvertisementType> getAdTypes() {
        return adTypes;
    }

    public String getPID() {
        return pid;
    }

    public Boolean getTestmode() {
        return testmode;
    }
}
