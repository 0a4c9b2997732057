/*
 * Declares the Retrofit calls for messages and history reports. Alarm and fault messages are
 * listed through posted filter beans, updated with PUT and bulk-deleted by ID. Power, energy and
 * recognizer flow history is fetched over a date range, and unread alarms are counted for a group.
 * Each call returns an Observable whose request runs on subscription, and list results are wrapped
 * as BaseBean<ArrayList<...>>.
 */
package com.dalronex.light.net.iapi;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.bean.gateway.ApiAlarmBean;
import com.dalronex.light.bean.gateway.ApiFaultBean;
import com.dalronex.light.bean.gateway.ApiMessageModifyBean;
import com.dalronex.light.entity.message.MessageAlarmBean;
import com.dalronex.light.entity.message.MessageCountBean;
import com.dalronex.light.entity.message.MessageFaultBean;
import com.dalronex.light.entity.message.MessagePirBean;
import com.dalronex.light.entity.message.MessagePowerBean;
import com.dalronex.light.entity.message.MessagePowerOdmBean;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Alarm and fault messages mirror each other: each has a POST list query, a PUT update and a
 * DELETE-many call, differing only in the alarm or fault path segment and in the bean types. The
 * three history calls share the lowercase query keys type, startdate and enddate, and pass the
 * target ID as the {ID} path segment.
 */
public interface MessageApiI {
    /**
     * Lists alarm messages by posting the filter bean as the JSON body, so the filter values
     * travel in the body rather than the URL. The result arrives as an ArrayList inside the
     * BaseBean envelope.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/lamps/alarm/GetInfoByPc")
    Observable<BaseBean<ArrayList<MessageAlarmBean>>> getAlarmMessage(@Body ApiAlarmBean apiAreaBean);

    /**
     * Fault counterpart of getAlarmMessage: it posts an ApiFaultBean to the fault GetInfo path and
     * decodes a list of MessageFaultBean.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/lamps/fault/GetInfo")
    Observable<BaseBean<ArrayList<MessageFaultBean>>> getFaultMessage(@Body ApiFaultBean apiAreaBean);

    @HTTP(method = "DELETE", path = "/btmesh/v1/lamps/alarm/DeleteMany", hasBody = true)
    Observable<BaseStringBean> deleteMessageAlarms(@Body String[] ids);

    //修改对应的单条或者多条消息为已读
    @PUT("/btmesh/v1/lamps/alarm")
    Observable<BaseStringBean> modificationMessage(@Body ApiMessageModifyBean apiMessageModifyBean);
    //修改对应的单条或者多条消息为已读
    @PUT("/btmesh/v1/lamps/fault")
    Observable<BaseStringBean> modifyFaultMessage(@Body ApiMessageModifyBean apiMessageModifyBean);



    /**
     * Same bulk-delete shape as deleteMessageAlarms, aimed at the fault path. The IDs again go in
     * the DELETE body, which the hasBody flag permits.
     */
    @HTTP(method = "DELETE", path = "/btmesh/v1/lamps/fault/DeleteMany", hasBody = true)
    Observable<BaseStringBean> deleteMessageFaults(@Body String[] ids);


    //获取用电历史
    @GET("/btmesh/v1/report/GetUsingEle/{ID}")
    Observable<BaseBean<ArrayList<MessagePowerOdmBean>>> getPowerOdmHistory(@Path("ID") String areId, @Query("type") int type, @Query("startdate") String startDate, @Query("enddate") String endDate);

    //获取能源历史
    @GET("/btmesh/v1/report/GetPowHis/{ID}")
    Observable<BaseBean<ArrayList<MessagePowerBean>>> getPowerHistory(@Path("ID") String areId, @Query("type") int type, @Query("startdate") String startDate, @Query("enddate") String endDate);

    /**
     * 识别器记录历史
     *
     * @param identifyScene
     * @param type
     * @param startTime
     * @param endTime
     */
    @GET("/btmesh/v1/report/GetFlowDate/{ID}")
    Observable<BaseBean<ArrayList<MessagePirBean>>> getPirHistory(@Path("ID") String identifyScene, @Query("type") int type, @Query("startdate") String startTime, @Query("enddate") String endTime);

    //获取未读消息数目
    @GET("/btmesh/v1/report/GetAlarmCount")
    Observable<BaseBean<MessageCountBean>> getUnreadCount(@Query("groupId") String groupId);
}
