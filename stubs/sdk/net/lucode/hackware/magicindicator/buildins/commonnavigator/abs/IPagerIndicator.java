/* Stand-in for MagicIndicator's IPagerIndicator, not served by Maven Central: the mark under the selected title. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator
{
	void onPageSelected(int position);
}
