/* Stand-in for the payment backend: routes of the agency's merchants, merchant detail, report orders, transaction, profit and cashback records. */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

import static stub.StubServer.str;

final class AgencyMerchantRoutes {
    private AgencyMerchantRoutes() {
    }

    static void register(StubServer s) {
        // one merchant of the session agency's scope: base info, channel merchants, terminals, transaction totals
        s.route("orgUserDetail", true, false, c -> {
            JsonObject m = merchant(s, c).deepCopy();
            m.addProperty("registerPhoneNo", str(m, "loginAccount"));
            return m;
        });
        s.route("orgUserReportInfList", true, false, c -> {
            String no = str(merchant(s, c), "merchantNo");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : s.rows("merchantSignOrders", "merchantNo", no, c)) {
                JsonObject m = r.deepCopy();
                m.addProperty("channelName", channelName(s, str(r, "channelCode")));
                m.addProperty("unionPayOpenStatus", str(r, "unionpayOpenStatus"));
                m.addProperty("unionPayReportMsg", str(r, "unionMessage"));
                out.add(m);
            }
            return out;
        });
        s.route("orgUserReportTermList", true, false, c -> s.rows("orgMerchantTerminals", "merchantNo", str(merchant(s, c), "merchantNo"), c));
        s.route("getTerminalBaseInfoBySn", true, false, c -> s.rows("orgMerchantTerminals", "terminalSn", c.param("terminalSn"), c).stream()
                .findFirst().orElseThrow(() -> new StubServer.ApiError("A0404", "未查询到终端信息")));
        // a terminal's service-fee and communication-fee orders, newest first (agency and merchant terminal screens)
        s.route("queryTerminalActivePayOrderListBySn", true, false, c -> s.rows("terminalPayOrders", "terminalSn", c.param("terminalSn"), c)
                .stream().sorted(Comparator.comparing((JsonObject r) -> str(r, "createTime")).reversed()).toList());
        s.route("queryTotalTransInfByMutiCondition", true, false, c -> {
            String no = str(merchant(s, c), "merchantNo");
            List<JsonObject> rows = inPeriod(s.rows("orgTrans", "merchantNo", no, c), c);
            String[][] kinds = {{"wechat", "2"}, {"alipay", "3"}, {"unionpay", "1"}, {"posCard", "5"}};
            JsonObject total = new JsonObject();
            total.addProperty("totalTransAmt", StubServer.sum(rows, "createTime", "", "transAmount"));
            total.addProperty("debitCardTotalTransAmt", StubServer.sum(debit(rows, true), "createTime", "", "transAmount"));
            total.addProperty("creditCardTotalTransAmt", StubServer.sum(debit(rows, false), "createTime", "", "transAmount"));
            for (String[] k : kinds) {
                List<JsonObject> kind = rows.stream().filter(r -> k[1].equals(str(r, "payMethod"))).toList();
                total.addProperty(k[0] + "DebitTotalTransAmt", StubServer.sum(debit(kind, true), "createTime", "", "transAmount"));
                total.addProperty(k[0] + "CreditTotalTransAmt", StubServer.sum(debit(kind, false), "createTime", "", "transAmount"));
            }
            return total;
        });

        // channel merchants' fee rates: view and edit
        s.route("queryChlMerchRateInf", true, false, c -> rate(s, c));
        s.route("chlMerchRateInfUpdate", true, false, c -> {
            JsonObject rate = s.rows("chlMerchRates", "id", c.param("id"), c).stream().findFirst()
                    .orElseThrow(() -> new StubServer.ApiError("A0404", "未查询到费率信息"));
            agencyMerchant(s, c, str(rate, "merchantNo"));
            JsonObject dto = c.params.getAsJsonObject("rateInfoDTO"), kept = rate.getAsJsonObject("rateInfoDTO");
            for (Map.Entry<String, JsonElement> e : kept.entrySet()) {
                if (!e.getKey().equals("rateType") && (dto == null || str(dto, e.getKey()).isEmpty())) {
                    throw new StubServer.ApiError("A0400", "费率不能为空");
                }
            }
            for (Map.Entry<String, JsonElement> e : kept.entrySet()) {
                if (!e.getKey().equals("rateType")) {
                    kept.addProperty(e.getKey(), str(dto, e.getKey()));
                }
            }
            return null;
        });

