package com.cynovel.kilowatts.ui.calculator.base

import android.databinding.ViewDataBinding
import com.common.binding.BindingFragment

/**
 * A page of the two-way calculator; the activity tells it when its page is selected.
 */
abstract class CalculatorFragment<T : ViewDataBinding> : BindingFragment<T>() {
    abstract fun onSelected(selected: Boolean)
}
