// Generated code from Butter Knife. Do not modify!
package com.dorrivik.dianjuke.ui.goods;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity_ViewBinding;
import com.dorrivik.dianjuke.view.DrawableTextView;
import com.dorrivik.dianjuke.view.TabWithScrollView;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects the view fields and click handler of NewPeopleDetailActivity to views found under a
 * root view, and undoes all of it in unbind. The base binding class is constructed first and
 * unbound last, so it wraps this class's work on both sides.
 */
public class NewPeopleDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. It is non-null from the constructor until unbind, and unbind uses a
   * null value here to detect a second call.
   */
  private NewPeopleDetailActivity target;

  /**
   * Each field of this kind keeps the view that received a click listener, so unbind can detach
   * that listener later. Some of these views also get an activity field, and some are reached only
   * through their field here.
   */
  private View view7f090219;

  private View view7f0901ab;

  private View view7f090370;

  private View view7f09036f;

  private View view7f090426;

  private View view7f090383;

  private View view7f090221;

  private View view7f09039f;

  private View view7f0903c5;

  private View view7f090234;

  private View view7f09022b;

  private View view7f090217;

  private View view7f090218;

  private View view7f0903cc;

  private View view7f090366;

  private View view7f0902cc;

  private View view7f090371;

  private View view7f09022a;

  private View view7f0903a3;

  private View view7f0903a1;

  private View view7f0903a2;

  /**
   * Like the other detail_click views, this one has no field on the activity, so this reference is
   * the only way unbind can reach its listener.
   */
  private View view7f0903a0;

  private View view7f09044b;

  private View view7f09023e;

  private View view7f0903a4;

  private View view7f09047e;

  private View view7f0903a6;

  /**
   * The last listener-holding view. It is bound last in the constructor and detached last in
   * unbind; the two lists are kept in the same order.
   */
  private View view7f090222;

  /**
   * Uses the activity window's decor view as the search root. Every required view must already be
   * in that tree, so this can only run after the activity's layout is in place, or the first
   * lookup throws.
   */
  @UiThread
  public NewPeopleDetailActivity_ViewBinding(NewPeopleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up every view by id under source, stores it on the target's fields, and wires click
   * handling. A view that is missing or has the wrong type stops binding with an exception,
   * leaving the remaining fields unset.
   */
  @UiThread
  public NewPeopleDetailActivity_ViewBinding(final NewPeopleDetailActivity target, View source) {
    // Runs the base binding first, so the base class has its own views set before this class binds
    // the rest.
    super(target, source);

    this.target = target;

    // One local reused for every clickable view: each is found, cast into its field, remembered,
    // and then given a listener.
    View view;
    // A single call that finds the view and casts it to the given class. The quoted text only
    // appears in the exception message when the id is absent or the view is of another type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.llBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'llBanner'", LinearLayout.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsCurPrice = Utils.findRequiredViewAsType(source, R.id.tv_goodsCurPrice, "field 'tvGoodsCurPrice'", TextView.class);
    target.tvGoodsUnit = Utils.findRequiredViewAsType(source, R.id.tv_goodsUnit, "field 'tvGoodsUnit'", TextView.class);
    target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
    // Clickable views with a field are split into a find step and a cast step, so the same View
    // object goes into the activity field and into the listener-holding field below.
    view = Utils.findRequiredView(source, R.id.rl_factory, "field 'rlFactory' and method 'onViewClicked'");
    target.rlFactory = Utils.castView(view, R.id.rl_factory, "field 'rlFactory'", RelativeLayout.class);
    view7f090219 = view;
    // Every listener calls the one onViewClicked(View) method, so the activity has to tell the
    // views apart by the id of p0. The Butter Knife debouncing base drops repeat clicks that
    // arrive before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_factory_logo, "field 'ivFactoryLogo' and method 'onViewClicked'");
    target.ivFactoryLogo = Utils.castView(view, R.id.iv_factory_logo, "field 'ivFactoryLogo'", ImageView.class);
    view7f0901ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_factory_name, "field 'tvFactoryName' and method 'onViewClicked'");
    target.tvFactoryName = Utils.castView(view, R.id.tv_factory_name, "field 'tvFactoryName'", TextView.class);
    view7f090370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_factory_location, "field 'tvFactoryLocation' and method 'onViewClicked'");
    // tvFactoryLocation must be a DrawableTextView in the layout. A plain TextView with this id
    // would fail the cast and throw during binding.
    target.tvFactoryLocation = Utils.castView(view, R.id.tv_factory_location, "field 'tvFactoryLocation'", DrawableTextView.class);
    view7f09036f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvOnly has no click handler, so it is only looked up and cast, and no extra reference is
    // kept for unbind.
    target.tvOnly = Utils.findRequiredViewAsType(source, R.id.tv_only, "field 'tvOnly'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_factory, "field 'tvToFactory' and method 'onViewClicked'");
    target.tvToFactory = Utils.castView(view, R.id.tv_to_factory, "field 'tvToFactory'", TextView.class);
    view7f090426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_good_more, "field 'tvFindGoodMore' and method 'onViewClicked'");
    target.tvFindGoodMore = Utils.castView(view, R.id.tv_find_good_more, "field 'tvFindGoodMore'", TextView.class);
    view7f090383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The find-good section (indicator row, pager, container) is only bound here. Whatever fills
    // or toggles it lives in the activity.
    target.llIndicatorFindGood = Utils.findRequiredViewAsType(source, R.id.ll_indicator_find_good, "field 'llIndicatorFindGood'", LinearLayout.class);
    target.vpFindGood = Utils.findRequiredViewAsType(source, R.id.vp_find_good, "field 'vpFindGood'", ViewPager.class);
    target.llFindGood = Utils.findRequiredViewAsType(source, R.id.ll_find_good, "field 'llFindGood'", LinearLayout.class);
    // The comment count, list and empty-state text are bound together. The activity can then
    // switch between the list and tvEmptyComment; this class does not do that.
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.recyclerComment = Utils.findRequiredViewAsType(source, R.id.recycler_comment, "field 'recyclerComment'", RecyclerView.class);
    target.tvEmptyComment = Utils.findRequiredViewAsType(source, R.id.tv_empty_comment, "field 'tvEmptyComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_comment, "field 'tvAllComment' and method 'onViewClicked'");
    target.tvAllComment = Utils.castView(view, R.id.tv_all_comment, "field 'tvAllComment'", TextView.class);
    view7f090221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGoodsComment = Utils.findRequiredViewAsType(source, R.id.ll_goods_comment, "field 'llGoodsComment'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_goods_collect, "field 'tvGoodsCollect' and method 'onViewClicked'");
    target.tvGoodsCollect = Utils.castView(view, R.id.tv_goods_collect, "field 'tvGoodsCollect'", DrawableTextView.class);
    view7f09039f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_share, "field 'tvGoodsShare' and method 'onViewClicked'");
    target.tvGoodsShare = Utils.castView(view, R.id.tv_goods_share, "field 'tvGoodsShare'", DrawableTextView.class);
    view7f0903c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_kefu, "field 'tvBottomKefu' and method 'onViewClicked'");
    target.tvBottomKefu = Utils.castView(view, R.id.tv_bottom_kefu, "field 'tvBottomKefu'", DrawableTextView.class);
    view7f090234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_factory, "field 'tvBottomFactory' and method 'onViewClicked'");
    target.tvBottomFactory = Utils.castView(view, R.id.tv_bottom_factory, "field 'tvBottomFactory'", DrawableTextView.class);
    view7f09022b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container llFactoryCollect and the text tvFactoryCollect (bound further down) both send
    // clicks to onViewClicked, so a tap on either reaches the same method with a different view
    // id.
    view = Utils.findRequiredView(source, R.id.ll_factory_collect, "field 'llFactoryCollect' and method 'onViewClicked'");
    target.llFactoryCollect = Utils.castView(view, R.id.ll_factory_collect, "field 'llFactoryCollect'", LinearLayout.class);
    view7f090217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to_factory, "field 'llToFactory' and method 'onViewClicked'");
    target.llToFactory = Utils.castView(view, R.id.ll_to_factory, "field 'llToFactory'", LinearLayout.class);
    view7f090218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFactoryRecommend = Utils.findRequiredViewAsType(source, R.id.ll_factory_recommend, "field 'llFactoryRecommend'", LinearLayout.class);
    target.llIndicatorFactoryRecommend = Utils.findRequiredViewAsType(source, R.id.ll_indicator_factory_recommend, "field 'llIndicatorFactoryRecommend'", LinearLayout.class);
    target.vpFactoryRecommend = Utils.findRequiredViewAsType(source, R.id.vp_factory_recommend, "field 'vpFactoryRecommend'", ViewPager.class);
    // tvShopDistance is clickable like the factory name and location, so taps on the distance text
    // also reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_shopDistance, "field 'tvShopDistance' and method 'onViewClicked'");
    target.tvShopDistance = Utils.castView(view, R.id.tv_shopDistance, "field 'tvShopDistance'", TextView.class);
    view7f0903cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_factory_grade, "field 'tvFactoryGrade' and method 'onViewClicked'");
    target.tvFactoryGrade = Utils.castView(view, R.id.tv_factory_grade, "field 'tvFactoryGrade'", TextView.class);
    view7f090366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_factory_collect, "field 'tvFactoryCollect' and method 'onViewClicked'");
    target.tvFactoryCollect = Utils.castView(view, R.id.tv_factory_collect, "field 'tvFactoryCollect'", TextView.class);
    view7f0902cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_factory_recommend_more, "field 'tvFactoryRecommendMore' and method 'onViewClicked'");
    target.tvFactoryRecommendMore = Utils.castView(view, R.id.tv_factory_recommend_more, "field 'tvFactoryRecommendMore'", TextView.class);
    view7f090371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These layout parts (detail image area, bottom button row, detail image and the stop-warning
    // frame) are bound without listeners; showing or hiding them is up to the activity.
    target.llGoodsDetailImg = Utils.findRequiredViewAsType(source, R.id.ll_goods_detail_img, "field 'llGoodsDetailImg'", LinearLayout.class);
    target.llGoodsBottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_goods_bottom_btn, "field 'llGoodsBottomBtn'", LinearLayout.class);
    target.ivDetailImg = Utils.findRequiredViewAsType(source, R.id.iv_detail_img, "field 'ivDetailImg'", ImageView.class);
    target.flGoodsStopWarning = Utils.findRequiredViewAsType(source, R.id.fl_goods_stop_warning, "field 'flGoodsStopWarning'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bottom_buy, "field 'tvBottomBuy' and method 'onViewClicked'");
    target.tvBottomBuy = Utils.castView(view, R.id.tv_bottom_buy, "field 'tvBottomBuy'", TextView.class);
    view7f09022a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tabScrollView is the last field bound on the activity. All bindings after it only attach
    // click listeners.
    target.tabScrollView = Utils.findRequiredViewAsType(source, R.id.tabScrollView, "field 'tabScrollView'", TabWithScrollView.class);
    // The description names only the method, so the view is not stored on the activity; it is kept
    // in view7f0903a3 so that unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.detail_click_6, "method 'onViewClicked'");
    view7f0903a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_click_4, "method 'onViewClicked'");
    view7f0903a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_click_5, "method 'onViewClicked'");
    view7f0903a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_click_3, "method 'onViewClicked'");
    view7f0903a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_click_9, "method 'onViewClicked'");
    view7f09044b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Despite its tv_ prefix, tv_bottom_purchase_order gets no field on the activity, only a
    // listener. Its clicks reach onViewClicked like every other bound view.
    view = Utils.findRequiredView(source, R.id.tv_bottom_purchase_order, "method 'onViewClicked'");
    view7f09023e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_click_7, "method 'onViewClicked'");
    view7f0903a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_click_11, "method 'onViewClicked'");
    view7f09047e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_click_8, "method 'onViewClicked'");
    view7f0903a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The detail_click views are bound in a fixed order unrelated to their numbers. A layout
    // missing any one of them makes this constructor throw.
    view = Utils.findRequiredView(source, R.id.detail_click_1, "method 'onViewClicked'");
    view7f090222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set up. It must be called exactly once, typically when the
   * activity is torn down, so the activity stops holding views.
   */
  @Override
  public void unbind() {
    NewPeopleDetailActivity target = this.target;
    // A second unbind finds target already null and throws, because the field is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the stored target before any other work, so even a failure later in this method still
    // counts as unbound for the next call.
    this.target = null;

    // Setting each bound field on the activity to null stops it from reaching views of a tree that
    // may no longer be shown. Every field set in the constructor is cleared here.
    target.banner = null;
    target.llBanner = null;
    target.tvGoodsName = null;
    target.tvGoodsCurPrice = null;
    target.tvGoodsUnit = null;
    target.tvRmb = null;
    target.rlFactory = null;
    target.ivFactoryLogo = null;
    target.tvFactoryName = null;
    target.tvFactoryLocation = null;
    target.tvOnly = null;
    target.tvToFactory = null;
    target.tvFindGoodMore = null;
    target.llIndicatorFindGood = null;
    target.vpFindGood = null;
    target.llFindGood = null;
    target.tvCommentNum = null;
    target.recyclerComment = null;
    target.tvEmptyComment = null;
    target.tvAllComment = null;
    target.llGoodsComment = null;
    target.tabLayout = null;
    target.tvGoodsCollect = null;
    target.tvGoodsShare = null;
    target.tvBottomKefu = null;
    target.tvBottomFactory = null;
    target.llFactoryCollect = null;
    target.llToFactory = null;
    target.llFactoryRecommend = null;
    target.llIndicatorFactoryRecommend = null;
    target.vpFactoryRecommend = null;
    target.tvShopDistance = null;
    target.tvFactoryGrade = null;
    target.tvFactoryCollect = null;
    target.llRecommend = null;
    target.tvFactoryRecommendMore = null;
    target.llGoodsDetailImg = null;
    target.llGoodsBottomBtn = null;
    target.ivDetailImg = null;
    target.flGoodsStopWarning = null;
    target.tvBottomBuy = null;
    target.tabScrollView = null;

    // Each anonymous listener captures the final target parameter, so while the listener is
    // attached the view keeps the activity reachable. Removing every listener breaks that link,
    // and nulling the field drops this class's own hold on the view.
    view7f090219.setOnClickListener(null);
    view7f090219 = null;
    view7f0901ab.setOnClickListener(null);
    view7f0901ab = null;
    view7f090370.setOnClickListener(null);
    view7f090370 = null;
    view7f09036f.setOnClickListener(null);
    view7f09036f = null;
    view7f090426.setOnClickListener(null);
    view7f090426 = null;
    view7f090383.setOnClickListener(null);
    view7f090383 = null;
    view7f090221.setOnClickListener(null);
    view7f090221 = null;
    view7f09039f.setOnClickListener(null);
    view7f09039f = null;
    view7f0903c5.setOnClickListener(null);
    view7f0903c5 = null;
    view7f090234.setOnClickListener(null);
    view7f090234 = null;
    view7f09022b.setOnClickListener(null);
    view7f09022b = null;
    view7f090217.setOnClickListener(null);
    view7f090217 = null;
    view7f090218.setOnClickListener(null);
    view7f090218 = null;
    view7f0903cc.setOnClickListener(null);
    view7f0903cc = null;
    view7f090366.setOnClickListener(null);
    view7f090366 = null;
    view7f0902cc.setOnClickListener(null);
    view7f0902cc = null;
    view7f090371.setOnClickListener(null);
    view7f090371 = null;
    view7f09022a.setOnClickListener(null);
    view7f09022a = null;
    // The views bound only for clicks are released the same way as the ones with activity fields,
    // since their listeners capture the target too.
    view7f0903a3.setOnClickListener(null);
    view7f0903a3 = null;
    view7f0903a1.setOnClickListener(null);
    view7f0903a1 = null;
    view7f0903a2.setOnClickListener(null);
    view7f0903a2 = null;
    view7f0903a0.setOnClickListener(null);
    view7f0903a0 = null;
    view7f09044b.setOnClickListener(null);
    view7f09044b = null;
    view7f09023e.setOnClickListener(null);
    view7f09023e = null;
    view7f0903a4.setOnClickListener(null);
    view7f0903a4 = null;
    view7f09047e.setOnClickListener(null);
    view7f09047e = null;
    view7f0903a6.setOnClickListener(null);
    view7f0903a6 = null;
    view7f090222.setOnClickListener(null);
    view7f090222 = null;

    // The base class is unbound last, the reverse of the constructor, which bound it first.
    super.unbind();
  }
}
