package com.cynovel.kilowatts.model

import android.support.annotation.StringRes
import com.cynovel.kilowatts.R

/**
 * The rate types the settings can show and the old calculator prices.
 */
object Rate {
    enum class Type(@StringRes val nameRes: Int) {
        OLD_RATE(R.string.rate_old),
        NEW_RATE_V2(R.string.rate_2021),
        B1(R.string.rate_b1),
        B6(R.string.rate_b6)
    }
}
