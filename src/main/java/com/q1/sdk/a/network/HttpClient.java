/*
 * Sends one HTTP request with HttpURLConnection and returns an HttpResult instead of throwing.
 * post writes the parameter map as a JSON body, while get puts the parameters into the query
 * string through buildQueryUrl. Both share openConnection for method, timeouts and headers. A 2xx
 * body is read through a gzip stream when the server marks it so, and any other status is read
 * from the error stream. Any exception leaves a negative sentinel code, and retrying and parsing
 * are left to the caller.
 */
package com.q1.sdk.a.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import com.q1.sdk.abroad.util.IoUtils;

/**
 * 网络处理类。
 */
public final class HttpClient {

    /**
     * 发送POST请求
     *
     * @param urlString url地址
     * @param params    请求参数
     * @return HttpResult
     */
    public static HttpResult post(String urlString, Map<String, Object> params) {
        BufferedReader br = null;
        OutputStreamWriter writer = null;
        StringBuilder sb = new StringBuilder();
        String line;
        // Stays -10 if any step throws, so a caller checking for 200 sees a failure; the body then
        // holds whatever was read before the error.
        int code = -10;
        try {
            HttpURLConnection conn = openConnection(urlString, false);
            //写入参数
            writer = new OutputStreamWriter(conn.getOutputStream());
            // The map is serialised with org.json, so values go out as JSON types, matching the
            // application/json header set in openConnection.
            String writeParams = new JSONObject(params).toString();
            writer.write(writeParams);
            writer.flush();
            //返回结果
            int responseCode = conn.getResponseCode();
            // Integer division groups statuses: 200 or 204 give 2 and read the normal stream,
            // while 404 gives 4 and reads the error stream.
            if (responseCode / 100 == 2) {
                if (isGzip(conn)) {
                    br = new BufferedReader(new InputStreamReader(new GZIPInputStream(conn.getInputStream())));
                } else {
                    br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                }
            } else {
                br = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
            }
            // Lines are joined without their line breaks, so a multi-line body comes back as one
            // line.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            // Set only after the whole body has been read, so an exception mid-read keeps the -10
            // sentinel.
            code = responseCode;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both readers are closed in the finally block whatever happened; closeQuietly is
            // given null when a stream was never opened.
            IoUtils.closeQuietly(writer);
            IoUtils.closeQuietly(br);
        }
        return new HttpResult(code, sb.toString(), params, urlString, urlString, "post");
    }

    /**
     * 打开连接 设置相关
     *
     * @param urlString url地址
     * @param isGet     是否是get请求
     * @return HttpURLConnection
     */
    private static HttpURLConnection openConnection(String urlString, boolean isGet) throws IOException {
        HttpURLConnection conn = null;
        // Both branches open the connection the same way; for URLs starting with https the result
        // is also cast to HttpsURLConnection.
        if (isNotHttps(urlString)) {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
        } else {
            URL url = new URL(urlString);
            conn = (HttpsURLConnection) url.openConnection();
        }
        //设置
        if (isGet) {
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
        } else {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Accept-Encoding", "gzip");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            conn.setRequestProperty("Charsert", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/json");
        }
        return conn;
    }

    /**
     * 是否不是Https连接
     *
     * @param urlString 请求地址
     * @return boolean
     */
    private static boolean isNotHttps(String urlString) {
        // The check is a case-sensitive prefix test, so an uppercase HTTPS URL takes the first
        // branch; url.openConnection chooses the protocol handler either way.
        return !urlString.startsWith("https");
    }

    /**
     * 是否Gzip压缩
     *
     * @param conn HttpURLConnection
     * @return boolean
     */
    private static boolean isGzip(HttpURLConnection conn) {
        // A missing Content-Encoding header gives null, which equalsIgnoreCase treats as no match,
        // so the body is read uncompressed.
        return "gzip".equalsIgnoreCase(conn.getContentEncoding());
    }

    /**
     * 发送Get请求
     *
     * @param urlString url地址
     * @param params    请求参数
     * @return HttpResult
     */
    public static HttpResult get(String urlString, Map<String, Object> params) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        // GET uses -1 as its failure sentinel and, on an exception, appends a fixed error message
        // to the body.
        int code = -1;
        // Keeps the URL without query string, since urlString is then replaced by the full query
        // URL; both go into the result.
        String url = urlString;
        try {
            urlString = buildQueryUrl(urlString, params);
            HttpURLConnection conn = openConnection(urlString, true);
            int responseCode = conn.getResponseCode();
            if (responseCode / 100 == 2) {
                if (isGzip(conn)) {
                    br = new BufferedReader(new InputStreamReader(new GZIPInputStream(conn.getInputStream())));
                } else {
                    br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                }
            } else {
                br = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
            }
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            // Set only once the whole body is read, so a failed read is not taken as success.
            code = responseCode;
        } catch (Exception e) {
            sb.append("\u670d\u52a1\u5668\u9519\u8bef");
        } finally {
            IoUtils.closeQuietly(br);
        }
        return new HttpResult(code, sb.toString(), params, url, urlString, "get");
    }

    /**
     * get请求封装URL地址
     *
     * @param urlString url地址
     * @param params    请求参数
     * @return url
     */
    private static String buildQueryUrl(String urlString, Map<String, Object> params) throws UnsupportedEncodingException {
        String urlStr = urlString;
        if (!urlStr.endsWith("?")) {
            urlStr = urlStr + "?";
        }
        StringBuilder urlBuilder = new StringBuilder(urlStr);
        if (params != null && !params.isEmpty()) {
            // HashMap iteration order is not defined, so the parameter order in the URL can vary
            // between calls.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value != null) {
                    // 参数值需要编码，避免特殊字符破坏查询串
                    urlBuilder.append(key).append("=").append(URLEncoder.encode(String.valueOf(value), "UTF-8")).append("&");
                }
            }
        }
        return urlBuilder.toString();
    }
}
