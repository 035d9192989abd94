package com.alsazo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Contact us, tickets, about us, the merchant's customers and SMS campaigns (ContactBean,
 * TicketHistoryBean, ResponseAboutUs, MyCustomerBean, SMSIntegrationBean, SMSPackageBean,
 * SMSSendingBean). Seed sections: support, aboutUs, tickets, ticketEntries, customers, visits
 * (each visit is "daysAgo" days before today, so the periods the screens ask for keep their
 * meaning), smsAccounts, smsPackages, smsTemplates; sent campaigns and bought packages are kept in
 * smsCampaigns and smsPurchases.
 */
class CustApi {

    /** Dates the app sends (d/M/yyyy, not padded); those it shows are StubServer.DATE. */
    private static final DateTimeFormatter ASKED = DateTimeFormatter.ofPattern("d/M/yyyy");

    private static final String SMS = StubServer.MERCHANT_APP + "SMSIntegration/";

    private final StubServer server;

    CustApi(StubServer server) {
        this.server = server;
    }

    void register() {
        String app = StubServer.MERCHANT_APP;
        server.route("POST", app + "AlsaZoContactUsDetails", this::contactUs);
        server.route("POST", app + "AlsaZoLockRequestManagerCall", this::requestManagerCall);
        server.route("POST", app + "TicketHistory", this::tickets);
        server.route("POST", app + "TicketHistoryDetails", this::ticketEntries);
        server.route("POST", app + "AlsaZoAboutUsDetails", this::aboutUs);
        server.route("POST", app + "GetGMBCustomerDetails", this::customerSales);
        server.route("POST", app + "GetGMBLoyalCustomerDetails", this::loyalCustomers);
        server.route("GET", SMS + "GetFSTSGMBSMSIntegration", this::smsIntegration);
        server.route("POST", SMS + "SetFSTSGMBSMSIntegration", this::sendSms);
        server.route("POST", SMS + "GetFSTSGMBMerchantSMSPackageDetails", r -> StubServer.reply(true, "Success", server.list("smsPackages")));
        server.route("POST", SMS + "SetFSTSGMBSMSPackageMerchantIntegration", this::buyPackage);
    }

    private boolean known(String merchantId) {
        return server.find("merchants", "MerchantId", merchantId) != null;
    }

    private Object contactUs(Request r) {
        if (!known(r.query("MerchantId"))) return StubServer.reply(false, "Merchant not found", null);
        return StubServer.reply(true, "Success", server.state().get("support"));
    }

    /**
     * Records the merchant's request for a manager's call (managerCalls: MerchantId → requests); a
     * request stays open until the manager has called, and a second one meanwhile is refused.
     * The one route for it: GMB approval's request call (MyBusinessApprovalActivity) uses it too.
     */
    private Object requestManagerCall(Request r) {
        String merchantId = r.query("MerchantId");
        if (!known(merchantId)) return StubServer.reply(false, "Merchant not found", null);
        if (!server.state().has("managerCalls")) server.state().add("managerCalls", new JsonObject());
        JsonObject calls = server.state().getAsJsonObject("managerCalls");
        if (!calls.has(merchantId)) calls.add(merchantId, new JsonArray());
        for (JsonElement e : calls.getAsJsonArray(merchantId)) {
            if (e.getAsJsonObject().get("Status").getAsString().equals("Open")) {
                return StubServer.reply(false, "Your earlier call request is still open. Our manager will call you soon.", null);
            }
        }
        JsonObject call = new JsonObject();
        call.addProperty("RequestManagerNo", r.query("RequestManagerNo"));
        call.addProperty("Type", r.query("Type"));
        call.addProperty("Status", "Open");
        calls.getAsJsonArray(merchantId).add(call);
        return StubServer.reply(true, "Your call request is registered. Our manager will call you soon.", null);
    }

    private Object aboutUs(Request r) {
        if (!known(r.query("MerchantId"))) return StubServer.reply(false, "Merchant not found", null);
        return StubServer.reply(true, "Success", server.state().get("aboutUs"));
    }

    private Object tickets(Request r) {
        String merchantId = r.query("MerchantId");
        if (!known(merchantId)) return StubServer.reply(false, "Merchant not found", null);
        return StubServer.reply(true, "Success", select("tickets", "FK_MerchantId", merchantId));
    }

