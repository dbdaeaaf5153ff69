/* Stand-in for the payment backend: routes of the agency's terminals: allotment, call-back, rates, activity and award settings. */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import static stub.StubServer.str;
import static stub.StubServer.userNo;

/*
 * Terminals ("agencyTerminals") are held by one agency (agentNo); useStatus 0 idle, 2 bound to a merchant.
 * An agency sees its own terminals and those it allotted to its direct agents (shown as useStatus 1).
 * Allotting and calling back move terminals between holders and leave a batch ("terminalBatches")
 * with one row per terminal ("terminalTransfers"); a batch's terminals go back when it is revoked.
 */
final class AgencyTerminalRoutes {
    private static final AtomicInteger BATCHES = new AtomicInteger();

    private AgencyTerminalRoutes() {
    }

    static void register(StubServer s) {
        s.route("terminalModelList", true, false, c -> s.table("terminalModels"));
        s.route("serviceFeePolicyselfOpenList", true, false, c -> s.rows("serviceFeePolicies", "orgNo", userNo(c), c));
        s.route("simFeePolicyselfOpenList", true, false, c -> {
            JsonArray list = new JsonArray();
            s.rows("simFeePolicies", "orgNo", userNo(c), c).forEach(list::add);
            JsonObject periods = new JsonObject();
            for (String p : new String[]{"firstPeriodList", "secondPeriodList", "thirdPeriodList", "fourthPeriodList"}) {
                periods.add(p, list);
            }
            return periods;
        });
        s.route("terminalOwnerRateList", true, false, c -> {
            JsonObject rates = new JsonObject();
            JsonArray limits = new JsonArray();
            s.rows("terminalRateLimits", "orgNo", userNo(c), c, "channelCode").forEach(limits::add);
            rates.add("sysTempList", limits);
            return rates;
        });
        s.route("terminalSummary", true, false, c -> {
            List<JsonObject> all = visible(s, c);
            JsonObject count = new JsonObject();
            count.addProperty("terminalCount", String.valueOf(all.size()));
            count.addProperty("bindingTerminal", String.valueOf(all.stream().filter(t -> "2".equals(str(t, "useStatus"))).count()));
            count.addProperty("unbindingTerminal", String.valueOf(all.stream().filter(t -> !"2".equals(str(t, "useStatus"))).count()));
            count.addProperty("paidTerminal", String.valueOf(all.stream().filter(t -> "1".equals(str(t, "activate"))).count()));
            count.addProperty("unpaidTerminal", String.valueOf(all.stream().filter(t -> !"1".equals(str(t, "activate"))).count()));
            return count;
        });
        s.route("terminalInfoPage", true, false, c -> s.page(filtered(visible(s, c), c, "useStatus", "serviceFeeId", "simFeeId", "modelId", "policyId"), c));
        s.route("selefIdleTerminal", true, false, c -> s.page(filtered(idle(s, c, userNo(c)), c, "serviceFeeId", "simFeeId", "modelId", "policyId",
                "activePolicyNo", "cashbackPolicyNo").stream() // termActiveSwitch 0 regular, 1 special terminals
                .filter(t -> !c.param("termActiveSwitch").matches("[01]") || c.param("termActiveSwitch").equals(str(t, "termActiveSwitch"))).toList(), c));
        s.route("selefIdleAndOneAgentTerminal", true, false, c -> {
            List<JsonObject> rows = idle(s, c, userNo(c));
            for (JsonObject a : s.rows("teamAgents", "parentNo", userNo(c), c)) {
                rows.addAll(idle(s, c, str(a, "agentNo")));
            }
            return s.page(filtered(rows, c, "modelId", "policyId"), c);
        });
        s.route("queryTerminalList", true, false, c -> {
            if (c.param("terminalSnStart").isEmpty() || c.param("terminalSnEnd").isEmpty()) {
                throw new StubServer.ApiError("A0400", "请输入起止SN号");
            }
            return filtered(idle(s, c, userNo(c)), c, "termActiveSwitch");
        });
        s.route("agentabortTermSn", true, false, c -> {
            JsonObject t = held(s, c, userNo(c), c.param("terminalSn"), "2");
            if (!str(t, "merchantNo").equals(c.param("merchantNo"))) {
                throw new StubServer.ApiError("A0404", "终端未绑定该商户");
            }
            unbind(t);
            return null;
        });
        s.route("agentchangeBindTermSn", true, false, c -> {
            JsonObject old = held(s, c, userNo(c), c.param("oldTerminalSn"), "2");
            JsonObject next = held(s, c, userNo(c), c.param("terminalSn"), "0");
            for (String f : new String[]{"merchantNo", "merchantName", "chlMerchantNo", "activate"}) {
                next.add(f, old.get(f));
            }
            next.addProperty("useStatus", 2);
            next.addProperty("bindTime", now());
            next.addProperty("terminalAddr", c.param("terminalAddr"));
            unbind(old);
            return null;
        });
        s.route("singleRecycleTerminal", true, false, c -> {
            JsonObject t = visible(s, c).stream().filter(r -> str(r, "id").equals(c.param("id"))).findFirst()
                    .orElseThrow(() -> new StubServer.ApiError("A0404", "未查询到终端信息"));
            if (!"1".equals(str(t, "useStatus"))) {
                throw new StubServer.ApiError("B0501", "终端未分配，无法回收");
            }
            moveTo(s, terminal(s, str(t, "terminalSn")), agency(s, c, userNo(c)));
            return null;
        });
        s.route("modifyRateInfo", true, false, c -> {
            setRate(held(s, c, userNo(c), c.param("terminalSn"), "0"), c);
            return null;
        });
        s.route("terminalModifyRateInfo", true, false, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement sn : c.params.getAsJsonArray("terminalSnList")) {
                JsonObject t = terminal(s, sn.getAsString());
                if (t == null || !"0".equals(str(t, "useStatus")) || !(userNo(c).equals(str(t, "agentNo")) || isDirectAgent(s, c, str(t, "agentNo")))) {
                    throw new StubServer.ApiError("B0501", "终端" + sn.getAsString() + "不可修改费率");
                }
                rows.add(t);
            }
            for (JsonObject t : rows) {
                setRate(t, c);
            }
            return null;
        });
        s.route("terminalmodifyServiceFee", true, false, c -> {
            JsonObject fee = s.rows("serviceFeePolicies", "orgNo", userNo(c), c).stream()
                    .filter(r -> str(r, "configId").equals(c.param("serviceFeeId"))).findFirst()
                    .orElseThrow(() -> new StubServer.ApiError("A0404", "请选择激活配置选项"));
            for (JsonElement id : c.params.getAsJsonArray("ids")) {
                JsonObject t = visible(s, c).stream().filter(r -> str(r, "id").equals(id.getAsString())).findFirst()
                        .map(r -> terminal(s, str(r, "terminalSn"))).orElseThrow(() -> new StubServer.ApiError("A0404", "未查询到终端信息"));
                t.addProperty("serviceFeeId", str(fee, "configId"));
                t.addProperty("serviceFee", str(fee, "serviceFee"));
                t.addProperty("simSwitch", "1".equals(c.param("simSwitch")) ? 1 : 0);
                for (String f : new String[]{"simFreeDay", "firstSimFeeId", "firstSimPeriodDay", "secondSimFeeId", "secondSimPeriodDay",
                        "thirdSimFeeId", "thirdSimPeriodDay", "fourthSimFeeId", "fourthSimPeriodDay"}) {
                    t.addProperty(f, c.param(f));
                }
            }
            return null;
        });
        // award policies: "agentAwards" rows are the policies an agency holds (orgNo) and who opened them (parentOrgNo);
        // "awardRules" rows with an orgNo are that agency's amounts, the others the policy's own
        s.route("cashbackRulePolicyselfPage", true, false, c -> s.page(s.rows("agentAwards", "orgNo", userNo(c), c, "cashbackType"), c));
        s.route("cashbackRulePolicypage", true, false, c -> s.page(StubServer.like(s.rows("agentAwards", "parentOrgNo", userNo(c), c,
                "policyNo", "cashbackType"), c.param("orgNo"), "orgNo", "agentName"), c));
        s.route("cashlist", true, false, c -> {
            List<JsonObject> rules = s.rows("awardRules", "policyNo", c.param("policyNo"), c, "cashbackType");
            List<JsonObject> own = rules.stream().filter(r -> str(r, "orgNo").equals(c.param("orgNo"))).toList();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : rules.stream().filter(r -> str(r, "orgNo").isEmpty()).toList()) {
                JsonObject rule = own.stream().filter(o -> str(o, "ruleNo").equals(str(r, "ruleNo"))).findFirst().orElse(r).deepCopy();
                rule.addProperty("parentCashbackAmount", str(r, "cashbackAmount"));
                out.add(rule);
            }
            return out;
        });
        s.route("getDirectAgentOpenSt", true, false, c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : StubServer.like(s.rows("teamAgents", "parentNo", userNo(c), c), c.param("orgNo"), "agentNo", "agentName")) {
                JsonObject o = new JsonObject();
                o.addProperty("agentNo", str(a, "agentNo"));
                o.addProperty("agentName", str(a, "agentName"));
                o.addProperty("openSt", award(s, c, str(a, "agentNo")) != null);
                out.add(o);
            }
            return out;
        });
        s.route("subAgentOpen", true, false, c -> {
            JsonObject policy = s.rows("policyNames", "orgNo", userNo(c), c, "policyNo", "cashbackType").stream().findFirst()
                    .orElseThrow(() -> new StubServer.ApiError("A0404", "请选择政策"));
            for (JsonElement no : c.params.getAsJsonArray("orgNoList")) {
                JsonObject agent = agency(s, c, no.getAsString());
                if (award(s, c, no.getAsString()) != null) {
                    throw new StubServer.ApiError("B0503", str(agent, "agentName") + "已开通该类奖励");
                }
                JsonObject row = new JsonObject();
                row.addProperty("orgNo", no.getAsString());
                row.addProperty("agentName", str(agent, "agentName"));
                row.addProperty("parentOrgNo", userNo(c));
                row.addProperty("policyNo", str(policy, "policyNo"));
                row.addProperty("policyName", str(policy, "policyName"));
                row.addProperty("cashbackType", Integer.parseInt(c.param("cashbackType")));
                row.addProperty("cashCalculateType", c.param("cashCalculateType").isEmpty() ? 0 : Integer.parseInt(c.param("cashCalculateType")));
                row.addProperty("createTime", now());
                s.table("agentAwards").add(row);
                setRules(s, c, no.getAsString(), str(policy, "policyNo"));
            }
            return null;
        });
        s.route("subAgentEdit", true, false, c -> {
            for (JsonElement no : c.params.getAsJsonArray("orgNoList")) {
                JsonObject award = award(s, c, no.getAsString());
                if (award == null) {
                    throw new StubServer.ApiError("A0404", "未开通该类奖励");
                }
                setRules(s, c, no.getAsString(), str(award, "policyNo"));
            }
            return null;
        });
        // allotment and call-back
        s.route("findAgentByParentNo", true, false, c -> s.page(StubServer.like(s.rows("teamAgents", "parentNo", userNo(c), c, "agentNo"),
                c.param("agentName"), "agentName"), c));
        s.route("callbackTerminalList", true, false, c -> {
            if (!isDirectAgent(s, c, c.param("agentNo"))) {
                throw new StubServer.ApiError("A0404", "未查询到直属代理商");
            }
            return s.page(filtered(idle(s, c, c.param("agentNo")), c), c);
        });
        s.route("fetchOwnerCashPolicyInfo", true, false, c -> {
            JsonObject rules = new JsonObject();
            for (String[] kind : new String[][]{{"0", "activeCashRuleList"}, {"1", "reachCashRuleList"}}) {
                JsonArray list = new JsonArray();
                s.rows("policyNames", "orgNo", userNo(c), c).stream().filter(r -> kind[0].equals(str(r, "cashbackType"))).forEach(list::add);
                rules.add(kind[1], list);
            }
            return rules;
        });
        s.route("fetchTerminalActiveScreenCashRules", true, false, c -> {
            agency(s, c, c.param("targAgentNo"));
            JsonObject rules = new JsonObject();
            String[][] kinds = {{"0", "activePolicyNo", "activePolicyName", "activePolicyRuleList"}, {"1", "reachPolicyNo", "reachPolicyName", "cashPolicyRuleList"}};
            for (String[] kind : kinds) {
                JsonObject policy = s.rows("policyNames", "orgNo", userNo(c), c).stream().filter(r -> kind[0].equals(str(r, "cashbackType")))
                        .findFirst().orElse(new JsonObject());
                JsonArray list = new JsonArray();
                for (JsonObject r : s.rows("awardRules", "policyNo", str(policy, "policyNo"), c)) {
                    if (str(r, "orgNo").isEmpty()) {
                        JsonObject rule = r.deepCopy();
                        rule.addProperty("parentCashbackAmount", str(r, "cashbackAmount"));
                        list.add(rule);
                    }
                }
                rules.addProperty(kind[1], str(policy, "policyNo"));
                rules.addProperty(kind[2], str(policy, "policyName"));
                rules.add(kind[3], list);
            }
            return rules;
        });
        s.route("transferTerminal", true, false, c -> transfer(s, c));
        s.route("transferTerminalActive", true, false, c -> transfer(s, c));
        s.route("callbackTerminalBySn", true, false, c -> {
            if (!isDirectAgent(s, c, c.param("agentNo"))) {
                throw new StubServer.ApiError("A0404", "未查询到直属代理商");
            }
            batch(s, c, 1, c.param("agentNo"), userNo(c), c.params.getAsJsonArray("terminalSnList"), null);
            return null;
        });
        s.route("callbackTermByBatchNo", true, false, c -> {
            JsonObject b = s.rows("terminalBatches", "userNo", userNo(c), c, "batchNo").stream().findFirst()
                    .orElseThrow(() -> new StubServer.ApiError("A0404", "未查询到下发批次"));
            if (!"1".equals(str(b, "isCallback"))) {
                throw new StubServer.ApiError("B0502", "该批次不可回拨");
            }
            JsonArray sns = new JsonArray();
            s.rows("terminalTransfers", "batchNo", str(b, "batchNo"), c).stream().filter(r -> "1".equals(str(r, "status")))
                    .forEach(r -> sns.add(str(r, "terminalSn")));
            batch(s, c, 1, str(b, "targAgentNo"), str(b, "origAgentNo"), sns, null);
            b.addProperty("isCallback", 2);
            return null;
        });
        s.route("terminalTransferBatchPage", true, false, c -> s.page(s.rows("terminalBatches", "userNo", userNo(c), c, "optType").stream()
                .sorted(Comparator.comparing((JsonObject r) -> str(r, "createTime")).thenComparing(r -> str(r, "batchNo")).reversed()).toList(), c));
        s.route("terminalTransferPage", true, false, c -> {
            boolean mine = !s.rows("terminalBatches", "userNo", userNo(c), c, "batchNo").isEmpty();
            return s.page(mine ? StubServer.like(s.rows("terminalTransfers", "batchNo", c.param("batchNo"), c), c.param("terminalSn"), "terminalSn")
                    : List.of(), c);
        });
    }

    /** The session agency's terminals and those held by its direct agents (useStatus 1 while idle there). */
    static List<JsonObject> visible(StubServer s, StubServer.Call c) throws StubServer.ApiError {
        String me = userNo(c);
        Set<String> agents = new HashSet<>();
        s.rows("teamAgents", "parentNo", me, c).forEach(a -> agents.add(str(a, "agentNo")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("agencyTerminals")) {
            JsonObject t = e.getAsJsonObject();
            if (me.equals(str(t, "agentNo"))) {
                out.add(t);
            } else if (agents.contains(str(t, "agentNo"))) {
                JsonObject shown = t.deepCopy();
                if ("0".equals(str(t, "useStatus"))) {
                    shown.addProperty("useStatus", 1);
                }
                out.add(shown);
            }
        }
        return out;
    }

    /** Idle terminals held by agentNo. */
    static List<JsonObject> idle(StubServer s, StubServer.Call c, String agentNo) {
        return s.rows("agencyTerminals", "agentNo", agentNo, c).stream().filter(t -> "0".equals(str(t, "useStatus")))
                .collect(java.util.stream.Collectors.toCollection(ArrayList::new));
    }

    /** Rows whose fields equal each named param sent non-empty, holding terminalSn and within terminalSnStart..terminalSnEnd. */
    static List<JsonObject> filtered(List<JsonObject> rows, StubServer.Call c, String... params) {
        String from = c.param("terminalSnStart"), to = c.param("terminalSnEnd");
        return StubServer.like(rows, c.param("terminalSn"), "terminalSn").stream().filter(t -> {
            for (String p : params) {
                if (!c.param(p).isEmpty() && !c.param(p).equals(str(t, p))) {
                    return false;
                }
            }
            String sn = str(t, "terminalSn");
            return (from.isEmpty() || sn.compareTo(from) >= 0) && (to.isEmpty() || sn.compareTo(to) <= 0);
        }).toList();
    }

    static JsonObject terminal(StubServer s, String sn) {
        for (JsonElement e : s.table("agencyTerminals")) {
            if (str(e.getAsJsonObject(), "terminalSn").equals(sn)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The terminal sn held by agentNo in useStatus status. */
    static JsonObject held(StubServer s, StubServer.Call c, String agentNo, String sn, String status) throws StubServer.ApiError {
        JsonObject t = terminal(s, sn);
        if (t == null || !agentNo.equals(str(t, "agentNo"))) {
            throw new StubServer.ApiError("A0404", "未查询到终端信息");
        }
        if (!status.equals(str(t, "useStatus"))) {
            throw new StubServer.ApiError("B0501", "0".equals(status) ? "终端" + sn + "不是闲置终端" : "终端" + sn + "未绑定商户");
        }
        return t;
    }

    static boolean isDirectAgent(StubServer s, StubServer.Call c, String agentNo) throws StubServer.ApiError {
        return !agentNo.isEmpty() && !s.rows("teamAgents", "parentNo", userNo(c), c).stream()
                .filter(a -> agentNo.equals(str(a, "agentNo"))).toList().isEmpty();
    }

    /** {agentNo, agentName} of the session agency or one of its direct agents. */
    static JsonObject agency(StubServer s, StubServer.Call c, String agentNo) throws StubServer.ApiError {
        JsonObject a = new JsonObject();
        a.addProperty("agentNo", agentNo);
        if (agentNo.equals(userNo(c))) {
            a.addProperty("agentName", str(c.session.user.getAsJsonObject("info"), "companyName"));
            return a;
        }
        for (JsonObject r : s.rows("teamAgents", "parentNo", userNo(c), c)) {
            if (agentNo.equals(str(r, "agentNo"))) {
                a.addProperty("agentName", str(r, "agentName"));
                return a;
            }
        }
        throw new StubServer.ApiError("A0404", "未查询到直属代理商");
    }

    static void moveTo(StubServer s, JsonObject t, JsonObject agency) {
        t.addProperty("agentNo", str(agency, "agentNo"));
        t.addProperty("agentSname", str(agency, "agentName"));
    }

    static void unbind(JsonObject t) {
        t.addProperty("useStatus", 0);
        for (String f : new String[]{"merchantNo", "merchantName", "chlMerchantNo", "bindTime"}) {
            t.addProperty(f, "");
        }
    }

    /** policyId, policyNo and rateInfo (PolicyFeeNewlyParamsBean) of the request become the terminal's policy and rates. */
    static void setRate(JsonObject t, StubServer.Call c) {
        JsonObject rate = c.params.getAsJsonObject("rateInfo").deepCopy();
        rate.addProperty("policyNo", c.param("policyNo"));
        t.addProperty("policyId", c.param("policyId"));
        t.addProperty("policyNo", c.param("policyNo"));
        t.add("rateDTO", rate);
    }

    /** Allots terminalSnList (idle, held by the session agency) to targAgentNo, with the rates and activity settings sent. */
    static Object transfer(StubServer s, StubServer.Call c) throws StubServer.ApiError {
        if (!isDirectAgent(s, c, c.param("targAgentNo"))) {
            throw new StubServer.ApiError("A0404", "请选择要下发的代理商");
        }
        batch(s, c, 0, userNo(c), c.param("targAgentNo"), c.params.getAsJsonArray("terminalSnList"), t -> {
            if (c.params.has("rateInfo")) {
                setRate(t, c);
            }
            t.addProperty("termActiveSwitch", "1".equals(c.param("termActiveSwitch")) ? 1 : 0);
            for (String f : new String[]{"activePolicyNo", "cashbackPolicyNo"}) {
                if (!c.param(f).isEmpty()) {
                    t.addProperty(f, c.param(f));
                }
            }
        });
        return null;
    }

    /** Moves the idle terminals sns held by from to to; others fail. A batch of optType (0 allot, 1 call-back) records each. */
    static void batch(StubServer s, StubServer.Call c, int optType, String from, String to, JsonArray sns,
                      java.util.function.Consumer<JsonObject> also) throws StubServer.ApiError {
        if (sns == null || sns.isEmpty()) {
            throw new StubServer.ApiError("A0400", "请选择操作的终端");
        }
        JsonObject origin = agency(s, c, from), target = agency(s, c, to);
        String batchNo = "B" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%03d", BATCHES.incrementAndGet());
        int failed = 0;
        synchronized (s) {
            for (JsonElement sn : sns) {
                JsonObject t = terminal(s, sn.getAsString());
                boolean ok = t != null && from.equals(str(t, "agentNo")) && "0".equals(str(t, "useStatus"));
                if (ok) {
                    moveTo(s, t, target);
                    if (also != null) {
                        also.accept(t);
                    }
                } else {
                    failed++;
                }
                JsonObject row = new JsonObject();
                row.addProperty("batchNo", batchNo);
                row.addProperty("batchId", batchNo);
                row.addProperty("optType", optType == 0 ? 1 : 2);
                row.addProperty("status", ok ? 1 : 0);
                row.addProperty("terminalSn", sn.getAsString());
                row.addProperty("terminalNo", t == null ? "" : str(t, "terminalNo"));
                row.addProperty("failedDesc", ok ? "" : t == null ? "终端不存在" : "终端非闲置或不属于" + str(origin, "agentName"));
                s.table("terminalTransfers").add(row);
            }
            JsonObject b = new JsonObject();
            b.addProperty("userNo", userNo(c));
            b.addProperty("batchNo", batchNo);
            b.addProperty("optType", optType);
            b.addProperty("origAgentNo", from);
            b.addProperty("origAgentName", str(origin, "agentName"));
            b.addProperty("targAgentNo", to);
            b.addProperty("targAgentName", str(target, "agentName"));
            b.addProperty("count", sns.size());
            b.addProperty("failedCount", failed);
            b.addProperty("isCallback", optType == 0 && failed < sns.size() ? 1 : 0);
            b.addProperty("createTime", now());
            s.table("terminalBatches").add(b);
        }
    }

    /** The award of the request's cashbackType that the session agency opened for agentNo. */
    static JsonObject award(StubServer s, StubServer.Call c, String agentNo) throws StubServer.ApiError {
        String me = userNo(c);
        return s.rows("agentAwards", "orgNo", agentNo, c, "cashbackType").stream().filter(r -> me.equals(str(r, "parentOrgNo"))).findFirst().orElse(null);
    }

    /** rulePolicyList becomes agentNo's amounts of policyNo, each no more than the session agency's own. */
    static void setRules(StubServer s, StubServer.Call c, String agentNo, String policyNo) throws StubServer.ApiError {
        JsonArray rules = c.params.getAsJsonArray("rulePolicyList");
        for (JsonElement e : rules) {
            JsonObject r = e.getAsJsonObject();
            JsonObject mine = s.rows("awardRules", "policyNo", policyNo, c).stream()
                    .filter(o -> str(o, "orgNo").isEmpty() && str(o, "ruleNo").equals(str(r, "ruleNo"))).findFirst().orElse(null);
            if (mine == null || new java.math.BigDecimal(str(r, "cashbackAmount")).compareTo(new java.math.BigDecimal(str(mine, "cashbackAmount"))) > 0) {
                throw new StubServer.ApiError("B0504", "返现金额不能高于上级");
            }
        }
        List<JsonElement> old = new ArrayList<>();
        s.table("awardRules").forEach(o -> {
            if (agentNo.equals(str(o.getAsJsonObject(), "orgNo")) && policyNo.equals(str(o.getAsJsonObject(), "policyNo"))) {
                old.add(o);
            }
        });
        old.forEach(o -> s.table("awardRules").remove(o));
        for (JsonElement e : rules) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("orgNo", agentNo);
            r.addProperty("agentNo", agentNo);
            r.addProperty("policyNo", policyNo);
            r.remove("parentCashbackAmount");
            s.table("awardRules").add(r);
        }
    }

    static String now() {
        return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }
}
