/*
 * Shows tip-off categories as centred TextView cells in a grid and tracks one selected category.
 * Selection is kept by object reference, not by position, so getSelectedPosition follows the
 * category after moveItem reorders the list the constructor was given; the listener hears of each
 * reorder after the grid has been notified.
 */
package app.broke.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.broken.entities.BrokeMenuEntity;

import java.util.List;

/** The tip-off categories as grid cells, the selected one in the theme colour; cells can be moved. */
public class BrokeMenuAdapter extends BaseAdapter
{
	public interface MenuAdapterListener
	{
		/** The order of the categories changed. */
		void onMenuChanged();
	}

	private final Activity activity;
	private final List<BrokeMenuEntity.BrokeMenuItem> menuItems;
	private BrokeMenuEntity.BrokeMenuItem selectedItem;
	private MenuAdapterListener listener;

	public BrokeMenuAdapter(Activity activity, List<BrokeMenuEntity.BrokeMenuItem> menuItems)
	{
		this.activity = activity;
		this.menuItems = menuItems;
	}

	public void setListener(MenuAdapterListener listener)
	{
		this.listener = listener;
	}

	public void setSelectedItem(BrokeMenuEntity.BrokeMenuItem selectedItem)
	{
		this.selectedItem = selectedItem;
	}

	/** Where the selected category stands now. */
	public int getSelectedPosition()
	{
		// Returns -1 when nothing is selected or the selected category is no longer in the list.
		return menuItems.indexOf(selectedItem);
	}

	public List<BrokeMenuEntity.BrokeMenuItem> getMenuItems()
	{
		return menuItems;
	}

	/** Moves the category at from to to and tells the listener. */
	public void moveItem(int from, int to)
	{
		if (from == to)
			return;
		// remove shifts later items down before add inserts, so moving 1 to 3 in [A,B,C,D] gives
		// [A,C,D] then [A,C,D,B]: B lands at index 3 of the final list.
		menuItems.add(to, menuItems.remove(from));
		notifyDataSetChanged();
		if (listener != null)
			listener.onMenuChanged();
	}

	@Override
	public int getCount()
	{
		return menuItems.size();
	}

	@Override
	public BrokeMenuEntity.BrokeMenuItem getItem(int position)
	{
		return menuItems.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(0, 24, 0, 24);
		cell.setText(getItem(position).getName());
		// Compared by reference, so only the exact object passed to setSelectedItem is
		// highlighted, not an equal copy.
		cell.setTextColor(getItem(position) == selectedItem ? ActivityUtils.getThemeColor(activity) : Color.DKGRAY);
		return cell;
	}
}
