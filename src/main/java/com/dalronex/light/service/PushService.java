/*
 * An empty subclass of the JPush JCommonService; all behaviour is inherited.
 */
package com.dalronex.light.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService{
}
