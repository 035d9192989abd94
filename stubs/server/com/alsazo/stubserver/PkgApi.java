package com.alsazo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import javax.imageio.ImageIO;

/**
 * Package details and their privileges (packagedetail, claimbenefit, posmachine, loan,
 * changeingoogleprofile): the seed's "pkg" section holds the services, the merchants' requests
 * and their shoots (scheduled and completed dates, media), the sample media (with the account
 * menu's educational video) and the support numbers; the package table (StubServer.findPackage) holds the services each package holds.
 * A merchant's package is the merchants entry's PK_PackageId, its dates those of its plan
 * (StubServer.plan); the other packages are those with privileges it lacks, named with the
 * packages they combine. A privilege is claimed once the merchant has requested it. Media files
 * are answered under /media/.
 */
class PkgApi {

    private final StubServer server;

    PkgApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", StubServer.MERCHANT_APP + "GetFSTSGMBPackageBenefits", this::packageBenefits);
        server.route("GET", StubServer.MERCHANT_APP + "GetClaimedBenefitsByMerchantWithVideo", r -> claimed(r, "video"));
        server.route("GET", StubServer.MERCHANT_APP + "GetClaimedBenefitsByMerchantWithImage", r -> claimed(r, "photo"));
        server.route("POST", StubServer.MERCHANT_APP + "FSTSGMBRequestNow", this::requestNow);
        server.route("POST", StubServer.MERCHANT_APP + "PostFSTSGMBMerchantMSwipeRequestData", r -> formRequest(r, "machine"));
        server.route("POST", StubServer.MERCHANT_APP + "PostFSTSGMBMerchantLoanRequestData", r -> formRequest(r, "loan"));
        server.route("POST", StubServer.MERCHANT_APP + "FSTSGMBMerchantGoogleProfileRequest", this::googleProfile);
        server.route("GET", "/media/{name}", this::media);
    }

    private JsonObject pkg() {
        return server.state().getAsJsonObject("pkg");
    }

    private JsonObject byField(String section, String field, String value) {
        for (JsonElement e : pkg().getAsJsonArray(section)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** The merchant's first request of that kind of service, or null. */
    private JsonObject request(String merchantId, String kind) {
        for (JsonElement e : pkg().getAsJsonArray("requests")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("MerchantId").getAsString().equals(merchantId)
                    && byField("services", "serviceId", o.get("serviceId").getAsString()).get("kind").getAsString().equals(kind)) return o;
        }
        return null;
    }

    private static String mediaUrl(Request r, String name) {
        return "http://" + r.header("Host") + "/media/" + name;
    }

    private static boolean holds(JsonObject pack, String serviceId) {
        for (JsonElement id : pack.getAsJsonArray("serviceIds")) if (id.getAsString().equals(serviceId)) return true;
        return false;
    }

    /** The privilege tiles of a package; applicable when the merchant's own package holds the service. */
    private JsonArray privileges(Request r, JsonObject pack, JsonObject own, String merchantId) {
        JsonArray list = new JsonArray();
        for (JsonElement id : pack.getAsJsonArray("serviceIds")) {
            JsonObject s = byField("services", "serviceId", id.getAsString());
            boolean applicable = holds(own, id.getAsString());
            JsonObject p = new JsonObject();
            p.addProperty("serviceId", id.getAsString());
            p.addProperty("serviceName", s.get("serviceName").getAsString());
            p.addProperty("ImageURL", mediaUrl(r, s.get("image").getAsString()));
            p.addProperty("FK_PackageId", pack.get("PackageId").getAsString());
            p.addProperty("claimed", request(merchantId, s.get("kind").getAsString()) != null);
            p.addProperty("AlertMessage", applicable ? s.get("serviceName").getAsString() + " will be available soon"
                    : "Upgrade to " + pack.get("PackageName").getAsString() + " to get " + s.get("serviceName").getAsString());
            p.addProperty("IsApplicable", applicable);
            list.add(p);
        }
        return list;
    }

    private Object packageBenefits(Request r) {
        String merchantId = r.query("MerchantId");
        JsonObject merchant = server.find("merchants", "MerchantId", merchantId);
        if (merchant == null) return StubServer.reply(false, "Merchant not found", null);
        JsonObject own = server.findPackage(merchant.get("PK_PackageId").getAsString());
        LocalDate[] plan = server.plan(merchant);

        JsonObject current = new JsonObject();
        current.addProperty("packageId", own.get("PackageId").getAsString());
        current.addProperty("packageName", own.get("PackageName").getAsString());
        current.addProperty("Price", own.get("Price").getAsString());
        current.addProperty("startDate", plan[0].format(StubServer.DATE));
        current.addProperty("endDate", plan[1].format(StubServer.DATE));
        current.add("myPrivilegeDetails", privileges(r, own, own, merchantId));

        JsonArray others = new JsonArray();
        for (JsonElement e : server.list("packages")) {
            JsonObject pack = e.getAsJsonObject();
            boolean more = false;
            for (JsonElement id : pack.getAsJsonArray("serviceIds")) more |= !holds(own, id.getAsString());
            if (!more) continue;
            StringBuilder combined = new StringBuilder();
            for (JsonElement id : pack.getAsJsonArray("combines")) {
                if (combined.length() > 0) combined.append(", ");
                combined.append(server.findPackage(id.getAsString()).get("PackageName").getAsString());
            }
            JsonObject other = new JsonObject();
            other.addProperty("packageId", pack.get("PackageId").getAsString());
            other.addProperty("packageName", pack.get("PackageName").getAsString());
            other.addProperty("Price", pack.get("Price").getAsString());
            other.addProperty("CombinedPackagesName", combined.toString());
            other.add("otherMyPrivilegeDetails", privileges(r, pack, own, merchantId));
            others.add(other);
        }
        JsonObject data = new JsonObject();
        data.add("CurrentPackageDetails", current);
        data.add("OtherPackageDetails", others);
        return StubServer.reply(true, "Success", data);
    }

    private static JsonObject status(String name, String date) {
        JsonObject o = new JsonObject();
        o.addProperty("ClaimStatus", name);
        o.addProperty("StatusDate", date == null ? "" : date);
        return o;
    }

    private static String field(JsonObject o, String name) {
        return o == null || !o.has(name) ? null : o.get(name).getAsString();
    }

    /** The requested / scheduled / completed steps of the merchant's shoot; its media once completed, and the samples. */
    private Object claimed(Request r, String kind) {
        String merchantId = r.query("MerchantId");
        if (server.find("merchants", "MerchantId", merchantId) == null) return StubServer.reply(false, "Merchant not found", null);
        JsonObject request = request(merchantId, kind);
        JsonObject shoot = null;
        for (JsonElement e : pkg().getAsJsonArray("shoots")) {
            JsonObject o = e.getAsJsonObject();
            if (request != null && o.get("MerchantId").getAsString().equals(merchantId)
                    && o.get("serviceId").getAsString().equals(request.get("serviceId").getAsString())) shoot = o;
        }
        JsonArray steps = new JsonArray();
        steps.add(status("Requested", field(request, "date")));
        steps.add(status("Scheduled", field(shoot, "scheduledDate")));
        steps.add(status("Completed", field(shoot, "completedDate")));

        boolean video = kind.equals("video");
        JsonArray media = new JsonArray();
        if (field(shoot, "completedDate") != null) {
            for (JsonElement name : shoot.getAsJsonArray("media")) {
                JsonObject m = new JsonObject();
                m.addProperty(video ? "VideoUrl" : "ImageUrl", mediaUrl(r, name.getAsString()));
                media.add(m);
            }
        }
        JsonArray samples = new JsonArray();
        for (JsonElement name : pkg().getAsJsonObject("samples").getAsJsonArray(kind)) {
            JsonObject m = new JsonObject();
            m.addProperty(video ? "SampleVideoUrl" : "SampleImageUrl", mediaUrl(r, name.getAsString()));
            if (video) m.addProperty("SampleThumbnailUrl", mediaUrl(r, name.getAsString()));
            samples.add(m);
        }
        JsonObject data = new JsonObject();
        data.add("ClaimStatusList", steps);
        data.add(video ? "VideoDataList" : "ImageDataList", media);
        data.add(video ? "SampleVideoDataList" : "SampleImageDataList", samples);
        return StubServer.reply(true, "Success", data);
    }

    /** Records a request of one of the merchant's privileges (a photo or video shoot). */
    private Object requestNow(Request r) {
        String merchantId = r.query("MerchantId");
        String serviceId = r.query("RequestNow_Type");
        JsonObject merchant = server.find("merchants", "MerchantId", merchantId);
        if (merchant == null) return StubServer.reply(false, "Merchant not found", null);
        JsonObject service = serviceId == null ? null : byField("services", "serviceId", serviceId);
        if (service == null || !holds(server.findPackage(merchant.get("PK_PackageId").getAsString()), serviceId)) {
            return StubServer.reply(false, "This privilege is not in your package", null);
        }
        if (request(merchantId, service.get("kind").getAsString()) != null) {
            return StubServer.reply(false, service.get("serviceName").getAsString() + " is already requested", null);
        }
        record(merchantId, serviceId, null);
        return StubServer.reply(true, "Your " + service.get("serviceName").getAsString() + " request has been sent", null);
    }

    private void record(String merchantId, String serviceId, JsonObject details) {
        JsonObject o = details == null ? new JsonObject() : details.deepCopy();
        o.addProperty("MerchantId", merchantId);
        o.addProperty("serviceId", serviceId);
        o.addProperty("date", LocalDate.now().format(StubServer.DATE));
        pkg().getAsJsonArray("requests").add(o);
    }

    /** The POS machine and loan forms (name, mobile, business, PAN, loan amount): recorded for the package's service of that kind. */
    private Object formRequest(Request r, String kind) {
        JsonObject body = r.json();
        String merchantId = body.has("MerchantId") ? body.get("MerchantId").getAsString() : null;
        JsonObject merchant = server.find("merchants", "MerchantId", merchantId);
        if (merchant == null) return StubServer.reply(false, "Merchant not found", null);
        JsonObject own = server.findPackage(merchant.get("PK_PackageId").getAsString());
        for (JsonElement id : own.getAsJsonArray("serviceIds")) {
            JsonObject service = byField("services", "serviceId", id.getAsString());
            if (!service.get("kind").getAsString().equals(kind)) continue;
            if (request(merchantId, kind) != null) return StubServer.reply(false, service.get("serviceName").getAsString() + " is already requested", null);
            record(merchantId, id.getAsString(), body);
            return StubServer.reply(true, "Your " + service.get("serviceName").getAsString() + " request has been sent", null);
        }
        return StubServer.reply(false, "This privilege is not in your package", null);
    }

    /** The support numbers and timings for a change in the Google profile. */
    private Object googleProfile(Request r) {
        JsonObject body = r.json();
        String merchantId = body.has("MerchantId") ? body.get("MerchantId").getAsString() : null;
        if (server.find("merchants", "MerchantId", merchantId) == null) return StubServer.reply(false, "Merchant not found", null);
        return StubServer.reply(true, "Success", pkg().getAsJsonObject("support"));
    }

    private boolean known(String name) {
        for (JsonElement e : pkg().getAsJsonArray("services")) if (e.getAsJsonObject().get("image").getAsString().equals(name)) return true;
        for (JsonElement e : pkg().getAsJsonArray("shoots")) if (e.getAsJsonObject().getAsJsonArray("media").toString().contains("\"" + name + "\"")) return true;
        for (String kind : pkg().getAsJsonObject("samples").keySet()) {
            if (pkg().getAsJsonObject("samples").getAsJsonArray(kind).toString().contains("\"" + name + "\"")) return true;
        }
        return false;
    }

    /** A media file named in the data: images are drawn as PNG, one colour per name; videos are placeholder bytes (no video
     * encoder is at hand here), enough for the player and DownloadManager to be handed a URL that answers. */
    private Object media(Request r) throws Exception {
        String name = r.pathParam("name");
        if (!known(name)) throw new StubServer.HttpError(404, "No media " + name);
        if (!name.endsWith(".png")) return ("video " + name).getBytes(StandardCharsets.UTF_8);
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xFFFFFF).getRGB();
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
