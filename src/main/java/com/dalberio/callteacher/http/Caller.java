package com.dalberio.callteacher.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Blocking HTTP calls; each returns the response body and throws when the request fails.
 */
public class Caller {

    public static String doGet(String url) throws Exception {
        return request(url, "GET", null);
    }

    /**
     * Sends json as the request body.
     */
    public static String doPost(String url, String json) throws Exception {
        return request(url, "POST", json);
    }

    private static String request(String path, String method, String body) throws Exception {
        // Text a user typed comes URL-encoded; the URI keeps those escapes and quotes what a URL
        // may not hold otherwise, such as Chinese text.
        URI uri = new URI(path);
        HttpURLConnection conn = (HttpURLConnection) new URL(uri.toASCIIString()).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod(method);
        if (body != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + code + " " + path);
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
