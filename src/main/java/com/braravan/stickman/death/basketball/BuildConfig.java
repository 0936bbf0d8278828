package com.braravan.stickman.death.basketball;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
