/*
 * An empty subclass of the JPush PushService; all behaviour is inherited.
 */
package com.dalronex.light.service;

public class PushMessageService extends cn.jpush.android.service.PushService {
}
