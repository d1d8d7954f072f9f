package com.drabetro.cloud.activities;

/** The page of a menu (extra "MenuEntity") opened from a web page; shown as ServerActivity shows it. */
public class FindNewsContainersActivity extends ServerActivity
{
}
