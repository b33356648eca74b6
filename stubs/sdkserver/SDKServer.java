// Stand-in for the SDK's server (auth and order query; a game's server is not rebuilt): a plain
// HTTP server on loopback, started in-process by the start and by the tests. Auth passes any
// session id and refuses none; every order is unpaid unless a test's own call marks it paid.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class SDKServer {
    private static final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    private static HttpServer server;

    /**
     * Listens at the port of the given address (the JoyServerURL setting), once per process.
     */
    public static synchronized void start(String url) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(url).getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] answer;
                try {
                    String action = exchange.getRequestURI().getPath().substring(1);
                    JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
                    answer = answer(action, request).toString().getBytes("UTF-8");
                } catch (Exception e) {
                    answer = ("{\"result\":0,\"msg\":\"" + e.getClass().getSimpleName() + "\"}").getBytes("UTF-8");
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
    }

    /**
     * A test's own call: the order counts as paid from now on.
     */
    public static void markPaid(String orderID) {
        paidOrders.add(orderID);
    }

    private static JSONObject answer(String action, JSONObject request) throws Exception {
        JSONObject answer = new JSONObject();
        JSONObject data = new JSONObject();
        if ("auth".equals(action)) {
            String sid = request.optString("token");
            if (sid.isEmpty()) {
                return answer.put("result", 0).put("msg", "session id is empty");
            }
            String userID = "uc" + Integer.toHexString(sid.hashCode());
            data.put("userID", userID).put("username", userID).put("token", UUID.randomUUID().toString());
        } else if ("queryOrder".equals(action)) {
            data.put("state", paidOrders.contains(request.optString("orderID")) ? 1 : 0);
        } else {
            return answer.put("result", 0).put("msg", "unknown action " + action);
        }
        return answer.put("result", 1).put("data", data);
    }
}
