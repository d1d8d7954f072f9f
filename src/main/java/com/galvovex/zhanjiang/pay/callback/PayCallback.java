package com.galvovex.zhanjiang.pay.callback;

/** The result of a payment: paid or not, and its trade number. */
public interface PayCallback
{
	/**
	 * Both outcomes come through this one method and are told apart by isSuccess.
	 */
	void payCallback(boolean isSuccess, String out_trade_no);
}
