// Stand-in for the messenger's cursor-backed RecyclerView adapter, with the obfuscated names its subclasses use.
package app.core;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CursorRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Cursor cursor;
    public boolean dataValid;
    public int rowIdColumn = -1;
    public DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataValid = false;
            notifyDataSetChanged();
        }
    };
    /** The adapter's observers; b() tells them everything changed. */
    public final Observers a = new Observers();

    public class Observers {
        /** notifyDataSetChanged() */
        public void b() { notifyDataSetChanged(); }
    }

    public CursorRecyclerAdapter(Cursor cursor) {
        this.cursor = cursor;
        this.dataValid = cursor != null;
        this.rowIdColumn = cursor != null ? cursor.getColumnIndexOrThrow("_id") : -1;
    }

    /** Binds the row the cursor stands on. */
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor);

    /** onCreateViewHolder */
    public abstract RecyclerView.ViewHolder b(ViewGroup parent, int viewType);

    /** getItemCount */
    public int b() { return dataValid && cursor != null ? cursor.getCount() : 0; }

    /** onBindViewHolder(holder, position) */
    public void c(RecyclerView.ViewHolder holder, int position) {
        if (!dataValid) throw new IllegalStateException("this should only be called when the cursor is valid");
        if (!cursor.moveToPosition(position)) throw new IllegalStateException("couldn't move cursor to position " + position);
        onBindViewHolder(holder, cursor);
    }

    @Override
    public int getItemCount() { return b(); }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return b(parent, viewType); }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { c(holder, position); }

    /** Puts the new cursor in and hands back the old one (null when it is the same). */
    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == cursor) return null;
        Cursor old = cursor;
        if (old != null) old.unregisterDataSetObserver(dataSetObserver);
        cursor = newCursor;
        if (newCursor != null) {
            newCursor.registerDataSetObserver(dataSetObserver);
            rowIdColumn = newCursor.getColumnIndexOrThrow("_id");
            dataValid = true;
        } else {
            rowIdColumn = -1;
            dataValid = false;
        }
        notifyDataSetChanged();
        return old;
    }
}
