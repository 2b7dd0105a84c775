/*
 * Binds the view_app_launcher_app_group_list_item layout: a MaterialCardView holding a title, an
 * action button and a RecyclerView for the group's content. inflate inflates the layout and passes
 * its root to bind. bind looks up the three children in order and builds the binding only when all
 * are found; otherwise it throws with the missing id's resource name.
 */
package md.elway.webapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import md.elway.webapp.R;

public final class ViewAppLauncherAppGroupListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button actionButton;

  /**
   * Reached through R.id.content, the same id ActivityWebAppBinding uses for a LinearLayout. Here
   * the view type is RecyclerView.
   */
  @NonNull
  public final RecyclerView content;

  @NonNull
  public final TextView title;

  private ViewAppLauncherAppGroupListItemBinding(@NonNull final MaterialCardView rootView,
      @NonNull final Button actionButton, @NonNull final RecyclerView content,
      @NonNull final TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppLauncherAppGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppLauncherAppGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the card itself comes back, then attaches it by hand. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.view_app_launcher_app_group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppLauncherAppGroupListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is action_button, content, title. Only the first missing one is reported, and
    // the ids after it are not checked.
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a MaterialCardView.
      return new ViewAppLauncherAppGroupListItemBinding((MaterialCardView) rootView, actionButton,
          content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
