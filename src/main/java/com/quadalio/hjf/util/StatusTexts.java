package com.quadalio.hjf.util;

import androidx.core.content.ContextCompat;

import com.code.haijiefu.R;
import com.quadalio.hjf.common.base.App;

/**
 * Display texts and icons for the status codes the backend sends.
 */
public class StatusTexts {

    private static String orRaw(String text, Object code) {
        return text != null ? text : String.valueOf(code);
    }

    public static String getPaymentChannelName(String payMethod) {
        if ("1".equals(payMethod)) return "银联云闪付";
        if ("2".equals(payMethod)) return "微信支付";
        if ("3".equals(payMethod)) return "支付宝支付";
        return "--";
    }

    public static String getCardTypeName(String payCardType) {
        if ("1".equals(payCardType)) return "借记卡";
        if ("2".equals(payCardType)) return "贷记卡";
        if ("3".equals(payCardType)) return "准贷记卡";
        if ("4".equals(payCardType)) return "预付费卡";
        return payCardType;
    }

    public static int getTransIcon(String transCode) {
        if (transCode == null) return R.mipmap.icon_trans_poscard;
        switch (transCode) {
            case "02W100": case "微信主扫": case "微信公众号支付": case "02W200": case "微信被扫": case "02W300":
                return R.mipmap.icon_trans_wechat;
            case "02B100": case "支付宝主扫": case "支付宝第三方应用支付": case "02B200": case "支付宝被扫": case "02B300":
                return R.mipmap.icon_trans_alipay;
            case "02Y100": case "银联主扫": case "02Y200": case "银联被扫": case "银联JS支付":
                return R.mipmap.icon_trans_union;
            default:
                return R.mipmap.icon_trans_poscard;
        }
    }

    public static String getTransactionStatus(String transStatus) {
        if ("1".equals(transStatus)) return "已创建";
        if ("2".equals(transStatus)) return "交易成功";
        if ("3".equals(transStatus)) return "交易失败";
        if ("4".equals(transStatus)) return "进行中";
        if ("5".equals(transStatus)) return "已受理";
        if ("6".equals(transStatus)) return "支付结果待查";
        return "--";
    }

    /** Colour value: green for success, red for failure, orange otherwise. */
    public static int getTransactionStatusColor(String transStatus) {
        int color = R.color.C_FF8D1A;
        if ("2".equals(transStatus)) {
            color = R.color.c_43CF7C;
        } else if ("3".equals(transStatus)) {
            color = R.color.c_FC0000;
        }
        return ContextCompat.getColor(App.getInstance(), color);
    }

    public static String getAuthStatus(String reportRespCode) {
        if ("10".equals(reportRespCode)) return "协议待签署";
        if ("12".equals(reportRespCode)) return "通道审核失败";
        if ("99".equals(reportRespCode)) return "已关闭";
        if ("1".equals(reportRespCode)) return "审核中";
        if ("2".equals(reportRespCode)) return "有效";
        if ("3".equals(reportRespCode)) return "未通过";
        return reportRespCode;
    }

    private static String openStatus(String status) {
        if ("-1".equals(status)) return "暂不支持";
        if ("0".equals(status)) return "未开通";
        if ("1".equals(status)) return "已开通";
        if ("2".equals(status)) return "开通中";
        if ("3".equals(status)) return "开通失败";
        return null;
    }

    /** Union status "4" shares the in-progress text with "2". */
    public static String getUnionStatus(String status) {
        if ("4".equals(status)) return "开通中";
        return orRaw(openStatus(status), status);
    }

    public static String getWechatStatus(String status) {
        return orRaw(openStatus(status), status);
    }

    public static String getAlipayStatus(String status) {
        return orRaw(openStatus(status), status);
    }

    /** orderType 1 is the service fee, anything else the communication fee. */
    public static String getFeeTypeName(int orderType) {
        return orderType == 1 ? "服务费" : "通讯费";
    }

    public static String getFeePeriodText(int orderType, String cycleDay) {
        return orderType == 1 ? "" : cycleDay + "期";
    }

    public static String getPaymentResult(int payStatus) {
        if (payStatus == 1) return "未支付";
        if (payStatus == 2) return "缴费成功";
        if (payStatus == 3) return "缴费失败";
        return String.valueOf(payStatus);
    }

    public static String getCashbackStatus(int settleStatus) {
        if (settleStatus == 1) return "未返现";
        if (settleStatus == 2) return "已返现";
        return String.valueOf(settleStatus);
    }

    public static String getSwitchStatus(String value) {
        if ("1".equals(value)) return "开启";
        if ("0".equals(value)) return "关闭";
        return value;
    }

    public static String getAssignStatus(String useStatus) {
        if ("0".equals(useStatus)) return "未绑定";
        if ("1".equals(useStatus)) return "已分配";
        if ("2".equals(useStatus)) return "已绑定";
        return "--";
    }

    public static String getBindStatusText(String bindStatus) {
        if ("0".equals(bindStatus)) return "未绑定";
        if ("1".equals(bindStatus)) return "绑定成功";
        if ("2".equals(bindStatus)) return "绑定失败";
        return "--";
    }

    public static String getUnionReportStatusText(String status) {
        if ("0".equals(status)) return "未报备";
        if ("1".equals(status)) return "报备成功";
        if ("2".equals(status)) return "报备失败";
        return "--";
    }

    public static String getActiveStatusText(String activeStatus) {
        return "1".equals(activeStatus) ? "已激活" : "未激活";
    }
}
