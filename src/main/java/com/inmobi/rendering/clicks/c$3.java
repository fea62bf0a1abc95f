/*
 * Same sequence as c$1, except that the third argument to a is true and the message text names
 * WebView instead of HTTP. It likewise ends by handing the request to c.access$1900 together with
 * the owner.
 */
package com.inmobi.rendering.clicks;

import com.inmobi.commons.core.configs.h;

public final class c$3 extends Thread {
    final c val$c;
    final String val$a;
    final boolean val$b;

    public c$3(c owner, String url, boolean flag) {
        this.val$c = owner;
        this.val$a = url;
        this.val$b = flag;
    }

    @Override
    public final void run() {
        try {
            h config = new h();
            com.inmobi.commons.core.configs.b.a().a(config, null);
            if (config.g) {
                return;
            }
            // The true in third place is the only argument that differs from the request c$1
            // builds.
            a request = new a(this.val$a, this.val$b, true, c.j.a + 1);
            new StringBuilder("Received click (").append(request.b).append(") for pinging in WebView");
            c.access$1900(this.val$c, request);
        } catch (Exception e) {
            new StringBuilder("SDK encountered unexpected error in pinging click over WebView; ").append(e.getMessage());
        }
    }
}
