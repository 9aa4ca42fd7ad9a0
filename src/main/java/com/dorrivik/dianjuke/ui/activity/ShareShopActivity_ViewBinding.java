/*
 * Binds ShareShopActivity's image and text views and routes taps on both through debouncing
 * listeners to onViewClicked. Each clickable view is kept in a field so unbind can remove its
 * listener after clearing the activity's fields. The base class is unbound last.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity_ViewBinding;

public class ShareShopActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShareShopActivity target;

  private View ivShareView;
  private View tvShareView;

  /**
   * Searches the whole window from its decor view.
   */
  public ShareShopActivity_ViewBinding(ShareShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareShopActivity_ViewBinding(final ShareShopActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout lacks iv_share. The same applies to tv_share below.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareShopActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShare = null;
    target.tvShare = null;

    // Listeners are detached so the views no longer reference the activity.
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;

    super.unbind();
  }
}
