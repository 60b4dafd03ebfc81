// Stand-in for the RevMob ad network's SDK: having no ad server, it shows no ad and logs each
// request under the tag RevMob.
package com.revmob;

import android.app.Activity;
import android.util.Log;

public class RevMob {
    private static final String TAG = "RevMob";

    public static RevMob start(Activity activity) {
        return new RevMob();
    }

    public void showVideo(Activity activity) {
        Log.i(TAG, "video ad requested: no ad server, no ad shown");
    }

    public void openAdLink(Activity activity) {
        Log.i(TAG, "ad link requested: no ad server, no link opened");
    }
}
