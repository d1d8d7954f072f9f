/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which the app reaches only on a phone
 * with WeChat: the request base class.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq
{
}
