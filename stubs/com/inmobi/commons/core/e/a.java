// Stand-in for the ad SDK's error event: the exception that is reported.
package com.inmobi.commons.core.e;

public class a {
    public final Exception a;

    public a(Exception exception) {
        this.a = exception;
    }
}
