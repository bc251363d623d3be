/*
 * Full-screen, non-cancelable dialog that shows a remote promotion image and opens a web page when
 * the image is tapped. onCreate inflates the layout, stretches the window and then sizes the card
 * view, so the views exist only after the first show(). showWithUrl therefore calls show() before
 * it attaches the card's click handler and loads the image with Glide. Glide's callbacks hide the
 * spinner on success or failure. Tapping the close button or the card reports an event through
 * Report and dismisses the dialog.
 */
package com.mivivio.highlight

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mivivio.report.Report
import com.mivivio.utils.ResMgr
import com.mivivio.utils.Util

class PromoteDialog constructor(context: Context) :
    AlertDialog(context, ResMgr.getStyleId("cc_update_dialog_style")) {
    private var card: ImageView? = null
    private var close: ImageView? = null
    private var progress: ProgressBar? = null
    private fun init() {
        progress = findViewById(ResMgr.getId("cc_promote_process"))
        progress?.visibility = View.VISIBLE
        card = findViewById(ResMgr.getId("cc_promote_card"))
        // The card is the screen width minus a 45dp margin on each side, and its height keeps a
        // 440:726 ratio. E.g. 1080px wide at 135px per 45dp gives width 810 and height 726*810/440
        // = 1336 after integer division. Multiplying before dividing keeps that precision.
        val width = context.resources.displayMetrics.widthPixels - Util.dp2px(45.0f) * 2
        val height = 726 * width / 440
        val params = LinearLayout.LayoutParams(width, height)
        card?.layoutParams = params
        close = findViewById(ResMgr.getId("cc_promote_close"))
        close?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Report.closeHiGroupPromote()
                dismiss()
            }
        })
    }

    fun isCancelable(): Boolean {
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResMgr.getLayoutId("cc_promote_dialog"))
        // Both flags are false, so back presses and outside taps leave the dialog open; only the
        // close button or the card dismisses it.
        setCanceledOnTouchOutside(isCancelable())
        setCancelable(isCancelable())
        setWindow()
        init()
    }

    private fun setWindow() {
        // Removing the decor padding and using MATCH_PARENT lets the layout cover the whole screen
        // instead of the default dialog width.
        val window = window
        window?.decorView?.setPadding(0, 0, 0, 0)
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = params
    }

    private fun goToWebPage(webUrl: String?) {
        // With no target URL the tap still closes the dialog, just without opening a page.
        if (TextUtils.isEmpty(webUrl)) {
            dismiss()
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(webUrl)
        context.startActivity(intent)
        dismiss()
    }

    fun showWithUrl(imageUrl: String?, promoteUrl: String?) {
        // Returns without showing only when both URLs are empty.
        if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(promoteUrl)) return
        // show() runs onCreate on its first call, which is what sets card; attaching the listener
        // before it would find card null.
        show()
        Report.showHiGroupPromote()
        card?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Report.goToHiGroupPromote()
                goToWebPage(promoteUrl)
            }
        })
        Glide.with(context).load(imageUrl).placeholder(
            ColorDrawable(ResMgr.getColor("cc_promote_placeholder_color"))
        ).listener(object : RequestListener<String, GlideDrawable> {
            override fun onException(
                e: java.lang.Exception?,
                model: String?,
                target: Target<GlideDrawable>?,
                isFirstResource: Boolean
            ): Boolean {
                progress?.visibility = View.INVISIBLE
                // Returning false lets Glide go on with its default handling of the target.
                return false
            }

            override fun onResourceReady(
                resource: GlideDrawable?,
                model: String?,
                target: Target<GlideDrawable>?,
                isFromMemoryCache: Boolean,
                isFirstResource: Boolean
            ): Boolean {
                progress?.visibility = View.INVISIBLE
                return false
            }
        }).diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade(100).into(card)
    }
}
