package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvino.tenkey.TenKey

/**
 * The pages of the keyboard size screen, page 0 portrait and page 1 landscape: each shows the
 * 12-key keyboard that the screen's handles size.
 */
open class KeyboardSettingPagerAdapter : RecyclerView.Adapter<KeyboardSettingPagerAdapter.PreviewHolder>() {

    override fun getItemCount() = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PreviewHolder(
        TenKey(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    )

    override fun onBindViewHolder(holder: PreviewHolder, position: Int) = Unit

    class PreviewHolder(val keyboard: TenKey) : RecyclerView.ViewHolder(keyboard)
}

/** The pages of the landscape size screen: the first and the second landscape keyboard. */
class KeyboardSizePagerAdapter : KeyboardSettingPagerAdapter()
