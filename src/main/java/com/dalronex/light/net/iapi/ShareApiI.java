/*
 * Declares the Retrofit calls for sharing areas between users. They list the users linked through
 * my shares, remove such a link by user name, save which areas another user may reach with a role
 * per area, and read share info for one area ID. Each call returns an Observable whose request
 * runs on subscription.
 */
package com.dalronex.light.net.iapi;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.bean.share.ApiAreaRoleBean;
import com.dalronex.light.entity.share.MyShareFriendBean;
import com.dalronex.light.entity.share.ShareListBean;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Both save methods post to the same SaveShare path, naming the target user in the UserName query
 * and sending the area roles as a JSON array body. DeleteShare also identifies the member only by
 * UserName, so the user name is the key for a share link.
 */
public interface ShareApiI {

    //查询我的分享所关联的成员
    @GET("/btmesh/v1/share/GetUserLink")
    Observable<BaseBean<ArrayList<ShareListBean>>> getShareMembers();

    //删除与另外一个用户的关联
    @DELETE("/btmesh/v1/share/DeleteShare")
    Observable<BaseStringBean> deleteShareMember(@Query("UserName") String memberName);

    /**
     * 0 查看权限
     * 1 F  4 管理员权限
     * 2 P  3 公司权限
     * 3 U  2 普通用户权限
     *
     * @param userName 成员用户名
     * @param areRole  区域权限
     * @return 空
     */
    //设置对方访问自己哪些区域
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/share/SaveShare")
    Observable<BaseStringBean> setShareArea(@Query("UserName") String userName, @Body ApiAreaRoleBean[] areRole);

    /**
     * Variant of setShareArea that adds a NickName query parameter. Retrofit omits a query key
     * whose value is null, so passing a null nickName sends the same request as setShareArea.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/share/SaveShare")
    Observable<BaseStringBean> setShareArea2(@Query("UserName") String userName, @Query("NickName")String nickName, @Body ApiAreaRoleBean[] areRole);

    //检查对方哪些区域存在我的权限
    @GET("/btmesh/v1/share/{AreID}/shareInfo")
    Observable<BaseBean<ArrayList<MyShareFriendBean>>> getMessage(@Path("AreID") String areId);
}
