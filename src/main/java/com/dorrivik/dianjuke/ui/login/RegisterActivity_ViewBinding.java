/*
 * Connects a RegisterActivity to its layout with ButterKnife. The constructor finds each annotated
 * view by id under a root view and assigns it to the activity's field. It also wires the send-code
 * and submit views to onViewClicked, keeping both in private fields so unbind can detach their
 * listeners. Base bindings are made first and released last, and a binding can be unbound only
 * once.
 */
package com.dorrivik.dianjuke.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity_ViewBinding;

public class RegisterActivity_ViewBinding
  extends BaseActivity_ViewBinding
{
  private RegisterActivity target;
  private View view7f090422;
  private View view7f0903e3;
  
  /**
   * Searches the window's decor view, so the activity's content view must be set before this runs.
   */
  public RegisterActivity_ViewBinding(RegisterActivity activity)
  {
    this(activity, activity.getWindow().getDecorView());
  }
  
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source)
  {
    super(target, source);
    this.target = target;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.editAuthCode = Utils.findRequiredViewAsType(source, R.id.edit_auth_code, "field 'editAuthCode'", EditText.class);
    View sendAuthCodeView = Utils.findRequiredView(source, R.id.tv_send_auth_code, "field 'tvSendAuthCode' and method 'onViewClicked'");
    target.tvSendAuthCode = Utils.castView(sendAuthCodeView, R.id.tv_send_auth_code, "field 'tvSendAuthCode'", TextView.class);
    view7f090422 = sendAuthCodeView;
    // A second tap that arrives before the main looper re-enables clicks is dropped, so a double
    // tap does not reach onViewClicked twice.
    sendAuthCodeView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        // Both listeners call onViewClicked with the tapped view, and that method switches on the
        // view's id.
        target.onViewClicked(v);
      }
    });
    target.chkProtocol = Utils.findRequiredViewAsType(source, R.id.chk_protocol, "field 'chkProtocol'", CheckBox.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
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
  }
  
  @Override
  public void unbind()
  {
    // A null target means unbind already ran, so a second call throws here rather than failing on
    // the nulled view fields.
    RegisterActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.etPhone = null;
    target.etPassword = null;
    target.etPwd = null;
    target.editAuthCode = null;
    target.tvSendAuthCode = null;
    target.chkProtocol = null;
    target.tvProtocol = null;
    target.tvLogin = null;
    // Detaching the listeners releases the anonymous objects that hold the activity.
    view7f090422.setOnClickListener(null);
    view7f090422 = null;
    view7f0903e3.setOnClickListener(null);
    view7f0903e3 = null;
    // Runs after this class's cleanup, the reverse of the constructor's order.
    super.unbind();
  }
}
