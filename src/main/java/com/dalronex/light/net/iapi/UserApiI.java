/*
 * Declares the Retrofit endpoints for user accounts: registration, verification codes, a user-name
 * check, login, password change and reset, account removal, and avatar or nickname updates. Each
 * call returns an RxJava Observable. Only login yields a typed payload, a UserBean; every other
 * call returns a BaseStringBean status.
 */
package com.dalronex.light.net.iapi;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.bean.my.ApiChangeHeadBean;
import com.dalronex.light.bean.my.ApiChangePwdBean;
import com.dalronex.light.bean.my.ApiForgetPwdBean;
import com.dalronex.light.bean.my.ApiLoginBean;
import com.dalronex.light.bean.my.ApiRegisterBean;
import com.dalronex.light.entity.UserBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Three methods call the same oauth/digits endpoint and differ only in which query keys they send.
 * For sendVeriCode, Java picks the overload by argument count. Two arguments send Email and type;
 * three arguments send Email, username and type.
 */
public interface UserApiI {

    /**
     * 注册
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/oauth/register")
    Observable<BaseStringBean> register(@Body ApiRegisterBean apiRegisterBean);


    /**
     * 检查用户名称是否存在-- 获取验证码
     */
    @GET("/btmesh/v1/oauth/digits")
    Observable<BaseStringBean> sendVeriCode(@Query("Email") String email,@Query("type")int accountType);

    /**
     * The single argument is sent under the UserName query key, even though the parameter is named
     * email.
     */
    @GET("/btmesh/v1/share/UserIsExit")
    Observable<BaseStringBean> getUserNameExit(@Query("UserName") String email);

    /**
     * Sends the same kind of value as the two-argument sendVeriCode, but under the lowercase
     * "username" key instead of "Email".
     */
    @GET("/btmesh/v1/oauth/digits")
    Observable<BaseStringBean> sendVeriCode2(@Query("username") String email,@Query("type")int accountType);

    /**
     * 获取验证码--忘记密码
     */
    @GET("/btmesh/v1/oauth/digits")
    Observable<BaseStringBean> sendVeriCode(@Query("Email") String email,@Query("username") String userName,@Query("type")int accountType);

    /**
     * 登录
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/oauth/sign_in")
    Observable<BaseBean<UserBean>> login(@Body ApiLoginBean apiLoginBean);

    /**
     * This call and forgetPassword both post to oauth/change_code. They differ only in the body
     * class that gets serialized.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/oauth/change_code")
    Observable<BaseStringBean> changePassword(@Body ApiChangePwdBean bean);



    /**
     * 解绑账户
     */
    @DELETE("/btmesh/v1/account")
    Observable<BaseStringBean> userCancellation(@Query("VerifyCode")String code);

    /**
     * 修改头像和昵称
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT("/btmesh/v1/account/change_icon")
    Observable<BaseStringBean> changeHead(@Body ApiChangeHeadBean bean);

    /**
     * 登录界面--忘记密码
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/oauth/change_code")
    Observable<BaseStringBean> forgetPassword(@Body ApiForgetPwdBean bean);

}
