/*
 * Inflates enable_keyboard and binds its greeting text and button. bind looks up each child by id
 * in order and, at the first one that is missing, throws with that id's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvino.markdownhelperkeyboard.R;

/**
 * Binding for enable_keyboard: the onboarding greeting and the button to the next step.
 */
public final class EnableKeyboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView greeting;

  @NonNull
  public final Button button;

  private EnableKeyboardBinding(@NonNull LinearLayout rootView, @NonNull TextView greeting,
      @NonNull Button button) {
    this.rootView = rootView;
    this.greeting = greeting;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnableKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.enable_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnableKeyboardBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, when a lookup fails and control falls through
    // to the throw, it names the missing view; for example, a null greeting leaves id at
    // R.id.greeting.
    int id = R.id.greeting;
    TextView greeting = ViewBindings.findChildViewById(rootView, id);
    if (greeting != null) {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button != null) {
        // The root cast assumes the layout's top view is a LinearLayout; a different root type
        // fails here with ClassCastException.
        return new EnableKeyboardBinding((LinearLayout) rootView, greeting, button);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
