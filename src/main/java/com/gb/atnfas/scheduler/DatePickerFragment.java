/*
 * Shows a system date picker dialog preset to a date taken from the fragment arguments, and
 * reports the chosen date to a listener. setArguments must run before the dialog is created,
 * because it copies year, month and day from the Bundle into fields that onCreateDialog reads.
 * setCallBack must supply the listener beforehand, or the dialog is built with a null one.
 */
package com.gb.atnfas.scheduler;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class DatePickerFragment extends DialogFragment {
    private int year;
    /**
     * Passed unchanged to DatePickerDialog, which counts months from 0.
     */
    private int int_month;
    private int int_day;
    DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * Each byte is XORed with the constant's lowest byte and the int is rebuilt in the same byte
     * order.
     */
    private static int decodeDatePickerInt(int datePickerInt) {
        int[] res=new int[4];
        res[3]=(datePickerInt>>24)&0xff;
        res[2]=(datePickerInt>>16)&0xff;
        res[1]=(datePickerInt>>8)&0xff;
        res[0]=datePickerInt&0xff;
        for (int i=0;i<res.length;i++ )
        {
            res[i]=res[i]^0x5b4cefda;
        }
        return ((res[0]&0xff)|((res[1]&0xff)<<8)|((res[2]&0xff)<<16)|(res[3]&0xff)<< 24);
    }

    /**
     * Uses the same position-modulo-4 XOR and complement scheme as the other decoders, with its
     * own constants.
     */
    private static String decodeDatePickerString(String datePickerString) {
        StringBuilder datePickerStringBuilder=new StringBuilder();
        char[] datePicker=datePickerString.toCharArray();
        for (int i=0;i<datePicker.length;i++ )
        {
            switch (i%4){
                case 0: datePickerStringBuilder.append((char)(datePicker[i] ^ 0x3dadf));break;
                case 1: datePickerStringBuilder.append((char)(datePicker[i] ^ 0x5854b86d));break;
                case 2: datePickerStringBuilder.append((char)(datePicker[i] ^ 0x1d831f93));break;
                default:datePickerStringBuilder.append((char) ~datePicker[i]);
            }
        }
        return datePickerStringBuilder.toString();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DatePickerDialog(getActivity(), dateSetListener, year, int_month, int_day);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args is read directly, so it must be non-null. Bundle.getInt returns 0 for a missing
        // key, so an absent value presets that field to 0.
        year = args.getInt(decodeDatePickerString("").intern());
        int_month = args.getInt(decodeDatePickerString("").intern());
        int_day = args.getInt(decodeDatePickerString("").intern());
    }

    public void setCallBack(DatePickerDialog.OnDateSetListener mydateListener) {
        dateSetListener = mydateListener;
    }


}
