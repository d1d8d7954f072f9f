package com.galvovex.zhanjiang.home.ui.political;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvovex.zhanjiang.home.ui.ColumnPlainPage;

/** A government affairs column's page (政情) (not in this source): a plain page naming the column it was opened for. */
public class HomePoliticalFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The view comes from ColumnPlainPage given this fragment; the inflater and container go
		// unused.
		return ColumnPlainPage.create(this);
	}
}
