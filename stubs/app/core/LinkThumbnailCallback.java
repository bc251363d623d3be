// Stand-in for the messenger's link row thumbnail callback: shows the preview image, or the link icon without one.
package app.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.miriza.LinksGalleryFragment;

public class LinkThumbnailCallback {
    private final LinksGalleryFragment.MessageViewHolder holder;

    public LinkThumbnailCallback(LinksGalleryFragment.MessageViewHolder holder) { this.holder = holder; }

    public void onThumbnail(ImageView view, Bitmap bitmap) {
        view.setVisibility(android.view.View.VISIBLE);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            view.setImageResource(com.miriza.R.drawable.ic_link);
            view.setScaleType(ImageView.ScaleType.CENTER);
        }
    }
}
