/*
 * Binds the view_native_review_item layout: a MaterialCardView holding an action button and a
 * title TextView. inflate inflates the layout and passes its root to bind. bind looks up the
 * button and then the title, and throws with the first missing id. The container field is the root
 * card itself.
 */
package md.elway.webapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import md.elway.webapp.R;

public final class ViewNativeReviewItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button actionButton;

  /**
   * Same object as getRoot(), assigned from the cast root rather than looked up.
   */
  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final TextView title;

  private ViewNativeReviewItemBinding(@NonNull final MaterialCardView rootView,
      @NonNull final Button actionButton, @NonNull final MaterialCardView container,
      @NonNull final TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNativeReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNativeReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the card itself rather than parent. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_native_review_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNativeReviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Sits between the two lookups, so id still holds R.id.action_button here. The cast cannot
      // break to the throw; a root of the wrong type throws ClassCastException instead of the
      // missing-view error.
      MaterialCardView container = (MaterialCardView) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewNativeReviewItemBinding((MaterialCardView) rootView, actionButton, container,
          title);
    }
    // Reports action_button when it is absent, otherwise title. When both are absent, only
    // action_button is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
