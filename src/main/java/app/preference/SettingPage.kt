package app.preference

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** A page of the settings main pager: its tab title and the fragment that shows it. */
class SettingPage(@StringRes val titleRes: Int, val fragmentFactory: () -> Fragment)
