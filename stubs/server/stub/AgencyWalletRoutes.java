/* Stand-in for the payment backend: routes of the agency's wallet and withdrawals, tax signing, records, receiving cards, data summary, policy and agreement. */
package stub;

import static stub.StubServer.agencyOnly;
import static stub.StubServer.str;
import static stub.StubServer.userNo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class AgencyWalletRoutes {
    private AgencyWalletRoutes() {
    }

    static void register(StubServer s) {
        // the agreements' pages, served under /html/
        for (JsonElement e : s.table("agencyProtocols")) {
            s.seed.getAsJsonObject("pages").addProperty(str(e.getAsJsonObject(), "page"), str(e.getAsJsonObject(), "text"));
        }
        // withdrawal: remit channel and limits per walletType (the app sends wallet 500 as 800) and bankAccountType, fee, withdrawal
        s.route("getWithdrawRemitChannel", true, false, c -> {
            JsonObject channel = channel(s, c).deepCopy();
            BigDecimal balance = new BigDecimal(str(wallet(c, c.param("walletType")), "unionD0Wallet"));
            channel.addProperty("balanceAmount", money(balance));
            channel.addProperty("maxLimitAmount", money(balance.min(new BigDecimal(str(channel, "maxLimitAmount")))));
            channel.addProperty("feeAmount", str(channel, "singleFee"));
            return channel;
        });
        s.route("getWithdrawTaxInfo", true, false, c -> {
            JsonObject channel = channel(s, c);
            JsonObject tax = new JsonObject();
            tax.addProperty("rate", str(channel, "rate"));
            tax.addProperty("singleFee", str(channel, "singleFee"));
            tax.addProperty("taxFee", fee(channel, new BigDecimal(c.param("withdrawAmount"))).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString());
            return tax;
        });
        s.route("walletWithdraw", true, false, c -> withdraw(s, c));
        s.route("withdrawBySettleBillList", true, false, c -> s.rows("orgSettleBills", "userNo", userNo(c), c, "walletType").stream()
                .filter(b -> !b.has("withdrawFlowNo")).toList());
        s.route("withdrawListPage", true, false, c -> {
            JsonObject page = s.page(withdrawals(s, c), c);
            page.add("totalRows", page.get("total"));
            return page;
        });
        s.route("withdrawListTotal", true, false, c -> {
            List<JsonObject> rows = withdrawals(s, c);
            JsonObject total = new JsonObject();
            total.addProperty("countTotal", String.valueOf(rows.size()));
            total.addProperty("amountTotal", StubServer.sum(rows, "createTime", "", "withdrawAmount"));
            return total;
        });
        s.route("payToAnotherWalletFlowList", true, false, c -> {
            List<JsonObject> rows = inDays(s.rows("orgWalletFlows", "userNo", userNo(c), c, "postType", "debitType").stream()
                    .filter(r -> c.param("targetWalletTypeCode").equals(str(r, "walletTypeCode"))).toList(), c);
            JsonObject page = s.page(rows, c);
            page.add("totalRows", page.get("total"));
            return page;
        });
        // tax-planning signing: the signer's name, ID number, mobile and ID card images
        s.route("queryOrgAuthInfo", true, false, c -> {
            JsonObject auth = agencyOnly(c).getAsJsonObject("dlgAuth");
            if (auth == null) {
                auth = new JsonObject();
                auth.addProperty("name", str(agencyOnly(c).getAsJsonObject("info"), "legalName"));
                auth.add("imageList", new JsonArray());
            }
            return auth;
        });
        s.route("dlgSign", true, false, c -> {
            Set<String> sides = new HashSet<>();
            JsonArray images = new JsonArray();
            for (JsonElement e : c.params.getAsJsonArray("imageJsonList")) {
                JsonObject image = new JsonObject();
                image.addProperty("id", Long.parseLong(str(e.getAsJsonObject(), "id")));
                image.addProperty("imageType", str(e.getAsJsonObject(), "imageType"));
                images.add(image);
                sides.add(str(image, "imageType"));
            }
            if (!c.param("mobile").matches("1\\d{10}")) {
                throw new StubServer.ApiError("A0400", "手机号格式不正确");
            }
            if (!sides.containsAll(Set.of("1", "2"))) {
                throw new StubServer.ApiError("A0400", "请上传身份证正反面图片");
            }
            JsonObject auth = new JsonObject();
            auth.addProperty("name", c.param("name"));
            auth.addProperty("idCardNo", c.param("idCardNo"));
            auth.addProperty("mobile", c.param("mobile"));
            auth.add("imageList", images);
            agencyOnly(c).add("dlgAuth", auth);
            JsonObject info = agencyOnly(c).getAsJsonObject("info");
            info.addProperty("dlgSignStatus", "Y");
            info.addProperty("dlgAuthStatus", "Y");
            return null;
        });
        // receiving cards
        s.route("orgUserbankCardFindPage", true, false, c -> s.rows("orgCards", "userNo", userNo(c), c).stream().map(AgencyWalletRoutes::card).toList());
        s.route("orgUseraddBankCard", true, false, c -> {
            List<JsonObject> cards = s.rows("orgCards", "userNo", userNo(c), c);
            JsonObject card = new JsonObject();
            card.addProperty("userNo", userNo(c));
            card.addProperty("id", "OC" + UUID.randomUUID().toString().substring(0, 8));
            card.addProperty("isDefaultPosSettle", cards.isEmpty() ? 1 : 0);
            editCard(s, c, card, cards);
            s.table("orgCards").add(card);
            return null;
        });
        s.route("orgUsereditBankCard", true, false, c -> {
            List<JsonObject> cards = s.rows("orgCards", "userNo", userNo(c), c);
            JsonObject card = cards.stream().filter(r -> c.param("id").equals(str(r, "id"))).findFirst()
                    .orElseThrow(() -> new StubServer.ApiError("A0404", "未查询到结算卡"));
            editCard(s, c, card, cards);
            return null;
        });
        s.route("defaultSettleCard", true, false, c -> {
            List<JsonObject> cards = s.rows("orgCards", "userNo", userNo(c), c);
            if (cards.stream().noneMatch(r -> c.param("cardId").equals(str(r, "id")))) {
                throw new StubServer.ApiError("A0404", "未查询到结算卡");
            }
            cards.forEach(r -> r.addProperty("isDefaultPosSettle", c.param("cardId").equals(str(r, "id")) ? 1 : 0));
            return null;
        });
        // data summary: the agency's own (direct) and its team's day counts, per day or per month, newest first
        s.route("listPageByDay", true, false, c -> s.page(summary(s, c, 10), c));
        s.route("listPageByMonth", true, false, c -> s.page(summary(s, c, 7), c));
        // my policy
        s.route("ratePolicyDetail", true, false, c -> {
            JsonObject rateMap = new JsonObject();
            JsonObject policy = new JsonObject();
            for (JsonObject r : s.rows("orgRatePolicies", "userNo", userNo(c), c)) {
                if (!rateMap.has(str(r, "channelCode"))) {
                    rateMap.add(str(r, "channelCode"), new JsonArray());
                }
                JsonObject fee = r.deepCopy();
                fee.getAsJsonObject("rateInfoDTO").add("rateType", r.get("rateType"));
                rateMap.getAsJsonArray(str(r, "channelCode")).add(fee);
                policy.addProperty("ratePolicyName", str(r, "ratePolicyName"));
            }
            policy.add("rateMap", rateMap);
            return policy;
        });
        s.route("selfCashbackPolicyDetail", true, false, c -> s.rows("orgCashbackPolicies", "userNo", userNo(c), c).stream().findFirst()
                .orElseThrow(() -> new StubServer.ApiError("A0404", "未配置返现政策")));
        // agreements: 11 the authorisation service agreement (signProtocolStatus), 12 the financial service one (deviceProtocolStatus)
        s.route("signAgencyProtocol", true, false, c -> {
            protocolStatus(c, "2");
            return protocolPage(s, c);
        });
        s.route("lookAgencyProtocol", true, false, c -> {
            if (!"2".equals(protocolStatus(c, null))) {
                throw new StubServer.ApiError("A0404", "协议尚未签约");
            }
            return protocolPage(s, c);
        });
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The session agency's wallet of a type (the app sends wallet 500 as 800). */
    static JsonObject wallet(StubServer.Call c, String walletType) throws StubServer.ApiError {
        JsonObject wallets = agencyOnly(c).getAsJsonObject("balance").getAsJsonObject("walletInfoMap");
        String key = "800".equals(walletType) && wallets != null && wallets.has("500") ? "500" : walletType;
        if (wallets == null || !wallets.has(key)) {
            throw new StubServer.ApiError("A0404", "未查询到钱包");
        }
        return wallets.getAsJsonObject(key);
    }

    /** The remit channel for walletType and bankAccountType. */
    static JsonObject channel(StubServer s, StubServer.Call c) throws StubServer.ApiError {
        return s.rows("withdrawChannels", "walletType", c.param("walletType"), c, "bankAccountType", "remitChannelNo").stream().findFirst()
                .orElseThrow(() -> new StubServer.ApiError("B6101", "暂不支持该账户类型提现"));
    }

    /** Fee in yuan: rate % of the amount plus the single fee (fen). */
    static BigDecimal fee(JsonObject channel, BigDecimal amount) {
        return amount.multiply(new BigDecimal(str(channel, "rate"))).movePointLeft(2)
                .add(new BigDecimal(str(channel, "singleFee")).movePointLeft(2)).setScale(2, RoundingMode.HALF_UP);
    }

    /** Takes withdrawAmount (yuan) from the wallet and the balance the home page shows, and records the withdrawal as in progress. */
    private static synchronized Object withdraw(StubServer s, StubServer.Call c) throws StubServer.ApiError {
        String no = userNo(c), walletType = c.param("walletType");
        JsonObject card = s.rows("orgCards", "userNo", no, c).stream().filter(r -> c.param("settleCardId").equals(str(r, "id"))).findFirst()
                .orElseThrow(() -> new StubServer.ApiError("A0404", "未查询到结算卡"));
        JsonObject channel = channel(s, c);
        JsonObject wallet = wallet(c, walletType);
        BigDecimal amount = new BigDecimal(c.param("withdrawAmount")).setScale(2, RoundingMode.HALF_UP);
        BigDecimal left = new BigDecimal(str(wallet, "unionD0Wallet")).subtract(amount);
        if (amount.compareTo(new BigDecimal(str(channel, "minLimitAmount"))) < 0 || amount.compareTo(new BigDecimal(str(channel, "maxLimitAmount"))) > 0) {
            throw new StubServer.ApiError("B6102", "提现金额超出限额");
        }
        if (left.signum() < 0) {
            throw new StubServer.ApiError("B6092", "可提现金额不足");
        }
        List<JsonObject> bills = new ArrayList<>();
        if ("1".equals(c.param("isSelectBill"))) {
            BigDecimal billTotal = BigDecimal.ZERO;
            for (JsonElement id : c.params.getAsJsonArray("settleBillIds")) {
                JsonObject bill = s.rows("orgSettleBills", "userNo", no, c).stream()
                        .filter(b -> str(b, "id").equals(id.getAsString()) && b.get("isEnable").getAsBoolean() && !b.has("withdrawFlowNo")).findFirst()
                        .orElseThrow(() -> new StubServer.ApiError("A0404", "账单不可提现"));
                bills.add(bill);
                billTotal = billTotal.add(new BigDecimal(str(bill, "postAmount")));
            }
            if (billTotal.compareTo(amount) != 0) {
                throw new StubServer.ApiError("A0400", "提现金额与账单金额不符");
            }
        }
        wallet.addProperty("unionD0Wallet", money(left));
        JsonObject balance = agencyOnly(c).getAsJsonObject("balance");
        // the home page's balances: trade profit (600) and marketing activity profit (300)
        String type = str(wallet, "walletTypeCode");
        String shown = "600".equals(type) ? "profitBalance" : "300".equals(type) ? "rewardBalance" : "incentiveBalance";
        balance.addProperty(shown, money(new BigDecimal(str(balance, shown)).subtract(amount)));
        BigDecimal fee = fee(channel, amount);
        String account = str(card, "bankAccountNo");
        JsonObject flow = new JsonObject();
        flow.addProperty("userNo", no);
        flow.addProperty("withdrawFlowNo", "WF" + System.currentTimeMillis());
        flow.addProperty("businessType", walletType);
        flow.addProperty("withdrawAmount", money(amount));
        flow.addProperty("feeAmount", money(fee));
        flow.addProperty("receivedAmount", money(amount.subtract(fee)));
        flow.addProperty("receivedStatus", "1");
        flow.addProperty("resDesc", "提现申请已受理");
        flow.addProperty("bankAccountName", str(card, "bankAccountName"));
        flow.addProperty("bankAccountNoMask", account.substring(0, 4) + "********" + account.substring(account.length() - 4));
        flow.addProperty("bankName", str(card, "bankName"));
        flow.addProperty("bankSubName", str(card, "bankSubName"));
        flow.addProperty("bankAccountType", str(card, "accountType"));
        flow.addProperty("createTime", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        s.table("orgWithdrawals").add(flow);
        bills.forEach(b -> b.addProperty("withdrawFlowNo", str(flow, "withdrawFlowNo")));
        return null;
    }

    /** Rows whose createTime falls in searchBeginTime..searchEndTime (days), newest first. */
    static List<JsonObject> inDays(List<JsonObject> rows, StubServer.Call c) {
        return rows.stream().filter(r -> {
            String day = str(r, "createTime").substring(0, 10);
            return day.compareTo(c.param("searchBeginTime")) >= 0 && (c.param("searchEndTime").isEmpty() || day.compareTo(c.param("searchEndTime")) <= 0);
        }).sorted(Comparator.comparing((JsonObject r) -> str(r, "createTime")).reversed()).toList();
    }

    static List<JsonObject> withdrawals(StubServer s, StubServer.Call c) throws StubServer.ApiError {
        return inDays(s.rows("orgWithdrawals", "userNo", userNo(c), c, "businessType", "receivedStatus"), c);
    }

    /** A card as QueryBankCard, with its number also masked. */
    static JsonObject card(JsonObject r) {
        JsonObject card = r.deepCopy();
        String no = str(r, "bankAccountNo");
        card.addProperty("bankAccountNoMask", no.substring(0, 4) + "********" + no.substring(no.length() - 4));
        return card;
    }

    /** Sets the form's fields on a card; the number must be 12 to 32 digits (a company account runs past 19) and not another card of the agency's. */
    private static void editCard(StubServer s, StubServer.Call c, JsonObject card, List<JsonObject> cards) throws StubServer.ApiError {
        String no = c.param("bankAccountNo");
        if (!no.matches("\\d{12,32}")) {
            throw new StubServer.ApiError("A0400", "银行卡号格式不正确");
        }
        if (cards.stream().anyMatch(r -> r != card && no.equals(str(r, "bankAccountNo")))) {
            throw new StubServer.ApiError("A0400", "该银行卡已添加");
        }
        if (!c.param("accountType").isEmpty()) {
            card.addProperty("accountType", c.param("accountType"));
        }
        for (String f : new String[]{"bankAccountName", "bankAccountNo", "mobile", "bankChannelNo", "typeCode", "bankProvince", "bankCity", "bankSubName"}) {
            card.addProperty(f, c.param(f));
        }
        card.addProperty("bankName", c.param("typeName"));
        for (JsonElement e : s.table("areas")) {
            String code = str(e.getAsJsonObject(), "areaCode");
            if (code.equals(c.param("bankProvince"))) {
                card.addProperty("bankProvinceName", str(e.getAsJsonObject(), "areaName"));
            } else if (code.equals(c.param("bankCity"))) {
                card.addProperty("bankCityName", str(e.getAsJsonObject(), "areaName"));
            }
        }
    }

    /** MineDataInfo rows: the day counts of the agency (direct) and of its team agents (team), per date cut to len characters. */
    private static List<JsonObject> summary(StubServer s, StubServer.Call c, int len) throws StubServer.ApiError {
        String no = userNo(c);
        Set<String> team = new HashSet<>();
        s.teamAgents(no).forEach(a -> team.add(str(a, "agentNo")));
        Map<String, List<List<JsonObject>>> byDate = new LinkedHashMap<>();
        for (JsonElement e : s.table("orgDayCounts")) {
            JsonObject r = e.getAsJsonObject();
            int side = no.equals(str(r, "userNo")) ? 0 : team.contains(str(r, "userNo")) ? 1 : -1;
            if (side >= 0) {
                byDate.computeIfAbsent(str(r, "date").substring(0, len), k -> List.of(new ArrayList<>(), new ArrayList<>())).get(side).add(r);
            }
        }
        JsonObject info = agencyOnly(c).getAsJsonObject("info");
        List<JsonObject> rows = new ArrayList<>();
        byDate.forEach((date, sides) -> {
            JsonObject row = new JsonObject();
            row.addProperty("summaryDate", date);
            row.addProperty("userNo", no);
            row.addProperty("regionNo", str(info, "userNo"));
            String[] names = {"direct", "team"};
            for (int i = 0; i < 2; i++) {
                row.addProperty(names[i] + "TransVolumeAmt", StubServer.sum(sides.get(i), "date", "", "transAmount"));
                row.addProperty(names[i] + "TransProfitAmt", StubServer.sum(sides.get(i), "date", "", "profitAmount"));
            }
            rows.add(row);
        });
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "summaryDate")).reversed());
        return rows;
    }

    /** Reads the status of the agreement protocolType names, and sets it when status is given. */
    private static String protocolStatus(StubServer.Call c, String status) throws StubServer.ApiError {
        String field = "11".equals(c.param("protocolType")) ? "signProtocolStatus" : "12".equals(c.param("protocolType")) ? "deviceProtocolStatus" : "";
        if (field.isEmpty()) {
            throw new StubServer.ApiError("A0400", "协议类型错误");
        }
        JsonObject info = agencyOnly(c).getAsJsonObject("info");
        if (status != null) {
            info.addProperty(field, status);
        }
        return str(info, field);
    }

    /** {fileUrl} of the agreement's page on this server. */
    private static JsonObject protocolPage(StubServer s, StubServer.Call c) throws StubServer.ApiError {
        JsonObject protocol = s.rows("agencyProtocols", "protocolType", c.param("protocolType"), c).stream().findFirst()
                .orElseThrow(() -> new StubServer.ApiError("A0404", "未查询到协议"));
        JsonObject page = new JsonObject();
        page.addProperty("fileUrl", "http://127.0.0.1:" + s.getPort() + "/html/" + str(protocol, "page"));
        return page;
    }
}
