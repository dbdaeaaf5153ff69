/*
 * Stand-in for WeChat's OAuth server (sns/oauth2/access_token), which can't be had: when a WeChat user agrees to
 * log in, WeChat's app hands the app a one-time code; this server exchanges such a code for the user's openid
 * and unionid, as WeChat's server does.
 */
package stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lazily starts a local HTTP server in url() whose endpoint trades a code from authorize for a
 * JSON token answer; codes sit in a shared map and work once.
 */
public final class WeChatOAuth {
    private static HttpServer server;
    /** code -> unionid of the user who agreed. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();

    private WeChatOAuth() {
    }

    /** The server's address, started on a free port on first use. */
    public static synchronized String url() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/sns/oauth2/access_token", WeChatOAuth::accessToken);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** What WeChat's app does when its user agrees: a one-time code for that user. */
    public static String authorize(String unionId) {
        String code = UUID.randomUUID().toString().replace("-", "");
        CODES.put(code, unionId);
        return code;
    }

    private static void accessToken(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        // Secret and grant_type, which WeChat's server requires, are ignored here, and only a
        // non-empty appid is checked.
        String unionId = query.getOrDefault("appid", "").isEmpty() ? null : CODES.remove(query.getOrDefault("code", ""));
        JsonObject answer = new JsonObject();
        if (unionId == null) {
            answer.addProperty("errcode", 40029);
            answer.addProperty("errmsg", "invalid code");
        } else {
            answer.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
            answer.addProperty("expires_in", 7200);
            answer.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
            answer.addProperty("openid", "o" + unionId);
            answer.addProperty("scope", "snsapi_userinfo");
            answer.addProperty("unionid", unionId);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
