/*
 * Stand-in for the SDK's web server (it can't be had). It runs on this machine: plain HTTP on port
 * 80 for the domain request and HTTPS on port 443 (key made at build time in target/stub.jks) for
 * the api.<domain> calls; stubs/hosts maps those names to 127.0.0.1. It reads each request as the
 * SDK sends it (values encoded with EncryptUtils.encode and signed with EncryptUtils.sign; only the online
 * heartbeat comes plain), checks the sign and answers from what the request holds, as {"code":1,"data":...} or {"code":0,"msg":...},
 * encoded with EncryptUtils.encode for the unite/ calls.
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.cyvifen.sdk.utils.EncryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer {
    public static final String DOMAIN = "sdk.example";
    private static final AtomicInteger orders = new AtomicInteger();

    /** Starts both servers once per JVM; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (System.getProperty("sdkserver.started") != null) {
            return;
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(System.getProperty("sdkserver.address", "127.0.0.1"), 80), 0);
        http.createContext("/", exchange -> reply(exchange, "{\"code\":1,\"data\":{\"domain\":\"" + DOMAIN + "\"}}", false));
        http.start();

        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("sdkserver.keystore", "target/stub.jks"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(System.getProperty("sdkserver.address", "127.0.0.1"), 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/notice.html", exchange -> reply(exchange,
                "<html><body><p>公告</p><button onclick=\"js2notice.close()\">关闭</button></body></html>", false));
        https.createContext("/unite/", exchange -> {
            String answer;
            try {
                answer = answer(exchange.getRequestURI().getPath(), readParams(exchange)).toString();
            } catch (Exception e) {
                answer = "{\"code\":0,\"msg\":\"" + e.getMessage() + "\"}";
            }
            reply(exchange, answer, true);
        });
        https.start();
        System.setProperty("sdkserver.started", "true");
    }

    private static JSONObject answer(String path, Map<String, String> params) throws JSONException {
        String sign = params.remove("sign");
        boolean encoded = "2".equals(params.remove("transmission_mod"));
        if (!encoded && path.equals("/unite/Online")) {
            // the heartbeat sends the plain device parameters, neither encoded nor signed
            return new JSONObject().put("code", 1).put("msg", "online " + params.get("imei"));
        }
        if (!encoded || sign == null || !sign.equals(EncryptUtils.sign(params))) {
            return error("sign error");
        }
        JSONObject data = new JSONObject();
        switch (path) {
            case "/unite/InitGame":
                data.put("notice", new JSONObject().put("type", "1").put("content", "https://api." + DOMAIN + "/notice.html"));
                return ok(data);
            case "/unite/Login": {
                String uid = params.get("client_uid");
                if (uid == null || uid.isEmpty()) {
                    return error("client_uid missing");
                }
                JSONObject extension = new JSONObject(params.getOrDefault("extension", "{}"));
                String seed = params.get("game_id") + ":" + uid + ":" + extension.optString("token", extension.optString("password"));
                data.put("client_uid", uid);
                data.put("game_uid", EncryptUtils.sign(Map.of("uid", params.get("game_id") + ":" + uid)).substring(0, 10));
                data.put("token", EncryptUtils.sign(Map.of("seed", seed, "time", String.valueOf(System.nanoTime()))));
                return ok(data);
            }
            case "/unite/Online":
                return new JSONObject().put("code", 1).put("msg", "online " + params.get("imei"));
            case "/unite/CreateOrder":
                if (params.get("token") == null) {
                    return error("not logged in");
                }
                data.put("order", "SO" + params.get("game_id") + "-" + orders.incrementAndGet());
                data.put("product_price", params.get("price"));
                data.put("product_count", params.get("buyNum"));
                data.put("payWay", 0);
                data.put("extension", params.getOrDefault("extension", ""));
                data.put("callBack", params.getOrDefault("callBack", ""));
                data.put("url_web_channel", "");
                return ok(data);
            case "/unite/Role":
                if (params.get("roleID") == null || params.get("token") == null) {
                    return error("role or login missing");
                }
                return new JSONObject().put("code", 1).put("msg", "role " + params.get("dataType") + " saved: " + params.get("roleID"));
            default:
                return error("unknown call " + path);
        }
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 1).put("data", data);
    }

    private static JSONObject error(String msg) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", msg);
    }

    /** The form's values; with transmission_mod=2 each is decoded from EncryptUtils.encode. */
    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        boolean encoded = body.contains("transmission_mod=2");
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = URLDecoder.decode(pair.substring(0, eq), "UTF-8");
            String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, encoded && !key.equals("transmission_mod")
                    ? new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8) : value);
        }
        return params;
    }

    private static void reply(HttpExchange exchange, String text, boolean encode) throws IOException {
        byte[] body = (encode ? EncryptUtils.encode(text) : text).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
