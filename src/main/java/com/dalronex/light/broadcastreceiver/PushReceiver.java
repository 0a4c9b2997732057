/*
 * Subclasses JPushMessageReceiver without overriding anything, so every callback keeps the base
 * class behavior.
 */
package com.dalronex.light.broadcastreceiver;

import cn.jpush.android.service.JPushMessageReceiver;

public class PushReceiver extends JPushMessageReceiver {
}
