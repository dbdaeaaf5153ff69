/* Stand-in for the payment backend: routes of the agency's team and agent management. */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

final class AgencyTeamRoutes {
    private static final AtomicInteger SEQ = new AtomicInteger(7000);

    private AgencyTeamRoutes() {
    }

    static void register(StubServer s) {
        // new agents and operation centers join the session org's team (teamAgents / teamRegions, which agentPage and regionPage list)
        s.route("orgUseraddAgent", true, false, c -> {
            JsonObject me = StubServer.agencyOnly(c);
            JsonObject policy = checkForm(s, c, "agentName");
            String no = "A" + SEQ.incrementAndGet();
            JsonObject r = newOrg(c, policy);
            r.addProperty("id", "T" + no.substring(1));
            r.addProperty("agentNo", no);
            r.addProperty("agentName", c.param("agentName"));
            r.addProperty("orgType", "1".equals(StubServer.str(me, "orgType")) || "2".equals(StubServer.str(me, "orgType")) ? "3" : "5");
            r.addProperty("teamOrgName", StubServer.str(me.getAsJsonObject("info"), "companyName"));
            r.addProperty("agentCount", "0");
            saveCashback(s, c, no);
            s.table("teamAgents").add(r);
            return null;
        });
        s.route("orgUseraddBranch", true, false, c -> {
            JsonObject policy = checkForm(s, c, "branchName");
            String no = "O" + SEQ.incrementAndGet();
            JsonObject r = newOrg(c, policy);
            r.addProperty("branchNo", no);
            r.addProperty("branchName", c.param("branchName"));
            r.addProperty("orgType", "2");
            r.addProperty("createTimeStr", LocalDate.now().toString());
            r.addProperty("agentCount", "0");
            saveCashback(s, c, no);
            s.table("teamRegions").add(r);
            return null;
        });
        // a rejected (5) or pending (4) direct agent, by its row id, with the form it was sent with
        s.route("orgUseragentInfoDetail", true, false, c -> {
            JsonObject r = directAgent(s, c, c.param("id"));
            JsonObject d = r.has("form") ? r.getAsJsonObject("form").deepCopy() : new JsonObject();
            d.addProperty("id", StubServer.str(r, "id"));
            d.addProperty("agentName", StubServer.str(r, "agentName"));
            d.addProperty("policyId", StubServer.str(r, "ratePolicyId"));
            d.addProperty("policyDesc", StubServer.str(r, "policyDesc"));
            for (String f : new String[]{"legalCertNo", "legalTel", "contactsCertNo", "contactsTel"}) {
                d.addProperty(f + "Cipher", StubServer.str(d, f));
            }
            if (d.has("orgBankCardRequest")) { // the settlement card as sent, under the names a card query answers with
                JsonObject card = d.getAsJsonObject("orgBankCardRequest").deepCopy();
                card.addProperty("bankAccountNoCipher", StubServer.str(card, "bankAccountNo"));
                card.addProperty("mobileCipher", StubServer.str(card, "mobile"));
                card.addProperty("bankName", StubServer.str(card, "typeName"));
                d.add("bankCard", card);
            }
            JsonObject policy = AgencyPolicyRoutes.policyById(s, StubServer.str(r, "ratePolicyId"));
            d.add("rateMap", rateMap(policy));
            JsonObject cashback = cashback(s, c, StubServer.str(r, "agentNo"));
            d.add("simFeeNewPolicyDTO", cashback.get("simFeeNewPolicyDTO"));
            d.add("serviceFeePolicyDTOList", cashback.get("serviceFeePolicyDTOList"));
            return d;
        });
        s.route("orgUserrejectEditAgent", true, false, c -> {
            JsonObject r = directAgent(s, c, c.param("id"));
            JsonObject policy = checkForm(s, c, "agentName");
            r.addProperty("agentName", c.param("agentName"));
            r.addProperty("ratePolicyId", StubServer.str(policy, "id"));
            r.addProperty("policyDesc", StubServer.str(policy, "policyDesc"));
            r.addProperty("checkStatus", "4");
            r.remove("remark");
            r.add("form", c.params.deepCopy());
            saveCashback(s, c, StubServer.str(r, "agentNo"));
            return null;
        });
        s.route("agentDetail", true, false, c -> detail(s, c, "teamAgents"));
        s.route("branchDetail", true, false, c -> detail(s, c, "teamRegions"));
        // a team member's cashback: the session org's own cashback rows, opened as set for the member
        s.route("cashbackPolicyDetail", true, false, c -> cashback(s, c, c.param("orgNo")));
        s.route("cashbackPolicyEdit", true, false, c -> {
            member(s, c, c.param("orgNo"));
            saveCashback(s, c, c.param("orgNo"));
            return null;
        });
        // a member's rate policy rows
        s.route("orgUserrateList", true, false, c -> {
            JsonObject policy = AgencyPolicyRoutes.policyById(s, StubServer.str(member(s, c, c.param("orgCode")), "ratePolicyId"));
            return policy == null ? new JsonArray() : policy.getAsJsonArray("rateDTOList");
        });
        // a member's trade volumes: the orgDayCounts rows of the member and its own team
        s.route("totalTransVolume", true, false, c -> volume(s, c, ""));
        s.route("todayTransVolumeInfoByTargetUserNo", true, false, c -> volume(s, c, LocalDate.now().toString()));
        s.route("monthTransHistoryVolumeByTargetUserNo", true, false, c -> volume(s, c,
                "0".equals(c.param("selTimeType")) ? c.param("selTimeByMonth") : null));
    }

