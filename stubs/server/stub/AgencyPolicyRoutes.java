/* Stand-in for the payment backend: routes of the agency's rate policies, cashback templates and expansion codes. */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class AgencyPolicyRoutes {
    private static final AtomicInteger SEQ = new AtomicInteger(100);

    private AgencyPolicyRoutes() {
    }

    static void register(StubServer s) {
        // rate policies: ownerPolicies rows of the session org, policyType 1 (sub-org) or 2 (merchant)
        s.route("findPolicyPage", true, false, c -> s.page(StubServer.like(policies(s, c).stream()
                .filter(r -> (c.param("policyType").isEmpty() ? "1" : c.param("policyType")).equals(type(r)))
                .sorted(Comparator.comparing((JsonObject r) -> StubServer.str(r, "createTime")).reversed())
                .toList(), c.param("policyDesc"), "policyDesc"), c));
        s.route("ownerRateList", true, false, c -> {
            JsonObject map = new JsonObject();
            map.add("selfRateMap", byChannel(ownerRates(s, StubServer.userNo(c))));
            map.add("sysTempMap", byChannel(StubServer.like(s.table("sysTemplates"), "?", "channelCode")));
            return map;
        });
        s.route("addPolicy", true, false, c -> {
            checkPolicy(c);
            JsonObject p = new JsonObject();
            String no = "RP" + SEQ.incrementAndGet();
            p.addProperty("orgNo", StubServer.userNo(c));
            p.addProperty("userNo", StubServer.userNo(c));
            p.addProperty("id", no);
            p.addProperty("policyNo", no);
            p.addProperty("version", "1");
            p.addProperty("createTime", now());
            savePolicy(p, c);
            s.table("ownerPolicies").add(p);
            return null;
        });
        s.route("editPolicy", true, false, c -> {
            checkPolicy(c);
            JsonObject p = policy(s, c, c.param("id"));
            p.addProperty("version", String.valueOf(Integer.parseInt("0" + StubServer.str(p, "version")) + 1));
            savePolicy(p, c);
            return null;
        });
        // the session org's direct sub-orgs; markPolicySame "1" = already on this policy
        s.route("getSubOrgList", true, false, c -> {
            JsonObject p = policy(s, c, c.param("id"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : subOrgs(s, StubServer.userNo(c))) {
                JsonObject o = new JsonObject();
                o.addProperty("userNo", no(r));
                o.addProperty("userName", StubServer.str(r, r.has("agentName") ? "agentName" : "branchName"));
                o.addProperty("policyNo", StubServer.str(r, "ratePolicyId"));
                o.addProperty("policyName", StubServer.str(r, "policyDesc"));
                o.addProperty("markPolicySame", StubServer.str(p, "id").equals(StubServer.str(r, "ratePolicyId")) ? "1" : "0");
                out.add(o);
            }
            return out;
        });
        s.route("syncPolicy", true, false, c -> {
            JsonObject p = policy(s, c, c.param("id"));
            JsonElement list = c.params.get("orgBaseInfoDTOList");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().isEmpty()) {
                throw new StubServer.ApiError("A0410", "请先选择需要同步的下级机构");
            }
            for (JsonElement e : list.getAsJsonArray()) {
                String userNo = StubServer.str(e.getAsJsonObject(), "userNo");
                for (JsonObject r : subOrgs(s, StubServer.userNo(c))) {
                    if (no(r).equals(userNo)) {
                        r.addProperty("ratePolicyId", StubServer.str(p, "id"));
                        r.addProperty("policyDesc", StubServer.str(p, "policyDesc"));
                    }
                }
            }
            return null;
        });
        registerTemplates(s);
        registerExtensionCodes(s);
    }

    /** Expansion codes: a name, a rate policy and cashback rows that an agent registering through the code's QR poster gets. */
    static void registerExtensionCodes(StubServer s) {
        s.route("queryAgentExtensionCode", true, false, c -> s.page(StubServer.like(s.rows("extensionCodes", "orgNo", StubServer.userNo(c), c).stream()
                .sorted(Comparator.comparing((JsonObject r) -> StubServer.str(r, "createTime")).reversed()).toList(),
                c.param("extensionName"), "extensionName"), c));
        s.route("addAgentExtensionCode", true, false, c -> {
            JsonObject code = new JsonObject();
            code.addProperty("orgNo", StubServer.userNo(c));
            code.addProperty("id", "EC" + SEQ.incrementAndGet());
            code.addProperty("createTime", now());
            saveCode(s, c, code);
            s.table("extensionCodes").add(code);
            return null;
        });
        s.route("editAgentExtensionCode", true, false, c -> {
            saveCode(s, c, code(s, c));
            return null;
        });
        s.route("detailAgentExtensionCode", true, false, c -> {
            JsonObject code = code(s, c);
            JsonObject d = AgencyTeamRoutes.cashback(s, c, StubServer.str(code, "id"));
            d.addProperty("id", StubServer.str(code, "id"));
            d.addProperty("extensionName", StubServer.str(code, "extensionName"));
            d.addProperty("ratePolicyId", StubServer.str(code, "ratePolicyId"));
            d.addProperty("ratePolicyName", StubServer.str(code, "ratePolicyName"));
            d.add("rateMap", AgencyTeamRoutes.rateMap(policyById(s, StubServer.str(code, "ratePolicyId"))));
            return d;
        });
        s.route("createQrcodeAgentExtensionCode", true, false, c -> {
            JsonObject qr = new JsonObject();
            qr.addProperty("isOrg", true);
            qr.addProperty("linkUrl", "http://127.0.0.1:" + s.getPort() + "/html/register.html?extensionCode=" + StubServer.str(code(s, c), "id"));
            return qr;
        });
    }

    private static JsonObject code(StubServer s, StubServer.Call c) throws StubServer.ApiError {
        return s.rows("extensionCodes", "orgNo", StubServer.userNo(c), c, "id").stream().findFirst()
                .orElseThrow(() -> new StubServer.ApiError("A0404", "未查询到拓展码"));
    }

    private static void saveCode(StubServer s, StubServer.Call c, JsonObject code) throws StubServer.ApiError {
        if (c.param("extensionName").isBlank()) {
            throw new StubServer.ApiError("A0410", "请输入拓展码名称");
        }
        JsonObject policy = policy(s, c, c.param("ratePolicyId"));
        AgencyTeamRoutes.saveCashback(s, c, StubServer.str(code, "id"));
        code.addProperty("extensionName", c.param("extensionName"));
        code.addProperty("ratePolicyId", StubServer.str(policy, "id"));
        code.addProperty("ratePolicyName", StubServer.str(policy, "policyDesc"));
    }

    /** Cashback templates (and the org's own cashback rows that queryAddDisplay offers for a new template or agent). */
    static void registerTemplates(StubServer s) {
        s.route("queryAddDisplay", true, false, c -> display(s, StubServer.userNo(c)));
        s.route("cashbackPolicyPage", true, false, c -> {
            JsonObject page = s.page(StubServer.like(s.rows("cashbackTemplates", "orgNo", StubServer.userNo(c), c).stream()
                    .sorted(Comparator.comparing((JsonObject r) -> StubServer.str(r, "createTime")).reversed()).toList(),
                    c.param("activityCashbackPolicyName"), "activityCashbackPolicyName"), c);
            page.add("totalRows", page.get("total"));
            return page;
        });
        s.route("cashbackPolicydetail", true, false, c -> template(s, c));
        s.route("cashbackPolicyAdd", true, false, c -> {
            JsonObject t = new JsonObject();
            t.addProperty("orgNo", StubServer.userNo(c));
            t.addProperty("id", "CT" + SEQ.incrementAndGet());
            t.addProperty("createTime", now());
            saveTemplate(t, display(s, StubServer.userNo(c)), c);
            s.table("cashbackTemplates").add(t);
            return null;
        });
        s.route("cashbackPolicyedit", true, false, c -> {
            saveTemplate(template(s, c), display(s, StubServer.userNo(c)), c);
            return null;
        });
    }

    /** The org's cashback rows: service fees and the SIM fee periods, each with the most it may pass down (parentCashbackAmt). */
    static JsonObject display(StubServer s, String orgNo) throws StubServer.ApiError {
        for (JsonElement e : s.table("addDisplays")) {
            if (orgNo.equals(StubServer.str(e.getAsJsonObject(), "orgNo"))) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        throw new StubServer.ApiError("A0404", "未配置返现政策");
    }

    private static JsonObject template(StubServer s, StubServer.Call c) throws StubServer.ApiError {
        return s.rows("cashbackTemplates", "orgNo", StubServer.userNo(c), c, "id").stream().findFirst()
                .orElseThrow(() -> new StubServer.ApiError("A0404", "未查询到返现模板"));
    }

    static final String[] PERIODS = {"firstPeriodList", "secondPeriodList", "thirdPeriodList", "fourthPeriodList"};

    /** Marks the display's rows chosen in the request (openStatus) with their cashback; a cashback over parentCashbackAmt is refused. */
    static void saveTemplate(JsonObject t, JsonObject display, StubServer.Call c) throws StubServer.ApiError {
        if (c.param("activityCashbackPolicyName").isBlank()) {
            throw new StubServer.ApiError("A0410", "请输入模板名称");
        }
        JsonObject sim = display.getAsJsonObject("simFeeNewPolicyDTO");
        JsonObject chosenSim = c.params.has("simFeeNewPolicyDTO") ? c.params.getAsJsonObject("simFeeNewPolicyDTO") : new JsonObject();
        for (String period : PERIODS) {
            choose(sim.getAsJsonArray(period), chosenSim.getAsJsonArray(period));
        }
        choose(display.getAsJsonArray("serviceFeePolicyDTOList"), c.params.getAsJsonArray("depositPolicy"));
        t.addProperty("activityCashbackPolicyName", c.param("activityCashbackPolicyName"));
        t.add("simFeeNewPolicyDTO", sim);
        t.add("serviceFeePolicyDTOList", display.getAsJsonArray("serviceFeePolicyDTOList"));
    }

    static void choose(JsonArray rows, JsonArray chosen) throws StubServer.ApiError {
        for (JsonElement e : rows == null ? new JsonArray() : rows) {
            JsonObject r = e.getAsJsonObject();
            r.addProperty("openStatus", false);
            r.addProperty("cashbackAmt", "");
            for (JsonElement ch : chosen == null ? new JsonArray() : chosen) {
                JsonObject o = ch.getAsJsonObject();
                if (StubServer.str(o, "configId").equals(StubServer.str(r, "configId"))) {
                    String amt = StubServer.str(o, "cashbackAmt");
                    if (!StubServer.str(r, "parentCashbackAmt").isEmpty()
                            && new java.math.BigDecimal(amt).compareTo(new java.math.BigDecimal(StubServer.str(r, "parentCashbackAmt"))) > 0) {
                        throw new StubServer.ApiError("A0410", StubServer.str(r, "policyName") + "返现金额不能大于" + StubServer.str(r, "parentCashbackAmt") + "元");
                    }
                    r.addProperty("openStatus", true);
                    r.addProperty("cashbackAmt", amt);
                }
            }
        }
    }

    /** The session org's policies, each with its rates (the org's own rates where the seed row has none). */
    static List<JsonObject> policies(StubServer s, StubServer.Call c) throws StubServer.ApiError {
        String no = StubServer.userNo(c);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : s.rows("ownerPolicies", "orgNo", no, c)) {
            if (!r.has("rateDTOList")) {
                JsonArray rates = new JsonArray();
                ownerRates(s, no).forEach(rates::add);
                r.add("rateDTOList", rates);
            }
            out.add(r);
        }
        return out;
    }

    static JsonObject policy(StubServer s, StubServer.Call c, String id) throws StubServer.ApiError {
        return policies(s, c).stream().filter(r -> StubServer.str(r, "id").equals(id)).findFirst()
                .orElseThrow(() -> new StubServer.ApiError("A0404", "未查询到政策信息"));
    }

    /** A policy by id, whichever org owns it (the rates a sub-org is on). */
    static JsonObject policyById(StubServer s, String id) {
        for (JsonElement e : s.table("ownerPolicies")) {
            if (StubServer.str(e.getAsJsonObject(), "id").equals(id)) {
                JsonObject r = e.getAsJsonObject();
                if (!r.has("rateDTOList")) {
                    JsonArray rates = new JsonArray();
                    ownerRates(s, StubServer.str(r, "orgNo")).forEach(rates::add);
                    r.add("rateDTOList", rates);
                }
                return r;
            }
        }
        return null;
    }

    static String type(JsonObject policy) {
        return policy.has("policyType") ? StubServer.str(policy, "policyType") : "1";
    }

    private static void checkPolicy(StubServer.Call c) throws StubServer.ApiError {
        if (c.param("policyDesc").isBlank()) {
            throw new StubServer.ApiError("A0410", "请填写政策名称");
        }
        JsonElement rates = c.params.get("rateDTOList");
        if (rates == null || !rates.isJsonArray() || rates.getAsJsonArray().isEmpty()) {
            throw new StubServer.ApiError("A0410", "请选择通道");
        }
    }

    private static void savePolicy(JsonObject p, StubServer.Call c) {
        p.addProperty("policyType", c.param("policyType"));
        p.addProperty("policyDesc", c.param("policyDesc"));
        JsonArray rates = c.params.getAsJsonArray("rateDTOList").deepCopy();
        for (JsonElement e : rates) {
            e.getAsJsonObject().addProperty("policyNo", StubServer.str(p, "policyNo"));
            e.getAsJsonObject().addProperty("policyName", c.param("policyDesc"));
        }
        p.add("rateDTOList", rates);
    }

    /** The org's own rates: ownerRates rows of orgNo. */
    static List<JsonObject> ownerRates(StubServer s, String orgNo) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("ownerRates")) {
            if (orgNo.equals(StubServer.str(e.getAsJsonObject(), "orgNo"))) {
                out.add(e.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    private static JsonObject byChannel(List<JsonObject> rates) {
        Map<String, JsonArray> map = new LinkedHashMap<>();
        for (JsonObject r : rates) {
            map.computeIfAbsent(StubServer.str(r, "channelCode"), k -> new JsonArray()).add(r);
        }
        JsonObject out = new JsonObject();
        map.forEach(out::add);
        return out;
    }

    /** Direct sub-orgs of orgNo: its operation centers and agents. */
    static List<JsonObject> subOrgs(StubServer s, String orgNo) {
        List<JsonObject> out = new ArrayList<>();
        for (String t : new String[]{"teamRegions", "teamAgents"}) {
            for (JsonElement e : s.table(t)) {
                if (orgNo.equals(StubServer.str(e.getAsJsonObject(), "parentNo"))) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    static String no(JsonObject org) {
        return StubServer.str(org, org.has("agentNo") ? "agentNo" : "branchNo");
    }

    static String now() {
        return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }
}
