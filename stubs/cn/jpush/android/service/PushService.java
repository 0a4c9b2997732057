package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

/**
 * Stand-in for JPush's PushService: the channel pushes arrive on. A start intent carrying
 * cn.jpush.android.TITLE and cn.jpush.android.MESSAGE is delivered to the app as the SDK's
 * MESSAGE_RECEIVED broadcast, unless push is stopped.
 */
public class PushService extends Service {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_MESSAGE) && !JPushInterface.isPushStopped(this)) {
            sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).setPackage(getPackageName())
                    .putExtra(EXTRA_TITLE, intent.getStringExtra(EXTRA_TITLE))
                    .putExtra(EXTRA_MESSAGE, intent.getStringExtra(EXTRA_MESSAGE)));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
