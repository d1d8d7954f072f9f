/*
 * Posts a question form and uploads one attachment through OssServiceManager. Results go to a
 * PoliticalView and a MediaUploadListener. Each callback checks for null, so replies that arrive
 * after detachView are dropped. The context is kept for toasts.
 */
package com.galvovex.zhanjiang.interaction.presenter;

import android.content.Context;

import com.galvovex.newaircloudCommon.util.ToastUtil;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.common.OssServiceManager;
import com.galvovex.zhanjiang.core.network.service.HttpManager;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.interaction.view.PoliticalView;
import com.galvovex.zhanjiang.memberCenter.beans.Account;
import com.galvovex.zhanjiang.upload.view.MediaUploadListener;

import java.util.HashMap;

/**
 * Sends an asked question (submitPolitical, with the signed-in member's uid) and its video or
 * audio attachment; the view hears onSubmitResult, the listener the attachment's address.
 */
public class QuestionUploader
{
	private final Context context;
	private PoliticalView view;
	private MediaUploadListener listener;

	public QuestionUploader(Context context, PoliticalView view, MediaUploadListener listener)
	{
		this.context = context;
		this.view = view;
		this.listener = listener;
	}

	public void initialize()
	{
	}

	public void submit(HashMap<String, String> params)
	{
		// Copied so the caller's map is not changed; any "uid" the caller passed is overwritten.
		HashMap<String, String> form = new HashMap<>(params);
		Account account = ReaderApplication.getInstace().getAccountInfo();
		// With no signed-in account, "0" is sent as the uid.
		form.put("uid", account == null ? "0" : String.valueOf(account.getUid()));
		HttpManager.getInstance().post(HttpManager.SERVER_API + "submitPolitical", form, new DownloadCallback<String>()
		{
			@Override
			public void onStart()
			{
			}

			@Override
			public void onSuccess(String result)
			{
				if (view != null)
				{
					view.onSubmitResult(true);
				}
			}

			@Override
			public void onFail(String message)
			{
				// The toast uses the kept context, so it shows even after detachView.
				ToastUtil.show(context, message);
				if (view != null)
				{
					view.onSubmitResult(false);
				}
			}
		});
	}

	/** Sends the file at path: fileType 1 a video, 2 an audio. */
	public void uploadMedia(String path, final int fileType)
	{
		OssServiceManager.getInstance().upload(path, new DownloadCallback<String>()
		{
			@Override
			public void onStart()
			{
			}

			@Override
			public void onSuccess(String url)
			{
				if (listener != null)
				{
					// Progress is reported once, as 100, only on completion; nothing reports
					// partial progress.
					listener.onMediaUploadProgress(100, fileType);
					// Any fileType other than 1 is treated as audio.
					if (fileType == 1)
					{
						listener.onVideoUploaded(url);
					}
					else
					{
						listener.onAudioUploaded(url);
					}
				}
			}

			@Override
			public void onFail(String message)
			{
				if (listener == null)
				{
					return;
				}
				// A null address tells the listener the upload failed; no progress is reported on
				// failure.
				if (fileType == 1)
				{
					listener.onVideoUploaded(null);
				}
				else
				{
					listener.onAudioUploaded(null);
				}
			}
		});
	}

	/** The question was not sent: the reader is told, and may send it again. */
	public void onSubmitFailed()
	{
		// After detachView this does nothing.
		if (view != null)
		{
			view.showError("提交失败");
		}
	}

	/**
	 * Drops both callbacks; uploads or submits still running finish without being reported.
	 */
	public void detachView()
	{
		view = null;
		listener = null;
	}
}
