/*
 * Carries one political question as the list and search screens read it. fastjson builds instances
 * from JSON by matching its keys to the property names, and Serializable lets an instance travel
 * in a Bundle or Intent. The accessors only store and return the fields, without checks or
 * conversion.
 */
package com.galvovex.zhanjiang.political.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.Serializable;
import java.util.List;

/**
 * One political question as the lists show it. currentStatus: 0 waiting, 1 not passed, 2-4
 * accepted, 5 answered (evaluation 0) or evaluated, 6 submitted.
 */
public class PoliticalListchildBean implements Serializable
{
	/**
	 * Server id of the question; the list screens send the last shown one as lastFileID to ask for
	 * the next page.
	 */
	private int fileID;
	private String title;
	private String content;
	/**
	 * The four times are kept as the text the server sends, and nothing here parses or checks
	 * them.
	 */
	private String createTime;
	private String acceptTime;
	private String answerTime;
	private String evaluateTime;
	/**
	 * Only meaningful with currentStatus 5, where 0 marks an answered question that has not been
	 * evaluated yet.
	 */
	private int evaluation;
	private int currentStatus;
	private String askTo;
	private String region;

	/** The questions of a list answer; null when the answer holds no list or can't be read. */
	public static List<PoliticalListchildBean> arrayPoliticalListchildBeanFromData(String str)
	{
		try
		{
			// Malformed text makes parseArray throw JSONException, which becomes null below.
			// Callers treat null as a failed load and a non-null empty list as an empty page.
			return JSON.parseArray(str, PoliticalListchildBean.class);
		}
		catch (JSONException e)
		{
			return null;
		}
	}

	public int getFileID()
	{
		return fileID;
	}

	public void setFileID(int fileID)
	{
		this.fileID = fileID;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	public String getAcceptTime()
	{
		return acceptTime;
	}

	public void setAcceptTime(String acceptTime)
	{
		this.acceptTime = acceptTime;
	}

	public String getAnswerTime()
	{
		return answerTime;
	}

	public void setAnswerTime(String answerTime)
	{
		this.answerTime = answerTime;
	}

	public String getEvaluateTime()
	{
		return evaluateTime;
	}

	public void setEvaluateTime(String evaluateTime)
	{
		this.evaluateTime = evaluateTime;
	}

	public int getEvaluation()
	{
		return evaluation;
	}

	public void setEvaluation(int evaluation)
	{
		this.evaluation = evaluation;
	}

	public int getCurrentStatus()
	{
		return currentStatus;
	}

	public void setCurrentStatus(int currentStatus)
	{
		this.currentStatus = currentStatus;
	}

	public String getAskTo()
	{
		return askTo;
	}

	public void setAskTo(String askTo)
	{
		this.askTo = askTo;
	}

	public String getRegion()
	{
		return region;
	}

	public void setRegion(String region)
	{
		this.region = region;
	}
}
