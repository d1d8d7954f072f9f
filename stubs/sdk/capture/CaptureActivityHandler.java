// Stand-in for the scanner's preview decoding handler (package capture, zxing's
// CaptureActivityHandler as the app carries it): it would decode the camera's preview frames,
// which no device gives here, so it decodes nothing and only quits.
package capture;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;

import camera.CameraManager;

public class CaptureActivityHandler extends Handler
{
	public CaptureActivityHandler(Activity activity, Collection<BarcodeFormat> decodeFormats, String characterSet, CameraManager cameraManager)
	{
		super(Looper.getMainLooper());
	}

	/**
	 * Only drops queued messages; zxing's also stops preview and decoding.
	 */
	public void quitSynchronously()
	{
		removeCallbacksAndMessages(null);
	}
}
