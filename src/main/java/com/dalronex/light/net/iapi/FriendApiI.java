/*
 * Declares two Retrofit calls under /btmesh/v1/share, each sending a serialized bean as its body:
 * a POST and a DELETE.
 */
package com.dalronex.light.net.iapi;

import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.bean.area.ApiUnbindAreaBean;
import com.dalronex.light.bean.share.ApiShareTransferBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FriendApiI {

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/share/transfer")
    Observable<BaseStringBean> transferArea(@Body ApiShareTransferBean bean);

    @HTTP(method = "DELETE", path = "/btmesh/v1/share/UnShare", hasBody = true)
    Observable<BaseStringBean> unBindArea(@Body ApiUnbindAreaBean bean);
}
