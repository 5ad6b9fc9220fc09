/*
 * Builds the icon picker's rows by looking up each item's string as a drawable resource name in
 * the app package at display time.
 */
package app.keyboard.editor

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/** The icon picker's rows: each built-in drawable's name with the drawable beside it. */
class IconListAdapter(layoutRes: Int, context: Context, items: MutableList<String>) :
    ArrayAdapter<String>(context, layoutRes, items) {
    @SuppressLint("DiscouragedApi")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast requires layoutRes's root view to be a TextView.
        val view = super.getView(position, convertView, parent) as TextView
        // getIdentifier returns 0 when no drawable of that name exists, and the row then shows no
        // drawable.
        val id = context.resources.getIdentifier(getItem(position), "drawable", context.packageName)
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(if (id != 0) id else 0, 0, 0, 0)
        // The padding is in pixels, not dp.
        view.compoundDrawablePadding = 16
        return view
    }
}
