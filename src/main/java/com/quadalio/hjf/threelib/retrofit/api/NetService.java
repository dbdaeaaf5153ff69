/*
 * Retrofit builds the implementation of this interface. Each method returns a cold Observable:
 * nothing is sent until subscription, and each new subscriber sends another POST. The relative
 * paths resolve against the Retrofit base URL, and the converter parses each reply into CommonData
 * or into the other type named on the method. A non-2xx reply reaches onError as an HttpException,
 * and disposing the subscription cancels the call. Methods with a token take the header value
 * first and the body second.
 */
package com.quadalio.hjf.threelib.retrofit.api;

import com.quadalio.hjf.common.bean.CommonData;
import com.quadalio.hjf.common.bean.GetClientPrivateKeyBean;
import com.quadalio.hjf.common.bean.H5Response;
import com.quadalio.hjf.common.bean.ImageLIstBean;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The backend's endpoints, one per NetWorks call: POST api/<method> with the JSON envelope as body,
 * the client token (where NetWorks passes one) in the "token" header.
 */
public interface NetService {

    /**
     * A RequestBody bypasses the converter. Its bytes and media type go out unchanged as the body
     * and Content-Type, so callers build it fully themselves.
     */
    @POST("api/doUploadFile")
    Observable<CommonData> doUploadFile(@Body RequestBody body);

    @POST("api/doSingleTransactionInfo")
    Observable<CommonData> doSingleTransactionInfo(@Body RequestBody body);

    @POST("api/doTransactionQuery")
    Observable<CommonData> doTransactionQuery(@Body RequestBody body);

    /**
     * URL paths are case-sensitive. This one begins with a capital D0, and the Java method keeps
     * exactly the same name.
     */
    @POST("api/D0QuotaRules")
    Observable<CommonData> D0QuotaRules(@Body RequestBody body);

    /**
     * Every subscription posts again, so a retry operator or a second subscriber on this
     * Observable repeats the request on the server.
     */
    @POST("api/doD0Cash")
    Observable<CommonData> doD0Cash(@Body RequestBody body);

    /**
     * Neither login nor getToken takes a header, so the caller needs no token value for them. The
     * same holds for every method here without a token parameter.
     */
    @POST("api/login")
    Observable<CommonData> login(@Body RequestBody body);

    @POST("api/getToken")
    Observable<CommonData> getToken(@Body RequestBody body);

    @POST("api/getBankCardInf")
    Observable<CommonData> getBankCardInf(@Body RequestBody body);

    @POST("api/doFindNewestVersion")
    Observable<CommonData> doFindNewestVersion(@Body RequestBody body);

    /**
     * The reply is parsed into GetClientPrivateKeyBean, not CommonData, so code written for
     * CommonData results cannot read it.
     */
    @POST("api/getClientPrivateKey")
    Observable<GetClientPrivateKeyBean> getClientPrivateKey(@Body RequestBody body);

    @POST("api/bankCardAuth")
    Observable<CommonData> bankCardAuth(@Body RequestBody body);

    @POST("api/bankCardAuthSMS")
    Observable<CommonData> bankCardAuthSMS(@Body RequestBody body);

    @POST("api/bankCardAuthCardPack")
    Observable<CommonData> bankCardAuthCardPack(@Body RequestBody body);

    @POST("api/delUndersignCard")
    Observable<CommonData> delUndersignCard(@Body RequestBody body);

    @POST("api/editCompanySettlementCard")
    Observable<CommonData> editCompanySettlementCard(@Body RequestBody body);

    /**
     * This is the first method with a token header. Retrofit leaves out a header whose value is
     * null, so passing null sends the request without it rather than failing locally.
     */
    @POST("api/addBankCard")
    Observable<CommonData> addBankCard(@Header("token") String token, @Body RequestBody body);

    @POST("api/deleteBankCard")
    Observable<CommonData> deleteBankCard(@Header("token") String token, @Body RequestBody body);

    /**
     * loginBinding and loginBindingCheck send the body alone, even though the calls just before
     * and after carry a token.
     */
    @POST("api/loginBinding")
    Observable<CommonData> loginBinding(@Body RequestBody body);

    @POST("api/loginBindingCheck")
    Observable<CommonData> loginBindingCheck(@Body RequestBody body);

