package com.alsazo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.UUID;

/**
 * Replaces Google's OAuth token endpoint and the My Business API v4 calls the app makes
 * (GMBRetrofitClient). The seed's "googleAccounts" are the Google users' business accounts and
 * locations, with the daily insight values of each weekday (Monday first). An auth code is what
 * Google sign-in hands the app (issueAuthCode plays Google's part); it is exchanged once for an
 * access token, which the My Business calls need as "Authorization: Bearer <token>".
 */
public class GoogleApi {

    private final StubServer server;

    GoogleApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("POST", "/token", this::token);
        server.route("GET", "/v4/accounts", this::accounts);
        server.route("GET", "/v4/accounts/{account}/locations", this::locations);
        server.route("POST", "/v4/accounts/-/locations:reportInsights", this::reportInsights);
    }

    /** A one-time server auth code for the Google user, as Google sign-in gives it to the app. */
    public static String issueAuthCode(StubServer server, String email) {
        String code = "4/" + UUID.randomUUID();
        server.section("googleAuthCodes").addProperty(code, email);
        return code;
    }

    /** The Google email an access token was issued for, or null. */
    static String emailOfToken(StubServer server, String token) {
        JsonElement email = server.section("googleTokens").get(token);
        return email == null ? null : email.getAsString();
    }

    /** The business account of that name ("accounts/…"), or null. */
    static JsonObject account(StubServer server, String name) {
        return server.find("googleAccounts", "name", name);
    }

    private Object token(Request r) {
        if (!"authorization_code".equals(r.form("grant_type"))) throw new StubServer.HttpError(400, "unsupported_grant_type");
        JsonElement email = server.section("googleAuthCodes").remove(r.form("code"));
        if (email == null) throw new StubServer.HttpError(400, "invalid_grant");
        String token = "ya29." + UUID.randomUUID().toString().replace("-", "");
        server.section("googleTokens").add(token, email);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        return answer;
    }

    private Object accounts(Request r) {
        String email = user(r);
        JsonArray accounts = new JsonArray();
        for (JsonElement e : server.list("googleAccounts")) {
            JsonObject account = e.getAsJsonObject();
            if (!account.get("email").getAsString().equals(email)) continue;
            JsonObject a = new JsonObject();
            a.add("name", account.get("name"));
            a.add("accountName", account.get("accountName"));
            accounts.add(a);
        }
        JsonObject answer = new JsonObject();
        answer.add("accounts", accounts);
        return answer;
    }

    private Object locations(Request r) {
        JsonObject account = ownAccount(r, "accounts/" + r.pathParam("account"));
        JsonArray locations = new JsonArray();
        for (JsonElement e : account.getAsJsonArray("locations")) {
            JsonObject location = e.getAsJsonObject();
            JsonObject l = new JsonObject();
            l.add("name", location.get("name"));
            l.add("locationName", location.get("locationName"));
            JsonObject state = new JsonObject();
            state.add("isVerified", location.get("isVerified"));
            l.add("locationState", state);
            locations.add(l);
        }
        JsonObject answer = new JsonObject();
        answer.add("locations", locations);
        return answer;
    }

    /**
     * The asked metrics of each asked location, one value a day from startTime up to endTime (none
     * for a metric the location has no data for).
     */
    private Object reportInsights(Request r) {
        JsonObject basic = r.json().getAsJsonObject("basicRequest");
        JsonObject range = basic.getAsJsonObject("timeRange");
        LocalDate start = OffsetDateTime.parse(range.get("startTime").getAsString()).toLocalDate();
        LocalDate end = OffsetDateTime.parse(range.get("endTime").getAsString()).toLocalDate();
        JsonArray locationMetrics = new JsonArray();
        for (JsonElement name : r.json().getAsJsonArray("locationNames")) {
            String locationName = name.getAsString();
            JsonObject location = null;
            for (JsonElement l : ownAccount(r, locationName.replaceAll("/locations/.*", "")).getAsJsonArray("locations")) {
                if (l.getAsJsonObject().get("name").getAsString().equals(locationName)) location = l.getAsJsonObject();
            }
            if (location == null) throw new StubServer.HttpError(404, "Requested entity was not found.");
            JsonObject weekdays = location.getAsJsonObject("weekdayInsights");
            JsonArray metricValues = new JsonArray();
            for (JsonElement request : basic.getAsJsonArray("metricRequests")) {
                String metric = request.getAsJsonObject().get("metric").getAsString();
                JsonArray dimensionalValues = new JsonArray();
                JsonArray week = weekdays.getAsJsonArray(metric);
                for (LocalDate day = start; week != null && day.isBefore(end); day = day.plusDays(1)) {
                    JsonObject timeRange = new JsonObject();
                    timeRange.addProperty("startTime", day + "T00:00:00Z");
                    JsonObject timeDimension = new JsonObject();
                    timeDimension.add("timeRange", timeRange);
                    JsonObject value = new JsonObject();
                    value.addProperty("metricOption", "AGGREGATED_DAILY");
                    value.add("timeDimension", timeDimension);
                    value.addProperty("value", week.get(day.getDayOfWeek().getValue() - 1).getAsString());
                    dimensionalValues.add(value);
                }
                JsonObject metricValue = new JsonObject();
                metricValue.addProperty("metric", metric);
                metricValue.add("dimensionalValues", dimensionalValues);
                metricValues.add(metricValue);
            }
            JsonObject metrics = new JsonObject();
            metrics.addProperty("locationName", locationName);
            metrics.add("metricValues", metricValues);
            locationMetrics.add(metrics);
        }
        JsonObject answer = new JsonObject();
        answer.add("locationMetrics", locationMetrics);
        return answer;
    }

    /** The Google user of the request's bearer token; an unknown or missing token is refused. */
    private String user(Request r) {
        String header = r.header("Authorization");
        String email = header == null || !header.startsWith("Bearer ") ? null : emailOfToken(server, header.substring(7));
        if (email == null) throw new StubServer.HttpError(401, "Request had invalid authentication credentials.");
        return email;
    }

    /** The named business account, when it is the token's user's. */
    private JsonObject ownAccount(Request r, String name) {
        String email = user(r);
        JsonObject account = account(server, name);
        if (account == null || !account.get("email").getAsString().equals(email)) {
            throw new StubServer.HttpError(403, "The caller does not have permission");
        }
        return account;
    }
}
