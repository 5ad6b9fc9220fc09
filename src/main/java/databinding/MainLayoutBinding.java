/*
 * Inflates main_layout and gives typed access to its eight required children. The one-argument
 * inflate passes no parent; the three-argument form inflates unattached and adds the root to
 * parent only when asked, and both end in bind. bind checks the children one by one and either
 * returns a complete binding or throws naming the first one the layout lacks, so no field is ever
 * null.
 */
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
import com.obvino.qwerty_keyboard.ui.QWERTYKeyboardView;
import com.obvino.custom_keyboard.view.FlickKeyboardView;
import com.obvino.symbol_keyboard.CustomFenvaTraView;

/**
 * Binding for main_layout, the input view of IMEService: the candidate strip (tabs and list) above
 * the 12-key keyboard, and the QWERTY, user-made (with their tabs) and symbol keyboards.
 */
public final class MainLayoutBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, because bind casts the inflated top view to it.
   */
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

  @NonNull
  public final QWERTYKeyboardView qwertyView;

  @NonNull
  public final TabLayout customKeyboardTabs;

  @NonNull
  public final FlickKeyboardView customKeyboardView;

  @NonNull
  public final CustomFenvaTraView symbolKeyboardView;

  private MainLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout candidatesRow,
      @NonNull TabLayout candidateTabLayout, @NonNull RecyclerView suggestionRecyclerView,
      @NonNull TenKey keyboardView, @NonNull QWERTYKeyboardView qwertyView,
      @NonNull TabLayout customKeyboardTabs, @NonNull FlickKeyboardView customKeyboardView,
      @NonNull CustomFenvaTraView symbolKeyboardView) {
    this.rootView = rootView;
    this.candidatesRow = candidatesRow;
    this.candidateTabLayout = candidateTabLayout;
    this.suggestionRecyclerView = suggestionRecyclerView;
    this.keyboardView = keyboardView;
    this.qwertyView = qwertyView;
    this.customKeyboardTabs = customKeyboardTabs;
    this.customKeyboardView = customKeyboardView;
    this.symbolKeyboardView = symbolKeyboardView;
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
    // Inflating with parent but with attach set to false lets the parent supply layout params,
    // while the explicit addView decides whether to attach.
    View root = inflater.inflate(R.layout.main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLayoutBinding bind(@NonNull View rootView) {
    // id is declared before the labeled block so that the id of the failed lookup is still set
    // when the break reaches the throw.
    int id;
    missingId: {
      // The order matters only for the message. For example, if both custom_keyboard_tabs and
      // symbol_keyboard_view are absent, the break happens at custom_keyboard_tabs, and only that
      // name is reported.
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
      // The field types come from the layout, and each assignment in bind casts the found view, so
      // an element of another class under that id throws ClassCastException instead of returning
      // null.
      TenKey keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }
      id = R.id.qwerty_view;
      QWERTYKeyboardView qwertyView = ViewBindings.findChildViewById(rootView, id);
      if (qwertyView == null) {
        break missingId;
      }
      id = R.id.custom_keyboard_tabs;
      TabLayout customKeyboardTabs = ViewBindings.findChildViewById(rootView, id);
      if (customKeyboardTabs == null) {
        break missingId;
      }
      id = R.id.custom_keyboard_view;
      FlickKeyboardView customKeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (customKeyboardView == null) {
        break missingId;
      }
      id = R.id.symbol_keyboard_view;
      CustomFenvaTraView symbolKeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (symbolKeyboardView == null) {
        break missingId;
      }
      // The return sits inside the block, so leaving the block any other way always means a lookup
      // failed.
      return new MainLayoutBinding((LinearLayout) rootView, candidatesRow, candidateTabLayout,
          suggestionRecyclerView, keyboardView, qwertyView, customKeyboardTabs, customKeyboardView,
          symbolKeyboardView);
    }
    // This is reached only through a break; getResourceName gives the id's full resource name, so
    // the exception text points at the layout element to add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
