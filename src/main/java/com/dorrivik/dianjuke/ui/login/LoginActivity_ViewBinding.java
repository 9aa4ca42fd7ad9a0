/*
 * Connects a LoginActivity to its layout with ButterKnife. The constructor looks up each view by
 * id under a root view, stores it in the activity's fields and attaches click listeners to four of
 * them, and unbind undoes all of that. The base binding runs first in the constructor and last in
 * unbind, so the superclass's views are bound before these and released after them. The four
 * clickable views are also kept in private fields so that unbind can remove their listeners. A
 * binding can be unbound only once.
 */
package com.dorrivik.dianjuke.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity_ViewBinding;
import com.dorrivik.dianjuke.view.DrawableTextView;

public class LoginActivity_ViewBinding
  extends BaseActivity_ViewBinding
{
  /**
   * Set to null by unbind; a null value here is how a second unbind call is detected.
   */
  private LoginActivity target;
  private View view7f0903aa;
  private View view7f0903e3;
  private View view7f09044d;
  private View view7f0901ca;
  
  /**
   * Uses the window's decor view as the search root, so any view in the activity's whole window
   * can be found; the activity's content view must already be set when this runs.
   */
  public LoginActivity_ViewBinding(LoginActivity activity)
  {
    this(activity, activity.getWindow().getDecorView());
  }
  
  public LoginActivity_ViewBinding(final LoginActivity target, View source)
  {
    super(target, source);
    this.target = target;
    // Each findRequiredViewAsType call throws if the id is absent under source or the view is not
    // of the given class; the quoted text names the field in that error.
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.chkRemPwd = Utils.findRequiredViewAsType(source, R.id.chk_rem_pwd, "field 'chkRemPwd'", CheckBox.class);
    // For clickable views the lookup and the cast are separate steps, because the untyped
    // reference is also stored for listener removal in unbind.
    View forgetPwsView = Utils.findRequiredView(source, R.id.tv_forget_pws, "field 'tvForgetPws' and method 'onViewClicked'");
    target.tvForgetPws = Utils.castView(forgetPwsView, R.id.tv_forget_pws, "field 'tvForgetPws'", TextView.class);
    view7f0903aa = forgetPwsView;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a quick double tap reaches onViewClicked once. The listener captures the final target, so
    // it keeps the activity reachable until unbind detaches it.
    forgetPwsView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        // All four listeners call the same onViewClicked and pass the clicked view, so the
        // activity can tell which one fired.
        target.onViewClicked(v);
      }
    });
    View loginView = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(loginView, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view7f0903e3 = loginView;
    loginView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    View toRegisterView = Utils.findRequiredView(source, R.id.tv_to_register, "field 'tvToRegister' and method 'onViewClicked'");
    target.tvToRegister = Utils.castView(toRegisterView, R.id.tv_to_register, "field 'tvToRegister'", TextView.class);
    view7f09044d = toRegisterView;
    toRegisterView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    View loginWeixinView = Utils.findRequiredView(source, R.id.iv_login_weixin, "field 'ivLoginWeixin' and method 'onViewClicked'");
    // This view is cast to DrawableTextView, not TextView; any other widget type under this id in
    // the layout makes castView throw.
    target.ivLoginWeixin = Utils.castView(loginWeixinView, R.id.iv_login_weixin, "field 'ivLoginWeixin'", DrawableTextView.class);
    view7f0901ca = loginWeixinView;
    loginWeixinView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
    target.chkProtocolR = Utils.findRequiredViewAsType(source, R.id.chk_protocol, "field 'chkProtocolR'", CheckBox.class);
    target.tvProtocolR = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocolR'", TextView.class);
  }
  
  @Override
  public void unbind()
  {
    // Copies the field to a local so the field can be nulled first, which marks this binding as
    // cleared before the activity's fields are reset.
    LoginActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.imageView2 = null;
    target.view = null;
    target.view2 = null;
    target.imageView3 = null;
    target.editPhone = null;
    target.imageView4 = null;
    target.editPassword = null;
    target.chkRemPwd = null;
    target.tvForgetPws = null;
    target.tvLogin = null;
    target.tvToRegister = null;
    target.textView2 = null;
    target.view3 = null;
    target.view4 = null;
    target.ivLoginWeixin = null;
    target.guideline = null;
    target.chkProtocolR = null;
    target.tvProtocolR = null;
    // Removing the listeners releases the anonymous objects that capture the activity; nulling
    // only the fields above would leave them attached to the views.
    view7f0903aa.setOnClickListener(null);
    view7f0903aa = null;
    view7f0903e3.setOnClickListener(null);
    view7f0903e3 = null;
    view7f09044d.setOnClickListener(null);
    view7f09044d = null;
    view7f0901ca.setOnClickListener(null);
    view7f0901ca = null;
    // Called last so the base class releases its own bindings after this subclass's, the reverse
    // of the constructor, where super runs first.
    super.unbind();
  }
}
