/*
 * Ties a view's layout passes to the overlay placement of PhysicalKeyboardShortcutEditFragment:
 * each onLayoutChange forwards the stored bottom navigation view and fragment to the static
 * updateOverlayPosition.
 */
package app.shortcut.async

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutEditFragment

/**
 * レイアウト変更のたびにフラグメントのオーバーレイ位置を更新する
 */
class LayoutChangeListener(
    private val bottomNav: BottomNavigationView,
    private val fragment: PhysicalKeyboardShortcutEditFragment
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // The bounds arguments are never compared, so the position is recalculated on every call,
        // whether or not the view moved.
        PhysicalKeyboardShortcutEditFragment.updateOverlayPosition(bottomNav, fragment)
    }
}