        // report (sign) orders of the agency's own ("1") or team ("2") merchants
        s.route("pageMerchantSignOrder", true, false, c -> {
            String selType = scopeType(c, c.param("selType")), text = c.param("nameOrMobile");
            Set<String> scope = new HashSet<>(), found = new HashSet<>();
            s.orgMerchants(withoutSearch(c), selType).forEach(m -> scope.add(str(m, "merchantNo")));
            s.orgMerchants(c, selType).forEach(m -> found.add(str(m, "merchantNo")));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : s.rows("merchantSignOrders", "", "", c, "reportRespCode", "unionpayOpenStatus", "wechatOpenStatus", "alipayOpenStatus")) {
                if (scope.contains(str(r, "merchantNo")) && (found.contains(str(r, "merchantNo")) || str(r, "chlMerchantName").contains(text)
                        || str(r, "chlMerchantNo").contains(text))) {
                    rows.add(r);
                }
            }
            return s.page(newest(rows), c);
        });

        // transaction summary: per day, the day's transactions, one transaction
        s.route("queryTransSumInfoHistoryByPage", true, false, c -> {
            List<JsonObject> rows = trans(s, c);
            JsonObject page = s.page(days(rows, list -> {
                JsonObject day = new JsonObject();
                day.addProperty("transTotalAmt", StubServer.sum(list, "createTime", "", "transAmount"));
                day.addProperty("transTotalNum", String.valueOf(succeeded(list).size()));
                return day;
            }), c);
            JsonObject result = new JsonObject();
            result.add("transInfoSumResponse", transSum(rows));
            result.add("pageResult", page);
            return result;
        });
        s.route("queryTransDetailInfoByPage", true, false, c -> {
            List<JsonObject> rows = trans(s, c);
            JsonObject result = new JsonObject();
            result.add("transInfoSumResponse", transSum(rows));
            result.add("pageResult", s.page(teamFlags(newest(rows), userNo(c)), c));
            return result;
        });
        s.route("queryTransDetailInfById", true, false, c -> {
            JsonObject t = inScope(s, c, s.rows("orgTrans", "id", c.param("id"), c), "未查询到交易信息").deepCopy();
            t.addProperty("agentName", str(t, "directTeamName"));
            String no = userNo(c);
            t.addProperty("profitAmount", s.rows("orgProfits", "transId", str(t, "id"), c).stream()
                    .filter(p -> str(p, "userNo").equals(no)).map(p -> str(p, "profitAmount")).findFirst().orElse("0.00"));
            return t;
        });

        // profit share (交易分润) of the session agency on its merchants' transactions
        s.route("queryProfitSumInfoHistoryByPage", true, false, c -> {
            List<JsonObject> rows = profits(s, c);
            JsonObject result = new JsonObject();
            result.add("profitSumResponse", profitSum(rows));
            result.add("pageResult", s.page(days(rows, list -> {
                JsonObject day = profitSum(list);
                day.addProperty("transTotalAmt", str(day, "totalTransAmt"));
                day.addProperty("totalCount", String.valueOf(list.size()));
                return day;
            }), c));
            return result;
        });
        s.route("queryProfitDetailInfoByPage", true, false, c -> {
            List<JsonObject> rows = profits(s, c);
            JsonObject result = new JsonObject();
            result.add("profitSumResponse", profitSum(rows));
            result.add("pageResult", s.page(teamFlags(newest(rows), userNo(c)), c));
            return result;
        });
        s.route("queryProfitDetailInfById", true, false, c -> {
            String id = c.param("id");
            return profits(s, null, c).stream().filter(r -> str(r, "id").equals(id)).findFirst()
                    .orElseThrow(() -> new StubServer.ApiError("A0404", "未查询到分润信息"));
        });

        // cashback (返现) of the session agency on its merchants' terminal fee orders
        s.route("queryCashbackSumInfoHistoryByPage", true, false, c -> {
            List<JsonObject> rows = cashbacks(s, c);
            JsonObject result = new JsonObject();
            result.add("sumResponse", cashbackSum(rows));
            result.add("pageResult", s.page(days(rows, AgencyMerchantRoutes::cashbackSum), c));
            return result;
        });
        s.route("queryCashbackDetailListInfoByPage", true, false, c -> {
            List<JsonObject> rows = cashbacks(s, c);
            JsonObject result = new JsonObject();
            result.add("sumResponse", cashbackSum(rows));
            result.add("pageResult", s.page(teamFlags(newest(rows), userNo(c)), c));
            return result;
        });
        s.route("queryCashbackDetailInfById", true, false, c -> s.rows("orgCashbacks", "userNo", userNo(c), c).stream()
                .filter(r -> str(r, "id").equals(c.param("id"))).findFirst()
                .orElseThrow(() -> new StubServer.ApiError("A0404", "未查询到返现信息")));
    }

    private static String userNo(StubServer.Call c) throws StubServer.ApiError {
        return StubServer.userNo(c);
    }

    /** Operation centers and the head office (org types 1, 2) have no own merchants: their one list is all their team's. */
    private static String scopeType(StubServer.Call c, String selType) throws StubServer.ApiError {
        return str(StubServer.agencyOnly(c), "orgType").matches("[12]") ? "" : selType;
    }

    private static StubServer.Call withoutSearch(StubServer.Call c) {
        JsonObject params = c.params.deepCopy();
        params.remove("nameOrMobile");
        return new StubServer.Call(c.deviceNo, params, c.session);
    }

    /** The orgMerchants row of param merchantNo, if the session agency or its team has it. */
    private static JsonObject merchant(StubServer s, StubServer.Call c) throws StubServer.ApiError {
        return agencyMerchant(s, c, c.param("merchantNo"));
    }

    private static JsonObject agencyMerchant(StubServer s, StubServer.Call c, String merchantNo) throws StubServer.ApiError {
        return s.orgMerchants(new StubServer.Call(c.deviceNo, new JsonObject(), c.session), "").stream()
                .filter(m -> str(m, "merchantNo").equals(merchantNo)).findFirst()
                .orElseThrow(() -> new StubServer.ApiError("A0404", "未查询到商户信息"));
    }

    private static JsonObject rate(StubServer s, StubServer.Call c) throws StubServer.ApiError {
        JsonObject rate = s.rows("chlMerchRates", "chnMerchantNo", c.param("chnMerchantNo"), c).stream().findFirst()
                .orElseThrow(() -> new StubServer.ApiError("A0404", "未查询到费率信息"));
        agencyMerchant(s, c, str(rate, "merchantNo"));
        return rate;
    }

    private static String channelName(StubServer s, String code) {
        for (JsonElement e : s.table("channels")) {
            if (code.equals(str(e.getAsJsonObject(), "channelCode"))) {
                return str(e.getAsJsonObject(), "channelName");
            }
        }
        return code;
    }

    /** Agents whose merchants the session agency sees: "1" itself, "2" its team, else both. */
    private static Set<String> agents(StubServer s, StubServer.Call c) throws StubServer.ApiError {
        String no = userNo(c), selType = scopeType(c, c.param("selType"));
        Set<String> agents = new HashSet<>();
        if (!"2".equals(selType)) {
            agents.add(no);
        }
        if (!"1".equals(selType)) {
            s.teamAgents(no).forEach(r -> agents.add(str(r, "agentNo")));
        }
        return agents;
    }

    private static JsonObject inScope(StubServer s, StubServer.Call c, List<JsonObject> rows, String missing) throws StubServer.ApiError {
        Set<String> agents = agents(s, new StubServer.Call(c.deviceNo, new JsonObject(), c.session));
        return rows.stream().filter(r -> agents.contains(str(r, "agentNo"))).findFirst()
                .orElseThrow(() -> new StubServer.ApiError("A0404", missing));
    }

    /** Rows of the asked month (selTimeType 0, selTimeByMonth) or days (queryBeginTime..queryEndTime), by createTime. */
    private static List<JsonObject> inPeriod(List<JsonObject> rows, StubServer.Call c) {
        return rows.stream().filter(r -> {
            String day = str(r, "createTime").substring(0, 10);
            if ("0".equals(c.param("selTimeType"))) {
                return day.startsWith(c.param("selTimeByMonth"));
            }
            return day.compareTo(c.param("queryBeginTime")) >= 0 && (c.param("queryEndTime").isEmpty() || day.compareTo(c.param("queryEndTime")) <= 0);
        }).toList();
    }

    private static List<JsonObject> debit(List<JsonObject> rows, boolean debit) {
        return rows.stream().filter(r -> "1".equals(str(r, "payCardType")) == debit).toList();
    }

    private static List<JsonObject> succeeded(List<JsonObject> rows) {
        return rows.stream().filter(r -> "2".equals(str(r, "transStatus"))).toList();
    }

    /** The transactions of the scope's merchants in the period, of param payMethod and transStatus when given. */
    private static List<JsonObject> trans(StubServer s, StubServer.Call c) throws StubServer.ApiError {
        Set<String> agents = agents(s, c);
        return inPeriod(StubServer.like(s.table("orgTrans"), "", "id").stream()
                .filter(r -> agents.contains(str(r, "agentNo")))
                .filter(r -> c.param("payMethod").isEmpty() || c.param("payMethod").equals(str(r, "payMethod")))
                .filter(r -> c.param("transStatus").isEmpty() || c.param("transStatus").equals(str(r, "transStatus"))).toList(), c);
    }

    /** Successful transactions only are summed and counted. */
    private static JsonObject transSum(List<JsonObject> rows) {
        JsonObject sum = new JsonObject();
        sum.addProperty("transTotalAmt", StubServer.sum(rows, "createTime", "", "transAmount"));
        sum.addProperty("transTotalNum", String.valueOf(succeeded(rows).size()));
        return sum;
    }

    /** The session agency's profit rows, each with its transaction's fields, in the scope and period. */
    private static List<JsonObject> profits(StubServer s, StubServer.Call c) throws StubServer.ApiError {
        return profits(s, c, c);
    }

    /** The same, of the transactions the filter request asks for (all of them when it is null). */
    private static List<JsonObject> profits(StubServer s, StubServer.Call filter, StubServer.Call c) throws StubServer.ApiError {
        List<JsonObject> trans = filter == null ? StubServer.like(s.table("orgTrans"), "", "id") : trans(s, filter);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.rows("orgProfits", "userNo", userNo(c), c)) {
            for (JsonObject t : trans) {
                if (str(t, "id").equals(str(p, "transId")) && "2".equals(str(t, "transStatus"))) {
                    JsonObject r = t.deepCopy();
                    r.addProperty("id", str(p, "id"));
                    r.addProperty("profitAmount", str(p, "profitAmount"));
                    out.add(r);
                }
            }
        }
        return out;
    }

    private static JsonObject profitSum(List<JsonObject> rows) {
        JsonObject sum = new JsonObject();
        sum.addProperty("totalTransAmt", StubServer.sum(rows, "createTime", "", "transAmount"));
        sum.addProperty("totalProfitAmt", StubServer.sum(rows, "createTime", "", "profitAmount"));
        return sum;
    }

    /** The session agency's cashbacks in the scope and period, of param cashbackType (the fee order's type) when given. */
    private static List<JsonObject> cashbacks(StubServer s, StubServer.Call c) throws StubServer.ApiError {
        Set<String> agents = agents(s, c);
        return inPeriod(s.rows("orgCashbacks", "userNo", userNo(c), c).stream()
                .filter(r -> agents.contains(str(r, "agentNo")))
                .filter(r -> c.param("cashbackType").isEmpty() || c.param("cashbackType").equals(str(r, "orderType"))).toList(), c);
    }

    private static JsonObject cashbackSum(List<JsonObject> rows) {
        JsonObject sum = new JsonObject();
        sum.addProperty("cashbackTotalAmt", StubServer.sum(rows, "createTime", "", "cashbackAmount"));
        sum.addProperty("totalCount", String.valueOf(rows.size()));
        return sum;
    }

    /** One row per day (transDayTime), newest first, with the sums of that day's rows. */
    private static List<JsonObject> days(List<JsonObject> rows, Function<List<JsonObject>, JsonObject> sums) {
        Map<String, List<JsonObject>> byDay = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject r : rows) {
            byDay.computeIfAbsent(str(r, "createTime").substring(0, 10), k -> new ArrayList<>()).add(r);
        }
        List<JsonObject> out = new ArrayList<>();
        byDay.forEach((day, list) -> {
            JsonObject o = sums.apply(list);
            o.addProperty("transDayTime", day);
            out.add(o);
        });
        return out;
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        return rows.stream().sorted(Comparator.comparing((JsonObject r) -> str(r, "createTime")).reversed()).toList();
    }

    /** teamFlag 0 for the session agency's own merchants, 1 for its team's. */
    private static List<JsonObject> teamFlags(List<JsonObject> rows, String userNo) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            JsonObject o = r.deepCopy();
            o.addProperty("teamFlag", userNo.equals(str(r, "agentNo")) ? 0 : 1);
            out.add(o);
        }
        return out;
    }
}
