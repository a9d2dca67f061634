/*
 * Reads a Retrofit response body fully into memory and decodes it as UTF-8 text, turning any read
 * failure into an empty string.
 */
package com.fenverex.www.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * Reading raw Retrofit responses.
 */
public class HttpUtil {

    /**
     * The response body as UTF-8 text; "" when there is no response or body, or it cannot be read.
     */
    public static String InputStringToString(Response response) {
        if (response == null || response.getBody() == null) {
            return "";
        }
        TypedInput body = response.getBody();
        InputStream in = null;
        try {
            in = body.in();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the body in 4 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The UnsupportedEncodingException this call may throw is an IOException, so the catch
            // below handles it too.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e("HttpUtil", "read body failed: " + e);
            return "";
        } finally {
            // The stream is closed on every path; a failure to close is ignored because the result
            // is already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing more to do
                }
            }
        }
    }
}
