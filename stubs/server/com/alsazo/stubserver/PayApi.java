package com.alsazo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.UUID;

/**
 * Payments: payment history and dues (packagehistory), Razorpay orders made before the checkout
 * opens, the payment attempts the app reports after it (dashboard.view.PaymentActivity), and the
 * package upgrade quote (packageupgrade). The seed's "pay" section holds each merchant's payment
 * history and the orders; the packages are the seed's package table (StubServer.findPackage).
 * A successful payment makes the paid package and term the merchant's.
 */
class PayApi {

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

    /** The merchant's payment attempts, oldest first. */
    private JsonArray history(String merchantId) {
        JsonObject all = pay().getAsJsonObject("history");
        if (!all.has(merchantId)) all.add(merchantId, new JsonArray());
        return all.getAsJsonArray(merchantId);
    }

    private Object paymentHistory(Request r) {
        String merchantId = r.query("MerchantId");
        JsonObject merchant = merchant(merchantId);
        LocalDate[] plan = server.plan(merchant);
        JsonArray rows = new JsonArray();
        JsonArray history = history(merchantId);
        for (int i = history.size() - 1; i >= 0; i--) {
            JsonObject attempt = history.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("PaymentDate", attempt.get("PaymentDate"));
            row.add("PackageName", server.findPackage(attempt.get("FK_PackageId").getAsString()).get("PackageName"));
            row.add("FK_PackageId", attempt.get("FK_PackageId"));
            row.add("TransactionAmount", attempt.get("TransactionAmount"));
            row.add("TransactionStatus", attempt.get("TransactionStatus"));
            rows.add(row);
        }
        boolean paid = merchant.get("IsPaymentDone").getAsBoolean();
        JsonObject data = new JsonObject();
        data.addProperty("CurrentDues", paid ? "0" : merchant.get("Rate").getAsString());
        data.addProperty("DueDate", (paid ? plan[1] : plan[0]).format(StubServer.DATE));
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
     * order of the merchant for that amount; then the order is paid, and so is the merchant, whose
     * package, term and rate become those paid for. Any other status is recorded as it is and changes nothing else.
     */
    private Object lockPayment(Request r) {
        JsonObject body = r.json();
        String merchantId = body.get("MerchantId").getAsString();
        JsonObject merchant = merchant(merchantId);
        String status = body.get("PaymentStatus").getAsString();
        String rate = body.get("PackageRate").getAsString();
        JsonObject pack = server.findPackage(body.get("FK_PackageId").getAsString());
        JsonObject term = pack == null ? null : StubServer.findTerm(pack, body.get("FK_PaymentTermId").getAsInt());
        if (term == null) {
            return StubServer.reply(false, "No such package or payment term", null);
        }
        JsonObject order = openOrder(merchantId, rate);
        if ("Success".equals(status)) {
            if (order == null) return StubServer.reply(false, "No order for this payment", null);
            order.addProperty("status", "paid");
            order.addProperty("amount_paid", order.get("amount").getAsLong());
            order.addProperty("amount_due", 0);
            merchant.addProperty("IsPaymentDone", true);
            merchant.add("PK_PackageId", pack.get("PackageId"));
            merchant.add("PackageName", pack.get("PackageName"));
            merchant.addProperty("PK_PaymentTermId", term.get("FK_PaymentTermId").getAsString());
            merchant.add("PaymentTermName", term.get("paymentTermName"));
            merchant.addProperty("Rate", term.get("packageRate").getAsString());
        } else if (order != null) {
            order.addProperty("status", "attempted");
        }
        JsonObject attempt = new JsonObject();
        attempt.addProperty("PaymentDate", LocalDate.now().format(StubServer.DATE));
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
        JsonObject upgrade = server.findPackage(r.query("upgradePlanId"));
        if (upgrade == null) return StubServer.reply(false, "No such package", null);
        JsonObject current = server.findPackage(merchant.get("PK_PackageId").getAsString());
        LocalDate[] plan = server.plan(merchant);
        long days = Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), plan[1]));
        double perDay = current.get("Price").getAsDouble() / 30;

        JsonObject existing = new JsonObject();
        existing.addProperty("startDate", plan[0].format(StubServer.DATE));
        existing.addProperty("endDate", plan[1].format(StubServer.DATE));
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
