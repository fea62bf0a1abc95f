// Stand-in for the ad SDK's entry point: the ad service is not rebuilt, so init only logs.
package com.inmobi.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class InMobiSdk {
    public static void init(Context context, String accountId, JSONObject consent) {
        Log.d("InMobiSdk", "init " + accountId + " " + consent);
    }
}
