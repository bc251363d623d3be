/*
 * Click listener that ignores the Conversation it is built with and, on each click, shows the text
 * GB.msg_to_Groups_toast() returns through GB.MakeText, leaving the view's own action untouched.
 */
package com.gb.atnfas;

import android.view.View;

import com.miriza.Conversation;

public class DisClickMsgToGroups implements View.OnClickListener {

	/**
	 * Same byte scheme as the other decoders; only the constant's low byte, 0xAF, affects the
	 * result.
	 */
	private static int decodeInt(int enc) {
		final int[] it = new int[4];
		it[3] = (enc >> 24) & 0xFF;
		it[2] = (enc >> 16) & 0xFF;
		it[1] = (enc >> 8) & 0xFF;
		it[0] = enc & 0xFF;
		for (int i = 0; i < it.length; i++) {
			it[i] = it[i] ^ 0x79fae4af;
		}
		int result = 0;
		result = it[0] & 0XFF;
		result |= (it[1] & 0XFF) << 8;
		result |= (it[2] & 0XFF) << 16;
		result |= (it[3] & 0XFF) << 24;
		return result;
	}
	/**
	 * Effective keys are 0x8158, 0xA41C and 0x9EE1 for positions 0 to 2 of each group of four,
	 * then bit inversion.
	 */
	private static String decodeString(String str) {
		StringBuilder result = new StringBuilder();
		final char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			switch (i % 4) {
			case 0:
				result.append((char) (chars[i] ^ 0x38158));
				break;
			case 1:
				result.append((char) (chars[i] ^ 0x582da41c));
				break;
			case 2:
				result.append((char) (chars[i] ^ 0x52ce9ee1));
				break;
			default:
				result.append((char) (~chars[i]));
				break;
			}
		}
		return result.toString();
	}
	public DisClickMsgToGroups(Conversation s1_msg) {

	}

	@Override
	public void onClick(View v) {
		GB.MakeText(GB.msg_to_Groups_toast());
	}
}
