package com.galvovex.zhanjiang.welcome.presenter;

/** A presenter that loads its columns when started. */
public interface ColumnBasePresenter
{
	/**
	 * Only marks when loading starts; how the results return is up to the implementer.
	 */
	void start();
}
