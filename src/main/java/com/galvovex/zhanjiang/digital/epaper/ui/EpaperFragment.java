package com.galvovex.zhanjiang.digital.epaper.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvovex.zhanjiang.home.ui.ColumnPlainPage;

/** The e-paper column's page (读报) (not in this source): a plain page naming the column it was opened for. */
public class EpaperFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The view is only a text of the column name from the arguments, built by ColumnPlainPage.
		return ColumnPlainPage.create(this);
	}
}
