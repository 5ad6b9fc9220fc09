package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.obvino.markdownhelperkeyboard.R;
import com.obvino.tenkey.TenKey;

/**
 * Binding for main_layout, the input view of IMEService: the candidate strip (tabs and list) above
 * the 12-key keyboard.
 */
public final class MainLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout candidatesRow;

  @NonNull
  public final TabLayout candidateTabLayout;

  @NonNull
  public final RecyclerView suggestionRecyclerView;

  @NonNull
  public final TenKey keyboardView;

  private MainLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout candidatesRow,
      @NonNull TabLayout candidateTabLayout, @NonNull RecyclerView suggestionRecyclerView,
      @NonNull TenKey keyboardView) {
    this.rootView = rootView;
    this.candidatesRow = candidatesRow;
    this.candidateTabLayout = candidateTabLayout;
    this.suggestionRecyclerView = suggestionRecyclerView;
    this.keyboardView = keyboardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.candidates_row;
      LinearLayout candidatesRow = ViewBindings.findChildViewById(rootView, id);
      if (candidatesRow == null) {
        break missingId;
      }
      id = R.id.candidate_tab_layout;
      TabLayout candidateTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (candidateTabLayout == null) {
        break missingId;
      }
      id = R.id.suggestion_recycler_view;
      RecyclerView suggestionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionRecyclerView == null) {
        break missingId;
      }
      id = R.id.keyboard_view;
      TenKey keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }
      return new MainLayoutBinding((LinearLayout) rootView, candidatesRow, candidateTabLayout,
          suggestionRecyclerView, keyboardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
