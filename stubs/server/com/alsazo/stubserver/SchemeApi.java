package com.alsazo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * Spin wheels (MerchantApp: SpinWheelData, SpinWheelBean, UnitBean) and the scheme calculator
 * (AlsaZoSchemeCalculator: distributors, their offers and the merchant's purchases). The seed's
 * "spinWheel" section holds the option units and each merchant's wheels; "schemeCalculator" holds
 * each merchant's distributors, offers and purchases, keyed by MerchantId. Dates are dd/MM/yyyy.
 */
class SchemeApi {

    private static final DateTimeFormatter LENIENT_DAY = DateTimeFormatter.ofPattern("d/M/yyyy");

    private final StubServer server;

    SchemeApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", StubServer.MERCHANT_APP + "GetGMBWheelOptionUnit", this::units);
        server.route("GET", StubServer.MERCHANT_APP + "GetFSTSGMBMerchantSpinWheelSetup", this::wheels);
        server.route("POST", StubServer.MERCHANT_APP + "DeleteFSTSGMBMerchantSpinWheelSetup", this::deleteWheel);
        server.route("POST", StubServer.MERCHANT_APP + "SetFSTSGMBMerchantSpinWheelSetup", this::saveWheel);
        String sc = StubServer.SCHEME_CALCULATOR;
        server.route("POST", sc + "GetDistributorDetails", this::distributors);
        server.route("POST", sc + "SaveDistributorDetails", this::saveDistributor);
        server.route("DELETE", sc + "DeleteDistributorDetails", r -> delete("distributors", "distributorId", r.query("distributorId"), "Distributor"));
        server.route("POST", sc + "GetDistributorOfferDetails", this::offers);
        server.route("POST", sc + "SaveDistributorOfferDetails", this::saveOffer);
        server.route("DELETE", sc + "DeleteDistributorOfferDetails", r -> delete("offers", "distributorOfferId", r.query("distributorOfferId"), "Offer"));
        server.route("POST", sc + "GetMyPurchaseDetails", this::purchases);
        server.route("POST", sc + "SaveMyPurchaseDetails", this::savePurchase);
    }

    // ---- spin wheels ----

    private JsonObject spin() {
        return server.state().getAsJsonObject("spinWheel");
    }

    private Object units(Request r) {
        if (merchant(r.query("MerchantId")) == null) return StubServer.reply(false, "Merchant not found", null);
        return StubServer.reply(true, "Success", spin().getAsJsonArray("units"));
    }

    /** MerSpinWheelId 0 lists all the merchant's wheels; another id gives that wheel alone. */
    private Object wheels(Request r) {
        String id = r.query("MerSpinWheelId");
        JsonArray found = new JsonArray();
        for (JsonElement e : wheelsOf(r.query("MerchantId"))) {
            if ("0".equals(id) || e.getAsJsonObject().get("MerSpinWheelId").getAsString().equals(id)) found.add(e);
        }
        return StubServer.reply(true, "Success", found);
    }

    private Object deleteWheel(Request r) {
        JsonArray wheels = wheelsOf(r.query("MerchantId"));
        for (int i = 0; i < wheels.size(); i++) {
            if (wheels.get(i).getAsJsonObject().get("MerSpinWheelId").getAsString().equals(r.query("MerSpinWheelId"))) {
                wheels.remove(i);
                return StubServer.reply(true, "Spin wheel deleted", new JsonArray());
            }
        }
        return StubServer.reply(false, "Spin wheel not found", new JsonArray());
    }

    /** MerSpinWheelId 0 adds a wheel (pending approval); another id replaces that wheel's amount and items. */
    private Object saveWheel(Request r) {
        JsonObject in = r.json();
        String merchantId = in.get("MerchantId").getAsString();
        if (merchant(merchantId) == null) return StubServer.reply(false, "Merchant not found", null);
        JsonArray items = new JsonArray();
        for (JsonElement e : in.getAsJsonArray("_SpinWheelItemDetailsList")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject saved = new JsonObject();
            saved.addProperty("ItemOption", item.get("ItemOption").getAsString());
            saved.addProperty("FK_UnitsId", item.get("FK_UnitsId").getAsInt());
            saved.addProperty("Units", unitName(item.get("FK_UnitsId").getAsInt()));
            items.add(saved);
        }
        JsonObject wheel = null;
        String id = in.get("MerSpinWheelId").getAsString();
        for (JsonElement e : wheelsOf(merchantId)) {
            if (e.getAsJsonObject().get("MerSpinWheelId").getAsString().equals(id)) wheel = e.getAsJsonObject();
        }
        if (wheel == null) {
            if (!"0".equals(id)) return StubServer.reply(false, "Spin wheel not found", null);
            wheel = new JsonObject();
            wheel.addProperty("MerSpinWheelId", String.valueOf(nextId(spin())));
            wheel.addProperty("ApprovedStatus", "Pending");
            wheel.addProperty("CreatedDatetime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")));
            wheelsOf(merchantId).add(wheel);
        }
        wheel.addProperty("MinimumAmount", in.get("MinimumAmount").getAsString());
        wheel.add("_SpinWheelItemDetailsList", items);
        return StubServer.reply(true, "Spin wheel saved", null);
    }

    private JsonArray wheelsOf(String merchantId) {
        return listOf(spin(), "wheels", merchantId);
    }

    private String unitName(int unitId) {
        for (JsonElement e : spin().getAsJsonArray("units")) {
            if (e.getAsJsonObject().get("PK_UnitsId").getAsInt() == unitId) return e.getAsJsonObject().get("Units").getAsString();
        }
        return "";
    }

    // ---- scheme calculator ----

    private JsonObject scheme() {
        return server.state().getAsJsonObject("schemeCalculator");
    }

    private JsonArray of(String kind, String merchantId) {
        return listOf(scheme(), kind, merchantId);
    }

    /** Every distributor (or the one asked), each with its net purchases within the dates asked. */
    private Object distributors(Request r) {
        JsonObject in = r.json();
        String merchantId = in.get("merchantId").getAsString();
        LocalDate from = day(in, "fromDate"), to = day(in, "toDate");
        JsonArray found = new JsonArray();
        for (JsonElement e : of("distributors", merchantId)) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            if (in.get("distributorId").getAsInt() != 0 && in.get("distributorId").getAsInt() != d.get("distributorId").getAsInt()) continue;
            d.addProperty("totalPurchase", plain(netPurchases(merchantId, d.get("distributorId").getAsInt(), from, to)));
            found.add(d);
        }
        return StubServer.reply(true, "Success", found);
    }

    private Object saveDistributor(Request r) {
        JsonObject in = r.json();
        String merchantId = in.get("MerchantId").getAsString();
        if (merchant(merchantId) == null) return StubServer.reply(false, "Merchant not found", null);
        JsonObject d = row(of("distributors", merchantId), "distributorId", in.get("distributorId").getAsInt());
        if (d == null) return StubServer.reply(false, "Distributor not found", null);
        for (String field : new String[]{"distributorName", "contactPersonName", "mobileNo"}) d.addProperty(field, in.get(field).getAsString());
        return StubServer.reply(true, "Distributor saved", "Distributor saved successfully");
    }

    /** Offers whose dates meet the dates asked, each with its distributor's net purchases within the offer's own dates. */
    private Object offers(Request r) {
        JsonObject in = r.json();
        String merchantId = in.get("merchantId").getAsString();
        LocalDate from = day(in, "fromDate"), to = day(in, "toDate");
        JsonArray found = new JsonArray();
        for (JsonElement e : of("offers", merchantId)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            LocalDate start = LocalDate.parse(o.get("startDate").getAsString(), StubServer.DATE), end = LocalDate.parse(o.get("endDate").getAsString(), StubServer.DATE);
            if (in.get("distributorOfferId").getAsInt() != 0 && in.get("distributorOfferId").getAsInt() != o.get("distributorOfferId").getAsInt()) continue;
            if ((to != null && start.isAfter(to)) || (from != null && end.isBefore(from))) continue;
            BigDecimal total = netPurchases(merchantId, o.get("distributorId").getAsInt(), start, end);
            BigDecimal target = new BigDecimal(o.get("purchaseTarget").getAsString());
            // The discount is earned once the target is reached: that percentage of the purchases, in whole rupees.
            BigDecimal discount = total.compareTo(target) >= 0
                    ? total.multiply(new BigDecimal(o.get("discount").getAsString())).divide(BigDecimal.valueOf(100), 0, RoundingMode.FLOOR)
                    : BigDecimal.ZERO;
            o.addProperty("merchantId", Integer.parseInt(merchantId));
            o.addProperty("totalPurchase", plain(total));
            o.addProperty("myDiscount", plain(discount));
            found.add(o);
        }
        return StubServer.reply(true, "Success", found);
    }

    private Object saveOffer(Request r) {
        JsonObject in = r.json();
        String merchantId = in.get("merchantId").getAsString();
        if (merchant(merchantId) == null) return StubServer.reply(false, "Merchant not found", null);
        if (find(of("distributors", merchantId), "distributorId", in.get("distributorId").getAsInt()) == null) {
            return StubServer.reply(false, "Distributor not found", null);
        }
        String start = day(in, "startDate").format(StubServer.DATE), end = day(in, "endDate").format(StubServer.DATE);
        JsonObject o = row(of("offers", merchantId), "distributorOfferId", in.get("distributorOfferId").getAsInt());
        if (o == null) return StubServer.reply(false, "Offer not found", null);
        o.addProperty("distributorId", in.get("distributorId").getAsInt());
        for (String field : new String[]{"offerGivenBy", "purchaseTarget", "discount"}) o.addProperty(field, in.get(field).getAsString());
        o.addProperty("startDate", start);
        o.addProperty("endDate", end);
        return StubServer.reply(true, "Offer saved", "Offer saved successfully");
    }

    private Object purchases(Request r) {
        JsonObject in = r.json();
        String merchantId = in.get("merchantId").getAsString();
        LocalDate from = day(in, "fromDate"), to = day(in, "toDate");
        JsonArray found = new JsonArray();
        for (JsonElement e : of("purchases", merchantId)) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            if (in.get("purchaseId").getAsInt() != 0 && in.get("purchaseId").getAsInt() != p.get("purchaseId").getAsInt()) continue;
            if (!within(LocalDate.parse(p.get("purchaseDate").getAsString(), StubServer.DATE), from, to)) continue;
            JsonObject d = find(of("distributors", merchantId), "distributorId", p.get("distributorId").getAsInt());
            p.addProperty("distributorName", d == null ? "" : d.get("distributorName").getAsString());
            p.addProperty("totalAmount", plain(new BigDecimal(p.get("purchaseAmount").getAsString()).add(new BigDecimal(p.get("gstAmount").getAsString()))));
            found.add(p);
        }
        return StubServer.reply(true, "Success", found);
    }

    private Object savePurchase(Request r) {
        JsonObject in = r.json();
        String merchantId = in.get("merchantId").getAsString();
        if (merchant(merchantId) == null) return StubServer.reply(false, "Merchant not found", null);
        if (find(of("distributors", merchantId), "distributorId", in.get("distributorId").getAsInt()) == null) {
            return StubServer.reply(false, "Distributor not found", null);
        }
        String date = day(in, "purchaseDate").format(StubServer.DATE);
        BigDecimal net = new BigDecimal(in.get("purchaseAmount").getAsString()), gst = new BigDecimal(in.get("gstAmount").getAsString());
        JsonObject p = row(of("purchases", merchantId), "purchaseId", in.get("purchaseId").getAsInt());
        if (p == null) return StubServer.reply(false, "Purchase not found", null);
        p.addProperty("distributorId", in.get("distributorId").getAsInt());
        p.addProperty("purchaseDate", date);
        p.addProperty("purchaseAmount", plain(net));
        p.addProperty("gstAmount", plain(gst));
        return StubServer.reply(true, "Purchase saved", "Purchase saved successfully");
    }

    /** The delete endpoints name only the id, which is unique across merchants. */
    private Object delete(String kind, String idField, String id, String what) {
        for (String merchantId : scheme().getAsJsonObject(kind).keySet()) {
            JsonArray list = of(kind, merchantId);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAsJsonObject().get(idField).getAsString().equals(id)) {
                    list.remove(i);
                    return StubServer.reply(true, what + " deleted", what + " deleted successfully");
                }
            }
        }
        return StubServer.reply(false, what + " not found", null);
    }

    /** Net amount (GST left out) of the distributor's purchases within the dates (null: open end). */
    private BigDecimal netPurchases(String merchantId, int distributorId, LocalDate from, LocalDate to) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : of("purchases", merchantId)) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("distributorId").getAsInt() == distributorId && within(LocalDate.parse(p.get("purchaseDate").getAsString(), StubServer.DATE), from, to)) {
                sum = sum.add(new BigDecimal(p.get("purchaseAmount").getAsString()));
            }
        }
        return sum;
    }

    // ---- shared ----

    private JsonObject merchant(String merchantId) {
        return server.find("merchants", "MerchantId", merchantId);
    }

    /** The merchant's list in a section keyed by MerchantId, made empty on first use. */
    private static JsonArray listOf(JsonObject section, String kind, String merchantId) {
        if (!section.has(kind)) section.add(kind, new JsonObject());
        JsonObject byMerchant = section.getAsJsonObject(kind);
        if (!byMerchant.has(merchantId)) byMerchant.add(merchantId, new JsonArray());
        return byMerchant.getAsJsonArray(merchantId);
    }

    /** The row to save: id 0 adds a new row with the next id, another id is that row (or null). */
    private JsonObject row(JsonArray list, String idField, int id) {
        if (id != 0) return find(list, idField, id);
        JsonObject row = new JsonObject();
        row.addProperty(idField, nextId(scheme()));
        list.add(row);
        return row;
    }

    private static JsonObject find(JsonArray list, String idField, int id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(idField).getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static int nextId(JsonObject section) {
        int id = section.get("nextId").getAsInt();
        section.addProperty("nextId", id + 1);
        return id;
    }

    /** A date the app sends as d/M/yyyy or dd/MM/yyyy; null when empty (no bound). */
    private static LocalDate day(JsonObject in, String field) {
        String text = in.has(field) ? in.get(field).getAsString().trim() : "";
        if (text.isEmpty()) return null;
        try {
            return LocalDate.parse(text, LENIENT_DAY);
        } catch (DateTimeParseException e) {
            throw new StubServer.HttpError(400, "Bad date: " + text);
        }
    }

    private static boolean within(LocalDate date, LocalDate from, LocalDate to) {
        return (from == null || !date.isBefore(from)) && (to == null || !date.isAfter(to));
    }

    private static String plain(BigDecimal amount) {
        return amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString();
    }
}
