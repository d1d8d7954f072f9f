package com.galvovex.zhanjiang.home.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.zhanjiang.bean.Column;

/**
 * The page of a home sub-column whose screen is not in this source: it shows the name of the
 * column it was opened for (argument "theParentColumnName" or "columnName", else the "column").
 */
public class ColumnPlainPage
{
	public static View create(Fragment fragment)
	{
		// Missing arguments read as an empty bundle.
		Bundle args = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
		// "theParentColumnName" wins; "columnName" is used only when it is absent or null.
		String name = args.getString("theParentColumnName", args.getString("columnName"));
		// instanceof is false for null, so a missing or other-typed "column" is skipped.
		if (name == null && args.getSerializable("column") instanceof Column)
		{
			name = ((Column) args.getSerializable("column")).columnName;
		}
		TextView page = new TextView(fragment.getContext());
		page.setGravity(Gravity.CENTER);
		// With no name found the page is empty.
		page.setText(name == null ? "" : name);
		return page;
	}
}
