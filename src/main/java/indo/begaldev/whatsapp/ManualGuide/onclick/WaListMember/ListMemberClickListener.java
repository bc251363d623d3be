/*
 * A click listener that opens the member list selector. It resolves the class by name on each
 * click and starts it with a new-task flag from the context of the ListMemberClick view passed in.
 */
package indo.begaldev.whatsapp.ManualGuide.onclick.WaListMember;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class ListMemberClickListener implements View.OnClickListener {
    private final ListMemberClick listMemberClick;

    ListMemberClickListener(ListMemberClick listMemberClick) {
        this.listMemberClick = listMemberClick;
    }

    public void onClick(View paramView) {
        Context context = this.listMemberClick.getContext();
        Class cls = null;
            try {
            cls = Class.forName("com.miriza.ListMembersSelector");
        } catch (ClassNotFoundException classNotFundEx) {
            // A missing class becomes NoClassDefFoundError, an Error that ordinary Exception
            // handlers do not catch.
            throw new NoClassDefFoundError(classNotFundEx.getMessage());
        }
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.listMemberClick.getContext().startActivity(intent);
    }
}
