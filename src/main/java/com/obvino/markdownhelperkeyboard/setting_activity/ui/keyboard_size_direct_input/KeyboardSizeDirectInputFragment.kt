/*
 * Edits the five stored size values (height, width, bottom, side and extra margin) for one
 * orientation and keyboard type, both picked with two toggle groups. Each time a selection
 * changes, or the reset button is clicked, populateSizeFields loads that pair's values from
 * KeyboardSizeSaver into the text fields. The save button parses every field, stores the result
 * for the current pair only if all five are whole numbers, and then navigates up. The orientation
 * getter and the keyboard-type getter read the toggle state from the view binding on each call, so
 * both need a live view.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_size_direct_input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import binding.KeyboardSettingsBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.keyboardsize.KeyboardSizeSaver
import app.keyboardsize.KeyboardSizeValues
import app.keyboardsize.KeyboardType
import app.keyboardsize.Orientation
import app.di.AppPreferences

@AndroidEntryPoint(Fragment::class)
class KeyboardSizeDirectInputFragment : Hilt_KeyboardSizeDirectInputFragment() {

    @Inject
    lateinit var settingsRepository: AppPreferences

    private var _binding: KeyboardSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Lazy, so it is built on first use in onViewCreated, after injection has set
     * settingsRepository; building it earlier would throw UninitializedPropertyAccessException.
     */
    private val viewModel: KeyboardSizeSaver by lazy { KeyboardSizeSaver(settingsRepository) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = KeyboardSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(enabled = true) {
                override fun handleOnBackPressed() {
                    findNavController().navigateUp()
                }
            }
        )

        val initialOrientationString = arguments?.getString("initialOrientation")
        // Only the exact string "landscape" selects labelSeven; a missing argument or any other
        // value selects labelEight, which maps to PORTRAIT.
        val checkId: Int = if (initialOrientationString == "landscape") {
            binding.labelSeven.id
        } else {
            binding.labelEight.id
        }
        binding.toggleGroup.check(checkId)

        // labelSix is not labelFive, so the initial type is GODAN_KEYBOARD.
        binding.toggleArea.check(binding.labelSix.id)
        binding.toggleGroup.addOnButtonCheckedListener { _, _, isChecked -> if (isChecked) populateSizeFields() }
        binding.toggleArea.addOnButtonCheckedListener { _, _, isChecked -> if (isChecked) populateSizeFields() }
        // Discards unsaved edits by reloading the stored values.
        binding.labelTen.setOnClickListener { populateSizeFields() }
        binding.labelNine.setOnClickListener { saveKeyboardSize() }
        populateSizeFields()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun clearInputErrors() {
        binding.labelTwo.error = null
        binding.keyboardView.error = null
        binding.labelOne.error = null
        binding.labelFour.error = null
        binding.labelThree.error = null
    }

    private fun populateSizeFields() {
        // Clears errors left by a failed save so they do not stay shown beside the reloaded
        // values.
        clearInputErrors()
        val sizeToLoad = viewModel.getKeyboardSize(selectedOrientation, selectedKeyboardType)

        // Each value goes to the same field that populateFieldsWithValues reads it back from
        // (width to inputFour, extraMargin to inputTwo); change both together.
        binding.inputOne.setText(sizeToLoad.height.toString())
        binding.inputFour.setText(sizeToLoad.width.toString())
        binding.titleText.setText(sizeToLoad.bottomMargin.toString())
        binding.inputThree.setText(sizeToLoad.sideMargin.toString())
        binding.inputTwo.setText(sizeToLoad.extraMargin.toString())
    }

    private fun populateFieldsWithValues(): KeyboardSizeValues? {
        // All five fields are parsed before the null check, so every invalid field shows its own
        // error instead of only the first.
        val v1 = parseIntOrShowError(binding.labelTwo, binding.inputOne)
        val v2 = parseIntOrShowError(binding.keyboardView, binding.inputFour)
        val v3 = parseIntOrShowError(binding.labelOne, binding.titleText)
        val v4 = parseIntOrShowError(binding.labelFour, binding.inputThree)
        val v5 = parseIntOrShowError(binding.labelThree, binding.inputTwo)

        // どれか null なら失敗
        if (v1 == null || v2 == null || v3 == null || v4 == null || v5 == null) return null

        return KeyboardSizeValues(v1, v2, v3, v4, v5)
    }

    private fun saveKeyboardSize() {
        // On invalid input it neither saves nor navigates, leaving the errors shown.
        val size = populateFieldsWithValues() ?: return
        viewModel.saveSize(selectedOrientation, selectedKeyboardType, size)
        findNavController().navigateUp()
    }

    private fun parseIntOrShowError(layout: TextInputLayout, editText: TextInputEditText): Int? {
        // Trimming lets " 250 " parse as 250, while "" or "2.5" gives null and sets the error.
        return editText.text?.toString()?.trim()?.toIntOrNull() ?: run {
            layout.error = getString(R.string.please_enter_valid_number)
            null
        }
    }

    private val selectedKeyboardType: KeyboardType
        get() = if (binding.toggleArea.checkedButtonId == binding.labelFive.id) KeyboardType.QWERTY else KeyboardType.GODAN_KEYBOARD

    private val selectedOrientation: Orientation
        get() = if (binding.toggleGroup.checkedButtonId == binding.labelSeven.id) Orientation.LANDSCAPE else Orientation.PORTRAIT
}
