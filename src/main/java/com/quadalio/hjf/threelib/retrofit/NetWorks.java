package com.quadalio.hjf.threelib.retrofit;

import com.quadalio.hjf.util.AppInfoUtil;
import com.quadalio.hjf.util.LogUtil;
import com.quadalio.hjf.util.StringUtils;
import com.quadalio.hjf.common.base.AppConfig;
import com.quadalio.hjf.common.base.App;
import com.quadalio.hjf.common.bean.CommonData;
import com.quadalio.hjf.common.bean.GetClientPrivateKeyBean;
import com.quadalio.hjf.common.bean.H5Response;
import com.quadalio.hjf.common.bean.ImageLIstBean;
import com.quadalio.hjf.threelib.retrofit.api.NetService;
import com.quadalio.hjf.threelib.retrofit.sm2.SMEncrypt;
import com.quadalio.hjf.threelib.retrofit.utils.RetrofitUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import e.a.f_2;
import e.a.i0.a;
import e.a.y.b;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Static facade over NetService. Each public method maps to one endpoint, builds the request body
 * from the caller's map, and hands the resulting call and the callback to setSubscribeDisposable.
 * Most methods send the map through Map2ToJsonBody, which encrypts and signs it.
 * GetClientPrivateKey and uploadImages use MapToJsonBody and send the map as plain JSON. h5auth
 * passes the map to the service untouched. Methods that pass AppConfig.getClientToken() read the
 * token at call time, so a token stored after login is used by the next call without rebuilding
 * anything here. A null map is allowed on the Map2ToJsonBody path and produces an envelope with no
 * reqData field.
 */
public class NetWorks {
    /**
     * Created once, during class initialization, and shared by every method. If RetrofitUtils
     * throws here, the class fails to initialize, and every later use of NetWorks fails with
     * NoClassDefFoundError instead of the original exception.
     */
    protected static NetService service = RetrofitUtils.getInstance().getRetrofits().create(NetService.class);

    /**
     * Every wrapper returns the callback object itself, cast by setSubscribeDisposable. A caller
     * that keeps its callback already holds the returned value.
     */
    public static b UploadFile(Map<String, String> map,
                               a<CommonData> callback) {
        return setSubscribeDisposable(service.doUploadFile(Map2ToJsonBody(map)),
                callback);
    }

    public static b SingleTransactionInfo(Map<String, String> map,
                                          a<CommonData> callback) {
        return setSubscribeDisposable(
                service.doSingleTransactionInfo(Map2ToJsonBody(map)), callback);
    }

    public static b TransactionQuery(Map<String, String> map,
                                     a<CommonData> callback) {
        return setSubscribeDisposable(
                service.doTransactionQuery(Map2ToJsonBody(map)), callback);
    }

    /**
     * Map<String, Object> callers go through the same Map2ToJsonBody as Map<String, String>
     * callers. Its wildcard parameter accepts both.
     */
    public static b D0QuotaRules(Map<String, Object> map,
                                 a<CommonData> callback) {
        return setSubscribeDisposable(service.D0QuotaRules(Map2ToJsonBody(map)),
                callback);
    }

    public static b Cash(Map<String, String> map,
                         a<CommonData> callback) {
        // Delegates to service.doD0Cash. The wrapper name and the service method name differ.
        return setSubscribeDisposable(service.doD0Cash(Map2ToJsonBody(map)),
                callback);
    }

    /**
     * Sent without a client token. The body still carries deviceNo, appVersion and the sign added
     * by Map2ToJsonBody.
     */
    public static b LoginPost(Map<String, String> map,
                              a<CommonData> callback) {
        return setSubscribeDisposable(service.login(Map2ToJsonBody(map)),
                callback);
    }

    public static b GetToken(Map<String, String> map,
                             a<CommonData> callback) {
        return setSubscribeDisposable(service.getToken(Map2ToJsonBody(map)),
                callback);
    }

    // 查询银行卡信息
    public static b GetBankCardInf(Map<String, String> map,
                                   a<CommonData> callback) {
        return setSubscribeDisposable(
                service.getBankCardInf(Map2ToJsonBody(map)), callback);
    }

    public static b FindNewestVersion(Map<String, String> map,
                                      a<CommonData> callback) {
        return setSubscribeDisposable(
                service.doFindNewestVersion(Map2ToJsonBody(map)), callback);
    }

    public static b GetClientPrivateKey(Map<String, Object> map,
                                        a<GetClientPrivateKeyBean> callback) {
        // Uses MapToJsonBody instead of Map2ToJsonBody. No deviceNo, appVersion, reqData or sign
        // fields are added, and the map's own entries become the JSON object. A null map is sent
        // as the JSON literal null. An empty device number does not stop this request, unlike the
        // encrypted path. The callback type here is GetClientPrivateKeyBean, not CommonData.
        return setSubscribeDisposable(
                service.getClientPrivateKey(MapToJsonBody(map)), callback);
    }

    // 绑卡/鉴权
    public static b BankCardAuth(Map<String, String> map,
                                 a<CommonData> callback) {
        return setSubscribeDisposable(
                service.bankCardAuth(Map2ToJsonBody(map)), callback);
    }

    // 获取鉴权短信验证码接口
    public static b BankCardAuthSMS(Map<String, String> map,
                                    a<CommonData> callback) {
        return setSubscribeDisposable(
                service.bankCardAuthSMS(Map2ToJsonBody(map)), callback);
    }

    public static b BankCardAuthCardPack(Map<String, String> map,
                                         a<CommonData> callback) {
        return setSubscribeDisposable(
                service.bankCardAuthCardPack(Map2ToJsonBody(map)), callback);
    }

    public static b DelUndersignCard(Map<String, String> map,
                                     a<CommonData> callback) {
        return setSubscribeDisposable(
                service.delUndersignCard(Map2ToJsonBody(map)), callback);
    }

    public static b EditCompanySettlementCard(Map<String, Object> map,
                                              a<CommonData> callback) {
        return setSubscribeDisposable(
                service.editCompanySettlementCard(Map2ToJsonBody(map)), callback);
    }

    // 绑银卡
    public static b addBankCard(Map<String, Object> map,
                                a<CommonData> callback) {
        // The client token is passed as its own argument ahead of the body, not inside the
        // encrypted map. It is therefore not part of the signed input, which is built only from
        // deviceNo, reqData, the version name and a literal "1".
        return setSubscribeDisposable(service.addBankCard(AppConfig.getClientToken(),
                Map2ToJsonBody(map)), callback);
    }

    public static b deleteBankCard(Map<String, String> map,
                                   a<CommonData> callback) {
        return setSubscribeDisposable(service.deleteBankCard(AppConfig.getClientToken(),
                Map2ToJsonBody(map)), callback);
    }

    public static b loginBinding(Map<String, Object> map,
                                 a<CommonData> callback) {
        return setSubscribeDisposable(service.loginBinding(Map2ToJsonBody(map)), callback);
    }

    public static b loginBindingCheck(Map<String, Object> map,
                                      a<CommonData> callback) {
        return setSubscribeDisposable(service.loginBindingCheck(Map2ToJsonBody(map)), callback);
    }

    // 修改银卡
    public static b editBankCard(Map<String, Object> map,
                                 a<CommonData> callback) {
        return setSubscribeDisposable(service.editBankCard(
                AppConfig.getClientToken(), Map2ToJsonBody(map)), callback);
    }

