/* Stand-in for the payment backend: routes of the merchant's terminals, settlement and debit cards, returned remittances, location, rates and limits. */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.List;
import java.util.UUID;

import static stub.StubServer.str;

final class MerchantTerminalRoutes {
    private MerchantTerminalRoutes() {
    }

    static void register(StubServer s) {
        // terminals bound to the merchant's channel merchants (all of them when no chlMerchantNo is sent)
        s.route("queryChlMerchTerminalList", true, false, c -> s.rows("merchTerminals", "merchantNo", StubServer.merchantNo(c), c, "chlMerchantNo"));
        // a listed terminal not yet bound is bound; a new SN from stock joins the merchant (in place of oldSn when re-binding)
        s.route("tryBindTermSn", true, false, c -> {
            String no = StubServer.merchantNo(c), sn = c.param("terminalSn");
            for (JsonObject t : s.rows("merchTerminals", "termSn", sn, c)) {
                if (!no.equals(str(t, "merchantNo")) || str(t, "unionSnBindStatus").equals("1")) {
                    throw new StubServer.ApiError("B3101", "该终端已被绑定");
                }
                t.addProperty("unionSnBindStatus", 1);
                t.addProperty("bindTime", now());
                return null;
            }
            JsonObject stock = s.rows("terminals", "terminalSn", sn, c).stream().findFirst()
                    .orElseThrow(() -> new StubServer.ApiError("B3102", "终端不存在，请核对终端条形码"));
            List<JsonObject> old = s.rows("merchTerminals", "termSn", c.param("oldSn"), c).stream().filter(t -> no.equals(str(t, "merchantNo"))).toList();
            JsonObject base = !old.isEmpty() ? old.get(0) : s.rows("merchTerminals", "merchantNo", no, c).stream()
                    .filter(t -> c.param("merchId").isEmpty() || c.param("merchId").equals(str(t, "chlMerchantNo"))).findFirst()
                    .orElseThrow(() -> new StubServer.ApiError("A0404", "未查询到渠道商户"));
            JsonObject t = base.deepCopy();
            t.addProperty("id", s.table("merchTerminals").size() + 13100);
            t.addProperty("termSn", sn);
            t.addProperty("terminalNo", "T" + sn.replaceAll("\\D", ""));
            t.addProperty("modelName", str(stock, "modelName"));
            t.addProperty("unionSnBindStatus", 1);
            t.addProperty("unionSnReportStatus", 1);
            t.addProperty("bindTime", now());
            t.addProperty("terminalAddr", c.param("terminalAddr"));
            s.table("merchTerminals").add(t);
            old.forEach(o -> s.table("merchTerminals").remove(o));
            return null;
        });
        // settlement cards of the merchant's channel merchants
        s.route("queryChnMerchSettleInfo", true, false, c -> s.rows("settleCards", "merchantNo", StubServer.merchantNo(c), c, "channelCode"));
        s.route("changeSettleBankCard", true, false, c -> settle(s, c, "3"));
        s.route("querySupplementCard", true, false, c -> {
            JsonObject card = settleCard(s, c);
            JsonObject out = card.deepCopy();
            out.addProperty("bankAccountNo", str(card, "bankAccountNo").isEmpty() ? str(card, "bankAccountNoMask") : str(card, "bankAccountNo"));
            return out;
        });
        s.route("supplementCard", true, false, c -> {
            if (!"6".equals(str(settleCard(s, c), "changeChannelStatus"))) {
                throw new StubServer.ApiError("B3201", "该商户无需补充结算信息");
            }
            return settle(s, c, "3");
        });
        // returned remittances in the searched days
        s.route("queryReexchangeList", true, false, c -> page(s, c, s.rows("reexchanges", "merchantNo", StubServer.merchantNo(c), c, "channelCode")
                .stream().filter(r -> c.param("chnMerchNo").isEmpty() || c.param("chnMerchNo").equals(str(r, "chnMerchNo"))).filter(r -> {
                    String day = str(r, "reexchangeTime").substring(0, 10);
                    return day.compareTo(c.param("searchBeginTime")) >= 0 && (c.param("searchEndTime").isEmpty() || day.compareTo(c.param("searchEndTime")) <= 0);
                }).toList()));
        // the merchant's own debit cards
        s.route("queryBankCard", true, false, c -> s.rows("debitCards", "merchantNo", StubServer.merchantNo(c), c, "accountType"));
        s.route("addBankCard", true, false, c -> {
            JsonObject card = new JsonObject();
            card.addProperty("id", "D" + UUID.randomUUID().toString().substring(0, 8));
            card.addProperty("merchantNo", StubServer.merchantNo(c));
            // the holder: the company's registered name for a company account (G), else the legal person's
            card.addProperty("bankAccountName", str(StubServer.merchantOnly(c).getAsJsonObject("auth"), "G".equals(c.param("accountType")) ? "merchantName" : "legalName"));
            card.addProperty("validStatus", "1");
            card.addProperty("isSettleCard", "0");
            s.table("debitCards").add(card);
            return fillCard(s, c, card);
        });
        s.route("editBankCard", true, false, c -> fillCard(s, c, debitCard(s, c)));
        s.route("deleteBankCard", true, false, c -> {
            JsonObject card = debitCard(s, c);
            if ("1".equals(str(card, "isSettleCard"))) {
                throw new StubServer.ApiError("B3301", "结算卡不能删除");
            }
            s.table("debitCards").remove(card);
            return null;
        });
        // the merchant's business location
        s.route("locationInfoUpdate", true, false, c -> {
            JsonObject m = StubServer.merchantOnly(c).getAsJsonObject("info").getAsJsonObject("merchant");
            if (c.param("country").isEmpty() || c.param("positionAddr").isEmpty()) {
                throw new StubServer.ApiError("A0400", "请选择省市区和详细地址");
            }
            for (String f : new String[]{"province", "city", "country"}) {
                m.addProperty(f, c.param(f));
                m.addProperty(f + "Name", s.rows("areas", "areaCode", c.param(f), c).stream().map(a -> str(a, "areaName")).findFirst().orElse(""));
            }
            for (String f : new String[]{"positionAddr", "longitude", "latitude"}) {
                m.addProperty(f, c.param(f));
            }
            return null;
        });
        s.route("queryChlMerchRateInfoPage", true, false, c -> page(s, c, s.rows("merchantRates", "merchantNo", StubServer.merchantNo(c), c,
                "channelCode", "chnMerchantNo", "policyNo")));
        s.route("listTransLimit", true, false, c -> StubServer.like(s.table("transLimits"), c.param("channelCode"), "channelCode"));
        s.route("pageBankLimit", true, false, c -> s.page(StubServer.like(s.table("bankLimits"), c.param("bankName"), "bankName"), c));
    }

