/*
 * A single button drives a MediaRecorder writing an AAC file to the cache directory: start builds
 * and starts it, stop ends it and returns the file with its measured length. The recorder field
 * doubles as the state, non-null only while recording, and onDestroy releases it if the screen
 * closes mid-recording.
 */
package com.drabetro.cloud.broken.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.AudioEntity;
import com.wondertek.cj_yun.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Records a sound for the tip-off editor: the first tap starts (after the microphone is allowed),
 * the second stops; the recording comes back as "audio" (an AudioEntity), with the editor's
 * "mediaList" and "isFromNewsBrokeEdit" as they were handed in.
 */
public class BrokeAudioRecordActivity extends BaseFragmentActivity implements View.OnClickListener
{
	private Button button;
	private MediaRecorder recorder;
	private File file;
	private long startedAt;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_broke_audio_record);
		button = (Button) findViewById(R.id.audio_record_button);
		button.setText(R.string.audio_record_start);
		button.setOnClickListener(this);
		// An empty refused list means the microphone was allowed in the request checkPerms raised,
		// so recording starts straight away; a refusal leaves the button as it was.
		setPermissionCallback(new PermissionCallback()
		{
			@Override
			public void noPermission(List<String> permissions)
			{
				if (permissions.isEmpty())
					start();
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		if (recorder != null)
			stop();
		else if (checkPerms(new String[] { Manifest.permission.RECORD_AUDIO }))
			start();
	}

	private void start()
	{
		file = new File(getCacheDir(), "broke_" + System.currentTimeMillis() + ".aac");
		recorder = new MediaRecorder();
		// MediaRecorder needs the source, output format, encoder and output file set in this order
		// before prepare.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		recorder.setOutputFile(file.getPath());
		try
		{
			recorder.prepare();
		}
		catch (IOException e)
		{
			// On a failed prepare the recorder is dropped, so the next tap starts over from
			// scratch.
			recorder.release();
			recorder = null;
			return;
		}
		recorder.start();
		startedAt = SystemClock.elapsedRealtime();
		button.setText(R.string.audio_record_stop);
	}

	private void stop()
	{
		try
		{
			// stop throws when no valid audio was captured, for example after an immediate second
			// tap; the partial file is then deleted and the button reset.
			recorder.stop();
		}
		catch (RuntimeException e)
		{
			recorder.release();
			recorder = null;
			file.delete();
			button.setText(R.string.audio_record_start);
			return;
		}
		recorder.release();
		recorder = null;
		// Copying the incoming intent carries its extras back; clearing the component keeps only
		// the data.
		Intent result = new Intent(getIntent()).setComponent(null)
				.putExtra("audio", new AudioEntity(file.getPath(), SystemClock.elapsedRealtime() - startedAt));
		setResult(Activity.RESULT_OK, result);
		finish();
	}

	@Override
	protected void onDestroy()
	{
		if (recorder != null)
		{
			recorder.release();
			recorder = null;
		}
		super.onDestroy();
	}
}