    @POST("api/editBankCard")
    Observable<CommonData> editBankCard(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryAccountWallet")
    Observable<CommonData> queryAccountWallet(@Body RequestBody body);

    @POST("api/withdrawalFeeCalculation")
    Observable<CommonData> withdrawalFeeCalculation(@Body RequestBody body);

    @POST("api/openAppUnionScanPay")
    Observable<CommonData> openAppUnionScanPay(@Body RequestBody body);

    /**
     * portraitAuthentication, register, fileUpload and sendsms all post the body alone. The long
     * run of token calls starts at queryMerchantQrCode.
     */
    @POST("api/portraitAuthentication")
    Observable<CommonData> portraitAuthentication(@Body RequestBody body);

    @POST("api/register")
    Observable<CommonData> register(@Body RequestBody body);

    /**
     * fileUpload is a separate path from doUploadFile and uploadImages. Of the three, only
     * uploadImages takes a token and has its own reply type.
     */
    @POST("api/fileUpload")
    Observable<CommonData> fileUpload(@Body RequestBody body);

    @POST("api/sendsms")
    Observable<CommonData> sendsms(@Body RequestBody body);

    /**
     * From here most methods take the token. OkHttp rejects header values that contain control
     * characters such as a newline, so such a token makes building the request fail and the error
     * reaches onError.
     */
    @POST("api/queryMerchantQrCode")
    Observable<CommonData> queryMerchantQrCode(@Header("token") String token, @Body RequestBody body);

    @POST("api/bindMerchantQrCode")
    Observable<CommonData> bindMerchantQrCode(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryLocationList")
    Observable<CommonData> queryLocationList(@Header("token") String token, @Body RequestBody body);

    @POST("api/transTotalAmount")
    Observable<CommonData> transTotalAmount(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryMerch")
    Observable<CommonData> queryMerch(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryProfitSumInfoHistoryByPage")
    Observable<CommonData> queryProfitSumInfoHistoryByPage(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryProfitDetailInfById")
    Observable<CommonData> queryProfitDetailInfById(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryProfitSumInfoCurrentDate")
    Observable<CommonData> queryProfitSumInfoCurrentDate(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryProfitDetailInfoByPage")
    Observable<CommonData> queryProfitDetailInfoByPage(@Header("token") String token, @Body RequestBody body);

    @POST("api/accountBalance")
    Observable<CommonData> accountBalance(@Header("token") String token, @Body RequestBody body);

    /**
     * This is the one tokenless call in this stretch, so its signature has no slot for a token.
     */
    @POST("api/queryWithdrawDepositLimit")
    Observable<CommonData> queryWithdrawDepositLimit(@Body RequestBody body);

    @POST("api/changeTelephone")
    Observable<CommonData> changeTelephone(@Header("token") String token, @Body RequestBody body);

    @POST("api/resetPassword")
    Observable<CommonData> resetPassword(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryTransDetailInfById")
    Observable<CommonData> queryTransDetailInfById(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryTransDetailInfoByPage")
    Observable<CommonData> queryTransDetailInfoByPage(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryTransSumInfoByCurrentDay")
    Observable<CommonData> queryTransSumInfoByCurrentDay(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryTransRecordTotalAmount")
    Observable<CommonData> queryTransRecordTotalAmount(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryTransRecord")
    Observable<CommonData> queryTransRecord(@Header("token") String token, @Body RequestBody body);

    @POST("api/withdrawListPage")
    Observable<CommonData> withdrawListPage(@Header("token") String token, @Body RequestBody body);

    @POST("api/withdrawListTotal")
    Observable<CommonData> withdrawListTotal(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryTransSumInfoHistoryByPage")
    Observable<CommonData> queryTransSumInfoHistoryByPage(@Header("token") String token, @Body RequestBody body);

    @POST("api/terminalActivePayOrderPage")
    Observable<CommonData> terminalActivePayOrderPage(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryCashbackDetailInfById")
    Observable<CommonData> queryCashbackDetailInfById(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryCashbackDetailListInfoByPage")
    Observable<CommonData> queryCashbackDetailListInfoByPage(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryCashbackSumInfoCurrentDate")
    Observable<CommonData> queryCashbackSumInfoCurrentDate(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryCashbackSumInfoHistoryByPage")
    Observable<CommonData> queryCashbackSumInfoHistoryByPage(@Header("token") String token, @Body RequestBody body);

    @POST("api/submitBaseInfo")
    Observable<CommonData> submitBaseInfo(@Header("token") String token, @Body RequestBody body);

    @POST("api/supplementCard")
    Observable<CommonData> supplementCard(@Header("token") String token, @Body RequestBody body);

    @POST("api/querySupplementCard")
    Observable<CommonData> querySupplementCard(@Header("token") String token, @Body RequestBody body);

    @POST("api/singleRecycleTerminal")
    Observable<CommonData> singleRecycleTerminal(@Header("token") String token, @Body RequestBody body);

    /**
     * channelList sends no token, and neither do banktype, subbank and city below.
     * terminalModelList and subAgentPage, which sit between them, do take one.
     */
    @POST("api/channelList")
    Observable<CommonData> channelList(@Body RequestBody body);

    @POST("api/terminalModelList")
    Observable<CommonData> terminalModelList(@Header("token") String token, @Body RequestBody body);

    @POST("api/subAgentPage")
    Observable<CommonData> subAgentPage(@Header("token") String token, @Body RequestBody body);

    @POST("api/banktype")
    Observable<CommonData> banktype(@Body RequestBody body);

    @POST("api/subbank")
    Observable<CommonData> subbank(@Body RequestBody body);

    @POST("api/city")
    Observable<CommonData> city(@Body RequestBody body);

    @POST("api/ratePolicyDetail")
    Observable<CommonData> ratePolicyDetail(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryMerchantList")
    Observable<CommonData> queryMerchantList(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryMerchantDetail")
    Observable<CommonData> queryMerchantDetail(@Header("token") String token, @Body RequestBody body);

    @POST("api/updatePassword")
    Observable<CommonData> updatePassword(@Header("token") String token, @Body RequestBody body);

    @POST("api/orgUserDetail")
    Observable<CommonData> orgUserDetail(@Header("token") String token, @Body RequestBody body);

    @POST("api/deleteAgentExtensionCode")
    Observable<CommonData> deleteAgentExtensionCode(@Header("token") String token, @Body RequestBody body);

    @POST("api/addAgentExtensionCode")
    Observable<CommonData> addAgentExtensionCode(@Header("token") String token, @Body RequestBody body);

    @POST("api/editAgentExtensionCode")
    Observable<CommonData> editAgentExtensionCode(@Header("token") String token, @Body RequestBody body);

    @POST("api/getMerchantAuthQrCodeImg")
    Observable<CommonData> getMerchantAuthQrCodeImg(@Header("token") String token, @Body RequestBody body);

    @POST("api/createQrcodeAgentExtensionCode")
    Observable<CommonData> createQrcodeAgentExtensionCode(@Header("token") String token, @Body RequestBody body);

    @POST("api/detailAgentExtensionCode")
    Observable<CommonData> detailAgentExtensionCode(@Header("token") String token, @Body RequestBody body);

    @POST("api/orgUserSetGestruePassword")
    Observable<CommonData> orgUserSetGestruePassword(@Header("token") String token, @Body RequestBody body);

    @POST("api/setGestruePassword")
    Observable<CommonData> setGestruePassword(@Header("token") String token, @Body RequestBody body);

    @POST("api/summary")
    Observable<CommonData> summary(@Header("token") String token, @Body RequestBody body);

    @POST("api/totalTransVolume")
    Observable<CommonData> totalTransVolume(@Header("token") String token, @Body RequestBody body);

    @POST("api/modifyRateInfo")
    Observable<CommonData> modifyRateInfo(@Header("token") String token, @Body RequestBody body);

    @POST("api/allowEnterCount")
    Observable<CommonData> allowEnterCount(@Header("token") String token, @Body RequestBody body);

    @POST("api/findAgentByParentNo")
    Observable<CommonData> findAgentByParentNo(@Header("token") String token, @Body RequestBody body);

    @POST("api/serviceOpenListByOrgNo")
    Observable<CommonData> serviceOpenListByOrgNo(@Header("token") String token, @Body RequestBody body);

    @POST("api/serviceFeePolicyselfOpenList")
    Observable<CommonData> serviceFeePolicyselfOpenList(@Header("token") String token, @Body RequestBody body);

    @POST("api/orgUserselectTransProfitCount")
    Observable<CommonData> orgUserselectTransProfitCount(@Header("token") String token, @Body RequestBody body);

    @POST("api/orgUserprofitRewardBalance")
    Observable<CommonData> orgUserprofitRewardBalance(@Header("token") String token, @Body RequestBody body);

    @POST("api/orgUsermonthDayCountList")
    Observable<CommonData> orgUsermonthDayCountList(@Header("token") String token, @Body RequestBody body);

    @POST("api/orgUseraddAgent")
    Observable<CommonData> orgUseraddAgent(@Header("token") String token, @Body RequestBody body);

    @POST("api/regionPage")
    Observable<CommonData> regionPage(@Header("token") String token, @Body RequestBody body);

    @POST("api/orgUseragentInfoDetail")
    Observable<CommonData> orgUseragentInfoDetail(@Header("token") String token, @Body RequestBody body);

    @POST("api/agentPage")
    Observable<CommonData> agentPage(@Header("token") String token, @Body RequestBody body);

    @POST("api/orgUseraddBankCard")
    Observable<CommonData> orgUseraddBankCard(@Header("token") String token, @Body RequestBody body);

    @POST("api/orgUsereditBankCard")
    Observable<CommonData> orgUsereditBankCard(@Header("token") String token, @Body RequestBody body);

    @POST("api/orgUserbankCardFindPage")
    Observable<CommonData> orgUserbankCardFindPage(@Header("token") String token, @Body RequestBody body);

    @POST("api/tryBindTermSn")
    Observable<CommonData> tryBindTermSn(@Header("token") String token, @Body RequestBody body);

    @POST("api/callbackTerminalList")
    Observable<CommonData> callbackTerminalList(@Header("token") String token, @Body RequestBody body);

    @POST("api/unionMccByMicro")
    Observable<CommonData> unionMccByMicro(@Header("token") String token, @Body RequestBody body);

    @POST("api/callbackTerminalBySn")
    Observable<CommonData> callbackTerminalBySn(@Header("token") String token, @Body RequestBody body);

    @POST("api/callbackTermByBatchNo")
    Observable<CommonData> callbackTermByBatchNo(@Header("token") String token, @Body RequestBody body);

    @POST("api/transferTerminalActive")
    Observable<CommonData> transferTerminalActive(@Header("token") String token, @Body RequestBody body);

    @POST("api/addPolicy")
    Observable<CommonData> addPolicy(@Header("token") String token, @Body RequestBody body);

    @POST("api/cumulateLimitDetail")
    Observable<CommonData> cumulateLimitDetail(@Header("token") String token, @Body RequestBody body);

    /**
     * loginAgency is tokenless like login, and so are the two getServiceOrder calls after it.
     * getSubOrgList needs a token again.
     */
    @POST("api/loginAgency")
    Observable<CommonData> loginAgency(@Body RequestBody body);

    @POST("api/getServiceOrderList")
    Observable<CommonData> getServiceOrderList(@Body RequestBody body);

    @POST("api/getServiceOrderDetail")
    Observable<CommonData> getServiceOrderDetail(@Body RequestBody body);

    @POST("api/getSubOrgList")
    Observable<CommonData> getSubOrgList(@Header("token") String token, @Body RequestBody body);

    /**
     * certReplace through queryExpenseDetails form a run of six calls that post the body alone.
     */
    @POST("api/certReplace")
    Observable<CommonData> certReplace(@Body RequestBody body);

    @POST("api/swept")
    Observable<CommonData> swept(@Body RequestBody body);

    @POST("api/accfee")
    Observable<CommonData> accfee(@Body RequestBody body);

    @POST("api/transQuery")
    Observable<CommonData> transQuery(@Body RequestBody body);

    @POST("api/feeQrCodMainScan")
    Observable<CommonData> feeQrCodMainScan(@Body RequestBody body);

    @POST("api/qrCodMainScan")
    Observable<CommonData> qrCodMainScan(@Body RequestBody body);

    @POST("api/queryExpenseDetails")
    Observable<CommonData> queryExpenseDetails(@Body RequestBody body);

    /**
     * The reply is parsed into ImageLIstBean rather than CommonData. queryImageList just below
     * returns CommonData.
     */
    @POST("api/uploadImages")
    Observable<ImageLIstBean> uploadImages(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryImageList")
    Observable<CommonData> queryImageList(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryModifyTerminalList")
    Observable<CommonData> queryModifyTerminalList(@Header("token") String token, @Body RequestBody body);

    @POST("api/policyNameList")
    Observable<CommonData> policyNameList(@Header("token") String token, @Body RequestBody body);

    @POST("api/transDetailInfo")
    Observable<CommonData> transDetailInfo(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryStatus")
    Observable<CommonData> queryStatus(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryList")
    Observable<CommonData> queryList(@Header("token") String token, @Body RequestBody body);

    @POST("api/bankcard")
    Observable<CommonData> bankcard(@Header("token") String token, @Body RequestBody body);

    @POST("api/idcard")
    Observable<CommonData> idcard(@Header("token") String token, @Body RequestBody body);

    @POST("api/businessLicense")
    Observable<CommonData> businessLicense(@Header("token") String token, @Body RequestBody body);

    /**
     * withdrawalList has no token parameter, unlike withdrawListPage and withdrawListTotal, which
     * are separate paths.
     */
    @POST("api/withdrawalList")
    Observable<CommonData> withdrawalList(@Body RequestBody body);

    @POST("api/reportauth")
    Observable<CommonData> reportauth(@Header("token") String token, @Body RequestBody body);

    @POST("api/editPolicy")
    Observable<CommonData> editPolicy(@Header("token") String token, @Body RequestBody body);

    @POST("api/findPolicyPage")
    Observable<CommonData> findPolicyPage(@Header("token") String token, @Body RequestBody body);

    @POST("api/subAgentEdit")
    Observable<CommonData> subAgentEdit(@Header("token") String token, @Body RequestBody body);

    @POST("api/subAgentClose")
    Observable<CommonData> subAgentClose(@Header("token") String token, @Body RequestBody body);

    @POST("api/terminalmodifyServiceFee")
    Observable<CommonData> terminalmodifyServiceFee(@Header("token") String token, @Body RequestBody body);

    @POST("api/subAgentOpen")
    Observable<CommonData> subAgentOpen(@Header("token") String token, @Body RequestBody body);

    @POST("api/listOfOrg")
    Observable<CommonData> listOfOrg(@Header("token") String token, @Body RequestBody body);

    @POST("api/hkpayOpenChannel")
    Observable<CommonData> hkpayOpenChannel(@Header("token") String token, @Body RequestBody body);

    @POST("api/hkpayFetchChlSettleCards")
    Observable<CommonData> hkpayFetchChlSettleCards(@Header("token") String token, @Body RequestBody body);

    @POST("api/hkpayChlSettleCardsCompare")
    Observable<CommonData> hkpayChlSettleCardsCompare(@Header("token") String token, @Body RequestBody body);

    @POST("api/hkpayCommitChlSettleCard")
    Observable<CommonData> hkpayCommitChlSettleCard(@Header("token") String token, @Body RequestBody body);

    @POST("api/enterpriseAuth")
    Observable<CommonData> enterpriseAuth(@Header("token") String token, @Body RequestBody body);

    /**
     * merchReport here and merchatReport further down are different paths one letter apart. The
     * second one takes no token.
     */
    @POST("api/merchReport")
    Observable<CommonData> merchReport(@Header("token") String token, @Body RequestBody body);

    @POST("api/merchReportResubmit")
    Observable<CommonData> merchReportResubmit(@Header("token") String token, @Body RequestBody body);

    /**
     * completeImageInfo posts without a token, and so does completeImageInfoQuery later in the
     * interface.
     */
    @POST("api/completeImageInfo")
    Observable<CommonData> completeImageInfo(@Body RequestBody body);

    @POST("api/merchAuditGetOne")
    Observable<CommonData> merchAuditGetOne(@Header("token") String token, @Body RequestBody body);

    @POST("api/merchRateDetail")
    Observable<CommonData> merchRateDetail(@Header("token") String token, @Body RequestBody body);

    @POST("api/signProtocol")
    Observable<CommonData> signProtocol(@Header("token") String token, @Body RequestBody body);

    /**
     * rejectEdit sends no token, although rejectResubmit right after it does.
     */
    @POST("api/rejectEdit")
    Observable<CommonData> rejectEdit(@Body RequestBody body);

    @POST("api/rejectResubmit")
    Observable<CommonData> rejectResubmit(@Header("token") String token, @Body RequestBody body);

    @POST("api/merchatReport")
    Observable<CommonData> merchatReport(@Body RequestBody body);

    @POST("api/registerApply")
    Observable<CommonData> registerApply(@Body RequestBody body);

    @POST("api/applyUnAliBigActivityReport")
    Observable<CommonData> applyUnAliBigActivityReport(@Header("token") String token, @Body RequestBody body);

    @POST("api/agencyTransDetailInfo")
    Observable<CommonData> agencyTransDetailInfo(@Header("token") String token, @Body RequestBody body);

    @POST("api/ownerRateList")
    Observable<CommonData> ownerRateList(@Header("token") String token, @Body RequestBody body);

    @POST("api/listOwnerPolicy")
    Observable<CommonData> listOwnerPolicy(@Header("token") String token, @Body RequestBody body);

    @POST("api/listPageByDay")
    Observable<CommonData> listPageByDay(@Header("token") String token, @Body RequestBody body);

    @POST("api/listPageByMonth")
    Observable<CommonData> listPageByMonth(@Header("token") String token, @Body RequestBody body);

    /**
     * salePageSel and the five lookup calls below it, from province to cardBin, all post without a
     * token.
     */
    @POST("api/salePageSel")
    Observable<CommonData> salePageSel(@Body RequestBody body);

    @POST("api/province")
    Observable<CommonData> province(@Body RequestBody body);

    @POST("api/country")
    Observable<CommonData> country(@Body RequestBody body);

    @POST("api/professionBigclass")
    Observable<CommonData> professionBigclass(@Body RequestBody body);

    @POST("api/professionSubclass")
    Observable<CommonData> professionSubclass(@Body RequestBody body);

    @POST("api/cardBin")
    Observable<CommonData> cardBin(@Body RequestBody body);

    @POST("api/microToEnterReport")
    Observable<CommonData> microToEnterReport(@Header("token") String token, @Body RequestBody body);

    @POST("api/openAccountEasy")
    Observable<CommonData> openAccountEasy(@Header("token") String token, @Body RequestBody body);

    @POST("api/sendSmsEasy")
    Observable<CommonData> sendSmsEasy(@Header("token") String token, @Body RequestBody body);

    @POST("api/genProtocolEasy")
    Observable<CommonData> genProtocolEasy(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryAgreementStatusEasy")
    Observable<CommonData> queryAgreementStatusEasy(@Header("token") String token, @Body RequestBody body);

    @POST("api/downloadContractEasy")
    Observable<CommonData> downloadContractEasy(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryReexchangeList")
    Observable<CommonData> queryReexchangeList(@Header("token") String token, @Body RequestBody body);

    @POST("api/querySelfList")
    Observable<CommonData> querySelfList(@Header("token") String token, @Body RequestBody body);

    @POST("api/merchantCount")
    Observable<CommonData> merchantCount(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryOrgAuthInfo")
    Observable<CommonData> queryOrgAuthInfo(@Header("token") String token, @Body RequestBody body);

    @POST("api/genProtocol")
    Observable<CommonData> genProtocol(@Header("token") String token, @Body RequestBody body);

    /**
     * kdbCompanyReject posts without a token. The V1 and V2 paths that follow are separate
     * endpoints from rejectResubmit and openChannel, and each of them takes a token.
     */
    @POST("api/kdbCompanyReject")
    Observable<CommonData> kdbCompanyReject(@Body RequestBody body);

    @POST("api/rejectResubmitV1")
    Observable<CommonData> rejectResubmitV1(@Header("token") String token, @Body RequestBody body);

    @POST("api/openChannelV1")
    Observable<CommonData> openChannelV1(@Header("token") String token, @Body RequestBody body);

    @POST("api/openChannelV2")
    Observable<CommonData> openChannelV2(@Header("token") String token, @Body RequestBody body);

    @POST("api/rejectResubmitV2")
    Observable<CommonData> rejectResubmitV2(@Header("token") String token, @Body RequestBody body);

    @POST("api/waitToWithdrawTransSummaryList")
    Observable<CommonData> waitToWithdrawTransSummaryList(@Header("token") String token, @Body RequestBody body);

    @POST("api/withdrawByWalletBalance")
    Observable<CommonData> withdrawByWalletBalance(@Header("token") String token, @Body RequestBody body);

    @POST("api/withdrawBySettleBillList")
    Observable<CommonData> withdrawBySettleBillList(@Header("token") String token, @Body RequestBody body);

    @POST("api/walletWithdraw")
    Observable<CommonData> walletWithdraw(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryWithdrawBalance")
    Observable<CommonData> queryWithdrawBalance(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryWithdrawTransDetail")
    Observable<CommonData> queryWithdrawTransDetail(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryWithdrawTransList")
    Observable<CommonData> queryWithdrawTransList(@Header("token") String token, @Body RequestBody body);

    /**
     * This is the only method whose body is not a RequestBody. The Map goes through the configured
     * converter, which must be able to serialize it and which decides the body format and
     * Content-Type. The reply becomes an H5Response.
     */
    @POST("api/h5auth")
    Observable<H5Response> h5auth(@Body Map<String, String> map);

    @POST("api/selectTotalAmount")
    Observable<CommonData> selectTotalAmount(@Header("token") String token, @Body RequestBody body);

    /**
     * A tokenless call placed between two calls that take a token.
     */
    @POST("api/queryIsArriveTwoFeeTime")
    Observable<CommonData> queryIsArriveTwoFeeTime(@Body RequestBody body);

    @POST("api/rateIsExist")
    Observable<CommonData> rateIsExist(@Header("token") String token, @Body RequestBody body);

    @POST("api/pageMerchantSignOrder")
    Observable<CommonData> pageMerchantSignOrder(@Header("token") String token, @Body RequestBody body);

    @POST("api/channelMcc")
    Observable<CommonData> channelMcc(@Header("token") String token, @Body RequestBody body);

    @POST("api/terminalModifyRateInfo")
    Observable<CommonData> terminalModifyRateInfo(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryMerchAbbrList")
    Observable<CommonData> queryMerchAbbrList(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryMerchAbbrDetail")
    Observable<CommonData> queryMerchAbbrDetail(@Header("token") String token, @Body RequestBody body);

    @POST("api/uptChnMerchAbbr")
    Observable<CommonData> uptChnMerchAbbr(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryMccList")
    Observable<CommonData> queryMccList(@Header("token") String token, @Body RequestBody body);

    /**
     * agentabortTermSn and agentchangeBindTermSn are separate paths from abortTermSn and
     * changeBindTermSn below, and all four take a token.
     */
    @POST("api/agentabortTermSn")
    Observable<CommonData> agentabortTermSn(@Header("token") String token, @Body RequestBody body);

    @POST("api/agentchangeBindTermSn")
    Observable<CommonData> agentchangeBindTermSn(@Header("token") String token, @Body RequestBody body);

    @POST("api/abortTermSn")
    Observable<CommonData> abortTermSn(@Header("token") String token, @Body RequestBody body);

    @POST("api/merchantCheckMerSelf")
    Observable<CommonData> merchantCheckMerSelf(@Header("token") String token, @Body RequestBody body);

    @POST("api/changeBindTermSn")
    Observable<CommonData> changeBindTermSn(@Header("token") String token, @Body RequestBody body);

    @POST("api/merchantList")
    Observable<CommonData> merchantList(@Header("token") String token, @Body RequestBody body);

    @POST("api/merchantCancelStatus")
    Observable<CommonData> merchantCancelStatus(@Header("token") String token, @Body RequestBody body);

    @POST("api/terminalTransferBatchPage")
    Observable<CommonData> terminalTransferBatchPage(@Header("token") String token, @Body RequestBody body);

    @POST("api/terminalTransferPage")
    Observable<CommonData> terminalTransferPage(@Header("token") String token, @Body RequestBody body);

    @POST("api/agentDetail")
    Observable<CommonData> agentDetail(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryAddDisplay")
    Observable<CommonData> queryAddDisplay(@Header("token") String token, @Body RequestBody body);

    @POST("api/chlMerchQueryWalletAmt")
    Observable<CommonData> chlMerchQueryWalletAmt(@Header("token") String token, @Body RequestBody body);

    @POST("api/chlMerchRateInfUpdate")
    Observable<CommonData> chlMerchRateInfUpdate(@Header("token") String token, @Body RequestBody body);

    @POST("api/getExtendCodeLink")
    Observable<CommonData> getExtendCodeLink(@Header("token") String token, @Body RequestBody body);

    /**
     * addMerchNo takes a token, but changeMerchNo right after it does not.
     */
    @POST("api/addMerchNo")
    Observable<CommonData> addMerchNo(@Header("token") String token, @Body RequestBody body);

    @POST("api/changeMerchNo")
    Observable<CommonData> changeMerchNo(@Body RequestBody body);

    @POST("api/queryChnMerchList")
    Observable<CommonData> queryChnMerchList(@Header("token") String token, @Body RequestBody body);

    @POST("api/chlMerchBaseInfUpdate")
    Observable<CommonData> chlMerchBaseInfUpdate(@Header("token") String token, @Body RequestBody body);

    /**
     * queryAppUnionScanPay is tokenless, as is openAppUnionScanPay near the top.
     */
    @POST("api/queryAppUnionScanPay")
    Observable<CommonData> queryAppUnionScanPay(@Body RequestBody body);

    @POST("api/queryBankCard")
    Observable<CommonData> queryBankCard(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryAnnounceDetail")
    Observable<CommonData> queryAnnounceDetail(@Header("token") String token, @Body RequestBody body);

    @POST("api/branchDetail")
    Observable<CommonData> branchDetail(@Header("token") String token, @Body RequestBody body);

    @POST("api/businessLicenseUpdate")
    Observable<CommonData> businessLicenseUpdate(@Header("token") String token, @Body RequestBody body);

    /**
     * Paths are case-sensitive, so cashbackPolicyDetail and cashbackPolicydetail, and
     * cashbackPolicyEdit and cashbackPolicyedit, reach four different URLs. Java also treats the
     * two names in each pair as distinct methods.
     */
    @POST("api/cashbackPolicyAdd")
    Observable<CommonData> cashbackPolicyAdd(@Header("token") String token, @Body RequestBody body);

    @POST("api/cashbackPolicyDetail")
    Observable<CommonData> cashbackPolicyDetail(@Header("token") String token, @Body RequestBody body);

    @POST("api/cashbackPolicyEdit")
    Observable<CommonData> cashbackPolicyEdit(@Header("token") String token, @Body RequestBody body);

    @POST("api/cashbackPolicyPage")
    Observable<CommonData> cashbackPolicyPage(@Header("token") String token, @Body RequestBody body);

    @POST("api/cashbackPolicydetail")
    Observable<CommonData> cashbackPolicydetail(@Header("token") String token, @Body RequestBody body);

    @POST("api/cashbackPolicyedit")
    Observable<CommonData> cashbackPolicyedit(@Header("token") String token, @Body RequestBody body);

    @POST("api/cashbackRulePolicyHispage")
    Observable<CommonData> cashbackRulePolicyHispage(@Header("token") String token, @Body RequestBody body);

    @POST("api/cashbackRulePolicypage")
    Observable<CommonData> cashbackRulePolicypage(@Header("token") String token, @Body RequestBody body);

    @POST("api/cashbackRulePolicyselfPage")
    Observable<CommonData> cashbackRulePolicyselfPage(@Header("token") String token, @Body RequestBody body);

    @POST("api/cashlist")
    Observable<CommonData> cashlist(@Header("token") String token, @Body RequestBody body);

    @POST("api/changeSettleBankCard")
    Observable<CommonData> changeSettleBankCard(@Header("token") String token, @Body RequestBody body);

    /**
     * completeImageInfoQuery and contractGene send the body alone.
     */
    @POST("api/completeImageInfoQuery")
    Observable<CommonData> completeImageInfoQuery(@Body RequestBody body);

    @POST("api/contractGene")
    Observable<CommonData> contractGene(@Body RequestBody body);

    @POST("api/dayCountTransList")
    Observable<CommonData> dayCountTransList(@Header("token") String token, @Body RequestBody body);

    @POST("api/defaultSettleCard")
    Observable<CommonData> defaultSettleCard(@Header("token") String token, @Body RequestBody body);

    @POST("api/dlgSign")
    Observable<CommonData> dlgSign(@Header("token") String token, @Body RequestBody body);

    @POST("api/editMerchantQrCode")
    Observable<CommonData> editMerchantQrCode(@Header("token") String token, @Body RequestBody body);

    @POST("api/editPayMethod")
    Observable<CommonData> editPayMethod(@Header("token") String token, @Body RequestBody body);

    @POST("api/enterMaterialBind")
    Observable<CommonData> enterMaterialBind(@Header("token") String token, @Body RequestBody body);

    @POST("api/enterMaterialList")
    Observable<CommonData> enterMaterialList(@Header("token") String token, @Body RequestBody body);

    /**
     * This call is tokenless, unlike enterpriseAuth above, which is a separate path.
     */
    @POST("api/enterpriseMerchantAuth")
    Observable<CommonData> enterpriseMerchantAuth(@Body RequestBody body);

    @POST("api/existChlAuditIngRecord")
    Observable<CommonData> existChlAuditIngRecord(@Header("token") String token, @Body RequestBody body);

    @POST("api/fetchInfoByTerminalSn")
    Observable<CommonData> fetchInfoByTerminalSn(@Header("token") String token, @Body RequestBody body);

    @POST("api/fetchOwnerCashPolicyInfo")
    Observable<CommonData> fetchOwnerCashPolicyInfo(@Header("token") String token, @Body RequestBody body);

    @POST("api/fetchTerminalActiveScreenCashRules")
    Observable<CommonData> fetchTerminalActiveScreenCashRules(@Header("token") String token, @Body RequestBody body);

    /**
     * getBankTypeCodeList posts without a token and is a separate path from banktype.
     * getMerchAudInfo, a few lines down, is body-only too.
     */
    @POST("api/getBankTypeCodeList")
    Observable<CommonData> getBankTypeCodeList(@Body RequestBody body);

    @POST("api/getDirectAgentOpenSt")
    Observable<CommonData> getDirectAgentOpenSt(@Header("token") String token, @Body RequestBody body);

    @POST("api/getMerchAudInfo")
    Observable<CommonData> getMerchAudInfo(@Body RequestBody body);

    @POST("api/getOrgUserInfo")
    Observable<CommonData> getOrgUserInfo(@Header("token") String token, @Body RequestBody body);

    @POST("api/getTerminalBaseInfoBySn")
    Observable<CommonData> getTerminalBaseInfoBySn(@Header("token") String token, @Body RequestBody body);

    @POST("api/getWithdrawRemitChannel")
    Observable<CommonData> getWithdrawRemitChannel(@Header("token") String token, @Body RequestBody body);

    @POST("api/getWithdrawTaxInfo")
    Observable<CommonData> getWithdrawTaxInfo(@Header("token") String token, @Body RequestBody body);

    @POST("api/hkpayRejectResubmit")
    Observable<CommonData> hkpayRejectResubmit(@Header("token") String token, @Body RequestBody body);

    @POST("api/hkpayResubmitUnionReport")
    Observable<CommonData> hkpayResubmitUnionReport(@Header("token") String token, @Body RequestBody body);

    @POST("api/legalCredentialsUpdate")
    Observable<CommonData> legalCredentialsUpdate(@Header("token") String token, @Body RequestBody body);

    @POST("api/listTransLimit")
    Observable<CommonData> listTransLimit(@Header("token") String token, @Body RequestBody body);

    @POST("api/locationInfoUpdate")
    Observable<CommonData> locationInfoUpdate(@Header("token") String token, @Body RequestBody body);

    @POST("api/lookAgencyProtocol")
    Observable<CommonData> lookAgencyProtocol(@Header("token") String token, @Body RequestBody body);

    /**
     * mccbigclass, merchLimitAndTransSum, merchSelectContract and merchantExpired post the body
     * alone. merchantCancelApply, which sits among them, takes a token.
     */
    @POST("api/mccbigclass")
    Observable<CommonData> mccbigclass(@Body RequestBody body);

    @POST("api/merchLimitAndTransSum")
    Observable<CommonData> merchLimitAndTransSum(@Body RequestBody body);

    @POST("api/merchSelectContract")
    Observable<CommonData> merchSelectContract(@Body RequestBody body);

    @POST("api/merchantCancelApply")
    Observable<CommonData> merchantCancelApply(@Header("token") String token, @Body RequestBody body);

    @POST("api/merchantExpired")
    Observable<CommonData> merchantExpired(@Body RequestBody body);

    @POST("api/merchantRateList")
    Observable<CommonData> merchantRateList(@Header("token") String token, @Body RequestBody body);

    @POST("api/merchantqueryTerminalActivePayOrderListBySn")
    Observable<CommonData> merchantqueryTerminalActivePayOrderListBySn(@Header("token") String token, @Body RequestBody body);

    @POST("api/monthCount")
    Observable<CommonData> monthCount(@Header("token") String token, @Body RequestBody body);

    @POST("api/monthCountTransList")
    Observable<CommonData> monthCountTransList(@Header("token") String token, @Body RequestBody body);

    @POST("api/monthDayCountTransList")
    Observable<CommonData> monthDayCountTransList(@Header("token") String token, @Body RequestBody body);

    @POST("api/monthTransHistoryVolumeByTargetUserNo")
    Observable<CommonData> monthTransHistoryVolumeByTargetUserNo(@Header("token") String token, @Body RequestBody body);

    /**
     * The three ocr upload paths take no token. ocrBankCardUploadexpiredDate is its own path, not
     * a variant chosen by the body of ocrBankCardUpload.
     */
    @POST("api/ocrBankCardUpload")
    Observable<CommonData> ocrBankCardUpload(@Body RequestBody body);

    @POST("api/ocrBankCardUploadexpiredDate")
    Observable<CommonData> ocrBankCardUploadexpiredDate(@Body RequestBody body);

    @POST("api/ocrIdCardUpload")
    Observable<CommonData> ocrIdCardUpload(@Body RequestBody body);

    @POST("api/openChannel")
    Observable<CommonData> openChannel(@Header("token") String token, @Body RequestBody body);

    @POST("api/openChannelSave")
    Observable<CommonData> openChannelSave(@Header("token") String token, @Body RequestBody body);

    @POST("api/orgUserChangeTelephone")
    Observable<CommonData> orgUserChangeTelephone(@Header("token") String token, @Body RequestBody body);

    @POST("api/orgUserMessageAnnounce")
    Observable<CommonData> orgUserMessageAnnounce(@Header("token") String token, @Body RequestBody body);

    @POST("api/orgUserReportInfList")
    Observable<CommonData> orgUserReportInfList(@Header("token") String token, @Body RequestBody body);

    @POST("api/orgUserReportTermList")
    Observable<CommonData> orgUserReportTermList(@Header("token") String token, @Body RequestBody body);

    @POST("api/orgUserResetPassword")
    Observable<CommonData> orgUserResetPassword(@Header("token") String token, @Body RequestBody body);

    @POST("api/orgUserUpdatePassword")
    Observable<CommonData> orgUserUpdatePassword(@Header("token") String token, @Body RequestBody body);

    @POST("api/orgUseraddBranch")
    Observable<CommonData> orgUseraddBranch(@Header("token") String token, @Body RequestBody body);

    @POST("api/orgUserrateList")
    Observable<CommonData> orgUserrateList(@Header("token") String token, @Body RequestBody body);

    @POST("api/orgUserrejectEditAgent")
    Observable<CommonData> orgUserrejectEditAgent(@Header("token") String token, @Body RequestBody body);

    @POST("api/pageBankLimit")
    Observable<CommonData> pageBankLimit(@Header("token") String token, @Body RequestBody body);

    @POST("api/pageMerchant")
    Observable<CommonData> pageMerchant(@Header("token") String token, @Body RequestBody body);

    @POST("api/pageSnQrcode")
    Observable<CommonData> pageSnQrcode(@Header("token") String token, @Body RequestBody body);

    @POST("api/payOrgList")
    Observable<CommonData> payOrgList(@Header("token") String token, @Body RequestBody body);

    @POST("api/payToAnotherWalletFlowList")
    Observable<CommonData> payToAnotherWalletFlowList(@Header("token") String token, @Body RequestBody body);

    /**
     * portraitLegal and qryEnterpriseInfo are body-only, like portraitAuthentication near the top.
     */
    @POST("api/portraitLegal")
    Observable<CommonData> portraitLegal(@Body RequestBody body);

    @POST("api/qryEnterpriseInfo")
    Observable<CommonData> qryEnterpriseInfo(@Body RequestBody body);

    @POST("api/queryAgentExtensionCode")
    Observable<CommonData> queryAgentExtensionCode(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryChlMerchRateInf")
    Observable<CommonData> queryChlMerchRateInf(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryChlMerchRateInfoPage")
    Observable<CommonData> queryChlMerchRateInfoPage(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryChlMerchTerminalList")
    Observable<CommonData> queryChlMerchTerminalList(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryChnMerchSettleCardInfo")
    Observable<CommonData> queryChnMerchSettleCardInfo(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryChnMerchSettleInfo")
    Observable<CommonData> queryChnMerchSettleInfo(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryListAnnounce")
    Observable<CommonData> queryListAnnounce(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryNeedInentityVertOrderList")
    Observable<CommonData> queryNeedInentityVertOrderList(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryPayMethod")
    Observable<CommonData> queryPayMethod(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryTerminalActivePayOrderListBySn")
    Observable<CommonData> queryTerminalActivePayOrderListBySn(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryTerminalList")
    Observable<CommonData> queryTerminalList(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryTotalTransInfByMerchNo")
    Observable<CommonData> queryTotalTransInfByMerchNo(@Header("token") String token, @Body RequestBody body);

    @POST("api/queryTotalTransInfByMutiCondition")
    Observable<CommonData> queryTotalTransInfByMutiCondition(@Header("token") String token, @Body RequestBody body);

    /**
     * removeBind has no token parameter, unlike the terminal calls around it.
     */
    @POST("api/removeBind")
    Observable<CommonData> removeBind(@Body RequestBody body);

    @POST("api/selefIdleAndOneAgentTerminal")
    Observable<CommonData> selefIdleAndOneAgentTerminal(@Header("token") String token, @Body RequestBody body);

    @POST("api/selefIdleTerminal")
    Observable<CommonData> selefIdleTerminal(@Header("token") String token, @Body RequestBody body);

    @POST("api/selfCashbackPolicyDetail")
    Observable<CommonData> selfCashbackPolicyDetail(@Header("token") String token, @Body RequestBody body);

    @POST("api/settleTimeUp")
    Observable<CommonData> settleTimeUp(@Header("token") String token, @Body RequestBody body);

    /**
     * settlementInfoAuth and signContract are body-only. signContractEasy below takes a token and
     * is a separate path.
     */
    @POST("api/settlementInfoAuth")
    Observable<CommonData> settlementInfoAuth(@Body RequestBody body);

    @POST("api/signAgencyProtocol")
    Observable<CommonData> signAgencyProtocol(@Header("token") String token, @Body RequestBody body);

    @POST("api/signContract")
    Observable<CommonData> signContract(@Body RequestBody body);

    @POST("api/signContractEasy")
    Observable<CommonData> signContractEasy(@Header("token") String token, @Body RequestBody body);

    @POST("api/signOrgList")
    Observable<CommonData> signOrgList(@Header("token") String token, @Body RequestBody body);

    @POST("api/simFeeOpenListByOrgNo")
    Observable<CommonData> simFeeOpenListByOrgNo(@Header("token") String token, @Body RequestBody body);

    @POST("api/simFeePolicyselfOpenList")
    Observable<CommonData> simFeePolicyselfOpenList(@Header("token") String token, @Body RequestBody body);

    /**
     * subclass is tokenless and is a separate path from professionSubclass.
     */
    @POST("api/subclass")
    Observable<CommonData> subclass(@Body RequestBody body);

    @POST("api/submitEnterpriseInfo")
    Observable<CommonData> submitEnterpriseInfo(@Header("token") String token, @Body RequestBody body);

    @POST("api/supportChangeSettleCard")
    Observable<CommonData> supportChangeSettleCard(@Header("token") String token, @Body RequestBody body);

    @POST("api/syncMerchantRatePolicy")
    Observable<CommonData> syncMerchantRatePolicy(@Header("token") String token, @Body RequestBody body);

    @POST("api/syncPolicy")
    Observable<CommonData> syncPolicy(@Header("token") String token, @Body RequestBody body);

    @POST("api/terminalInfoPage")
    Observable<CommonData> terminalInfoPage(@Header("token") String token, @Body RequestBody body);

    @POST("api/terminalOwnerRateList")
    Observable<CommonData> terminalOwnerRateList(@Header("token") String token, @Body RequestBody body);

    @POST("api/terminalSummary")
    Observable<CommonData> terminalSummary(@Header("token") String token, @Body RequestBody body);

    @POST("api/toBeOpenChannelList")
    Observable<CommonData> toBeOpenChannelList(@Header("token") String token, @Body RequestBody body);

    @POST("api/todayTransVolumeInfoByTargetUserNo")
    Observable<CommonData> todayTransVolumeInfoByTargetUserNo(@Header("token") String token, @Body RequestBody body);

    /**
     * transactionList, upgradeApply and withdrawDepositNew post without a token. Every other call
     * in this closing stretch takes one.
     */
    @POST("api/transactionList")
    Observable<CommonData> transactionList(@Body RequestBody body);

    @POST("api/transferTerminal")
    Observable<CommonData> transferTerminal(@Header("token") String token, @Body RequestBody body);

    @POST("api/upgradeApply")
    Observable<CommonData> upgradeApply(@Body RequestBody body);

    @POST("api/waitToWithdrawPayList")
    Observable<CommonData> waitToWithdrawPayList(@Header("token") String token, @Body RequestBody body);

    @POST("api/withdrawDepositNew")
    Observable<CommonData> withdrawDepositNew(@Body RequestBody body);

    @POST("api/withdrawTransSummaryList")
    Observable<CommonData> withdrawTransSummaryList(@Header("token") String token, @Body RequestBody body);

    @POST("api/xmeasyApplyContact")
    Observable<CommonData> xmeasyApplyContact(@Header("token") String token, @Body RequestBody body);

    @POST("api/xmeasyOpenChn")
    Observable<CommonData> xmeasyOpenChn(@Header("token") String token, @Body RequestBody body);

    @POST("api/xmeasyRejectResubmit")
    Observable<CommonData> xmeasyRejectResubmit(@Header("token") String token, @Body RequestBody body);

    @POST("api/yearMonthCountList")
    Observable<CommonData> yearMonthCountList(@Header("token") String token, @Body RequestBody body);

}
