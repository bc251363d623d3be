/*
 * Shows a date picker dialog that starts on a preset day, disables days before the current moment
 * and reports the chosen date to a listener. Callers pass the year, month and day in a Bundle
 * through setArguments, and the listener through setCallBack. Both calls must come before the
 * dialog is created, because onCreateDialog reads the fields they fill.
 */
package com.miriza.yo.autoschedreply;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {

    DatePickerDialog.OnDateSetListener callBack;
    private int year;
    private int month;
    private int day;

    // XORs every byte of the value with the low byte of the mask
    private static int unmaskInt(int input) {
        // For example, with the low byte 0xB3, an input byte 0x01 becomes 0xB2.
        final int mask = 0xB5D486B3;

        int[] bytes = new int[4];
        bytes[0] = input & 0xFF;
        bytes[1] = (input >> 8) & 0xFF;
        bytes[2] = (input >> 16) & 0xFF;
        bytes[3] = (input >> 24) & 0xFF;

        // Unmask the input by XORing with the mask
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = bytes[i] ^ mask;
        }

        // Reassemble the input into an integer
        int original = (bytes[0] & 0xFF) |
                ((bytes[1] & 0xFF) << 8) |
                ((bytes[2] & 0xFF) << 16) |
                ((bytes[3] & 0xFF) << 24);

        return original;
    }

    // Decodes an obfuscated string using a key that rotates with the character position
    private static String decodeText(String encodedText) {
        StringBuilder decodedText = new StringBuilder();
        char[] encodedChars = encodedText.toCharArray();
        for (int i = 0; i < encodedChars.length; i++) {
            // Position i mod 4 picks the key, and every fourth character is complemented instead
            // of XORed. The char cast keeps only the low 16 bits of each result.
            int key = i%4;
            switch(key){
                case 0:
                    decodedText.append((char) (encodedChars[i] ^ 0x3eb72));
                    break;
                case 1:
                    decodedText.append((char) (encodedChars[i] ^ 0x585691ff));
                    break;
                case 2:
                    decodedText.append((char) (encodedChars[i] ^ 0x432a6881));
                    break;
                default:
                    decodedText.append((char) ~encodedChars[i]);
            }
        }
        return decodedText.toString();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {

        // The month goes in as stored, so it must be zero-based as DatePickerDialog expects. If
        // setCallBack was never called, callBack is null and the chosen date is not reported.
        DatePickerDialog datePicker = new DatePickerDialog(getActivity(), callBack, year, month, day);

        // The minimum is the current moment, so days before today cannot be picked.
        datePicker.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());

        return datePicker;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        // A null Bundle throws here. A missing key gives 0 from getInt, which for month means
        // January.
        year = args.getInt(decodeText("").intern());
        month = args.getInt(decodeText("").intern());
        day = args.getInt(decodeText("").intern());

    }

    public void setCallBack(DatePickerDialog.OnDateSetListener onDate) {
        callBack = onDate;
    }

}
