package com.dalronex.light.net.capi;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.bean.my.ApiChangeHeadBean;
import com.dalronex.light.bean.my.ApiChangePwdBean;
import com.dalronex.light.bean.my.ApiForgetPwdBean;
import com.dalronex.light.bean.my.ApiLoginBean;
import com.dalronex.light.bean.my.ApiRegisterBean;
import com.dalronex.light.entity.UserBean;
import com.dalronex.light.net.ApiManager;
import com.dalronex.light.net.BaseApiCallback;

/**
 * @action: 用户接口
 */
public class UserApi {

    /**
     * 登录
     *
     * @param apiLoginBean
     * @param apiCallback
     */
    public static void login(ApiLoginBean apiLoginBean, BaseApiCallback<BaseBean<UserBean>> apiCallback) {
        // This uses the same pattern as SystemApi: nothing is returned, and the result reaches the
        // caller only through apiCallback.
        ApiManager.addObservable(
                ApiManager.getUserApiService().login(apiLoginBean)
        ).subscribe(apiCallback);
    }

    /**
     * 注册
     *
     * @param apiRegisterBean
     * @param apiCallback
     */
    public static void register(ApiRegisterBean apiRegisterBean, BaseApiCallback<BaseStringBean> apiCallback) {
        ApiManager.addObservable(
                ApiManager.getUserApiService().register(apiRegisterBean)
        ).subscribe(apiCallback);
    }

    /**
     * 修改密码
     *
     * @param apiChangePwdBean
     * @param apiCallback
     */
    public static void changePassword(ApiChangePwdBean apiChangePwdBean, BaseApiCallback<BaseStringBean> apiCallback) {
        ApiManager.addObservable(
                ApiManager.getUserApiService().changePassword(apiChangePwdBean)
        ).subscribe(apiCallback);
    }

    /**
     * 忘记密码
     *
     * @param apiForgetPwdBean
     * @param apiCallback
     */
    public static void forgetPassword(ApiForgetPwdBean apiForgetPwdBean, BaseApiCallback<BaseStringBean> apiCallback) {
        ApiManager.addObservable(
                ApiManager.getUserApiService().forgetPassword(apiForgetPwdBean)
        ).subscribe(apiCallback);
    }

    /**
     * 发送验证码 注册/修改密码/忘记密码
     *
     * @param account
     * @param userName
     * @param type
     * @param apiCallback
     */
    public static void sendVerifyCode(String account, String userName, int type, BaseApiCallback<BaseStringBean> apiCallback) {
        // This is the three-argument overload of sendVeriCode. account, userName and type
        // are passed in that order, with no checks here.
        ApiManager.addObservable(
                ApiManager.getUserApiService().sendVeriCode(account, userName, type)
        ).subscribe(apiCallback);
    }

    /**
     * 发送验证码 注册/修改密码/忘记密码
     *
     * @param email
     * @param makeNum
     * @param apiCallback
     */
    public static void sendVeryCode(String email, int makeNum, BaseApiCallback<BaseStringBean> apiCallback) {
        // This is the two-argument overload of sendVeriCode. It shares its service method name
        // with sendVerifyCode, and the overload is chosen by argument count and types.
        ApiManager.addObservable(
                ApiManager.getUserApiService().sendVeriCode(email, makeNum)
        ).subscribe(apiCallback);
    }

    /**
     * 发送验证码
     *
     * @param email
     * @param makeNum
     * @param apiCallback
     */
    public static void sendVeryCode2(String email, int makeNum, BaseApiCallback<BaseStringBean> apiCallback) {
        // This takes the same arguments as sendVeryCode but calls the separate sendVeriCode2
        // endpoint.
        ApiManager.addObservable(
                ApiManager.getUserApiService().sendVeriCode2(email, makeNum)
        ).subscribe(apiCallback);
    }

    /**
     * 注销账号
     *
     * @param apiCallback
     */
    public static void userCancellation(String verifyCode, BaseApiCallback<BaseStringBean> apiCallback) {
        // verifyCode is the only value sent with this request.
        ApiManager.addObservable(
                ApiManager.getUserApiService().userCancellation(verifyCode)
        ).subscribe(apiCallback);
    }

    /**
     * 修改头像
     *
     * @param apiChangeHeadBean
     * @param apiCallback
     */
    public static void changeHead(ApiChangeHeadBean apiChangeHeadBean, BaseApiCallback<BaseStringBean> apiCallback) {
        ApiManager.addObservable(
                ApiManager.getUserApiService().changeHead(apiChangeHeadBean)
        ).subscribe(apiCallback);
    }

    /**
     * 判断用户是否存在
     *
     * @param email
     * @param apiCallback
     */
    public static void moveUser(String email, BaseApiCallback<BaseStringBean> apiCallback) {
        // This calls getUserNameExit with email. The outcome arrives as a BaseStringBean in
        // apiCallback.
        ApiManager.addObservable(
                ApiManager.getUserApiService().getUserNameExit(email)
        ).subscribe(apiCallback);
    }
}
