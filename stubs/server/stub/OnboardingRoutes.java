/* Stand-in for the payment backend: routes of merchant onboarding (individual and enterprise) and merchant data updates. */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class OnboardingRoutes {
    private OnboardingRoutes() {
    }

    static void register(StubServer s) {
        // a pending review ("review" in the records) is answered once the user has seen it pending and asks again
        s.route("queryStatus", true, false, c -> {
            JsonObject auth = StubServer.merchantOnly(c).getAsJsonObject("auth");
            synchronized (auth) {
                if ("1".equals(StubServer.str(auth, "authStatus")) && auth.has("review")) {
                    int seen = auth.has("pendingSeen") ? auth.get("pendingSeen").getAsInt() : 0;
                    if (seen < 2) {
                        auth.addProperty("pendingSeen", seen + 1);
                    } else {
                        for (Map.Entry<String, JsonElement> e : auth.remove("review").getAsJsonObject().entrySet()) {
                            auth.add(e.getKey(), e.getValue());
                        }
                        auth.remove("pendingSeen");
                    }
                }
                JsonObject out = auth.deepCopy();
                out.remove("review");
                out.remove("pendingSeen");
                return out;
            }
        });
        // image paths of the records are served by the stand-in itself
        s.route("queryMerch", true, false, c -> {
            JsonObject info = StubServer.merchantOnly(c).getAsJsonObject("info").deepCopy();
            if (info.has("imageList")) {
                for (JsonElement e : info.getAsJsonArray("imageList")) {
                    JsonObject image = e.getAsJsonObject();
                    if (StubServer.str(image, "imagePath").startsWith("/")) {
                        image.addProperty("imagePath", "http://127.0.0.1:" + s.getPort() + StubServer.str(image, "imagePath"));
                    }
                }
            }
            return info;
        });
        // the identity is kept and goes to manual review ("02"): the reviewer passes it to the C1 card step
        s.route("reportauth", true, false, c -> {
            JsonObject merchant = StubServer.merchantOnly(c);
            JsonObject detail = merchant.getAsJsonObject("info").getAsJsonObject("merchantDetail");
            for (String f : new String[]{"legalName", "legalCertNo", "legalSex", "legalAddr", "legalCertStartDate", "legalCertEndDate"}) {
                detail.addProperty(f, c.param(f));
            }
            JsonObject m = merchant.getAsJsonObject("info").getAsJsonObject("merchant");
            for (String f : new String[]{"province", "city", "country", "positionAddr", "longitude", "latitude"}) {
                m.addProperty(f, c.param(f));
            }
            JsonObject auth = merchant.getAsJsonObject("auth");
            auth.addProperty("legalName", c.param("legalName"));
            auth.addProperty("authStatus", "1");
            auth.addProperty("authMsg", "");
            JsonObject review = new JsonObject();
            review.addProperty("authStatus", "3");
            review.addProperty("grade", "C");
            auth.add("review", review);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "02");
            answer.addProperty("msg", "已提交人工审核");
            return answer;
        });
    }
}
