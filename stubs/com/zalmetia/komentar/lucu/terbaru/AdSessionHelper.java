// Stand-in for the ad service's session: with no ad network here there is no session, so 0.
package com.zalmetia.komentar.lucu.terbaru;

import android.content.Context;

public class AdSessionHelper {
    public static int getSessionId(Context context) {
        return 0;
    }
}