    /** Checks what every add/edit form needs, and answers the chosen policy of the session org. */
    private static JsonObject checkForm(StubServer s, StubServer.Call c, String nameField) throws StubServer.ApiError {
        if (c.param(nameField).isBlank()) {
            throw new StubServer.ApiError("A0410", "请输入团队名称");
        }
        if (!c.param("legalTel").matches("1\\d{10}")) {
            throw new StubServer.ApiError("A0410", "请输入正确的手机号");
        }
        for (String t : new String[]{"teamAgents", "teamRegions"}) {
            for (JsonElement e : s.table(t)) {
                JsonObject form = e.getAsJsonObject().getAsJsonObject("form");
                if (form != null && c.param("legalTel").equals(StubServer.str(form, "legalTel"))
                        && !StubServer.str(e.getAsJsonObject(), "id").equals(c.param("id"))) {
                    throw new StubServer.ApiError("A0411", "该手机号已注册");
                }
            }
        }
        return AgencyPolicyRoutes.policy(s, c, c.param("ratePolicyId"));
    }

    private static JsonObject newOrg(StubServer.Call c, JsonObject policy) throws StubServer.ApiError {
        JsonObject r = new JsonObject();
        r.addProperty("parentNo", StubServer.userNo(c));
        r.addProperty("ratePolicyId", StubServer.str(policy, "id"));
        r.addProperty("policyDesc", StubServer.str(policy, "policyDesc"));
        r.addProperty("checkStatus", "4");
        r.addProperty("createTime", AgencyPolicyRoutes.now());
        for (String f : new String[]{"merchantCount", "activeCount"}) {
            r.addProperty(f, "0");
        }
        for (String f : new String[]{"lastMonthTransAmt", "thisMonthTransAmt"}) {
            r.addProperty(f, "0.00");
        }
        r.add("form", c.params.deepCopy());
        return r;
    }

    private static JsonObject directAgent(StubServer s, StubServer.Call c, String id) throws StubServer.ApiError {
        return s.rows("teamAgents", "parentNo", StubServer.userNo(c), c).stream().filter(r -> StubServer.str(r, "id").equals(id))
                .findFirst().orElseThrow(() -> new StubServer.ApiError("A0404", "未查询到代理商信息"));
    }

