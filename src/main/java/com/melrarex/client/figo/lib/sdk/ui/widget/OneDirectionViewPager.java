package com.melrarex.client.figo.lib.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.util.HashSet;
import java.util.Set;

public final class OneDirectionViewPager extends CustomViewPager {

    private final static String TAG = OneDirectionViewPager.class.getSimpleName();
    private float mDownX;
    private Set<CustomViewPager.OnPageChangeListener> mPagerChangerListeners = new HashSet<>();
    private boolean isMoving  = false;
    public OneDirectionViewPager(Context context) {
        super(context);
    }

    public OneDirectionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing: a listener passed here is never registered, so only addOnPageChangeListener
     * attaches one.
     */
    @Override
    public void setOnPageChangeListener(CustomViewPager.OnPageChangeListener listener) {
    }

    @Override
    public void addOnPageChangeListener(CustomViewPager.OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
        // Also kept in a set, so adding the same listener twice is recorded only once here.
        mPagerChangerListeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(CustomViewPager.OnPageChangeListener listener) {
        super.removeOnPageChangeListener(listener);
        mPagerChangerListeners.remove(listener);
    }

    private CustomViewPager.OnPageChangeListener mPageChangeListenerWrapper = new CustomViewPager.OnPageChangeListener() {



        @Override
        public void onPageScrollStateChanged(int state) {
            for (CustomViewPager.OnPageChangeListener listener : mPagerChangerListeners) {
                listener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            for (CustomViewPager.OnPageChangeListener listener : mPagerChangerListeners) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            for (CustomViewPager.OnPageChangeListener listener : mPagerChangerListeners) {
                listener.onPageSelected(position);
            }
        }


    };

    float startX = 0;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // getAction is compared unmasked, so extra-finger pointer events skip both branches and
        // fall through to the default dispatch at the end.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            mDownX = ev.getX();
            // The scroll offset at gesture start is a floor: once the pager has scrolled back
            // below it, the remaining moves are swallowed, while the up event still reaches it.
            startX = getScrollX();
            isMoving = false;
            return super.dispatchTouchEvent(ev);
        }
        if(ev.getAction() == MotionEvent.ACTION_MOVE || ev.getAction() == MotionEvent.ACTION_UP){
            // Swallow a rightward swipe that starts a gesture, allowing only one paging direction
            if(ev.getX() > mDownX && ! isMoving){
                return true;
            }
            boolean tempIsMoving = isMoving;
            isMoving = true;
            Log.d(TAG, "mDownX=" + mDownX  + "; ev.getX()=" + ev.getX() + "; getScrollX=" + getScrollX());

            // Example: the gesture starts at scrollX 1080. If a later move leaves scrollX at 1000,
            // every following MOVE returns true without reaching the pager; UP still lets it settle.
            if(getScrollX() < startX && ev.getAction() != MotionEvent.ACTION_UP){
                return true;
            }
                mDownX = ev.getX();
                return super.dispatchTouchEvent(ev);
        }


        return super.dispatchTouchEvent(ev);

    }
}
