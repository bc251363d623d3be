package com.mivivio.backuprestore

import android.os.Bundle
import com.mivivio.base.CCBaseActivity
import com.mivivio.utils.ResMgr

/** The backup and restore screen the welcome flow opens; "from" names the button that led here. */
class BackupRestoreActivity : CCBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResMgr.getLayoutId("cc_activity_backup_restore"))
    }
}
