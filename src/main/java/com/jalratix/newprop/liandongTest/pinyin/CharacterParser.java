/*
 * Turns text into pinyin one char at a time through pinyin4j. getSelling joins the full syllables
 * and getFirstPY keeps the first letter of each, while any char with no reading passes through
 * unchanged. One shared instance holds the output format, which the private constructor sets once.
 */
package com.jalratix.newprop.liandongTest.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese characters to lower-case pinyin without tones; other characters are kept as they are.
 */
public class CharacterParser {
	private static CharacterParser characterParser = new CharacterParser();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * The whole pinyin, e.g. "上海" -> "shanghai".
	 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		// A null chs throws NullPointerException here, and an empty one returns an empty result.
		// Mixed input such as "A上" gives "Ashang".
		for (char c : chs.toCharArray()) {
			String pinyin = toPinyin(c);
			buffer.append(pinyin == null ? String.valueOf(c) : pinyin);
		}
		return buffer.toString();
	}

	/**
	 * The first letter of each character's pinyin, e.g. "上海" -> "sh".
	 */
	public String getFirstPY(String chs) {
		StringBuilder buffer = new StringBuilder();
		for (char c : chs.toCharArray()) {
			String pinyin = toPinyin(c);
			buffer.append(pinyin == null ? c : pinyin.charAt(0));
		}
		return buffer.toString();
	}

	private String toPinyin(char c) {
		try {
			String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			// A char with several readings yields only the first one. A null or empty result and a
			// format error all count as no reading.
			return pinyins == null || pinyins.length == 0 ? null : pinyins[0];
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			return null;
		}
	}
}
