/*
 * Base activity that inflates a data-binding layout and hands it to subclasses. Subclasses give
 * the layout id through getLayoutResource and set up views in initViews, which onCreate calls only
 * after binding is assigned and only while the demo has not expired. The two color helpers change
 * the window bars only on Lollipop and newer and do nothing on older releases.
 */
package com.common.app

import android.os.Build
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import support.Loggable

abstract class BindingActivity<T : ViewDataBinding> : AppCompatActivity(), Loggable {
    /**
     * Reading this before onCreate assigns it, or after an expired demo finishes the activity,
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding: T

    protected abstract fun getLayoutResource(): Int

    protected abstract fun initViews()

    protected fun applyStatusBarColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = color
        }
    }

    protected fun applyNavigationBarColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = color
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logInfo("onCreate")

        // An expired demo finishes the activity before the layout is inflated, so binding
        // stays unassigned and initViews never runs.
        if (CommonApplication.contextProvider.isDemoExpired()) {
            Toast.makeText(this, "The demo has expired!!", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // binding is assigned before initViews is called.
        binding = DataBindingUtil.setContentView(this, getLayoutResource())
        initViews()
    }

    override fun onResume() {
        super.onResume()

        logInfo("onCreate")
    }
}
