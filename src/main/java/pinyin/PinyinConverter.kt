package pinyin

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination

/**
 * Chinese text as pinyin for the app search (AppItem), done with pinyin4j.
 */
object PinyinConverter {

    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.UPPERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    /**
     * Each character of [text] as its pinyin (upper case, no tone; the first reading of a
     * character with several), any other character as it is, joined by [separator]: "微信" with
     * "," gives "WEI,XIN".
     */
    @JvmStatic
    fun toPinyin(text: String, separator: String): String {
        return text.map { c -> pinyinOf(c) ?: c.toString() }.joinToString(separator)
    }

    private fun pinyinOf(c: Char): String? {
        return try {
            PinyinHelper.toHanyuPinyinStringArray(c, format)?.firstOrNull()
        } catch (e: BadHanyuPinyinOutputFormatCombination) {
            null
        }
    }
}
