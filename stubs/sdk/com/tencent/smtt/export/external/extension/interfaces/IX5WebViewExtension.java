/* Stand-in for the X5 engine's extension interface (com.tencent.smtt.export), which no public registry serves. */
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension
{
	void setScrollBarFadingEnabled(boolean enabled);
}
