/*
 * Sends HTTP requests with HttpURLConnection and turns the answers into objects. get builds the
 * query string from the parameters, adds the standard headers and calls request. request applies
 * the configured timeouts, writes an optional JSON body and reads the answer from the input or
 * error stream. It then either throws RestException or deserializes the answer with the
 * serializer. Any other failure is wrapped into a RestException with code -1, and an opened
 * connection is disconnected in every case.
 */
package app.rest.client;

import app.places.bootstrap.config.PersistenceConfig;
import app.places.bootstrap.storage.PersistenceStore;
import com.ralrelix.internal.rest.context.GimbalUserAgentBuilder;
import json.reflect.Serializer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP to the SDK's server: the payload goes as JSON, the answer is read into the asked type.
 * A status outside 2xx, or no answer, throws {@link RestException}.
 */
public class RestTransportImpl implements RestTransport {
    public final PersistenceConfig config;
    public final GimbalUserAgentBuilder userAgentBuilder;
    public final Serializer serializer;
    public final PersistenceStore persistence;

    public RestTransportImpl(PersistenceConfig config, GimbalUserAgentBuilder userAgentBuilder, Serializer serializer,
                             PersistenceStore persistence) {
        this.config = config;
        this.userAgentBuilder = userAgentBuilder;
        this.serializer = serializer;
        this.persistence = persistence;
    }

    public void addHeaders(Map<String, String> headers) {
        // User-Agent and Accept are always set; the API key header is added only when persistence
        // holds a key.
        headers.put("User-Agent", userAgentBuilder.getUserAgent());
        headers.put("Accept", "application/json");
        String apiKey = persistence.getApiKey();
        if (apiKey != null) {
            headers.put("X-Api-Key", apiKey);
        }
    }

    public <T> T get(String path, Class<T> type, Map<String, String> params) {
        StringBuilder url = new StringBuilder(path);
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // The first parameter gets '?' and later ones '&', and a path that already has a
                // query starts with '&'. For example, /x with a=1 and b=2 gives /x?a=1&b=2 in map
                // iteration order. Keys and values are URL-encoded as UTF-8.
                url.append(url.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is a standard Java charset, so this wrap exists only to satisfy the checked
            // exception.
            throw new IllegalStateException(e);
        }
        java.util.HashMap<String, String> headers = new java.util.HashMap<String, String>();
        addHeaders(headers);
        return request(url.toString(), type, headers, "GET", null);
    }

    public <T> T request(String path, Class<T> type, Map<String, String> headers, String method, Object payload) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(path).openConnection();
            connection.setConnectTimeout(config.connectTimeoutMillis);
            connection.setReadTimeout(config.readTimeoutMillis);
            connection.setRequestMethod(method);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (payload != null) {
                // The payload is sent as UTF-8 JSON; a null payload sends no body and no
                // Content-Type header.
                byte[] body = serializer.toJsonString(payload).getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            // Statuses below 400 are read from getInputStream and the rest from getErrorStream,
            // because getInputStream throws for error statuses. The error stream can be null,
            // which gives an empty answer.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String answer = in == null ? "" : read(in);
            if (status < 200 || status > 299) {
                // An empty error body falls back to the status line's reason phrase as the
                // message.
                throw new RestException(status, answer.isEmpty() ? connection.getResponseMessage() : answer);
            }
            if (type == null || type == Void.class || answer.trim().isEmpty()) {
                // A null or Void type returns null. Any other type with a blank body gets a new
                // instance from its no-argument constructor; a type without one ends in the catch
                // below with code -1.
                return type == null || type == Void.class ? null : type.getDeclaredConstructor().newInstance();
            }
            return serializer.readField(type, answer);
        } catch (RestException e) {
            // The exception is rethrown as it is so that the catch-all below does not rewrap it
            // and lose its status code.
            throw e;
        } catch (Exception e) {
            throw new RestException(-1, method + " " + path + ": " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks until read returns no bytes. The bytes are decoded as UTF-8
        // only at the end, so a multi-byte character split across two chunks stays intact. The
        // stream is closed here.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
