package com.drabetro.cloud.activities;

/** My collections as the template-five personal centre opens them. */
public class FiveCollectsNewsActivity extends CollectsNewsActivity
{
}
