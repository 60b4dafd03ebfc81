// Stand-in for Flurry's analytics SDK, whose server can't be had here: it records each event
// by logging its name and parameters under the tag FlurryAgent.
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public class FlurryAgent {
    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i("FlurryAgent", eventId + " " + parameters);
    }
}
