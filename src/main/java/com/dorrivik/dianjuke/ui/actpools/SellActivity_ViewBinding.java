/*
 * Binds the views of SellActivity's layout into the activity's fields and routes four clickable
 * views to its onViewClicked. The two-argument constructor looks each view up by id under a root
 * view and casts it to the field's type. For each clickable view it installs a debouncing click
 * listener and keeps the view in a field of this class. unbind reverses that work: it clears the
 * activity's fields, detaches the listeners and then releases the base binding, so it may run only
 * once, after the constructor.
 */
package com.dorrivik.dianjuke.ui.actpools;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity_ViewBinding;
import com.dorrivik.dianjuke.view.ViewPagerForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class SellActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private SellActivity target;

  /**
   * Kept only so unbind can remove the listener set on it; the other three click views follow the
   * same pattern.
   */
  private View finishClickView;
  private View searchClickView;
  private View moreLimitClickView;
  private View horizontalLimitClickView;

  public SellActivity_ViewBinding(SellActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SellActivity_ViewBinding(final SellActivity target, View source) {
    // super runs first here and last in unbind, so the base binding is set up before this class's
    // views and torn down after them.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from the layout, so a
    // layout missing iv_finish fails here rather than later through a null field.
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView and fails with the field
    // description otherwise.
    target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    finishClickView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap does
    // not call onViewClicked twice; each listener forwards the clicked view so the activity can
    // tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_show_search, "field 'ivShowSearch' and method 'onViewClicked'");
    target.ivShowSearch = Utils.castView(view, R.id.iv_show_search, "field 'ivShowSearch'", ImageView.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.baseView = Utils.findRequiredViewAsType(source, R.id.base_view, "field 'baseView'", RelativeLayout.class);
    // tv_more_limit, and horizontal_limit further down, reuse the same view variable and the same
    // onViewClicked handler as the finish and search buttons.
    view = Utils.findRequiredView(source, R.id.tv_more_limit, "field 'tvMoreLimit' and method 'onViewClicked'");
    target.tvMoreLimit = Utils.castView(view, R.id.tv_more_limit, "field 'tvMoreLimit'", TextView.class);
    moreLimitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvLimit = Utils.findRequiredViewAsType(source, R.id.rv_limit, "field 'rvLimit'", RecyclerView.class);
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", CountdownView.class);
    target.tvActiveStart = Utils.findRequiredViewAsType(source, R.id.tv_active_start, "field 'tvActiveStart'", TextView.class);
    target.tvGoodsCurPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_cur_price, "field 'tvGoodsCurPrice'", TextView.class);
    target.tvGoodsSales = Utils.findRequiredViewAsType(source, R.id.tv_goodsSales, "field 'tvGoodsSales'", TextView.class);
    view = Utils.findRequiredView(source, R.id.horizontal_limit, "field 'horizontalLimit' and method 'onViewClicked'");
    target.horizontalLimit = Utils.castView(view, R.id.horizontal_limit, "field 'horizontalLimit'", CardView.class);
    horizontalLimitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerForScrollView.class);
    target.tvGoodsOrgPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_orgPrice, "field 'tvGoodsOrgPrice'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SellActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its references to the view tree.
    target.ivFinish = null;
    target.tvTitle = null;
    target.ivShowSearch = null;
    target.baseView = null;
    target.tvMoreLimit = null;
    target.rvLimit = null;
    target.ivGoodsImg = null;
    target.tvGoodsName = null;
    target.countdownView = null;
    target.tvActiveStart = null;
    target.tvGoodsCurPrice = null;
    target.tvGoodsSales = null;
    target.horizontalLimit = null;
    target.banner = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvGoodsOrgPrice = null;
    target.refresh = null;

    // Listeners are removed through the views kept in this class, because the activity's own
    // fields for them were nulled above.
    finishClickView.setOnClickListener(null);
    finishClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    moreLimitClickView.setOnClickListener(null);
    moreLimitClickView = null;
    horizontalLimitClickView.setOnClickListener(null);
    horizontalLimitClickView = null;

    // The base binding is released last, mirroring the constructor.
    super.unbind();
  }
}
