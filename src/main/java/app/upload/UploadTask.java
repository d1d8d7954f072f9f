package app.upload;

import android.app.Activity;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.UploadSubscriber;

/**
 * Sends one picked file (a picture or a video) to the server for the signed-in member (or a
 * guest); the subscriber hears its progress and then the stored file (address, id, video id).
 */
public class UploadTask
{
	private final Activity activity;
	private final UploadFileEntity file;
	/**
	 * Passed to the server unchanged.
	 */
	private final int source;
	private final UploadSubscriber<FileEntity> subscriber;

	public UploadTask(Activity activity, UploadFileEntity file, int source, UploadSubscriber<FileEntity> subscriber)
	{
		this.activity = activity;
		this.file = file;
		this.source = source;
		this.subscriber = subscriber;
	}

	public void start()
	{
		// The member id is read when start runs. Each call to start sends the file again.
		CTMediaCloudRequest.getInstance().uploadFile(AccountUtils.getMemberId(activity), file.getType(), source, file.getPath(), FileEntity.class, subscriber);
	}
}
