// Stand-in for the ad SDK's config store: no config is fetched, so it hands on the SDK's one
// stored click config, c.j.
package com.inmobi.commons.core.configs;

import com.inmobi.rendering.clicks.c;

public class b {
    private static final b instance = new b();

    public static b a() {
        return instance;
    }

    public void a(h config, Object listener) {
        config.g = c.j.g;
        config.a = c.j.a;
    }
}
