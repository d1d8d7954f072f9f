/*
 * A serializable bean for one question put to an official account. It carries the question and
 * account ids, the asker's id and nickname, the question, the answer and the publish time, plus a
 * flag for whether it has been answered.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;

/** One question put to an official account, with its answer when there is one. */
public class POAItemEntity implements Serializable
{
	private int faqid;
	private int accountid;
	private String accountname;
	/**
	 * A string id, unlike the int faqid and accountid.
	 */
	private String memberId;
	private String nickname;
	private String question;
	/**
	 * Nothing in this class ties answer to hasAnswer; each holds whatever it was set to.
	 */
	private String answer;
	private String published;
	/**
	 * A plain boolean field, so the getter takes the isHas form.
	 */
	private boolean hasAnswer;

	public int getFaqid() { return faqid; }
	public void setFaqid(int faqid) { this.faqid = faqid; }
	public int getAccountid() { return accountid; }
	public void setAccountid(int accountid) { this.accountid = accountid; }
	public String getAccountname() { return accountname; }
	public void setAccountname(String accountname) { this.accountname = accountname; }
	public String getMemberId() { return memberId; }
	public void setMemberId(String memberId) { this.memberId = memberId; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getQuestion() { return question; }
	public void setQuestion(String question) { this.question = question; }
	public String getAnswer() { return answer; }
	public void setAnswer(String answer) { this.answer = answer; }
	public String getPublished() { return published; }
	public void setPublished(String published) { this.published = published; }
	public boolean isHasAnswer() { return hasAnswer; }
	public void setHasAnswer(boolean hasAnswer) { this.hasAnswer = hasAnswer; }
}
