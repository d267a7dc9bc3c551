/*
 * Writes a readable text log of one request and its response into mMessage, then logs it under a
 * tag. The request section lists method, URL, protocol, content type and length, headers and the
 * body when it looks like text. The response section lists status, headers and a JSON-formatted
 * body. Reading the response body consumes it, so logForResponse rebuilds the response around the
 * bytes it read. Callers must use the Response that showLogWithTag returns, not the one passed in.
 * Bodies that isPlaintext rejects are marked as omitted instead of printed.
 */
package com.galdetor.forum.base.retrofit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import app.common.log.Logger;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;

/**
 * 请求和响应输出帮助类
 */
public class RequestResponseLogHelp {
    public Request newRequest;
    public Response response;
    public Connection connection;
    /**
     * Cleared at the start of each showLogWithTag, so one helper can be reused without earlier
     * logs leaking into the next.
     */
    public StringBuilder mMessage = new StringBuilder();
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public String tag;

    public RequestResponseLogHelp(Request newRequest, Response response, Connection connection) {
        this.newRequest = newRequest;
        this.response = response;
        this.connection = connection;
    }

    /**
     * Errors while logging the request are swallowed so the response is still logged and returned.
     * The tag is stored on the instance and used for the final Logger call.
     */
    public Response showLogWithTag(String tag) {
        this.tag = tag;
        mMessage.delete(0, mMessage.length());
        long startNs = System.nanoTime();
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        try {
            logForRequest(newRequest, connection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Response result = logForResponse(response, tookMs);
        Logger.info(tag, mMessage.toString() + "\n");
        return result;
    }

    private void logForRequest(Request newRequest, Connection connection) throws IOException {
        Request request = newRequest;
        RequestBody requestBody = request.body();
        boolean hasRequest = false;

        if (requestBody != null) {
            hasRequest = true;
        }

        // With no connection the protocol is reported as HTTP/1.1.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        try {
            String requestStartMessage = "--> " + request.method() + ' ' + request.url() + ' ' + protocol + '\n';
            mMessage.append(requestStartMessage);
            if (hasRequest) {
                if (requestBody.contentType() != null) {
                    mMessage.append("\tContent-Type: " + requestBody.contentType() + '\n');
                }

                // contentLength returns -1 when the length is unknown, and that line is then left
                // out.
                if (requestBody.contentLength() != -1) {
                    mMessage.append("\tContent-Length: " + requestBody.contentLength() + '\n');
                }
            }
            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                mMessage.append("\t" + name + ": " + headers.value(i) + '\n');
            }

            if (hasRequest) {
                if (isPlaintext(requestBody.contentType())) {
                    bodyToString(request);
                } else {
                    mMessage.append("\tbody: maybe [binary body], omitted!" + '\n');
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the END marker closes the section even when a header or body step
            // throws.
            mMessage.append("--> END " + request.method() + '\n');
        }
    }

    /**
     * 打印请求信息
     */
    private void bodyToString(Request request) {
        try {
            request = request.newBuilder().build();
            RequestBody requestBody = request.body();
            if (requestBody == null) {
                return;
            }
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset charset = getCharset(requestBody.contentType());
            String body = buffer.readString(charset);
            mMessage.append("\t接口返回数据body:" + body + '\n');
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Response logForResponse(Response response, long tookMs) {
        // The built copy shares the same body object, so reading it below consumes the original.
        // That is why a new body is attached before returning.
        Response.Builder builder = response.newBuilder();
        Response clone = builder.build();
        ResponseBody responseBody = clone.body();
        try {
            mMessage.append("<-- " + clone.code() + ' ' + clone.message() + ' ' + clone.request().url() + " (" + tookMs + "ms）" + '\n');

            Headers headers = clone.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                mMessage.append("\t" + headers.name(i) + ": " + headers.value(i) + '\n');
            }
            mMessage.append(" " + '\n');
            // Responses with no body, such as HEAD or 204, go back untouched.
            if (!HttpHeaders.hasBody(clone)) {
                return response;
            }
            if (responseBody != null) {
                if (!isPlaintext(responseBody.contentType())) {
                    mMessage.append("\tbody: maybe [binary body], omitted!" + '\n');
                    // Non-text bodies are never read, so the original response is still intact
                    // when returned.
                    return response;
                }

                // The whole body is loaded into memory. Its bytes are then used both for the log
                // string and for the replacement body.
                byte[] resp = toByteArray(responseBody.byteStream());
                MediaType contentType = responseBody.contentType();
                String mediaType = new String(resp, getCharset(contentType));
                mMessage.append("\tbody:" + LogJsonUtil.formatJson(mediaType) + '\n');

                // The rebuilt response keeps the original content type, so downstream parsing sees
                // the same media type with a fresh, unread body.
                responseBody = ResponseBody.create(responseBody.contentType(), resp);
                builder = response.newBuilder();
                response = builder.body(responseBody).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mMessage.append("<-- END HTTP" + '\n');
        }
        return response;
    }

    /**
     * Uses the charset named in the content type, else UTF-8. For example, application/json
     * without a charset parameter decodes as UTF-8.
     */
    public static Charset getCharset(MediaType contentType) {
        Charset charset = contentType != null ? contentType.charset(UTF8) : UTF8;
        if (charset == null) {
            charset = UTF8;
        }
        return charset;
    }

    public static boolean isPlaintext(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        String subtype = mediaType.subtype();
        if (subtype != null) {
            subtype = subtype.toLowerCase();
            if (subtype.contains("x-www-form-urlencoded") || subtype.contains("json") || subtype.contains("xml") || subtype.contains("html")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the stream to the end into a byte array. The input stream is not closed here.
     */
    public byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        write(input, output);
        output.close();
        return output.toByteArray();
    }

    public void write(InputStream input, OutputStream output) throws IOException {
        // Copies in 4096-byte chunks until read returns -1, writing only the bytes actually read
        // each time.
        byte[] buffer = new byte[4096];
        while (true) {
            int read = input.read(buffer);
            if (read == -1) {
                break;
            }
            output.write(buffer, 0, read);
        }
    }
}
