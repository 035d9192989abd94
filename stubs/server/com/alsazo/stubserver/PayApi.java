package com.alsazo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.UUID;

/**
 * Payments: payment history and dues (packagehistory), Razorpay orders made before the checkout
 * opens, the payment attempts the app reports after it (dashboard.view.PaymentActivity), and the
 * package upgrade quote (packageupgrade). The seed's "pay" section holds the packages with their
 * monthly price and payment terms, each merchant's payment history, and the orders.
 * A merchant's plan runs from its last successful payment for the months of that payment's term.
 */
class PayApi {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private final StubServer server;

    PayApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", StubServer.MERCHANT_APP + "FSTSGMBMerchantPaymentHistory", this::paymentHistory);
        server.route("POST", StubServer.MERCHANT_APP + "GenerateOrderIdAndSaveDetailsBeforePayment", this::createOrder);
        server.route("POST", StubServer.MERCHANT_APP + "FSTSGMBLockMerchantPayment", this::lockPayment);
        server.route("GET", StubServer.MERCHANT_APP + "GetFSTSpackagedetails", this::packageUpgrade);
    }

    private JsonObject pay() {
        return server.state().getAsJsonObject("pay");
    }

    private JsonObject merchant(String merchantId) {
        JsonObject merchant = server.find("merchants", "MerchantId", merchantId);
        if (merchant == null) throw new StubServer.HttpError(404, "No merchant " + merchantId);
        return merchant;
    }

    private JsonObject findPackage(String packageId) {
        for (JsonElement e : pay().getAsJsonArray("packages")) {
            if (e.getAsJsonObject().get("PackageId").getAsString().equals(packageId)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject findTerm(JsonObject pack, int termId) {
        for (JsonElement e : pack.getAsJsonArray("_upgradePlanPaymentTermList")) {
            if (e.getAsJsonObject().get("FK_PaymentTermId").getAsInt() == termId) return e.getAsJsonObject();
        }
        return null;
    }

    /** The merchant's payment attempts, oldest first. */
    private JsonArray history(String merchantId) {
        JsonObject all = pay().getAsJsonObject("history");
        if (!all.has(merchantId)) all.add(merchantId, new JsonArray());
        return all.getAsJsonArray(merchantId);
    }

    /** The merchant's last successful payment, or null. */
    private JsonObject lastSuccess(String merchantId) {
        JsonObject last = null;
        for (JsonElement e : history(merchantId)) {
            if ("Success".equals(e.getAsJsonObject().get("TransactionStatus").getAsString())) last = e.getAsJsonObject();
        }
        return last;
    }

    /** {start, end} of the plan the last successful payment bought, or null. */
    private LocalDate[] plan(String merchantId) {
        JsonObject paid = lastSuccess(merchantId);
        if (paid == null) return null;
        LocalDate start = LocalDate.parse(paid.get("PaymentDate").getAsString(), DATE);
        JsonObject term = findTerm(findPackage(paid.get("FK_PackageId").getAsString()), paid.get("FK_PaymentTermId").getAsInt());
        return new LocalDate[]{start, start.plusMonths(term.get("months").getAsInt()).minusDays(1)};
    }

    private Object paymentHistory(Request r) {
        String merchantId = r.query("MerchantId");
        JsonObject merchant = merchant(merchantId);
        LocalDate[] plan = plan(merchantId);
        JsonArray rows = new JsonArray();
        JsonArray history = history(merchantId);
        for (int i = history.size() - 1; i >= 0; i--) {
            JsonObject attempt = history.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("PaymentDate", attempt.get("PaymentDate"));
            row.add("PackageName", findPackage(attempt.get("FK_PackageId").getAsString()).get("PackageName"));
            row.add("FK_PackageId", attempt.get("FK_PackageId"));
            row.add("TransactionAmount", attempt.get("TransactionAmount"));
            row.add("TransactionStatus", attempt.get("TransactionStatus"));
            rows.add(row);
        }
        boolean paid = merchant.get("IsPaymentDone").getAsBoolean();
        JsonObject data = new JsonObject();
        data.addProperty("CurrentDues", paid ? "0" : merchant.get("Rate").getAsString());
        data.addProperty("DueDate", plan != null ? plan[1].format(DATE) : merchant.get("DateOfJoin").getAsString());
        data.add("PackageId", merchant.get("PK_PackageId"));
        data.add("PackageName", merchant.get("PackageName"));
        data.addProperty("FK_PaymentTermId", merchant.get("PK_PaymentTermId").getAsInt());
        data.add("_PaymentHistory", rows);
        return StubServer.reply(true, "Success", data);
    }

    /** A Razorpay order for the amount in rupees; the order keeps it in paise, as Razorpay does. */
    private Object createOrder(Request r) {
        JsonObject body = r.json();
        String merchantId = body.get("FK_MerchantId").getAsString();
        merchant(merchantId);
        long amount;
        try {
            amount = Long.parseLong(body.get("amount").getAsString().trim()) * 100;
        } catch (NumberFormatException e) {
            return StubServer.reply(false, "Invalid amount", null);
        }
        if (amount <= 0) return StubServer.reply(false, "Invalid amount", null);
        JsonArray orders = pay().getAsJsonArray("orders");
        JsonObject order = new JsonObject();
        order.addProperty("id", "order_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14));
        order.addProperty("entity", "order");
        order.addProperty("amount", amount);
        order.addProperty("amount_due", amount);
        order.addProperty("amount_paid", 0);
        order.addProperty("currency", body.has("currency") ? body.get("currency").getAsString() : "INR");
        order.addProperty("receipt", "rcpt_" + merchantId + "_" + (orders.size() + 1));
        order.addProperty("offer_id", "");
        order.addProperty("status", "created");
        order.addProperty("FK_MerchantId", merchantId);
        orders.add(order);
        return StubServer.reply(true, "Order created", order);
    }

    /** The merchant's latest order still open for this amount in rupees, or null. */
    private JsonObject openOrder(String merchantId, String rupees) {
        JsonArray orders = pay().getAsJsonArray("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            if (order.get("FK_MerchantId").getAsString().equals(merchantId) && !"paid".equals(order.get("status").getAsString())
                    && String.valueOf(order.get("amount").getAsLong()).equals(rupees + "00")) return order;
        }
        return null;
    }

    /**
     * Records a payment attempt as the app reports it. A "Success" is believed only for an open
     * order of the merchant for that amount; then the order is paid and so is the merchant. Any
     * other status is recorded as it is and changes nothing else.
     */
    private Object lockPayment(Request r) {
        JsonObject body = r.json();
        String merchantId = body.get("MerchantId").getAsString();
        JsonObject merchant = merchant(merchantId);
        String status = body.get("PaymentStatus").getAsString();
        String rate = body.get("PackageRate").getAsString();
        JsonObject pack = findPackage(body.get("FK_PackageId").getAsString());
        if (pack == null || findTerm(pack, body.get("FK_PaymentTermId").getAsInt()) == null) {
            return StubServer.reply(false, "No such package or payment term", null);
        }
        JsonObject order = openOrder(merchantId, rate);
        if ("Success".equals(status)) {
            if (order == null) return StubServer.reply(false, "No order for this payment", null);
            order.addProperty("status", "paid");
            order.addProperty("amount_paid", order.get("amount").getAsLong());
            order.addProperty("amount_due", 0);
            merchant.addProperty("IsPaymentDone", true);
        } else if (order != null) {
            order.addProperty("status", "attempted");
        }
        JsonObject attempt = new JsonObject();
        attempt.addProperty("PaymentDate", LocalDate.now().format(DATE));
        attempt.add("FK_PackageId", body.get("FK_PackageId"));
        attempt.addProperty("FK_PaymentTermId", body.get("FK_PaymentTermId").getAsInt());
        attempt.addProperty("TransactionAmount", rate);
        attempt.addProperty("TransactionStatus", status);
        attempt.add("ModeOfPayment", body.get("ModeOfPayment"));
        attempt.add("RazorPaymentId", body.get("RazorPaymentId"));
        history(merchantId).add(attempt);
        return StubServer.reply(true, "Payment " + status, null);
    }

    /**
     * The current plan with what is left of it (the monthly price over 30 days, times the days
     * left) and the plan asked for with its payment terms.
     */
    private Object packageUpgrade(Request r) {
        String merchantId = r.query("MerchantId");
        JsonObject merchant = merchant(merchantId);
        JsonObject upgrade = findPackage(r.query("upgradePlanId"));
        if (upgrade == null) return StubServer.reply(false, "No such package", null);
        JsonObject current = findPackage(merchant.get("PK_PackageId").getAsString());
        LocalDate[] plan = plan(merchantId);
        long days = plan == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), plan[1]));
        double perDay = current.get("Price").getAsDouble() / 30;

        JsonObject existing = new JsonObject();
        existing.addProperty("startDate", plan == null ? "" : plan[0].format(DATE));
        existing.addProperty("endDate", plan == null ? "" : plan[1].format(DATE));
        existing.add("packageName", current.get("PackageName"));
        existing.addProperty("validDays", String.valueOf(days));
        existing.addProperty("perDayRate", String.format("%.2f", perDay));
        existing.addProperty("Balance", String.valueOf(Math.round(perDay * days)));
        existing.add("Price", current.get("Price"));

        JsonObject upgradePlan = new JsonObject();
        upgradePlan.add("packageName", upgrade.get("PackageName"));
        upgradePlan.add("_upgradePlanPaymentTermList", upgrade.get("_upgradePlanPaymentTermList"));

        JsonObject data = new JsonObject();
        data.add("ExistingPlanDetails", existing);
        data.add("UpgradePlanDetails", upgradePlan);
        return StubServer.reply(true, "Success", data);
    }
}
