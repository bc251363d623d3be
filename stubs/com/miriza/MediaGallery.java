// Stand-in for the messenger's media gallery screen of a chat ("jid" extra): the documents and links tabs, a search box and the selected messages.
package com.miriza;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.core.MediaGalleryHost;
import app.core.messaging.model.Message;

public class MediaGallery extends DialogToastActivity implements MediaGalleryHost {
    /** A tab of the gallery. */
    public interface GalleryPage {
        void setSearchQuery(String query);

        void refresh();
    }

    public final Set<Message> selected = new LinkedHashSet<>();
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() { };
    private String query = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_gallery);
        findViewById(R.id.media_gallery_tab_documents).setOnClickListener(v -> show(new DocumentsGalleryFragment()));
        findViewById(R.id.media_gallery_tab_links).setOnClickListener(v -> show(new LinksGalleryFragment()));
        ((EditText) findViewById(R.id.media_gallery_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                query = s.toString().trim();
                GalleryPage page = currentPage();
                if (page != null) page.setSearchQuery(query);
            }
        });
        if (savedInstanceState == null) {
            show("links".equals(getIntent().getStringExtra("tab")) ? new LinksGalleryFragment() : new DocumentsGalleryFragment());
        }
        updateTitle();
    }

    private void show(Fragment page) {
        getSupportFragmentManager().beginTransaction().replace(R.id.media_gallery_page, page).commitNow();
    }

    public GalleryPage currentPage() {
        return (GalleryPage) getSupportFragmentManager().findFragmentById(R.id.media_gallery_page);
    }

    public RecyclerView.OnScrollListener getScrollListener() { return scrollListener; }

    @Override
    public String getSearchQuery() { return query; }

    @Override
    public List<String> getSearchTerms() {
        List<String> terms = new ArrayList<>();
        for (String t : query.split("\\s+")) if (!t.isEmpty()) terms.add(t);
        return terms;
    }

    @Override
    public boolean isInSelectionMode() { return !selected.isEmpty(); }

    @Override
    public void startSelection(Message message) {
        selected.add(message);
        updateTitle();
    }

    @Override
    public void toggleSelection(Message message) {
        if (!selected.remove(message)) selected.add(message);
        updateTitle();
    }

    @Override
    public boolean isSelected(Message message) { return selected.contains(message); }

    private void updateTitle() {
        setTitle(selected.isEmpty() ? getString(R.string.media_gallery_title) : getString(R.string.media_gallery_selected, selected.size()));
    }
}
