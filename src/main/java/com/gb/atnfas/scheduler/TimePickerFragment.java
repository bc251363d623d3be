/*
 * Shows a TimePickerDialog set to an hour and minute taken from the fragment's arguments, in 12-
 * or 24-hour mode as the device is set. setArguments must get a non-null bundle and setCallBack
 * its listener before the dialog is built, as onCreateDialog reads both then.
 */
package com.gb.atnfas.scheduler;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

public class TimePickerFragment extends DialogFragment {


	/**
	 * Handed to the dialog when it is built; a later change does not reach a dialog that already
	 * exists.
	 */
	TimePickerDialog.OnTimeSetListener onTimeSetListener;
	private int hour;
	private int minute;

	// Reverses the byte-wise XOR obfuscation of an int constant.
	private static int decodeInt(int value) {
		int[] bytes = new int[4];
		bytes[3] = value >> 24 & 0xff;
		bytes[2] = value >> 16 & 0xff;
		bytes[1] = value >> 8 & 0xff;
		bytes[0] = value & 0xff;
		for (int index = 0; index < bytes.length; index++) {
			bytes[index] ^= 0xe8804cd0;
		}
		return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
	}

	// Reverses the character-wise XOR obfuscation of a string constant.
	private static String decodeString(String encoded) {
		StringBuilder builder = new StringBuilder();
		char[] chars = encoded.toCharArray();
		// Each char is XORed with a key picked by index % 4, except every fourth, which is
		// complemented.
		for (int index = 0; index < chars.length; index++) {
			switch (index % 4) {
				case 0:
					builder.append((char) (chars[index] ^ 0x4958d));
					break;
				case 1:
					builder.append((char) (chars[index] ^ 0x59c22b28));
					break;
				case 2:
					builder.append((char) (chars[index] ^ 0x44e8b1a6));
					break;
				default:
					builder.append((char) ~chars[index]);
					break;
			}
		}
		return builder.toString();
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);

		// getInt gives 0 for a missing key, so missing values start the picker at 00:00; a null
		// bundle throws here.
		hour = args.getInt(decodeString("").intern());
		minute = args.getInt(decodeString("").intern());

	}

	public void setCallBack(TimePickerDialog.OnTimeSetListener onTime) {
		onTimeSetListener = onTime;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new TimePickerDialog(getActivity(), onTimeSetListener, hour, minute, DateFormat.is24HourFormat(getActivity()));
	}
}
