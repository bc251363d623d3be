// Stand-in for the messenger's business details card: the business's verified name; its badge explains what verified means.
package core.app.business;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import contacts.Contact;

import com.miriza.R;
import com.miriza.VerifiedBusinessInfoDialogFragment;

public class BusinessDetailsCard {
    private final FragmentActivity activity;
    private final View card;

    public BusinessDetailsCard(FragmentActivity activity, View card, Contact contact, boolean compact) {
        this.activity = activity;
        this.card = card;
    }

    public void update(boolean initial, boolean restored, Contact contact, Object details) {
        card.setVisibility(View.VISIBLE);
        ((TextView) card.findViewById(R.id.business_name)).setText(contact.hasVerifiedName() ? contact.verifiedName : contact.getDisplayName());
        View badge = card.findViewById(R.id.business_verified);
        badge.setVisibility(contact.isVerified() ? View.VISIBLE : View.GONE);
        badge.setOnClickListener(v -> {
            VerifiedBusinessInfoDialogFragment dialog = new VerifiedBusinessInfoDialogFragment();
            Bundle args = new Bundle();
            args.putString("message", activity.getString(R.string.verified_business_info, contact.hasVerifiedName() ? contact.verifiedName : contact.getDisplayName()));
            dialog.g(args);
            dialog.show(activity.getSupportFragmentManager(), null);
        });
    }
}
