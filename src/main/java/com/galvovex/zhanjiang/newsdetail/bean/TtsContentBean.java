package com.galvovex.zhanjiang.newsdetail.bean;

/** One sentence to be read aloud and the paragraph (index) it belongs to. */
public class TtsContentBean
{
	/**
	 * The paragraph index is a string, and both fields are fixed once the object is built.
	 */
	private final String index;
	private final String content;

	public TtsContentBean(String index, String content)
	{
		this.index = index;
		this.content = content;
	}

	public String getIndex() { return index; }
	public String getContent() { return content; }
}
