package listeners;

import com.drabetro.cloud.entities.MenuEntity;

/** Told which menu was chosen in a side menu, and its position in the list. */
public interface MenuItemListener
{
	/**
	 * The chosen entity comes with its index in the list shown.
	 */
	void onMenuSelected(MenuEntity menu, int position);
}
