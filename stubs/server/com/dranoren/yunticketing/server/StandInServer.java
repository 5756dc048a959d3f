package com.dranoren.yunticketing.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the app's backend (test scope, JDK and gson only). Listens on a free loopback port;
 * runs point http.proxyHost/http.proxyPort at it, so each request arrives as a proxy request with an
 * absolute URI and is answered by host and path (Routes), with JSON in the shape the app's model
 * class for that call reads. Form fields, query parameters or a JSON body are read; a "data" field
 * is DES-decrypted with Constants.DES_KEY2 or one of the session keys handed out at
 * /commons/getDesKey. Images answer a 1x1 PNG; unknown paths answer a failure envelope and are
 * logged to stderr.
 */
public final class StandInServer {
    static final String DES_KEY2 = "11111111";
    static final String DES_KEY = "12345678";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private final HttpServer server;
    final Store store;
    private final Routes routes;

    private StandInServer(HttpServer server) {
        this.server = server;
        this.store = new Store();
        this.routes = new Routes(store);
    }

    public static StandInServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final StandInServer s = new StandInServer(http);
        http.createContext("/", exchange -> {
            try {
                s.handle(exchange);
            } catch (Throwable t) {
                System.err.println("[stand-in] " + exchange.getRequestURI() + " failed: " + t);
                t.printStackTrace();
                s.send(exchange, 500, "application/json", "{\"is\":0,\"code\":0,\"msg\":\"server error\"}".getBytes(StandardCharsets.UTF_8));
            }
        });
        http.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Points this JVM's HTTP proxy (http.proxyHost/http.proxyPort) at the server; returns this. */
    public StandInServer proxyThisJvm() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    /** Every path answered (without host), sorted. */
    public java.util.Set<String> paths() {
        return routes.paths();
    }

    /** The server's in-memory state and catalogue (for test-side checks). */
    public Store store() {
        return store;
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost();
        if (host == null) {
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "");
        }
        String path = uri.getRawPath() == null ? "/" : uri.getRawPath().replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String lower = path.toLowerCase();
        if (lower.matches(".*\\.(png|jpg|jpeg|gif|webp)$")) {
            send(ex, 200, "image/png", PNG);
            return;
        }
        Req req = new Req(ex.getRequestMethod(), host, path);
        if (uri.getRawQuery() != null) {
            parseForm(uri.getRawQuery(), req.form);
        }
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json")) {
            req.body = parseJson(body);
        } else if (!body.isEmpty()) {
            parseForm(body, req.form);
        }
        String data = req.form.get("data");
        if (data != null && !data.isEmpty()) {
            req.data = decrypt(data);
        }
        JsonElement answer = routes.answer(req);
        if (answer == null) {
            // pages (the web pages the app opens, /apiHtml/ of the API host among them) answer plain HTML
            if (ex.getRequestMethod().equals("GET") && (path.startsWith("/apiHtml/") || !path.contains("/api") && !path.startsWith("/app/"))) {
                String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.html?$", "");
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><p>"
                        + host + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            System.err.println("[stand-in] no answer for " + ex.getRequestMethod() + " " + host + path);
            answer = Json.fail("接口不存在", 0);
        }
        if (refused(answer) && codeFamily(host, path) && answer.getAsJsonObject().get("code").getAsInt() == 0) {
            answer.getAsJsonObject().addProperty("code", 5); // the code the train/pay callers treat as refused
        }
        send(ex, refused(answer) && !codeFamily(host, path) ? 400 : 200, "application/json; charset=utf-8",
                answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static boolean refused(JsonElement answer) {
        return answer.isJsonObject() && answer.getAsJsonObject().has("is")
                && answer.getAsJsonObject().get("is").getAsString().equals("0");
    }

    /**
     * Services whose models carry {code, info} and whose callers check the code in the answer
     * (apiTrain, apiPay, the mall's payment, service.tickets.example): a refusal comes as HTTP 200. The others
     * (apiPlane, apiHotel, ...) are read as {is, statusCode, msg}; their callers handle a refusal in
     * onError, so it comes as HTTP 400 with the failure envelope (msg) as body.
     */
    private static boolean codeFamily(String host, String path) {
        // the callers of the mall's goods share and order info and of the 12306 account (but its login) read the answer without checking its code
        // (so do those of the grab order and of a card number's bank)
        if (path.startsWith("/apiMallApp/seller/goodsShare/") || path.equals("/apiMallApp/seller/order/getOrderInfo")
                || path.equals("/apiTrain/app/order/placeGrabOrder") || path.equals("/apiPay/bankPay/checkBankMsg")
                || path.startsWith("/apiTrain/app/12306/") && !path.equals("/apiTrain/app/12306/login")) {
            return false;
        }
        return path.startsWith("/apiTrain/") || path.startsWith("/apiPay/") || path.startsWith("/apiMallApp/")
                || host.startsWith("service.") || path.startsWith("/airplane/") || path.startsWith("/ACPay/");
    }

    /** data decrypted with DES_KEY2, then the handed-out session keys, then DES_KEY; null if none fits. */
    private JsonObject decrypt(String data) {
        for (String key : store.desKeys()) {
            try {
                Cipher c = Cipher.getInstance("DES");
                c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                        .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
                String text = new String(c.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    JsonObject o = parseJson(text);
                    if (o != null) {
                        return o;
                    }
                }
            } catch (Exception ignored) {
                // not this key
            }
        }
        System.err.println("[stand-in] could not decrypt data field");
        return null;
    }

    private static JsonObject parseJson(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static void parseForm(String text, Map<String, String> out) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One request: host, path, form/query fields, the decrypted data object, a JSON body. */
    static final class Req {
        final String method;
        final String host;
        final String path;
        final Map<String, String> form = new LinkedHashMap<>();
        JsonObject data;
        JsonObject body;

        Req(String method, String host, String path) {
            this.method = method;
            this.host = host;
            this.path = path;
        }

        /** The named field from data, the JSON body or the form, as text ("" when absent). */
        String s(String key) {
            for (JsonObject o : new JsonObject[]{data, body}) {
                if (o != null && o.has(key) && !o.get(key).isJsonNull()) {
                    JsonElement e = o.get(key);
                    return e.isJsonPrimitive() ? e.getAsString() : e.toString();
                }
            }
            String v = form.get(key);
            return v == null || v.equals("null") ? "" : v;
        }

        /** The first non-empty of the named fields. */
        String any(String... keys) {
            for (String k : keys) {
                String v = s(k);
                if (!v.isEmpty()) {
                    return v;
                }
            }
            return "";
        }

        double d(String key, double dflt) {
            try {
                return Double.parseDouble(s(key).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        int i(String key, int dflt) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }
}
