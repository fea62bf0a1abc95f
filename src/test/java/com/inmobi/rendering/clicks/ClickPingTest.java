/*
 * Starts each of the threads c$1, c$2 and c$3 against a local HTTP server that records each
 * request's method and URI, then checks what arrived. Each test builds a thread, starts it and
 * waits up to ten seconds before asserting. c.j is static and shared by every test, so its g flag
 * is reset after each one.
 */
package com.inmobi.rendering.clicks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ClickPingTest {
    private HttpServer server;
    /**
     * The server handles requests on its own threads while the test thread reads this list.
     */
    private final List<String> pings = new CopyOnWriteArrayList<>();
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 takes any free port; the real one is read back from the server address to build
        // the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            pings.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/click";
    }

    @After
    public void stopServer() {
        server.stop(0);
        c.j.g = false;
    }

    private static void run(Thread thread) throws InterruptedException {
        thread.start();
        // The ten-second join bounds a hung thread: the test then goes on and its assertions fail
        // instead of blocking.
        thread.join(10000);
    }

    @Test
    public void eachThreadSendsOneClickPing() throws Exception {
        run(new c$1(new c(), url + "?by=http", false));
        run(new c$2(new c(), url, Collections.singletonMap("by", "params")));
        run(new c$3(new c(), url + "?by=webview", true));
        // Each thread is joined before the next starts, so the pings arrive in this order; the map
        // given to c$2 is expected to arrive as the query by=params.
        assertEquals(List.of("GET /click?by=http", "GET /click?by=params", "GET /click?by=webview"), pings);
    }

    @Test
    public void noPingIsSentWhileTheConfigTurnsThemOff() throws Exception {
        // Set on the shared click config, which b.a copies into every config it is given.
        c.j.g = true;
        run(new c$1(new c(), url, false));
        run(new c$2(new c(), url, Collections.emptyMap()));
        run(new c$3(new c(), url, false));
        assertTrue(pings.isEmpty());
    }

    @Test
    public void aFailedPingWithParametersIsReported() throws Exception {
        // A string with no scheme makes the URL constructor in c.access$1900 throw
        // MalformedURLException; the test expects one line under the InMobi tag naming it.
        run(new c$2(new c(), "not a url", Collections.emptyMap()));
        assertEquals(1, ShadowLog.getLogsForTag("InMobi").size());
        assertTrue(ShadowLog.getLogsForTag("InMobi").get(0).msg.contains("MalformedURLException"));
    }
}
