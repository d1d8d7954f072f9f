package com.galvovex.zhanjiang.political.model;

/** A political question's counts: likes and comments (getPoliticalStat). */
public class PoliticalStatResponse
{
	/**
	 * Both counts stay 0 unless the answer sets them.
	 */
	public int countPraise;
	public int countDiscuss;

	public int getCountPraise()
	{
		return countPraise;
	}

	public int getCountDiscuss()
	{
		return countDiscuss;
	}
}
