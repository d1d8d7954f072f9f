/*
 * Subclasses the Getui SDK's PushService unchanged, inheriting all its behavior.
 */
package com.galvovex.zhanjiang.push;

import com.igexin.sdk.PushService;

public class GeTuiPushService extends PushService {
}
