/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served by Maven Central: what a MagicIndicator shows. */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator
{
	void onPageSelected(int position);

	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