    /** A page as the merchant's list beans read it: {pageNo, pageSize, totalPage, totalRows, rows}. */
    private static JsonObject page(StubServer s, StubServer.Call c, List<JsonObject> rows) {
        JsonObject page = s.page(rows, c);
        page.add("totalRows", page.get("total"));
        page.addProperty("pageNo", c.param("pageNo").isEmpty() ? "1" : c.param("pageNo"));
        page.addProperty("pageSize", c.param("pageSize"));
        return page;
    }

    private static JsonObject settleCard(StubServer s, StubServer.Call c) throws StubServer.ApiError {
        return s.rows("settleCards", "merchantNo", StubServer.merchantNo(c), c).stream()
                .filter(r -> c.param("chlMerchantNo").equals(str(r, "channelMerchantNo"))).findFirst()
                .orElseThrow(() -> new StubServer.ApiError("A0404", "未查询到结算卡信息"));
    }

    /** A changed or supplemented settlement card goes to review (status); the channel merchant's pending returned remittances are handled. */
    private static Object settle(StubServer s, StubServer.Call c, String status) throws StubServer.ApiError {
        JsonObject card = settleCard(s, c);
        checkCard(c);
        card.addProperty("bankAccountNo", c.param("bankAccountNo"));
        card.addProperty("bankAccountNoMask", mask(c.param("bankAccountNo")));
        card.addProperty("mobileMask", c.param("mobile").isEmpty() ? "" : c.param("mobile").substring(0, 3) + "****" + c.param("mobile").substring(7));
        card.addProperty("bankName", c.param("bankName"));
        card.addProperty("bankBranch", c.param("bankBranch"));
        card.addProperty("accountType", c.param("accountType"));
        card.addProperty("changeChannelStatus", status);
        card.addProperty("changeRemark", "");
        for (JsonObject r : s.rows("reexchanges", "chnMerchNo", c.param("chlMerchantNo"), c)) {
            r.addProperty("handleStatus", 2);
        }
        return null;
    }

    private static JsonObject debitCard(StubServer s, StubServer.Call c) throws StubServer.ApiError {
        return s.rows("debitCards", "merchantNo", StubServer.merchantNo(c), c).stream().filter(r -> c.param("id").equals(str(r, "id"))).findFirst()
                .orElseThrow(() -> new StubServer.ApiError("A0404", "未查询到银行卡"));
    }

    private static Object fillCard(StubServer s, StubServer.Call c, JsonObject card) throws StubServer.ApiError {
        checkCard(c);
        for (String f : new String[]{"bankAccountNo", "mobile", "bankName", "typeCode", "bankBranch", "bankChannelNo", "province", "city", "accountType"}) {
            card.addProperty(f, c.param(f));
        }
        card.addProperty("cardType", 1);
        card.addProperty("bankAccountNoMask", mask(c.param("bankAccountNo")));
        card.addProperty("mobileMask", c.param("mobile").isEmpty() ? "" : c.param("mobile").substring(0, 3) + "****" + c.param("mobile").substring(7));
        for (String f : new String[]{"province", "city"}) {
            card.addProperty(f + "Name", s.rows("areas", "areaCode", c.param(f), c).stream().map(a -> str(a, "areaName")).findFirst().orElse(""));
        }
        return card;
    }

    private static void checkCard(StubServer.Call c) throws StubServer.ApiError {
        if (!c.param("bankAccountNo").matches("\\d{12,32}")) {
            throw new StubServer.ApiError("B3001", "银行卡号格式不正确");
        }
        if (("S".equals(c.param("accountType")) || !c.param("mobile").isEmpty()) && !c.param("mobile").matches("1\\d{10}")) {
            throw new StubServer.ApiError("B3002", "手机号格式不正确");
        }
    }

    static String mask(String no) {
        return no.substring(0, 4) + "*".repeat(no.length() - 8) + no.substring(no.length() - 4);
    }

    private static String now() {
        return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }
}
