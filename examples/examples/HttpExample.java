/*
 * Exercises HttpUtil.request end to end against an in-process JDK HttpServer bound to a free
 * loopback port. The server's one handler echoes the method, the request URI and the raw body back
 * as the response body. Four requests go out in turn: a GET with params, a form POST, a multipart
 * POST carrying a temp file, and a GET to /missing that the handler answers with 404. print shows
 * each echoed body, so the way HttpUtil encoded the request can be read off the output. The server
 * is stopped in finally, so it is shut down even if a request fails.
 */
package examples;

import com.lanvelor.common.bgp.http.HttpException;
import com.lanvelor.common.bgp.http.HttpRequest;
import com.lanvelor.common.bgp.http.HttpResult;
import com.lanvelor.common.bgp.http.HttpUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;

/**
 * HttpUtil against a small server on 127.0.0.1 that answers with what it received, and 404 on
 * /missing.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpExample {
    @Test
    public void run() throws Exception {
        // Port 0 lets the OS pick a free port, and a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Reads until end of stream, so the whole body is echoed, multipart parts included;
            // read returns -1 only at the end.
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            boolean missing = exchange.getRequestURI().getPath().equals("/missing");
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n"
                    + body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
            // answer.length is sent as a fixed Content-Length, so it must equal the number of
            // bytes written below.
            exchange.sendResponseHeaders(missing ? 404 : 200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        // The real port is known only after binding, so the base URL is built from the bound
        // address.
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            HttpRequest get = new HttpRequest();
            get.url = base + "/items";
            get.method = "GET";
            // LinkedHashMap iterates in put order, so the params keep that order wherever they are
            // iterated.
            get.params = new LinkedHashMap<>();
            // The space here and the & in the form note below show in the echo how HttpUtil
            // escapes values.
            get.params.put("name", "gem pack");
            get.params.put("page", "2");
            print("GET", HttpUtil.request(get));

            HttpRequest form = new HttpRequest();
            form.url = base + "/form";
            form.method = "POST";
            form.params = new LinkedHashMap<>();
            form.params.put("user", "u1");
            form.params.put("note", "a&b");
            print("form POST", HttpUtil.request(form));

            File file = File.createTempFile("example", ".txt");
            Files.write(file.toPath(), "hello file".getBytes(StandardCharsets.UTF_8));
            HttpRequest multipart = new HttpRequest();
            multipart.url = base + "/upload";
            multipart.method = "POST";
            multipart.params = new LinkedHashMap<>();
            multipart.params.put("user", "u1");
            multipart.files = new LinkedHashMap<>();
            multipart.files.put("log", file.getPath());
            print("multipart POST", HttpUtil.request(multipart));
            file.delete();

            HttpRequest missing = new HttpRequest();
            missing.url = base + "/missing";
            missing.method = "GET";
            // The handler answers this path with 404; if request throws HttpException for it, the
            // catch prints its code and message.
            try {
                HttpUtil.request(missing);
            } catch (HttpException e) {
                System.out.println("GET /missing threw HttpException code=" + e.code + " message=" + e.message);
            }
        } finally {
            // stop(0) closes at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    private static void print(String what, HttpResult<String> result) {
        // CRLF pairs, as used in multipart bodies, are first turned into the literal text \r\n,
        // then each remaining newline is indented; the order matters, because replacing \n first
        // would leave stray \r characters.
        System.out.println(what + " -> status=" + result.statusCode + " message=" + result.message
                + "\n  server received: " + result.data.replace("\r\n", "\\r\\n").replace("\n", "\n  "));
    }
}
