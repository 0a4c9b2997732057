/*
 * Turns JPush broadcasts into in-app actions: custom messages and notification arrivals are posted
 * as BaseEvent objects on the default EventBus, and a tapped notification opens MainActivity.
 * onReceive chooses a branch by the intent's action string; a registration broadcast and any
 * unlisted action are only logged. An intent without extras is ignored, whatever its action.
 */
package com.dalronex.light.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.ui.activity.MainActivity;
import com.dalronex.light.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class LocalReceiver extends BroadcastReceiver {
    private static final String TAG = "tzz_LocalReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Every branch reads from the extras, so a broadcast with no bundle is dropped before its
        // action is checked.
        if (null != bundle) {
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.v(TAG, "[MyReceiver] 接收 Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.v(TAG, "收到的消息标题：" + bundle.getString("cn.jpush.android.TITLE"));
                LogUtils.v(TAG, "收到了自定义消息。消息内容是：" +
                        bundle.getString("cn.jpush.android.MESSAGE"));
                String title = bundle.getString("cn.jpush.android.TITLE");
                String message = bundle.getString("cn.jpush.android.MESSAGE");
                // The message body is passed on as the event object; a title other than gateway or
                // lamp has no event type, and such a message is only logged.
                BaseEvent baseEvent = new BaseEvent();
                baseEvent.setObject(message);
                // Title matching is exact and case-sensitive, so a title of "Gateway" gets no
                // event type.
                if ("gateway".equals(title))
                    baseEvent.setEventType(BaseEvent.EventType.NOTIFICATION_GROUP);
                else if ("lamp".equals(title))
                    baseEvent.setEventType(BaseEvent.EventType.NOTIFICATION_LAMP);
                if (baseEvent.getEventType() != null)
                    EventBus.getDefault().post(baseEvent);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.v(TAG, "收到了报警/故障通知！" +
                        bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
                // A notification arrival carries no payload into the event; only the
                // NOTIFICATION_MESSAGE type tells subscribers that something arrived.
                BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.NOTIFICATION_MESSAGE);
                EventBus.getDefault().post(baseEvent);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.v(TAG, "用户点击打开了通知");

                //打开自定义的Activity
                Intent i = new Intent(context, MainActivity.class);
                // The receiver's context is not an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            } else {
                LogUtils.v(TAG, "Unhandled intent - " + intent.getAction());
            }
        }
    }
}
