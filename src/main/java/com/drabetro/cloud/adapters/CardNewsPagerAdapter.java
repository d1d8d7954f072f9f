package com.drabetro.cloud.adapters;

import androidx.fragment.app.FragmentManager;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;

import java.util.ArrayList;

import app.fragments.AudioCardNewsFragment;

/** The channel pages of the card template (the same feeds as the plain one; an audio channel is a local audio list). */
public class CardNewsPagerAdapter extends NewsPagerAdapter
{
	public CardNewsPagerAdapter(FragmentManager fm, ArrayList<MenuChildEntity> menuChilds, String pageSource, BaseFragment.ChangeViewByLink changeViewByLink)
	{
		super(fm, menuChilds, pageSource, changeViewByLink);
	}

	@Override
	protected BaseFragment createChannelPage(MenuChildEntity child)
	{
		// An audio channel gets the card template's audio list. Every other type gets whatever
		// page the plain adapter builds for it.
		if (TYPE_AUDIO.equals(child.getType()))
			return new AudioCardNewsFragment();
		return super.createChannelPage(child);
	}
}
