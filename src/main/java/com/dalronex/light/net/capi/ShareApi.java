/*
 * Static wrappers for sharing requests sent through ApiManager.getShareApiService(). Each one
 * subscribes the caller's callback to the wrapped call, so results come only through that
 * callback.
 */
package com.dalronex.light.net.capi;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.bean.share.ApiAreaRoleBean;
import com.dalronex.light.entity.share.MyShareFriendBean;
import com.dalronex.light.entity.share.ShareListBean;
import com.dalronex.light.net.ApiManager;
import com.dalronex.light.net.BaseApiCallback;

import java.util.ArrayList;

public class ShareApi {

    public static void getMessage(String shareId, BaseApiCallback<BaseBean<ArrayList<MyShareFriendBean>>> callback) {
        ApiManager.addObservable(ApiManager.getShareApiService().getMessage(shareId)).subscribe(callback);
    }

    /**
     * Takes no arguments, so no id is sent to select whose members are listed.
     */
    public static void shareMembers(BaseApiCallback<BaseBean<ArrayList<ShareListBean>>> callback) {
        ApiManager.addObservable(ApiManager.getShareApiService().getShareMembers()).subscribe(callback);
    }

    public static void deleteShare(String id, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getShareApiService().deleteShareMember(id)).subscribe(callback);
    }

    /**
     * shareAreaRole sends one id with an array of area roles; shareAreaRole2 sends two ids with
     * the same kind of array through setShareArea2.
     */
    public static void shareAreaRole(String id, ApiAreaRoleBean[] beans, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getShareApiService().setShareArea(id, beans)).subscribe(callback);
    }

    public static void shareAreaRole2(String id, String id2, ApiAreaRoleBean[] beans, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getShareApiService().setShareArea2(id, id2, beans)).subscribe(callback);
    }
}
