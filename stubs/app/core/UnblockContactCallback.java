// Stand-in for the messenger's unblock action behind the unblock dialog: unblocks and lets a picker show the contact as selectable.
package app.core;

import android.app.Activity;

import app.core.jid.MediaItem;

import com.miriza.UnblockDialogFragment;

public class UnblockContactCallback implements UnblockDialogFragment.Callback {
    private final BlockList blockList;
    private final Activity activity;
    private final MediaItem jid;

    public UnblockContactCallback(BlockList blockList, Activity activity, MediaItem jid) {
        this.blockList = blockList;
        this.activity = activity;
        this.jid = jid;
    }

    @Override
    public void onUnblock() {
        blockList.unblock(jid);
        if (activity instanceof ContactPickerActivity) ((ContactPickerActivity) activity).listAdapter.notifyDataSetChanged();
    }
}
