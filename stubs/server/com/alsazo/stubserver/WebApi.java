/*
 * Serves the website-builder routes that register binds on the server, and keeps every record as
 * JSON in the server's shared state: products in the webProducts list, menus in webMenus, and
 * uploaded image bytes under webImages. Query values go through number, which turns text that does
 * not parse into 0. New ids come from nextId as the highest existing id plus one. Stored image
 * paths that start with a slash are turned into absolute links by url, using the request's Host
 * header. createMenu checks all six image actions before it changes anything, so a rejected
 * request leaves the saved menu as it was.
 */
package com.alsazo.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Website builder (createWebsite, websitemenu): a merchant's products per category (1 products,
 * 2 special discount), the website menu with its six images, the business categories and
 * subcategories, and the merchant's website URL. Uploaded images are kept in the state
 * ("webImages", base64 by file name) and served back under /web/images/.
 */
class WebApi {

    static final String IMAGES = "/web/images/";
    private static final int SLOTS = 10;
    /** The product list answers ImageUrl null for a product without image: the app tells saved slots by it. */
    private static final Gson WITH_NULLS = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final StubServer server;

    WebApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", StubServer.MERCHANT_APP + "GetMerchantWebSiteProduct", this::products);
        server.route("POST", StubServer.MERCHANT_APP + "AddMerchantWebSiteProduct", this::addProduct);
        server.route("GET", StubServer.MERCHANT_APP + "DeleteMerchantWebSiteProduct", this::deleteProduct);
        server.route("GET", StubServer.MERCHANT_APP + "GetWebSiteCategorySubCategory", this::categories);
        server.route("GET", StubServer.MERCHANT_APP + "GetMerchantWebSiteMenu", this::menu);
        server.route("POST", StubServer.MERCHANT_APP + "CreateWebsiteMenu", this::createMenu);
        server.route("GET", IMAGES + "{name}", this::image);
    }

    /** The saved products of a category, in the order they were added (the screen's slots). */
    private Object products(Request r) {
        JsonArray data = new JsonArray();
        for (JsonObject p : products(number(r.query("MerchantId")), number(r.query("ProductCategory")))) {
            JsonObject row = p.deepCopy();
            JsonElement image = p.get("ImageUrl");
            row.add("ImageUrl", image.isJsonNull() ? JsonNull.INSTANCE : new JsonPrimitive(url(r, image.getAsString())));
            data.add(row);
        }
        JsonObject reply = StubServer.reply(true, "Success", null);
        reply.add("Data", data);
        return WITH_NULLS.toJson(reply).getBytes(StandardCharsets.UTF_8);
    }

    /** Multipart: WebSiteProduct JSON and an optional ProductImage file; ProductId 0 adds, else updates. */
    private Object addProduct(Request r) {
        Request.Part json = r.part("WebSiteProduct");
        if (json == null) return StubServer.reply(false, "WebSiteProduct is missing", null);
        JsonObject in = json.json();
        int merchantId = in.get("MerchantId").getAsInt();
        int category = in.get("ProductCategoryId").getAsInt();
        int productId = in.get("ProductId").getAsInt();
        String name = in.has("Name") ? in.get("Name").getAsString().trim() : "";
        if (server.find("merchants", "MerchantId", String.valueOf(merchantId)) == null) {
            return StubServer.reply(false, "Merchant not found", null);
        }
        if (name.isEmpty()) return StubServer.reply(false, "Product name is not entered", null);
        Integer actual = price(in.get("ActualPrice")), newPrice = price(in.get("NewPrice"));
        if (actual == null || newPrice == null) return StubServer.reply(false, "Please enter a valid price", null);

        JsonObject product;
        if (productId == 0) {
            if (products(merchantId, category).size() >= SLOTS) {
                return StubServer.reply(false, "Only " + SLOTS + " products can be added", null);
            }
            product = new JsonObject();
            product.addProperty("ProductId", nextId("webProducts", "ProductId"));
            product.addProperty("MerchantId", merchantId);
            product.addProperty("ProductCategoryId", category);
            product.add("ImageUrl", JsonNull.INSTANCE);
            server.list("webProducts").add(product);
        } else {
            product = product(merchantId, productId, category);
            if (product == null) return StubServer.reply(false, "Product not found", null);
        }
        product.addProperty("Name", name);
        product.addProperty("ActualPrice", actual);
        product.addProperty("NewPrice", newPrice);
        product.addProperty("Status", in.has("Status") ? in.get("Status").getAsString() : "Publish");
        Request.Part file = r.part("ProductImage");
        if (file != null && file.bytes.length > 0) product.addProperty("ImageUrl", store(file));
        JsonElement image = product.get("ImageUrl");
        return StubServer.reply(true, "Product saved successfully", image.isJsonNull() ? "" : url(r, image.getAsString()));
    }

    private Object deleteProduct(Request r) {
        JsonObject product = product(number(r.query("MerchantId")), number(r.query("ProductId")), number(r.query("ProductCategory")));
        if (product == null) return StubServer.reply(false, "Product not found", null);
        server.list("webProducts").remove(product);
        return StubServer.reply(true, "Product deleted successfully", r.query("ProductId"));
    }

    /** Type=category: all business categories; Type=subcategory: those of BusinessCategoryId. */
    private Object categories(Request r) {
        String type = r.query("Type");
        JsonArray data = new JsonArray();
        if ("category".equalsIgnoreCase(type)) {
            for (JsonElement e : server.list("webCategories")) data.add(idValue(e.getAsJsonObject()));
        } else if ("subcategory".equalsIgnoreCase(type)) {
            JsonObject category = server.find("webCategories", "ID", String.valueOf(number(r.query("BusinessCategoryId"))));
            if (category != null) {
                for (JsonElement e : category.getAsJsonArray("SubCategories")) data.add(idValue(e.getAsJsonObject()));
            }
        } else {
            return StubServer.reply(false, "Unknown Type", null);
        }
        return StubServer.reply(true, "Success", data);
    }

    /** The saved menu, or an empty one (WebsiteMenuId 0) with the merchant's website URL. */
    private Object menu(Request r) {
        String merchantId = String.valueOf(number(r.query("MerchantId")));
        if (server.find("merchants", "MerchantId", merchantId) == null) return StubServer.reply(false, "Merchant not found", null);
        JsonObject menu = server.find("webMenus", "MerchantId", merchantId);
        JsonObject data = new JsonObject();
        data.addProperty("WebsiteMenuId", menu == null ? 0 : menu.get("WebsiteMenuId").getAsInt());
        data.addProperty("MerchantId", Integer.parseInt(merchantId));
        int categoryId = menu == null ? 0 : menu.get("BusinessCategoryId").getAsInt();
        int subCategoryId = menu == null ? 0 : menu.get("SubCategoryId").getAsInt();
        JsonObject category = server.find("webCategories", "ID", String.valueOf(categoryId));
        JsonObject subCategory = null;
        if (category != null) {
            for (JsonElement e : category.getAsJsonArray("SubCategories")) {
                if (e.getAsJsonObject().get("ID").getAsInt() == subCategoryId) subCategory = e.getAsJsonObject();
            }
        }
        data.addProperty("BusinessCategoryId", categoryId);
        data.addProperty("BusinessCategoryName", category == null ? "" : category.get("Value").getAsString());
        data.addProperty("SubCategoryId", subCategoryId);
        data.addProperty("SubCategoryName", subCategory == null ? "" : subCategory.get("Value").getAsString());
        for (int i = 1; i <= 6; i++) {
            String image = menu == null ? "" : menu.get("Image" + i).getAsString();
            data.addProperty("Image" + i, image.isEmpty() ? "" : url(r, image));
        }
        JsonObject urls = server.state().getAsJsonObject("webSiteUrls");
        data.addProperty("MerchantUserWebSiteURL", urls != null && urls.has(merchantId) ? urls.get(merchantId).getAsString() : "");
        return StubServer.reply(true, "Success", data);
    }

    /**
     * Multipart: WebSiteMenuData JSON and the parts Image1..Image6. Per image, "add" puts a file
     * into an empty place (WebsiteMenuId 0 starts the merchant's menu), "update" replaces it in the
     * saved menu, "delete" empties it, "" leaves it.
     */
    private Object createMenu(Request r) {
        Request.Part json = r.part("WebSiteMenuData");
        if (json == null) return StubServer.reply(false, "WebSiteMenuData is missing", null);
        JsonObject in = json.json();
        String merchantId = String.valueOf(in.get("MerchantId").getAsInt());
        if (server.find("merchants", "MerchantId", merchantId) == null) return StubServer.reply(false, "Merchant not found", null);
        int menuId = in.get("WebsiteMenuId").getAsInt();
        JsonObject menu = server.find("webMenus", "MerchantId", merchantId);
        boolean saved = menu != null && menu.get("WebsiteMenuId").getAsInt() == menuId;
        boolean deleting = false;
        for (int i = 1; i <= 6; i++) {
            String action = action(in, i);
            if ((action.equals("update") || action.equals("delete")) && !saved) {
                return StubServer.reply(false, "Website menu not found", null);
            }
            if (action.equals("add") && menu != null && !menu.get("Image" + i).getAsString().isEmpty()) {
                return StubServer.reply(false, "Image" + i + " is already added", null);
            }
            if ((action.equals("add") || action.equals("update")) && r.part("Image" + i) == null) {
                return StubServer.reply(false, "Image" + i + " is missing", null);
            }
            deleting |= action.equals("delete");
        }
        if (menu == null) {
            menu = new JsonObject();
            menu.addProperty("WebsiteMenuId", nextId("webMenus", "WebsiteMenuId"));
            menu.addProperty("MerchantId", Integer.parseInt(merchantId));
            for (int i = 1; i <= 6; i++) menu.addProperty("Image" + i, "");
            server.list("webMenus").add(menu);
        }
        if (!deleting) {
            menu.addProperty("BusinessCategoryId", in.get("BusinessCategoryId").getAsInt());
            menu.addProperty("SubCategoryId", in.get("SubCategoryId").getAsInt());
        }
        for (int i = 1; i <= 6; i++) {
            String action = action(in, i);
            if (action.equals("delete")) menu.addProperty("Image" + i, "");
            if (action.equals("add") || action.equals("update")) menu.addProperty("Image" + i, store(r.part("Image" + i)));
        }
        JsonObject urls = server.state().getAsJsonObject("webSiteUrls");
        String site = urls != null && urls.has(merchantId) ? urls.get(merchantId).getAsString() : "";
        return StubServer.reply(true, deleting ? "Image deleted successfully" : "Website published successfully", site);
    }

    private Object image(Request r) {
        JsonObject images = server.state().getAsJsonObject("webImages");
        String name = r.pathParam("name");
        if (images == null || !images.has(name)) throw new StubServer.HttpError(404, "No image " + name);
        return Base64.getDecoder().decode(images.get(name).getAsString());
    }

    private List<JsonObject> products(int merchantId, int category) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.list("webProducts")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("MerchantId").getAsInt() == merchantId && p.get("ProductCategoryId").getAsInt() == category) found.add(p);
        }
        return found;
    }

    private JsonObject product(int merchantId, int productId, int category) {
        for (JsonObject p : products(merchantId, category)) if (p.get("ProductId").getAsInt() == productId) return p;
        return null;
    }

    /** Keeps an uploaded file under a new name and answers its path. */
    private String store(Request.Part file) {
        if (!server.state().has("webImages")) server.state().add("webImages", new JsonObject());
        JsonObject images = server.state().getAsJsonObject("webImages");
        String original = file.filename == null ? "image" : file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = (images.size() + 1) + "-" + original;
        images.addProperty(name, Base64.getEncoder().encodeToString(file.bytes));
        return IMAGES + name;
    }

    private int nextId(String section, String field) {
        int max = 0;
        for (JsonElement e : server.list(section)) max = Math.max(max, e.getAsJsonObject().get(field).getAsInt());
        return max + 1;
    }

    private static String action(JsonObject in, int i) {
        JsonElement a = in.get("Image" + i + "Action");
        return a == null || a.isJsonNull() ? "" : a.getAsString().trim().toLowerCase();
    }

    private static JsonObject idValue(JsonObject o) {
        JsonObject row = new JsonObject();
        row.add("ID", o.get("ID"));
        row.add("Value", o.get("Value"));
        return row;
    }

    /** A whole rupee amount sent as text or number; null when it is not one. */
    private static Integer price(JsonElement e) {
        try {
            return e == null || e.isJsonNull() ? 0 : (int) Math.round(Double.parseDouble(e.getAsString().trim()));
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String url(Request r, String path) {
        return path.startsWith("/") ? "http://" + r.header("Host") + path : path;
    }
}
