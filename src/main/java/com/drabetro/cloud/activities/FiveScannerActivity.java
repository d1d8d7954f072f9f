package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.entities.ScanResultEntity;
import com.example.qrcode.ScannerActivity;

import eventbus.EventBusHelper;

/** The scan screen of template five: the code read (camera or picture) goes to whoever asked (ScanResultEntity). */
public class FiveScannerActivity extends ScannerActivity
{
	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		// The title's back button closes the scan screen without posting a result.
		titleBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	@Override
	protected void onScanResult(final String result)
	{
		// The event and finish run on the UI thread, whatever thread delivers the result.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				EventBusHelper.getInstance().post(new ScanResultEntity(result));
				finish();
			}
		});
	}
}
