package com.drabetro.cloud.consult.entity;

/** Posted after a question is sent; result is the consult tab to select. */
public class SubmitConsultResult
{
	private int result;

	public SubmitConsultResult(int result)
	{
		// ConsultEditTabActivity posts 0.
		this.result = result;
	}

	public int getResult() { return result; }
}