    /** A member of the session org's team (an operation center or an agent at any depth), by its number. */
    static JsonObject member(StubServer s, StubServer.Call c, String no) throws StubServer.ApiError {
        String me = StubServer.userNo(c);
        List<JsonObject> team = new ArrayList<>(s.teamAgents(me));
        team.addAll(s.rows("teamRegions", "parentNo", me, c));
        return team.stream().filter(r -> AgencyPolicyRoutes.no(r).equals(no)).findFirst()
                .orElseThrow(() -> new StubServer.ApiError("A0404", "未查询到机构信息"));
    }

    private static JsonObject detail(StubServer s, StubServer.Call c, String table) throws StubServer.ApiError {
        JsonObject r = member(s, c, c.param("orgCode"));
        if (!r.has(table.equals("teamAgents") ? "agentNo" : "branchNo")) {
            throw new StubServer.ApiError("A0404", "未查询到机构信息");
        }
        JsonObject form = r.has("form") ? r.getAsJsonObject("form") : new JsonObject();
        JsonObject d = new JsonObject();
        d.addProperty("orgNo", AgencyPolicyRoutes.no(r));
        d.addProperty("orgName", StubServer.str(r, r.has("agentName") ? "agentName" : "branchName"));
        d.addProperty("orgType", StubServer.str(r, "orgType"));
        d.addProperty("orgLevel", "2".equals(StubServer.str(r, "orgType")) ? 2 : 3);
        d.addProperty("teamName", r.has("teamOrgName") ? StubServer.str(r, "teamOrgName") : StubServer.str(StubServer.agencyOnly(c).getAsJsonObject("info"), "companyName"));
        d.addProperty("contactMobile", form.has("legalTel") ? StubServer.str(form, "legalTel") : StubServer.str(r, "contactMobile"));
        d.addProperty("ratePolicyName", StubServer.str(r, "policyDesc"));
        d.add("rateMap", rateMap(AgencyPolicyRoutes.policyById(s, StubServer.str(r, "ratePolicyId"))));
        return d;
    }

    /** A policy's rates by channel. */
    static JsonObject rateMap(JsonObject policy) {
        JsonObject map = new JsonObject();
        for (JsonElement e : policy == null ? new JsonArray() : policy.getAsJsonArray("rateDTOList")) {
            String ch = StubServer.str(e.getAsJsonObject(), "channelCode");
            if (!map.has(ch)) {
                map.add(ch, new JsonArray());
            }
            map.getAsJsonArray(ch).add(e);
        }
        return map;
    }

    /** The session org's cashback rows, opened and filled as stored for the member (memberCashbacks). */
    static JsonObject cashback(StubServer s, StubServer.Call c, String memberNo) throws StubServer.ApiError {
        JsonObject display = AgencyPolicyRoutes.display(s, StubServer.userNo(c));
        JsonObject stored = s.rows("memberCashbacks", "orgNo", memberNo, c).stream().findFirst().orElse(new JsonObject());
        JsonObject sim = display.getAsJsonObject("simFeeNewPolicyDTO");
        JsonObject storedSim = stored.has("simFeeNewPolicyDTO") ? stored.getAsJsonObject("simFeeNewPolicyDTO") : new JsonObject();
        for (String period : AgencyPolicyRoutes.PERIODS) {
            open(sim.getAsJsonArray(period), storedSim.getAsJsonArray(period));
        }
        open(display.getAsJsonArray("serviceFeePolicyDTOList"), stored.getAsJsonArray("serviceFeePolicyDTOList"));
        return display;
    }

    private static void open(JsonArray rows, JsonArray chosen) {
        Set<String> seen = new HashSet<>();
        for (JsonElement e : rows == null ? new JsonArray() : rows) {
            JsonObject r = e.getAsJsonObject();
            for (JsonElement ch : chosen == null ? new JsonArray() : chosen) {
                if (StubServer.str(ch.getAsJsonObject(), "configId").equals(StubServer.str(r, "configId")) && seen.add(StubServer.str(r, "configId"))) {
                    r.addProperty("openStatus", true);
                    r.addProperty("cashbackAmt", StubServer.str(ch.getAsJsonObject(), "cashbackAmt"));
                }
            }
        }
    }

