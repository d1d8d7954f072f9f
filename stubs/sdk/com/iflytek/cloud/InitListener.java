// Stand-in for the iFlytek speech SDK's com.iflytek.cloud.InitListener: told the engine is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
