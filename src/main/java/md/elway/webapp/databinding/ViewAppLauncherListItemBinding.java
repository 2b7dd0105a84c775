/*
 * Binds the view_app_launcher_list_item layout: a LinearLayout root with a ShapeableImageView for
 * an icon and a TextView for a name. A caller gets it through inflate, or through bind on an
 * existing view. bind finds the icon and then the name, and throws naming the first one that is
 * absent.
 */
package md.elway.webapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import md.elway.webapp.R;

public final class ViewAppLauncherListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null in a built binding, since bind throws before construction when the icon is missing.
   */
  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final TextView name;

  private ViewAppLauncherListItemBinding(@NonNull final LinearLayout rootView,
      @NonNull final ShapeableImageView icon, @NonNull final TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppLauncherListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppLauncherListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than parent, which bind requires. parent
    // still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.view_app_launcher_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppLauncherListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.icon;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Checked only after icon was found. If both views are absent, the error names icon.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // have passed.
      return new ViewAppLauncherListItemBinding((LinearLayout) rootView, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
