// Stand-in for the ad service: there is no ad network here, so no banner is loaded.
package com.zalmetia.komentar.lucu.terbaru;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdLoader {
    public static void loadAd(Activity activity, LinearLayout adLayout) {
    }
}
