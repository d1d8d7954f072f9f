// Stand-in for the iFlytek speech SDK's com.iflytek.cloud.ErrorCode.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** The engine was not set up (SpeechUtility.createUtility). */
    public static final int ERROR_ENGINE_INIT_FAIL = 21003;
}
