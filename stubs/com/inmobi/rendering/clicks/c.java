// Stand-in for the ad SDK's click pinger: the click config and the HTTP GET that c$1 to c$3 send.
// It holds no anonymous or inner class, whose names would clash with theirs.
package com.inmobi.rendering.clicks;

import com.inmobi.commons.core.configs.h;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class c {
    public static h j = new h();

    static void access$1900(c owner, a request) throws IOException {
        StringBuilder url = new StringBuilder(request.b);
        if (request.params != null) {
            char separator = request.b.contains("?") ? '&' : '?';
            for (Object entry : request.params.entrySet()) {
                Map.Entry param = (Map.Entry) entry;
                url.append(separator).append(URLEncoder.encode(String.valueOf(param.getKey()), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                separator = '&';
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("Click ping answered HTTP " + status);
            }
        } finally {
            connection.disconnect();
        }
    }
}
