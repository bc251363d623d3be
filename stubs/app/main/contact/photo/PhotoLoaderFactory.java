// Stand-in for the messenger's contact photo loaders (app.main.contact.photo.PhotoLoaderFactory): shows a plain placeholder.
package app.main.contact.photo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import contacts.Contact;

public class PhotoLoaderFactory {

    private static final PhotoLoaderFactory INSTANCE = new PhotoLoaderFactory();

    public static PhotoLoaderFactory getInstance() {
        return INSTANCE;
    }

    public PhotoLoader createLoader(Context context, String tag) {
        return new PhotoLoader();
    }

    public PhotoLoader create(Context context, String tag) {
        return createLoader(context, tag);
    }

    public PhotoLoader createPhotoLoader(Context context, String tag) {
        return createLoader(context, tag);
    }

    public PhotoLoader create(Context context) {
        return new PhotoLoader();
    }

    public static class PhotoLoader {
        public void load(Contact contact, ImageView view, boolean round) {
            bind(view, contact);
        }

        public void loadPhoto(ImageView view, Contact contact) {
            bind(view, contact);
        }

        public void release() {
        }

        public void display(ImageView view, Contact contact) {
            bind(view, contact);
        }

        /** The messenger has no photos here: every contact shows the grey placeholder. */
        public void bind(ImageView view, Contact contact) {
            view.setImageDrawable(new ColorDrawable(0xff9e9e9e));
        }
    }
}
