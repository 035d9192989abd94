package com.alsazo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * Dashboard and promos (PromoBean, RequestPromoBean) and the available cities
 * (ServicesSetterGetter). A merchant's package comes from "merchants", the package table (its
 * icon) and "dashPackages", its promo requests from "dashPromos" (newest first); promo images and
 * package icons are kept in "dashFiles" (name to Base64) and served back at /files/promo/<name>.
 */
class DashApi {

    private static final String FILES = "/files/promo/";

    private final StubServer server;

    DashApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", StubServer.MERCHANT_APP + "GetFSTSGMBMerchantPromoRequestDetails", this::promoDetails);
        server.route("POST", StubServer.MERCHANT_APP + "SetFSTSGMBMerchantPromoRequestDetails", this::setPromo);
        server.route("GET", StubServer.MERCHANT_APP + "GetAvailableCity", this::availableCities);
        server.route("GET", FILES + "{name}", this::file);
    }

    private Object promoDetails(Request r) {
        String id = r.query("MerchantId");
        JsonObject merchant = server.find("merchants", "MerchantId", id);
        if (merchant == null) return StubServer.reply(false, "Merchant not found", null);
        JsonObject extra = server.section("dashPackages").getAsJsonObject(id);
        JsonObject pkg = new JsonObject();
        pkg.addProperty("IsAuditApprovalDone", merchant.get("IsAuditApprovalDone").getAsBoolean());
        pkg.addProperty("IsPaymentDone", merchant.get("IsPaymentDone").getAsBoolean());
        pkg.addProperty("Price", merchant.get("Rate").getAsString());
        pkg.addProperty("packageName", merchant.get("PackageName").getAsString());
        pkg.addProperty("packageTerm", merchant.get("PaymentTermName").getAsString());
        String base = "http://" + r.header("Host") + FILES;
        if (extra != null) for (String key : extra.keySet()) pkg.add(key, extra.get(key));
        pkg.addProperty("packageIcon", base + server.findPackage(merchant.get("PK_PackageId").getAsString()).get("packageIcon").getAsString());
        JsonArray list = new JsonArray();
        for (JsonElement e : promos(id)) {
            JsonObject stored = e.getAsJsonObject();
            JsonObject promo = new JsonObject();
            for (String key : new String[]{"Title", "Description", "StartDate", "EndDate"}) promo.add(key, stored.get(key));
            JsonArray urls = new JsonArray();
            for (JsonElement name : stored.getAsJsonArray("Images")) urls.add(base + name.getAsString());
            promo.add("_PromoRequestImage", urls);
            list.add(promo);
        }
        JsonObject data = new JsonObject();
        data.add("PromoRequestList", list);
        data.add("PackageDetails", pkg);
        return StubServer.reply(true, "Success", data);
    }

    /** MerchantData: {MerchantID, Title, Description, StartDate, EndDate}; PromoReqImg: the image files. */
    private Object setPromo(Request r) {
        Request.Part part = r.part("MerchantData");
        if (part == null) return StubServer.reply(false, "MerchantData is missing", null);
        JsonObject in = part.json();
        String id = in.has("MerchantID") ? in.get("MerchantID").getAsString() : null;
        if (server.find("merchants", "MerchantId", id) == null) return StubServer.reply(false, "Merchant not found", null);
        JsonObject files = server.section("dashFiles");
        JsonArray images = new JsonArray();
        for (Request.Part img : r.parts("PromoReqImg")) {
            String name = id + "_" + (files.size() + 1) + "_" + String.valueOf(img.filename).replaceAll("[^A-Za-z0-9._-]", "_");
            files.addProperty(name, Base64.getEncoder().encodeToString(img.bytes));
            images.add(name);
        }
        JsonObject promo = new JsonObject();
        for (String key : new String[]{"Title", "Description", "StartDate", "EndDate"}) promo.add(key, in.get(key));
        promo.add("Images", images);
        JsonArray updated = new JsonArray();
        updated.add(promo);
        updated.addAll(promos(id));
        server.section("dashPromos").add(id, updated);
        return StubServer.reply(true, "Promo request submitted successfully", null);
    }

    private Object availableCities(Request r) {
        JsonArray cities = new JsonArray();
        for (JsonElement city : server.list("availableCities")) {
            JsonObject item = new JsonObject();
            item.add("PackageName", city);
            cities.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("_PaymentHistory", cities);
        return StubServer.reply(true, "Success", data);
    }

    private Object file(Request r) {
        JsonElement stored = server.section("dashFiles").get(r.pathParam("name"));
        if (stored == null) throw new StubServer.HttpError(404, "No file " + r.pathParam("name"));
        return Base64.getDecoder().decode(stored.getAsString());
    }

    private JsonArray promos(String merchantId) {
        JsonArray list = server.section("dashPromos").getAsJsonArray(merchantId);
        return list == null ? new JsonArray() : list;
    }
}
