package com.galvovex.zhanjiang;

import android.app.Application;

/**
 * The application as the other version's screens know it. The one application object is a
 * CmsCloudApplication, which extends this class, so both versions' casts of getApplication() hold.
 */
public class ReaderApplication extends Application
{
}
