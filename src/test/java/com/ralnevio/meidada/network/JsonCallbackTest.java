/*
 * Starts a local HTTP server on a free loopback port and makes it the JVM's HTTP proxy, so
 * requests for the example host reach it. The server picks its reply from the end of the request
 * path: a bean-shaped JSON object, an HTML page, or a JSON array. Each test posts through OkGo
 * with a JsonCallback subclass that records either the parsed bean or the exception. It then spins
 * the Robolectric main looper until one of them arrives. The server and proxy properties are set
 * once before all tests and removed after them.
 */
package com.ralnevio.meidada.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Response;

/** Every request's answer reaches its screen through JsonCallback: parsed into the bean, or onError. */
@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {

    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 asks the OS for any free port; the real port is read back below for the proxy
        // setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Any path other than /good or /html, such as /list, gets a JSON array where the
            // callback expects an object.
            String body = path.endsWith("/good") ? "{\"code\":200,\"msg\":\"ok\",\"data\":\"7\"}"
                    : path.endsWith("/html") ? "<html>Server Error</html>" : "[1,2,3]";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, so the declared length
            // matches what is written.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The JVM's default proxy selector reads these properties, so a request for the example
        // host is sent here with the full URL as its path. That is why the handler matches with
        // endsWith.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // An empty bypass list sends every host through the proxy.
        System.setProperty("http.nonProxyHosts", "");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
    }

    /** Posts like the app does and returns the bean, or the error if onError came instead. */
    private static Object post(String endpoint) throws InterruptedException {
        // A one-element array lets the anonymous callback hand its result to the polling loop;
        // null means no callback has run yet.
        final Object[] result = new Object[1];
        OkGo.post("http://app.shop.example:89/Home/Test/" + endpoint)
                .params("user_id", "1")
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        result[0] = body;
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Calls JsonCallback's own error handling before the exception is
                        // recorded.
                        super.onError(call, response, e);
                        result[0] = e;
                    }
                });
        // Polls for at most ten seconds. Idling the main looper runs callbacks posted to the main
        // thread, and the sleep gives the network thread time to answer.
        long end = System.currentTimeMillis() + 10_000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails with the endpoint's name when neither callback arrived in time.
        assertNotNull("no callback for " + endpoint, result[0]);
        return result[0];
    }

    @Test
    public void bodyBecomesTheBeanOfTheTypeArgument() throws Exception {
        BaseResponseBody body = (BaseResponseBody) post("good");
        assertEquals(200, body.getCode());
        assertEquals("ok", body.getMsg());
        assertEquals("7", body.getData());
    }

    @Test
    public void bodyThatIsNotTheBeanEndsInOnError() throws Exception {
        // Both bodies are answered with status 200, so onError is reached only because parsing
        // into BaseResponseBody fails: HTML is not JSON, and an array is not an object.
        assertTrue(post("html") instanceof Exception);
        assertTrue(post("list") instanceof Exception);
    }
}
