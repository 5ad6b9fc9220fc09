/*
 * Lets the user tune eight stored key margin values with seek bars while a keyboard view in the
 * same layout shows the result. onViewCreated resets that keyboard, then setupSeekBars loads each
 * value from AppPreferences into a seek bar and its label. Each seek bar move saves its one value
 * and calls applyKeyMargins, which pushes all eight values to the keyboard. Tapping the title text
 * restores the stored defaults and rebinds everything. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.qwerty_button_size

import app.di.AppPreferences
import com.obvino.markdownhelperkeyboard.databinding.FragmentQwertyMarginSettingBinding
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

/**
 * Hilt injects appPreference through the generated base class before any view callback below runs.
 */
@AndroidEntryPoint(Fragment::class)
class QwertyMarginSettingFragment : Hilt_QwertyMarginSettingFragment() {

    @Inject
    lateinit var appPreference: AppPreferences

    /**
     * Null outside the view's lifetime, so the binding getter throws if used before onCreateView
     * or after onDestroyView.
     */
    private var _binding: FragmentQwertyMarginSettingBinding? = null
    private val binding get() = _binding!!

    companion object {
        /**
         * Seek bar progress holds tenths, so a stored 1.5 becomes progress 15. On the first call
         * no listener is attached yet, so setting progress saves nothing. On a later call the
         * listener from the earlier call is still attached, and it fires with the new progress and
         * saves it.
         */
        private fun setupSeekBar(
            seekBar: SeekBar,
            textView: TextView,
            marginValue: Float,
            unit: String,
            onProgressChanged: (Float) -> Unit
        ) {
            // SeekBarの進捗は0.1単位で保持する
            seekBar.progress = (marginValue * 10).toInt()
            // Locale.US keeps a period as the decimal mark on every device locale.
            textView.text = String.format(Locale.US, "%.1f%s", marginValue, unit)
            seekBar.setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        // Progress 23 gives 2.3.
                        val value = progress / 10f
                        textView.text = String.format(Locale.US, "%.1f%s", value, unit)
                        // fromUser is ignored, so changes made in code also save the value and
                        // update the keyboard.
                        onProgressChanged.invoke(value)
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                }
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentQwertyMarginSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Dropping the binding stops the fragment from keeping views after they are destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keyboard is reset before the seek bars are bound and the margins applied.
        binding.let { binding ->
            binding.inputOne.resetQWERTYKeyboard()

            setupSeekBars()
            // Margins are reset first so that setupSeekBars reads the default values, then the
            // keyboard is updated to match.
            binding.titleText.setOnClickListener {
                appPreference.resetKeyMargins()
                setupSeekBars()
                applyKeyMargins()
            }
        }
        // Pushes the stored margins to the keyboard once, so it matches the seek bars before any
        // is moved.
        applyKeyMargins()
        // Tying the provider to viewLifecycleOwner removes it when the view is destroyed. Only the
        // home item is handled, by popping the back stack; any other item returns false.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    android.R.id.home -> {
                        parentFragmentManager.popBackStack()
                        true
                    }

                    else -> false
                }
            }
        }, viewLifecycleOwner)
    }

    /**
     * 各SeekBarの初期化処理を整理
     */
    private fun setupSeekBars() {
        // Eight seek bars, one for each keyMargin value. Margins 6 and 7 show an "sp" unit and the
        // rest show "dp". Each callback saves only its own value but re-applies all eight.
        binding.let { b ->
            setupSeekBar(
                b.keyboardView,
                b.toggleGroup,
                appPreference.keyMargin1(),
                "dp",
                onProgressChanged = { value ->
                    appPreference.setKeyMargin1(value)
                    applyKeyMargins()
                }
            )

            setupSeekBar(
                b.inputTwo,
                b.labelFive,
                appPreference.keyMargin2(),
                "dp",
                onProgressChanged = { value ->
                    appPreference.setKeyMargin2(value)
                    applyKeyMargins()
                }
            )

            setupSeekBar(
                b.inputThree,
                b.labelSix,
                appPreference.keyMargin3(),
                "dp",
                onProgressChanged = { value ->
                    appPreference.setKeyMargin3(value)
                    applyKeyMargins()
                }
            )

            setupSeekBar(
                b.inputFour,
                b.labelSeven,
                appPreference.keyMargin4(),
                "dp",
                onProgressChanged = { value ->
                    appPreference.setKeyMargin4(value)
                    applyKeyMargins()
                }
            )

            setupSeekBar(
                b.labelOne,
                b.labelEight,
                appPreference.keyMargin5(),
                "dp",
                onProgressChanged = { value ->
                    appPreference.setKeyMargin5(value)
                    applyKeyMargins()
                }
            )

            setupSeekBar(
                b.labelFour,
                b.toggleArea,
                appPreference.keyMargin6(),
                "sp",
                onProgressChanged = { value ->
                    appPreference.setKeyMargin6(value)
                    applyKeyMargins()
                }
            )

            setupSeekBar(
                b.labelThree,
                b.labelTen,
                appPreference.keyMargin7(),
                "sp",
                onProgressChanged = { value ->
                    appPreference.setKeyMargin7(value)
                    applyKeyMargins()
                }
            )

            setupSeekBar(
                b.labelTwo,
                b.labelNine,
                appPreference.keyMargin8(),
                "dp",
                onProgressChanged = { value ->
                    appPreference.setKeyMargin8(value)
                    applyKeyMargins()
                }
            )
        }
    }

    /**
     * Reads all eight values back from preferences in order 1 to 8, so the keyboard always shows
     * what is stored rather than a cached copy.
     */
    private fun applyKeyMargins() {
        binding.let { b ->
            b.inputOne.setKeyMargins(
                appPreference.keyMargin1(),
                appPreference.keyMargin2(),
                appPreference.keyMargin3(),
                appPreference.keyMargin4(),
                appPreference.keyMargin5(),
                appPreference.keyMargin6(),
                appPreference.keyMargin7(),
                appPreference.keyMargin8()
            )
        }
    }
}
