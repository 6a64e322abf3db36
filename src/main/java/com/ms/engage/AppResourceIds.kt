package com.ms.engage

/** The app's resource ids under the names the code reads them by; the same ids as R. */
object AppResourceIds {
    object bool {
        @JvmField
        val isShowArrowInSchedule = R.bool.isShowArrowInSchedule
    }

    object color {
        @JvmField
        val main_menu_list_divider_bg = R.color.main_menu_list_divider_bg

        @JvmField
        val black_dark = R.color.black_dark
    }
}
