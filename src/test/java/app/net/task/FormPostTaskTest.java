package app.net.task;

import static org.junit.Assert.assertEquals;

import com.netease.nis.basesdk.HttpUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FormPostTaskTest {
    private HttpServer server;
    private String base;
    /**
     * JUnit creates a new instance per test, so got starts empty in each one.
     */
    private final StringBuilder got = new StringBuilder();

    /** Answers /echo with what the form held, anything else with 500. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the real one is read back into base below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = ("got " + body).getBytes(StandardCharsets.UTF_8);
            // The body length is sent as the content length, so the client reads exactly "got "
            // plus the form.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/echo") ? 200 : 500, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private final HttpUtil.ResponseCallBack callback = new HttpUtil.ResponseCallBack() {
        @Override
        public void onSuccess(String resp) {
            // The "ok:" prefix tells a success apart from an error in the shared buffer.
            got.append("ok:").append(resp);
        }

        @Override
        public void onError(int code, String msg) {
            // Errors are recorded as code:message, so "500:got a=b" means the server body became
            // the message.
            got.append(code).append(':').append(msg);
        }
    };

    @Test
    public void postsTheFormAndHandsOnTheAnswer() {
        // LinkedHashMap keeps insertion order, so the encoded body lists phone before code.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phone", "+1 555");
        params.put("code", "42");
        new FormPostTask(params, base + "/echo", callback).run();
        // Form encoding turns "+" into %2B and the space into "+", giving phone=%2B1+555.
        assertEquals("ok:got phone=%2B1+555&code=42", got.toString());
    }

    @Test
    public void serverErrorGoesToOnError() {
        new FormPostTask(Collections.singletonMap("a", "b"), base + "/fail", callback).run();
        // A 500 goes to onError, with the server's body passed through as the message.
        assertEquals("500:got a=b", got.toString());
    }
}
