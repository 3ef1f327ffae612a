/*
 * Splash screen that applies the translucent theme variant, logs the current theme and schedules
 * reminders. The first time it appears in the process, it warms counter data in the background and
 * waits 4 seconds while the logo grows before it opens MainActivity. On later visits, the
 * process-wide splashShown flag sends it straight to MainActivity.
 */
package com.cynovel.kilowatts.ui

import android.Manifest
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import com.cynovel.kilowatts.R
import com.cynovel.kilowatts.analytics.AnalyticsLogger
import com.cynovel.kilowatts.databinding.SplashActivityBinding
import com.cynovel.kilowatts.storage.ContadorManager
import com.cynovel.kilowatts.storage.ReminderManager
import com.cynovel.kilowatts.storage.TagCache
import com.cynovel.kilowatts.storage.ThemeManager
import com.common.async.runDelayed
import com.common.binding.BindingActivity
import com.common.util.AnimUtils
import com.common.util.Permissions
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity

class SplashActivity : BindingActivity<SplashActivityBinding>() {

    companion object {
        /**
         * Lives for the whole process, so only the first splash after start-up gets the delay.
         */
        private var splashShown: Boolean = false
    }

    override fun getLayoutResource(): Int {
        return R.layout.splash_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(ThemeManager.findCurrentTheme().themeTranslucent)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        AnalyticsLogger.logMainThemeView(ThemeManager.findCurrentTheme().getName())
        // Reminders are scheduled on every visit, before either path is chosen.
        ReminderManager.getInstance().scheduleReminders()
        if (splashShown) {
            openMainActivity()
        } else {
            cleanUpCounters()
            splashShown = true
            // The 4000 ms delay is shorter than the 5000 ms logo animation, so MainActivity opens
            // before the scale reaches 1.2.
            runDelayed(4000) { openMainActivity() }
        }
    }

    fun cleanUpCounters() {
        // Runs off the main thread and does nothing without storage permission; return values are
        // discarded, so each per-counter call runs only for its effects inside the managers.
        doAsync {
            if (Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ContadorManager.getInstance().getContadores().forEach {
                    TagCache.getTags(it.id)
                    ContadorManager.getInstance().getContadorSummary(it.id)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Equal X and Y targets give a uniform scale from 1.0 to 1.2, and the animation restarts
        // on every resume.
        AnimUtils.animateFloat(binding.logoImage, "ScaleX", 1.0f, 1.2f, 5000, 50,
                DecelerateInterpolator()).start()
        AnimUtils.animateFloat(binding.logoImage, "ScaleY", 1.0f, 1.2f, 5000, 50,
                DecelerateInterpolator()).start()
    }

    private fun openMainActivity() {
        startActivity<MainActivity>()
        // Finished so that pressing back from MainActivity does not return to the splash.
        finish()
    }
}
