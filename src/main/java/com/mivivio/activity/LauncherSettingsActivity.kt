/*
 * Builds a vertical list of buttons, one for each launcher entry of this package, labelled with
 * that entry's label. A tap returns the entry's ComponentName to the caller as an OK result and
 * closes the screen.
 */
package com.mivivio.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import com.mivivio.base.CCBaseActivity
import com.mivivio.utils.ResMgr

/** Lists the app's launcher icons (its launcher entries); a tap hands the chosen one back as KEY_ALIAS_DATA. */
class LauncherSettingsActivity : CCBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(ResMgr.getStringId("cc_launcher_settings"))
        val list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        // setPackage limits the query to this app's own launcher entries.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName)
        for (info in packageManager.queryIntentActivities(launcher, 0)) {
            val alias = ComponentName(info.activityInfo.packageName, info.activityInfo.name)
            val button = Button(this)
            button.text = info.loadLabel(packageManager)
            button.setOnClickListener {
                // ComponentName is Parcelable, so it goes directly as the extra, and the caller
                // reads it back under the same key.
                setResult(Activity.RESULT_OK, Intent().putExtra("KEY_ALIAS_DATA", alias))
                finish()
            }
            list.addView(button)
        }
        // With no launcher entries the page is an empty list.
        setContentView(list)
    }
}
