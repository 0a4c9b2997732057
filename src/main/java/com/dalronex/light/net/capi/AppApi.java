/*
 * Sends app version queries to the server; each method takes a service from ApiManager, calls one
 * endpoint, passes the result through ApiManager.addObservable and subscribes the caller's
 * callback, which is the only way a result comes back.
 */
package com.dalronex.light.net.capi;

import com.dalronex.light.base.BaseDebugBean;
import com.dalronex.light.entity.AppDebugVersionBean;
import com.dalronex.light.entity.AppVersionBean;
import com.dalronex.light.entity.BaseVersionBean;
import com.dalronex.light.net.ApiManager;
import com.dalronex.light.net.BaseApiCallback;

public class AppApi {
    /**
     * 询问当前app版本，并获取升级信息
     */
    public static void getAndroidVersion(String appname, int versioncode, int type, BaseApiCallback<BaseVersionBean<AppVersionBean>> callBack) {
        ApiManager.addObservable(ApiManager.getAppApiService().qAndroidVersion(appname, versioncode, type))
                .subscribe(callBack);
    }

    public static void getDebugVersion(String mobileType, BaseApiCallback<BaseDebugBean<AppDebugVersionBean>> callBack) {
        // Unlike getAndroidVersion, this goes through the debug service and sends two fixed
        // strings ahead of the caller's mobileType.
        ApiManager.addObservable(ApiManager.getDebugApiService().debugVersionSet("YOUR_DEBUG_API_KEY", "YOUR_DEBUG_APP_KEY", mobileType))
                .subscribe(callBack);
    }
}
