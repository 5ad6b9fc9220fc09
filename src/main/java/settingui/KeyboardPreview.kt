package settingui

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.clipboard3.CustomKeyboardRepository
import app.di.AppPreferences
import app.inputtype.KeyboardType
import com.obvino.custom_keyboard.view.FlickKeyboardView
import com.obvino.qwerty_keyboard.ui.QWERTYKeyboardView
import com.obvino.tenkey.TenKey
import keys.SpecialKeyOverrideRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The keyboard views of a settings preview, in the [container] that sizes them. */
class KeyboardPreviewViews(
    val container: FrameLayout,
    val tenKey: TenKey,
    val qwerty: QWERTYKeyboardView,
    val flick: FlickKeyboardView,
)

/** Heights (px) and shown parts of the candidate-area preview. */
data class LayoutState(
    val stripHeightPx: Int,
    val tenKeyHeightPx: Int,
    val stripVisible: Boolean,
    val linearEnabled: Boolean,
    val emojiIconVisible: Boolean,
    val compactCandidates: Boolean,
)

/**
 * Shows the first keyboard of the keyboard order (the 12-key keyboard, QWERTY with the stored key
 * margins, or the first user-made keyboard) at the stored keyboard height of the orientation
 * ([landscape]), then runs [onReady] to lay out the rest of the preview.
 */
fun setupKeyboardPreview(
    fragment: Fragment,
    preferences: AppPreferences,
    keyboardRepository: CustomKeyboardRepository,
    specialKeyRepository: SpecialKeyOverrideRepository,
    views: KeyboardPreviewViews,
    landscape: Boolean,
    onReady: () -> Unit,
) {
    val first = preferences.getKeyboardSelections().firstOrNull()?.id
    views.tenKey.visibility = if (first == null || first == KeyboardType.TENKEY.name) View.VISIBLE else View.GONE
    views.qwerty.visibility = if (first == KeyboardType.QWERTY.name) View.VISIBLE else View.GONE
    views.flick.visibility = if (first == KeyboardType.CUSTOM.name) View.VISIBLE else View.GONE
    with(preferences) {
        views.qwerty.setKeyMargins(keyMargin1(), keyMargin2(), keyMargin3(), keyMargin4(), keyMargin5(), keyMargin6(), keyMargin7(), keyMargin8())
    }
    if (first == KeyboardType.CUSTOM.name) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val layout = keyboardRepository.dao.getAllLayouts().firstOrNull() ?: return@launch
            views.flick.setKeyboard(keyboardRepository.getLayout(layout.layoutId).first())
        }
    }
    val heightDp = if (landscape) preferences.keyboardHeightLandscape else preferences.keyboardHeightPortrait
    views.container.layoutParams = views.container.layoutParams.apply {
        height = (heightDp * fragment.resources.displayMetrics.density).toInt()
    }
    onReady()
}

/** The height (px) that the keyboard preview in [container] takes. */
fun previewKeyboardHeight(container: View): Int =
    container.layoutParams?.height?.takeIf { it > 0 } ?: container.height
