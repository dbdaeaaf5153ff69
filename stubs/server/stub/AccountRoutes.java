/* Stand-in for the payment backend: routes of account and settings: version, gesture, WeChat, register, passwords, mobile, cancel, notices. */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StubServer s) {
        // the record of the asked version, and the newest published one when it is newer
        s.route("doFindNewestVersion", false, false, c -> {
            String asked = c.param("versionCode");
            JsonObject answer = new JsonObject();
            JsonObject newest = null;
            for (JsonElement e : s.table("appVersions")) {
                JsonObject v = e.getAsJsonObject();
                if (compare(StubServer.str(v, "versionCode"), asked) == 0) {
                    answer.add("currentAppVersionRecord", record(s, v));
                }
                if (newest == null || compare(StubServer.str(v, "versionCode"), StubServer.str(newest, "versionCode")) > 0) {
                    newest = v;
                }
            }
            if (newest != null && compare(StubServer.str(newest, "versionCode"), asked) > 0) {
                answer.add("latestAppVersionRecord", record(s, newest));
            }
            return answer;
        });
        s.route("register", false, false, c -> {
            CommonRoutes.checkSms(c.param("account"), c.param("smsCode"));
            if (find(s, "merchants", c.param("account")) != null) {
                throw new StubServer.ApiError("A0410", "该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("account", c.param("account"));
            user.addProperty("password", c.param("password"));
            user.addProperty("mobile", c.param("account"));
            JsonObject auth = new JsonObject();
            auth.addProperty("authStatus", "0");
            auth.addProperty("authMsg", "");
            auth.addProperty("merchantNo", "");
            auth.addProperty("merchantName", "");
            user.add("auth", auth);
            JsonObject merchant = new JsonObject();
            merchant.addProperty("merchantNo", "");
            merchant.addProperty("merchantName", "");
            JsonObject info = new JsonObject();
            info.add("merchant", merchant);
            user.add("info", info);
            synchronized (s) {
                s.table("merchants").add(user);
            }
            return null;
        });
        s.route("resetPassword", false, false, c -> resetPassword(s, "merchants", c));
        s.route("orgUserResetPassword", false, false, c -> resetPassword(s, "agencies", c));
        s.route("changeTelephone", true, false, c -> changeMobile(s, StubServer.merchantOnly(c), "merchants", c));
        s.route("orgUserChangeTelephone", true, false, c -> changeMobile(s, StubServer.agencyOnly(c), "agencies", c));
        // binds a WeChat unionId to the merchant account of the mobile that got the SMS code
        s.route("loginBinding", false, false, c -> {
            CommonRoutes.checkSms(c.param("mobile"), c.param("verifyCode"));
            JsonObject user = find(s, "merchants", c.param("mobile"));
            if (user == null) {
                throw new StubServer.ApiError("A0404", "该手机号未注册");
            }
            user.addProperty("unionId", c.param("unionId"));
            JsonObject status = new JsonObject();
            status.addProperty("wechatAuthStatus", "1");
            status.addProperty("bindOtherDeviceStatus", "0");
            status.addProperty("mobile", StubServer.str(user, "mobile"));
            return status;
        });
        // cancelStatus 0 none, 1 applied, 2 cancelled; cancelCheckStatus 0 pending, 2 rejected (with auditRemark)
        s.route("merchantCancelStatus", true, false, c -> {
            JsonObject user = StubServer.merchantOnly(c);
            if (!user.has("cancel")) {
                JsonObject none = new JsonObject();
                none.addProperty("cancelStatus", "0");
                none.addProperty("cancelCheckStatus", "");
                none.addProperty("auditRemark", "");
                return none;
            }
            return user.get("cancel");
        });
        s.route("merchantCancelApply", true, false, c -> {
            JsonObject user = StubServer.merchantOnly(c);
            if (!StubServer.str(user, "mobile").equals(c.param("smsCodeMobile"))) {
                throw new StubServer.ApiError("A0400", "手机号与当前账号不符");
            }
            CommonRoutes.checkSms(c.param("smsCodeMobile"), c.param("smsCode"));
            JsonObject cancel = new JsonObject();
            cancel.addProperty("cancelStatus", "1");
            cancel.addProperty("cancelCheckStatus", "0");
            cancel.addProperty("auditRemark", "");
            cancel.addProperty("applyTime", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            user.add("cancel", cancel);
            return null;
        });
        // published notices (announceStatus 1) for merchants, messages for the session agency; highest priority, then newest first
        s.route("queryListAnnounce", true, false, c -> {
            StubServer.merchantOnly(c);
            return notices(s.rows("announces", "audience", "merchant", c));
        });
        s.route("orgUserMessageAnnounce", true, false, c -> notices(s.rows("announces", "audience", StubServer.userNo(c), c)));
    }

    /** GET /apk/<file>: the installation file a published version names (a zip holding its version and notes). */
    static void serveApk(StubServer s, HttpExchange ex) throws IOException {
        String file = ex.getRequestURI().getPath().substring("/apk/".length());
        JsonObject version = null;
        for (JsonElement e : s.table("appVersions")) {
            if (!file.isEmpty() && file.equals(StubServer.str(e.getAsJsonObject(), "file"))) {
                version = e.getAsJsonObject();
            }
        }
        byte[] out = version == null ? new byte[0] : apk(version);
        ex.sendResponseHeaders(version == null ? 404 : 200, version == null ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] apk(JsonObject version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((StubServer.str(version, "versionCode") + "\n" + StubServer.str(version, "versionDesc")).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A version row as the app reads it; downloadUrl names the row's file on this server. */
    private static JsonObject record(StubServer s, JsonObject v) {
        JsonObject r = v.deepCopy();
        r.remove("file");
        r.addProperty("downloadUrl", StubServer.str(v, "file").isEmpty() ? "" : "http://127.0.0.1:" + s.getPort() + "/apk/" + StubServer.str(v, "file"));
        return r;
    }

    /** Compares dotted versions by number, so "1" equals "1.0" and "1.10" is after "1.9". */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static JsonObject find(StubServer s, String table, String account) {
        for (JsonElement e : s.table(table)) {
            if (account.equals(StubServer.str(e.getAsJsonObject(), "account"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Object resetPassword(StubServer s, String table, StubServer.Call c) throws StubServer.ApiError {
        JsonObject user = find(s, table, c.param("account"));
        if (user == null) {
            throw new StubServer.ApiError("A0404", "该手机号未注册");
        }
        CommonRoutes.checkSms(c.param("account"), c.param("smsCode"));
        user.addProperty("password", c.param("password"));
        return null;
    }

    /** The new mobile (with its SMS code) becomes the account that logs in; the login password confirms it. */
    private static Object changeMobile(StubServer s, JsonObject user, String table, StubServer.Call c) throws StubServer.ApiError {
        if (!StubServer.str(user, "password").equals(c.param("password"))) {
            throw new StubServer.ApiError("05010263", "登录密码错误");
        }
        CommonRoutes.checkSms(c.param("newAccount"), c.param("smsCode"));
        if (find(s, table, c.param("newAccount")) != null) {
            throw new StubServer.ApiError("A0410", "该手机号已注册");
        }
        user.addProperty("account", c.param("newAccount"));
        user.addProperty("mobile", c.param("newAccount"));
        if (user.has("info") && user.getAsJsonObject("info").has("loginMobile")) {
            user.getAsJsonObject("info").addProperty("loginMobile", c.param("newAccount"));
        }
        return null;
    }

    private static JsonArray notices(List<JsonObject> rows) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject r : rows) {
            if ("1".equals(StubServer.str(r, "announceStatus"))) {
                shown.add(r);
            }
        }
        shown.sort(Comparator.<JsonObject>comparingInt(r -> r.get("priority").getAsInt()).reversed()
                .thenComparing(Comparator.<JsonObject, String>comparing(r -> StubServer.str(r, "createTime")).reversed()));
        JsonArray out = new JsonArray();
        shown.forEach(out::add);
        return out;
    }
}
