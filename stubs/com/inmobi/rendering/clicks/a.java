// Stand-in for the ad SDK's click request: the URL to ping (b) and its query parameters.
package com.inmobi.rendering.clicks;

import java.util.Map;

public class a {
    public final String b;
    final Map params;

    public a(String url, boolean flag, boolean inWebView, int attempts) {
        this(url, (Map) null, inWebView, attempts);
    }

    public a(String url, Map params, boolean inWebView, int attempts) {
        this.b = url;
        this.params = params;
    }
}
