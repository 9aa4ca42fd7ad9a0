// Generated code from Butter Knife. Do not modify!
package com.dorrivik.dianjuke.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseFragment_ViewBinding;
import com.dorrivik.dianjuke.view.DrawableTextView;
import com.dorrivik.dianjuke.view.banner.LZHSBannerView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a HomeFragment's views to the fragment's fields when constructed. Nine of those views send
 * their clicks to the fragment's single onViewClicked handler. Every lookup is required, so a
 * layout missing any listed id or holding the wrong view type fails at construction. unbind
 * reverses the work: it clears the fragment's fields, removes the nine click listeners and then
 * runs the base class's unbind. Construct once and unbind once; the target field is what turns a
 * second unbind into an error.
 */
public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the fragment until unbind and is null afterwards; unbind checks it for that reason.
   */
  private HomeFragment target;

  /**
   * Each view field keeps one clickable view so unbind can still reach it to remove its listener
   * after the fragment's own field is nulled.
   */
  private View view7f090590;

  private View view7f090594;

  private View view7f090595;

  private View view7f090596;

  private View view7f09056a;

  private View view7f09059b;

  private View view7f09059c;

  private View view7f09059d;

  private View view7f09059e;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    // The base binding runs first, before this class binds its own fields.
    super(target, source);

    this.target = target;

    // Reused for each clickable view. It holds the raw view so the view can be both cast into the
    // fragment's field and kept in a field here.
    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from source or the
    // view is of a different type.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // The description names both the field and the method, so an error for a missing view points
    // to both uses.
    view = Utils.findRequiredView(source, R.id.iv_home_coupon, "field 'ivHomeCoupon' and method 'onViewClicked'");
    target.ivHomeCoupon = Utils.castView(view, R.id.iv_home_coupon, "field 'ivHomeCoupon'", ImageView.class);
    view7f090590 = view;
    // Every clickable view goes to the same onViewClicked, which has to tell them apart by the
    // view it receives. The debouncing listener ignores a tap that comes before its reset has been
    // posted back to the main thread, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topicRecyclerView = Utils.findRequiredViewAsType(source, R.id.topicRecyclerView, "field 'topicRecyclerView'", RecyclerView.class);
    target.mIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mIndicatorLayout'", RelativeLayout.class);
    // Bound as a plain View with no type check, so any view type with this id is accepted.
    target.mIndicatorView = Utils.findRequiredView(source, R.id.main_line, "field 'mIndicatorView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_search, "field 'flSearch' and method 'onViewClicked'");
    target.flSearch = Utils.castView(view, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    view7f090594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", DrawableTextView.class);
    view7f090595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMassage' and method 'onViewClicked'");
    target.ivMassage = Utils.castView(view, R.id.iv_message, "field 'ivMassage'", ImageView.class);
    view7f090596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up but given no click listener, unlike the message icon above it.
    target.ivMessageUnit = Utils.findRequiredViewAsType(source, R.id.iv_message_unit, "field 'ivMessageUnit'", ImageView.class);
    target.mBannerFlod = Utils.findRequiredViewAsType(source, R.id.mBannerFlod, "field 'mBannerFlod'", LZHSBannerView.class);
    view = Utils.findRequiredView(source, R.id.rl_sell, "field 'rlSell' and method 'onViewClicked'");
    target.rlSell = Utils.castView(view, R.id.rl_sell, "field 'rlSell'", RelativeLayout.class);
    view7f09056a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sellRecyclerView = Utils.findRequiredViewAsType(source, R.id.sell_recyclerView, "field 'sellRecyclerView'", RecyclerView.class);
    target.llGooodsShop = Utils.findRequiredViewAsType(source, R.id.ll_gooods_shop, "field 'llGooodsShop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_good_shop_more, "field 'tvGoodShopMore' and method 'onViewClicked'");
    target.tvGoodShopMore = Utils.castView(view, R.id.tv_good_shop_more, "field 'tvGoodShopMore'", DrawableTextView.class);
    view7f09059b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_code, "field 'ivHomeCode' and method 'onViewClicked'");
    target.ivHomeCode = Utils.castView(view, R.id.iv_home_code, "field 'ivHomeCode'", ImageView.class);
    view7f09059c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Not clickable: only the fragment field is set, and no view is kept here for unbind.
    target.ivNoSell = Utils.findRequiredViewAsType(source, R.id.iv_no_sell, "field 'ivNoSell'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_new_people_img, "field 'ivNewPeopleImg' and method 'onViewClicked'");
    target.ivNewPeopleImg = Utils.castView(view, R.id.iv_new_people_img, "field 'ivNewPeopleImg'", ImageView.class);
    view7f09059d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toLimit, "field 'ivToLimit' and method 'onViewClicked'");
    target.ivToLimit = Utils.castView(view, R.id.iv_toLimit, "field 'ivToLimit'", ImageView.class);
    view7f09059e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last lookup. If any earlier required view is missing, construction stops before this
    // point.
    target.llHomeRootView = Utils.findRequiredViewAsType(source, R.id.ll_home_root_view, "field 'llHomeRootView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local so the field can be cleared at once while its views are
    // still cleared through the local.
    HomeFragment target = this.target;
    // A second call finds target already null and throws, so unbind must run exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the fragment's references to the bound views; any later use of
    // them in the fragment throws a NullPointerException.
    target.refresh = null;
    target.ivHomeCoupon = null;
    target.topicRecyclerView = null;
    target.mIndicatorLayout = null;
    target.mIndicatorView = null;
    target.recyclerView = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.appBarLayout = null;
    target.coordinatorLayout = null;
    target.flSearch = null;
    target.tvLocation = null;
    target.ivMassage = null;
    target.ivMessageUnit = null;
    target.mBannerFlod = null;
    target.rlSell = null;
    target.sellRecyclerView = null;
    target.llGooodsShop = null;
    target.tvGoodShopMore = null;
    target.ivHomeCode = null;
    target.ivNoSell = null;
    target.ivNewPeopleImg = null;
    target.ivToLimit = null;
    target.llHomeRootView = null;

    // The kept views still hold anonymous listeners that refer to the fragment, so each listener
    // is removed before the view reference is dropped.
    view7f090590.setOnClickListener(null);
    view7f090590 = null;
    view7f090594.setOnClickListener(null);
    view7f090594 = null;
    view7f090595.setOnClickListener(null);
    view7f090595 = null;
    view7f090596.setOnClickListener(null);
    view7f090596 = null;
    view7f09056a.setOnClickListener(null);
    view7f09056a = null;
    view7f09059b.setOnClickListener(null);
    view7f09059b = null;
    view7f09059c.setOnClickListener(null);
    view7f09059c = null;
    view7f09059d.setOnClickListener(null);
    view7f09059d = null;
    view7f09059e.setOnClickListener(null);
    view7f09059e = null;

    // The base class's unbind runs last, after this class's own clean-up.
    super.unbind();
  }
}
