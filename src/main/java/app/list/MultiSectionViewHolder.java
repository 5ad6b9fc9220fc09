/*
 * Caches the child views of one list row, each found once by id when the holder is created, so
 * binding code reads fields instead of searching the view tree on every bind. The row is split
 * into header, body and footer areas, each with its own layout, icon and title, plus one action
 * button.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.R;

public final class MultiSectionViewHolder extends RecyclerView.ViewHolder {

    public final ConstraintLayout headerLayout;

    public final ImageView headerIcon;

    public final MaterialTextView headerTitle;

    public final ConstraintLayout bodyLayout;

    public final ImageView bodyIcon;

    public final MaterialTextView bodyTitle;

    public final ConstraintLayout footerLayout;

    public final MaterialTextView footerTitle;

    public final ImageView footerIcon;

    public final AppCompatImageButton actionButton;

    /**
     * Each lookup searches the given view's subtree; findViewById returns null when an id is
     * missing, so a layout lacking an id leaves that field null.
     */
    public MultiSectionViewHolder(final View view) {
        super(view);
        headerLayout = view.findViewById(R.id.headerLayout);
        headerIcon = view.findViewById(R.id.headerIcon);
        headerTitle = view.findViewById(R.id.headerTitle);
        bodyLayout = view.findViewById(R.id.bodyLayout);
        bodyIcon = view.findViewById(R.id.bodyIcon);
        bodyTitle = view.findViewById(R.id.bodyTitle);
        footerLayout = view.findViewById(R.id.footerLayout);
        footerTitle = view.findViewById(R.id.footerTitle);
        footerIcon = view.findViewById(R.id.footerIcon);
        actionButton = view.findViewById(R.id.actionButton);
    }
}
