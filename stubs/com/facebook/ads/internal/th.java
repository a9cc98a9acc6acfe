// Stand-in for an internal type of the Audience Network SDK (its real code is a dex that a JVM can't load):
// an HTTP request over HttpURLConnection, and URL encoding of request parameters.
package com.facebook.ads.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class th {
    private final String url;
    private final String method;

    public th(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public static String a(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (query.length() > 0) {
                    query.append("&");
                }
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append("=");
                query.append(param.getValue() == null ? "" : URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }

    public ti a() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            return new ti(code, body.toString("UTF-8"), null);
        } catch (IOException e) {
            return new ti(-1, null, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
