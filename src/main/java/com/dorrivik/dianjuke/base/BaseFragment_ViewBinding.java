package com.dorrivik.dianjuke.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.dorrivik.dianjuke.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Butter Knife binding for BaseFragment. The constructor looks up the loading bar, state view and
 * state text in the fragment's root view and throws when any is missing. unbind nulls them and may
 * run only once.
 */
public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.fragmentLoading = Utils.findRequiredViewAsType(source, R.id.fragment_loading, "field 'fragmentLoading'", ProgressBar.class);
    target.fragmentStateView = Utils.findRequiredViewAsType(source, R.id.fragment_state_view, "field 'fragmentStateView'", LinearLayout.class);
    target.tvFragmentState = Utils.findRequiredViewAsType(source, R.id.tv_fragment_state, "field 'tvFragmentState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    // BaseFragment sets mUnbinder to null after unbinding, so it never reaches this throw twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentLoading = null;
    target.fragmentStateView = null;
    target.tvFragmentState = null;
  }
}
