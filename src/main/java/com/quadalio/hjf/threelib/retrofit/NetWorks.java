/*
 * Turns request maps into HTTP calls on one shared Retrofit NetService proxy and delivers each
 * reply to an RxJava observer. Nearly every wrapper builds its body with Map2ToJsonBody. That
 * method logs the plain map, encrypts it with SMEncrypt.SM2Enc, wraps the result with the device
 * number, app version and fixed type fields, and signs a concatenation of those values.
 * MapToJsonBody then serialises the wrapper to JSON. Many wrappers also pass
 * AppConfig.getClientToken() as the first service argument. setSubscribeDisposable runs the call
 * on the IO scheduler, delivers results on the Android main thread and returns the observer as the
 * Disposable used to cancel it.
 */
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Holds only static members. The one piece of shared state is service; every other method forwards
 * to it, builds a request body or subscribes an Observable.
 */
public class NetWorks {
    /**
     * Built once, when the class is initialised, from whatever
     * RetrofitUtils.getInstance().getRetrofits() returned at that moment; later calls to
     * getRetrofits are not consulted. Retrofit.create returns a proxy that turns each NetService
     * method call into an Observable, and every wrapper below goes through this single proxy. The
     * field is protected and not final, so same-package or subclass code can replace it.
     */
    protected static NetService service = RetrofitUtils.getInstance().getRetrofits().create(NetService.class);

    public static Disposable UploadFile(Map<String, String> map,
                               DisposableObserver<CommonData> callback) {
        // Sends the encrypted, signed wrapper to service.doUploadFile with no token argument. A
        // String-valued map is accepted because Map2ToJsonBody takes Map<String, ? extends
        // Object>.
        return setSubscribeDisposable(service.doUploadFile(Map2ToJsonBody(map)),
                callback);
    }

    public static Disposable SingleTransactionInfo(Map<String, String> map,
                                          DisposableObserver<CommonData> callback) {
        // The body is built while the arguments are evaluated, before the Observable exists.
        // Logging and encryption therefore run on the caller's thread, and only the subscription
        // moves to the IO scheduler.
        return setSubscribeDisposable(
                service.doSingleTransactionInfo(Map2ToJsonBody(map)), callback);
    }

    public static Disposable TransactionQuery(Map<String, String> map,
                                     DisposableObserver<CommonData> callback) {
        // No token argument is passed. The body's clear fields are only deviceNo, appVersion,
        // osType and applicationType; the caller's own values travel inside reqData.
        return setSubscribeDisposable(
                service.doTransactionQuery(Map2ToJsonBody(map)), callback);
    }

    public static Disposable D0QuotaRules(Map<String, Object> map,
                                 DisposableObserver<CommonData> callback) {
        // Takes Map<String, Object>, so values may be numbers or nested objects. printParams logs
        // them as Gson renders them, and SMEncrypt.SM2Enc receives the map itself.
        return setSubscribeDisposable(service.D0QuotaRules(Map2ToJsonBody(map)),
                callback);
    }

    public static Disposable Cash(Map<String, String> map,
                         DisposableObserver<CommonData> callback) {
        // Calls service.doD0Cash, not a method named after this wrapper, so search for that name
        // when tracing the endpoint.
        return setSubscribeDisposable(service.doD0Cash(Map2ToJsonBody(map)),
                callback);
    }

    public static Disposable LoginPost(Map<String, String> map,
                              DisposableObserver<CommonData> callback) {
        // Maps to service.login and does not read AppConfig.getClientToken(). The returned
        // Disposable is the callback itself; disposing it drops the reply.
        return setSubscribeDisposable(service.login(Map2ToJsonBody(map)),
                callback);
    }

    public static Disposable GetToken(Map<String, String> map,
                             DisposableObserver<CommonData> callback) {
        // Goes through service.getToken without a token argument. This class stores nothing from
        // the reply; the token-sending wrappers read it only through AppConfig.
        return setSubscribeDisposable(service.getToken(Map2ToJsonBody(map)),
                callback);
    }

    // 查询银行卡信息
    public static Disposable GetBankCardInf(Map<String, String> map,
                                   DisposableObserver<CommonData> callback) {
        // Map2ToJsonBody returns null when StringUtils.getDeviceNo() is empty. In that case null
        // is what service.getBankCardInf receives as its body.
        return setSubscribeDisposable(
                service.getBankCardInf(Map2ToJsonBody(map)), callback);
    }

    public static Disposable FindNewestVersion(Map<String, String> map,
                                      DisposableObserver<CommonData> callback) {
        // Both the appVersion field and the sign input come from AppInfoUtil.getVersionName. The
        // version the server sees therefore follows the installed build, not anything in the map.
        return setSubscribeDisposable(
                service.doFindNewestVersion(Map2ToJsonBody(map)), callback);
    }

    public static Disposable GetClientPrivateKey(Map<String, Object> map,
                                        DisposableObserver<GetClientPrivateKeyBean> callback) {
        // Unlike its neighbours, this uses MapToJsonBody, so the map is sent as plain JSON with no
        // SM2 encryption and no deviceNo, reqData or sign fields. The reply is parsed as
        // GetClientPrivateKeyBean instead of CommonData.
        return setSubscribeDisposable(
                service.getClientPrivateKey(MapToJsonBody(map)), callback);
    }

    // 绑卡/鉴权
    public static Disposable BankCardAuth(Map<String, String> map,
                                 DisposableObserver<CommonData> callback) {
        // No token argument. Because setSubscribeDisposable applies observeOn(mainThread), the
        // observer's onNext, onError and onComplete run on the Android main thread and may update
        // views directly.
        return setSubscribeDisposable(
                service.bankCardAuth(Map2ToJsonBody(map)), callback);
    }

    // 获取鉴权短信验证码接口
    public static Disposable BankCardAuthSMS(Map<String, String> map,
                                    DisposableObserver<CommonData> callback) {
        // Each call builds a new body and a new Observable, so two calls produce two separate
        // requests, each reported to its own observer.
        return setSubscribeDisposable(
                service.bankCardAuthSMS(Map2ToJsonBody(map)), callback);
    }

    public static Disposable BankCardAuthCardPack(Map<String, String> map,
                                         DisposableObserver<CommonData> callback) {
        // A DisposableObserver accepts only one subscription, so pass a fresh observer each time
        // this or any other wrapper is called.
        return setSubscribeDisposable(
                service.bankCardAuthCardPack(Map2ToJsonBody(map)), callback);
    }

    public static Disposable DelUndersignCard(Map<String, String> map,
                                     DisposableObserver<CommonData> callback) {
        // An exception while building the wrapper is caught inside Map2ToJsonBody and never
        // reaches this observer. The request still goes out with the fields that were put before
        // the exception.
        return setSubscribeDisposable(
                service.delUndersignCard(Map2ToJsonBody(map)), callback);
    }

    public static Disposable EditCompanySettlementCard(Map<String, Object> map,
                                              DisposableObserver<CommonData> callback) {
        // Takes Map<String, Object> but follows the same Map2ToJsonBody path as the String-valued
        // wrappers; service.editCompanySettlementCard gets no token argument.
        return setSubscribeDisposable(
                service.editCompanySettlementCard(Map2ToJsonBody(map)), callback);
    }

    // 绑银卡
    public static Disposable addBankCard(Map<String, Object> map,
                                DisposableObserver<CommonData> callback) {
        // The first wrapper in this class that passes AppConfig.getClientToken() as the leading
        // service argument. The token is read at call time, so a token stored after login is used
        // by every later call.
        return setSubscribeDisposable(service.addBankCard(AppConfig.getClientToken(),
                Map2ToJsonBody(map)), callback);
    }

    public static Disposable deleteBankCard(Map<String, String> map,
                                   DisposableObserver<CommonData> callback) {
        // Java evaluates arguments left to right, so the token is read before the map is logged
        // and encrypted. Both values are ready before service.deleteBankCard is invoked.
        return setSubscribeDisposable(service.deleteBankCard(AppConfig.getClientToken(),
                Map2ToJsonBody(map)), callback);
    }

    public static Disposable loginBinding(Map<String, Object> map,
                                 DisposableObserver<CommonData> callback) {
        // Token-less. The Map<String, Object> body is encrypted and signed like the rest, then
        // handed to service.loginBinding.
        return setSubscribeDisposable(service.loginBinding(Map2ToJsonBody(map)), callback);
    }

    public static Disposable loginBindingCheck(Map<String, Object> map,
                                      DisposableObserver<CommonData> callback) {
        // Token-less like loginBinding. The returned Disposable is the same object as callback, so
        // either reference can be used to cancel.
        return setSubscribeDisposable(service.loginBindingCheck(Map2ToJsonBody(map)), callback);
    }

    // 修改银卡
    public static Disposable editBankCard(Map<String, Object> map,
                                 DisposableObserver<CommonData> callback) {
        // Same token-first argument order as addBankCard and deleteBankCard, here targeting
        // service.editBankCard.
        return setSubscribeDisposable(service.editBankCard(
                AppConfig.getClientToken(), Map2ToJsonBody(map)), callback);
    }

    public static Disposable QueryAccountWallet(Map<String, String> map,
                                       DisposableObserver<CommonData> callback) {
        // Token-less. The map reaches LogUtil.print under the tag LogUtils-CommonParams before it
        // is encrypted.
        return setSubscribeDisposable(
                service.queryAccountWallet(Map2ToJsonBody(map)), callback);
    }

    public static Disposable WithdrawalFeeCalculation(Map<String, String> map,
                                             DisposableObserver<CommonData> callback) {
        // No token argument. The result arrives as CommonData, so the observer must pull any
        // computed fee out of that object.
        return setSubscribeDisposable(
                service.withdrawalFeeCalculation(Map2ToJsonBody(map)), callback);
    }

    public static Disposable OpenAppUnionScanPay(Map<String, Object> map,
                                        DisposableObserver<CommonData> callback) {
        // Object-valued map and no token. QueryAppUnionScanPay further down is built the same way.
        return setSubscribeDisposable(
                service.openAppUnionScanPay(Map2ToJsonBody(map)), callback);
    }

    public static Disposable portraitAuthentication(Map<String, Object> map,
                                           DisposableObserver<CommonData> callback) {
        // The subscription runs on Schedulers.io(), but building and encrypting the body happen on
        // the caller's thread. Large map values therefore add work to the caller before the
        // request starts.
        return setSubscribeDisposable(
                service.portraitAuthentication(Map2ToJsonBody(map)), callback);
    }

    public static Disposable register(Map<String, String> map,
                             DisposableObserver<CommonData> callback) {
        // Token-less call to service.register. An empty device number turns the body into null
        // before any request is made.
        return setSubscribeDisposable(
                service.register(Map2ToJsonBody(map)), callback);
    }

    public static Disposable fileUpload(Map<String, Object> map,
                               DisposableObserver<CommonData> callback) {
        // Whatever the map holds travels inside the encrypted JSON wrapper, not as a multipart
        // body, and printParams logs it in full first.
        return setSubscribeDisposable(service.fileUpload(Map2ToJsonBody(map)),
                callback);
    }

