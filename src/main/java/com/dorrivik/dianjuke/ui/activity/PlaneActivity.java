/*
 * Shows the app-share screen. Tapping tv_share opens a bottom sheet: its share entry passes a
 * bitmap from a drawable resource to ShareUtils.WXshareApplet, and its finish text dismisses the
 * sheet. onDestroy recycles the bitmap field when one is held.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

public class PlaneActivity extends BaseActivity {
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_share)
    TextView tvShare;

    private Bitmap bitmap;

    /**
     * Glide options that keep memory caching on and store nothing on disk.
     */
    RequestOptions options = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips a null or already recycled bitmap, so recycle is called at most once here.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }


    @Override
    protected CharSequence getTitleContent() {
        return "分享应用";
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_plane;
    }

    private void share() {
        // With a null parent the view is inflated without layout params, then set as the dialog's
        // content.
        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        BottomSheetDialog shareDialog = new BottomSheetDialog(this, R.style.BottomDialogTheme);
        shareDialog.setContentView(view);
        shareDialog.show();
        DrawableTextView shareView = view.findViewById(R.id.tv_share);
        TextView tvFinishShare = view.findViewById(R.id.tv_finish_share);
        tvFinishShare.setOnClickListener(v -> {
            shareDialog.dismiss();
        });
        shareView.setOnClickListener(v -> {
            // The drawable must be a BitmapDrawable or the cast throws ClassCastException. This
            // local bitmap is not the field, so onDestroy leaves it alone.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_share_applet);
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bitmap = bd.getBitmap();

            ShareUtils.WXshareApplet(this, bitmap);
        });

    }

    @OnClick({R.id.iv_share, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only tv_share opens the sheet.
            case R.id.iv_share:
                break;
            case R.id.tv_share:
                share();
                break;
        }
    }

}
