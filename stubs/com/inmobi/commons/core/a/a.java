// Stand-in for the ad SDK's error reporter: the reported error goes to the log.
package com.inmobi.commons.core.a;

import android.util.Log;

public class a {
    private static final a instance = new a();

    public static a a() {
        return instance;
    }

    public void a(com.inmobi.commons.core.e.a event) {
        Log.e("InMobi", "Error reported: " + event.a);
    }
}
