// Stand-in for the scanner's camera driver (package camera, zxing's CameraManager as the app
// carries it): the camera is a device not had here, so the driver only keeps its state (open,
// previewing, torch) and the scan frame it was configured with; no preview frames come.
package camera;

import android.content.Context;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraManager
{
	private final Context context;
	private boolean open;
	private boolean torch;
	private Rect framingRect;

	public CameraManager(Context context)
	{
		this.context = context;
	}

	/** The scan frame's size and distance from the top in pixels; -1 keeps a centred 240dp square. */
	public void configure(int width, int height, int topPadding)
	{
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int side = (int) (240 * context.getResources().getDisplayMetrics().density);
		int w = width > 0 ? width : side;
		int h = height > 0 ? height : side;
		int top = topPadding > 0 ? topPadding : side / 2;
		framingRect = new Rect((screenWidth - w) / 2, top, (screenWidth + w) / 2, top + h);
	}

	public Rect getFramingRect()
	{
		return framingRect;
	}

	public boolean isOpen()
	{
		return open;
	}

	public void openDriver(SurfaceHolder holder) throws IOException
	{
		open = true;
	}

	/**
	 * Does nothing here; zxing's driver stops the camera preview.
	 */
	public void stopPreview()
	{
	}

	public void closeDriver()
	{
		open = false;
		torch = false;
	}

	public void setTorch(boolean on)
	{
		torch = open && on;
	}

	public boolean isTorchOn()
	{
		return torch;
	}
}
