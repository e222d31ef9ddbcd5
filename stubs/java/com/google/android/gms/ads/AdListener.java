/* Stand-in for the AdMob SDK (com.google.android.gms.ads), an ad service that is not rebuilt. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
