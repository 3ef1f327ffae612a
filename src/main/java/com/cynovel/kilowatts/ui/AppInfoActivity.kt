/*
 * Drives the app info screen. initView wires the header icons to sharing, feedback or bug-report
 * email, store links and the changelog dialog, then slides the header and info panes in. The first
 * back press runs the reverse slide, guarded by animating, before the real back navigation.
 * Sharing goes through ShareActionsFragment, which calls back onSocialNetworkChosen to build an
 * email, text or image intent for the chosen SocialNetwork, optionally pinned to its component,
 * and to report it to AnalyticsLogger.
 */
package com.cynovel.kilowatts.ui

import android.content.ComponentName
import android.content.Intent
import android.databinding.adapters.TextViewBindingAdapter
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.content.res.AppCompatResources
import android.view.animation.DecelerateInterpolator

import com.cynovel.kilowatts.R
import com.cynovel.kilowatts.analytics.AnalyticsLogger
import com.cynovel.kilowatts.databinding.InfoActivityBinding
import com.cynovel.kilowatts.storage.ThemeManager
import com.cynovel.kilowatts.ui.dialog.ChangeLogFragment
import com.cynovel.kilowatts.ui.dialog.ShareActionsFragment
import com.cynovel.kilowatts.ui.dialog.ShareActionsFragment.SocialNetwork
import com.common.app.CommonApplication
import com.common.async.runDelayed
import com.common.binding.BindingActivity
import com.common.logs.ErrorReport
import com.common.storage.FileUtils
import com.common.util.AnimUtils
import org.jetbrains.anko.toast

class AppInfoActivity : BindingActivity<InfoActivityBinding>(), ShareActionsFragment.ShareActionListener {

    private var animating: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so that views created afterwards use the
        // chosen theme.
        setTheme(ThemeManager.findCurrentTheme().theme)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        binding.homeIcon.setOnClickListener { onBackPressed() }
        binding.shareIcon.setOnClickListener { showShareDialog() }
        // Plain feedback, and the bug report with the error report attached.
        binding.feedbackIcon.setOnClickListener { composeFeedbackEmail(false) }
        binding.bugReportIcon.setOnClickListener { composeFeedbackEmail(true) }

        binding.shopIcon.setOnClickListener { openUrl("https://play.google.com/store/apps/details?id=com.cynovel.kilowatts") }
        binding.cubapkIcon.setOnClickListener { openUrl("http://bit.ly/2lTiLFO") }
        binding.versionText.setOnClickListener{ showChangeLog() }

        // The info icon is loaded through AppCompatResources, which can inflate vector drawables
        // on older platform versions.
        TextViewBindingAdapter.setDrawableStart(binding.versionText, AppCompatResources.getDrawable(this, R.drawable.ic_info));

        animateIn()
        // Clears the guard so that the first back press runs the exit animation.
        animating = false
    }

    fun animateIn() {
        AnimUtils.animateFloat(binding.headerView, "TranslationY", -500f, 0f, 500, 200, DecelerateInterpolator()).start()
        AnimUtils.animateFloat(binding.infoView, "TranslationY", 1000f, 0f, 500, 200, DecelerateInterpolator()).start()
    }

    fun animateOut() {
        AnimUtils.animateFloat(binding.headerView, "TranslationY", 0f, -500f, 500, 0, DecelerateInterpolator()).start()
        AnimUtils.animateFloat(binding.infoView, "TranslationY", 0f, 1000f, 500, 0, DecelerateInterpolator()).start()
    }

    override fun onBackPressed() {
        // Presses while animating are ignored. The flag is never cleared here, so only the first
        // press leads to navigation, which super.onBackPressed performs after runDelayed(400).
        if (!animating) {
            animateOut()
            animating = true
            runDelayed(400) { super.onBackPressed() }
        }
    }

    fun openUrl(path: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(path)
        // Every opened link is logged as a rate-app event whose name includes the full URL.
        AnalyticsLogger.logRateApp(path)
        startActivity(intent)
    }

    override fun getLayoutResource(): Int
        = R.layout.info_activity

    private fun composeFeedbackEmail(attachLogs: Boolean) {
        // ACTION_SENDTO with a mailto: URI limits the choices to email apps.
        var intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
        val shareSubject = getString(R.string.feedback_subject)
        // The feedback_subject string is used as a format with the app version as its argument.
        intent.putExtra(Intent.EXTRA_SUBJECT, String.format(shareSubject, CommonApplication.instance.appVersion))
        if (attachLogs)
            // A bug report puts the ErrorReport text into the message body rather than attaching a
            // file.
            intent.putExtra(Intent.EXTRA_TEXT, ErrorReport.buildReport())

        // With no email app, resolveActivity returns null and the user gets the email error toast
        // instead.
        if (intent.resolveActivity(packageManager) != null) {
            val chooserTitle = if (attachLogs) R.string.bug_report else R.string.feedback
            try {
                startActivityForResult(Intent.createChooser(intent, getString(chooserTitle)), 5)
                // Logged only once the chooser has started without throwing.
                AnalyticsLogger.logSendFeedbackView()
            } catch (ex: Exception) {
                logException(ex);
                toast(SocialNetwork.EMAIL.errorMessage)
            }
        } else {
            toast(SocialNetwork.EMAIL.errorMessage)
        }
    }

    fun showChangeLog() {
        ChangeLogFragment().show(supportFragmentManager, "ChangeLogDialogFragment")
    }

    fun showShareDialog(onlySocialNetworks: Boolean = false) {
        ShareActionsFragment()
            .setListener(this)
            .setOnlySocialNetworks(onlySocialNetworks)
            .show(supportFragmentManager, "ShareDialog")
    }

    override fun onSocialNetworkChosen(socialNetworkToShare: SocialNetwork?) {
        if (socialNetworkToShare != null) {
            // The share image is written to a file on every choice, but its path is read only in
            // the image branch below.
            var logo = FileUtils.saveBitmap(BitmapFactory.decodeResource(resources, R.drawable.share_image), "kilo_logo.png")

            val shareIntent = if (socialNetworkToShare == SocialNetwork.EMAIL) {
                Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mira_esta_app))
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(""))
                    putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.mira_esta_app_message), "http://bit.ly/2k3UScg"))
                }
            } else {
                Intent(Intent.ACTION_SEND).apply {
                    // FACEBOOK gets just the app's store link as plain text.
                    if (socialNetworkToShare == SocialNetwork.FACEBOOK) {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.cynovel.kilowatts")
                    } else {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            type = "image/png";
                            putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + logo!!));
                        }
                        putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.miren_esta_app_message), "http://bit.ly/2k3UScg"))
                    }
                }
            }

            // When component is set, the intent targets that one component, given in "package/class"
            // form.
            socialNetworkToShare.component?.let { shareIntent.setComponent(ComponentName.unflattenFromString(it)) }

            if (shareIntent.resolveActivity(packageManager) != null) {
                try {
                    // Email opens a chooser with request code 13. Every other network starts its
                    // intent directly with code 12 and is logged under its enum name.
                    if (socialNetworkToShare == SocialNetwork.EMAIL) {
                        startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.compartir_por_correo)), 13)
                        AnalyticsLogger.logShare("EMAIL")
                    } else {
                        startActivityForResult(shareIntent, 12)
                        AnalyticsLogger.logShare(socialNetworkToShare.name)
                    }
                } catch (ex: Exception) {
                    logException(ex)
                    toast(socialNetworkToShare.errorMessage)
                }
            } else {
                toast(socialNetworkToShare.errorMessage)
            }
        }
    }
}