    /** Keeps the member's chosen cashback rows (serviceFeePolicyDTOList, simFeeNewPolicyDTO), none above the session org's own. */
    static void saveCashback(StubServer s, StubServer.Call c, String memberNo) throws StubServer.ApiError {
        JsonObject check = new JsonObject();
        JsonObject sim = c.params.has("simFeeNewPolicyDTO") ? c.params.getAsJsonObject("simFeeNewPolicyDTO") : new JsonObject();
        AgencyPolicyRoutes.choose(AgencyPolicyRoutes.display(s, StubServer.userNo(c)).getAsJsonArray("serviceFeePolicyDTOList"),
                c.params.getAsJsonArray("serviceFeePolicyDTOList"));
        JsonObject display = AgencyPolicyRoutes.display(s, StubServer.userNo(c)).getAsJsonObject("simFeeNewPolicyDTO");
        for (String period : AgencyPolicyRoutes.PERIODS) {
            AgencyPolicyRoutes.choose(display.getAsJsonArray(period), sim.getAsJsonArray(period));
        }
        check.addProperty("orgNo", memberNo);
        check.add("simFeeNewPolicyDTO", sim.deepCopy());
        check.add("serviceFeePolicyDTOList", c.params.has("serviceFeePolicyDTOList") ? c.params.get("serviceFeePolicyDTOList").deepCopy() : new JsonArray());
        JsonArray table = s.table("memberCashbacks");
        for (int i = table.size() - 1; i >= 0; i--) {
            if (memberNo.equals(StubServer.str(table.get(i).getAsJsonObject(), "orgNo"))) {
                table.remove(i);
            }
        }
        table.add(check);
    }

    /** Volumes of the member's team rows of orgDayCounts whose date starts with prefix (null: queryBeginTime..queryEndTime). */
    private static JsonObject volume(StubServer s, StubServer.Call c, String prefix) throws StubServer.ApiError {
        JsonObject m = member(s, c, c.param("orgNo"));
        Set<String> team = new HashSet<>(Set.of(AgencyPolicyRoutes.no(m)));
        s.teamAgents(AgencyPolicyRoutes.no(m)).forEach(r -> team.add(StubServer.str(r, "agentNo")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("orgDayCounts")) {
            JsonObject r = e.getAsJsonObject();
            String day = StubServer.str(r, "date");
            if (team.contains(StubServer.str(r, "userNo")) && (prefix != null ? day.startsWith(prefix)
                    : day.compareTo(c.param("queryBeginTime")) >= 0 && day.compareTo(c.param("queryEndTime")) <= 0)) {
                rows.add(r);
            }
        }
        String month = LocalDate.now().toString().substring(0, 7), last = LocalDate.now().minusMonths(1).toString().substring(0, 7);
        JsonObject v = new JsonObject();
        v.addProperty("totalVolumeAmt", StubServer.sum(rows, "date", "", "transAmount"));
        v.addProperty("monthTotalVolumeAmt", StubServer.sum(rows, "date", "", "transAmount"));
        v.addProperty("thisMonthTotalVolumeAmt", StubServer.sum(rows, "date", month, "transAmount"));
        v.addProperty("lastMonthTotalVolumeAmt", StubServer.sum(rows, "date", last, "transAmount"));
        String[][] kinds = {{"creditMonthVolumeAmt", "5"}, {"wxQrMonthVolumeAmt", "2"}, {"aliQrMonthVolumeAmt", "3"}, {"unionYsfMonthVolumeAmt", "1"}, {"DebitMonthTransAmt", "4"}};
        for (String[] k : kinds) {
            v.addProperty(k[0], StubServer.sum(rows.stream().filter(r -> k[1].equals(StubServer.str(r, "transType"))).toList(), "date", "", "transAmount"));
        }
        v.addProperty("orgProfitAmt", StubServer.sum(rows, "date", "", "profitAmount"));
        v.addProperty("myProfitAmt", StubServer.sum(rows, "date", "", "profitAmount"));
        v.addProperty("orgCashbackAmt", "0.00");
        v.addProperty("myCashbackAmt", "0.00");
        return v;
    }
}
