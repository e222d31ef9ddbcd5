/* Stand-in for the AdMob SDK (com.google.android.gms.ads), an ad service that is not rebuilt. */
package com.google.android.gms.ads;

public class AdSize {
    /**
     * This holds no dimensions, unlike the SDK's.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
