/* Stand-in for the iFlytek speech SDK (com.iflytek.cloud): told once the synthesiser is set up. */
package com.iflytek.cloud;

public interface InitListener
{
	void onInit(int code);
}
