/*
 * Declares a single Retrofit GET request, returned as an RxJava Observable of BaseStringBean.
 */
package com.dalronex.light.net.iapi;

import com.dalronex.light.base.BaseStringBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface AppNetApiI {

    @GET("/btmesh/v1/oauth/sign_test")
    Observable<BaseStringBean> getNetState();
}
