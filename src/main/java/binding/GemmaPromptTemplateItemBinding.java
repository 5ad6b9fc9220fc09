package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.obvino.markdownhelperkeyboard.R;

/**
 * Binding for gemma_prompt_template_item (the prompt template row of SettingsAdapter mode 1, split off; binding.ManagementItemBinding is the shortcut toolbar card): a row with a title, a subtitle, an on/off switch and two buttons.
 */
public final class GemmaPromptTemplateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton firstButton;

  @NonNull
  public final ImageButton secondButton;

  @NonNull
  public final SwitchMaterial toggle;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  public GemmaPromptTemplateItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton firstButton,
      @NonNull ImageButton secondButton, @NonNull SwitchMaterial toggle,
      @NonNull TextView subtitleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.toggle = toggle;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GemmaPromptTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gemma_prompt_template_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GemmaPromptTemplateItemBinding bind(@NonNull View rootView) {
    int id = R.id.first_button;
    ImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
    if (firstButton != null) {
      id = R.id.second_button;
      ImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton != null) {
        id = R.id.toggle;
        SwitchMaterial toggle = ViewBindings.findChildViewById(rootView, id);
        if (toggle != null) {
          id = R.id.subtitle_view;
          TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
          if (subtitleView != null) {
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
              return new GemmaPromptTemplateItemBinding((ConstraintLayout) rootView, firstButton, secondButton,
                  toggle, subtitleView, titleView);
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
