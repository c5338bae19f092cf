// Stand-in for the TalkingData analytics SDK: it logs what it is handed instead of reporting it.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {

    public static void init(Context context, String appId, String channelId) {
        Log.i("TCAgent", "init " + appId + " " + channelId);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> map) {
        Log.i("TCAgent", "onEvent " + eventId + " " + label + " " + map);
    }
}
