package com.cynezo.utils;

import com.igexin.sdk.PushService;

/**
 * 个推推送服务, 交给PushManager.initialize
 */
public class MyPushService extends PushService {
}
