package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the location SDK's REST server, on 127.0.0.1, state in memory.
 * POST rest/v4/registration (with an X-Api-Key header) registers a device and answers its
 * registration properties. Under rest/v4/user/&lt;userId&gt;/&lt;resource&gt; (places, sightings,
 * consent, timezone, locations, communications, events, ...): POST adds the body to the resource,
 * PUT replaces it with the body, GET answers what it holds (a JSON array), DELETE empties it;
 * POST session answers a new session. An unknown user is 404.
 * The SDK is pointed at it by its preference "Server_Base_Url" = {@link #url()}.
 */
public class SdkServer {
    public final HttpServer http;
    public final Map<String, Map<String, JSONArray>> users = new HashMap<String, Map<String, JSONArray>>();

    public SdkServer(int port) throws java.io.IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** What the server holds for a user's resource (empty when nothing). */
    public synchronized JSONArray held(String userId, String resource) {
        Map<String, JSONArray> user = users.get(userId);
        JSONArray held = user == null ? null : user.get(resource);
        return held == null ? new JSONArray() : held;
    }

    public synchronized JSONObject register(String apiKey) throws Exception {
        String userId = "u" + (users.size() + 1);
        users.put(userId, new HashMap<String, JSONArray>());
        return new JSONObject().put("registrationTimestamp", System.currentTimeMillis())
                .put("applicationIdentifier", apiKey).put("applicationInstanceIdentifier", UUID.randomUUID().toString())
                .put("userId", userId);
    }

    void handle(HttpExchange exchange) throws java.io.IOException {
        int status = 200;
        String answer = "";
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/rest/v4/", "");
            String method = exchange.getRequestMethod();
            String body = read(exchange.getRequestBody());
            Object sent = body.trim().isEmpty() ? null : new JSONTokener(body).nextValue();
            String[] parts = path.split("/");
            synchronized (this) {
                if (path.equals("registration") && method.equals("POST")) {
                    String apiKey = exchange.getRequestHeaders().getFirst("X-Api-Key");
                    if (apiKey == null || apiKey.isEmpty()) {
                        status = 401;
                        answer = "{\"message\":\"api key missing\"}";
                    } else {
                        answer = register(apiKey).toString();
                    }
                } else if (parts.length == 3 && parts[0].equals("user")) {
                    Map<String, JSONArray> user = users.get(parts[1]);
                    String resource = parts[2];
                    if (user == null) {
                        status = 404;
                        answer = "{\"message\":\"user not found\"}";
                    } else if (resource.equals("session") && method.equals("POST")) {
                        JSONObject session = new JSONObject().put("sessionId", UUID.randomUUID().toString()).put("userId", parts[1]);
                        user.put(resource, new JSONArray().put(session));
                        answer = session.toString();
                    } else if (method.equals("GET")) {
                        answer = held(parts[1], resource).toString();
                    } else if (method.equals("DELETE")) {
                        user.remove(resource);
                    } else if (method.equals("PUT")) {
                        user.put(resource, new JSONArray().put(sent == null ? JSONObject.NULL : sent));
                    } else {
                        JSONArray held = held(parts[1], resource);
                        held.put(sent == null ? JSONObject.NULL : sent);
                        user.put(resource, held);
                        answer = "{}";
                    }
                } else {
                    status = 404;
                    answer = "{\"message\":\"no such resource\"}";
                }
            }
        } catch (Exception e) {
            status = 400;
            answer = "{\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        byte[] bytes = answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static void main(String[] args) throws Exception {
        SdkServer server = new SdkServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("SDK server stand-in on " + server.url());
    }
}
