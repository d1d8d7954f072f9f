/*
 * Stand-in for WeChat Pay (the com.tencent.mm.opensdk payment), which cannot be had here: a payment
 * asked for is answered unpaid. Only a test may make the next payments succeed (setPaidForTest).
 */
package com.tencent.mm.opensdk;

import android.os.Handler;
import android.os.Looper;

public class WxPay
{
	public interface PayListener
	{
		void onResult(boolean paid, String tradeNo);
	}

	private static boolean paidForTest;
	private static int lastAmountFen;
	private static String lastDescription;

	/** For tests only: whether the payments asked for from now on are paid. */
	public static void setPaidForTest(boolean paid)
	{
		paidForTest = paid;
	}

	/** Asks for a payment of amountFen (1/100 yuan); the answer comes on the main thread. */
	public static void pay(int amountFen, String description, final PayListener listener)
	{
		lastAmountFen = amountFen;
		lastDescription = description;
		final boolean paid = paidForTest;
		final String tradeNo = "wx" + System.currentTimeMillis();
		new Handler(Looper.getMainLooper()).post(() -> listener.onResult(paid, paid ? tradeNo : null));
	}

	public static int getLastAmountFen()
	{
		return lastAmountFen;
	}

	public static String getLastDescription()
	{
		return lastDescription;
	}
}
