/*
 * Thin static wrappers over the CharacterParser singleton: getPinYin returns its getSelling result
 * and getFirstPinYin its getFirstPY result unchanged.
 */
package com.jalratix.newprop.liandongTest.pinyin;

import android.annotation.SuppressLint;

public class PinYin {


	@SuppressLint("DefaultLocale")
	public static String getPinYin(String input) {
		CharacterParser characterParser = CharacterParser.getInstance();

		String pinyin = characterParser.getSelling(input);
		return pinyin;
	}
	
	@SuppressLint("DefaultLocale")
	public static String getFirstPinYin(String input) {
		CharacterParser characterParser = CharacterParser.getInstance();

		String pinyin = characterParser.getFirstPY(input);
		return pinyin;
	}
}
