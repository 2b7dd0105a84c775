/*
 * Wraps one inflated card layout and gives typed access to its action button, progress bar and
 * title, with the card itself serving as both root and container. Callers either inflate the
 * layout through one of the inflate overloads or hand an existing view to bind. Both paths end in
 * bind, which looks up each required child by id and throws a NullPointerException naming the
 * first id it cannot find.
 */
package md.elway.webapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import md.elway.webapp.R;

public final class ViewNativeWebappProItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final ProgressBar loaderView;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, which has already checked that every view is
   * present.
   */
  private ViewNativeWebappProItemBinding(@NonNull MaterialCardView rootView,
      @NonNull Button actionButton, @NonNull MaterialCardView container,
      @NonNull ProgressBar loaderView, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.loaderView = loaderView;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNativeWebappProItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNativeWebappProItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards, so bind receives the
    // layout root rather than the parent. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.view_native_webapp_pro_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNativeWebappProItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing one
    int id;
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root view doubles as the container, so this cast throws ClassCastException if the
      // layout root is not a MaterialCardView.
      MaterialCardView container = (MaterialCardView) rootView;

      id = R.id.loader_view;
      ProgressBar loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewNativeWebappProItemBinding((MaterialCardView) rootView, actionButton,
          container, loaderView, title);
    }
    // Reached only through a break, with id still holding the lookup that failed; for example, a
    // missing title reports the resource name of R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
