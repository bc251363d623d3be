/*
 * Supplies a conversation list whose rows come from the inherited repository and filter. loadItems
 * reads the matching conversations and wraps each one as a ConversationItem with kind 2, and
 * getType reports 401 to whatever consumes ListProvider. The view, options-menu and item-selection
 * hooks only pass through to ConversationsFragment, so all layout and menu behaviour is the base
 * class's. Two private static helpers undo a per-position XOR scheme on ints and strings.
 */
package com.gb.atnfas;

import X.ConversationItem;
import X.ListProvider;
import X.StringEncoder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.miriza.conversationslist.ConversationsFragment;

import java.util.ArrayList;
import java.util.List;

 public class GroupFrag extends ConversationsFragment implements ListProvider {

    /**
     * Splits i into four bytes and XORs each with the key. Each result is masked back to 8 bits,
     * so only the key's lowest byte takes effect, and applying the method twice returns the input.
     */
    private static int unscrambleInt(int i) {
        int encKey = 0x279f6cee;
        int[] bytes = new int[4];
        bytes[3] = (i >> 24) & 0xFF;
        bytes[2] = (i >> 16) & 0xFF;
        bytes[1] = (i >> 8) & 0xFF;
        bytes[0] = i & 0xFF;
        for(int j=0; j<bytes.length; j++) {
            bytes[j] = encKey ^ bytes[j];
        }
        return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
    }

    /**
     * Rebuilds the string one char at a time and picks the step by position modulo 4. Positions 0,
     * 1 and 2 are XORed with a constant that the char cast cuts to its low 16 bits, and position 3
     * is bitwise complemented. A null argument fails in toCharArray with a NullPointerException.
     */
    private static String unscrambleString(String in)  {
        String finalString;
        StringBuilder buffer = new StringBuilder();
        char[] tempChars = in.toCharArray();
        for (int i = 0; i < tempChars.length; i++)
        {
            char tempchar;
            switch (i%4)  {
                case 0:
                    tempchar = (char)(tempChars[i]^0x37e08);
                    buffer.append(tempchar);
                    break;
                case 1:
                    tempchar = (char)(tempChars[i]^0x582d341b);
                    buffer.append(tempchar);
                    break;
                case 2:
                    tempchar = (char)(tempChars[i]^0x52a4d845);
                    buffer.append(tempchar);
                    break;
                default:
                    buffer.append((char)~tempChars[i]);
                    break;
            }
        }
        finalString = buffer.toString();
        return finalString;
    }

    @Override
    public View onCreateView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        return super.onCreateView(savedInstanceState, inflater, container);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
         super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
         return super.onOptionsItemSelected(item);
    }

    @Override
    public List loadItems() {
        // Every element must be a StringEncoder, because anything else makes the cast below throw
        // ClassCastException. The result list is presized to the same count.
        List chats = repository.getConversations(filter);
        List res = new ArrayList<ConversationItem>(chats.size());
            for (Object convObj : chats) {
                StringEncoder row = (StringEncoder) convObj;
                res.add(new ConversationItem(row, 2));
            }
        return res;
    }

    @Override
    public int getType() {
        return 401;
    }
}
