package app.pinyin;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import app.pinyin.format.PinyinOutputFormat;

/**
 * Rewrites one dictionary reading (tone number last, ü written "u:") in the requested format.
 */
class ToneFormatter
{
    private static final String VOWELS = "aeiouv";
    /** Five forms per vowel, in VOWELS order: tones 1 to 4, then the neutral tone 5. */
    private static final String MARKED = "āáǎàa" + "ēéěèe" + "īíǐìi" + "ōóǒòo" + "ūúǔùu" + "ǖǘǚǜü";

    static String applyFormat(String pinyin, PinyinOutputFormat format)
            throws BadHanyuPinyinOutputFormatCombination
    {
        HanyuPinyinToneType toneType = format.getToneType();
        HanyuPinyinVCharType vCharType = format.getVCharType();
        // A tone mark can only sit on a real ü, not on "v" or "u:".
        if (toneType == HanyuPinyinToneType.WITH_TONE_MARK && vCharType != HanyuPinyinVCharType.WITH_U_UNICODE)
        {
            throw new BadHanyuPinyinOutputFormatCombination("tone marks need WITH_U_UNICODE");
        }
        if (toneType == HanyuPinyinToneType.WITHOUT_TONE)
        {
            // Drops the tone digit, e.g. "zhong1" gives "zhong".
            pinyin = pinyin.replaceAll("[1-5]", "");
        }
        else if (toneType == HanyuPinyinToneType.WITH_TONE_MARK)
        {
            // "u:" becomes "v" first, so ü is one letter for markTone. For example, "lu:4" gives
            // "lǜ".
            pinyin = markTone(pinyin.replace("u:", "v"));
        }
        // After marking no "u:" remains, so these replacements only affect readings still written
        // with tone numbers or without tones.
        if (vCharType == HanyuPinyinVCharType.WITH_V)
        {
            pinyin = pinyin.replace("u:", "v");
        }
        else if (vCharType == HanyuPinyinVCharType.WITH_U_UNICODE)
        {
            pinyin = pinyin.replace("u:", "ü");
        }
        if (format.getCaseType() == HanyuPinyinCaseType.UPPERCASE)
        {
            // Done last, so marked vowels are upper-cased too (ǜ gives Ǜ).
            pinyin = pinyin.toUpperCase();
        }
        return pinyin;
    }

    /** "zhong1" to "zhōng": the mark goes on a or e, else on the o of "ou", else on the last vowel. */
    private static String markTone(String pinyin)
    {
        // Digits '1' to '5' give tones 0 to 4. A reading with no tone digit is returned unmarked,
        // with v as ü.
        int tone = pinyin.isEmpty() ? -1 : pinyin.charAt(pinyin.length() - 1) - '1';
        if (tone < 0 || tone > 4)
        {
            return pinyin.replace('v', 'ü');
        }
        String syllable = pinyin.substring(0, pinyin.length() - 1);
        int at = syllable.indexOf('a');
        if (at < 0)
        {
            at = syllable.indexOf('e');
        }
        if (at < 0)
        {
            at = syllable.indexOf("ou");
        }
        // Reached only when no a, e or "ou" is found. For example, "gui4" marks the i and gives
        // "guì".
        for (int i = syllable.length() - 1; at < 0 && i >= 0; i--)
        {
            if (VOWELS.indexOf(syllable.charAt(i)) >= 0)
            {
                at = i;
            }
        }
        if (at >= 0)
        {
            // Five forms per vowel. For example, o (index 3) with tone 1 (0) reads MARKED at 15,
            // giving "ō". Tone 5 gives the plain vowel.
            char marked = MARKED.charAt(VOWELS.indexOf(syllable.charAt(at)) * 5 + tone);
            syllable = syllable.substring(0, at) + marked + syllable.substring(at + 1);
        }
        return syllable.replace('v', 'ü');
    }
}