    private Object ticketEntries(Request r) {
        String ticketId = r.query("TicketId");
        if (server.find("tickets", "PK_TicketId", ticketId) == null) return StubServer.reply(false, "Ticket not found", null);
        return StubServer.reply(true, "Success", select("ticketEntries", "FK_TicketId", ticketId));
    }

    private JsonArray select(String section, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : server.list(section)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) found.add(e);
        }
        return found;
    }

    /** One of the merchant's customers' visits, dated from today. */
    private static class Visit {
        JsonObject customer;
        LocalDate date;
        double amount;
        String product;
    }

    /** The merchant's visits from fromDate to toDate (either may be empty: no bound), newest first. */
    private List<Visit> visits(String merchantId, String fromDate, String toDate) {
        LocalDate today = LocalDate.now();
        LocalDate from = fromDate == null || fromDate.isEmpty() ? LocalDate.MIN : LocalDate.parse(fromDate, ASKED);
        LocalDate to = toDate == null || toDate.isEmpty() ? LocalDate.MAX : LocalDate.parse(toDate, ASKED);
        List<Visit> found = new ArrayList<>();
        for (JsonElement e : server.list("visits")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject customer = server.find("customers", "customerId", v.get("customerId").getAsString());
            if (customer == null || !customer.get("MerchantId").getAsString().equals(merchantId)) continue;
            Visit visit = new Visit();
            visit.customer = customer;
            visit.date = today.minusDays(v.get("daysAgo").getAsLong());
            visit.amount = v.get("amount").getAsDouble();
            visit.product = v.get("product").getAsString();
            if (!visit.date.isBefore(from) && !visit.date.isAfter(to)) found.add(visit);
        }
        found.sort(Comparator.comparing((Visit v) -> v.date).reversed());
        return found;
    }

    private static String amount(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static JsonObject customerRow(JsonObject customer) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"customerId", "name", "mobileNo"}) row.add(field, customer.get(field));
        return row;
    }

    /** Body {customerId: the merchant, fromDate, toDate}: one row a visit and the sum of their amounts. */
    private Object customerSales(Request r) {
        JsonObject body = r.json();
        List<Visit> visits = visits(body.get("customerId").getAsString(), text(body, "fromDate"), text(body, "toDate"));
        JsonArray rows = new JsonArray();
        double total = 0;
        for (Visit v : visits) {
            JsonObject row = customerRow(v.customer);
            row.addProperty("date", v.date.format(StubServer.DATE));
            row.addProperty("amount", amount(v.amount));
            row.addProperty("product", v.product);
            rows.add(row);
            total += v.amount;
        }
        return StubServer.reply(true, "Success", customerData(total, rows));
    }

    /** The same visits counted by customer: last visit and number of visits, most visits first. */
    private Object loyalCustomers(Request r) {
        JsonObject body = r.json();
        Map<String, JsonObject> byCustomer = new LinkedHashMap<>();
        double total = 0;
        for (Visit v : visits(body.get("customerId").getAsString(), text(body, "fromDate"), text(body, "toDate"))) {
            JsonObject row = byCustomer.get(v.customer.get("customerId").getAsString());
            if (row == null) { // visits come newest first, so the first one met is the last visit
                row = customerRow(v.customer);
                row.addProperty("LastVisit", v.date.format(StubServer.DATE));
                row.addProperty("TotalVisit", 0);
                byCustomer.put(v.customer.get("customerId").getAsString(), row);
            }
            row.addProperty("TotalVisit", row.get("TotalVisit").getAsInt() + 1);
            total += v.amount;
        }
        List<JsonObject> rows = new ArrayList<>(byCustomer.values());
        rows.sort(Comparator.comparingInt((JsonObject o) -> -o.get("TotalVisit").getAsInt()));
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return StubServer.reply(true, "Success", customerData(total, array));
    }

    private static JsonObject customerData(double total, JsonArray rows) {
        JsonObject data = new JsonObject();
        data.addProperty("totalAmount", amount(total));
        data.add("customerData", rows);
        return data;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /**
     * The customers an SMS audience holds, by the key the app sends: visited in the last 30 days,
     * visited in the last 90 days (the screen's "three months"), not visited for 90 days, or all.
     */
    private List<JsonObject> audience(String merchantId, String key) {
        Map<String, LocalDate> lastVisit = new LinkedHashMap<>();
        for (Visit v : visits(merchantId, "", "")) lastVisit.putIfAbsent(v.customer.get("customerId").getAsString(), v.date);
        LocalDate today = LocalDate.now();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.list("customers")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("MerchantId").getAsString().equals(merchantId)) continue;
            LocalDate last = lastVisit.get(c.get("customerId").getAsString());
            boolean in30 = last != null && !last.isBefore(today.minusDays(30));
            boolean in90 = last != null && !last.isBefore(today.minusDays(90));
            if (key.equals("All") || key.equals("VisitedLastOneMonth") && in30
                    || key.equals("VisitedLastTwoMonth") && in90 || key.equals("NotVisitedLastThreeMonth") && !in90) {
                found.add(c);
            }
        }
        return found;
    }

    private static final String[] AUDIENCES = {"VisitedLastOneMonth", "VisitedLastTwoMonth", "NotVisitedLastThreeMonth", "All"};

    /** The merchant's SMS account, opened empty on first use. */
    private JsonObject account(String merchantId) {
        JsonObject account = server.find("smsAccounts", "MerchantId", merchantId);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("MerchantId", merchantId);
            account.addProperty("usedSMS", 0);
            account.addProperty("balanceSMS", 0);
            server.list("smsAccounts").add(account);
        }
        return account;
    }

    private Object smsIntegration(Request r) {
        String merchantId = r.query("MerchantId");
        if (!known(merchantId)) return StubServer.reply(false, "Merchant not found", null);
        JsonObject account = account(merchantId);
        JsonObject counts = new JsonObject();
        for (String key : AUDIENCES) counts.addProperty(key, String.valueOf(audience(merchantId, key).size()));
        JsonObject data = new JsonObject();
        data.addProperty("usedSMS", account.get("usedSMS").getAsString());
        data.addProperty("balanceSMS", account.get("balanceSMS").getAsString());
        data.add("_templateList", server.list("smsTemplates"));
        data.add("_sendSMS", counts);
        return StubServer.reply(true, "Success", data);
    }

    /** Body {merchantId, templateId, SendToSMS, count}: the audience's size comes off the balance. */
    private Object sendSms(Request r) {
        JsonObject body = r.json();
        String merchantId = text(body, "merchantId");
        String key = text(body, "SendToSMS");
        if (!known(merchantId)) return StubServer.reply(false, "Merchant not found", null);
        if (!List.of(AUDIENCES).contains(key)) return StubServer.reply(false, "Please choose whom to send the SMS to", null);
        int count = audience(merchantId, key).size();
        JsonObject account = account(merchantId);
        int balance = account.get("balanceSMS").getAsInt();
        if (count == 0) return StubServer.reply(false, "No customers in this group", null);
        if (count > balance) return StubServer.reply(false, "Not enough SMS balance: " + count + " needed, " + balance + " left", null);
        account.addProperty("balanceSMS", balance - count);
        account.addProperty("usedSMS", account.get("usedSMS").getAsInt() + count);
        JsonObject campaign = new JsonObject();
        campaign.addProperty("MerchantId", merchantId);
        campaign.addProperty("templateId", text(body, "templateId"));
        campaign.addProperty("SendToSMS", key);
        campaign.addProperty("count", count);
        server.list("smsCampaigns").add(campaign);
        return StubServer.reply(true, "SMS sent to " + count + " customers", null);
    }

    /** Body {merchantId, FK_PackageId}: the package's SMS are added to the balance. */
    private Object buyPackage(Request r) {
        JsonObject body = r.json();
        String merchantId = text(body, "merchantId");
        if (!known(merchantId)) return StubServer.reply(false, "Merchant not found", null);
        JsonObject pack = server.find("smsPackages", "PK_SMSPackageId", text(body, "FK_PackageId"));
        if (pack == null) return StubServer.reply(false, "Package not found", null);
        JsonObject account = account(merchantId);
        int sms = pack.get("SMS").getAsInt();
        account.addProperty("balanceSMS", account.get("balanceSMS").getAsInt() + sms);
        JsonObject purchase = new JsonObject();
        purchase.addProperty("MerchantId", merchantId);
        purchase.addProperty("FK_PackageId", pack.get("PK_SMSPackageId").getAsString());
        purchase.addProperty("SMS", sms);
        server.list("smsPurchases").add(purchase);
        return StubServer.reply(true, sms + " SMS added to your balance", null);
    }
}
