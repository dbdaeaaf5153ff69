/* Stand-in for the payment backend: routes of uploads, OCR, SMS codes and bank types, which several areas call. */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class CommonRoutes {
    /** mobile -> the last SMS code sent to it. */
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    /** id -> an uploaded image {id, imageType, fileData}. */
    static final Map<String, JsonObject> images = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private CommonRoutes() {
    }

    static void register(StubServer s) {
        s.route("sendsms", false, false, c -> {
            if (!c.param("mobile").matches("1\\d{10}")) {
                throw new StubServer.ApiError("A0400", "手机号格式不正确");
            }
            SMS_CODES.put(c.param("mobile"), String.format("%06d", RANDOM.nextInt(1000000)));
            return null;
        });
        s.plainRoute("uploadImages", c -> {
            JsonArray kept = new JsonArray();
            for (JsonElement e : c.params.getAsJsonArray("imageList")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject image = new JsonObject();
                image.addProperty("id", String.valueOf(1000 + images.size()));
                image.addProperty("imageType", StubServer.str(in, "fileType"));
                image.addProperty("fileData", StubServer.str(in, "fileData"));
                images.put(StubServer.str(image, "id"), image);
                JsonObject out = new JsonObject();
                out.addProperty("id", StubServer.str(image, "id"));
                out.addProperty("imageType", StubServer.str(image, "imageType"));
                kept.add(out);
            }
            if (c.session != null && c.session.merchant && c.param("channelCode").isEmpty()) {
                synchronized (c.session.user) { // the merchant's own papers (no channel's) replace those of their type
                    EnterpriseRoutes.replaceImages(c.session.user, kept);
                }
            }
            JsonObject auth = c.session != null && c.session.merchant ? c.session.user.getAsJsonObject("auth") : null;
            if (auth != null && "1000".equals(c.param("channelCode")) && "Sab".contains(StubServer.str(auth, "authStatus"))) {
                auth.addProperty("authStatus", "4"); // the merchant's signature completes the signing: 入网成功
                c.session.user.getAsJsonObject("info").getAsJsonObject("merchant").addProperty("authStatus", 4); // Merchant.authStatus is a number
            }
            JsonObject data = new JsonObject();
            data.add("imageJsonList", kept);
            return data;
        });
        // the recogniser can't be had: each OCR answers with empty fields for the user to type
        for (String ocr : new String[]{"bankcard", "idcard", "businessLicense"}) {
            s.route(ocr, true, false, c -> {
                JsonObject r = new JsonObject();
                r.addProperty("success", true);
                r.addProperty("isFake", false);
                r.addProperty("fileId", "");
                return r;
            });
        }
        s.route("getBankTypeCodeList", false, false, c -> {
            List<String> codes = Arrays.asList(c.param("typeCodes").split(","));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("bankTypes")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                if (codes.contains(StubServer.str(b, "typeCode"))) {
                    b.addProperty("bankName", StubServer.str(b, "typeName"));
                    out.add(b);
                }
            }
            return out;
        });
    }

    /** GET /images/<id>: an uploaded image, or a plain grey square for the seed's images. */
    static void serveImage(HttpExchange ex) throws IOException {
        JsonObject image = images.get(ex.getRequestURI().getPath().substring("/images/".length()));
        byte[] out;
        if (image != null) {
            out = Base64.getMimeDecoder().decode(StubServer.str(image, "fileData"));
        } else {
            BufferedImage square = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = square.createGraphics();
            g.setColor(Color.GRAY);
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(square, "png", png);
            out = png.toByteArray();
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The code the stand-in sent to a mobile by SMS (null if none). */
    public static String smsCode(String mobile) {
        return SMS_CODES.get(mobile);
    }

    /** For routes that take an SMS code: the code must be the last one sent to that mobile. */
    static void checkSms(String mobile, String code) throws StubServer.ApiError {
        if (code.isEmpty() || !code.equals(SMS_CODES.get(mobile))) {
            throw new StubServer.ApiError("A0402", "验证码错误");
        }
    }
}
