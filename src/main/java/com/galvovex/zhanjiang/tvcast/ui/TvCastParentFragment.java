package com.galvovex.zhanjiang.tvcast.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvovex.zhanjiang.home.ui.ColumnPlainPage;

/** A TV or radio column's page (电视/广播) (not in this source): a plain page naming the column it was opened for. */
public class TvCastParentFragment extends Fragment
{
	/**
	 * ColumnPlainPage builds the whole view from this fragment, so the container is not used and
	 * no layout is inflated here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return ColumnPlainPage.create(this);
	}
}
