package com.alsazo.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Server replacement for the merchant back end (the MerchantApp, AlsaZoSchemeCalculator and
 * FRGMBServices hosts of RetrofitClient), a stand-in that runs on this machine (see README).
 * It keeps the URL paths the app asks for; the app only swaps scheme, host and port for url().
 * State is a JsonObject loaded from /seed.json (stubs/server/seed.json) and changed in memory;
 * an SMS "sent" goes to outbox() and the log instead of a gateway.
 *
 * Run: mvn -q exec:java -Dexec.args=8089   In a test: StubServer s = StubServer.start(0); ... s.stop();
 * Each area of endpoints is its own class that adds its routes in register(); see registerAreas().
 */
public class StubServer {

    /** Path prefixes of the app's base URLs. */
    public static final String MERCHANT_APP = "/api/MerchantApp/";
    public static final String SCHEME_CALCULATOR = "/api/AlsaZoSchemeCalculator/";
    public static final String STATUS = "/FRGMBServices.svc/rest/";

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The dates the app shows and the back end keeps. */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /** Answers one request; the result is written as JSON with Gson (a byte[] is sent as is). */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** Thrown by a handler to answer with another HTTP status than 200. */
    public static class HttpError extends RuntimeException {
        final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final HttpServer http;
    private final JsonObject state;
    private final List<String> outbox = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<Object[]> templates = new ArrayList<>(); // {method, Pattern, names, Handler}

    private StubServer(int port) throws IOException {
        state = new JsonObject();
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        registerAreas();
    }

    /** Each area of the back end adds its routes here. */
    private void registerAreas() {
        new StatusApi(this).register();
        new LoginApi(this).register();
        new GoogleApi(this).register();
        new DashApi(this).register();
        new PayApi(this).register();
        new PkgApi(this).register();
        new CustApi(this).register();
        new SchemeApi(this).register();
        new WebApi(this).register();
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seed: the state is loaded again from seed.json and the outbox emptied. */
    public synchronized void reset() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String key : new ArrayList<>(state.keySet())) state.remove(key);
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) state.add(e.getKey(), e.getValue());
        }
        outbox.clear();
    }

    /** The whole in-memory data, as loaded from seed.json and changed since. */
    public JsonObject state() {
        return state;
    }

    /** A top-level array of the state (created empty if absent), e.g. list("merchants"). */
    public JsonArray list(String section) {
        if (!state.has(section)) state.add(section, new JsonArray());
        return state.getAsJsonArray(section);
    }

    /** The first object in list(section) whose field equals value, or null. */
    public JsonObject find(String section, String field, String value) {
        for (JsonElement e : list(section)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** A top-level object of the state, created empty if absent. */
    JsonObject section(String name) {
        if (!state.has(name)) state.add(name, new JsonObject());
        return state.getAsJsonObject(name);
    }

    /** A package of the one package table (name, monthly price, icon, payment terms, services), or null. */
    JsonObject findPackage(String packageId) {
        return find("packages", "PackageId", packageId);
    }

    /** A payment term of a package, or null. */
    static JsonObject findTerm(JsonObject pack, int termId) {
        for (JsonElement e : pack.getAsJsonArray("_upgradePlanPaymentTermList")) {
            if (e.getAsJsonObject().get("FK_PaymentTermId").getAsInt() == termId) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * {start, end} of the merchant's plan: from its last successful payment for the months of
     * that payment's term; without one, from its DateOfJoin for the months of its own term.
     */
    LocalDate[] plan(JsonObject merchant) {
        JsonObject history = state.getAsJsonObject("pay").getAsJsonObject("history");
        String start = merchant.get("DateOfJoin").getAsString();
        String packageId = merchant.get("PK_PackageId").getAsString();
        int termId = merchant.get("PK_PaymentTermId").getAsInt();
        JsonArray attempts = history.getAsJsonArray(merchant.get("MerchantId").getAsString());
        for (int i = attempts == null ? -1 : attempts.size() - 1; i >= 0; i--) {
            JsonObject paid = attempts.get(i).getAsJsonObject();
            if (!"Success".equals(paid.get("TransactionStatus").getAsString())) continue;
            start = paid.get("PaymentDate").getAsString();
            packageId = paid.get("FK_PackageId").getAsString();
            termId = paid.get("FK_PaymentTermId").getAsInt();
            break;
        }
        LocalDate from = LocalDate.parse(start, DATE);
        int months = findTerm(findPackage(packageId), termId).get("months").getAsInt();
        return new LocalDate[]{from, from.plusMonths(months).minusDays(1)};
    }

    /** SMS gateway stand-in: the message is logged and kept as "<mobile> <text>". */
    public void sendSms(String mobile, String text) {
        outbox.add(mobile + " " + text);
        System.out.println("SMS to " + mobile + ": " + text);
    }

    public List<String> outbox() {
        return new ArrayList<>(outbox);
    }

    /** The usual answer shape: Result, Message, Description (same text) and Data when not null. */
    public static JsonObject reply(boolean result, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", result);
        o.addProperty("Message", message);
        o.addProperty("Description", message);
        if (data != null) o.add("Data", GSON.toJsonTree(data));
        return o;
    }

    /**
     * Adds a route on the full path, e.g. route("GET", STATUS + "GetAppStatus", h). A path may
     * hold {name} parts, each matching up to the next '/' (read with Request.pathParam).
     */
    public void route(String method, String path, Handler handler) {
        if (!path.contains("{")) {
            if (routes.put(method + " " + path, handler) != null) throw new IllegalStateException("Route twice: " + method + " " + path);
            return;
        }
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+?)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        templates.add(new Object[]{method, Pattern.compile(regex.toString()), names, handler});
    }

    @SuppressWarnings("unchecked")
    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Map<String, String> pathParams = new LinkedHashMap<>();
            Handler handler = routes.get(method + " " + path);
            for (int i = 0; handler == null && i < templates.size(); i++) {
                Object[] t = templates.get(i);
                Matcher m = ((Pattern) t[1]).matcher(path);
                if (!t[0].equals(method) || !m.matches()) continue;
                List<String> names = (List<String>) t[2];
                for (int g = 0; g < names.size(); g++) pathParams.put(names.get(g), m.group(g + 1));
                handler = (Handler) t[3];
            }
            if (handler == null) throw new HttpError(404, "No route: " + method + " " + path);
            Object result = handler.handle(new Request(exchange, pathParams));
            if (result instanceof byte[]) {
                out = (byte[]) result;
                type = "application/octet-stream";
            } else {
                out = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpError e) {
            status = e.status;
            out = GSON.toJson(reply(false, e.getMessage(), null)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(reply(false, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(method + " " + exchange.getRequestURI() + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stub server at " + server.url());
        Thread.currentThread().join();
    }
}
