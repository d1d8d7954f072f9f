package app.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * The character-to-pinyin table: pinyin4j's own, read through its unformatted lookup.
 */
class PinyinDictionary
{
    /**
     * A single shared instance; it holds no state of its own.
     */
    private static final PinyinDictionary INSTANCE = new PinyinDictionary();

    static PinyinDictionary getInstance()
    {
        return INSTANCE;
    }

    /**
     * Every reading of the character as stored, e.g. "zhong1" or "lu:4", in a new array each
     * call; null when the character has none.
     */
    String[] getPinyinStrings(char c)
    {
        return PinyinHelper.toHanyuPinyinStringArray(c);
    }
}
