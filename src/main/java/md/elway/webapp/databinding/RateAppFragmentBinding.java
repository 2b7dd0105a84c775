/*
 * Binds the rate_app_fragment layout: a LinearLayout root holding a hint TextView and a rate
 * button. inflate inflates the layout and hands its root to bind. bind looks up the two children
 * in order and throws with the first missing id. The content field is the root itself, not a
 * separate child.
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

import com.google.android.material.button.MaterialButton;

import md.elway.webapp.R;

public final class RateAppFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as getRoot(): bind fills it by casting rootView.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView hint;

  @NonNull
  public final MaterialButton rateAppBtn;

  private RateAppFragmentBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout content, @NonNull final TextView hint,
      @NonNull final MaterialButton rateAppBtn) {
    this.rootView = rootView;
    this.content = content;
    this.hint = hint;
    this.rateAppBtn = rateAppBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateAppFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, or the addView call throws
   * NullPointerException.
   */
  @NonNull
  public static RateAppFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rate_app_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateAppFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast before any id is set. This step cannot break to the throw, so id is always assigned
      // whenever the error path runs. A root that is not a LinearLayout throws ClassCastException
      // instead.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.rate_app_btn;
      MaterialButton rateAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (rateAppBtn == null) {
        break missingId;
      }

      return new RateAppFragmentBinding((LinearLayout) rootView, content, hint, rateAppBtn);
    }
    // id is R.id.hint or R.id.rate_app_btn here, whichever lookup returned null first. If both are
    // absent, hint is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
