package com.galvovex.zhanjiang.home.ui.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvovex.zhanjiang.home.ui.ColumnPlainPage;

/** A service categories column's page (服务分类) (not in this source): a plain page naming the column it was opened for. */
public class ServiceCategoryFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The view comes from ColumnPlainPage given this fragment; the inflater and container go
		// unused.
		return ColumnPlainPage.create(this);
	}
}
