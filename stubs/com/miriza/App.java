// Stand-in for the messenger's Application: when the app starts, the host starts the mod (yo.yo).
package com.miriza;

import android.app.Application;

import com.miriza.yo.yo;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        yo.yo(this);
        com.mivivio.mivivio.Mivivio.init(this);
    }
}
