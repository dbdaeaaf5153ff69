/* Stand-in for the payment backend: routes of enterprise merchant onboarding and the merchant's legal-ID and licence updates. */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

final class EnterpriseRoutes {
    private EnterpriseRoutes() {
    }

    static void register(StubServer s) {
        // the licence and legal person of a new enterprise (grade A) or individual-business (grade B) merchant, kept for review (1)
        s.route("enterpriseAuth", true, false, c -> {
            JsonObject user = StubServer.merchantOnly(c);
            if (!c.param("merchantGrade").matches("[AB]")) {
                throw new StubServer.ApiError("A0400", "请选择商户类型");
            }
            synchronized (user) {
                JsonObject auth = user.getAsJsonObject("auth");
                JsonObject merchant = user.getAsJsonObject("info").getAsJsonObject("merchant");
                if (StubServer.str(auth, "merchantNo").isEmpty()) {
                    String account = StubServer.str(user, "account");
                    auth.addProperty("merchantNo", "M8801" + account.substring(account.length() - 4));
                }
                String no = StubServer.str(auth, "merchantNo");
                auth.addProperty("merchantName", c.param("companyName"));
                auth.addProperty("grade", c.param("merchantGrade"));
                auth.addProperty("legalName", c.param("legalName"));
                auth.addProperty("authStatus", "1");
                auth.addProperty("authMsg", "");
                merchant.addProperty("merchantNo", no);
                merchant.addProperty("merchantName", c.param("companyName"));
                merchant.addProperty("grade", c.param("merchantGrade"));
                copy(c, merchant, "province", "provinceName", "city", "cityName", "country", "countryName", "positionAddr",
                        "longitude", "latitude", "mcc", "mccName");
                JsonObject detail = detail(user);
                detail.addProperty("merchantNo", no);
                detail.addProperty("legalTel", c.param("legalCertTel"));
                copy(c, detail, "licenseNo", "licenseName", "licenseAddr", "licenseOperateRange", "licenseStartDate", "licenseEndDate",
                        "legalName", "legalCertNo", "legalSex", "legalAddr", "legalCertStartDate", "legalCertEndDate");
                detail.addProperty("legalCertType", "1");
                detail.addProperty("legalCertExpiredStatus", expired(c.param("legalCertEndDate")));
            }
            return null;
        });
        // a new legal-person ID: its fields, and the photos uploaded for it in place of those of the same type
        s.route("legalCredentialsUpdate", true, false, c -> {
            JsonObject user = StubServer.merchantOnly(c);
            synchronized (user) {
                JsonObject detail = detail(user);
                copy(c, detail, "legalName", "legalCertNo", "legalAddr", "legalCertStartDate", "legalCertEndDate");
                detail.addProperty("legalCertExpiredStatus", expired(c.param("legalCertEndDate")));
                user.getAsJsonObject("auth").addProperty("legalName", c.param("legalName"));
                replaceImages(user, c.params.has("newImageList") ? c.params.getAsJsonArray("newImageList") : new JsonArray());
            }
            return null;
        });
        // a new business licence: its fields, the merchant's name, and its photo
        s.route("businessLicenseUpdate", true, false, c -> {
            JsonObject user = StubServer.merchantOnly(c);
            synchronized (user) {
                copy(c, detail(user), "licenseNo", "licenseName", "licenseAddr", "licenseOperateRange", "licenseStartDate", "licenseEndDate");
                user.getAsJsonObject("auth").addProperty("merchantName", c.param("companyName"));
                user.getAsJsonObject("info").getAsJsonObject("merchant").addProperty("merchantName", c.param("companyName"));
                replaceImages(user, c.params.has("newImageList") ? c.params.getAsJsonArray("newImageList") : new JsonArray());
            }
            return null;
        });
    }

    private static JsonObject detail(JsonObject user) {
        JsonObject info = user.getAsJsonObject("info");
        if (!info.has("merchantDetail")) {
            info.add("merchantDetail", new JsonObject());
        }
        return info.getAsJsonObject("merchantDetail");
    }

    private static void copy(StubServer.Call c, JsonObject to, String... fields) {
        for (String f : fields) {
            to.addProperty(f, c.param(f));
        }
    }

    /** "1" when the certificate's end date (yyyy-MM-dd) has passed. */
    private static String expired(String endDate) {
        return endDate.matches("\\d{4}-\\d{2}-\\d{2}") && LocalDate.parse(endDate).isBefore(LocalDate.now()) ? "1" : "0";
    }

    /** The merchant's images: each of added {id, imageType} replaces the kept image of its type. */
    static void replaceImages(JsonObject user, JsonArray added) {
        JsonObject info = user.getAsJsonObject("info");
        JsonArray kept = info.has("imageList") ? info.getAsJsonArray("imageList") : new JsonArray();
        JsonArray images = new JsonArray();
        for (JsonElement e : kept) {
            String type = StubServer.str(e.getAsJsonObject(), "imageType");
            boolean replaced = false;
            for (JsonElement n : added) {
                replaced |= type.equals(StubServer.str(n.getAsJsonObject(), "imageType"));
            }
            if (!replaced) {
                images.add(e);
            }
        }
        for (JsonElement n : added) {
            JsonObject image = new JsonObject();
            String id = StubServer.str(n.getAsJsonObject(), "id");
            image.addProperty("id", Long.parseLong(id));
            image.addProperty("imageType", StubServer.str(n.getAsJsonObject(), "imageType"));
            image.addProperty("imagePath", "/images/" + id);
            images.add(image);
        }
        info.add("imageList", images);
    }
}
