/*
 * Stand-in for the payment backend the app talks to (which can't be had): it speaks the app's
 * protocol on 127.0.0.1 — POST /api/<method>, JSON envelope {deviceNo, appVersion, osType,
 * applicationType, reqData, sign}, answers CommonData {code, message, success, data} with data
 * SM2-encrypted to the app — and keeps its records in memory, seeded from seed.json.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StubServer {
    public static final String OK = "00000";

    /** One route: params are the decrypted reqData; the result is sent as encrypted data (null = none). */
    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    /** An answer with a code other than success. */
    public static class ApiError extends Exception {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A request as the routes see it. */
    public static class Call {
        public final String deviceNo;
        public final JsonObject params;
        public final Session session;

        Call(String deviceNo, JsonObject params, Session session) {
            this.deviceNo = deviceNo;
            this.params = params;
            this.session = session;
        }

        public String param(String name) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
    }

    /** A logged-in user: the seed record of a merchant or an agency account. */
    public static class Session {
        public final String token;
        public final boolean merchant;
        public final JsonObject user;

        Session(String token, boolean merchant, JsonObject user) {
            this.token = token;
            this.merchant = merchant;
            this.user = user;
        }
    }

    private static class Route {
        final Handler handler;
        final boolean needToken;
        final boolean needClientKey;

        Route(Handler handler, boolean needToken, boolean needClientKey) {
            this.handler = handler;
            this.needToken = needToken;
            this.needClientKey = needClientKey;
        }
    }

    private final int port;
    private HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    /** Routes whose request and answer are plain JSON (no envelope, no encryption). */
    private final Map<String, Handler> plainRoutes = new HashMap<>();
    /** deviceNo -> client key (hex) given out by getClientPrivateKey. */
    public final Map<String, String> clientKeys = new ConcurrentHashMap<>();
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    public final JsonObject seed;

    public StubServer(int port) {
        this.port = port;
        this.seed = loadSeed();
        route("login", false, true, c -> login(c, "merchants", true));
        route("loginAgency", false, true, c -> login(c, "agencies", false));
        route("loginBindingCheck", false, false, this::wxLoginStatus);
        route("getOrgUserInfo", true, false, c -> agencyOnly(c).get("info"));
        route("cumulateLimitDetail", true, false, this::limitDetail);
        route("queryNeedInentityVertOrderList", true, false, c -> rows("checkSelfOrders", "merchantNo", merchantNo(c), c));
        route("queryTransRecord", true, false, c -> page(rows("transactions", "merchNo", merchantNo(c), c, "orderNo", "flowNo",
                "transChn", "transCode", "transType", "transStatus", "appSettleStatus").stream().filter(r -> {
                    String day = str(r, "transTime").substring(0, 10);
                    return day.compareTo(c.param("searchBeginTime")) >= 0 && (c.param("searchEndTime").isEmpty() || day.compareTo(c.param("searchEndTime")) <= 0);
                }).toList(), c));
        route("yearMonthCountList", true, false, c -> counts(rows("transactions", "merchNo", merchantNo(c), c, "transChn", "transType"),
                "transTime", c.param("queryMonthDate"), "1".equals(c.param("queryDateType")) ? 7 : 10, !"1".equals(c.param("queryDateType"))));
        route("chlMerchQueryWalletAmt", true, false, c -> rows("wallets", "merchantNo", merchantNo(c), c, "channelCode"));
        route("queryChnMerchSettleCardInfo", true, false, c -> rows("settleCards", "merchantNo", merchantNo(c), c, "channelMerchantNo")
                .stream().findFirst().orElseThrow(() -> new ApiError("A0404", "未查询到结算卡信息")));
        route("withdrawByWalletBalance", true, false, this::withdraw);
        route("queryWithdrawTransList", true, false, this::withdrawals);
        route("queryTransRecordTotalAmount", true, false, c -> {
            List<JsonObject> rows = rows("transactions", "merchNo", merchantNo(c), c, "transChn", "transType", "appSettleStatus").stream().filter(r -> {
                String day = str(r, "transTime").substring(0, 10);
                return day.compareTo(c.param("searchBeginTime")) >= 0 && (c.param("searchEndTime").isEmpty() || day.compareTo(c.param("searchEndTime")) <= 0);
            }).toList();
            JsonObject total = new JsonObject();
            total.addProperty("countTrans", rows.size());
            total.addProperty("totalTransAmount", sum(rows, "transTime", "", "transAmount"));
            total.addProperty("totalSettleAmount", sum(rows, "transTime", "", "transAmount"));
            return total;
        });
        route("transDetailInfo", true, false, c -> rows("transactions", "merchNo", merchantNo(c), c, "orderNo").stream().findFirst().map(r -> {
            JsonObject d = r.deepCopy();
            d.addProperty("payMethod", str(r, "transType"));
            d.addProperty("chnMerchName", str(r, "merchantName"));
            return d;
        }).orElseThrow(() -> new ApiError("A0404", "未查询到交易信息")));
        route("queryWithdrawTransDetail", true, false, c -> rows("withdrawals", "merchantNo", merchantNo(c), c, "id").stream().findFirst()
                .orElseThrow(() -> new ApiError("A0404", "未查询到提现记录")));
        route("channelList", false, false, c -> table("channels"));
        route("orgUserprofitRewardBalance", true, false, c -> agencyOnly(c).get("balance"));
        route("orgUserselectTransProfitCount", true, false, this::transProfitCount);
        route("monthCountTransList", true, false, c -> counts(rows("orgDayCounts", "userNo", userNo(c), c, "transChn", "transType"),
                "date", "", 7, false));
        route("monthDayCountTransList", true, false, c -> counts(rows("orgDayCounts", "userNo", userNo(c), c, "transChn", "transType"),
                "date", c.param("queryMonthDate"), 10, false));
        route("updatePassword", true, false, c -> changePassword(merchantOnly(c), c));
        route("orgUserUpdatePassword", true, false, c -> changePassword(agencyOnly(c), c));
        route("setGestruePassword", true, false, c -> changePassword(merchantOnly(c), c));
        route("orgUserSetGestruePassword", true, false, c -> changePassword(agencyOnly(c), c));
        route("province", false, false, c -> rows("areas", "parentCode", "", c));
        route("city", false, false, c -> rows("areas", "parentCode", c.param("parentCode"), c));
        route("country", false, false, c -> rows("areas", "parentCode", c.param("parentCode"), c));
        route("banktype", false, false, c -> page(like(table("bankTypes"), c.param("typeName"), "typeName"), c));
        route("subbank", false, false, c -> page(like(rows("subBanks", "typeCode", c.param("typeCode"), c, "provinceCode", "cityCode"),
                c.param("bankName"), "bankName"), c));
        route("queryLocationList", true, false, c -> {
            JsonObject list = new JsonObject();
            list.add("locationDetailList", page(like(rows("pois", "cityCode", c.param("cityCode"), c),
                    c.param("keyWord"), "locationName", "address"), c).get("rows"));
            return list;
        });
        route("channelMcc", true, false, this::channelMcc);
        route("unionMccByMicro", true, false, c -> like(rows("channelMccs", "channelCode", c.param("channelCode"), c), c.param("mccName"), "mcc", "mccName"));
        route("queryMccList", true, false, c -> rows("channelMccs", "channelCode", c.param("channelCode"), c));
        route("mccbigclass", false, false, c -> rows("mccClasses", "parentMcc", "", c));
        route("subclass", false, false, c -> like(c.param("parentMcc").isEmpty() ? like(table("mccClasses"), "?", "parentMcc")
                : rows("mccClasses", "parentMcc", c.param("parentMcc"), c), c.param("mccName"), "mcc", "mccName"));
        route("fetchInfoByTerminalSn", true, false, c -> rows("terminals", "terminalSn", c.param("terminalSn"), c).stream().findFirst()
                .orElseThrow(() -> new ApiError("A0404", "未查询到终端信息")));
        route("queryMerchAbbrList", true, false, c -> rows("merchantAbbrs", "channelCode", c.param("channelCode"), c));
        route("queryChnMerchList", true, false, c -> rows("merchantAbbrs", "channelCode", c.param("channelCode"), c, "mcc"));
        route("policyNameList", true, false, c -> rows("policyNames", "orgNo", userNo(c), c, "cashbackType"));
        route("querySelfList", true, false, c -> rows("templates", "orgNo", userNo(c), c));
        // team management: the session agency's operation centers and agents (seed rows linked by parentNo)
        route("listOwnerPolicy", true, false, c -> rows("ownerPolicies", "orgNo", userNo(c), c));
        route("regionPage", true, false, c -> page(ordered(like(rows("teamRegions", "parentNo", userNo(c), c, "ratePolicyId"),
                c.param("orgName"), "branchName", "branchNo"), c.param("orderBy")), c));
        route("agentPage", true, false, c -> {
            String no = userNo(c), method = c.param("queryMethod"); // 0 all, 1 direct, 2 indirect
            List<JsonObject> agents = like(like(teamAgents(no).stream().filter(r -> "0".equals(method) || "1".equals(method) == no.equals(str(r, "parentNo")))
                    .filter(r -> c.param("ratePolicyId").isEmpty() || c.param("ratePolicyId").equals(str(r, "ratePolicyId")))
                    .filter(r -> c.param("checkStatus").isEmpty() || c.param("checkStatus").equals(str(r, "checkStatus"))).toList(),
                    c.param("orgName"), "agentName", "agentNo"), c.param("orgNo"), "agentNo", "agentName");
            return page(ordered(agents, c.param("orderBy")), c);
        });
        route("summary", true, false, c -> {
            String no = userNo(c);
            List<JsonObject> all = teamAgents(no), regions = rows("teamRegions", "parentNo", no, c);
            long direct = all.stream().filter(r -> no.equals(str(r, "parentNo"))).count();
            long oneLevel = all.stream().filter(r -> regions.stream().anyMatch(g -> str(g, "branchNo").equals(str(r, "parentNo")))).count();
            JsonObject s = new JsonObject();
            s.addProperty("agentCount", String.valueOf(all.size()));
            s.addProperty("branchCount", String.valueOf(regions.size()));
            s.addProperty("directAgentCount", String.valueOf(direct));
            s.addProperty("oneLevelAgentCount", String.valueOf(oneLevel));
            s.addProperty("subAgentCount", String.valueOf(all.size() - direct - oneLevel));
            return s;
        });
        // merchant management: merchants hang under the session agency (selType 1) or its team agents (selType 2)
        route("listOfOrg", true, false, c -> rows("ownerPolicies", "orgNo", userNo(c), c));
        route("pageMerchant", true, false, c -> page(orgMerchants(c, c.param("selType")), c));
        route("merchantCount", true, false, c -> {
            List<JsonObject> all = orgMerchants(c, "");
            LocalDate today = LocalDate.now();
            String[] names = {"todayMerchAddCount", "thisMonthMerchAddCount", "lastMonthMerchAddCount"};
            String[] days = {today.toString(), today.toString().substring(0, 7), today.minusMonths(1).toString().substring(0, 7)};
            JsonObject count = new JsonObject();
            count.addProperty("totalCount", String.valueOf(all.size()));
            for (int i = 0; i < names.length; i++) {
                String day = days[i];
                count.addProperty(names[i], String.valueOf(all.stream().filter(r -> str(r, "createTime").startsWith(day)).count()));
            }
            return count;
        });
        route("allowEnterCount", true, false, c -> rows("enterCounts", "merchantNo", c.param("merchantNo"), c));
        route("enterMaterialList", true, false, c -> rows("enterMaterials", "merchantNo", c.param("merchantNo"), c));
        route("toBeOpenChannelList", true, false, c -> table("channels"));
        route("payOrgList", true, false, c -> table("channels"));
        route("merchantList", true, false, c -> rows("wallets", "merchantNo", merchantNo(c), c, "channelCode").stream().map(w -> {
            JsonObject m = new JsonObject();
            m.addProperty("channelMerchantNo", str(w, "chlMerchantNo"));
            m.addProperty("channelMerchantName", str(w, "chlMerchantName"));
            return m;
        }).toList());
        CommonRoutes.register(this);
        AccountRoutes.register(this);
        MerchantRecordRoutes.register(this);
        MerchantReportRoutes.register(this);
        MerchantTerminalRoutes.register(this);
        AgencyMerchantRoutes.register(this);
        AgencyPolicyRoutes.register(this);
        AgencyTerminalRoutes.register(this);
        AgencyWalletRoutes.register(this);
        OnboardingRoutes.register(this);
        AgencyTeamRoutes.register(this);
        EnterpriseRoutes.register(this);
    }

    /** Adds or replaces the route for POST /api/name. */
    public void route(String name, boolean needToken, boolean needClientKey, Handler handler) {
        routes.put(name, new Route(handler, needToken, needClientKey));
    }

    /** Adds a route whose request body is plain JSON and whose answer carries its data unencrypted. */
    public void plainRoute(String name, Handler handler) {
        plainRoutes.put(name, handler);
    }

    private JsonObject plain(String name, String body, String token) {
        Session session = token == null ? null : sessions.get(token);
        try {
            Object data = plainRoutes.get(name).handle(new Call("", JsonParser.parseString(body).getAsJsonObject(), session));
            JsonObject answer = result(OK, "成功");
            answer.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
            return answer;
        } catch (ApiError e) {
            return result(e.code, e.getMessage());
        }
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/api/", this::serve);
        server.createContext("/html/", this::servePage);
        server.createContext("/v1/posmerapp/", this::servePage);
        server.createContext("/apk/", ex -> AccountRoutes.serveApk(this, ex));
        server.createContext("/images/", CommonRoutes::serveImage);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println("stub server on http://127.0.0.1:" + s.getPort() + "/");
    }

    private void serve(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        JsonObject answer;
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if ("getClientPrivateKey".equals(name)) {
                answer = clientPrivateKey(JsonParser.parseString(body).getAsJsonObject());
            } else if (plainRoutes.containsKey(name)) {
                answer = plain(name, body, ex.getRequestHeaders().getFirst("token"));
            } else {
                answer = call(name, body, ex.getRequestHeaders().getFirst("token"));
            }
        } catch (RuntimeException e) {
            answer = result("A0400", "请求参数错误");
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** GET /html/<name>, /v1/posmerapp/<name>: the agreement pages of seed "pages"; the e-contract (tysht.html) and the bank-card agreement (bankAgree.html) come as PDFs. */
    private void servePage(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
        String text = str(seed.getAsJsonObject("pages"), name);
        boolean isPdf = name.equals("tysht.html") || name.equals("bankAgree.html");
        byte[] out = isPdf ? pdf(text) : text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", isPdf ? "application/pdf" : "text/html; charset=utf-8");
        ex.sendResponseHeaders(text.isEmpty() ? 404 : 200, text.isEmpty() ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(text.isEmpty() ? new byte[0] : out);
        }
    }

    /** A one-page PDF showing the (ASCII) text. */
    static byte[] pdf(String text) {
        String content = "BT /F1 14 Tf 50 780 Td (" + text + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", b.length()));
            b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = b.length();
        b.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private JsonObject call(String name, String body, String token) {
        Route route = routes.get(name);
        if (route == null) {
            return result("A0404", "接口暂未开放");
        }
        JsonObject env = JsonParser.parseString(body).getAsJsonObject();
        String deviceNo = str(env, "deviceNo");
        String reqData = str(env, "reqData");
        if (!StubCrypto.verify(deviceNo + reqData + str(env, "appVersion") + "1", str(env, "sign"))) {
            return result("A0401", "签名验证失败");
        }
        if (route.needClientKey && !clientKeys.containsKey(deviceNo)) {
            return result("B2907", "客户端密钥已失效，请重新登录");
        }
        Session session = token == null ? null : sessions.get(token);
        if (route.needToken && session == null) {
            return result("B0301", "登录已失效，请重新登录");
        }
        JsonObject params = reqData.isEmpty() ? new JsonObject() : JsonParser.parseString(StubCrypto.sm2Decrypt(reqData)).getAsJsonObject();
        try {
            Object data = route.handler.handle(new Call(deviceNo, params, session));
            JsonObject answer = result(OK, "成功");
            if (data != null) {
                answer.addProperty("data", StubCrypto.sm2Encrypt(data instanceof JsonElement ? data.toString() : gson.toJson(data)));
            }
            return answer;
        } catch (ApiError e) {
            return result(e.code, e.getMessage());
        }
    }

    /** masterKey = SM2(session key), sign = SM4(deviceNo, session key); answers SM4(client key, session key). */
    private JsonObject clientPrivateKey(JsonObject req) {
        String deviceNo = str(req, "deviceNo");
        String sessionKey;
        try {
            sessionKey = StubCrypto.sm2Decrypt(str(req, "masterKey"));
            if (deviceNo.isEmpty() || !deviceNo.equals(StubCrypto.sm4Decrypt(str(req, "sign"), sessionKey))) {
                return result("A0401", "签名验证失败");
            }
        } catch (RuntimeException e) {
            return result("A0401", "签名验证失败");
        }
        byte[] raw = new byte[16];
        random.nextBytes(raw);
        StringBuilder key = new StringBuilder();
        for (byte b : raw) {
            key.append(String.format("%02x", b));
        }
        clientKeys.put(deviceNo, key.toString());
        JsonObject data = new JsonObject();
        data.addProperty("key", StubCrypto.sm4Encrypt(key.toString(), sessionKey));
        JsonObject answer = result(OK, "成功");
        answer.add("data", data);
        return answer;
    }

    /** type 0 password, 2 gesture password, 4 WeChat unionId (merchants only). */
    private Object login(Call c, String table, boolean merchant) throws ApiError {
        String type = c.param("type");
        String account = c.param("account");
        JsonObject user = null;
        for (JsonElement e : seed.getAsJsonArray(table)) {
            JsonObject u = e.getAsJsonObject();
            if ("4".equals(type) ? account.equals(str(u, "unionId")) : account.equals(str(u, "account"))) {
                user = u;
            }
        }
        String secret = "2".equals(type) ? "gesturePassword" : "password";
        if (user == null || (!"4".equals(type) && (str(user, secret).isEmpty() || !str(user, secret).equals(c.param("password"))))) {
            throw new ApiError("05010262", "账号或密码错误");
        }
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""), merchant, user);
        sessions.put(s.token, s);
        JsonObject loginUser = new JsonObject();
        loginUser.addProperty("account", str(user, "account"));
        loginUser.addProperty("orgType", merchant ? "4" : str(user, "orgType"));
        loginUser.addProperty("orgLevel", merchant ? 0 : user.get("orgLevel").getAsInt());
        JsonObject info = new JsonObject();
        info.addProperty("token", s.token);
        info.add("loginUser", loginUser);
        return info;
    }

    private Object wxLoginStatus(Call c) {
        String mobile = "";
        for (JsonElement e : seed.getAsJsonArray("merchants")) {
            if (c.param("unionId").equals(str(e.getAsJsonObject(), "unionId"))) {
                mobile = str(e.getAsJsonObject(), "mobile");
            }
        }
        JsonObject status = new JsonObject();
        status.addProperty("wechatAuthStatus", mobile.isEmpty() ? "0" : "1");
        status.addProperty("bindOtherDeviceStatus", "0");
        status.addProperty("mobile", mobile);
        return status;
    }

    static JsonObject merchantOnly(Call c) throws ApiError {
        if (!c.session.merchant) {
            throw new ApiError("A0301", "无权限访问");
        }
        return c.session.user;
    }

    static JsonObject agencyOnly(Call c) throws ApiError {
        if (c.session.merchant) {
            throw new ApiError("A0301", "无权限访问");
        }
        return c.session.user;
    }

    static String merchantNo(Call c) throws ApiError {
        return str(merchantOnly(c).getAsJsonObject("auth"), "merchantNo");
    }

    static String userNo(Call c) throws ApiError {
        return str(agencyOnly(c).getAsJsonObject("info"), "userNo");
    }

    /** Limits of the merchant's grade (none yet for a merchant just onboarded), with what its successful POS (types 4, 5; also per card read mode and kind) and QR transactions used today and this month. */
    private Object limitDetail(Call c) throws ApiError {
        JsonObject limit = merchantOnly(c).has("limit") ? merchantOnly(c).getAsJsonObject("limit").deepCopy() : new JsonObject();
        JsonObject cumulate = new JsonObject();
        String today = LocalDate.now().toString();
        for (String kind : new String[]{"pos", "qrc"}) {
            List<JsonObject> rows = rows("transactions", "merchNo", merchantNo(c), c).stream()
                    .filter(r -> "pos".equals(kind) == Set.of("4", "5").contains(str(r, "transType"))).toList();
            cumulate.addProperty(kind + "DayCumulate", sum(rows, "transTime", today, "transAmount"));
            cumulate.addProperty(kind + "MonthCumulate", sum(rows, "transTime", today.substring(0, 7), "transAmount"));
        }
        String[] qrc = {"unionpay", "wechat", "alipay"}; // transType 1, 2, 3
        for (int i = 0; i < qrc.length; i++) {
            String type = String.valueOf(i + 1);
            List<JsonObject> rows = rows("transactions", "merchNo", merchantNo(c), c).stream().filter(r -> type.equals(str(r, "transType"))).toList();
            cumulate.addProperty(qrc[i] + "DayCumulate", sum(rows, "transTime", today, "transAmount"));
            cumulate.addProperty(qrc[i] + "MonthCumulate", sum(rows, "transTime", today.substring(0, 7), "transAmount"));
        }
        for (String mode : new String[]{"IC", "CI", "NFC"}) { // read as chip, magnetic stripe or contactless
            for (String card : new String[]{"Credit", "Debit"}) { // payCardType 1 = debit
                List<JsonObject> rows = rows("transactions", "merchNo", merchantNo(c), c).stream().filter(r -> mode.equals(str(r, "cardReadMode"))
                        && "1".equals(str(r, "payCardType")) == "Debit".equals(card)).toList();
                String kind = "pos" + mode.charAt(0) + mode.substring(1).toLowerCase() + card;
                cumulate.addProperty(kind + "DayCumulate", sum(rows, "transTime", today, "transAmount"));
                cumulate.addProperty(kind + "MonthCumulate", sum(rows, "transTime", today.substring(0, 7), "transAmount"));
            }
        }
        cumulate.addProperty("merchantNo", merchantNo(c));
        limit.add("cumulate", cumulate);
        return limit;
    }

    /** Sets gesturePassword, or password after checking the old one; later logins use the new one. */
    private static synchronized Object changePassword(JsonObject user, Call c) throws ApiError {
        if (c.params.has("gesturePassword")) {
            user.addProperty("gesturePassword", c.param("gesturePassword"));
        } else if (str(user, "password").equals(c.param("password"))) {
            user.addProperty("password", c.param("newPassword"));
        } else {
            throw new ApiError("05010263", "原密码错误");
        }
        return null;
    }

    /** withdrawAmount is in fen; resCode B6091 = accepted. */
    private synchronized Object withdraw(Call c) throws ApiError {
        for (JsonObject w : rows("wallets", "merchantNo", merchantNo(c), c, "channelCode")) {
            if (str(w, "chlMerchantNo").equals(c.param("channelMerchNo"))) {
                BigDecimal amount = new BigDecimal(c.param("withdrawAmount")).movePointLeft(2);
                BigDecimal left = new BigDecimal(str(w, "withdrawalAmt")).subtract(amount);
                boolean ok = amount.signum() > 0 && left.signum() >= 0;
                if (ok) {
                    w.addProperty("withdrawalAmt", left.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    w.addProperty("t1AccAmt", new BigDecimal(str(w, "t1AccAmt")).subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
                    JsonObject flow = new JsonObject();
                    flow.addProperty("id", UUID.randomUUID().toString());
                    flow.addProperty("merchantNo", merchantNo(c));
                    flow.addProperty("channelCode", str(w, "channelCode"));
                    flow.addProperty("channelMerchNo", str(w, "chlMerchantNo"));
                    flow.addProperty("chnMerchNo", str(w, "chlMerchantNo"));
                    flow.addProperty("chnMerchName", str(w, "chlMerchantName"));
                    flow.addProperty("withdrawAmount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    flow.addProperty("withdrawStatus", "1");
                    flow.addProperty("settlePeriod", "1");
                    flow.addProperty("createTime", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                    for (JsonObject card : rows("settleCards", "channelMerchantNo", str(w, "chlMerchantNo"), c)) { // the card it is paid to
                        if ("1".equals(str(card, "isSettleCard"))) {
                            for (String f : new String[]{"bankName", "bankAccountName", "accountType"}) {
                                flow.addProperty(f, str(card, f));
                            }
                            flow.addProperty("bankAccountNoMask", str(card, "bankAccountNoMask").replaceAll("(\\d{4})(\\*+)(\\d{4})", "$1 **** **** $3"));
                        }
                    }
                    table("withdrawals").add(flow);
                }
                JsonObject result = new JsonObject();
                result.addProperty("resCode", ok ? "B6091" : "B6092");
                result.addProperty("resMsg", ok ? "提现成功" : "提现失败");
                result.addProperty("resDesc", ok ? "提现申请已受理" : "可提现金额不足");
                return result;
            }
        }
        throw new ApiError("A0404", "未查询到渠道商户");
    }

    /** The merchant's withdrawals in the searched days: PageResult {totalTransNum, totalWithdrawAmt, pageResult}. */
    private Object withdrawals(Call c) throws ApiError {
        List<JsonObject> rows = rows("withdrawals", "merchantNo", merchantNo(c), c, "channelMerchNo").stream().filter(r -> {
            String day = str(r, "createTime").substring(0, 10);
            return day.compareTo(c.param("searchBeginTime")) >= 0 && (c.param("searchEndTime").isEmpty() || day.compareTo(c.param("searchEndTime")) <= 0);
        }).filter(r -> c.param("receivedStatus").isEmpty() || c.param("receivedStatus").equals(str(r, "withdrawStatus")))
                .filter(r -> c.param("settlePeriod").isEmpty() || c.param("settlePeriod").equals(str(r, "settlePeriod"))).toList();
        JsonObject flows = page(rows, c);
        flows.add("totalRows", flows.get("total"));
        JsonObject result = new JsonObject();
        result.addProperty("totalTransNum", rows.size());
        result.addProperty("totalWithdrawAmt", sum(rows, "createTime", "", "withdrawAmount"));
        result.add("pageResult", flows);
        return result;
    }

    private Object transProfitCount(Call c) throws ApiError {
        List<JsonObject> rows = rows("orgDayCounts", "userNo", userNo(c), c);
        LocalDate today = LocalDate.now();
        String[] days = {today.toString(), today.minusDays(1).toString(), today.toString().substring(0, 7), ""};
        String[] trans = {"todayTotalTransAmount", "lastDayTransAmt", "monthTotalTransAmount", "transTotalAmt"};
        String[] profit = {"todayTotalProfitAmount", "lastDayProfitAmt", "monthTotalProfitAmount", "profitTotalAmt"};
        JsonObject count = new JsonObject();
        for (int i = 0; i < days.length; i++) {
            count.addProperty(trans[i], sum(rows, "date", days[i], "transAmount"));
            count.addProperty(profit[i], sum(rows, "date", days[i], "profitAmount"));
        }
        return count;
    }

    /** Sums of successful rows whose dateField starts with prefix, per date cut to len characters (MerchantTransDay). */
    static JsonObject counts(List<JsonObject> rows, String dateField, String prefix, int len, boolean newestFirst) {
        Map<String, List<JsonObject>> byDate = new TreeMap<>(newestFirst ? Comparator.<String>reverseOrder() : Comparator.<String>naturalOrder());
        for (JsonObject r : rows) {
            if (str(r, dateField).startsWith(prefix) && str(r, "transStatus").matches("2?")) {
                byDate.computeIfAbsent(str(r, dateField).substring(0, len), k -> new ArrayList<>()).add(r);
            }
        }
        JsonArray dayCounts = new JsonArray();
        byDate.forEach((date, list) -> {
            JsonObject day = new JsonObject();
            day.addProperty("date", date);
            day.addProperty("dayTransAmountTotal", sum(list, dateField, "", "transAmount"));
            day.addProperty("dayProfitAmountTotal", sum(list, dateField, "", "profitAmount"));
            dayCounts.add(day);
        });
        JsonObject result = new JsonObject();
        result.add("dayCounts", dayCounts);
        result.addProperty("monthTransAmountTotal", sum(rows, dateField, prefix, "transAmount"));
        result.addProperty("monthProfitAmountTotal", sum(rows, dateField, prefix, "profitAmount"));
        return result;
    }

    /** Sum of amountField over rows whose dateField starts with prefix; rows with a transStatus count only when it is 2 (success). */
    static String sum(List<JsonObject> rows, String dateField, String prefix, String amountField) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject r : rows) {
            if (str(r, dateField).startsWith(prefix) && str(r, "transStatus").matches("2?") && !str(r, amountField).isEmpty()) {
                total = total.add(new BigDecimal(str(r, amountField)));
            }
        }
        return total.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Team agents below userNo, through its operation centers and agents. */
    List<JsonObject> teamAgents(String userNo) {
        Set<String> under = new java.util.HashSet<>(Set.of(userNo));
        List<JsonObject> out = new ArrayList<>();
        for (boolean grew = true; grew; ) {
            grew = false;
            for (String t : new String[]{"teamRegions", "teamAgents"}) {
                for (JsonElement e : table(t)) {
                    JsonObject r = e.getAsJsonObject();
                    if (under.contains(str(r, "parentNo")) && under.add(str(r, t.equals("teamAgents") ? "agentNo" : "branchNo"))) {
                        grew = true;
                        if (t.equals("teamAgents")) {
                            out.add(r);
                        }
                    }
                }
            }
        }
        return out;
    }

    /** Merchants of the session agency ("1" its own, "2" its team's, else both), kept to the team of param userNo when given,
     * filtered by nameOrMobile/authStatus/policyNo and sorted by orderBy "fd" (f 1 today, 2 this month, 3 last month, 4 total, 5 join time; d 1 = descending). */
    List<JsonObject> orgMerchants(Call c, String selType) throws ApiError {
        String no = userNo(c), team = c.param("userNo");
        Set<String> scope = new java.util.HashSet<>("2".equals(selType) ? Set.of() : Set.of(no));
        // the top organisation and the operation centres (org types 1, 2) have one list, selType 1, over their whole tree
        if (!"1".equals(selType) || str(agencyOnly(c), "orgType").matches("[12]")) {
            teamAgents(no).forEach(r -> scope.add(str(r, "agentNo")));
        }
        if (!team.isEmpty()) {
            Set<String> sub = new java.util.HashSet<>(Set.of(team));
            teamAgents(team).forEach(r -> sub.add(str(r, "agentNo")));
            scope.retainAll(sub);
        }
        List<JsonObject> rows = like(table("orgMerchants"), c.param("nameOrMobile"), "merchantName", "loginAccount", "merchantNo").stream()
                .filter(r -> scope.contains(str(r, "directAgentNo")))
                .filter(r -> c.param("authStatus").isEmpty() || c.param("authStatus").equals(str(r, "authStatus")))
                .filter(r -> c.param("policyNo").isEmpty() || c.param("policyNo").equals(str(r, "policyNo"))).map(r -> {
                    // today's and this month's successful transactions, as the merchant's detail sums them
                    JsonObject m = r.deepCopy();
                    List<JsonObject> trans = rows("orgTrans", "merchantNo", str(r, "merchantNo"), c);
                    m.addProperty("todayTotalTransAmt", sum(trans, "createTime", LocalDate.now().toString(), "transAmount"));
                    m.addProperty("thisMonthTotalTransAmt", sum(trans, "createTime", LocalDate.now().toString().substring(0, 7), "transAmount"));
                    return m;
                }).toList();
        String orderBy = c.param("orderBy");
        if (!orderBy.matches("[1-5][01]")) {
            return rows;
        }
        String f = new String[]{"todayTotalTransAmt", "thisMonthTotalTransAmt", "lastMonthTotalTransAmt", "totalTransAmt", "createTime"}[orderBy.charAt(0) - '1'];
        Comparator<JsonObject> by = Comparator.comparing(r -> new BigDecimal(("0" + str(r, f)).replaceAll("[^0-9.]", "")));
        return rows.stream().sorted(orderBy.endsWith("1") ? by.reversed() : by).toList();
    }

    /** orderBy "fd": field f (1 this month, 2 last month, 3 merchants, 4 active, 5 join time), d 1 = descending. */
    static List<JsonObject> ordered(List<JsonObject> rows, String orderBy) {
        if (!orderBy.matches("[1-5][01]")) {
            return rows;
        }
        String f = new String[]{"thisMonthTransAmt", "lastMonthTransAmt", "merchantCount", "activeCount", "createTime"}[orderBy.charAt(0) - '1'];
        Comparator<JsonObject> by = Comparator.comparing(r -> new BigDecimal(("0" + str(r, f)).replaceAll("[^0-9.]", "")));
        return rows.stream().sorted(orderBy.endsWith("1") ? by.reversed() : by).toList();
    }

    /** Page pageNo (or pageNum) of pageSize rows: {total, totalPage, rows}. */
    JsonObject page(List<JsonObject> rows, Call c) {
        int size = c.param("pageSize").isEmpty() ? 10 : Integer.parseInt(c.param("pageSize"));
        String no = c.param("pageNo").isEmpty() ? c.param("pageNum") : c.param("pageNo");
        int from = Math.min(rows.size(), ((no.isEmpty() ? 1 : Integer.parseInt(no)) - 1) * size);
        JsonObject page = new JsonObject();
        page.addProperty("total", rows.size());
        page.addProperty("totalPage", (rows.size() + size - 1) / size);
        page.add("rows", gson.toJsonTree(rows.subList(from, Math.min(rows.size(), from + size))));
        return page;
    }

    static JsonObject result(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("success", OK.equals(code));
        return o;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The area route files beside this one; each may add its seed tables in seed-<area>.json. */
    static final String[] AREAS = {"common", "account", "merchantRecord", "merchantReport", "merchantTerminal", "agencyMerchant",
            "agencyPolicy", "agencyTerminal", "agencyWallet", "onboarding", "agencyTeam", "enterprise"};

    private static JsonObject loadSeed() {
        JsonObject seed = loadJson("seed.json");
        for (String area : AREAS) {
            JsonObject more = loadJson("seed-" + area + ".json");
            for (Map.Entry<String, JsonElement> e : more == null ? Set.<Map.Entry<String, JsonElement>>of() : more.entrySet()) {
                if (e.getValue().isJsonArray() && seed.has(e.getKey())) {
                    seed.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                } else if (e.getValue().isJsonObject() && seed.has(e.getKey())) {
                    e.getValue().getAsJsonObject().entrySet().forEach(f -> seed.getAsJsonObject(e.getKey()).add(f.getKey(), f.getValue()));
                } else {
                    seed.add(e.getKey(), e.getValue());
                }
            }
        }
        return seed;
    }

    private static JsonObject loadJson(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/" + name)) {
            if (in == null && !Files.exists(Paths.get("stubs/server", name))) {
                return null;
            }
            Reader reader = in != null ? new InputStreamReader(in, StandardCharsets.UTF_8)
                    : Files.newBufferedReader(Paths.get("stubs/server", name), StandardCharsets.UTF_8);
            try (BufferedReader r = new BufferedReader(reader)) {
                // "@D-n" in the seed is the date n days before today, so the seed's recent rows stay recent
                String text = Pattern.compile("@D-(\\d+)").matcher(r.lines().collect(Collectors.joining("\n")))
                        .replaceAll(m -> LocalDate.now().minusDays(Long.parseLong(m.group(1))).toString());
                return JsonParser.parseString(text).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Rows holding text in one of the fields ("" keeps all; "?" keeps rows where a field is non-empty). */
    public static List<JsonObject> like(Iterable<? extends JsonElement> rows, String text, String... fields) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows) {
            for (String f : fields) {
                String v = str(e.getAsJsonObject(), f);
                if ("?".equals(text) ? !v.isEmpty() : v.contains(text)) {
                    out.add(e.getAsJsonObject());
                    break;
                }
            }
        }
        return out;
    }

    /** A channel's MCC tree: big classes, then the small classes of mccBigClass, then the MCCs of both; a name alone searches all MCCs. */
    private Object channelMcc(Call c) {
        List<JsonObject> rows = like(rows("channelMccs", "channelCode", c.param("channelCode"), c, "mccBigClass", "mccSmallClass"),
                c.param("mccName"), "mcc", "mccName");
        boolean search = !c.param("mccName").isEmpty() && c.param("mccBigClass").isEmpty();
        String[] level = search || !c.param("mccSmallClass").isEmpty() ? null
                : c.param("mccBigClass").isEmpty() ? new String[]{"mccBigClass"} : new String[]{"mccBigClass", "mccSmallClass"};
        if (level == null) {
            return rows;
        }
        Map<String, JsonObject> distinct = new java.util.LinkedHashMap<>();
        for (JsonObject r : rows) {
            JsonObject o = new JsonObject();
            for (String f : level) {
                o.addProperty(f, str(r, f));
            }
            distinct.putIfAbsent(o.toString(), o);
        }
        return new ArrayList<>(distinct.values());
    }

    /** Rows of a seed table, for routes added later. */
    public JsonArray table(String name) {
        return seed.getAsJsonArray(name);
    }

    /** Rows of a seed table whose field equals value and whose fields equal each named param the app sent non-empty. */
    public List<JsonObject> rows(String table, String field, String value, Call c, String... params) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject r = e.getAsJsonObject();
            boolean match = value.equals(str(r, field));
            for (String p : params) {
                match &= c.param(p).isEmpty() || c.param(p).equals(str(r, p));
            }
            if (match) {
                rows.add(r);
            }
        }
        return rows;
    }
}
