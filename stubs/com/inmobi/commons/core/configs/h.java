// Stand-in for the ad SDK's click config: g turns click pings off, a is the retry count.
package com.inmobi.commons.core.configs;

public class h {
    public boolean g;
    public int a;
}