    public static b QueryAccountWallet(Map<String, String> map,
                                       a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryAccountWallet(Map2ToJsonBody(map)), callback);
    }

    public static b WithdrawalFeeCalculation(Map<String, String> map,
                                             a<CommonData> callback) {
        return setSubscribeDisposable(
                service.withdrawalFeeCalculation(Map2ToJsonBody(map)), callback);
    }

    public static b OpenAppUnionScanPay(Map<String, Object> map,
                                        a<CommonData> callback) {
        return setSubscribeDisposable(
                service.openAppUnionScanPay(Map2ToJsonBody(map)), callback);
    }

    public static b portraitAuthentication(Map<String, Object> map,
                                           a<CommonData> callback) {
        return setSubscribeDisposable(
                service.portraitAuthentication(Map2ToJsonBody(map)), callback);
    }

    public static b register(Map<String, String> map,
                             a<CommonData> callback) {
        return setSubscribeDisposable(
                service.register(Map2ToJsonBody(map)), callback);
    }

    public static b fileUpload(Map<String, Object> map,
                               a<CommonData> callback) {
        return setSubscribeDisposable(service.fileUpload(Map2ToJsonBody(map)),
                callback);
    }

    public static b sendsms(Map<String, String> map,
                            a<CommonData> callback) {
        return setSubscribeDisposable(service.sendsms(Map2ToJsonBody(map)),
                callback);
    }

    // 查询收款二维码
    public static b queryMerchantQrCode(Map<String, String> map,
                                        a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryMerchantQrCode(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // 绑定二维码
    public static b bindMerchantQrCode(Map<String, String> map,
                                       a<CommonData> callback) {
        return setSubscribeDisposable(
                service.bindMerchantQrCode(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryLocationList(Map<String, String> map,
                                      a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryLocationList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b transTotalAmount(Map<String, String> map,
                                     a<CommonData> callback) {
        return setSubscribeDisposable(
                service.transTotalAmount(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryMerch(Map<String, String> map,
                               a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryMerch(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryProfitSumInfoHistoryByPage(Map<String, String> map,
                                                    a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryProfitSumInfoHistoryByPage(
                        AppConfig.getClientToken(), Map2ToJsonBody(map)), callback);
    }

    public static b queryProfitDetailInfById(Map<String, String> map,
                                             a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryProfitDetailInfById(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryProfitSumInfoCurrentDate(Map<String, String> map,
                                                  a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryProfitSumInfoCurrentDate(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryProfitDetailInfoByPage(Map<String, String> map,
                                                a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryProfitDetailInfoByPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b accountBalance(Map<String, String> map,
                                   a<CommonData> callback) {
        return setSubscribeDisposable(
                service.accountBalance(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b QueryWithdrawDepositLimit(Map<String, String> map,
                                              a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryWithdrawDepositLimit(Map2ToJsonBody(map)), callback);
    }

    public static b changeTelephone(Map<String, String> map,
                                    a<CommonData> callback) {
        return setSubscribeDisposable(
                service.changeTelephone(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b resetPassword(Map<String, String> map,
                                  a<CommonData> callback) {
        return setSubscribeDisposable(
                service.resetPassword(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryTransDetailInfById(Map<String, String> map,
                                            a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryTransDetailInfById(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryTransDetailInfoByPage(Map<String, String> map,
                                               a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryTransDetailInfoByPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryTransSumInfoByCurrentDay(Map<String, String> map,
                                                  a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryTransSumInfoByCurrentDay(
                        AppConfig.getClientToken(), Map2ToJsonBody(map)), callback);
    }

    public static b queryTransRecordTotalAmount(Map<String, String> map,
                                                a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryTransRecordTotalAmount(
                        AppConfig.getClientToken(), Map2ToJsonBody(map)), callback);
    }

    public static b queryTransRecord(Map<String, String> map,
                                     a<CommonData> callback) {
        return setSubscribeDisposable(service.queryTransRecord(AppConfig.getClientToken(),
                Map2ToJsonBody(map)), callback);
    }

    public static b withdrawListPage(Map<String, String> map,
                                     a<CommonData> callback) {
        return setSubscribeDisposable(
                service.withdrawListPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b withdrawListTotal(Map<String, String> map,
                                      a<CommonData> callback) {
        return setSubscribeDisposable(
                service.withdrawListTotal(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryTransSumInfoHistoryByPage(Map<String, String> map,
                                                   a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryTransSumInfoHistoryByPage(
                        AppConfig.getClientToken(), Map2ToJsonBody(map)), callback);
    }

    public static b terminalActivePayOrderPage(Map<String, String> map,
                                               a<CommonData> callback) {
        return setSubscribeDisposable(
                service.terminalActivePayOrderPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryCashbackDetailInfById(Map<String, String> map,
                                               a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryCashbackDetailInfById(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryCashbackDetailListInfoByPage(Map<String, String> map,
                                                      a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryCashbackDetailListInfoByPage(
                        AppConfig.getClientToken(), Map2ToJsonBody(map)), callback);
    }

    public static b queryCashbackSumInfoCurrentDate(Map<String, String> map,
                                                    a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryCashbackSumInfoCurrentDate(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryCashbackSumInfoHistoryByPage(Map<String, String> map,
                                                      a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryCashbackSumInfoHistoryByPage(
                        AppConfig.getClientToken(), Map2ToJsonBody(map)), callback);
    }

    public static b submitBaseInfo(Map<String, String> map,
                                   a<CommonData> callback) {
        return setSubscribeDisposable(
                service.submitBaseInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b supplementCard(Map<String, Object> map,
                                   a<CommonData> callback) {
        return setSubscribeDisposable(
                service.supplementCard(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b querySupplementCard(Map<String, Object> map,
                                        a<CommonData> callback) {
        return setSubscribeDisposable(
                service.querySupplementCard(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b singleRecycleTerminal(Map<String, String> map,
                                          a<CommonData> callback) {
        return setSubscribeDisposable(
                service.singleRecycleTerminal(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // 业务通道列表
    public static b channelList(Map<String, String> map,
                                a<CommonData> callback) {
        return setSubscribeDisposable(service.channelList(Map2ToJsonBody(map)),
                callback);
    }

    // 终端模型列表
    public static b terminalModelList(Map<String, String> map,
                                      a<CommonData> callback) {
        return setSubscribeDisposable(
                service.terminalModelList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // 下级列表
    public static b subAgentPage(Map<String, String> map,
                                 a<CommonData> callback) {
        return setSubscribeDisposable(
                service.subAgentPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // 所有银行分类列表
    public static b banktype(Map<String, String> map,
                             a<CommonData> callback) {
        return setSubscribeDisposable(service.banktype(Map2ToJsonBody(map)),
                callback);
    }

    public static b subbank(Map<String, String> map,
                            a<CommonData> callback) {
        return setSubscribeDisposable(service.subbank(Map2ToJsonBody(map)),
                callback);
    }

    public static b city(Map<String, String> map,
                         a<CommonData> callback) {
        return setSubscribeDisposable(service.city(Map2ToJsonBody(map)),
                callback);
    }

    public static b ratePolicyDetail(Map<String, String> map,
                                     a<CommonData> callback) {
        return setSubscribeDisposable(
                service.ratePolicyDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryMerchantList(Map<String, String> map,
                                      a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryMerchantList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryMerchantDetail(Map<String, String> map,
                                        a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryMerchantDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b updatePassword(Map<String, String> map,
                                   a<CommonData> callback) {
        return setSubscribeDisposable(
                service.updatePassword(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // 获取机构用户信息
    public static b orgUserDetail(Map<String, Object> map,
                                  a<CommonData> callback) {
        return setSubscribeDisposable(
                service.orgUserDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b deleteAgentExtensionCode(Map<String, String> map,
                                             a<CommonData> callback) {
        return setSubscribeDisposable(
                service.deleteAgentExtensionCode(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b addAgentExtensionCode(Map<String, Object> map,
                                          a<CommonData> callback) {
        return setSubscribeDisposable(
                service.addAgentExtensionCode(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b editAgentExtensionCode(Map<String, Object> map,
                                           a<CommonData> callback) {
        return setSubscribeDisposable(
                service.editAgentExtensionCode(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b getMerchantAuthQrCodeImg(Map<String, String> map,
                                             a<CommonData> callback) {
        return setSubscribeDisposable(
                service.getMerchantAuthQrCodeImg(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b createQrcodeAgentExtensionCode(Map<String, String> map,
                                                   a<CommonData> callback) {
        return setSubscribeDisposable(
                service.createQrcodeAgentExtensionCode(
                        AppConfig.getClientToken(), Map2ToJsonBody(map)), callback);
    }

    public static b detailAgentExtensionCode(Map<String, String> map,
                                             a<CommonData> callback) {
        return setSubscribeDisposable(
                service.detailAgentExtensionCode(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b orgUserSetGestruePassword(Map<String, String> map,
                                              a<CommonData> callback) {
        return setSubscribeDisposable(
                service.orgUserSetGestruePassword(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // 手势密码的重置和设定
    public static b setGestruePassword(Map<String, String> map,
                                       a<CommonData> callback) {
        return setSubscribeDisposable(
                service.setGestruePassword(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b orgUsersummary(Map<String, String> map,
                                   a<CommonData> callback) {
        // Delegates to service.summary. Search by that name when tracing this call.
        return setSubscribeDisposable(
                service.summary(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b totalTransVolume(Map<String, String> map,
                                     a<CommonData> callback) {
        return setSubscribeDisposable(
                service.totalTransVolume(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b modifyRateInfo(Map<String, Object> map,
                                   a<CommonData> callback) {
        return setSubscribeDisposable(
                service.modifyRateInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b allowEnterCount(Map<String, Object> map,
                                    a<CommonData> callback) {
        return setSubscribeDisposable(
                service.allowEnterCount(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b findAgentByParentNo(Map<String, String> map,
                                        a<CommonData> callback) {
        return setSubscribeDisposable(
                service.findAgentByParentNo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b serviceOpenListByOrgNo(Map<String, String> map,
                                           a<CommonData> callback) {
        return setSubscribeDisposable(
                service.serviceOpenListByOrgNo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b serviceFeePolicyselfOpenList(Map<String, String> map,
                                                 a<CommonData> callback) {
        return setSubscribeDisposable(
                service.serviceFeePolicyselfOpenList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b orgUserselectTransProfitCount(Map<String, Object> map,
                                                  a<CommonData> callback) {
        return setSubscribeDisposable(
                service.orgUserselectTransProfitCount(
                        AppConfig.getClientToken(), Map2ToJsonBody(map)), callback);
    }

    public static b orgUserprofitRewardBalance(Map<String, Object> map,
                                               a<CommonData> callback) {
        return setSubscribeDisposable(
                service.orgUserprofitRewardBalance(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b orgUsermonthDayCountList(Map<String, Object> map,
                                             a<CommonData> callback) {
        return setSubscribeDisposable(
                service.orgUsermonthDayCountList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b orgUseraddAgent(Map<String, Object> map,
                                    a<CommonData> callback) {
        return setSubscribeDisposable(
                service.orgUseraddAgent(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b orgUserregionPage(Map<String, String> map,
                                      a<CommonData> callback) {
        // Delegates to service.regionPage, without the orgUser prefix.
        return setSubscribeDisposable(
                service.regionPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b orgUseragentInfoDetail(Map<String, String> map,
                                           a<CommonData> callback) {
        return setSubscribeDisposable(
                service.orgUseragentInfoDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b orgUseragentPage(Map<String, String> map,
                                     a<CommonData> callback) {
        // Delegates to service.agentPage, without the orgUser prefix.
        return setSubscribeDisposable(
                service.agentPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // 代理商添加银行卡
    public static b orgUseraddBankCard(Map<String, String> map,
                                       a<CommonData> callback) {
        return setSubscribeDisposable(
                service.orgUseraddBankCard(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // 代理商修改银行卡
    public static b orgUsereditBankCard(Map<String, Object> map,
                                        a<CommonData> callback) {
        return setSubscribeDisposable(
                service.orgUsereditBankCard(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b orgUserbankCardFindPage(Map<String, String> map,
                                            a<CommonData> callback) {
        return setSubscribeDisposable(
                service.orgUserbankCardFindPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b tryBindTermSn(Map<String, String> map,
                                  a<CommonData> callback) {
        return setSubscribeDisposable(
                service.tryBindTermSn(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b callbackTerminalList(Map<String, String> map,
                                         a<CommonData> callback) {
        return setSubscribeDisposable(
                service.callbackTerminalList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b unionMccByMicro(Map<String, String> map,
                                    a<CommonData> callback) {
        return setSubscribeDisposable(
                service.unionMccByMicro(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b callbackTerminalBySn(Map<String, Object> map,
                                         a<CommonData> callback) {
        return setSubscribeDisposable(
                service.callbackTerminalBySn(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b callbackTermByBatchNo(Map<String, Object> map,
                                          a<CommonData> callback) {
        return setSubscribeDisposable(
                service.callbackTermByBatchNo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b transferTerminalActive(Map<String, Object> map,
                                           a<CommonData> callback) {
        return setSubscribeDisposable(
                service.transferTerminalActive(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b addPolicy(Map<String, Object> map,
                              a<CommonData> callback) {
        return setSubscribeDisposable(
                service.addPolicy(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b cumulateLimitDetail(Map<String, String> map,
                                        a<CommonData> callback) {
        return setSubscribeDisposable(
                service.cumulateLimitDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b loginAgency(Map<String, String> map,
                                a<CommonData> callback) {
        return setSubscribeDisposable(
                service.loginAgency(Map2ToJsonBody(map)), callback);
    }

    public static b getServiceOrderList(Map<String, Object> map,
                                        a<CommonData> callback) {
        return setSubscribeDisposable(
                service.getServiceOrderList(Map2ToJsonBody(map)), callback);
    }

    public static b getServiceOrderDetail(Map<String, Object> map,
                                          a<CommonData> callback) {
        return setSubscribeDisposable(
                service.getServiceOrderDetail(Map2ToJsonBody(map)), callback);
    }


    public static b getSubOrgList(Map<String, Object> map,
                                  a<CommonData> callback) {
        return setSubscribeDisposable(
                service.getSubOrgList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b certReplace(Map<String, Object> map,
                                a<CommonData> callback) {
        return setSubscribeDisposable(service.certReplace(Map2ToJsonBody(map)),
                callback);
    }

    public static b swept(Map<String, Object> map,
                          a<CommonData> callback) {
        return setSubscribeDisposable(service.swept(Map2ToJsonBody(map)),
                callback);
    }

    public static b accfee(Map<String, Object> map,
                           a<CommonData> callback) {
        return setSubscribeDisposable(service.accfee(Map2ToJsonBody(map)),
                callback);
    }

    public static b transQuery(Map<String, Object> map,
                               a<CommonData> callback) {
        return setSubscribeDisposable(service.transQuery(Map2ToJsonBody(map)),
                callback);
    }

    public static b feeQrCodMainScan(Map<String, Object> map,
                                     a<CommonData> callback) {
        return setSubscribeDisposable(
                service.feeQrCodMainScan(Map2ToJsonBody(map)), callback);
    }

    public static b qrCodMainScan(Map<String, Object> map,
                                  a<CommonData> callback) {
        return setSubscribeDisposable(
                service.qrCodMainScan(Map2ToJsonBody(map)), callback);
    }

    public static b queryExpenseDetails(Map<String, Object> map,
                                        a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryExpenseDetails(Map2ToJsonBody(map)), callback);
    }

    public static b uploadImages(Map<String, Object> map,
                                 a<ImageLIstBean> callback) {
        // Sent as plain JSON through MapToJsonBody, with no encryption or sign, but still with the
        // client token. The callback type is ImageLIstBean.
        return setSubscribeDisposable(
                service.uploadImages(AppConfig.getClientToken(),
                        MapToJsonBody(map)), callback);
    }

    public static b queryImageList(Map<String, String> map,
                                   a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryImageList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryModifyTerminalList(Map<String, String> map,
                                            a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryModifyTerminalList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b policyNameList(Map<String, String> map,
                                   a<CommonData> callback) {
        return setSubscribeDisposable(
                service.policyNameList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b transDetailInfo(Map<String, String> map,
                                    a<CommonData> callback) {
        return setSubscribeDisposable(
                service.transDetailInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryStatus(Map<String, Object> map,
                                a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryStatus(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryList(Map<String, Object> map,
                              a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // OCR
    public static b OCRbankcard(Map<String, String> map,
                                a<CommonData> callback) {
        // The three OCR wrappers delegate to service.bankcard, service.idcard and
        // service.businessLicense. Their names differ from the wrapper names.
        return setSubscribeDisposable(
                service.bankcard(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b OCRidcard(Map<String, String> map,
                              a<CommonData> callback) {
        return setSubscribeDisposable(service.idcard(AppConfig.getClientToken(),
                Map2ToJsonBody(map)), callback);
    }

    public static b OCRbusinessLicense(Map<String, String> map,
                                       a<CommonData> callback) {
        return setSubscribeDisposable(
                service.businessLicense(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b withdrawalList(Map<String, Object> map,
                                   a<CommonData> callback) {
        return setSubscribeDisposable(service.withdrawalList(Map2ToJsonBody(map)),
                callback);
    }

    public static b reportauth(Map<String, Object> map,
                               a<CommonData> callback) {
        return setSubscribeDisposable(
                service.reportauth(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b editPolicy(Map<String, Object> map,
                               a<CommonData> callback) {
        return setSubscribeDisposable(
                service.editPolicy(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b findPolicyPage(Map<String, Object> map,
                                   a<CommonData> callback) {
        return setSubscribeDisposable(
                service.findPolicyPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }


    public static b subAgentEdit(Map<String, Object> map,
                                 a<CommonData> callback) {
        return setSubscribeDisposable(
                service.subAgentEdit(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // 下级注销
    public static b subAgentClose(Map<String, String> map,
                                  a<CommonData> callback) {
        return setSubscribeDisposable(
                service.subAgentClose(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b terminalmodifyServiceFee(Map<String, Object> map,
                                             a<CommonData> callback) {
        return setSubscribeDisposable(
                service.terminalmodifyServiceFee(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // 下级开通
    public static b subAgentOpen(Map<String, Object> map,
                                 a<CommonData> callback) {
        return setSubscribeDisposable(
                service.subAgentOpen(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b listOfOrg(Map<String, String> map,
                              a<CommonData> callback) {
        return setSubscribeDisposable(
                service.listOfOrg(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }


    public static b hkpayOpenChannel(Map<String, Object> map,
                                     a<CommonData> callback) {
        return setSubscribeDisposable(
                service.hkpayOpenChannel(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);

    }


    public static b hkpayFetchChlSettleCards(Map<String, Object> map,
                                             a<CommonData> callback) {
        return setSubscribeDisposable(
                service.hkpayFetchChlSettleCards(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);

    }

    public static b hkpayChlSettleCardsCompare(Map<String, Object> map,
                                               a<CommonData> callback) {
        return setSubscribeDisposable(
                service.hkpayChlSettleCardsCompare(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);

    }

    public static b hkpayCommitChlSettleCard(Map<String, Object> map,
                                             a<CommonData> callback) {
        return setSubscribeDisposable(
                service.hkpayCommitChlSettleCard(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);

    }

    public static b enterpriseAuth(Map<String, Object> map,
                                   a<CommonData> callback) {
        return setSubscribeDisposable(
                service.enterpriseAuth(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);

    }

    public static b merchReport(Map<String, Object> map,
                                a<CommonData> callback) {
        return setSubscribeDisposable(
                service.merchReport(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);

    }

    public static b merchReportResubmit(Map<String, Object> map,
                                        a<CommonData> callback) {
        return setSubscribeDisposable(
                service.merchReportResubmit(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);

    }

    public static b completeImageInfo(Map<String, Object> map,
                                      a<CommonData> callback) {
        return setSubscribeDisposable(
                service.completeImageInfo(Map2ToJsonBody(map)), callback);

    }

    public static b merchAuditGetOne(Map<String, Object> map,
                                     a<CommonData> callback) {
        return setSubscribeDisposable(
                service.merchAuditGetOne(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);

    }

    public static b merchRateDetail(Map<String, String> map,
                                    a<CommonData> callback) {
        return setSubscribeDisposable(
                service.merchRateDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b signProtocol(Map<String, Object> map,
                                 a<CommonData> callback) {
        return setSubscribeDisposable(
                service.signProtocol(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b rejectEdit(Map<String, Object> map,
                               a<CommonData> callback) {
        return setSubscribeDisposable(service.rejectEdit(Map2ToJsonBody(map)),
                callback);
    }

    public static b rejectResubmit(Map<String, Object> map,
                                   a<CommonData> callback) {
        return setSubscribeDisposable(
                service.rejectResubmit(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b merchatReport(Map<String, Object> map,
                                  a<CommonData> callback) {
        return setSubscribeDisposable(service.merchatReport(Map2ToJsonBody(map)),
                callback);
    }

    public static b registerApply(Map<String, Object> map,
                                  a<CommonData> callback) {
        return setSubscribeDisposable(
                service.registerApply(Map2ToJsonBody(map)), callback);
    }

    public static b applyUnAliBigActivityReport(Map<String, String> map,
                                                a<CommonData> callback) {
        return setSubscribeDisposable(
                service.applyUnAliBigActivityReport(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b agencyTransDetailInfo(Map<String, Object> map,
                                          a<CommonData> callback) {
        return setSubscribeDisposable(
                service.agencyTransDetailInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b ownerRateList(Map<String, Object> map,
                                  a<CommonData> callback) {
        return setSubscribeDisposable(
                service.ownerRateList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b listOwnerPolicy(Map<String, Object> map,
                                    a<CommonData> callback) {
        return setSubscribeDisposable(
                service.listOwnerPolicy(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b listPageByDay(Map<String, String> map,
                                  a<CommonData> callback) {
        return setSubscribeDisposable(
                service.listPageByDay(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b listPageByMonth(Map<String, String> map,
                                    a<CommonData> callback) {
        return setSubscribeDisposable(
                service.listPageByMonth(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b salePageSel(Map<String, Object> map,
                                a<CommonData> callback) {
        return setSubscribeDisposable(service.salePageSel(Map2ToJsonBody(map)),
                callback);
    }

    // 省
    public static b province(Map<String, String> map,
                             a<CommonData> callback) {
        return setSubscribeDisposable(service.province(Map2ToJsonBody(map)),
                callback);
    }

    public static b country(Map<String, String> map,
                            a<CommonData> callback) {
        return setSubscribeDisposable(service.country(Map2ToJsonBody(map)),
                callback);
    }

    // 大类业务
    public static b professionBigclass(Map<String, String> map,
                                       a<CommonData> callback) {
        return setSubscribeDisposable(
                service.professionBigclass(Map2ToJsonBody(map)), callback);
    }

    // 子类业务
    public static b professionSubclass(Map<String, String> map,
                                       a<CommonData> callback) {
        return setSubscribeDisposable(
                service.professionSubclass(Map2ToJsonBody(map)), callback);
    }

    // 银行卡信息
    public static b cardBin(Map<String, String> map,
                            a<CommonData> callback) {
        return setSubscribeDisposable(service.cardBin(Map2ToJsonBody(map)),
                callback);
    }


    public static b microToEnterReport(Map<String, Object> map,
                                       a<CommonData> callback) {
        return setSubscribeDisposable(
                service.microToEnterReport(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b openAccountEasy(Map<String, Object> map,
                                    a<CommonData> callback) {
        return setSubscribeDisposable(
                service.openAccountEasy(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // 发送短信验证码
    public static b sendSmsEasy(Map<String, Object> map,
                                a<CommonData> callback) {
        return setSubscribeDisposable(
                service.sendSmsEasy(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b genProtocolEasy(Map<String, Object> map,
                                    a<CommonData> callback) {
        return setSubscribeDisposable(
                service.genProtocolEasy(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryAgreementStatusEasy(Map<String, Object> map,
                                             a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryAgreementStatusEasy(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b downloadContractEasy(Map<String, Object> map,
                                         a<CommonData> callback) {
        return setSubscribeDisposable(
                service.downloadContractEasy(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryReexchangeList(Map<String, String> map,
                                        a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryReexchangeList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b querySelfList(Map<String, String> map,
                                  a<CommonData> callback) {
        return setSubscribeDisposable(
                service.querySelfList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b merchantCount(Map<String, Object> map,
                                  a<CommonData> callback) {
        return setSubscribeDisposable(
                service.merchantCount(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryOrgAuthInfo(Map<String, String> map,
                                     a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryOrgAuthInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b genProtocol(Map<String, Object> map,
                                a<CommonData> callback) {
        return setSubscribeDisposable(
                service.genProtocol(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b kdbCompanyReject(Map<String, Object> map,
                                     a<CommonData> callback) {
        return setSubscribeDisposable(service.kdbCompanyReject(Map2ToJsonBody(map)),
                callback);
    }

    //  重新报送
    public static b rejectResubmitV1(Map<String, Object> map,
                                     a<CommonData> callback) {
        return setSubscribeDisposable(
                service.rejectResubmitV1(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b openChannelV1(Map<String, Object> map,
                                  a<CommonData> callback) {
        // openChannel, openChannelV1 and openChannelV2 are separate service methods. They share
        // only the token and body handling.
        return setSubscribeDisposable(
                service.openChannelV1(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b openChannelV2(Map<String, Object> map,
                                  a<CommonData> callback) {
        return setSubscribeDisposable(
                service.openChannelV2(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    //  重新报送
    public static b rejectResubmitV2(Map<String, Object> map,
                                     a<CommonData> callback) {
        // rejectResubmit, rejectResubmitV1 and rejectResubmitV2 are separate service methods. They
        // share only the token and body handling.
        return setSubscribeDisposable(
                service.rejectResubmitV2(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b waitToWithdrawTransSummaryList(Map<String, Object> map,
                                                   a<CommonData> callback) {
        return setSubscribeDisposable(
                service.waitToWithdrawTransSummaryList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b withdrawByWalletBalance(Map<String, String> map,
                                            a<CommonData> callback) {
        return setSubscribeDisposable(
                service.withdrawByWalletBalance(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b withdrawBySettleBillList(Map<String, String> map,
                                             a<CommonData> callback) {
        return setSubscribeDisposable(
                service.withdrawBySettleBillList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b walletWithdraw(Map<String, Object> map,
                                   a<CommonData> callback) {
        return setSubscribeDisposable(
                service.walletWithdraw(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }


    public static b queryWithdrawBalance(Map<String, String> map,
                                         a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryWithdrawBalance(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }




// 获取钱包提现明细
    public static b queryWithdrawTransDetail(Map<String, String> map,
                                             a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryWithdrawTransDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }



//获取钱包提现明细列表
    public static b queryWithdrawTransList(Map<String, String> map,
                                           a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryWithdrawTransList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b h5auth(Map<String, String> map,
                           a<H5Response> callback) {

        // The raw map goes to service.h5auth with no encryption, no sign, no device fields and no
        // parameter log. The callback type is H5Response. Neither Map2ToJsonBody's null return for
        // an empty device number nor its logging applies here.
        return setSubscribeDisposable(
                service.h5auth(map), callback);
    }

    //条件查询交易总额
    public static b selectTotalAmount(Map<String, Object> map,
                                      a<CommonData> callback) {

        return setSubscribeDisposable(
                service.selectTotalAmount(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryIsArriveTwoFeeTime(Map<String, Object> map,
                                            a<CommonData> callback) {

        return setSubscribeDisposable(
                service.queryIsArriveTwoFeeTime(
                        Map2ToJsonBody(map)), callback);
    }

    public static b rateIsExist(Map<String, Object> map,
                                a<CommonData> callback) {

        return setSubscribeDisposable(
                service.rateIsExist(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b pageMerchantSignOrder(Map<String, String> map,
                                          a<CommonData> callback) {

        return setSubscribeDisposable(
                service.pageMerchantSignOrder(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b channelMcc(Map<String, String> map,
                               a<CommonData> callback) {
        return setSubscribeDisposable(
                service.channelMcc(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b terminalModifyRateInfo(Map<String, Object> map,
                                           a<CommonData> callback) {
        return setSubscribeDisposable(
                service.terminalModifyRateInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryMerchAbbrList(Map<String, Object> map,
                                       a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryMerchAbbrList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryMerchAbbrDetail(Map<String, Object> map,
                                         a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryMerchAbbrDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b uptChnMerchAbbr(Map<String, Object> map,
                                    a<CommonData> callback) {
        return setSubscribeDisposable(
                service.uptChnMerchAbbr(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryMccList(Map<String, Object> map,
                                 a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryMccList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b agentabortTermSn(Map<String, String> map,
                                     a<CommonData> callback) {
        return setSubscribeDisposable(
                service.agentabortTermSn(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b agentchangeBindTermSn(Map<String, String> map,
                                          a<CommonData> callback) {
        return setSubscribeDisposable(
                service.agentchangeBindTermSn(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b merchantAbortTermSn(Map<String, String> map,
                                        a<CommonData> callback) {
        // Delegates to service.abortTermSn, while agentabortTermSn delegates to
        // service.agentabortTermSn.
        return setSubscribeDisposable(
                service.abortTermSn(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b merchantCheckMerSelf(Map<String, String> map,
                                         a<CommonData> callback) {
        return setSubscribeDisposable(
                service.merchantCheckMerSelf(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b merchantChangeBindTermSn(Map<String, String> map,
                                             a<CommonData> callback) {
        // Delegates to service.changeBindTermSn, while agentchangeBindTermSn delegates to
        // service.agentchangeBindTermSn.
        return setSubscribeDisposable(
                service.changeBindTermSn(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b merchantList(Map<String, String> map,
                                 a<CommonData> callback) {
        return setSubscribeDisposable(
                service.merchantList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b merchantCancelStatus(Map<String, String> map,
                                         a<CommonData> callback) {
        return setSubscribeDisposable(
                service.merchantCancelStatus(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b terminalTransferBatchPage(Map<String, String> map,
                                              a<CommonData> callback) {
        return setSubscribeDisposable(
                service.terminalTransferBatchPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b terminalTransferPage(Map<String, String> map,
                                         a<CommonData> callback) {
        return setSubscribeDisposable(
                service.terminalTransferPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b agentDetail(Map<String, String> map,
                                a<CommonData> callback) {
        return setSubscribeDisposable(
                service.agentDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryAddDisplay(Map<String, String> map,
                                    a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryAddDisplay(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b chlMerchQueryWalletAmt(Map<String, String> map,
                                           a<CommonData> callback) {
        return setSubscribeDisposable(
                service.chlMerchQueryWalletAmt(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b chlMerchRateInfUpdate(Map<String, Object> map,
                                          a<CommonData> callback) {
        return setSubscribeDisposable(
                service.chlMerchRateInfUpdate(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }


    public static b getExtendCodeLink(Map<String, Object> map,
                                      a<CommonData> callback) {
        return setSubscribeDisposable(
                service.getExtendCodeLink(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b addMerchNo(Map<String, String> map,
                               a<CommonData> callback) {
        return setSubscribeDisposable(
                service.addMerchNo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b changeMerchNo(Map<String, String> map,
                                  a<CommonData> callback) {
        return setSubscribeDisposable(
                service.changeMerchNo(Map2ToJsonBody(map)), callback);
    }

    public static b queryChnMerchList(Map<String, Object> map,
                                      a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryChnMerchList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b chlMerchBaseInfUpdate(Map<String, Object> map,
                                          a<CommonData> callback) {
        return setSubscribeDisposable(
                service.chlMerchBaseInfUpdate(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b QueryAppUnionScanPay(Map<String, Object> map,
                                         a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryAppUnionScanPay(Map2ToJsonBody(map)), callback);
    }

    public static b QueryBankCard(Map<String, String> map,
                                  a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryBankCard(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b announceDetails(Map<String, String> map,
                                    a<CommonData> callback) {
        // Delegates to service.queryAnnounceDetail.
        return setSubscribeDisposable(
                service.queryAnnounceDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b branchDetail(Map<String, String> map,
                                 a<CommonData> callback) {
        return setSubscribeDisposable(
                service.branchDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b businessLicenseUpdate(Map<String, Object> map,
                                          a<CommonData> callback) {
        return setSubscribeDisposable(
                service.businessLicenseUpdate(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b cashbackPolicyAdd(Map<String, Object> map,
                                      a<CommonData> callback) {
        return setSubscribeDisposable(
                service.cashbackPolicyAdd(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b cashbackPolicyDetail(Map<String, String> map,
                                         a<CommonData> callback) {
        // cashbackPolicyDetail and cashbackPolicydetail differ only in letter case. They take
        // different map types and call different service methods.
        return setSubscribeDisposable(
                service.cashbackPolicyDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b cashbackPolicyEdit(Map<String, Object> map,
                                       a<CommonData> callback) {
        // cashbackPolicyEdit and cashbackPolicyedit differ only in letter case and call different
        // service methods.
        return setSubscribeDisposable(
                service.cashbackPolicyEdit(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b cashbackPolicyPage(Map<String, Object> map,
                                       a<CommonData> callback) {
        return setSubscribeDisposable(
                service.cashbackPolicyPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b cashbackPolicydetail(Map<String, Object> map,
                                         a<CommonData> callback) {
        return setSubscribeDisposable(
                service.cashbackPolicydetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b cashbackPolicyedit(Map<String, Object> map,
                                       a<CommonData> callback) {
        return setSubscribeDisposable(
                service.cashbackPolicyedit(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b cashbackRulePolicyHispage(Map<String, String> map,
                                              a<CommonData> callback) {
        return setSubscribeDisposable(
                service.cashbackRulePolicyHispage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b cashbackRulePolicypage(Map<String, String> map,
                                           a<CommonData> callback) {
        return setSubscribeDisposable(
                service.cashbackRulePolicypage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b cashbackRulePolicyselfPage(Map<String, String> map,
                                               a<CommonData> callback) {
        return setSubscribeDisposable(
                service.cashbackRulePolicyselfPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b cashlist(Map<String, String> map,
                             a<CommonData> callback) {
        return setSubscribeDisposable(
                service.cashlist(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b changeSettleBankCard(Map<String, Object> map,
                                         a<CommonData> callback) {
        return setSubscribeDisposable(
                service.changeSettleBankCard(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b completeImageInfoQuery(Map<String, Object> map,
                                           a<CommonData> callback) {
        return setSubscribeDisposable(
                service.completeImageInfoQuery(Map2ToJsonBody(map)), callback);
    }

    public static b contractGene(Map<String, Object> map,
                                 a<CommonData> callback) {
        return setSubscribeDisposable(
                service.contractGene(Map2ToJsonBody(map)), callback);
    }

    public static b dayCountTransList(Map<String, String> map,
                                      a<CommonData> callback) {
        return setSubscribeDisposable(
                service.dayCountTransList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b defaultSettleCard(Map<String, Object> map,
                                      a<CommonData> callback) {
        return setSubscribeDisposable(
                service.defaultSettleCard(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b dlgSign(Map<String, Object> map,
                            a<CommonData> callback) {
        return setSubscribeDisposable(
                service.dlgSign(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b editMerchantQrCode(Map<String, Object> map,
                                       a<CommonData> callback) {
        return setSubscribeDisposable(
                service.editMerchantQrCode(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b editPayMethod(Map<String, Object> map,
                                  a<CommonData> callback) {
        return setSubscribeDisposable(
                service.editPayMethod(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b enterMaterialBind(Map<String, Object> map,
                                      a<CommonData> callback) {
        return setSubscribeDisposable(
                service.enterMaterialBind(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b enterMaterialList(Map<String, Object> map,
                                      a<CommonData> callback) {
        return setSubscribeDisposable(
                service.enterMaterialList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b enterpriseMerchantAuth(Map<String, Object> map,
                                           a<CommonData> callback) {
        return setSubscribeDisposable(
                service.enterpriseMerchantAuth(Map2ToJsonBody(map)), callback);
    }

    public static b existChlAuditIngRecord(Map<String, Object> map,
                                           a<CommonData> callback) {
        return setSubscribeDisposable(
                service.existChlAuditIngRecord(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b fetchInfoByTerminalSn(Map<String, String> map,
                                          a<CommonData> callback) {
        return setSubscribeDisposable(
                service.fetchInfoByTerminalSn(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b fetchOwnerCashPolicyInfo(Map<String, String> map,
                                             a<CommonData> callback) {
        return setSubscribeDisposable(
                service.fetchOwnerCashPolicyInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b fetchTerminalActiveScreenCashRules(Map<String, Object> map,
                                                       a<CommonData> callback) {
        return setSubscribeDisposable(
                service.fetchTerminalActiveScreenCashRules(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b getBankTypeCodeList(Map<String, String> map,
                                        a<CommonData> callback) {
        return setSubscribeDisposable(
                service.getBankTypeCodeList(Map2ToJsonBody(map)), callback);
    }

    public static b getDirectAgentOpenSt(Map<String, Object> map,
                                         a<CommonData> callback) {
        return setSubscribeDisposable(
                service.getDirectAgentOpenSt(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b getMerchAudInfo(Map<String, Object> map,
                                    a<CommonData> callback) {
        return setSubscribeDisposable(
                service.getMerchAudInfo(Map2ToJsonBody(map)), callback);
    }

    public static b getOrgUserInfo(Map<String, Object> map,
                                   a<CommonData> callback) {
        return setSubscribeDisposable(
                service.getOrgUserInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b getTerminalBaseInfoBySn(Map<String, Object> map,
                                            a<CommonData> callback) {
        return setSubscribeDisposable(
                service.getTerminalBaseInfoBySn(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b getWithdrawLimit(Map<String, String> map,
                                     a<CommonData> callback) {
        return setSubscribeDisposable(
                service.getWithdrawRemitChannel(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b getWithdrawTaxInfo(Map<String, String> map,
                                       a<CommonData> callback) {
        return setSubscribeDisposable(
                service.getWithdrawTaxInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b hkpayRejectResubmit(Map<String, Object> map,
                                        a<CommonData> callback) {
        return setSubscribeDisposable(
                service.hkpayRejectResubmit(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b hkpayResubmitUnionReport(Map<String, Object> map,
                                             a<CommonData> callback) {
        return setSubscribeDisposable(
                service.hkpayResubmitUnionReport(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b legalCredentialsUpdate(Map<String, Object> map,
                                           a<CommonData> callback) {
        return setSubscribeDisposable(
                service.legalCredentialsUpdate(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b listTransLimit(Map<String, String> map,
                                   a<CommonData> callback) {
        return setSubscribeDisposable(
                service.listTransLimit(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b locationInfoUpdate(Map<String, Object> map,
                                       a<CommonData> callback) {
        return setSubscribeDisposable(
                service.locationInfoUpdate(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b lookAgencyProtocol(Map<String, String> map,
                                       a<CommonData> callback) {
        return setSubscribeDisposable(
                service.lookAgencyProtocol(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b mccbigclass(Map<String, String> map,
                                a<CommonData> callback) {
        return setSubscribeDisposable(
                service.mccbigclass(Map2ToJsonBody(map)), callback);
    }

    public static b merchLimitAndTransSum(Map<String, Object> map,
                                          a<CommonData> callback) {
        return setSubscribeDisposable(
                service.merchLimitAndTransSum(Map2ToJsonBody(map)), callback);
    }

    public static b merchSelectContract(Map<String, Object> map,
                                        a<CommonData> callback) {
        return setSubscribeDisposable(
                service.merchSelectContract(Map2ToJsonBody(map)), callback);
    }

    public static b merchantCancelApply(Map<String, String> map,
                                        a<CommonData> callback) {
        return setSubscribeDisposable(
                service.merchantCancelApply(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b merchantExpired(Map<String, Object> map,
                                    a<CommonData> callback) {
        return setSubscribeDisposable(
                service.merchantExpired(Map2ToJsonBody(map)), callback);
    }

    public static b merchantRateList(Map<String, Object> map,
                                     a<CommonData> callback) {
        return setSubscribeDisposable(
                service.merchantRateList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b merchantqueryTerminalActivePayOrderListBySn(Map<String, String> map,
                                                                a<CommonData> callback) {
        return setSubscribeDisposable(
                service.merchantqueryTerminalActivePayOrderListBySn(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b monthCount(Map<String, String> map,
                               a<CommonData> callback) {
        return setSubscribeDisposable(
                service.monthCount(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b monthCountTransList(Map<String, String> map,
                                        a<CommonData> callback) {
        return setSubscribeDisposable(
                service.monthCountTransList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b monthDayCountTransList(Map<String, String> map,
                                           a<CommonData> callback) {
        return setSubscribeDisposable(
                service.monthDayCountTransList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b monthTransHistoryVolumeByTargetUserNo(Map<String, String> map,
                                                          a<CommonData> callback) {
        return setSubscribeDisposable(
                service.monthTransHistoryVolumeByTargetUserNo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b ocrBankCardUpload(Map<String, Object> map,
                                      a<CommonData> callback) {
        return setSubscribeDisposable(
                service.ocrBankCardUpload(Map2ToJsonBody(map)), callback);
    }

    public static b ocrBankCardUploadexpiredDate(Map<String, Object> map,
                                                 a<CommonData> callback) {
        return setSubscribeDisposable(
                service.ocrBankCardUploadexpiredDate(Map2ToJsonBody(map)), callback);
    }

    public static b ocrIdCardUpload(Map<String, Object> map,
                                    a<CommonData> callback) {
        return setSubscribeDisposable(
                service.ocrIdCardUpload(Map2ToJsonBody(map)), callback);
    }

    public static b openChannel(Map<String, Object> map,
                                a<CommonData> callback) {
        return setSubscribeDisposable(
                service.openChannel(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b openChannelSave(Map<String, Object> map,
                                    a<CommonData> callback) {
        return setSubscribeDisposable(
                service.openChannelSave(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b orgUserChangeTelephone(Map<String, String> map,
                                           a<CommonData> callback) {
        return setSubscribeDisposable(
                service.orgUserChangeTelephone(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b orgUserMessageAnnounce(Map<String, String> map,
                                           a<CommonData> callback) {
        return setSubscribeDisposable(
                service.orgUserMessageAnnounce(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b orgUserReportInfList(Map<String, Object> map,
                                         a<CommonData> callback) {
        return setSubscribeDisposable(
                service.orgUserReportInfList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b orgUserReportTermList(Map<String, Object> map,
                                          a<CommonData> callback) {
        return setSubscribeDisposable(
                service.orgUserReportTermList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b orgUserResetPassword(Map<String, String> map,
                                         a<CommonData> callback) {
        return setSubscribeDisposable(
                service.orgUserResetPassword(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b orgUserUpdatePassword(Map<String, String> map,
                                          a<CommonData> callback) {
        return setSubscribeDisposable(
                service.orgUserUpdatePassword(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b orgUseraddBranch(Map<String, Object> map,
                                     a<CommonData> callback) {
        return setSubscribeDisposable(
                service.orgUseraddBranch(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b orgUserrateList(Map<String, Object> map,
                                    a<CommonData> callback) {
        return setSubscribeDisposable(
                service.orgUserrateList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b orgUserrejectEditAgent(Map<String, Object> map,
                                           a<CommonData> callback) {
        return setSubscribeDisposable(
                service.orgUserrejectEditAgent(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b pageBankLimit(Map<String, String> map,
                                  a<CommonData> callback) {
        return setSubscribeDisposable(
                service.pageBankLimit(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b pageMerchant(Map<String, Object> map,
                                 a<CommonData> callback) {
        return setSubscribeDisposable(
                service.pageMerchant(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b pageSnQrcode(Map<String, String> map,
                                 a<CommonData> callback) {
        return setSubscribeDisposable(
                service.pageSnQrcode(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b payOrgList(Map<String, String> map,
                               a<CommonData> callback) {
        return setSubscribeDisposable(
                service.payOrgList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b payToAnotherWalletFlowList(Map<String, String> map,
                                               a<CommonData> callback) {
        return setSubscribeDisposable(
                service.payToAnotherWalletFlowList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b portraitLegal(Map<String, Object> map,
                                  a<CommonData> callback) {
        return setSubscribeDisposable(
                service.portraitLegal(Map2ToJsonBody(map)), callback);
    }

    public static b qryEnterpriseInfo(Map<String, Object> map,
                                      a<CommonData> callback) {
        return setSubscribeDisposable(
                service.qryEnterpriseInfo(Map2ToJsonBody(map)), callback);
    }

    public static b queryAgentExtensionCode(Map<String, String> map,
                                            a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryAgentExtensionCode(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryChlMerchRateInf(Map<String, String> map,
                                         a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryChlMerchRateInf(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryChlMerchRateInfoPage(Map<String, Object> map,
                                              a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryChlMerchRateInfoPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryChlMerchTerminalList(Map<String, String> map,
                                              a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryChlMerchTerminalList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryChnMerchSettleCardInfo(Map<String, Object> map,
                                                a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryChnMerchSettleCardInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryChnMerchSettleInfo(Map<String, Object> map,
                                            a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryChnMerchSettleInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryListAnnounce(Map<String, String> map,
                                      a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryListAnnounce(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryNeedInentityVertOrderList(Map<String, String> map,
                                                   a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryNeedInentityVertOrderList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryPayMethod(Map<String, String> map,
                                   a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryPayMethod(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryTerminalActivePayOrderListBySn(Map<String, String> map,
                                                        a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryTerminalActivePayOrderListBySn(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryTerminalList(Map<String, String> map,
                                      a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryTerminalList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryTotalTransInfByMerchNo(Map<String, Object> map,
                                                a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryTotalTransInfByMerchNo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b queryTotalTransInfByMutiCondition(Map<String, Object> map,
                                                      a<CommonData> callback) {
        return setSubscribeDisposable(
                service.queryTotalTransInfByMutiCondition(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b removeBind(Map<String, Object> map,
                               a<CommonData> callback) {
        return setSubscribeDisposable(
                service.removeBind(Map2ToJsonBody(map)), callback);
    }

    public static b selefIdleAndOneAgentTerminal(Map<String, String> map,
                                                 a<CommonData> callback) {
        return setSubscribeDisposable(
                service.selefIdleAndOneAgentTerminal(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b selefIdleTerminal(Map<String, String> map,
                                      a<CommonData> callback) {
        return setSubscribeDisposable(
                service.selefIdleTerminal(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b selfCashbackPolicyDetail(Map<String, String> map,
                                             a<CommonData> callback) {
        return setSubscribeDisposable(
                service.selfCashbackPolicyDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b settleTimeUp(Map<String, Object> map,
                                 a<CommonData> callback) {
        return setSubscribeDisposable(
                service.settleTimeUp(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b settlementInfoAuth(Map<String, Object> map,
                                       a<CommonData> callback) {
        return setSubscribeDisposable(
                service.settlementInfoAuth(Map2ToJsonBody(map)), callback);
    }

    public static b signAgencyProtocol(Map<String, String> map,
                                       a<CommonData> callback) {
        return setSubscribeDisposable(
                service.signAgencyProtocol(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b signContract(Map<String, Object> map,
                                 a<CommonData> callback) {
        return setSubscribeDisposable(
                service.signContract(Map2ToJsonBody(map)), callback);
    }

    public static b signContractEasy(Map<String, Object> map,
                                     a<CommonData> callback) {
        return setSubscribeDisposable(
                service.signContractEasy(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b signOrgList(Map<String, String> map,
                                a<CommonData> callback) {
        return setSubscribeDisposable(
                service.signOrgList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b simFeeOpenListByOrgNo(Map<String, String> map,
                                          a<CommonData> callback) {
        return setSubscribeDisposable(
                service.simFeeOpenListByOrgNo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b simFeePolicyselfOpenList(Map<String, String> map,
                                             a<CommonData> callback) {
        return setSubscribeDisposable(
                service.simFeePolicyselfOpenList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b subclass(Map<String, String> map,
                             a<CommonData> callback) {
        return setSubscribeDisposable(service.subclass(Map2ToJsonBody(map)),
                callback);
    }

    public static b submitEnterpriseInfo(Map<String, Object> map,
                                         a<CommonData> callback) {
        return setSubscribeDisposable(
                service.submitEnterpriseInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b supportChangeSettleCard(Map<String, Object> map,
                                            a<CommonData> callback) {
        return setSubscribeDisposable(
                service.supportChangeSettleCard(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b syncMerchantRatePolicy(Map<String, Object> map,
                                           a<CommonData> callback) {
        return setSubscribeDisposable(
                service.syncMerchantRatePolicy(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b syncPolicy(Map<String, Object> map,
                               a<CommonData> callback) {
        return setSubscribeDisposable(
                service.syncPolicy(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b terminalInfoPage(Map<String, String> map,
                                     a<CommonData> callback) {
        return setSubscribeDisposable(
                service.terminalInfoPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b terminalOwnerRateList(Map<String, String> map,
                                          a<CommonData> callback) {
        return setSubscribeDisposable(
                service.terminalOwnerRateList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b terminalSummary(Map<String, String> map,
                                    a<CommonData> callback) {
        return setSubscribeDisposable(
                service.terminalSummary(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b toBeOpenChannelList(Map<String, String> map,
                                        a<CommonData> callback) {
        return setSubscribeDisposable(
                service.toBeOpenChannelList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b todayTransVolumeInfoByTargetUserNo(Map<String, String> map,
                                                       a<CommonData> callback) {
        return setSubscribeDisposable(
                service.todayTransVolumeInfoByTargetUserNo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b transactionList(Map<String, Object> map,
                                    a<CommonData> callback) {
        return setSubscribeDisposable(
                service.transactionList(Map2ToJsonBody(map)), callback);
    }

    public static b transferTerminal(Map<String, Object> map,
                                     a<CommonData> callback) {
        return setSubscribeDisposable(
                service.transferTerminal(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b upgradeApply(Map<String, Object> map,
                                 a<CommonData> callback) {
        return setSubscribeDisposable(
                service.upgradeApply(Map2ToJsonBody(map)), callback);
    }

    public static b waitToWithdrawPayList(Map<String, String> map,
                                          a<CommonData> callback) {
        return setSubscribeDisposable(
                service.waitToWithdrawPayList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b withdrawDepositNew(Map<String, String> map,
                                       a<CommonData> callback) {
        return setSubscribeDisposable(
                service.withdrawDepositNew(Map2ToJsonBody(map)), callback);
    }

    public static b withdrawTransSummaryList(Map<String, Object> map,
                                             a<CommonData> callback) {
        return setSubscribeDisposable(
                service.withdrawTransSummaryList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b xmeasyApplyContact(Map<String, Object> map,
                                       a<CommonData> callback) {
        return setSubscribeDisposable(
                service.xmeasyApplyContact(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b xmeasyOpenChn(Map<String, Object> map,
                                  a<CommonData> callback) {
        return setSubscribeDisposable(
                service.xmeasyOpenChn(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b xmeasyRejectResubmit(Map<String, Object> map,
                                         a<CommonData> callback) {
        return setSubscribeDisposable(
                service.xmeasyRejectResubmit(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static b yearMonthCountList(Map<String, String> map,
                                       a<CommonData> callback) {
        return setSubscribeDisposable(
                service.yearMonthCountList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    /**
     * Mirrors setSubscribeDisposable call for call, except that the last step is u instead of y.
     * Nothing is returned and the callback is not cast, so any a<T> is accepted here.
     */
    public static <T> void setSubscribe(f_2<T> observable,
                                        a<T> callback) {
        // w and B both receive e.a.g0.a.b(), and k receives e.a.x.b.a.a(). Keep this chain
        // identical to the one in setSubscribeDisposable so the two paths differ only in their
        // final step.
        observable.w(e.a.g0.a.b())
                .B(e.a.g0.a.b())
                .k(e.a.x.b.a.a())
                .u(callback);
    }

    /**
     * The callback must also be an instance of b, because it is cast and returned. The returned b
     * is the same object as the callback.
     */
    public static <T> b setSubscribeDisposable(f_2<T> observable,
                                               a<T> callback) {
        observable.w(e.a.g0.a.b())
                .B(e.a.g0.a.b())
                .k(e.a.x.b.a.a())
                .y(callback);
        // The cast runs after y has already been called with the callback. A callback that is not
        // a b therefore throws ClassCastException only after the chain has been handed the
        // callback, and the caller gets the exception instead of a return value.
        return (b) callback;
    }

    /**
     * 将map转成json msgbody
     */
    public static RequestBody Map2ToJsonBody(Map<String, ? extends Object> map) {
        // Logs the caller's map before encryption, so this log line shows the parameters as given.
        // A null map is logged as a fixed marker. The final envelope is logged again under another
        // tag by MapToJsonBody.
        printParams(map,"LogUtils-CommonParams");
        // Read here for the sign. The appVersion field below calls getVersionName again, so both
        // must come from the same source for the signed value and the sent field to agree.
        String app_version_name = AppInfoUtil.getVersionName(App.getInstance());
        // A HashMap, so the field order in the JSON is unspecified. The sign does not depend on
        // that order because it is built from plain strings, not from the JSON text.
        Map<String, Object> map2 = new HashMap<String, Object>();
        try {
            // Everything from here on sits inside the try. An exception from getDeviceNo, SM2Enc
            // or sign leaves map2 with whatever was put before it, and that partial map is still
            // serialised. Example: if getDeviceNo throws, the body is "{}".
            String deviceNo = StringUtils.getDeviceNo();
            // An empty device number returns null before any field is set and before MapToJsonBody
            // runs. No body is built and nothing more is logged, and each wrapper passes that null
            // straight to its service method.
            if (StringUtils.isEmpty(deviceNo))
                return null;
            // The four plain fields are set before encryption. If SM2Enc or sign throws, deviceNo,
            // appVersion, osType and applicationType are still sent, without reqData or sign.
            map2.put("deviceNo", deviceNo);// 设备号
            map2.put("appVersion", AppInfoUtil.getVersionName(App.getInstance()));// 版本号
            // osType and applicationType are fixed strings sent as they are. They are not part of
            // the signed string, which ends with its own literal "1".
            map2.put("osType", "1"); // 操作系统
            map2.put("applicationType", "1"); // 类别
            // A null map produces no reqData field at all, and the sign covers only the device
            // number, version name and "1". Example: deviceNo "D7" with version "2.3" signs
            // "D72.31".
            if (map == null) {
                map2.put("sign", SMEncrypt.sign(deviceNo
                        + app_version_name
                        + "1"));
            } else {
                // SM2Enc receives the whole map, so every entry, including the non-String values
                // from Map<String, Object> callers, ends up together in one reqData string.
                String reqData = SMEncrypt.SM2Enc(map);
                map2.put("reqData", reqData);
                // The signed input is the concatenation deviceNo + reqData + version name + "1",
                // in that order and with no separators. Reordering the parts or adding a separator
                // changes every signature. Example: deviceNo "D7", reqData "R" and version "2.3"
                // sign "D7R2.31".
                map2.put("sign",
                        SMEncrypt.sign(deviceNo
                                + reqData
                                + app_version_name
                                + "1"));
            }
        } catch (Exception ex) {
            // ex.getMessage() can be null for exceptions created without a message.
            // printStackTrace also writes the full trace to standard error.
            LogUtil.error(ex.getMessage());
            ex.printStackTrace();
        }
        // Reached both on success and after a caught exception. Only the empty device number path
        // returns null.
        return MapToJsonBody(map2);
    }

    /**
     * Serialises the map as it is, with no encryption, sign or device fields. Map2ToJsonBody and
     * ObjectToJsonBody use it as their last step, and GetClientPrivateKey and uploadImages call it
     * directly with the caller's map.
     */
    public static RequestBody MapToJsonBody(Map<String, Object> map) {
        // Logged under a different tag from Map2ToJsonBody's first log. For encrypted calls, one
        // tag shows the plain parameters and this one shows the envelope with reqData and sign.
        printParams(map,"CommonParams");
        // A new Gson is built on every call. enableComplexMapKeySerialization changes the output
        // only for non-primitive keys, so String keys give an ordinary JSON object. Null map
        // values are left out because serializeNulls is not enabled, and a null map becomes the
        // text null.
        String string_json = new GsonBuilder()
                .enableComplexMapKeySerialization().create().toJson(map);
        // The media type declares UTF-8, so RequestBody.create encodes the JSON string as UTF-8
        // bytes.
        MediaType MEDIA_TYPE_MARKDOWN = MediaType
                .parse("application/json; charset=utf-8");
        return RequestBody.create(MEDIA_TYPE_MARKDOWN, string_json);
    }

    /**
     * 将Object转成json msgbody
     */
    public static RequestBody ObjectToJsonBody(Object object) {
        // The object is turned into JSON first, and that JSON string is what gets encrypted,
        // whereas Map2ToJsonBody passes the map itself to SM2Enc. This step runs outside the try,
        // so a Gson failure propagates to the caller. A null object becomes the string "null",
        // which is then encrypted.
        String string_json = new GsonBuilder()
                .enableComplexMapKeySerialization().create().toJson(object);
        // Unlike Map2ToJsonBody's envelope, this one has no applicationType field and always
        // carries reqData, even for a null object.
        Map<String, Object> map2 = new HashMap<String, Object>();
        try {
            // Same rule as Map2ToJsonBody: an empty device number returns null before any field is
            // set.
            String deviceNo = StringUtils.getDeviceNo();
            if (StringUtils.isEmpty(deviceNo))
                return null;
            map2.put("deviceNo", deviceNo);// 设备号
            // reqData is put before osType and appVersion. If SM2Enc throws, the envelope holds
            // only deviceNo.
            String reqData = SMEncrypt.SM2Enc(string_json);
            map2.put("reqData", reqData);
            map2.put("osType", "1");
            map2.put("appVersion", AppInfoUtil.getVersionName(App.getInstance()));
            // Same signed order as the map case in Map2ToJsonBody: deviceNo + reqData + version
            // name + "1". The version name is read from AppInfoUtil again here, not reused from
            // the appVersion field.
            map2.put("sign",
                    SMEncrypt.sign(deviceNo + reqData
                            + AppInfoUtil.getVersionName(App.getInstance())
                            + "1"));
        } catch (Exception e) {
            // The exception is only printed to standard error, not passed to LogUtil. The partial
            // envelope is still serialised below.
            e.printStackTrace();
        }
        return MapToJsonBody(map2);
    }

    // log 打印
    private static void printParams(Map map,String tag) {
        // A null map is logged as a fixed marker instead of the text null, and nothing is
        // serialised.
        if (map == null) {
            LogUtil.print(tag, "不传参");
            return;
        }
        // Same Gson settings as MapToJsonBody, so the logged text matches the JSON that method
        // builds from the same map.
        Gson gson = new GsonBuilder()
                .enableComplexMapKeySerialization().create();
        String completeRegInfoParams = gson.toJson(map);
        LogUtil.print(tag, completeRegInfoParams);

    }
}
