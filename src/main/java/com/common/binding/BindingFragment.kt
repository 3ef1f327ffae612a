/*
 * Base fragment that inflates a data-binding layout chosen by the subclass, stores the binding,
 * then hands control to initView before returning the root view. Its string helpers read resources
 * through the overridden getContext, which substitutes the application context whenever the
 * fragment is not added, so they still resolve after detach.
 */
package com.common.binding

import android.content.Context
import android.content.res.Resources
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.common.app.CommonApplication
import com.common.util.Loggable

abstract class BindingFragment<T : ViewDataBinding> : Fragment(), Loggable {
    lateinit var binding: T
    protected abstract fun getLayoutResource(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate<T>(inflater, getLayoutResource(), container, false)
        // initView runs after binding is assigned, so subclasses can reach bound views
        // there.
        initView()
        return binding.root
    }

    protected abstract fun initView()

    protected fun getStringRes(@StringRes stringRes: Int): String {
        return _getResources().getString(stringRes)
    }

    protected fun getFormattedString(@StringRes stringRes: Int, vararg formatArgs: Any): String {
        return _getResources().getString(stringRes, *formatArgs)
    }

    private fun _getResources(): Resources {
        return context.resources
    }

    // Falls back to the application context while the fragment is not attached
    override fun getContext(): Context {
        // Checking isAdded first is what lets the superclass context be asserted non-null.
        return if (isAdded)
            super.getContext()!!
        else
            CommonApplication.instance.applicationContext
    }
}
