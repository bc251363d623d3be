// Stand-in for the messenger's home screen (com.miriza.HomeActivity): an empty screen.
package com.miriza;

import android.os.Bundle;

import X.BaseActivity;

import com.miriza.yo.yo;

public class HomeActivity extends BaseActivity {

    /** How often the bottom bar's new-chat button was tapped (the messenger opens its picker). */
    public int fabTaps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        yo.Homeac = this;
    }

    public void AeroMaterialTabClick() {
        fabTaps++;
    }
}
