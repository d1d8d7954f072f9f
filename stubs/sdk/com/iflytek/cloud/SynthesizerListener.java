/* Stand-in for the iFlytek speech SDK (com.iflytek.cloud): events of one synthesis. */
package com.iflytek.cloud;

import android.os.Bundle;

public interface SynthesizerListener
{
	void onSpeakBegin();

	void onSpeakPaused();

	void onSpeakResumed();

	void onBufferProgress(int percent, int beginPos, int endPos, String info);

	void onCompleted(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);

	void onSpeakProgress(int percent, int beginPos, int endPos);
}
