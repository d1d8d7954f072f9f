package com.galvovex.zhanjiang.widget;

import android.graphics.Color;

import com.galvovex.zhanjiang.ReaderApplication;
import com.luck.picture.lib.style.PictureParameterStyle;

/** The media picker's look: its title bar in the site's theme colour. */
public class PictureStyleProvider
{
	public static PictureParameterStyle getStyle()
	{
		PictureParameterStyle style = new PictureParameterStyle();
		ReaderApplication app = ReaderApplication.getInstace();
		// Falls back to black when the application or its theme colour is null. Color.parseColor
		// throws on a string it cannot read.
		style.pictureTitleBarBackgroundColor = app != null && app.themeColor != null ? Color.parseColor(app.themeColor) : Color.BLACK;
		return style;
	}
}
