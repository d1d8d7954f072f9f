// Stand-in for the zbar library's capture screen (com.zbar.lib.CaptureActivity), which no registry
// serves: it would scan with the device's camera, which is not had here, so it only closes.
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		finish();
	}
}
