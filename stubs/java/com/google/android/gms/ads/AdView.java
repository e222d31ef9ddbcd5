/*
 * Stand-in for the AdMob SDK's banner (com.google.android.gms.ads), an ad service that is not
 * rebuilt: a plain View that fetches nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * The id is ignored, while the SDK stores it.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}
