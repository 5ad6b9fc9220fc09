/*
 * Shows the keyboard-enabling screen with a greeting that depends on the time of day, and moves on
 * to the next navigation destination. The view binding lives only from onCreateView to
 * onDestroyView. On each resume, the fragment hides the action bar title and up button. It then
 * checks whether this app's input method is enabled and, if so, navigates away. The button
 * triggers the same navigation.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.enable_keyboard_setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.util.UiHelpers
import databinding.EnableKeyboardBinding
import java.util.Calendar

@AndroidEntryPoint(Fragment::class)
class EnableKeyboardFragment : Hilt_EnableKeyboardFragment() {

    /**
     * Null whenever no view exists, so reading binding outside the view lifecycle throws.
     */
    private var _binding: EnableKeyboardBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = EnableKeyboardBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.let { bar ->
            bar.setTitle("")
            bar.setDisplayHomeAsUpEnabled(false)
        }
        // Skip this screen once the keyboard is already enabled
        val isKeyboardEnable =
            requireContext().getSystemService(InputMethodManager::class.java)?.enabledInputMethodList?.any {
                // Matches each enabled input method against this app's package name; a null
                // manager or list falls back to false.
                it.packageName == requireContext().packageName
            } ?: false
        if (isKeyboardEnable) {
            UiHelpers.performAction(
                R.id.action_enableKeyboardFragment_to_selectEnableKb,
                this
            )
        }
        updateGreeting()
    }

    /**
     * Called both on view creation and on every resume, so the text stays current after the app
     * returns from the background.
     */
    private fun updateGreeting() {
        val cal = Calendar.getInstance()
        val hour = cal.get(Calendar.HOUR_OF_DAY)

        // Determine greeting based on the current hour
        val greetingResId = when (hour) {
            in 4..8 -> R.string.activity_enable_keyboard_main_greetings_morning_text
            in 9..17 -> R.string.activity_enable_keyboard_main_greetings_day_text
            else -> R.string.activity_enable_keyboard_main_greetings_evening_text
        }
        binding.greeting.text = getString(greetingResId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        updateGreeting()
        // Navigates even if the keyboard is not yet enabled.
        binding.button.setOnClickListener {
            UiHelpers.performAction(
                R.id.action_enableKeyboardFragment_to_selectEnableKb,
                this
            )
        }

    }
}
