package com.common.binding

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.annotation.ColorInt
import android.support.v7.app.AppCompatActivity
import android.widget.Toast
import com.common.app.CommonApplication
import com.common.util.Loggable

abstract class BindingActivity<T : ViewDataBinding> : AppCompatActivity(), Loggable {
    protected lateinit var binding: T
    protected abstract fun getLayoutResource(): Int

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // When the demo has expired the activity finishes without inflating, so binding
        // stays unset and initView never runs.
        if(CommonApplication.isDemoExpired()) {
            Toast.makeText(this, "The demo has expired!!", Toast.LENGTH_SHORT).show()
            finish()
        } else {
            // The binding is assigned before initView so that subclasses can use binding
            // there.
            binding = DataBindingUtil.setContentView(this, getLayoutResource())
            initView()
        }
    }

    protected fun setStatusBarColor(@ColorInt colorInt: Int) {
        // These window colors exist only from Lollipop, so older devices skip the call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = colorInt
        }
    }

    protected fun setNavigationBarColor(@ColorInt colorInt: Int) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = colorInt
        }
    }

    protected abstract fun initView()

}
