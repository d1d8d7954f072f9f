/*
 * Stand-in for the player's render view factory (DKVideoPlayer's RenderViewFactory, imported here
 * as render): makes the view a VideoView draws its frames on. No decoder runs here, so the view is
 * a plain black surface.
 */
package render;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public abstract class RenderViewFactory
{
	public static RenderViewFactory create()
	{
		return new RenderViewFactory()
		{
			@Override
			public View createRenderView(Context context)
			{
				View view = new View(context);
				view.setBackgroundColor(Color.BLACK);
				return view;
			}
		};
	}

	public abstract View createRenderView(Context context);
}
