/*
 * Adds nothing to ConversationsFragment, so it behaves exactly like its parent.
 */
package com.talnonor.gold;

import com.miriza.conversationslist.ConversationsFragment;

public class Hilt_GroupFragment extends ConversationsFragment {
}
