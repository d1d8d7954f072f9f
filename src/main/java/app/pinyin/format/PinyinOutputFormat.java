package app.pinyin.format;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * How PinyinFormatter writes a reading, with pinyin4j's option types. The defaults leave a
 * reading as the dictionary holds it: lower case, tone number, ü as "u:".
 */
public class PinyinOutputFormat
{
	/**
	 * The setters accept any combination. WITH_TONE_MARK without WITH_U_UNICODE is only rejected
	 * when ToneFormatter.applyFormat runs.
	 */
	private HanyuPinyinCaseType caseType = HanyuPinyinCaseType.LOWERCASE;
	private HanyuPinyinToneType toneType = HanyuPinyinToneType.WITH_TONE_NUMBER;
	private HanyuPinyinVCharType vCharType = HanyuPinyinVCharType.WITH_U_AND_COLON;

	public HanyuPinyinCaseType getCaseType()
	{
		return caseType;
	}

	public void setCaseType(HanyuPinyinCaseType caseType)
	{
		this.caseType = caseType;
	}

	public HanyuPinyinToneType getToneType()
	{
		return toneType;
	}

	public void setToneType(HanyuPinyinToneType toneType)
	{
		this.toneType = toneType;
	}

	public HanyuPinyinVCharType getVCharType()
	{
		return vCharType;
	}

	public void setVCharType(HanyuPinyinVCharType vCharType)
	{
		this.vCharType = vCharType;
	}
}
