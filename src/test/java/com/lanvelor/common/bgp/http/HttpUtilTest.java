/*
 * Tests HttpUtil.request and requestWithRetry against a real JDK HttpServer that is started on a
 * free loopback port before each test and stopped after it. The server's handler records each
 * request's method, URI, Content-Type and body in received. It then answers 404 "no" for /missing
 * and otherwise 200 "ok " plus the raw query, so a test can check both what HttpUtil sent and what
 * it returned. Retry behaviour is measured by counting "url: " lines that HttpUtil logs under the
 * BgpLogger tag, as captured by Robolectric's ShadowLog.
 */
package com.lanvelor.common.bgp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Robolectric is used so that android.util.Log output is captured in ShadowLog, which
 * attemptsLogged reads.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private HttpServer server;
    /**
     * What the server received: method, request URI, Content-Type and body, per request.
     */
    private final List<String[]> received = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, which request() reads back from getAddress. A
        // backlog of 0 selects the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // The whole body is drained before replying, so the recorded body is complete even for
            // multipart uploads.
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            // The handler runs on a server thread, not the test thread, so adding to the shared
            // list is synchronized.
            synchronized (received) {
                received.add(new String[]{exchange.getRequestMethod(), exchange.getRequestURI().toString(),
                        exchange.getRequestHeaders().getFirst("Content-Type"), body.toString("UTF-8")});
            }
            boolean missing = exchange.getRequestURI().getPath().equals("/missing");
            // For GET /items?name=a+b&id=7 the reply is "ok name=a+b&id=7". getRawQuery is null
            // when the URI has no "?", which would echo "ok null", while an empty query echoes "ok
            // ".
            byte[] answer = (missing ? "no" : "ok " + exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent as a fixed Content-Length; the status is 404 only for
            // the /missing path.
            exchange.sendResponseHeaders(missing ? 404 : 200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private HttpRequest request(String method, String path) {
        HttpRequest req = new HttpRequest();
        req.method = method;
        req.url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        return req;
    }

    /**
     * Each "url: " log line under BgpLogger is counted as one attempt. The retry tests clear
     * ShadowLog first, so the count covers a single call.
     */
    private static int attemptsLogged() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BgpLogger")) {
            if (item.msg.startsWith("url: ")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void getSendsParamsInTheQuery() throws Exception {
        HttpRequest req = request("GET", "/items");
        req.params = new LinkedHashMap<>();
        req.params.put("name", "a b");
        req.params.put("id", "7");
        // LinkedHashMap keeps insertion order, so the query comes out as name then id. The space
        // in "a b" is form-encoded as "+".
        HttpResult<String> result = HttpUtil.request(req);
        assertEquals(200, result.statusCode);
        assertEquals("ok name=a+b&id=7", result.data);
        // message holds the HTTP reason phrase of the response, here "OK".
        assertEquals("OK", result.message);
    }

    @Test
    public void getWithNullParamsOrValuesSendsEmptyFields() throws Exception {
        assertEquals("ok ", HttpUtil.request(request("GET", "/items")).data);
        HttpRequest req = request("GET", "/items");
        req.params = new LinkedHashMap<>();
        // A null value is sent as the key with an empty value ("empty=") instead of being dropped
        // or throwing.
        req.params.put("empty", null);
        assertEquals("ok empty=", HttpUtil.request(req).data);
    }

    @Test
    public void postSendsAFormBody() throws Exception {
        HttpRequest req = request("POST", "/form");
        req.params = new LinkedHashMap<>();
        req.params.put("user", "u1");
        req.params.put("note", "x&y");
        req.headers = new LinkedHashMap<>();
        req.headers.put("X-Trace", "t1");
        assertEquals(200, HttpUtil.request(req).statusCode);
        // Reading received without waiting works because the handler records the request before it
        // sends the response that request() waits for.
        String[] got = received.get(0);
        assertEquals("POST", got[0]);
        assertEquals("application/x-www-form-urlencoded", got[2]);
        // The "&" inside a value is percent-encoded as %26, so it cannot split the field in two.
        assertEquals("user=u1&note=x%26y", got[3]);
    }

    @Test
    public void postWithFilesSendsMultipart() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "file bytes\n".getBytes(StandardCharsets.UTF_8));
        HttpRequest req = request("POST", "/upload");
        req.params = new LinkedHashMap<>();
        req.params.put("user", "u1");
        req.params.put("note", "a b \u00e9");
        req.params.put("empty", null);
        req.files = new LinkedHashMap<>();
        req.files.put("log", file.getPath());
        assertEquals(200, HttpUtil.request(req).statusCode);
        String[] got = received.get(0);
        // The multipart boundary is a fixed string and is expected verbatim in the Content-Type.
        assertEquals("multipart/form-data; boundary=WebkitFormBoundary7MA4YWTdf9i2W", got[2]);
        // Each part is checked as header line, blank line, value, CRLF. The body is decoded as
        // UTF-8, so the "é" in the note must arrive UTF-8 encoded.
        assertTrue(got[3], got[3].contains("name=\"user\"\r\n\r\nu1\r\n"));
        assertTrue(got[3], got[3].contains("name=\"note\"\r\n\r\na b \u00e9\r\n"));
        // A null parameter still produces a part, with an empty value.
        assertTrue(got[3], got[3].contains("name=\"empty\"\r\n\r\n\r\n"));
        // The file part uses the map key "log" as both name and filename, not the temp file's
        // name. The file's own trailing newline stays before the part's CRLF.
        assertTrue(got[3], got[3].contains("name=\"log\"; filename=\"log\"\r\n\r\nfile bytes\n\r\n"));
        // The body ends at the closing delimiter, with no CRLF after it.
        assertTrue(got[3], got[3].endsWith("--WebkitFormBoundary7MA4YWTdf9i2W--"));
    }

    @Test
    public void non200IsThrownAtOnce() {
        try {
            HttpUtil.requestWithRetry(request("GET", "/missing"), 5, 10);
            fail();
        } catch (HttpException e) {
            // An HTTP error status is surfaced with its code and reason phrase. Only one request
            // reached the server, so a 404 is not retried.
            assertEquals(404, e.code);
            assertEquals("Not Found", e.message);
            assertEquals(1, received.size());
        }
    }

    @Test
    public void refusedConnectionIsThrownAtOnce() throws Exception {
        // The test binds a free port and closes it before the call, so nothing listens there and
        // the connection is refused.
        ServerSocket closed = new ServerSocket(0);
        HttpRequest req = request("GET", "/");
        req.url = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();
        try {
            HttpUtil.requestWithRetry(req, 5, 1);
            fail();
        } catch (HttpException e) {
            // -1 stands for "no HTTP status". The single logged attempt shows that a refused
            // connection is not retried despite the retry argument of 5.
            assertEquals(-1, e.code);
            assertEquals(1, attemptsLogged());
        }
    }

    @Test
    public void otherFailuresAreRetriedThenThrown() {
        // A proxy host that is not a dotted IP address fails before connecting, outside I/O.
        HttpRequest req = request("GET", "/");
        req.proxyHost = "localhost";
        req.proxyPort = 8080;
        // Each pair is {retry argument, expected logged attempts}. 2 gives 2 attempts, while 0 and
        // 11 both give 3.
        for (int[] counts : new int[][]{{2, 2}, {0, 3}, {11, 3}}) {
            // The log is cleared per round so attemptsLogged counts only that round's attempts.
            ShadowLog.clear();
            try {
                HttpUtil.requestWithRetry(req, counts[0], 1);
                fail();
            } catch (HttpException e) {
                assertTrue(e.getCause() instanceof NumberFormatException);
                assertEquals(counts[1], attemptsLogged());
            }
        }
        // None of the failing rounds reached the server.
        assertEquals(0, received.size());
    }

    @Test
    public void proxyHostAndPortRouteTheRequestThroughTheProxy() throws Exception {
        HttpRequest req = request("GET", "/");
        // Nothing is expected on port 1, so this call only succeeds because it goes through the
        // proxy, which is the test server. A proxied request line carries the absolute URL, hence
        // the startsWith check on the recorded URI.
        req.url = "http://127.0.0.1:1/via";
        req.proxyHost = "127.0.0.1";
        req.proxyPort = server.getAddress().getPort();
        assertEquals(200, HttpUtil.request(req).statusCode);
        assertTrue(received.get(0)[1], received.get(0)[1].startsWith("http://127.0.0.1:1/via"));

        req = request("GET", "/direct");
        // proxyPort set without a proxyHost does not route through a proxy; the request still
        // reaches the server's /direct path directly.
        req.proxyPort = 1;
        assertEquals(200, HttpUtil.request(req).statusCode);
    }
}
