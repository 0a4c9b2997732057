/*
 * Sends area sharing requests through the friend service: each method passes its bean to one
 * endpoint, hands the result to ApiManager.addObservable and subscribes the caller's callback.
 */
package com.dalronex.light.net.capi;

import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.bean.area.ApiUnbindAreaBean;
import com.dalronex.light.bean.share.ApiShareTransferBean;
import com.dalronex.light.net.ApiManager;
import com.dalronex.light.net.BaseApiCallback;

public class FriendApi {
    /**
     * The whole transfer bean is the request; unBindArea below works the same way with its own
     * bean.
     */
    public static void transferArea(ApiShareTransferBean bean, BaseApiCallback<BaseStringBean> callBack) {
        ApiManager.addObservable(ApiManager.getFriendApiService().transferArea(bean)).subscribe(callBack);
    }

    public static void unBindArea(ApiUnbindAreaBean bean, BaseApiCallback<BaseStringBean> callBack) {
        ApiManager.addObservable(ApiManager.getFriendApiService().unBindArea(bean)).subscribe(callBack);
    }
}
