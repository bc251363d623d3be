package com.mivivio.activity;

/** A settings page that names itself in the settings screen's title bar. */
public interface TitledFragment {
    String getFragmentTitle();
}
