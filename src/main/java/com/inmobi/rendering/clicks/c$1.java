/*
 * Thread that, once started, builds an h, passes it with null to b.a().a, and ends if its g field
 * is set. Otherwise it builds an a from the stored URL and flag, false, and c.j.a plus one, and
 * hands it to c.access$1900 together with the owner. Any exception is caught and the thread ends.
 */
package com.inmobi.rendering.clicks;

import com.inmobi.commons.core.configs.h;

public final class c$1 extends Thread {
    final c val$c;
    final String val$a;
    final boolean val$b;

    public c$1(c owner, String url, boolean flag) {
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
            // c.j.a is read when the thread runs, not when it was created. The false in third
            // place is what c$3 sets to true.
            a request = new a(this.val$a, this.val$b, false, c.j.a + 1);
            new StringBuilder("Received click (").append(request.b).append(") for pinging over HTTP");
            c.access$1900(this.val$c, request);
        } catch (Exception e) {
            new StringBuilder("SDK encountered unexpected error in pinging click; ").append(e.getMessage());
        }
    }
}
