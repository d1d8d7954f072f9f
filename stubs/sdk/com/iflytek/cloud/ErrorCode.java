/* Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no public registry serves: result codes. */
package com.iflytek.cloud;

public class ErrorCode
{
	public static final int SUCCESS = 0;
	/** The device has no speech engine to synthesise with. */
	public static final int ERROR_ENGINE_NOT_SUPPORTED = 21001;
}
