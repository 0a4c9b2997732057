package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

/**
 * Stand-in for JPush's JPushMessageReceiver: receives the SDK's callbacks (here the result of an
 * alias change, action cn.jpush.android.intent.RECEIVE_MESSAGE) and passes them to the overridable
 * method.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            onAliasOperatorResult(context, intent.getIntExtra(JPushInterface.EXTRA_SEQUENCE, 0),
                    intent.getStringExtra(JPushInterface.EXTRA_ALIAS));
        }
    }

    /** An alias was set (alias) or deleted (null) by the call with this sequence number. */
    public void onAliasOperatorResult(Context context, int sequence, String alias) {
        Log.d("JPushMessageReceiver", "alias result " + sequence + ": " + alias);
    }
}
