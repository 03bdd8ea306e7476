/*
 * Sends a JSON body by HTTP POST and collects the status code and the response text into an
 * HttpResult. Through HttpConnectSet a caller can adjust the connection after the defaults are set
 * and before the body is written, for example to add headers or timeouts. The body is sent as
 * UTF-8 and the reply is decoded as UTF-8, and the connection is disconnected even when a step
 * throws.
 */
package com.zalvaza.core.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtil {

    public static class HttpResult {
        private int code;
        private String result;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    public interface HttpConnectSet {
        void connect(HttpURLConnection conn);
    }

    // 以UTF-8发送JSON格式的POST请求，返回状态码和服务器返回的内容（出错时为错误内容）
    public static HttpResult post(String urlStr, String body, HttpConnectSet httpConnectSet) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // Runs after the defaults, so it may override Content-Type; it is called
            // unconditionally, so passing null throws NullPointerException.
            httpConnectSet.connect(conn);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            HttpResult result = new HttpResult();
            result.setCode(conn.getResponseCode());
            // A code of 400 or above carries its text in the error stream, so a 404 body is read
            // from there; when that stream is null, result stays null.
            InputStream in = result.getCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                result.setResult(read(in));
            }
            return result;
        } finally {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        // Closes the stream it is given. It copies in chunks of up to 4096 bytes until read
        // returns -1, then decodes all the bytes at once, so a multi-byte UTF-8 character that
        // spans two chunks is decoded intact.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
