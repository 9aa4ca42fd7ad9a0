/*
 * Binds SellLimitActivity's header buttons, tab strip and pager into its fields and sends clicks
 * on the finish button, the title and the search button to onViewClicked. Each clickable view is
 * kept in a field here so unbind can detach its listener after clearing the activity's fields.
 * unbind throws if it runs a second time.
 */
package com.dorrivik.dianjuke.ui.actpools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity_ViewBinding;

public class SellLimitActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SellLimitActivity target;

  private View finishClickView;
  private View titleClickView;
  private View searchClickView;

  public SellLimitActivity_ViewBinding(SellLimitActivity target) {
    // Looks views up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SellLimitActivity_ViewBinding(final SellLimitActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onViewClicked'");
    target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    finishClickView = view;
    // The debouncing listener ignores a click that comes too soon after the previous one, so a
    // quick double tap on finish or search fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    titleClickView = view;
    // The title gets a listener too, and all three forward to the same handler, which tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_search, "field 'ivShowSearch' and method 'onViewClicked'");
    target.ivShowSearch = Utils.castView(view, R.id.iv_show_search, "field 'ivShowSearch'", ImageView.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SellLimitActivity target = this.target;
    // A cleared target means unbind already ran; repeating it throws instead of touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFinish = null;
    target.tvTitle = null;
    target.ivShowSearch = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Listeners are removed through the views kept here, because the activity's fields were nulled
    // above.
    finishClickView.setOnClickListener(null);
    finishClickView = null;
    titleClickView.setOnClickListener(null);
    titleClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;

    super.unbind();
  }
}
