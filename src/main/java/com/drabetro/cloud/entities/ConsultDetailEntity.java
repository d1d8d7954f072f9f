/*
 * Carries one consult question and its answer as a mutable bean: title, content and publish time,
 * then status, answer, answer time and rating. Times stay strings exactly as set, so nothing here
 * parses them or applies a time zone.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/** One of the member's questions, with the answer and the member's rating of it (0 = not rated). */
public class ConsultDetailEntity implements Serializable
{
	private int consultid;
	private String title;
	private String content;
	private String published;
	/**
	 * status is a bare int that this class gives no meaning to, so the code reading it decides
	 * what each value stands for.
	 */
	private int status;
	private String answer;
	private String answertime;
	/**
	 * A new instance holds 0 here, which is the same value as "not rated", so an unset rating and
	 * an unrated answer look alike.
	 */
	private int satisfaction;

	public int getConsultid() { return consultid; }
	public void setConsultid(int consultid) { this.consultid = consultid; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getPublished() { return published; }
	public void setPublished(String published) { this.published = published; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public String getAnswer() { return answer; }
	public void setAnswer(String answer) { this.answer = answer; }
	public String getAnswertime() { return answertime; }
	public void setAnswertime(String answertime) { this.answertime = answertime; }
	public int getSatisfaction() { return satisfaction; }
	public void setSatisfaction(int satisfaction) { this.satisfaction = satisfaction; }
}
