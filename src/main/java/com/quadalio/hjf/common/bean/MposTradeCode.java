/*
 * Holds fixed six-character request codes as public String constants, with no state or methods;
 * callers compare against or send these exact values.
 */
package com.quadalio.hjf.common.bean;

public class MposTradeCode {
    public static final String CODE_UPLOAD_SIGN = "029500";
    //流水上送接口
    public static final String CODE_SIGN = "S29000";
    public static final String S28100 = "S28100";//商户出款(余额)调整
    public static final String S28110 = "S28110";//商户出款(余额)调整查询
    public static final String CODE_TRADE_QUERY = "S23000"; //交易查询
    public static final String S28200 = "S28200";//商户提现(单次)
    public static final String S28210 = "S28210";//商户提现(单次)查询
    public static final String S28400 = "S28400";//商户提现(批次式)
    public static final String S28410 = "S28410";//商户提现(批次式)查询
    public static final String S27800 = "S27800";//商户余额查询
    public static final String S27900 = "S27900";//根据商户号查询商户余额明细
    /**
     * 线下T1清算接口
     */
    public static final String CODE_T1RECEIVE = "020000";
    //T+1 免签
    public static final String CODE_D0RECEIVE = "T20000";
    //D+0
    public static final String T20010 = "T20010";
    //D+0免插
    //参数更新
    public static final String CODE_POS_PARAMS = "S29300";
    /**
     * S29300 has the same value as CODE_POS_PARAMS, so equals() matches either constant and the
     * two names can be used interchangeably; changing one without the other would split them.
     */
    public static final String S29300 = "S29300";
    //参数更新上送接口
}
