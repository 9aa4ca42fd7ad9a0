/*
 * ButterKnife binding for PhotosActivity. The constructor looks up the pager and indicator by id,
 * in the activity's decor view by default, and assigns them to the target's fields; unbind clears
 * those fields. findRequiredViewAsType throws if a view is missing or has the wrong type. A second
 * unbind throws because the first one nulls the target reference.
 */
package com.dorrivik.dianjuke.photoview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.dianjuke.R;

public class PhotosActivity_ViewBinding implements Unbinder {
    private PhotosActivity target;

    @UiThread
    public PhotosActivity_ViewBinding(PhotosActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotosActivity_ViewBinding(PhotosActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotosActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewPager = null;
        target.tvIndicator = null;
    }
}
