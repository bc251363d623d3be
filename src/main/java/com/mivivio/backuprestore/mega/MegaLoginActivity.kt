/*
 * Drives a login screen: the layout is inflated and its views looked up by name, then a tap on the
 * login button checks the account and password and passes them on with this activity as the
 * callback. A progress bar stays visible from that hand-off until onLoginSuccess closes the screen
 * or a() hides it and shows a failure toast.
 */
package com.mivivio.backuprestore.mega

import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import com.mivivio.base.CCBaseActivity
import com.mivivio.utils.ResMgr
import com.mivivio.utils.ToastUtil

class MegaLoginActivity : CCBaseActivity(), View.OnClickListener, g_2 {
    /**
     * Null until initView runs; every access is null-safe.
     */
    private var accountEdit: EditText? = null
    private var passwordEdit: EditText? = null
    private var progressBar: ProgressBar? = null

    // Called when the login fails
    override fun a() {
        progressBar?.visibility = View.INVISIBLE
        ToastUtil.showToast(this, ResMgr.getString("cc_mega_login_failed"), 1)
    }

    fun initView() {
        ResMgr.findViewById<ImageView>("cc_back", this)?.let {
            it.setOnClickListener(this)
        }
        ResMgr.findViewById<Button>("cc_login", this)?.setOnClickListener(this)
        accountEdit = ResMgr.findViewById("mega_account", this)
        passwordEdit = ResMgr.findViewById("mega_pwd", this)
        progressBar = ResMgr.findViewById("cc_progress_bar", this)
    }

    override fun onClick(v: View?) {
        if (v?.id == ResMgr.getId("cc_back")) {
            finish()
        } else if (v?.id == ResMgr.getId("cc_login")) {
            // The account is trimmed but the password is used exactly as typed, so its spaces
            // count.
            var trim = accountEdit?.text.toString().trim()
            var obj = passwordEdit?.text.toString()
            // Either field empty ends the tap with no message.
            if (TextUtils.isEmpty(trim) || TextUtils.isEmpty(obj)) {
                return
            }
            if (!Patterns.EMAIL_ADDRESS.matcher(trim).matches()) {
                ToastUtil.showToast(this, ResMgr.getString("cc_mega_login_failed_by_email"), 1)
                return
            }
            accountEdit?.clearFocus()
            passwordEdit?.clearFocus()
            b.j_2.a(trim, obj, this)
            progressBar?.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResMgr.getLayoutId("cc_activity_mega_login"))
        // Must follow setContentView, since the views are looked up in the inflated layout.
        initView()
    }

    override fun onLoginSuccess() {
        progressBar?.visibility = View.INVISIBLE
        finish()
    }
}
