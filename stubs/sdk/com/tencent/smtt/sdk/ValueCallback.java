/* Stand-in for the X5 SDK's ValueCallback (com.tencent.smtt.sdk). */
package com.tencent.smtt.sdk;

public interface ValueCallback<T>
{
	void onReceiveValue(T value);
}
