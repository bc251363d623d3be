/*
 * Maps taps on the bottom navigation items to view pager pages. The page numbers depend on whether
 * groups have their own tab: without it, camera is 2, home 0, status/group 3 and calls 1; with it,
 * camera is 3, home 0, status/group 1 and calls 2. Nothing happens until yo.Homeac is set. The fab
 * check sits outside the labelled block, so a camera click that breaks out still reaches it.
 */
package rc.whatsapp.home.RCTABS;

import android.view.View;

import com.miriza.yo.yo;

class MataerialNavigationTabClickListener implements View.OnClickListener {
    /**
     * Supplies the item views that clicks are compared against, and receives onTabSelected so its
     * highlight follows the pager.
     */
    final MataerialNavigationView navigationView;

    MataerialNavigationTabClickListener(MataerialNavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The fab branch at the end dereferences Homeac, so returning here also stops page
        // switches before the home activity exists.
        if (yo.Homeac == null) {
            return;
        }
        tabs:
        {
            if (!yo.isGrpSeparateEnabled()) {
                // Camera only moves the pager and never calls onTabSelected, unlike the home,
                // status/group and calls branches below.
                if (v == this.navigationView.mCameraItem) {
                    yo.changeWAViewPager(2);
                }
            } else if (v == this.navigationView.mCameraItem) {
                yo.changeWAViewPager(3);
                // With separate groups the camera click skips the remaining tab checks
                break tabs;
            }
            if (v == this.navigationView.mHomeItem) {
                yo.changeWAViewPager(0);
                this.navigationView.onTabSelected(0);
            } else {
                if (!yo.isGrpSeparateEnabled()) {
                    if (v == this.navigationView.mStatusGroupItem) {
                        yo.changeWAViewPager(3);
                        this.navigationView.onTabSelected(3);
                    }
                } else if (v == this.navigationView.mStatusGroupItem) {
                    yo.changeWAViewPager(1);
                    this.navigationView.onTabSelected(1);
                }
                // The setting is read again here instead of being cached, so each branch uses the
                // value current at that call.
                if (!yo.isGrpSeparateEnabled()) {
                    if (v == this.navigationView.mCallsItem) {
                        yo.changeWAViewPager(1);
                        this.navigationView.onTabSelected(1);
                    }
                } else if (v == this.navigationView.mCallsItem) {
                    yo.changeWAViewPager(2);
                    this.navigationView.onTabSelected(2);
                }
            }
        }
        // The identity comparison means the fab never matches a tab item, so only this branch
        // reacts to it.
        if (v == this.navigationView.mBnv_fab) {
            yo.Homeac.AeroMaterialTabClick();
        }
    }
}
