/* Stand-in for the payment backend: routes of channel-merchant reports, contracts, details and edits. */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class MerchantReportRoutes {
    /** Fields of a report request kept on the report row. */
    private static final String[] REPORT_FIELDS = {"channelCode", "isMicro", "accountType", "isLegalSettle", "unionMcc", "bankCardId",
            "coBankCardId", "termSn", "materialId", "enterMaterialBindId", "legalCertNo", "licenseName", "licenseNo", "licenseAddr",
            "licenseStartDate", "licenseEndDate", "legalName"};

    /** legal person's mobile -> the last code sendSmsEasy sent to it. */
    private static final Map<String, String> EASY_CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private MerchantReportRoutes() {
    }

    static void register(StubServer s) {
        // reports: a new one waits for review (1) in merchReports, which queryMerchantList lists after the effective merchants
        s.route("merchReport", true, false, c -> {
            String shortName = c.param("shortName");
            if (shortName.length() < 2 || shortName.length() > 10) {
                throw new StubServer.ApiError("A0400", "商户简称请输入2-10位汉字");
            }
            if (!c.param("termSn").isEmpty() && s.rows("terminals", "terminalSn", c.param("termSn"), c, "channelCode").isEmpty()) {
                throw new StubServer.ApiError("A0404", "未查询到终端信息");
            }
            JsonObject r = new JsonObject();
            r.addProperty("merchantNo", StubServer.merchantNo(c));
            r.addProperty("id", "R" + System.nanoTime());
            r.addProperty("chlMerchantNo", "");
            s.table("merchReports").add(r);
            return saveReport(s, r, c);
        });
        s.route("merchReportResubmit", true, false, c -> saveReport(s, report(s, c, c.param("id")), c));
        s.route("queryImageList", true, false, c -> {
            JsonObject r = report(s, c, c.param("id"));
            JsonObject d = new JsonObject();
            d.addProperty("merchantAbbr", StubServer.str(r, "chlMerchantName"));
            d.addProperty("terminalSn", StubServer.str(r, "termSn"));
            d.addProperty("merchantGrade", StubServer.str(r, "merchantGrade"));
            for (String f : REPORT_FIELDS) {
                if (!d.has(f)) {
                    d.addProperty(f, StubServer.str(r, f));
                }
            }
            d.addProperty("unionMccName", mccName(s, StubServer.str(r, "channelCode"), StubServer.str(r, "unionMcc")));
            JsonObject card = card(s, c, r);
            if (card != null) {
                d.add("merchantBankCard", card);
            }
            d.add("imageList", images(s, r));
            return d;
        });
        s.route("queryMerchAbbrDetail", true, false, c -> {
            String materialId = c.param("materialId");
            JsonObject abbr = s.rows("merchantAbbrs", "channelCode", c.param("channelCode"), c).stream()
                    .filter(a -> materialId.isEmpty() ? c.param("id").equals(StubServer.str(a, "enterMaterialBindId"))
                            : materialId.equals(StubServer.str(a, "materialId")))
                    .findFirst().orElseThrow(() -> new StubServer.ApiError("A0404", "未查询到商户简称"));
            JsonObject d = new JsonObject();
            d.addProperty("merchantAbbr", StubServer.str(abbr, "merchantAbbr"));
            d.addProperty("unionMcc", StubServer.str(abbr, "mcc"));
            d.addProperty("unionMccName", mccName(s, c.param("channelCode"), StubServer.str(abbr, "mcc")));
            d.add("imageList", new JsonArray());
            return d;
        });

        // the app always asks for channel 1007, while the rows' actions serve reports of channels 1000, 1001 and 1006 as well
        s.route("queryMerchantList", true, false, c -> {
            List<JsonObject> rows = s.rows("wallets", "merchantNo", StubServer.merchantNo(c), c, "reportRespCode");
            rows.addAll(s.rows("merchReports", "merchantNo", StubServer.merchantNo(c), c, "reportRespCode"));
            return s.page(StubServer.like(rows, c.param("chlMerchantName"), "chlMerchantName"), c);
        });

        // e-contracts: ch.1001 signs with an SMS code to the login mobile, ch.1000 (Easy-pay) opens an account, checks an SMS
        // code to the legal person's mobile and signs the PDF it serves, ch.1006 shows its contract page
        s.route("genProtocol", true, false, c -> {
            JsonObject r = toSign(s, c, "1001");
            r.addProperty("protocolStatus", "1");
            JsonObject d = new JsonObject();
            d.addProperty("code", true);
            d.addProperty("message", "生成成功");
            d.addProperty("signUrl", contractUrl(s, r));
            return d;
        });
        s.route("signProtocol", true, false, c -> {
            JsonObject r = toSign(s, c, "1001");
            if (!"1".equals(StubServer.str(r, "protocolStatus"))) {
                throw new StubServer.ApiError("A0400", "请先生成电子协议");
            }
            CommonRoutes.checkSms(StubServer.str(c.session.user, "account"), c.param("smsCode"));
            return signed(r);
        });
        s.route("queryAgreementStatusEasy", true, false, c -> {
            JsonObject r = toSign(s, c, "1000");
            String tel = StubServer.str(r, "legalTel");
            JsonObject d = new JsonObject();
            d.addProperty("agreeStatus", StubServer.str(r, "agreeStatus").isEmpty() ? "0" : StubServer.str(r, "agreeStatus"));
            d.addProperty("legalTelMask", tel.length() < 11 ? tel : tel.substring(0, 3) + "****" + tel.substring(7));
            return d;
        });
        s.route("openAccountEasy", true, false, c -> {
            JsonObject r = toSign(s, c, "1000");
            if (StubServer.str(r, "agreeStatus").matches("0?")) {
                r.addProperty("agreeStatus", "1");
            }
            return null;
        });
        s.route("sendSmsEasy", true, false, c -> {
            JsonObject r = toSign(s, c, "1000");
            if (!"1".equals(StubServer.str(r, "agreeStatus"))) {
                throw new StubServer.ApiError("A0400", "请先开通易生支付账户");
            }
            EASY_CODES.put(StubServer.str(r, "legalTel"), String.format("%06d", RANDOM.nextInt(1000000)));
            return null;
        });
        s.route("genProtocolEasy", true, false, c -> {
            JsonObject r = toSign(s, c, "1000");
            String code = EASY_CODES.get(StubServer.str(r, "legalTel"));
            if (c.param("smsCode").isEmpty() || !c.param("smsCode").equals(code)) {
                throw new StubServer.ApiError("A0402", "验证码错误");
            }
            r.addProperty("agreeStatus", "2");
            return null;
        });
        s.route("downloadContractEasy", true, false, c -> {
            JsonObject r = toSign(s, c, "1000");
            if (!"2".equals(StubServer.str(r, "agreeStatus"))) {
                throw new StubServer.ApiError("A0400", "电子协议尚未生成");
            }
            JsonObject d = new JsonObject();
            d.addProperty("agreeUrl", contractUrl(s, r));
            return d;
        });
        s.route("signContractEasy", true, false, c -> {
            JsonObject r = toSign(s, c, "1000");
            if (!"2".equals(StubServer.str(r, "agreeStatus"))) {
                throw new StubServer.ApiError("A0400", "电子协议尚未生成");
            }
            return signed(r);
        });
        s.route("xmeasyApplyContact", true, false, c -> {
            JsonObject r = toSign(s, c, "1006");
            JsonObject d = new JsonObject();
            d.addProperty("code", true);
            d.addProperty("signUrl", contractUrl(s, r));
            return d;
        });

        // details of one channel merchant, with its settlement card
        s.route("queryMerchantDetail", true, false, c -> {
            JsonObject r = report(s, c, c.param("id"));
            JsonObject order = r.deepCopy();
            for (String f : new String[]{"unionpayOpenStatus", "alipayOpenStatus", "wechatOpenStatus", "eposOpenStatus"}) {
                order.addProperty(f, StubServer.str(r, f).isEmpty() ? "-1" : StubServer.str(r, f));
            }
            order.addProperty("unionMccName", mccName(s, StubServer.str(r, "channelCode"), StubServer.str(r, "unionMcc")));
            if (StubServer.str(r, "merchantAbbr").isEmpty()) {
                order.addProperty("merchantAbbr", StubServer.str(r, "chlMerchantName"));
            }
            order.add("imageList", images(s, r));
            JsonObject d = new JsonObject();
            d.add("merchantSignOrder", order);
            JsonObject card = card(s, c, r);
            d.add("merchantBankCard", card == null ? new JsonObject() : card);
            return d;
        });
        s.route("supportChangeSettleCard", true, false, c -> s.rows("channelSwitches", "channelCode", c.param("channelCode"), c)
                .stream().findFirst().orElseGet(JsonObject::new));
        s.route("existChlAuditIngRecord", true, false, c -> nameAudit(s, c, c.param("chlMerchantNo")));
        s.route("uptChnMerchAbbr", true, false, c -> {
            JsonObject r = chlMerchant(s, c, c.param("chnMerchNo"));
            JsonObject audit = nameAudit(s, c, c.param("chnMerchNo"));
            if (!audit.get("allowFlag").getAsBoolean()) {
                throw new StubServer.ApiError("A0400", "365天内只允许修改3次");
            }
            String shortName = c.param("shortName");
            if (shortName.length() < 2 || shortName.length() > 10) {
                throw new StubServer.ApiError("A0400", "商户简称请输入2-10位中文");
            }
            JsonObject a = new JsonObject();
            a.addProperty("chlMerchantNo", c.param("chnMerchNo"));
            a.addProperty("oldName", StubServer.str(r, "chlMerchantName"));
            a.addProperty("newName", shortName);
            a.addProperty("auditStatus", 2);
            a.addProperty("createTime", now());
            s.table("merchNameAudits").add(a);
            r.addProperty("chlMerchantName", shortName);
            r.addProperty("chlMerchantShortName", shortName);
            r.addProperty("merchantAbbr", shortName);
            return null;
        });
        s.route("settleTimeUp", true, false, c -> {
            if (!c.param("settleTime").matches("\\d{2}")) {
                throw new StubServer.ApiError("A0400", "到账时间格式不正确");
            }
            chlMerchant(s, c, c.param("chlMerchantNo")).addProperty("settleTime", c.param("settleTime"));
            return null;
        });
        s.route("chlMerchBaseInfUpdate", true, false, c -> {
            JsonObject r = chlMerchant(s, c, c.param("chlMerchantNo"));
            for (String f : new String[]{"shortName", "merchantMcc", "alipayMcc", "wechatMcc", "category", "businessScene", "materialId", "enterMaterialBindId"}) {
                if (!c.param(f).isEmpty()) {
                    r.addProperty(f.equals("shortName") ? "merchantAbbr" : f, c.param(f));
                }
            }
            if (!c.param("shortName").isEmpty()) {
                r.addProperty("chlMerchantName", c.param("shortName"));
            }
            if (c.params.has("imageJsonList")) {
                r.add("imageJsonList", c.params.get("imageJsonList"));
            }
            return result("true", "提交成功");
        });

        // WeChat / Alipay real-name auth and Alipay large-amount
        s.route("getMerchantAuthQrCodeImg", true, false, c -> {
            JsonObject r = chlMerchant(s, c, c.param("chlMerchantNo"));
            String link = "authorize?payMethod=" + c.param("payMethod") + "&chlMerchantNo=" + StubServer.str(r, "chlMerchantNo");
            JsonObject d = new JsonObject();
            d.addProperty("linkUrl", link);
            d.addProperty("imageUrl", "data:image/png;base64," + pattern(link));
            return d;
        });
        s.route("applyUnAliBigActivityReport", true, false, c -> {
            JsonObject r = chlMerchant(s, c, c.param("chlMerchantNo"));
            String status = StubServer.str(r, "alipayIndustryOpenStatus");
            JsonObject d = new JsonObject();
            boolean ok = "1".equals(StubServer.str(r, "alipayOpenStatus")) && (status.matches("0?") || "3".equals(status));
            if (ok) {
                r.addProperty("alipayIndustryOpenStatus", 2);
            }
            d.addProperty("resCode", ok ? "00000" : "B0400");
            d.addProperty("resMsg", ok ? "申请成功" : "当前状态不可申请");
            d.addProperty("AlReportStatus", StubServer.str(r, "alipayIndustryOpenStatus"));
            return d;
        });

        // UnionPay: re-report, micro to enterprise, designated trading merchant's settlement card
        s.route("hkpayResubmitUnionReport", true, false, c -> {
            JsonObject r = report(s, c, c.param("id"));
            r.addProperty("unionpayOpenStatus", 2);
            r.addProperty("unionMessage", "");
            return null;
        });
        s.route("merchAuditGetOne", true, false, c -> {
            List<JsonObject> audits = s.rows("merchAudits", "chlMerchantNo", c.param("chlMerchantNo"), c, "channelCode", "modifyType");
            return audits.isEmpty() ? new JsonObject() : audits.get(audits.size() - 1);
        });
        s.route("microToEnterReport", true, false, c -> {
            JsonObject r = chlMerchant(s, c, c.param("chnMerchNo"));
            for (JsonObject a : s.rows("merchAudits", "chlMerchantNo", c.param("chnMerchNo"), c)) {
                if ("1".equals(StubServer.str(a, "auditStatus"))) {
                    throw new StubServer.ApiError("A0400", "小微升企业商户的请求正在审核中");
                }
            }
            JsonObject dto = c.params.deepCopy();
            dto.addProperty("merchantNo", StubServer.merchantNo(c));
            dto.addProperty("unionMccName", mccName(s, c.param("channelCode"), c.param("unionMcc")));
            dto.add("imageJsonList", imagePaths(c.params.getAsJsonArray("imageJsonList")));
            dto.addProperty("isMicro", 0);
            JsonObject a = new JsonObject();
            a.addProperty("merchantNo", StubServer.merchantNo(c));
            a.addProperty("chlMerchantNo", StubServer.str(r, "chlMerchantNo"));
            a.addProperty("channelCode", c.param("channelCode"));
            a.addProperty("modifyType", "2");
            a.addProperty("auditStatus", "1");
            a.addProperty("auditRemark", "");
            a.addProperty("requestId", "Q" + System.nanoTime());
            a.add("merchReportReqDTO", dto);
            s.table("merchAudits").add(a);
            return result("00000", "提交成功");
        });
        s.route("hkpayFetchChlSettleCards", true, false, c -> {
            report(s, c, c.param("id"));
            return s.rows("hkSettleCards", "reportId", c.param("id"), c);
        });
        s.route("hkpayChlSettleCardsCompare", true, false, c -> {
            JsonObject card = hkCard(s, c);
            JsonObject d = new JsonObject();
            d.addProperty("needSave", "1".equals(StubServer.str(card, "saved")) ? 0 : 1);
            return d;
        });
        s.route("hkpayCommitChlSettleCard", true, false, c -> {
            JsonObject r = report(s, c, c.param("id"));
            JsonObject card = hkCard(s, c);
            if ("1".equals(c.param("needSave"))) {
                if (!c.param("mobile").matches("1\\d{10}") || c.param("bankAccountNo").length() < 12) {
                    return result("false", "卡号或预留手机号不正确");
                }
                card.addProperty("saved", "1");
                card.addProperty("bankName", c.param("bankName"));
            } else if (!"1".equals(StubServer.str(card, "saved"))) {
                return result("false", "请补充结算卡信息");
            }
            r.addProperty("settleAccount", StubServer.str(card, "bankAccount"));
            r.addProperty("reportRespCode", "1");
            r.addProperty("reportRespMsg", "");
            return result("true", "提交成功");
        });
    }

    /** A report of the channel waiting for its contract (8 to 11). */
    private static JsonObject toSign(StubServer s, StubServer.Call c, String channelCode) throws StubServer.ApiError {
        JsonObject r = report(s, c, c.param("id"));
        if (!channelCode.equals(StubServer.str(r, "channelCode")) || !StubServer.str(r, "reportRespCode").matches("8|9|10|11")) {
            throw new StubServer.ApiError("A0400", "该商户无需签约");
        }
        return r;
    }

    /** A signed contract sends the report to the channel's review. */
    private static Object signed(JsonObject r) {
        r.addProperty("reportRespCode", "1");
        r.addProperty("reportRespMsg", "");
        return null;
    }

    /** The merchant agreement the stand-in serves. */
    private static String contractUrl(StubServer s, JsonObject r) {
        return "http://127.0.0.1:" + s.getPort() + "/html/tysht.html?id=" + StubServer.str(r, "id");
    }

    /** Keeps the request's fields on the report row and puts it back to review (1). */
    private static JsonObject saveReport(StubServer s, JsonObject r, StubServer.Call c) {
        for (String f : REPORT_FIELDS) {
            if (c.params.has(f)) {
                r.addProperty(f, c.param(f));
            }
        }
        r.addProperty("chlMerchantName", c.param("shortName"));
        r.addProperty("reportRespCode", "1");
        r.addProperty("reportRespMsg", "");
        r.addProperty("createTime", now());
        if (c.params.has("imageJsonList")) {
            r.add("imageJsonList", c.params.get("imageJsonList"));
        }
        return result("00000", "提交成功");
    }

    /** The session merchant's report or channel merchant with this id. */
    static JsonObject report(StubServer s, StubServer.Call c, String id) throws StubServer.ApiError {
        String no = StubServer.merchantNo(c);
        for (String t : new String[]{"wallets", "merchReports"}) {
            for (JsonObject r : s.rows(t, "merchantNo", no, c)) {
                if (id.equals(StubServer.str(r, "id"))) {
                    return r;
                }
            }
        }
        throw new StubServer.ApiError("A0404", "未查询到商户报备信息");
    }

    /** The session merchant's channel merchant with this channel merchant number. */
    static JsonObject chlMerchant(StubServer s, StubServer.Call c, String chlMerchantNo) throws StubServer.ApiError {
        for (String t : new String[]{"wallets", "merchReports"}) {
            for (JsonObject r : s.rows(t, "merchantNo", StubServer.merchantNo(c), c)) {
                if (!chlMerchantNo.isEmpty() && chlMerchantNo.equals(StubServer.str(r, "chlMerchantNo"))) {
                    return r;
                }
            }
        }
        throw new StubServer.ApiError("A0404", "未查询到渠道商户");
    }

    /** The settlement card of a channel merchant, else the card its report chose. */
    private static JsonObject card(StubServer s, StubServer.Call c, JsonObject r) throws StubServer.ApiError {
        for (JsonObject card : s.rows("settleCards", "merchantNo", StubServer.merchantNo(c), c)) {
            String no = StubServer.str(r, "chlMerchantNo");
            if (!no.isEmpty() && no.equals(StubServer.str(card, "channelMerchantNo"))
                    || StubServer.str(r, "bankCardId").equals(StubServer.str(card, "id"))) {
                return card;
            }
        }
        return null;
    }

    /** Latest name change of a channel merchant; allowFlag while fewer than 3 changes in 365 days. */
    private static JsonObject nameAudit(StubServer s, StubServer.Call c, String chlMerchantNo) throws StubServer.ApiError {
        chlMerchant(s, c, chlMerchantNo);
        List<JsonObject> audits = s.rows("merchNameAudits", "chlMerchantNo", chlMerchantNo, c);
        String since = LocalDate.now().minusDays(365).toString();
        List<JsonObject> recent = new ArrayList<>();
        for (JsonObject a : audits) {
            if (StubServer.str(a, "createTime").compareTo(since) >= 0) {
                recent.add(a);
            }
        }
        JsonObject d = audits.isEmpty() ? new JsonObject() : audits.get(audits.size() - 1).deepCopy();
        if (audits.isEmpty()) {
            d.addProperty("auditStatus", -1);
        }
        d.addProperty("allowFlag", recent.size() < 3);
        d.addProperty("nextAllowModifyDate", recent.size() < 3 ? ""
                : LocalDate.parse(StubServer.str(recent.get(recent.size() - 3), "createTime").substring(0, 10)).plusDays(365).toString());
        return d;
    }

    private static JsonObject hkCard(StubServer s, StubServer.Call c) throws StubServer.ApiError {
        report(s, c, c.param("id"));
        return s.rows("hkSettleCards", "reportId", c.param("id"), c).stream()
                .filter(card -> c.param("accNo").equals(StubServer.str(card, "bankAccount"))).findFirst()
                .orElseThrow(() -> new StubServer.ApiError("A0404", "请选择结算卡"));
    }

    /** The name of an MCC in the channel's list, else in any channel's. */
    private static String mccName(StubServer s, String channelCode, String mcc) {
        String any = "";
        for (JsonElement e : s.table("channelMccs")) {
            JsonObject m = e.getAsJsonObject();
            if (mcc.equals(StubServer.str(m, "mcc"))) {
                if (channelCode.equals(StubServer.str(m, "channelCode"))) {
                    return StubServer.str(m, "mccName");
                }
                any = any.isEmpty() ? StubServer.str(m, "mccName") : any;
            }
        }
        return any;
    }

    /** The report's images {id, imageType, imagePath}, each path a data URL of the kept upload (seed rows carry their own). */
    private static JsonArray images(StubServer s, JsonObject r) {
        return imagePaths(r.has("imageJsonList") ? r.getAsJsonArray("imageJsonList") : new JsonArray());
    }

    private static JsonArray imagePaths(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list == null ? new JsonArray() : list) {
            String id = StubServer.str(e.getAsJsonObject(), "id");
            JsonObject kept = CommonRoutes.images.get(id);
            if (kept != null) {
                JsonObject image = new JsonObject();
                image.addProperty("id", Long.parseLong(id));
                image.addProperty("imageType", StubServer.str(kept, "imageType"));
                image.addProperty("imagePath", "data:image/jpeg;base64," + StubServer.str(kept, "fileData"));
                out.add(image);
            } else if (e.getAsJsonObject().has("imagePath")) {
                out.add(e);
            }
        }
        return out;
    }

    /** A black-and-white PNG whose 21x21 cells are drawn from the text's hash, standing in for its QR code. */
    private static String pattern(String text) {
        BufferedImage img = new BufferedImage(210, 210, BufferedImage.TYPE_INT_RGB);
        java.util.Random bits = new java.util.Random(text.hashCode());
        for (int y = 0; y < 21; y++) {
            for (int x = 0; x < 21; x++) {
                int rgb = bits.nextBoolean() ? 0 : 0xFFFFFF;
                for (int i = 0; i < 100; i++) {
                    img.setRGB(x * 10 + i % 10, y * 10 + i / 10, rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** The code sendSmsEasy sent to a legal person's mobile (null if none). */
    public static String easySmsCode(String mobile) {
        return EASY_CODES.get(mobile);
    }

    private static JsonObject result(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static String now() {
        return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }
}
