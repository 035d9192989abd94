package com.alsazo.stubserver;

import com.google.gson.JsonObject;

/**
 * The app's update check (VersionIntractor, VersionBean/VersionData): the seed's "app" section
 * holds the latest version and whether updating to it is compulsory.
 */
class StatusApi {

    private final StubServer server;

    StatusApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", StubServer.STATUS + "GetAppStatus", this::appStatus);
    }

    private Object appStatus(Request r) {
        JsonObject app = server.state().getAsJsonObject("app");
        String latest = app.get("latestVersion").getAsString();
        boolean available = compare(latest, r.query("CurrentVersion")) > 0;
        JsonObject data = new JsonObject();
        data.addProperty("IsUpdateAvailable", available);
        data.addProperty("AppUpdateCompulsary", String.valueOf(available && app.get("compulsory").getAsBoolean()));
        data.addProperty("App_Current_Version", latest);
        data.addProperty("App_Name", r.query("AppName"));
        return StubServer.reply(true, available ? "Version " + latest + " is available" : "App is up to date", data);
    }

    /** Compares dotted versions part by part as numbers ("1.0.10" is after "1.0.9"); a missing part counts as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
