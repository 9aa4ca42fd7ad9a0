/*
 * ButterKnife view binding for TradingDetailActivity. The constructor lets the base binding run
 * first, then looks up each view id in the source view and assigns it to the matching activity
 * field. unbind nulls all those fields and clears target, and then hands off to the base unbind.
 */
package com.dorrivik.dianjuke.ui.goods;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity_ViewBinding;
import com.dorrivik.dianjuke.view.DrawableTextView;
import com.dorrivik.dianjuke.view.TabWithScrollView;
import com.youth.banner.Banner;

public class TradingDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The activity whose fields are assigned. It is set to null by unbind, which marks the
     * bindings as cleared.
     */
    private TradingDetailActivity target;

    public TradingDetailActivity_ViewBinding(TradingDetailActivity target) {
        // Without an explicit source, views are looked up in the window's decor view, which covers
        // the activity's whole view hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public TradingDetailActivity_ViewBinding(TradingDetailActivity target, View source) {
        // The base class binds its own views before this class binds the ones declared in
        // TradingDetailActivity.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, and
        // the quoted field name appears in that error. So the layout must contain every id bound
        // here.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
        target.tvGoodsCurPrice = Utils.findRequiredViewAsType(source, R.id.tv_goodsCurPrice, "field 'tvGoodsCurPrice'", TextView.class);
        target.tvGoodsUnit = Utils.findRequiredViewAsType(source, R.id.tv_goodsUnit, "field 'tvGoodsUnit'", TextView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.llBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'llBanner'", LinearLayout.class);
        target.ivFactoryLogo = Utils.findRequiredViewAsType(source, R.id.iv_factory_logo, "field 'ivFactoryLogo'", ImageView.class);
        target.tvFactoryName = Utils.findRequiredViewAsType(source, R.id.tv_factory_name, "field 'tvFactoryName'", TextView.class);
        target.tvFactoryGrade = Utils.findRequiredViewAsType(source, R.id.tv_factory_grade, "field 'tvFactoryGrade'", TextView.class);
        target.tvFactoryLocation = Utils.findRequiredViewAsType(source, R.id.tv_factory_location, "field 'tvFactoryLocation'", DrawableTextView.class);
        target.ivDetailImg = Utils.findRequiredViewAsType(source, R.id.iv_detail_img, "field 'ivDetailImg'", ImageView.class);
        target.llGoodsDetailImg = Utils.findRequiredViewAsType(source, R.id.ll_goods_detail_img, "field 'llGoodsDetailImg'", LinearLayout.class);
        target.tabScrollView = Utils.findRequiredViewAsType(source, R.id.tabScrollView, "field 'tabScrollView'", TabWithScrollView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.tvShopDistance = Utils.findRequiredViewAsType(source, R.id.tv_shopDistance, "field 'tvShopDistance'", TextView.class);
        target.flGoodsStopWarning = Utils.findRequiredViewAsType(source, R.id.fl_goods_stop_warning, "field 'flGoodsStopWarning'", FrameLayout.class);
        target.rlGoodsOrigPrice = Utils.findRequiredViewAsType(source, R.id.rl_goods_orig_price, "field 'rlGoodsOrigPrice'", RelativeLayout.class);
        target.tvGoodsOrigPrice = Utils.findRequiredViewAsType(source, R.id.tv_goodsOrigPrice, "field 'tvGoodsOrigPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        TradingDetailActivity target = this.target;
        // A second unbind throws here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field is nulled so the activity keeps no view references after unbind.
        target.banner = null;
        target.tvRmb = null;
        target.tvGoodsCurPrice = null;
        target.tvGoodsUnit = null;
        target.tvGoodsName = null;
        target.llBanner = null;
        target.ivFactoryLogo = null;
        target.tvFactoryName = null;
        target.tvFactoryGrade = null;
        target.tvFactoryLocation = null;
        target.ivDetailImg = null;
        target.llGoodsDetailImg = null;
        target.tabScrollView = null;
        target.tabLayout = null;
        target.tvShopDistance = null;
        target.flGoodsStopWarning = null;
        target.rlGoodsOrigPrice = null;
        target.tvGoodsOrigPrice = null;

        // The base bindings are released last, the reverse of the order used in the constructor.
        super.unbind();
    }
}
