/*
 * Screen for applying to open a shop. Tapping the share text opens a bottom-sheet dialog for
 * sharing to WeChat. share() builds a new dialog on each call and stores it in the dialog field,
 * which onPause uses to close a sheet that is still showing. The WeChat option passes the bitmap
 * of the ic_share_shop drawable to ShareUtils.WXshareShop.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.utils.ShareUtils;
import com.dorrivik.dianjuke.view.DrawableTextView;

public class ShareShopActivity extends BaseActivity {
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_share)
    TextView tvShare;

    private BottomSheetDialog dialog;
    private Bitmap bitmap;
    /**
     * Glide options that keep the memory cache but turn disk caching off.
     */
    RequestOptions options = new RequestOptions()
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.NONE);

    @Override
    protected int getLayout() {
        return R.layout.activity_share_shop;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "申请开店";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @OnClick({R.id.iv_share, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                break;
            case R.id.tv_share://点击分享好友
                share();
                break;
        }
    }

    /**
     * Each call inflates a fresh sheet and replaces the dialog reference, so onPause only sees the
     * latest one.
     */
    private void share() {
        View layout = getLayoutInflater().inflate(R.layout.dialog_share, null);
        dialog = new BottomSheetDialog(this, R.style.BottomDialogTheme);
        dialog.setContentView(layout);
        dialog.show();
        DrawableTextView tvShare = layout.findViewById(R.id.tv_share);
        TextView tvFinishShare = layout.findViewById(R.id.tv_finish_share);
        // 取消分享
        tvFinishShare.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // 分享到微信
        tvShare.setOnClickListener(v -> {
            // The cast requires ic_share_shop to be a BitmapDrawable. This local bitmap hides the
            // field of the same name.
            Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_share_shop)).getBitmap();
            ShareUtils.WXshareShop(ShareShopActivity.this, bitmap);
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the share sheet whenever the screen pauses, so it is not left open when the user
        // returns.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
