// Stand-in for the Google Mobile Ads service (not rebuilt): what an ad tells its listener.
package com.google.android.gms.ads;

public abstract class AdListener
{
    public void onAdLoaded() {
    }
}
