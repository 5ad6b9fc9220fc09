/*
 * Wraps the gemma_prompt_template layout in a typed holder of its ConstraintLayout root, a
 * floating add button and a RecyclerView for the templates. inflate builds the view tree and calls
 * bind. bind looks up the button and then the list, and builds the binding only when both exist. A
 * missing view stops binding with an exception naming its id.
 */
package com.obvino.markdownhelperkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvino.markdownhelperkeyboard.R;

/**
 * Binding for gemma_prompt_template: the template list and the add button over it.
 */
public final class GemmaPromptTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final RecyclerView templateList;

  private GemmaPromptTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull RecyclerView templateList) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.templateList = templateList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GemmaPromptTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root rather than parent, which bind casts to
    // ConstraintLayout. The optional addView needs a non-null parent.
    View root = inflater.inflate(R.layout.gemma_prompt_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GemmaPromptTemplateBinding bind(@NonNull View rootView) {
    // The button is looked up before the list. Because id is reassigned first, a failure names
    // whichever of the two was missing, and template_list is searched only after add_button is
    // found.
    int id = R.id.add_button;
    FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
    if (addButton != null) {
      id = R.id.template_list;
      RecyclerView templateList = ViewBindings.findChildViewById(rootView, id);
      if (templateList != null) {
        return new GemmaPromptTemplateBinding((ConstraintLayout) rootView, addButton, templateList);
      }
    }
    // Reached only when a lookup returned null. The message carries the full resource name of the
    // id that was being looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
