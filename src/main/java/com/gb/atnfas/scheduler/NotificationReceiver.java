/*
 * Handles broadcasts by action. A broadcast without an action is ignored. For any other action it
 * builds a forward intent, sends it only when the action equals the first handled value, and then
 * calls GB.b with the context, whatever the action was. The second handled action sets index 1,
 * which the following switch does not act on, so it ends the same way as an unmatched action.
 */
package com.gb.atnfas.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gb.atnfas.GB;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Each byte is XORed with the constant's lowest byte and the int is rebuilt in the same byte
     * order.
     */
    private static int decodeReceiverInt(int receiverInt) {
        int[] receiverIntArray=new int[4];
        receiverIntArray[3]=(receiverInt>>24)&0xff;
        receiverIntArray[2]=(receiverInt>>16)&0xff;
        receiverIntArray[1]=(receiverInt>>8)&0xff;
        receiverIntArray[0]=receiverInt&0xff;
        for (int i=0;i<receiverIntArray.length;i++ )
        {
            receiverIntArray[i]=receiverIntArray[i]^0xdda5073f;
        }
        return ((receiverIntArray[0]&0xff)|((receiverIntArray[1]&0xff)<<8)|((receiverIntArray[2]&0xff)<<16)|(receiverIntArray[3]&0xff)<< 24);
    }

    /**
     * Uses the same position-modulo-4 XOR and complement scheme as the other decoders, with its
     * own constants.
     */
    private static String decodeReceiverString(String receiverString) {
        StringBuilder receiverStringBuilder=new StringBuilder();
        char[] receiverArray=receiverString.toCharArray();
        for (int i=0;i<receiverArray.length;i++ )
        {
            switch (i%4){
                case 0: receiverStringBuilder.append((char)(receiverArray[i] ^ 0x4c8e7));break;
                case 1: receiverStringBuilder.append((char)(receiverArray[i] ^ 0x59d1a41e));break;
                case 2: receiverStringBuilder.append((char)(receiverArray[i] ^ 0x7b104f5f));break;
                default:receiverStringBuilder.append((char) ~receiverArray[i]);
            }
        }
        return receiverStringBuilder.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        // A null action returns before any broadcast is sent or GB.b is called.
        if(action==null){return;}
        // The forward intent is built before matching, even when it ends up unsent.
        Intent restartServiceIntent = new Intent(decodeReceiverString("").intern());
        // only the first of the two handled actions forwards the broadcast
        int actionIndex = -1;
        // Each case matches the hash first and then confirms with equals, so a string that only
        // shares a hash leaves actionIndex at -1.
        switch (action.hashCode()){
            case 1016035244:
                if (action.equals(decodeReceiverString("").intern())) {
                    actionIndex = 0;
                }
                break;
            case 1970416063:
                if (action.equals(decodeReceiverString("").intern())) {
                    actionIndex = 1;
                }
                break;
            default:
                break;
        }
        switch (actionIndex){
            case 0:
                context.sendBroadcast(restartServiceIntent);
                break;
            // Index 1 and -1 both land here and send nothing.
            default:
                break;
        }

        // Runs after the switch for every non-null action, matched or not.
        GB.b(context);
    }
}
