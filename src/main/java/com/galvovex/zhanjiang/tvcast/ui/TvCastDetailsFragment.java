package com.galvovex.zhanjiang.tvcast.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvovex.zhanjiang.home.ui.ColumnPlainPage;

/** A TV or radio channel's page (not in this source): a plain page naming the column it was opened for. */
public class TvCastDetailsFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The whole page is what ColumnPlainPage builds for this fragment.
		return ColumnPlainPage.create(this);
	}
}
