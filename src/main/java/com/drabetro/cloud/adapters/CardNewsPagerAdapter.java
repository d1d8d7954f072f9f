package com.drabetro.cloud.adapters;

import androidx.fragment.app.FragmentManager;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;

import java.util.ArrayList;

/** The channel pages of the card template (the same feeds as the plain one). */
public class CardNewsPagerAdapter extends NewsPagerAdapter
{
	public CardNewsPagerAdapter(FragmentManager fm, ArrayList<MenuChildEntity> menuChilds, String pageSource, BaseFragment.ChangeViewByLink changeViewByLink)
	{
		super(fm, menuChilds, pageSource, changeViewByLink);
	}
}
