/*
 * Follows the same steps as c$1 but carries a Map of parameters, which goes into a in place of
 * c$1's flag, with true in third place. Its catch block also wraps the exception in
 * com.inmobi.commons.core.e.a and passes that to com.inmobi.commons.core.a.a.a().a.
 */
package com.inmobi.rendering.clicks;

import com.inmobi.commons.core.configs.h;

import java.util.Map;

final class c$2 extends Thread {
    final c this$0;
    final String val$a;
    final Map val$b;
    final boolean val$c;

    c$2(c owner, String url, Map params) {
        this.this$0 = owner;
        this.val$a = url;
        this.val$b = params;
        // The constructor takes no flag, so every instance holds true here.
        this.val$c = true;
    }

    @Override
    public final void run() {
        try {
            h config = new h();
            com.inmobi.commons.core.configs.b.a().a(config, null);
            if (config.g) {
                return;
            }
            // The params map takes second place here, where c$1 and c$3 pass their boolean flag.
            a request = new a(this.val$a, this.val$b, this.val$c, c.j.a + 1);
            new StringBuilder("Received click (").append(request.b).append(") for pinging over HTTP");
            c.access$1900(this.this$0, request);
        } catch (Exception e) {
            new StringBuilder("SDK encountered unexpected error in pinging click; ").append(e.getMessage());
            com.inmobi.commons.core.a.a.a().a(new com.inmobi.commons.core.e.a(e));
        }
    }
}
