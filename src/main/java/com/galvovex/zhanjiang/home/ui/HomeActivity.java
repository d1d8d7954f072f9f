package com.galvovex.zhanjiang.home.ui;

import androidx.fragment.app.FragmentActivity;

/**
 * The other version's home screen, whose tabs are fragments (the ask form among them). This app
 * starts its own home; the class is here for the screens that ask whether they sit in it.
 */
public class HomeActivity extends FragmentActivity
{
}