    public static Disposable sendsms(Map<String, String> map,
                            DisposableObserver<CommonData> callback) {
        // No token argument. Sending again means calling again with a new observer, because each
        // observer can be subscribed only once.
        return setSubscribeDisposable(service.sendsms(Map2ToJsonBody(map)),
                callback);
    }

    // 查询收款二维码
    public static Disposable queryMerchantQrCode(Map<String, String> map,
                                        DisposableObserver<CommonData> callback) {
        // Passes the client token and the encrypted map to service.queryMerchantQrCode. Whatever
        // getClientToken() returns, null included, is passed to the service method unchanged.
        return setSubscribeDisposable(
                service.queryMerchantQrCode(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // 绑定二维码
    public static Disposable bindMerchantQrCode(Map<String, String> map,
                                       DisposableObserver<CommonData> callback) {
        // Token-first like queryMerchantQrCode. subscribeWith hands back the observer it was
        // given, and that object is what the caller receives.
        return setSubscribeDisposable(
                service.bindMerchantQrCode(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryLocationList(Map<String, String> map,
                                      DisposableObserver<CommonData> callback) {
        // Token plus encrypted body. The sign covers deviceNo, the encrypted reqData and the app
        // version, so the request map and the signature are tied together.
        return setSubscribeDisposable(
                service.queryLocationList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable transTotalAmount(Map<String, String> map,
                                     DisposableObserver<CommonData> callback) {
        // Token-first call to service.transTotalAmount. The totals arrive wrapped in CommonData on
        // the main thread.
        return setSubscribeDisposable(
                service.transTotalAmount(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryMerch(Map<String, String> map,
                               DisposableObserver<CommonData> callback) {
        // Passes token and encrypted map. A null map would still produce a signed wrapper, only
        // without reqData.
        return setSubscribeDisposable(
                service.queryMerch(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryProfitSumInfoHistoryByPage(Map<String, String> map,
                                                    DisposableObserver<CommonData> callback) {
        // Any paging fields sit only inside reqData. The clear wrapper fields carry device,
        // version and type data and nothing from the caller.
        return setSubscribeDisposable(
                service.queryProfitSumInfoHistoryByPage(
                        AppConfig.getClientToken(), Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryProfitDetailInfById(Map<String, String> map,
                                             DisposableObserver<CommonData> callback) {
        // This class adds no lookup key of its own, so the id must be in the caller's map, which
        // is encrypted before sending.
        return setSubscribeDisposable(
                service.queryProfitDetailInfById(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryProfitSumInfoCurrentDate(Map<String, String> map,
                                                  DisposableObserver<CommonData> callback) {
        // No date is added here; any restriction to the current date depends on the map contents
        // or on the server.
        return setSubscribeDisposable(
                service.queryProfitSumInfoCurrentDate(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryProfitDetailInfoByPage(Map<String, String> map,
                                                DisposableObserver<CommonData> callback) {
        // Same token-plus-wrapper form as queryProfitDetailInfById, aimed at
        // service.queryProfitDetailInfoByPage.
        return setSubscribeDisposable(
                service.queryProfitDetailInfoByPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable accountBalance(Map<String, String> map,
                                   DisposableObserver<CommonData> callback) {
        // Dispose the returned handle when the screen goes away; after dispose() the observer
        // receives no further callbacks.
        return setSubscribeDisposable(
                service.accountBalance(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable QueryWithdrawDepositLimit(Map<String, String> map,
                                              DisposableObserver<CommonData> callback) {
        // Sends no token, whereas getWithdrawLimit passes one; both use the encrypted wrapper.
        return setSubscribeDisposable(
                service.queryWithdrawDepositLimit(Map2ToJsonBody(map)), callback);
    }

    public static Disposable changeTelephone(Map<String, String> map,
                                    DisposableObserver<CommonData> callback) {
        // Token plus encrypted map. Any new number must be in the map, because the wrapper's
        // deviceNo field is taken from StringUtils, not from the caller.
        return setSubscribeDisposable(
                service.changeTelephone(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable resetPassword(Map<String, String> map,
                                  DisposableObserver<CommonData> callback) {
        // Sends whatever client token AppConfig holds at call time, including null if none has
        // been stored.
        return setSubscribeDisposable(
                service.resetPassword(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryTransDetailInfById(Map<String, String> map,
                                            DisposableObserver<CommonData> callback) {
        // Token-first detail lookup. The observer gets CommonData, and any error, such as a failed
        // request, arrives through onError on the main thread.
        return setSubscribeDisposable(
                service.queryTransDetailInfById(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryTransDetailInfoByPage(Map<String, String> map,
                                               DisposableObserver<CommonData> callback) {
        // Paged counterpart of queryTransDetailInfById. The page values travel in reqData
        // alongside the other map entries.
        return setSubscribeDisposable(
                service.queryTransDetailInfoByPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryTransSumInfoByCurrentDay(Map<String, String> map,
                                                  DisposableObserver<CommonData> callback) {
        // Token plus wrapper to service.queryTransSumInfoByCurrentDay; no day value is computed in
        // this class.
        return setSubscribeDisposable(
                service.queryTransSumInfoByCurrentDay(
                        AppConfig.getClientToken(), Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryTransRecordTotalAmount(Map<String, String> map,
                                                DisposableObserver<CommonData> callback) {
        // Same form as transTotalAmount but targets service.queryTransRecordTotalAmount.
        return setSubscribeDisposable(
                service.queryTransRecordTotalAmount(
                        AppConfig.getClientToken(), Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryTransRecord(Map<String, String> map,
                                     DisposableObserver<CommonData> callback) {
        // Token-first call to service.queryTransRecord with the encrypted map.
        return setSubscribeDisposable(service.queryTransRecord(AppConfig.getClientToken(),
                Map2ToJsonBody(map)), callback);
    }

    public static Disposable withdrawListPage(Map<String, String> map,
                                     DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.withdrawListPage. withdrawListTotal below uses the
        // same argument shape.
        return setSubscribeDisposable(
                service.withdrawListPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable withdrawListTotal(Map<String, String> map,
                                      DisposableObserver<CommonData> callback) {
        // Token-first call. The map is logged in plain form before being encrypted into reqData.
        return setSubscribeDisposable(
                service.withdrawListTotal(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryTransSumInfoHistoryByPage(Map<String, String> map,
                                                   DisposableObserver<CommonData> callback) {
        // History variant of queryTransSumInfoByCurrentDay, with the same token-first form.
        return setSubscribeDisposable(
                service.queryTransSumInfoHistoryByPage(
                        AppConfig.getClientToken(), Map2ToJsonBody(map)), callback);
    }

    public static Disposable terminalActivePayOrderPage(Map<String, String> map,
                                               DisposableObserver<CommonData> callback) {
        // Forwards token and wrapper to service.terminalActivePayOrderPage.
        return setSubscribeDisposable(
                service.terminalActivePayOrderPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryCashbackDetailInfById(Map<String, String> map,
                                               DisposableObserver<CommonData> callback) {
        // Token plus encrypted map. The identifier to look up comes entirely from the caller.
        return setSubscribeDisposable(
                service.queryCashbackDetailInfById(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryCashbackDetailListInfoByPage(Map<String, String> map,
                                                      DisposableObserver<CommonData> callback) {
        // Token plus encrypted map, reaching service.queryCashbackDetailListInfoByPage.
        return setSubscribeDisposable(
                service.queryCashbackDetailListInfoByPage(
                        AppConfig.getClientToken(), Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryCashbackSumInfoCurrentDate(Map<String, String> map,
                                                    DisposableObserver<CommonData> callback) {
        // Token-first call to service.queryCashbackSumInfoCurrentDate.
        return setSubscribeDisposable(
                service.queryCashbackSumInfoCurrentDate(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryCashbackSumInfoHistoryByPage(Map<String, String> map,
                                                      DisposableObserver<CommonData> callback) {
        // Token-first call. Its history and current-date variants differ only in the service
        // method called.
        return setSubscribeDisposable(
                service.queryCashbackSumInfoHistoryByPage(
                        AppConfig.getClientToken(), Map2ToJsonBody(map)), callback);
    }

    public static Disposable submitBaseInfo(Map<String, String> map,
                                   DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.submitBaseInfo. Building the body can fail silently,
        // with the exception only logged, so the observer sees only the server's answer.
        return setSubscribeDisposable(
                service.submitBaseInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable supplementCard(Map<String, Object> map,
                                   DisposableObserver<CommonData> callback) {
        // Takes Map<String, Object> and sends token plus encrypted wrapper to
        // service.supplementCard.
        return setSubscribeDisposable(
                service.supplementCard(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable querySupplementCard(Map<String, Object> map,
                                        DisposableObserver<CommonData> callback) {
        // Object-valued map with token, paired with supplementCard.
        return setSubscribeDisposable(
                service.querySupplementCard(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable singleRecycleTerminal(Map<String, String> map,
                                          DisposableObserver<CommonData> callback) {
        // Token-first call to service.singleRecycleTerminal.
        return setSubscribeDisposable(
                service.singleRecycleTerminal(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // 业务通道列表
    public static Disposable channelList(Map<String, String> map,
                                DisposableObserver<CommonData> callback) {
        // No token argument, unlike terminalModelList just below.
        return setSubscribeDisposable(service.channelList(Map2ToJsonBody(map)),
                callback);
    }

    // 终端模型列表
    public static Disposable terminalModelList(Map<String, String> map,
                                      DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.terminalModelList.
        return setSubscribeDisposable(
                service.terminalModelList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // 下级列表
    public static Disposable subAgentPage(Map<String, String> map,
                                 DisposableObserver<CommonData> callback) {
        // Token-first call whose paging and filter values live only inside reqData.
        return setSubscribeDisposable(
                service.subAgentPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // 所有银行分类列表
    public static Disposable banktype(Map<String, String> map,
                             DisposableObserver<CommonData> callback) {
        // Token-less lookup. subbank and city below are built the same way.
        return setSubscribeDisposable(service.banktype(Map2ToJsonBody(map)),
                callback);
    }

    public static Disposable subbank(Map<String, String> map,
                            DisposableObserver<CommonData> callback) {
        // Token-less call to service.subbank with the encrypted map.
        return setSubscribeDisposable(service.subbank(Map2ToJsonBody(map)),
                callback);
    }

    public static Disposable city(Map<String, String> map,
                         DisposableObserver<CommonData> callback) {
        // Token-less call to service.city.
        return setSubscribeDisposable(service.city(Map2ToJsonBody(map)),
                callback);
    }

    public static Disposable ratePolicyDetail(Map<String, String> map,
                                     DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.ratePolicyDetail.
        return setSubscribeDisposable(
                service.ratePolicyDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryMerchantList(Map<String, String> map,
                                      DisposableObserver<CommonData> callback) {
        // Token-first list call. Observer callbacks are delivered on the main thread.
        return setSubscribeDisposable(
                service.queryMerchantList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryMerchantDetail(Map<String, String> map,
                                        DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.queryMerchantDetail.
        return setSubscribeDisposable(
                service.queryMerchantDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable updatePassword(Map<String, String> map,
                                   DisposableObserver<CommonData> callback) {
        // Token-first. Any password values in the map are written to the log by printParams before
        // encryption.
        return setSubscribeDisposable(
                service.updatePassword(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // 获取机构用户信息
    public static Disposable orgUserDetail(Map<String, Object> map,
                                  DisposableObserver<CommonData> callback) {
        // Token plus Object-valued map to service.orgUserDetail.
        return setSubscribeDisposable(
                service.orgUserDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable deleteAgentExtensionCode(Map<String, String> map,
                                             DisposableObserver<CommonData> callback) {
        // Token-first call to service.deleteAgentExtensionCode with a String-valued map.
        return setSubscribeDisposable(
                service.deleteAgentExtensionCode(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable addAgentExtensionCode(Map<String, Object> map,
                                          DisposableObserver<CommonData> callback) {
        // Object-valued map with token; editAgentExtensionCode below has the same shape.
        return setSubscribeDisposable(
                service.addAgentExtensionCode(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable editAgentExtensionCode(Map<String, Object> map,
                                           DisposableObserver<CommonData> callback) {
        // Token plus encrypted wrapper to service.editAgentExtensionCode.
        return setSubscribeDisposable(
                service.editAgentExtensionCode(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable getMerchantAuthQrCodeImg(Map<String, String> map,
                                             DisposableObserver<CommonData> callback) {
        // The reply is CommonData like the others; any image content has to be read from it by the
        // observer.
        return setSubscribeDisposable(
                service.getMerchantAuthQrCodeImg(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable createQrcodeAgentExtensionCode(Map<String, String> map,
                                                   DisposableObserver<CommonData> callback) {
        // Token-first call to service.createQrcodeAgentExtensionCode.
        return setSubscribeDisposable(
                service.createQrcodeAgentExtensionCode(
                        AppConfig.getClientToken(), Map2ToJsonBody(map)), callback);
    }

    public static Disposable detailAgentExtensionCode(Map<String, String> map,
                                             DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.detailAgentExtensionCode.
        return setSubscribeDisposable(
                service.detailAgentExtensionCode(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable orgUserSetGestruePassword(Map<String, String> map,
                                              DisposableObserver<CommonData> callback) {
        // Token-first call to service.orgUserSetGestruePassword.
        return setSubscribeDisposable(
                service.orgUserSetGestruePassword(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // 手势密码的重置和设定
    public static Disposable setGestruePassword(Map<String, String> map,
                                       DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.setGestruePassword, a separate service method from
        // orgUserSetGestruePassword.
        return setSubscribeDisposable(
                service.setGestruePassword(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable orgUsersummary(Map<String, String> map,
                                   DisposableObserver<CommonData> callback) {
        // Forwards to service.summary, not a method named after this wrapper.
        return setSubscribeDisposable(
                service.summary(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable totalTransVolume(Map<String, String> map,
                                     DisposableObserver<CommonData> callback) {
        // Token-first call to service.totalTransVolume.
        return setSubscribeDisposable(
                service.totalTransVolume(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable modifyRateInfo(Map<String, Object> map,
                                   DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.modifyRateInfo. terminalModifyRateInfo is a
        // separate service method.
        return setSubscribeDisposable(
                service.modifyRateInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable allowEnterCount(Map<String, Object> map,
                                    DisposableObserver<CommonData> callback) {
        // Token plus encrypted Object-valued map to service.allowEnterCount.
        return setSubscribeDisposable(
                service.allowEnterCount(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable findAgentByParentNo(Map<String, String> map,
                                        DisposableObserver<CommonData> callback) {
        // Token-first call. The parent number must be supplied in the map.
        return setSubscribeDisposable(
                service.findAgentByParentNo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable serviceOpenListByOrgNo(Map<String, String> map,
                                           DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.serviceOpenListByOrgNo.
        return setSubscribeDisposable(
                service.serviceOpenListByOrgNo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable serviceFeePolicyselfOpenList(Map<String, String> map,
                                                 DisposableObserver<CommonData> callback) {
        // Token-first call to service.serviceFeePolicyselfOpenList.
        return setSubscribeDisposable(
                service.serviceFeePolicyselfOpenList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable orgUserselectTransProfitCount(Map<String, Object> map,
                                                  DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.orgUserselectTransProfitCount.
        return setSubscribeDisposable(
                service.orgUserselectTransProfitCount(
                        AppConfig.getClientToken(), Map2ToJsonBody(map)), callback);
    }

    public static Disposable orgUserprofitRewardBalance(Map<String, Object> map,
                                               DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.orgUserprofitRewardBalance.
        return setSubscribeDisposable(
                service.orgUserprofitRewardBalance(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable orgUsermonthDayCountList(Map<String, Object> map,
                                             DisposableObserver<CommonData> callback) {
        // Token-first call to service.orgUsermonthDayCountList.
        return setSubscribeDisposable(
                service.orgUsermonthDayCountList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable orgUseraddAgent(Map<String, Object> map,
                                    DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.orgUseraddAgent.
        return setSubscribeDisposable(
                service.orgUseraddAgent(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable orgUserregionPage(Map<String, String> map,
                                      DisposableObserver<CommonData> callback) {
        // Forwards to service.regionPage; the orgUser prefix exists only on this wrapper's name.
        return setSubscribeDisposable(
                service.regionPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable orgUseragentInfoDetail(Map<String, String> map,
                                           DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.orgUseragentInfoDetail.
        return setSubscribeDisposable(
                service.orgUseragentInfoDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable orgUseragentPage(Map<String, String> map,
                                     DisposableObserver<CommonData> callback) {
        // Forwards to service.agentPage with token and encrypted map.
        return setSubscribeDisposable(
                service.agentPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // 代理商添加银行卡
    public static Disposable orgUseraddBankCard(Map<String, String> map,
                                       DisposableObserver<CommonData> callback) {
        // Token plus String-valued map to service.orgUseraddBankCard, a separate method from
        // addBankCard.
        return setSubscribeDisposable(
                service.orgUseraddBankCard(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // 代理商修改银行卡
    public static Disposable orgUsereditBankCard(Map<String, Object> map,
                                        DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.orgUsereditBankCard.
        return setSubscribeDisposable(
                service.orgUsereditBankCard(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable orgUserbankCardFindPage(Map<String, String> map,
                                            DisposableObserver<CommonData> callback) {
        // Token-first paged call to service.orgUserbankCardFindPage.
        return setSubscribeDisposable(
                service.orgUserbankCardFindPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable tryBindTermSn(Map<String, String> map,
                                  DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.tryBindTermSn.
        return setSubscribeDisposable(
                service.tryBindTermSn(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable callbackTerminalList(Map<String, String> map,
                                         DisposableObserver<CommonData> callback) {
        // Token-first call to service.callbackTerminalList.
        return setSubscribeDisposable(
                service.callbackTerminalList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable unionMccByMicro(Map<String, String> map,
                                    DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.unionMccByMicro.
        return setSubscribeDisposable(
                service.unionMccByMicro(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable callbackTerminalBySn(Map<String, Object> map,
                                         DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.callbackTerminalBySn. The batch variant below
        // has the same shape.
        return setSubscribeDisposable(
                service.callbackTerminalBySn(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable callbackTermByBatchNo(Map<String, Object> map,
                                          DisposableObserver<CommonData> callback) {
        // Token-first call to service.callbackTermByBatchNo.
        return setSubscribeDisposable(
                service.callbackTermByBatchNo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable transferTerminalActive(Map<String, Object> map,
                                           DisposableObserver<CommonData> callback) {
        // Token plus Object-valued map to service.transferTerminalActive.
        return setSubscribeDisposable(
                service.transferTerminalActive(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable addPolicy(Map<String, Object> map,
                              DisposableObserver<CommonData> callback) {
        // Token-first call to service.addPolicy. editPolicy and findPolicyPage use the same form.
        return setSubscribeDisposable(
                service.addPolicy(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable cumulateLimitDetail(Map<String, String> map,
                                        DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.cumulateLimitDetail.
        return setSubscribeDisposable(
                service.cumulateLimitDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable loginAgency(Map<String, String> map,
                                DisposableObserver<CommonData> callback) {
        // No token argument, like LoginPost; the encrypted wrapper alone goes to
        // service.loginAgency.
        return setSubscribeDisposable(
                service.loginAgency(Map2ToJsonBody(map)), callback);
    }

    public static Disposable getServiceOrderList(Map<String, Object> map,
                                        DisposableObserver<CommonData> callback) {
        // Token-less call to service.getServiceOrderList with an Object-valued map.
        return setSubscribeDisposable(
                service.getServiceOrderList(Map2ToJsonBody(map)), callback);
    }

    public static Disposable getServiceOrderDetail(Map<String, Object> map,
                                          DisposableObserver<CommonData> callback) {
        // Token-less, matching getServiceOrderList.
        return setSubscribeDisposable(
                service.getServiceOrderDetail(Map2ToJsonBody(map)), callback);
    }


    public static Disposable getSubOrgList(Map<String, Object> map,
                                  DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.getSubOrgList.
        return setSubscribeDisposable(
                service.getSubOrgList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable certReplace(Map<String, Object> map,
                                DisposableObserver<CommonData> callback) {
        // Token-less call to service.certReplace.
        return setSubscribeDisposable(service.certReplace(Map2ToJsonBody(map)),
                callback);
    }

    public static Disposable swept(Map<String, Object> map,
                          DisposableObserver<CommonData> callback) {
        // Token-less call to service.swept with the encrypted wrapper.
        return setSubscribeDisposable(service.swept(Map2ToJsonBody(map)),
                callback);
    }

    public static Disposable accfee(Map<String, Object> map,
                           DisposableObserver<CommonData> callback) {
        // Token-less call to service.accfee.
        return setSubscribeDisposable(service.accfee(Map2ToJsonBody(map)),
                callback);
    }

    public static Disposable transQuery(Map<String, Object> map,
                               DisposableObserver<CommonData> callback) {
        // Token-less call to service.transQuery, a different service method from TransactionQuery.
        return setSubscribeDisposable(service.transQuery(Map2ToJsonBody(map)),
                callback);
    }

    public static Disposable feeQrCodMainScan(Map<String, Object> map,
                                     DisposableObserver<CommonData> callback) {
        // Token-less call to service.feeQrCodMainScan.
        return setSubscribeDisposable(
                service.feeQrCodMainScan(Map2ToJsonBody(map)), callback);
    }

    public static Disposable qrCodMainScan(Map<String, Object> map,
                                  DisposableObserver<CommonData> callback) {
        // Token-less call to service.qrCodMainScan.
        return setSubscribeDisposable(
                service.qrCodMainScan(Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryExpenseDetails(Map<String, Object> map,
                                        DisposableObserver<CommonData> callback) {
        // Token-less call to service.queryExpenseDetails.
        return setSubscribeDisposable(
                service.queryExpenseDetails(Map2ToJsonBody(map)), callback);
    }

    public static Disposable uploadImages(Map<String, Object> map,
                                 DisposableObserver<ImageLIstBean> callback) {
        // Sends the token but builds the body with MapToJsonBody, so the map goes out as plain
        // JSON without encryption or sign, and the reply is parsed as ImageLIstBean.
        return setSubscribeDisposable(
                service.uploadImages(AppConfig.getClientToken(),
                        MapToJsonBody(map)), callback);
    }

    public static Disposable queryImageList(Map<String, String> map,
                                   DisposableObserver<CommonData> callback) {
        // Token plus encrypted map, unlike uploadImages, which sends plain JSON.
        return setSubscribeDisposable(
                service.queryImageList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryModifyTerminalList(Map<String, String> map,
                                            DisposableObserver<CommonData> callback) {
        // Token-first call to service.queryModifyTerminalList.
        return setSubscribeDisposable(
                service.queryModifyTerminalList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable policyNameList(Map<String, String> map,
                                   DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.policyNameList.
        return setSubscribeDisposable(
                service.policyNameList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable transDetailInfo(Map<String, String> map,
                                    DisposableObserver<CommonData> callback) {
        // Token-first call to service.transDetailInfo; agencyTransDetailInfo is a separate method.
        return setSubscribeDisposable(
                service.transDetailInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryStatus(Map<String, Object> map,
                                DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.queryStatus.
        return setSubscribeDisposable(
                service.queryStatus(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryList(Map<String, Object> map,
                              DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.queryList.
        return setSubscribeDisposable(
                service.queryList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // OCR
    public static Disposable OCRbankcard(Map<String, String> map,
                                DisposableObserver<CommonData> callback) {
        // Forwards to service.bankcard with the token. ocrBankCardUpload is a separate, token-less
        // call.
        return setSubscribeDisposable(
                service.bankcard(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable OCRidcard(Map<String, String> map,
                              DisposableObserver<CommonData> callback) {
        // Forwards to service.idcard with token and encrypted map.
        return setSubscribeDisposable(service.idcard(AppConfig.getClientToken(),
                Map2ToJsonBody(map)), callback);
    }

    public static Disposable OCRbusinessLicense(Map<String, String> map,
                                       DisposableObserver<CommonData> callback) {
        // Forwards to service.businessLicense with token and encrypted map.
        return setSubscribeDisposable(
                service.businessLicense(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable withdrawalList(Map<String, Object> map,
                                   DisposableObserver<CommonData> callback) {
        // Token-less call to service.withdrawalList.
        return setSubscribeDisposable(service.withdrawalList(Map2ToJsonBody(map)),
                callback);
    }

    public static Disposable reportauth(Map<String, Object> map,
                               DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.reportauth.
        return setSubscribeDisposable(
                service.reportauth(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable editPolicy(Map<String, Object> map,
                               DisposableObserver<CommonData> callback) {
        // Token-first call to service.editPolicy.
        return setSubscribeDisposable(
                service.editPolicy(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable findPolicyPage(Map<String, Object> map,
                                   DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.findPolicyPage.
        return setSubscribeDisposable(
                service.findPolicyPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }


    public static Disposable subAgentEdit(Map<String, Object> map,
                                 DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.subAgentEdit.
        return setSubscribeDisposable(
                service.subAgentEdit(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // 下级注销
    public static Disposable subAgentClose(Map<String, String> map,
                                  DisposableObserver<CommonData> callback) {
        // Token plus String-valued map to service.subAgentClose.
        return setSubscribeDisposable(
                service.subAgentClose(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable terminalmodifyServiceFee(Map<String, Object> map,
                                             DisposableObserver<CommonData> callback) {
        // Token-first call to service.terminalmodifyServiceFee.
        return setSubscribeDisposable(
                service.terminalmodifyServiceFee(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // 下级开通
    public static Disposable subAgentOpen(Map<String, Object> map,
                                 DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.subAgentOpen.
        return setSubscribeDisposable(
                service.subAgentOpen(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable listOfOrg(Map<String, String> map,
                              DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.listOfOrg.
        return setSubscribeDisposable(
                service.listOfOrg(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }


    public static Disposable hkpayOpenChannel(Map<String, Object> map,
                                     DisposableObserver<CommonData> callback) {
        // Token plus Object-valued map to service.hkpayOpenChannel. The following hkpay wrappers
        // share this form.
        return setSubscribeDisposable(
                service.hkpayOpenChannel(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);

    }


    public static Disposable hkpayFetchChlSettleCards(Map<String, Object> map,
                                             DisposableObserver<CommonData> callback) {
        // Token-first call to service.hkpayFetchChlSettleCards.
        return setSubscribeDisposable(
                service.hkpayFetchChlSettleCards(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);

    }

    public static Disposable hkpayChlSettleCardsCompare(Map<String, Object> map,
                                               DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.hkpayChlSettleCardsCompare.
        return setSubscribeDisposable(
                service.hkpayChlSettleCardsCompare(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);

    }

    public static Disposable hkpayCommitChlSettleCard(Map<String, Object> map,
                                             DisposableObserver<CommonData> callback) {
        // Token-first call to service.hkpayCommitChlSettleCard.
        return setSubscribeDisposable(
                service.hkpayCommitChlSettleCard(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);

    }

    public static Disposable enterpriseAuth(Map<String, Object> map,
                                   DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.enterpriseAuth. enterpriseMerchantAuth is a
        // separate, token-less call.
        return setSubscribeDisposable(
                service.enterpriseAuth(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);

    }

    public static Disposable merchReport(Map<String, Object> map,
                                DisposableObserver<CommonData> callback) {
        // Token-first call to service.merchReport. merchatReport further down is a distinct,
        // token-less method.
        return setSubscribeDisposable(
                service.merchReport(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);

    }

    public static Disposable merchReportResubmit(Map<String, Object> map,
                                        DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.merchReportResubmit.
        return setSubscribeDisposable(
                service.merchReportResubmit(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);

    }

    public static Disposable completeImageInfo(Map<String, Object> map,
                                      DisposableObserver<CommonData> callback) {
        // Token-less call to service.completeImageInfo.
        return setSubscribeDisposable(
                service.completeImageInfo(Map2ToJsonBody(map)), callback);

    }

    public static Disposable merchAuditGetOne(Map<String, Object> map,
                                     DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.merchAuditGetOne.
        return setSubscribeDisposable(
                service.merchAuditGetOne(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);

    }

    public static Disposable merchRateDetail(Map<String, String> map,
                                    DisposableObserver<CommonData> callback) {
        // Token-first call to service.merchRateDetail with a String-valued map.
        return setSubscribeDisposable(
                service.merchRateDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable signProtocol(Map<String, Object> map,
                                 DisposableObserver<CommonData> callback) {
        // Token plus Object-valued map to service.signProtocol.
        return setSubscribeDisposable(
                service.signProtocol(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable rejectEdit(Map<String, Object> map,
                               DisposableObserver<CommonData> callback) {
        // Token-less, whereas rejectResubmit just below sends a token.
        return setSubscribeDisposable(service.rejectEdit(Map2ToJsonBody(map)),
                callback);
    }

    public static Disposable rejectResubmit(Map<String, Object> map,
                                   DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.rejectResubmit. The V1 and V2 variants use the same
        // form.
        return setSubscribeDisposable(
                service.rejectResubmit(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable merchatReport(Map<String, Object> map,
                                  DisposableObserver<CommonData> callback) {
        // Token-less call to service.merchatReport, a distinct method from merchReport.
        return setSubscribeDisposable(service.merchatReport(Map2ToJsonBody(map)),
                callback);
    }

    public static Disposable registerApply(Map<String, Object> map,
                                  DisposableObserver<CommonData> callback) {
        // Token-less call to service.registerApply.
        return setSubscribeDisposable(
                service.registerApply(Map2ToJsonBody(map)), callback);
    }

    public static Disposable applyUnAliBigActivityReport(Map<String, String> map,
                                                DisposableObserver<CommonData> callback) {
        // Token-first call with a String-valued map to service.applyUnAliBigActivityReport.
        return setSubscribeDisposable(
                service.applyUnAliBigActivityReport(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable agencyTransDetailInfo(Map<String, Object> map,
                                          DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.agencyTransDetailInfo.
        return setSubscribeDisposable(
                service.agencyTransDetailInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable ownerRateList(Map<String, Object> map,
                                  DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.ownerRateList.
        return setSubscribeDisposable(
                service.ownerRateList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable listOwnerPolicy(Map<String, Object> map,
                                    DisposableObserver<CommonData> callback) {
        // Token-first call to service.listOwnerPolicy.
        return setSubscribeDisposable(
                service.listOwnerPolicy(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable listPageByDay(Map<String, String> map,
                                  DisposableObserver<CommonData> callback) {
        // Token plus String-valued map to service.listPageByDay; listPageByMonth follows the same
        // pattern.
        return setSubscribeDisposable(
                service.listPageByDay(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable listPageByMonth(Map<String, String> map,
                                    DisposableObserver<CommonData> callback) {
        // Token-first call to service.listPageByMonth.
        return setSubscribeDisposable(
                service.listPageByMonth(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable salePageSel(Map<String, Object> map,
                                DisposableObserver<CommonData> callback) {
        // Token-less call to service.salePageSel.
        return setSubscribeDisposable(service.salePageSel(Map2ToJsonBody(map)),
                callback);
    }

    // 省
    public static Disposable province(Map<String, String> map,
                             DisposableObserver<CommonData> callback) {
        // Token-less call. country and the profession class lookups below are built the same way.
        return setSubscribeDisposable(service.province(Map2ToJsonBody(map)),
                callback);
    }

    public static Disposable country(Map<String, String> map,
                            DisposableObserver<CommonData> callback) {
        // Token-less call to service.country.
        return setSubscribeDisposable(service.country(Map2ToJsonBody(map)),
                callback);
    }

    // 大类业务
    public static Disposable professionBigclass(Map<String, String> map,
                                       DisposableObserver<CommonData> callback) {
        // Token-less call to service.professionBigclass.
        return setSubscribeDisposable(
                service.professionBigclass(Map2ToJsonBody(map)), callback);
    }

    // 子类业务
    public static Disposable professionSubclass(Map<String, String> map,
                                       DisposableObserver<CommonData> callback) {
        // Token-less call to service.professionSubclass. subclass further down is a separate
        // service method.
        return setSubscribeDisposable(
                service.professionSubclass(Map2ToJsonBody(map)), callback);
    }

    // 银行卡信息
    public static Disposable cardBin(Map<String, String> map,
                            DisposableObserver<CommonData> callback) {
        // Token-less call to service.cardBin with the encrypted wrapper.
        return setSubscribeDisposable(service.cardBin(Map2ToJsonBody(map)),
                callback);
    }


    public static Disposable microToEnterReport(Map<String, Object> map,
                                       DisposableObserver<CommonData> callback) {
        // Token plus Object-valued map to service.microToEnterReport.
        return setSubscribeDisposable(
                service.microToEnterReport(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable openAccountEasy(Map<String, Object> map,
                                    DisposableObserver<CommonData> callback) {
        // Token-first call to service.openAccountEasy. The other Easy wrappers below also send the
        // token.
        return setSubscribeDisposable(
                service.openAccountEasy(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    // 发送短信验证码
    public static Disposable sendSmsEasy(Map<String, Object> map,
                                DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.sendSmsEasy, a separate method from the token-less
        // sendsms.
        return setSubscribeDisposable(
                service.sendSmsEasy(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable genProtocolEasy(Map<String, Object> map,
                                    DisposableObserver<CommonData> callback) {
        // Token-first call to service.genProtocolEasy; genProtocol is a separate method.
        return setSubscribeDisposable(
                service.genProtocolEasy(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryAgreementStatusEasy(Map<String, Object> map,
                                             DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.queryAgreementStatusEasy.
        return setSubscribeDisposable(
                service.queryAgreementStatusEasy(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable downloadContractEasy(Map<String, Object> map,
                                         DisposableObserver<CommonData> callback) {
        // Any contract content comes back inside CommonData; this class writes nothing to storage.
        return setSubscribeDisposable(
                service.downloadContractEasy(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryReexchangeList(Map<String, String> map,
                                        DisposableObserver<CommonData> callback) {
        // Token-first call to service.queryReexchangeList.
        return setSubscribeDisposable(
                service.queryReexchangeList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable querySelfList(Map<String, String> map,
                                  DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.querySelfList.
        return setSubscribeDisposable(
                service.querySelfList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable merchantCount(Map<String, Object> map,
                                  DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.merchantCount.
        return setSubscribeDisposable(
                service.merchantCount(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryOrgAuthInfo(Map<String, String> map,
                                     DisposableObserver<CommonData> callback) {
        // Token-first call to service.queryOrgAuthInfo.
        return setSubscribeDisposable(
                service.queryOrgAuthInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable genProtocol(Map<String, Object> map,
                                DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.genProtocol.
        return setSubscribeDisposable(
                service.genProtocol(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable kdbCompanyReject(Map<String, Object> map,
                                     DisposableObserver<CommonData> callback) {
        // Token-less call to service.kdbCompanyReject.
        return setSubscribeDisposable(service.kdbCompanyReject(Map2ToJsonBody(map)),
                callback);
    }

    //  重新报送
    public static Disposable rejectResubmitV1(Map<String, Object> map,
                                     DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.rejectResubmitV1.
        return setSubscribeDisposable(
                service.rejectResubmitV1(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable openChannelV1(Map<String, Object> map,
                                  DisposableObserver<CommonData> callback) {
        // Token-first call to service.openChannelV1. openChannelV2 differs only in the service
        // method.
        return setSubscribeDisposable(
                service.openChannelV1(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable openChannelV2(Map<String, Object> map,
                                  DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.openChannelV2.
        return setSubscribeDisposable(
                service.openChannelV2(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    //  重新报送
    public static Disposable rejectResubmitV2(Map<String, Object> map,
                                     DisposableObserver<CommonData> callback) {
        // Token-first call to service.rejectResubmitV2.
        return setSubscribeDisposable(
                service.rejectResubmitV2(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable waitToWithdrawTransSummaryList(Map<String, Object> map,
                                                   DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.waitToWithdrawTransSummaryList.
        return setSubscribeDisposable(
                service.waitToWithdrawTransSummaryList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable withdrawByWalletBalance(Map<String, String> map,
                                            DisposableObserver<CommonData> callback) {
        // Token plus String-valued map to service.withdrawByWalletBalance. Each call sends a new
        // request, so a repeated tap issues a second one.
        return setSubscribeDisposable(
                service.withdrawByWalletBalance(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable withdrawBySettleBillList(Map<String, String> map,
                                             DisposableObserver<CommonData> callback) {
        // Token-first call to service.withdrawBySettleBillList.
        return setSubscribeDisposable(
                service.withdrawBySettleBillList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable walletWithdraw(Map<String, Object> map,
                                   DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.walletWithdraw.
        return setSubscribeDisposable(
                service.walletWithdraw(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }


    public static Disposable queryWithdrawBalance(Map<String, String> map,
                                         DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.queryWithdrawBalance.
        return setSubscribeDisposable(
                service.queryWithdrawBalance(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }




// 获取钱包提现明细
    public static Disposable queryWithdrawTransDetail(Map<String, String> map,
                                             DisposableObserver<CommonData> callback) {
        // Token-first call to service.queryWithdrawTransDetail.
        return setSubscribeDisposable(
                service.queryWithdrawTransDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }



//获取钱包提现明细列表
    public static Disposable queryWithdrawTransList(Map<String, String> map,
                                           DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.queryWithdrawTransList.
        return setSubscribeDisposable(
                service.queryWithdrawTransList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    /**
     * Reports into a DisposableObserver<H5Response>, not CommonData, so the reply is parsed into a
     * different bean.
     */
    public static Disposable h5auth(Map<String, String> map,
                           DisposableObserver<H5Response> callback) {

        // The map goes to service.h5auth as is. This class does not log, encrypt or sign it and
        // adds no token or device fields.
        return setSubscribeDisposable(
                service.h5auth(map), callback);
    }

    //条件查询交易总额
    public static Disposable selectTotalAmount(Map<String, Object> map,
                                      DisposableObserver<CommonData> callback) {

        // Token plus Object-valued map to service.selectTotalAmount.
        return setSubscribeDisposable(
                service.selectTotalAmount(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryIsArriveTwoFeeTime(Map<String, Object> map,
                                            DisposableObserver<CommonData> callback) {

        // Token-less call to service.queryIsArriveTwoFeeTime.
        return setSubscribeDisposable(
                service.queryIsArriveTwoFeeTime(
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable rateIsExist(Map<String, Object> map,
                                DisposableObserver<CommonData> callback) {

        // Token-first call to service.rateIsExist.
        return setSubscribeDisposable(
                service.rateIsExist(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable pageMerchantSignOrder(Map<String, String> map,
                                          DisposableObserver<CommonData> callback) {

        // Token plus String-valued map to service.pageMerchantSignOrder.
        return setSubscribeDisposable(
                service.pageMerchantSignOrder(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable channelMcc(Map<String, String> map,
                               DisposableObserver<CommonData> callback) {
        // Token-first call to service.channelMcc.
        return setSubscribeDisposable(
                service.channelMcc(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable terminalModifyRateInfo(Map<String, Object> map,
                                           DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.terminalModifyRateInfo.
        return setSubscribeDisposable(
                service.terminalModifyRateInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryMerchAbbrList(Map<String, Object> map,
                                       DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.queryMerchAbbrList.
        return setSubscribeDisposable(
                service.queryMerchAbbrList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryMerchAbbrDetail(Map<String, Object> map,
                                         DisposableObserver<CommonData> callback) {
        // Token-first call to service.queryMerchAbbrDetail.
        return setSubscribeDisposable(
                service.queryMerchAbbrDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable uptChnMerchAbbr(Map<String, Object> map,
                                    DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.uptChnMerchAbbr.
        return setSubscribeDisposable(
                service.uptChnMerchAbbr(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryMccList(Map<String, Object> map,
                                 DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.queryMccList.
        return setSubscribeDisposable(
                service.queryMccList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable agentabortTermSn(Map<String, String> map,
                                     DisposableObserver<CommonData> callback) {
        // Token-first call to service.agentabortTermSn; merchantAbortTermSn goes to a different
        // service method.
        return setSubscribeDisposable(
                service.agentabortTermSn(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable agentchangeBindTermSn(Map<String, String> map,
                                          DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.agentchangeBindTermSn.
        return setSubscribeDisposable(
                service.agentchangeBindTermSn(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable merchantAbortTermSn(Map<String, String> map,
                                        DisposableObserver<CommonData> callback) {
        // Forwards to service.abortTermSn; only this wrapper's name has the merchant prefix.
        return setSubscribeDisposable(
                service.abortTermSn(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable merchantCheckMerSelf(Map<String, String> map,
                                         DisposableObserver<CommonData> callback) {
        // Token-first call to service.merchantCheckMerSelf.
        return setSubscribeDisposable(
                service.merchantCheckMerSelf(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable merchantChangeBindTermSn(Map<String, String> map,
                                             DisposableObserver<CommonData> callback) {
        // Forwards to service.changeBindTermSn with token and encrypted map.
        return setSubscribeDisposable(
                service.changeBindTermSn(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable merchantList(Map<String, String> map,
                                 DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.merchantList.
        return setSubscribeDisposable(
                service.merchantList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable merchantCancelStatus(Map<String, String> map,
                                         DisposableObserver<CommonData> callback) {
        // Token-first call to service.merchantCancelStatus.
        return setSubscribeDisposable(
                service.merchantCancelStatus(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable terminalTransferBatchPage(Map<String, String> map,
                                              DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.terminalTransferBatchPage.
        return setSubscribeDisposable(
                service.terminalTransferBatchPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable terminalTransferPage(Map<String, String> map,
                                         DisposableObserver<CommonData> callback) {
        // Token-first call to service.terminalTransferPage.
        return setSubscribeDisposable(
                service.terminalTransferPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable agentDetail(Map<String, String> map,
                                DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.agentDetail.
        return setSubscribeDisposable(
                service.agentDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryAddDisplay(Map<String, String> map,
                                    DisposableObserver<CommonData> callback) {
        // Token-first call to service.queryAddDisplay.
        return setSubscribeDisposable(
                service.queryAddDisplay(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable chlMerchQueryWalletAmt(Map<String, String> map,
                                           DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.chlMerchQueryWalletAmt.
        return setSubscribeDisposable(
                service.chlMerchQueryWalletAmt(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable chlMerchRateInfUpdate(Map<String, Object> map,
                                          DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.chlMerchRateInfUpdate.
        return setSubscribeDisposable(
                service.chlMerchRateInfUpdate(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }


    public static Disposable getExtendCodeLink(Map<String, Object> map,
                                      DisposableObserver<CommonData> callback) {
        // Token-first call to service.getExtendCodeLink; any link arrives inside CommonData.
        return setSubscribeDisposable(
                service.getExtendCodeLink(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable addMerchNo(Map<String, String> map,
                               DisposableObserver<CommonData> callback) {
        // Sends the token, while changeMerchNo just below sends none.
        return setSubscribeDisposable(
                service.addMerchNo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable changeMerchNo(Map<String, String> map,
                                  DisposableObserver<CommonData> callback) {
        // Token-less call to service.changeMerchNo.
        return setSubscribeDisposable(
                service.changeMerchNo(Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryChnMerchList(Map<String, Object> map,
                                      DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.queryChnMerchList.
        return setSubscribeDisposable(
                service.queryChnMerchList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable chlMerchBaseInfUpdate(Map<String, Object> map,
                                          DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.chlMerchBaseInfUpdate.
        return setSubscribeDisposable(
                service.chlMerchBaseInfUpdate(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable QueryAppUnionScanPay(Map<String, Object> map,
                                         DisposableObserver<CommonData> callback) {
        // Token-less call to service.queryAppUnionScanPay, matching OpenAppUnionScanPay.
        return setSubscribeDisposable(
                service.queryAppUnionScanPay(Map2ToJsonBody(map)), callback);
    }

    public static Disposable QueryBankCard(Map<String, String> map,
                                  DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.queryBankCard.
        return setSubscribeDisposable(
                service.queryBankCard(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable announceDetails(Map<String, String> map,
                                    DisposableObserver<CommonData> callback) {
        // Forwards to service.queryAnnounceDetail; queryListAnnounce fetches the list form.
        return setSubscribeDisposable(
                service.queryAnnounceDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable branchDetail(Map<String, String> map,
                                 DisposableObserver<CommonData> callback) {
        // Token-first call to service.branchDetail.
        return setSubscribeDisposable(
                service.branchDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable businessLicenseUpdate(Map<String, Object> map,
                                          DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.businessLicenseUpdate.
        return setSubscribeDisposable(
                service.businessLicenseUpdate(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable cashbackPolicyAdd(Map<String, Object> map,
                                      DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.cashbackPolicyAdd.
        return setSubscribeDisposable(
                service.cashbackPolicyAdd(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable cashbackPolicyDetail(Map<String, String> map,
                                         DisposableObserver<CommonData> callback) {
        // String-valued map goes to service.cashbackPolicyDetail. cashbackPolicydetail, with a
        // lower-case d, is a separate service method.
        return setSubscribeDisposable(
                service.cashbackPolicyDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable cashbackPolicyEdit(Map<String, Object> map,
                                       DisposableObserver<CommonData> callback) {
        // Token-first call to service.cashbackPolicyEdit, distinct from cashbackPolicyedit.
        return setSubscribeDisposable(
                service.cashbackPolicyEdit(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable cashbackPolicyPage(Map<String, Object> map,
                                       DisposableObserver<CommonData> callback) {
        // Token plus Object-valued map to service.cashbackPolicyPage.
        return setSubscribeDisposable(
                service.cashbackPolicyPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable cashbackPolicydetail(Map<String, Object> map,
                                         DisposableObserver<CommonData> callback) {
        // Object-valued map to service.cashbackPolicydetail. Only the case of one letter and the
        // map type separate it from cashbackPolicyDetail.
        return setSubscribeDisposable(
                service.cashbackPolicydetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable cashbackPolicyedit(Map<String, Object> map,
                                       DisposableObserver<CommonData> callback) {
        // Goes to service.cashbackPolicyedit, not cashbackPolicyEdit, so check the case when
        // choosing between them.
        return setSubscribeDisposable(
                service.cashbackPolicyedit(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable cashbackRulePolicyHispage(Map<String, String> map,
                                              DisposableObserver<CommonData> callback) {
        // Token-first call to service.cashbackRulePolicyHispage.
        return setSubscribeDisposable(
                service.cashbackRulePolicyHispage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable cashbackRulePolicypage(Map<String, String> map,
                                           DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.cashbackRulePolicypage.
        return setSubscribeDisposable(
                service.cashbackRulePolicypage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable cashbackRulePolicyselfPage(Map<String, String> map,
                                               DisposableObserver<CommonData> callback) {
        // Token-first call to service.cashbackRulePolicyselfPage.
        return setSubscribeDisposable(
                service.cashbackRulePolicyselfPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable cashlist(Map<String, String> map,
                             DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.cashlist, a separate method from Cash.
        return setSubscribeDisposable(
                service.cashlist(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable changeSettleBankCard(Map<String, Object> map,
                                         DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.changeSettleBankCard.
        return setSubscribeDisposable(
                service.changeSettleBankCard(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable completeImageInfoQuery(Map<String, Object> map,
                                           DisposableObserver<CommonData> callback) {
        // Token-less call to service.completeImageInfoQuery, matching completeImageInfo.
        return setSubscribeDisposable(
                service.completeImageInfoQuery(Map2ToJsonBody(map)), callback);
    }

    public static Disposable contractGene(Map<String, Object> map,
                                 DisposableObserver<CommonData> callback) {
        // Token-less call to service.contractGene.
        return setSubscribeDisposable(
                service.contractGene(Map2ToJsonBody(map)), callback);
    }

    public static Disposable dayCountTransList(Map<String, String> map,
                                      DisposableObserver<CommonData> callback) {
        // Token-first call to service.dayCountTransList.
        return setSubscribeDisposable(
                service.dayCountTransList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable defaultSettleCard(Map<String, Object> map,
                                      DisposableObserver<CommonData> callback) {
        // Token plus Object-valued map to service.defaultSettleCard.
        return setSubscribeDisposable(
                service.defaultSettleCard(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable dlgSign(Map<String, Object> map,
                            DisposableObserver<CommonData> callback) {
        // Token-first call to service.dlgSign.
        return setSubscribeDisposable(
                service.dlgSign(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable editMerchantQrCode(Map<String, Object> map,
                                       DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.editMerchantQrCode.
        return setSubscribeDisposable(
                service.editMerchantQrCode(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable editPayMethod(Map<String, Object> map,
                                  DisposableObserver<CommonData> callback) {
        // Token-first call to service.editPayMethod; queryPayMethod reads the same kind of data.
        return setSubscribeDisposable(
                service.editPayMethod(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable enterMaterialBind(Map<String, Object> map,
                                      DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.enterMaterialBind.
        return setSubscribeDisposable(
                service.enterMaterialBind(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable enterMaterialList(Map<String, Object> map,
                                      DisposableObserver<CommonData> callback) {
        // Token-first call to service.enterMaterialList.
        return setSubscribeDisposable(
                service.enterMaterialList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable enterpriseMerchantAuth(Map<String, Object> map,
                                           DisposableObserver<CommonData> callback) {
        // Token-less, whereas enterpriseAuth sends the token.
        return setSubscribeDisposable(
                service.enterpriseMerchantAuth(Map2ToJsonBody(map)), callback);
    }

    public static Disposable existChlAuditIngRecord(Map<String, Object> map,
                                           DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.existChlAuditIngRecord.
        return setSubscribeDisposable(
                service.existChlAuditIngRecord(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable fetchInfoByTerminalSn(Map<String, String> map,
                                          DisposableObserver<CommonData> callback) {
        // Token-first call; the terminal serial must be supplied in the map.
        return setSubscribeDisposable(
                service.fetchInfoByTerminalSn(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable fetchOwnerCashPolicyInfo(Map<String, String> map,
                                             DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.fetchOwnerCashPolicyInfo.
        return setSubscribeDisposable(
                service.fetchOwnerCashPolicyInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable fetchTerminalActiveScreenCashRules(Map<String, Object> map,
                                                       DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.fetchTerminalActiveScreenCashRules.
        return setSubscribeDisposable(
                service.fetchTerminalActiveScreenCashRules(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable getBankTypeCodeList(Map<String, String> map,
                                        DisposableObserver<CommonData> callback) {
        // Token-less call to service.getBankTypeCodeList.
        return setSubscribeDisposable(
                service.getBankTypeCodeList(Map2ToJsonBody(map)), callback);
    }

    public static Disposable getDirectAgentOpenSt(Map<String, Object> map,
                                         DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.getDirectAgentOpenSt.
        return setSubscribeDisposable(
                service.getDirectAgentOpenSt(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable getMerchAudInfo(Map<String, Object> map,
                                    DisposableObserver<CommonData> callback) {
        // Token-less call to service.getMerchAudInfo.
        return setSubscribeDisposable(
                service.getMerchAudInfo(Map2ToJsonBody(map)), callback);
    }

    public static Disposable getOrgUserInfo(Map<String, Object> map,
                                   DisposableObserver<CommonData> callback) {
        // Token-first call to service.getOrgUserInfo.
        return setSubscribeDisposable(
                service.getOrgUserInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable getTerminalBaseInfoBySn(Map<String, Object> map,
                                            DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.getTerminalBaseInfoBySn.
        return setSubscribeDisposable(
                service.getTerminalBaseInfoBySn(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable getWithdrawLimit(Map<String, String> map,
                                     DisposableObserver<CommonData> callback) {
        // Forwards to service.getWithdrawRemitChannel, not a method named getWithdrawLimit.
        return setSubscribeDisposable(
                service.getWithdrawRemitChannel(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable getWithdrawTaxInfo(Map<String, String> map,
                                       DisposableObserver<CommonData> callback) {
        // Token-first call to service.getWithdrawTaxInfo.
        return setSubscribeDisposable(
                service.getWithdrawTaxInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable hkpayRejectResubmit(Map<String, Object> map,
                                        DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.hkpayRejectResubmit.
        return setSubscribeDisposable(
                service.hkpayRejectResubmit(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable hkpayResubmitUnionReport(Map<String, Object> map,
                                             DisposableObserver<CommonData> callback) {
        // Token-first call to service.hkpayResubmitUnionReport.
        return setSubscribeDisposable(
                service.hkpayResubmitUnionReport(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable legalCredentialsUpdate(Map<String, Object> map,
                                           DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.legalCredentialsUpdate.
        return setSubscribeDisposable(
                service.legalCredentialsUpdate(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable listTransLimit(Map<String, String> map,
                                   DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.listTransLimit.
        return setSubscribeDisposable(
                service.listTransLimit(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable locationInfoUpdate(Map<String, Object> map,
                                       DisposableObserver<CommonData> callback) {
        // Token-first call to service.locationInfoUpdate.
        return setSubscribeDisposable(
                service.locationInfoUpdate(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable lookAgencyProtocol(Map<String, String> map,
                                       DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.lookAgencyProtocol; signAgencyProtocol uses the same
        // form.
        return setSubscribeDisposable(
                service.lookAgencyProtocol(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable mccbigclass(Map<String, String> map,
                                DisposableObserver<CommonData> callback) {
        // Token-less call to service.mccbigclass.
        return setSubscribeDisposable(
                service.mccbigclass(Map2ToJsonBody(map)), callback);
    }

    public static Disposable merchLimitAndTransSum(Map<String, Object> map,
                                          DisposableObserver<CommonData> callback) {
        // Token-less call to service.merchLimitAndTransSum.
        return setSubscribeDisposable(
                service.merchLimitAndTransSum(Map2ToJsonBody(map)), callback);
    }

    public static Disposable merchSelectContract(Map<String, Object> map,
                                        DisposableObserver<CommonData> callback) {
        // Token-less call to service.merchSelectContract.
        return setSubscribeDisposable(
                service.merchSelectContract(Map2ToJsonBody(map)), callback);
    }

    public static Disposable merchantCancelApply(Map<String, String> map,
                                        DisposableObserver<CommonData> callback) {
        // Token plus String-valued map to service.merchantCancelApply.
        return setSubscribeDisposable(
                service.merchantCancelApply(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable merchantExpired(Map<String, Object> map,
                                    DisposableObserver<CommonData> callback) {
        // Token-less call to service.merchantExpired.
        return setSubscribeDisposable(
                service.merchantExpired(Map2ToJsonBody(map)), callback);
    }

    public static Disposable merchantRateList(Map<String, Object> map,
                                     DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.merchantRateList.
        return setSubscribeDisposable(
                service.merchantRateList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable merchantqueryTerminalActivePayOrderListBySn(Map<String, String> map,
                                                                DisposableObserver<CommonData> callback) {
        // Token-first call to service.merchantqueryTerminalActivePayOrderListBySn, separate from
        // queryTerminalActivePayOrderListBySn.
        return setSubscribeDisposable(
                service.merchantqueryTerminalActivePayOrderListBySn(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable monthCount(Map<String, String> map,
                               DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.monthCount.
        return setSubscribeDisposable(
                service.monthCount(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable monthCountTransList(Map<String, String> map,
                                        DisposableObserver<CommonData> callback) {
        // Token-first call to service.monthCountTransList.
        return setSubscribeDisposable(
                service.monthCountTransList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable monthDayCountTransList(Map<String, String> map,
                                           DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.monthDayCountTransList.
        return setSubscribeDisposable(
                service.monthDayCountTransList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable monthTransHistoryVolumeByTargetUserNo(Map<String, String> map,
                                                          DisposableObserver<CommonData> callback) {
        // Token-first call to service.monthTransHistoryVolumeByTargetUserNo.
        return setSubscribeDisposable(
                service.monthTransHistoryVolumeByTargetUserNo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable ocrBankCardUpload(Map<String, Object> map,
                                      DisposableObserver<CommonData> callback) {
        // Token-less, whereas OCRbankcard passes the token to service.bankcard.
        return setSubscribeDisposable(
                service.ocrBankCardUpload(Map2ToJsonBody(map)), callback);
    }

    public static Disposable ocrBankCardUploadexpiredDate(Map<String, Object> map,
                                                 DisposableObserver<CommonData> callback) {
        // Token-less call to service.ocrBankCardUploadexpiredDate.
        return setSubscribeDisposable(
                service.ocrBankCardUploadexpiredDate(Map2ToJsonBody(map)), callback);
    }

    public static Disposable ocrIdCardUpload(Map<String, Object> map,
                                    DisposableObserver<CommonData> callback) {
        // Token-less, whereas OCRidcard sends a token.
        return setSubscribeDisposable(
                service.ocrIdCardUpload(Map2ToJsonBody(map)), callback);
    }

    public static Disposable openChannel(Map<String, Object> map,
                                DisposableObserver<CommonData> callback) {
        // Token plus Object-valued map to service.openChannel.
        return setSubscribeDisposable(
                service.openChannel(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable openChannelSave(Map<String, Object> map,
                                    DisposableObserver<CommonData> callback) {
        // Token-first call to service.openChannelSave.
        return setSubscribeDisposable(
                service.openChannelSave(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable orgUserChangeTelephone(Map<String, String> map,
                                           DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.orgUserChangeTelephone, separate from
        // changeTelephone.
        return setSubscribeDisposable(
                service.orgUserChangeTelephone(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable orgUserMessageAnnounce(Map<String, String> map,
                                           DisposableObserver<CommonData> callback) {
        // Token-first call to service.orgUserMessageAnnounce.
        return setSubscribeDisposable(
                service.orgUserMessageAnnounce(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable orgUserReportInfList(Map<String, Object> map,
                                         DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.orgUserReportInfList.
        return setSubscribeDisposable(
                service.orgUserReportInfList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable orgUserReportTermList(Map<String, Object> map,
                                          DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.orgUserReportTermList.
        return setSubscribeDisposable(
                service.orgUserReportTermList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable orgUserResetPassword(Map<String, String> map,
                                         DisposableObserver<CommonData> callback) {
        // Token-first call to service.orgUserResetPassword; resetPassword is a separate method.
        return setSubscribeDisposable(
                service.orgUserResetPassword(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable orgUserUpdatePassword(Map<String, String> map,
                                          DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.orgUserUpdatePassword.
        return setSubscribeDisposable(
                service.orgUserUpdatePassword(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable orgUseraddBranch(Map<String, Object> map,
                                     DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.orgUseraddBranch.
        return setSubscribeDisposable(
                service.orgUseraddBranch(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable orgUserrateList(Map<String, Object> map,
                                    DisposableObserver<CommonData> callback) {
        // Token-first call to service.orgUserrateList.
        return setSubscribeDisposable(
                service.orgUserrateList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable orgUserrejectEditAgent(Map<String, Object> map,
                                           DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.orgUserrejectEditAgent.
        return setSubscribeDisposable(
                service.orgUserrejectEditAgent(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable pageBankLimit(Map<String, String> map,
                                  DisposableObserver<CommonData> callback) {
        // Token-first call to service.pageBankLimit.
        return setSubscribeDisposable(
                service.pageBankLimit(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable pageMerchant(Map<String, Object> map,
                                 DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.pageMerchant.
        return setSubscribeDisposable(
                service.pageMerchant(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable pageSnQrcode(Map<String, String> map,
                                 DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.pageSnQrcode.
        return setSubscribeDisposable(
                service.pageSnQrcode(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable payOrgList(Map<String, String> map,
                               DisposableObserver<CommonData> callback) {
        // Token-first call to service.payOrgList; signOrgList has the same form.
        return setSubscribeDisposable(
                service.payOrgList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable payToAnotherWalletFlowList(Map<String, String> map,
                                               DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.payToAnotherWalletFlowList.
        return setSubscribeDisposable(
                service.payToAnotherWalletFlowList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable portraitLegal(Map<String, Object> map,
                                  DisposableObserver<CommonData> callback) {
        // Token-less call to service.portraitLegal.
        return setSubscribeDisposable(
                service.portraitLegal(Map2ToJsonBody(map)), callback);
    }

    public static Disposable qryEnterpriseInfo(Map<String, Object> map,
                                      DisposableObserver<CommonData> callback) {
        // Token-less call to service.qryEnterpriseInfo, while submitEnterpriseInfo sends a token.
        return setSubscribeDisposable(
                service.qryEnterpriseInfo(Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryAgentExtensionCode(Map<String, String> map,
                                            DisposableObserver<CommonData> callback) {
        // Token-first call to service.queryAgentExtensionCode.
        return setSubscribeDisposable(
                service.queryAgentExtensionCode(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryChlMerchRateInf(Map<String, String> map,
                                         DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.queryChlMerchRateInf.
        return setSubscribeDisposable(
                service.queryChlMerchRateInf(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryChlMerchRateInfoPage(Map<String, Object> map,
                                              DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.queryChlMerchRateInfoPage.
        return setSubscribeDisposable(
                service.queryChlMerchRateInfoPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryChlMerchTerminalList(Map<String, String> map,
                                              DisposableObserver<CommonData> callback) {
        // Token-first call to service.queryChlMerchTerminalList.
        return setSubscribeDisposable(
                service.queryChlMerchTerminalList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryChnMerchSettleCardInfo(Map<String, Object> map,
                                                DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.queryChnMerchSettleCardInfo.
        return setSubscribeDisposable(
                service.queryChnMerchSettleCardInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryChnMerchSettleInfo(Map<String, Object> map,
                                            DisposableObserver<CommonData> callback) {
        // Token-first call to service.queryChnMerchSettleInfo.
        return setSubscribeDisposable(
                service.queryChnMerchSettleInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryListAnnounce(Map<String, String> map,
                                      DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.queryListAnnounce.
        return setSubscribeDisposable(
                service.queryListAnnounce(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryNeedInentityVertOrderList(Map<String, String> map,
                                                   DisposableObserver<CommonData> callback) {
        // Token-first call to service.queryNeedInentityVertOrderList.
        return setSubscribeDisposable(
                service.queryNeedInentityVertOrderList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryPayMethod(Map<String, String> map,
                                   DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.queryPayMethod.
        return setSubscribeDisposable(
                service.queryPayMethod(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryTerminalActivePayOrderListBySn(Map<String, String> map,
                                                        DisposableObserver<CommonData> callback) {
        // Token-first call to service.queryTerminalActivePayOrderListBySn.
        return setSubscribeDisposable(
                service.queryTerminalActivePayOrderListBySn(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryTerminalList(Map<String, String> map,
                                      DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.queryTerminalList.
        return setSubscribeDisposable(
                service.queryTerminalList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryTotalTransInfByMerchNo(Map<String, Object> map,
                                                DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.queryTotalTransInfByMerchNo.
        return setSubscribeDisposable(
                service.queryTotalTransInfByMerchNo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable queryTotalTransInfByMutiCondition(Map<String, Object> map,
                                                      DisposableObserver<CommonData> callback) {
        // Token-first call to service.queryTotalTransInfByMutiCondition.
        return setSubscribeDisposable(
                service.queryTotalTransInfByMutiCondition(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable removeBind(Map<String, Object> map,
                               DisposableObserver<CommonData> callback) {
        // Token-less call to service.removeBind.
        return setSubscribeDisposable(
                service.removeBind(Map2ToJsonBody(map)), callback);
    }

    public static Disposable selefIdleAndOneAgentTerminal(Map<String, String> map,
                                                 DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.selefIdleAndOneAgentTerminal.
        return setSubscribeDisposable(
                service.selefIdleAndOneAgentTerminal(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable selefIdleTerminal(Map<String, String> map,
                                      DisposableObserver<CommonData> callback) {
        // Token-first call to service.selefIdleTerminal.
        return setSubscribeDisposable(
                service.selefIdleTerminal(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable selfCashbackPolicyDetail(Map<String, String> map,
                                             DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.selfCashbackPolicyDetail.
        return setSubscribeDisposable(
                service.selfCashbackPolicyDetail(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable settleTimeUp(Map<String, Object> map,
                                 DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.settleTimeUp.
        return setSubscribeDisposable(
                service.settleTimeUp(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable settlementInfoAuth(Map<String, Object> map,
                                       DisposableObserver<CommonData> callback) {
        // Token-less call to service.settlementInfoAuth.
        return setSubscribeDisposable(
                service.settlementInfoAuth(Map2ToJsonBody(map)), callback);
    }

    public static Disposable signAgencyProtocol(Map<String, String> map,
                                       DisposableObserver<CommonData> callback) {
        // Token-first call to service.signAgencyProtocol.
        return setSubscribeDisposable(
                service.signAgencyProtocol(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable signContract(Map<String, Object> map,
                                 DisposableObserver<CommonData> callback) {
        // Token-less, whereas signContractEasy just below sends the token.
        return setSubscribeDisposable(
                service.signContract(Map2ToJsonBody(map)), callback);
    }

    public static Disposable signContractEasy(Map<String, Object> map,
                                     DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.signContractEasy.
        return setSubscribeDisposable(
                service.signContractEasy(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable signOrgList(Map<String, String> map,
                                DisposableObserver<CommonData> callback) {
        // Token-first call to service.signOrgList.
        return setSubscribeDisposable(
                service.signOrgList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable simFeeOpenListByOrgNo(Map<String, String> map,
                                          DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.simFeeOpenListByOrgNo.
        return setSubscribeDisposable(
                service.simFeeOpenListByOrgNo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable simFeePolicyselfOpenList(Map<String, String> map,
                                             DisposableObserver<CommonData> callback) {
        // Token-first call to service.simFeePolicyselfOpenList.
        return setSubscribeDisposable(
                service.simFeePolicyselfOpenList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable subclass(Map<String, String> map,
                             DisposableObserver<CommonData> callback) {
        // Token-less call to service.subclass, a separate method from professionSubclass.
        return setSubscribeDisposable(service.subclass(Map2ToJsonBody(map)),
                callback);
    }

    public static Disposable submitEnterpriseInfo(Map<String, Object> map,
                                         DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.submitEnterpriseInfo.
        return setSubscribeDisposable(
                service.submitEnterpriseInfo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable supportChangeSettleCard(Map<String, Object> map,
                                            DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.supportChangeSettleCard.
        return setSubscribeDisposable(
                service.supportChangeSettleCard(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable syncMerchantRatePolicy(Map<String, Object> map,
                                           DisposableObserver<CommonData> callback) {
        // Token-first call to service.syncMerchantRatePolicy.
        return setSubscribeDisposable(
                service.syncMerchantRatePolicy(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable syncPolicy(Map<String, Object> map,
                               DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.syncPolicy.
        return setSubscribeDisposable(
                service.syncPolicy(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable terminalInfoPage(Map<String, String> map,
                                     DisposableObserver<CommonData> callback) {
        // Token-first call to service.terminalInfoPage.
        return setSubscribeDisposable(
                service.terminalInfoPage(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable terminalOwnerRateList(Map<String, String> map,
                                          DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.terminalOwnerRateList.
        return setSubscribeDisposable(
                service.terminalOwnerRateList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable terminalSummary(Map<String, String> map,
                                    DisposableObserver<CommonData> callback) {
        // Token-first call to service.terminalSummary.
        return setSubscribeDisposable(
                service.terminalSummary(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable toBeOpenChannelList(Map<String, String> map,
                                        DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.toBeOpenChannelList.
        return setSubscribeDisposable(
                service.toBeOpenChannelList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable todayTransVolumeInfoByTargetUserNo(Map<String, String> map,
                                                       DisposableObserver<CommonData> callback) {
        // Token-first call to service.todayTransVolumeInfoByTargetUserNo.
        return setSubscribeDisposable(
                service.todayTransVolumeInfoByTargetUserNo(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable transactionList(Map<String, Object> map,
                                    DisposableObserver<CommonData> callback) {
        // Token-less call to service.transactionList.
        return setSubscribeDisposable(
                service.transactionList(Map2ToJsonBody(map)), callback);
    }

    public static Disposable transferTerminal(Map<String, Object> map,
                                     DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.transferTerminal.
        return setSubscribeDisposable(
                service.transferTerminal(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable upgradeApply(Map<String, Object> map,
                                 DisposableObserver<CommonData> callback) {
        // Token-less call to service.upgradeApply.
        return setSubscribeDisposable(
                service.upgradeApply(Map2ToJsonBody(map)), callback);
    }

    public static Disposable waitToWithdrawPayList(Map<String, String> map,
                                          DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.waitToWithdrawPayList.
        return setSubscribeDisposable(
                service.waitToWithdrawPayList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable withdrawDepositNew(Map<String, String> map,
                                       DisposableObserver<CommonData> callback) {
        // Token-less call to service.withdrawDepositNew, while the other withdraw wrappers nearby
        // send a token.
        return setSubscribeDisposable(
                service.withdrawDepositNew(Map2ToJsonBody(map)), callback);
    }

    public static Disposable withdrawTransSummaryList(Map<String, Object> map,
                                             DisposableObserver<CommonData> callback) {
        // Object-valued map with token to service.withdrawTransSummaryList.
        return setSubscribeDisposable(
                service.withdrawTransSummaryList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable xmeasyApplyContact(Map<String, Object> map,
                                       DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.xmeasyApplyContact.
        return setSubscribeDisposable(
                service.xmeasyApplyContact(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable xmeasyOpenChn(Map<String, Object> map,
                                  DisposableObserver<CommonData> callback) {
        // Token-first call to service.xmeasyOpenChn.
        return setSubscribeDisposable(
                service.xmeasyOpenChn(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable xmeasyRejectResubmit(Map<String, Object> map,
                                         DisposableObserver<CommonData> callback) {
        // Token plus encrypted map to service.xmeasyRejectResubmit.
        return setSubscribeDisposable(
                service.xmeasyRejectResubmit(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    public static Disposable yearMonthCountList(Map<String, String> map,
                                       DisposableObserver<CommonData> callback) {
        // Token-first call to service.yearMonthCountList.
        return setSubscribeDisposable(
                service.yearMonthCountList(AppConfig.getClientToken(),
                        Map2ToJsonBody(map)), callback);
    }

    /**
     * Uses the same scheduling as setSubscribeDisposable but returns nothing, so a caller that
     * wants to cancel must keep its own reference to callback.
     */
    public static <T> void setSubscribe(Observable<T> observable,
                                        DisposableObserver<T> callback) {
        // subscribeOn(io) starts the upstream subscription, and with it the request, on an IO
        // thread. unsubscribeOn(io) runs upstream disposal there as well. observeOn(mainThread)
        // posts onNext, onError and onComplete to the Android main looper.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Shared by every wrapper in this class. It wires the Observable to the callback with
     * IO-thread execution and main-thread delivery, and returns a handle that cancels both.
     */
    public static <T> Disposable setSubscribeDisposable(Observable<T> observable,
                                               DisposableObserver<T> callback) {
        // observeOn is the last operator before subscribing, so nothing downstream of it runs on
        // IO. Any operator inserted after observeOn would run on the main thread.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(callback);
        // subscribeWith returns the observer it was given, so returning callback is equivalent.
        // DisposableObserver implements Disposable, and dispose() cancels the upstream and stops
        // further callbacks.
        return (Disposable) callback;
    }

    /**
     * 将map转成json msgbody
     */
    public static RequestBody Map2ToJsonBody(Map<String, ? extends Object> map) {
        // Logs the caller's plain map first, even when an empty device number later leads to a
        // null return. A null map logs a fixed note instead of JSON.
        printParams(map,"LogUtils-CommonParams");
        // Read once here for the sign input. The appVersion field below calls getVersionName
        // separately, so both reflect the same installed build.
        String app_version_name = AppInfoUtil.getVersionName(App.getInstance());
        // The wrapper that actually becomes the body. In this method the caller's map is sent only
        // as encrypted reqData, never as is.
        Map<String, Object> map2 = new HashMap<String, Object>();
        // Any exception from the device lookup, encryption or signing is caught below, and the
        // wrapper built so far is still serialised and returned.
        try {
            String deviceNo = StringUtils.getDeviceNo();
            // An empty device number returns null before MapToJsonBody runs, so nothing is logged
            // under CommonParams and the service call receives a null body.
            if (StringUtils.isEmpty(deviceNo))
                return null;
            // deviceNo is also the first piece of every sign string built below.
            map2.put("deviceNo", deviceNo);// 设备号
            map2.put("appVersion", AppInfoUtil.getVersionName(App.getInstance()));// 版本号
            // osType and applicationType are fixed at "1". The literal "1" appended to each sign
            // string is a separate constant, so changing one does not change the other.
            map2.put("osType", "1"); // 操作系统
            map2.put("applicationType", "1"); // 类别
            // With no map there is no reqData, and the sign covers deviceNo, version and "1" only;
            // for example, deviceNo "D1" and version "2.0" give the sign input "D12.01".
            if (map == null) {
                map2.put("sign", SMEncrypt.sign(deviceNo
                        + app_version_name
                        + "1"));
            } else {
                // SM2Enc receives the Map itself. Its output is both sent as reqData and signed,
                // so it must be computed before the sign.
                String reqData = SMEncrypt.SM2Enc(map);
                map2.put("reqData", reqData);
                // The sign input order is deviceNo, reqData, version, "1"; for example, "D1", "AB"
                // and "2.0" produce "D1AB2.01". Reordering these pieces changes the signature.
                map2.put("sign",
                        SMEncrypt.sign(deviceNo
                                + reqData
                                + app_version_name
                                + "1"));
            }
        } catch (Exception ex) {
            // Logs only the message and falls through. If SM2Enc throws, the body carries
            // deviceNo, appVersion, osType and applicationType but no reqData or sign.
            LogUtil.error(ex.getMessage());
            ex.printStackTrace();
        }
        // MapToJsonBody logs the wrapper again under CommonParams, so each encrypted request is
        // logged twice: once plain, once as the wrapper.
        return MapToJsonBody(map2);
    }

    /**
     * Serialises a map into a JSON RequestBody after logging it under CommonParams. It is the
     * final step of both wrapper builders and is also called directly by the wrappers that send
     * plain JSON.
     */
    public static RequestBody MapToJsonBody(Map<String, Object> map) {
        printParams(map,"CommonParams");
        // enableComplexMapKeySerialization only changes maps whose keys are not strings or
        // primitives, so with String keys the output is an ordinary JSON object. A null map
        // becomes the JSON text null, and a new Gson is built on each call.
        String string_json = new GsonBuilder()
                .enableComplexMapKeySerialization().create().toJson(map);
        // The utf-8 charset in the media type makes OkHttp encode the JSON string as UTF-8 when
        // building the body.
        MediaType MEDIA_TYPE_MARKDOWN = MediaType
                .parse("application/json; charset=utf-8");
        // RequestBody.create(MediaType, String) turns the string into bytes using the media type's
        // charset.
        return RequestBody.create(MEDIA_TYPE_MARKDOWN, string_json);
    }

    /**
     * 将Object转成json msgbody
     */
    public static RequestBody ObjectToJsonBody(Object object) {
        // Converts the object to a JSON string first, so SM2Enc receives a String here rather than
        // the Map that Map2ToJsonBody passes. The object itself is never logged in plain form.
        String string_json = new GsonBuilder()
                .enableComplexMapKeySerialization().create().toJson(object);
        // A fresh wrapper built the same way as in Map2ToJsonBody, except that it has no
        // applicationType field.
        Map<String, Object> map2 = new HashMap<String, Object>();
        try {
            String deviceNo = StringUtils.getDeviceNo();
            // An empty device number returns null before any encryption, as in Map2ToJsonBody.
            if (StringUtils.isEmpty(deviceNo))
                return null;
            map2.put("deviceNo", deviceNo);// 设备号
            // Encrypts the JSON text of the object. This reqData value is also part of the sign
            // input below.
            String reqData = SMEncrypt.SM2Enc(string_json);
            map2.put("reqData", reqData);
            // osType is "1" as in the map path, but applicationType is never added, so the two
            // builders send different field sets.
            map2.put("osType", "1");
            map2.put("appVersion", AppInfoUtil.getVersionName(App.getInstance()));
            // Sign input is deviceNo + reqData + version + "1", the same order as the map path.
            // getVersionName is called again here instead of reusing the field value.
            map2.put("sign",
                    SMEncrypt.sign(deviceNo + reqData
                            + AppInfoUtil.getVersionName(App.getInstance())
                            + "1"));
        } catch (Exception e) {
            // Only prints the stack trace, without LogUtil.error. The partly filled wrapper is
            // still serialised below.
            e.printStackTrace();
        }
        // MapToJsonBody logs this wrapper under CommonParams and returns it as a JSON body.
        return MapToJsonBody(map2);
    }

    // log 打印
    private static void printParams(Map map,String tag) {
        // A null map logs a fixed note under the given tag and returns, so null-parameter calls
        // still leave a trace in the log.
        if (map == null) {
            LogUtil.print(tag, "不传参");
            return;
        }
        // Uses the same Gson settings as MapToJsonBody, so the logged text has the shape a plain
        // map would have when sent.
        Gson gson = new GsonBuilder()
                .enableComplexMapKeySerialization().create();
        String completeRegInfoParams = gson.toJson(map);
        // Writes the whole serialised map under the tag through LogUtil.print; values are not
        // masked or shortened here.
        LogUtil.print(tag, completeRegInfoParams);

    }
}
