// Stand-in for the messenger's sectioned list view: a RecyclerView that shows each section's header row before its rows.
package com.miriza;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyHeadersRecyclerView extends RecyclerView {
    private static final int HEADER_TYPE = Integer.MIN_VALUE + 1;

    /** An adapter's sections: each has a header and a count of the adapter's rows under it. */
    public interface HeaderAdapter {
        int getHeaderCount();

        RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

        void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int header);

        long getHeaderId(int header);

        int getHeaderItemCount(int header);
    }

    public StickyHeadersRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In this stub any layoutManager named in the XML attributes, which the RecyclerView
        // constructor has just applied, is always replaced by a vertical LinearLayoutManager.
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // For a HeaderAdapter, getAdapter() then returns the Sections wrapper, whereas plain
        // RecyclerView gives back the adapter that was set.
        super.setAdapter(adapter instanceof HeaderAdapter ? new Sections(adapter) : adapter);
    }

    private static class Sections extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final RecyclerView.Adapter inner;
        private final HeaderAdapter headers;

        Sections(RecyclerView.Adapter inner) {
            this.inner = inner;
            this.headers = (HeaderAdapter) inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() { notifyDataSetChanged(); }
            });
        }

        /** The header index at the position (as -1 - index), or the row of the inner adapter. */
        private int locate(int position) {
            int row = 0;
            for (int h = 0; h < headers.getHeaderCount(); h++) {
                int count = headers.getHeaderItemCount(h);
                if (count <= 0) continue;
                if (position == 0) return -1 - h;
                if (position <= count) return row + position - 1;
                position -= count + 1;
                row += count;
            }
            return row + position;
        }

        @Override
        public int getItemCount() {
            int shown = 0;
            for (int h = 0; h < headers.getHeaderCount(); h++) if (headers.getHeaderItemCount(h) > 0) shown++;
            return inner.getItemCount() == 0 ? 0 : inner.getItemCount() + shown;
        }

        @Override
        public int getItemViewType(int position) {
            int at = locate(position);
            return at < 0 ? HEADER_TYPE : inner.getItemViewType(at);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == HEADER_TYPE ? headers.onCreateHeaderViewHolder(parent) : inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int at = locate(position);
            if (at < 0) headers.onBindHeaderViewHolder(holder, -1 - at);
            else inner.onBindViewHolder(holder, at);
        }
    }
}
