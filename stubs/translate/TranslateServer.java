// Stand-in for the translate service, which cannot be reached from here: a small HTTP server on
// 127.0.0.1 that serves the service's translate path, checks appid and sign (md5 of
// appid + q + salt + key) against the app id and key it was started with, and answers in the
// service's JSON shape. It translates nothing: dst is the request's target code, ":" and its q.
// Run alone: java -cp target/classes:<gson jar> translate.TranslateServer PORT APP_ID KEY
package translate;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class TranslateServer {
    public static final String PATH = "/api/trans/vip/translate";

    /** Requests received on the translate path. */
    public final AtomicInteger requests = new AtomicInteger();
    private final HttpServer server;

    /** Port 0 takes a free one. */
    public TranslateServer(int port, String appId, String key) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> {
            requests.incrementAndGet();
            Map<String, String> params = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            String q = params.get("q");
            JsonObject answer = new JsonObject();
            if (!appId.equals(params.get("appid"))) {
                answer.addProperty("error_code", "52003");
                answer.addProperty("error_msg", "UNAUTHORIZED USER");
            } else if (!md5(appId + q + params.get("salt") + key).equals(params.get("sign"))) {
                answer.addProperty("error_code", "54001");
                answer.addProperty("error_msg", "Invalid Sign");
            } else {
                JsonObject item = new JsonObject();
                item.addProperty("src", q);
                item.addProperty("dst", params.get("to") + ":" + q);
                JsonArray result = new JsonArray();
                result.add(item);
                // from is echoed as sent, so "auto" stays "auto", whereas the service reports the
                // language it detected.
                answer.addProperty("from", params.get("from"));
                answer.addProperty("to", params.get("to"));
                answer.add("trans_result", result);
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address to give BaiduTranslate.TRANS_API_HOST. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new TranslateServer(Integer.parseInt(args[0]), args[1], args[2]).url());
    }
}
