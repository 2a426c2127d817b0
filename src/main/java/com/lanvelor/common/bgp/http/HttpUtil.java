/*
 * Sends blocking HTTP GET and POST requests with HttpURLConnection and returns the body of a 200
 * reply as a string. request passes a fixed retry policy to requestWithRetry, which loops over
 * doRequest. doRequest builds the URL, opens a direct or proxied connection, sets timeouts and
 * headers, writes a url-encoded or multipart body for POST through the write helpers, and reads
 * the reply with readStream. Failures reach callers as HttpException, and the request methods keep
 * no state between calls.
 */
package com.lanvelor.common.bgp.http;

import android.text.TextUtils;

import com.lanvelor.common.bgp.log.BgpLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpUtil {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAX_POOL_SIZE = (CPU_COUNT * 2) + 1;
    /**
     * Keeps CORE_POOL_SIZE threads and adds more, up to MAX_POOL_SIZE, only once the 64-slot queue
     * is full; the extra threads exit after 3000 ms idle. With 4 processors that is 5 core and 9
     * maximum threads, and a task arriving while all 9 are busy and 64 are queued is rejected with
     * RejectedExecutionException by the default handler.
     */
    private static Executor EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 3000L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(64), new NamedThreadFactory());

    public static HttpResult<String> request(HttpRequest params) throws HttpException {
        return requestWithRetry(params, 3, 500L);
    }

    // Retries only on non-HttpException failures; interval is in milliseconds.
    public static HttpResult<String> requestWithRetry(HttpRequest params, int maxRetryCount, long intervalMillis) throws HttpException {
        // A count outside 1 to 10 falls back to 3, and an interval outside 1 to 10000 ms falls
        // back to 500.
        if (maxRetryCount <= 0 || maxRetryCount > 10) {
            maxRetryCount = 3;
        }
        if (intervalMillis <= 0 || intervalMillis > 10000) {
            intervalMillis = 500L;
        }
        int retryCount = 0;
        while (true) {
            try {
                return doRequest(params);
            } catch (HttpException e) {
                // doRequest throws this type for non-200 statuses and wrapped IOExceptions; it is
                // logged and rethrown at once.
                BgpLogger.log("req err: " + e.code + ", " + e.message);
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
                // Every failure sleeps before it is counted, the last one included, so the default
                // of 3 gives 3 attempts and 3 waits before the last error is wrapped and thrown.
                try {
                    Thread.sleep(intervalMillis);
                } catch (InterruptedException ie) {
                    // An interrupt stops the retries and stays set for the caller to see.
                    Thread.currentThread().interrupt();
                    throw new HttpException(e);
                }
                retryCount++;
                if (retryCount >= maxRetryCount) {
                    throw new HttpException(e);
                }
            }
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then decodes the bytes with the
     * platform default charset; the input stream itself is left open.
     */
    private static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (true) {
            int len = is.read(buf);
            if (len == -1) {
                String result = new String(bo.toByteArray());
                bo.close();
                return result;
            }
            bo.write(buf, 0, len);
        }
    }

    /**
     * Joins entries in the map's iteration order as key=value pairs separated by "&", with each
     * side URL-encoded as UTF-8 and spaces becoming "+". A null value becomes empty, so {a:"1 2",
     * b:null} gives "a=1+2&b=".
     */
    private static String buildQuery(Map<String, String> params) {
        if (params == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (String key : params.keySet()) {
            if (!first) {
                builder.append("&");
            }
            String value = params.get(key);
            if (value == null) {
                value = "";
            }
            try {
                builder.append(URLEncoder.encode(key, "UTF-8"));
                builder.append("=");
                builder.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }
            first = false;
        }
        return builder.toString();
    }

    // Builds an HTTP proxy from a dotted numeric IP address.
    private static Proxy createProxy(String proxyIp, int proxyPort) throws UnknownHostException {
        String[] ips = proxyIp.split("\\.");
        byte[] ipAddress = new byte[ips.length];
        for (int i = 0; i < ips.length; i++) {
            ipAddress[i] = (byte) Integer.parseInt(ips[i]);
        }
        InetAddress addr = InetAddress.getByAddress(ipAddress);
        return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(addr, proxyPort));
    }

    private static void writeForm(OutputStream os, Map<String, String> params) throws IOException {
        // A null map writes nothing and skips the flush, which leaves the POST body empty.
        if (params == null) {
            return;
        }
        os.write(buildQuery(params).getBytes("utf-8"));
        os.flush();
    }

    /**
     * Each part starts with "--" plus the boundary named in the Content-Type header; the two
     * strings must stay identical. Text values are written as UTF-8 text, a null value as an empty
     * one, and file contents are copied as raw bytes.
     */
    private static void writeMultipart(OutputStream os, Map<String, String> params, Map<String, String> files) throws IOException {
        if (params != null) {
            for (String key : params.keySet()) {
                StringBuilder builder = new StringBuilder();
                try {
                    builder.append("--WebkitFormBoundary7MA4YWTdf9i2W").append("\r\n");
                    builder.append("Content-Disposition: form-data; name=\"").append(URLEncoder.encode(key, "UTF-8")).append("\"").append("\r\n");
                    builder.append("\r\n");
                    builder.append(params.get(key) == null ? "" : params.get(key)).append("\r\n");
                } catch (UnsupportedEncodingException e) {
                }
                BgpLogger.log("---- post ---- \n" + builder.toString());
                os.write(builder.toString().getBytes("UTF-8"));
            }
        }
        if (files != null && files.size() > 0) {
            for (String key : files.keySet()) {
                StringBuilder builder = new StringBuilder();
                File file = new File(files.get(key));
                builder.append("--WebkitFormBoundary7MA4YWTdf9i2W").append("\r\n");
                // Unlike text parts, the name here is not URL-encoded, and the filename attribute
                // repeats the key rather than the file's own name; no Content-Type line is added.
                builder.append("Content-Disposition: form-data; name=\"").append(key).append("\"; ").append("filename=\"").append(key).append("\"").append("\r\n");
                builder.append("\r\n");
                BgpLogger.log("---- post ---- \n" + builder.toString());
                os.write(builder.toString().getBytes("UTF-8"));
                // A missing file throws FileNotFoundException after the earlier parts were already
                // written, and doRequest turns it into HttpException.
                FileInputStream fis = new FileInputStream(file);
                try {
                    byte[] buf = new byte[1024];
                    while (true) {
                        int len = fis.read(buf);
                        if (len == -1) {
                            break;
                        }
                        os.write(buf, 0, len);
                    }
                } finally {
                    fis.close();
                }
                os.write("\r\n".getBytes("UTF-8"));
            }
        }
        // The closing boundary is written even when both maps are empty, and it has no trailing
        // CRLF.
        os.write("--WebkitFormBoundary7MA4YWTdf9i2W--".getBytes("UTF-8"));
        os.flush();
    }

    private static HttpResult<String> doRequest(HttpRequest req) throws HttpException {
        HttpURLConnection conn = null;
        try {
            try {
                String url = req.url;
                if ("GET".equalsIgnoreCase(req.method)) {
                    // GET data travels only in the query string; with null params the URL still
                    // ends in "?".
                    url = url + "?" + buildQuery(req.params);
                }
                BgpLogger.log("url: " + url);
                URL location = new URL(url);
                // Connects directly when no proxy host is set or the port is -1; only a host and a
                // port go through createProxy.
                conn = TextUtils.isEmpty(req.proxyHost) || req.proxyPort == -1 ? (HttpURLConnection) location.openConnection() : (HttpURLConnection) location.openConnection(createProxy(req.proxyHost, req.proxyPort));
                // Connecting and reading each time out after 10 seconds with an IOException
                // subclass, which the catch below wraps.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setRequestMethod(req.method);
                conn.setRequestProperty("Charset", "UTF-8");
                // Caller headers are set after Charset and can replace it, but the POST branch
                // sets Content-Type afterwards and so overrides any caller value.
                if (req.headers != null && req.headers.size() > 0) {
                    for (String key : req.headers.keySet()) {
                        conn.setRequestProperty(key, req.headers.get(key));
                    }
                }
                if ("POST".equalsIgnoreCase(req.method)) {
                    conn.setDoOutput(true);
                    if (req.files == null || req.files.size() == 0) {
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        // writeForm and writeMultipart flush the buffered stream themselves, so
                        // the body reaches the connection before getResponseCode sends the
                        // request.
                        writeForm(new BufferedOutputStream(conn.getOutputStream()), req.params);
                    } else {
                        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=WebkitFormBoundary7MA4YWTdf9i2W");
                        writeMultipart(new BufferedOutputStream(conn.getOutputStream()), req.params, req.files);
                    }
                }
                int code = conn.getResponseCode();
                // Only exactly 200 returns a result; any other status, other 2xx codes included,
                // becomes HttpException carrying that code and message.
                if (code == 200) {
                    HttpResult<String> result = HttpResult.of(conn.getResponseMessage(), readStream(new BufferedInputStream(conn.getInputStream())));
                    result.statusCode = code;
                    return result;
                }
                throw new HttpException(code, conn.getResponseMessage());
            } catch (IOException e) {
                throw new HttpException(e);
            }
        } finally {
            // Runs on success and on every exception, so the connection is disconnected either
            // way.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
