/*
 * Base for data-bound page fragments: subclasses provide a title and react to onPageShown, and
 * each instance turns on its options menu in onCreate. The message helpers route text to a
 * snackbar on the hosting MasterActivity.
 */
package com.cynovel.kilowatts.ui.fragment

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import com.cynovel.kilowatts.R
import com.cynovel.kilowatts.ui.MasterActivity
import com.common.binding.BindingFragment
import com.common.util.ColorUtils

abstract class BaseFragment<T : ViewDataBinding> : BindingFragment<T>() {

    abstract fun getTitle(): String

    abstract fun onPageShown(fromActivity: Boolean)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    protected fun showMessageWithBackground(message: String, longDuration : Boolean, @DrawableRes backGround : Int) {
        val host = activity
        // A null host or any other host type means the message is dropped without notice.
        if (host is MasterActivity<*>) {
            host.showSnackbar(message, longDuration, backGround)
        }
    }

    protected fun showMessageRes(@StringRes messageRes : Int, longDuration : Boolean) {
        val message = getString(messageRes)
        showMessageWithDefaultColor(message, longDuration)
    }

    protected fun showMessageWithDefaultColor(message: String, longDuration: Boolean) {
        // The background comes from ColorUtils, given the colorPrimaryDark theme attribute and
        // R.color.darkGray.
        showMessageWithBackground(message, longDuration, ColorUtils.getResourceFromAttr(context, R.attr.colorPrimaryDark, R.color.darkGray))
    }

}
