// Stand-in for the ad SDK's banner view: no ad service is reached, so it stays empty.
package com.inmobi.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class InMobiBanner extends FrameLayout {
    public InMobiBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load() {
        // No ad is available, so nothing is shown.
    }
}
