// Stand-in for the messenger's document row click: in selection mode it toggles the row, else it opens the document's file.
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.miriza.DocumentsGalleryFragment;

public class DocumentClickListener implements View.OnClickListener {
    private final DocumentsGalleryFragment.DocumentViewHolder holder;

    public DocumentClickListener(DocumentsGalleryFragment.DocumentViewHolder holder) { this.holder = holder; }

    @Override
    public void onClick(View view) {
        if (holder.document == null) return;
        MediaGalleryHost host = DocumentsGalleryFragment.getGalleryHost(holder.fragment);
        if (host.isInSelectionMode()) {
            host.toggleSelection(holder.document);
            holder.fragment.adapter.a.b();
            return;
        }
        if (holder.document.mediaData == null || holder.document.mediaData.file == null) {
            Toast.makeText(view.getContext(), com.miriza.R.string.gallery_media_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(holder.document.mediaData.file), holder.document.mimeType);
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(view.getContext(), com.miriza.R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
