/*
 * Caches the container, icon, title and subtitle views of one list row, each found once by id.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.R;

public final class SimpleItemViewHolder extends RecyclerView.ViewHolder {

    public final ConstraintLayout container;

    public final ImageView icon;

    public final MaterialTextView title;

    public final MaterialTextView subtitle;

    /**
     * Any id the inflated layout lacks leaves its field null, since findViewById returns null
     * then.
     */
    public SimpleItemViewHolder(final View view) {
        super(view);
        container = view.findViewById(R.id.container);
        icon = view.findViewById(R.id.icon);
        title = view.findViewById(R.id.title);
        subtitle = view.findViewById(R.id.subtitle);
    }
}
