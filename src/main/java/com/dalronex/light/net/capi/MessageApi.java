/*
 * Static wrappers that send message-centre requests through ApiManager.getMessageApiService().
 * Each one wraps the call with ApiManager.addObservable and subscribes the given callback, so
 * results arrive only through that callback. Queries take a group id, a request bean, or a collect
 * id with a type and a start and end string; deletions take arrays of ids.
 */
package com.dalronex.light.net.capi;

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
import com.dalronex.light.net.ApiManager;
import com.dalronex.light.net.BaseApiCallback;

import java.util.ArrayList;

public class MessageApi {
    /**
     * Only the group id is sent, and the counts come back as one MessageCountBean.
     */
    public static void getMessageCount(String groupId, BaseApiCallback<BaseBean<MessageCountBean>> callback) {
        ApiManager.addObservable(ApiManager.getMessageApiService().getUnreadCount(groupId)).subscribe(callback);
    }

    /**
     * Alarm and fault listings take their filters in a request bean and return an ArrayList in the
     * reply.
     */
    public static void getAlarmMessage(ApiAlarmBean apiAlarmBean, BaseApiCallback<BaseBean<ArrayList<MessageAlarmBean>>> callback) {
        ApiManager.addObservable(ApiManager.getMessageApiService().getAlarmMessage(apiAlarmBean)).subscribe(callback);
    }

    public static void getFaultMessage(ApiFaultBean faultBean, BaseApiCallback<BaseBean<ArrayList<MessageFaultBean>>> callback) {
        ApiManager.addObservable(ApiManager.getMessageApiService().getFaultMessage(faultBean)).subscribe(callback);
    }

    /**
     * Removes every alarm whose id is in the array, in a single request.
     */
    public static void deleteMessageAlarms(String[] ids, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getMessageApiService().deleteMessageAlarms(ids)).subscribe(callback);
    }

    public static void deleteFaultMessage(String[] ids, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getMessageApiService().deleteMessageFaults(ids)).subscribe(callback);
    }

    /**
     * Alarm and fault edits share ApiMessageModifyBean but call separate service methods.
     */
    public static void modifyMessageAlarm(ApiMessageModifyBean bean, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getMessageApiService().modificationMessage(bean)).subscribe(callback);
    }

    public static void modifyFaultMessage(ApiMessageModifyBean bean, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getMessageApiService().modifyFaultMessage(bean)).subscribe(callback);
    }

    /**
     * The service takes collectId first and type second, the reverse of this method's parameters,
     * and getPowerData and getPowerOdmData reorder them the same way. start and end are passed as
     * strings with no format check here.
     */
    public static void getPirFlow(int type, String collectId, String start, String end, BaseApiCallback<BaseBean<ArrayList<MessagePirBean>>> callback) {
        ApiManager.addObservable(ApiManager.getMessageApiService().getPirHistory(collectId, type, start, end)).subscribe(callback);
    }

    public static void getPowerData(int type, String collectId, String start, String end, BaseApiCallback<BaseBean<ArrayList<MessagePowerBean>>> callback) {
        ApiManager.addObservable(ApiManager.getMessageApiService().getPowerHistory(collectId, type, start, end)).subscribe(callback);
    }

    public static void getPowerOdmData(int type, String collectId, String start, String end, BaseApiCallback<BaseBean<ArrayList<MessagePowerOdmBean>>> callback) {
        ApiManager.addObservable(ApiManager.getMessageApiService().getPowerOdmHistory(collectId, type, start, end)).subscribe(callback);
    }

}
