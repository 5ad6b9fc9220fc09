package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.createGraph
import androidx.navigation.findNavController
import androidx.navigation.fragment.fragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SeekBarPreference
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.color.setArgbColor
import com.afollestad.materialdialogs.color.setPage
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Opens [F] in MainActivity's nav host as its navigation does, in a graph of the screen and, under
 * each of [actionIds], an action to an empty screen of the same id.
 */
inline fun <reified F : Fragment> openScreen(vararg actionIds: Int): F {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val nav = activity.findNavController(R.id.candidate_view)
    nav.graph = nav.createGraph(startDestination = 1) {
        fragment<F>(1) { actionIds.forEach { id -> action(id) { destinationId = id } } }
        actionIds.forEach { fragment<Fragment>(it) }
    }
    idle()
    return activity.supportFragmentManager.findFragmentById(R.id.candidate_view)!!.childFragmentManager.primaryNavigationFragment as F
}

/** Opens the screen of [destinationId] in MainActivity's own navigation graph. */
fun openInApp(destinationId: Int): PreferenceFragmentCompat {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.findNavController(R.id.candidate_view).navigate(destinationId)
    idle()
    return activity.supportFragmentManager.findFragmentById(R.id.candidate_view)!!.childFragmentManager.primaryNavigationFragment as PreferenceFragmentCompat
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun PreferenceFragmentCompat.click(key: String) {
    findPreference<Preference>(key)!!.performClick()
    idle()
}

/** Changes [key] as its widget does: the listener may refuse the value, else the preference keeps it. */
fun PreferenceFragmentCompat.change(key: String, value: Any) {
    val preference = findPreference<Preference>(key)!!
    if (!preference.callChangeListener(value)) return
    when (preference) {
        is ListPreference -> preference.value = value as String
        is SeekBarPreference -> preference.value = value as Int
    }
}

/** Picks [color] on the custom page of the colour dialog that is showing, and confirms it. */
fun pickCustomColor(color: Int) {
    val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
    dialog.setPage(1)
    dialog.setArgbColor(color)
    dialog.getActionButton(WhichButton.POSITIVE).performClick()
    idle()
}
