/*
 * Converts one character to its formatted pinyin readings. getFormattedPinyin looks the character
 * up in the PinyinDictionary singleton, then passes each reading through ToneFormatter with the
 * given output format.
 */
package app.pinyin;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;
import app.pinyin.format.PinyinOutputFormat;

public class PinyinFormatter
{
    private static String[] formatPinyinStrings(char paramChar, PinyinOutputFormat paramPinyinOutputFormat)
            throws BadHanyuPinyinOutputFormatCombination
    {
        String[] arrayOfString = lookupPinyin(paramChar);
        // Each element of the looked-up array is overwritten in place and that same array is
        // returned; a character with no entry yields null.
        if (arrayOfString != null)
            for (int i = 0; ; i++)
            {
                if (i >= arrayOfString.length)
                    return arrayOfString;
                arrayOfString[i] = ToneFormatter.applyFormat(arrayOfString[i], paramPinyinOutputFormat);
            }
        return null;
    }

    public static String[] getFormattedPinyin(char chinese, PinyinOutputFormat format)
            throws BadHanyuPinyinOutputFormatCombination
    {
        return formatPinyinStrings(chinese, format);
    }

    private static String[] lookupPinyin(char paramChar)
    {
        return PinyinDictionary.getInstance().getPinyinStrings(paramChar);
    }
}
