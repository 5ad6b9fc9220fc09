/*
 * Binds fragment_clipboard_history, whose only view is a RecyclerView that is also the root.
 * inflate creates it unattached, adds it to parent when asked, and then calls bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obvino.markdownhelperkeyboard.R;

/**
 * Binding for fragment_clipboard_history: the list of the clipboard history, which is the root.
 */
public final class FragmentClipboardHistoryBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentClipboardHistoryBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClipboardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_clipboard_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClipboardHistoryBinding bind(@NonNull View rootView) {
    // No id lookup is needed because the root itself is the list, so it is cast and passed as both
    // rootView and recyclerView; a different root type fails with ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;
    return new FragmentClipboardHistoryBinding(recyclerView, recyclerView);
  }
}
