/*
 * The pager's calls are batched: instantiateItem and destroyItem add and remove fragments in one
 * FragmentTransaction, opened on first need. finishUpdate commits that transaction and runs it at
 * once. Fragments are kept by page position, so a position yields the same fragment until it is
 * destroyed. setPrimaryItem moves the menu and the visibility hint from the old primary fragment
 * to the new one.
 */
package com.melrarex.client.figo.lib.sdk.ui.widget;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages of framework fragments: each page's fragment is made by getItem when the pager needs it
 * and removed again when the pager lets it go. Only the page the pager shows is visible to the
 * user (setUserVisibleHint), which is what the fragments wait for before they start.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    /**
     * Live fragments by page position, with at most one per position.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * The open transaction; it is null again after each finishUpdate.
     */
    private FragmentTransaction transaction;
    private Fragment primary;

    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    private FragmentTransaction transaction() {
        if (transaction == null) transaction = fragmentManager.beginTransaction();
        return transaction;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        // A page asked for again before destroyItem gets the same fragment and is not added a
        // second time.
        if (fragment != null) return fragment;
        fragment = getItem(position);
        // A new fragment starts hidden, so an off-screen page shows no menu until setPrimaryItem
        // picks it.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.put(position, fragment);
        transaction().add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Freeing the position means a later instantiateItem for it calls getItem for a new
        // fragment.
        fragments.remove(position);
        transaction().remove((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Picking the same fragment again changes nothing.
        if (fragment == primary) return;
        if (primary != null) {
            primary.setMenuVisibility(false);
            primary.setUserVisibleHint(false);
        }
        fragment.setMenuVisibility(true);
        fragment.setUserVisibleHint(true);
        primary = fragment;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Commits even after the host has saved its state, at the cost of that change possibly
            // being lost. Executing at once gives new fragments their views before
            // isViewFromObject compares them.
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches only once the fragment has made its view, which finishUpdate brings about.
        return ((Fragment) object).getView() == view;
    }
}
