/*
 * Change-log bottom sheet that supplies its layout resource and reports isFullHeight as false to
 * BottomSheetBaseFragment.
 */
package com.cynovel.kilowatts.ui.dialog

import com.cynovel.kilowatts.R
import com.cynovel.kilowatts.databinding.ChangeLogFragmentBinding

class ChangeLogFragment : BottomSheetBaseFragment<ChangeLogFragmentBinding>() {

    override fun isFullHeight() = false

    override fun getLayoutRes() = R.layout.change_log_fragment_layout


    override fun setupViews() {


    }
}
