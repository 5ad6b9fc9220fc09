package app.util

import app.preference.SettingPage
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.SettingHomeFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.SettingSearchFragment

object AppUtils {

    /** The settings main pager's pages: the home (frequent settings and categories), then the search. */
    @JvmStatic
    fun buildDefaultLayouts(): ArrayList<SettingPage> = arrayListOf(
        SettingPage(R.string.setting_page_home) { SettingHomeFragment() },
        SettingPage(R.string.setting_page_search) { SettingSearchFragment() },
    )
}
