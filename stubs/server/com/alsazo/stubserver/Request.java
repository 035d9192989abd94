package com.alsazo.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request to the stub server: method, path, decoded query and form fields, the body as JSON,
 * and multipart parts (Retrofit's @Part: JSON text parts and image files).
 */
public class Request {

    /** One multipart part; filename is null when the part has none. */
    public static class Part {
        public final String name;
        public final String filename;
        public final byte[] bytes;

        Part(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }

        public JsonObject json() {
            return JsonParser.parseString(text()).getAsJsonObject();
        }
    }

    private final HttpExchange exchange;
    private final Map<String, String> pathParams;
    private final Map<String, String> query;
    private final Map<String, String> form;
    private final List<Part> parts = new ArrayList<>();
    private final byte[] body;
    private JsonElement json;

    Request(HttpExchange exchange, Map<String, String> pathParams) throws IOException {
        this.exchange = exchange;
        this.pathParams = pathParams;
        this.body = exchange.getRequestBody().readAllBytes();
        this.query = decode(exchange.getRequestURI().getRawQuery());
        String type = contentType();
        this.form = type.startsWith("application/x-www-form-urlencoded") ? decode(bodyText()) : Collections.emptyMap();
        if (type.startsWith("multipart/")) readParts(type);
    }

    /** A request header (e.g. "Authorization"), or null. */
    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A {name} part of the route's path. */
    public String pathParam(String name) {
        return pathParams.get(name);
    }

    /** A decoded query parameter, or null when absent. */
    public String query(String name) {
        return query.get(name);
    }

    /** A decoded field of an application/x-www-form-urlencoded body, or null. */
    public String form(String name) {
        return form.get(name);
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body parsed as JSON (JsonNull when empty or a form or multipart body). */
    public JsonElement body() {
        boolean none = body.length == 0 || !form.isEmpty() || contentType().startsWith("multipart/");
        if (json == null) json = none ? JsonNull.INSTANCE : JsonParser.parseString(bodyText());
        return json;
    }

    /** The body as a JSON object (an empty one when there is no body). */
    public JsonObject json() {
        return body().isJsonObject() ? body().getAsJsonObject() : new JsonObject();
    }

    /** All parts of that name (several image files may share one). */
    public List<Part> parts(String name) {
        List<Part> found = new ArrayList<>();
        for (Part p : parts) if (p.name.equals(name)) found.add(p);
        return found;
    }

    /** The first part of that name, or null. */
    public Part part(String name) {
        for (Part p : parts) if (p.name.equals(name)) return p;
        return null;
    }

    private String contentType() {
        String type = header("Content-Type");
        return type == null ? "" : type.toLowerCase();
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private void readParts(String type) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(header("Content-Type"));
        if (!b.find()) return;
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headersEnd + 4);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2); // drops the CRLF before the delimiter
            parts.add(new Part(headerParam(headers, "name"), headerParam(headers, "filename"), content));
            at = next;
        }
    }

    private static String headerParam(String headers, String param) {
        Matcher m = Pattern.compile("(?i)[; ]" + param + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) if (data[i + j] != target[j]) continue outer;
            return i;
        }
        return -1;
    }
}
