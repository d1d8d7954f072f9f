/* Stand-in for PictureSelector's (com.github.LuckSiege) picker look: its title bar colour. */
package com.luck.picture.lib.style;

public class PictureParameterStyle
{
	public int pictureTitleBarBackgroundColor;
}
