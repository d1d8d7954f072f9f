/*
 * Checks PinyinFormatter's readings of single characters under three output formats: tone numbers,
 * tone marks with ü, and uppercase without tones using v.
 */
package app.pinyin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import org.junit.Test;

import app.pinyin.format.PinyinOutputFormat;

public class PinyinFormatterTest {

    @Test
    public void formatsReadingsOfChineseCharacters() throws Exception {
        PinyinOutputFormat format = new PinyinOutputFormat();
        // The default format gives lowercase readings with tone numbers, both readings for a
        // character that has two, and null for a character that is not Chinese.
        assertArrayEquals(new String[]{"zhong1", "zhong4"}, PinyinFormatter.getFormattedPinyin('中', format));
        assertNull(PinyinFormatter.getFormattedPinyin('A', format));

        format.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
        format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
        // With tone marks and WITH_U_UNICODE, the tone is written over ü, as in "nǚ".
        assertArrayEquals(new String[]{"nǚ", "rǔ"}, PinyinFormatter.getFormattedPinyin('女', format));
        assertArrayEquals(new String[]{"gǒu"}, PinyinFormatter.getFormattedPinyin('狗', format));

        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        // WITH_V writes ü as v, so "nǚ" becomes "NV" once tones are dropped and uppercase is set.
        assertArrayEquals(new String[]{"NV", "RU"}, PinyinFormatter.getFormattedPinyin('女', format));
    }
}
