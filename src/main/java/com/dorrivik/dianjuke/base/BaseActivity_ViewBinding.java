// Generated code from Butter Knife. Do not modify!
package com.dorrivik.dianjuke.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrivik.dianjuke.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for BaseActivity. The constructor finds each bound id in the source view,
 * by default the window's decor view, and throws when a view is missing or has the wrong type. It
 * attaches a debouncing click listener on tv_base_back that calls onBaseBack. unbind nulls every
 * field, detaches the listener, and may run only once.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View view7f0d0145;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // The decor view contains the whole window, including base_content, where the subclass layout
    // was inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.baseLoading = Utils.findRequiredViewAsType(source, R.id.base_loading, "field 'baseLoading'", ProgressBar.class);
    target.baseStateView = Utils.findRequiredViewAsType(source, R.id.base_state_view, "field 'baseStateView'", LinearLayout.class);
    target.ivBaseState = Utils.findRequiredViewAsType(source, R.id.iv_base_state, "field 'ivBaseState'", ImageView.class);
    target.tvBaseState = Utils.findRequiredViewAsType(source, R.id.tv_base_state, "field 'tvBaseState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_base_back, "method 'onBaseBack'");
    // Kept so that unbind can remove the listener from this view.
    view7f0d0145 = view;
    // The debounce drops further clicks until the main thread re-enables it, so a quick double tap
    // calls onBaseBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBaseBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws; BaseActivity calls it only once, from onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvBaseTitle = null;
    target.baseLoading = null;
    target.baseStateView = null;
    target.ivBaseState = null;
    target.tvBaseState = null;

    // Removing the listener stops the view from keeping a reference to the activity after
    // unbinding.
    view7f0d0145.setOnClickListener(null);
    view7f0d0145 = null;
  }
}
