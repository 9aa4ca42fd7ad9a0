/*
 * Connects SetActivity's view fields and click handler to views in its layout, and detaches them
 * again. The two-argument constructor looks up each id under source and assigns the typed view to
 * the matching field. For the seven clickable rows it also keeps the view and installs a listener
 * that forwards to onViewClicked. unbind reverses this: it nulls the activity's fields, removes
 * each stored listener, then lets the base class clear its own bindings.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity_ViewBinding;

public class SetActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetActivity target;

  private View amendNameImgView;
  private View amendLoginPwdView;
  private View updateVersionView;
  private View clearCacheView;
  private View outLoginView;
  private View bindView;
  private View closeAccountView;

  /**
   * Uses the window's decor view as the search root, so views anywhere in the activity's layout
   * are found.
   */
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetActivity_ViewBinding(final SetActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, so the layout must
    // contain every bound id.
    view = Utils.findRequiredView(source, R.id.fl_amend_name_img, "field 'flAmendNameImg' and method 'onViewClicked'");
    target.flAmendNameImg = Utils.castView(view, R.id.fl_amend_name_img, "field 'flAmendNameImg'", FrameLayout.class);
    amendNameImgView = view;
    // The debouncing listener drops a tap that comes right after another, so a quick double tap
    // opens one screen or dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_amend_login_pwd, "field 'flAmendLoginPwd' and method 'onViewClicked'");
    target.flAmendLoginPwd = Utils.castView(view, R.id.fl_amend_login_pwd, "field 'flAmendLoginPwd'", FrameLayout.class);
    amendLoginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text views take no clicks, so no view reference is kept for them.
    target.tvUpdateVersion = Utils.findRequiredViewAsType(source, R.id.tv_update_version, "field 'tvUpdateVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_update_version, "field 'flUpdateVersion' and method 'onViewClicked'");
    target.flUpdateVersion = Utils.castView(view, R.id.fl_update_version, "field 'flUpdateVersion'", FrameLayout.class);
    updateVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_clear_cache, "field 'flClearCache' and method 'onViewClicked'");
    target.flClearCache = Utils.castView(view, R.id.fl_clear_cache, "field 'flClearCache'", FrameLayout.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_out_login, "field 'flOutLogin' and method 'onViewClicked'");
    target.flOutLogin = Utils.castView(view, R.id.fl_out_login, "field 'flOutLogin'", FrameLayout.class);
    outLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_bind, "field 'flBind' and method 'onViewClicked'");
    target.flBind = Utils.castView(view, R.id.fl_bind, "field 'flBind'", FrameLayout.class);
    bindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvBind'", TextView.class);
    target.tvBindName = Utils.findRequiredViewAsType(source, R.id.tv_bind_name, "field 'tvBindName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_close_account, "field 'flCloseAccount' and method 'onViewClicked'");
    target.flCloseAccount = Utils.castView(view, R.id.fl_close_account, "field 'flCloseAccount'", FrameLayout.class);
    closeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // A second unbind throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flAmendNameImg = null;
    target.flAmendLoginPwd = null;
    target.tvUpdateVersion = null;
    target.flUpdateVersion = null;
    target.tvClearCache = null;
    target.flClearCache = null;
    target.flOutLogin = null;
    target.flBind = null;
    target.tvBind = null;
    target.tvBindName = null;
    target.flCloseAccount = null;

    // Each listener holds the activity through target, so it is removed here to stop the views
    // keeping the activity reachable.
    amendNameImgView.setOnClickListener(null);
    amendNameImgView = null;
    amendLoginPwdView.setOnClickListener(null);
    amendLoginPwdView = null;
    updateVersionView.setOnClickListener(null);
    updateVersionView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    outLoginView.setOnClickListener(null);
    outLoginView = null;
    bindView.setOnClickListener(null);
    bindView = null;
    closeAccountView.setOnClickListener(null);
    closeAccountView = null;

    // The base class is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
