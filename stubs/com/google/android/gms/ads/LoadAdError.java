package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' LoadAdError: says why an ad could not be loaded.
 */
public final class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
