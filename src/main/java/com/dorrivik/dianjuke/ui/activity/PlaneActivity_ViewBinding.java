/*
 * Binds PlaneActivity's image and text views and routes clicks on both to its onViewClicked
 * through debouncing listeners; onViewClicked then tells them apart by id. unbind clears the
 * fields and both listeners, and a second call throws IllegalStateException.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity_ViewBinding;

public class PlaneActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PlaneActivity target;

    private View ivShareView;
    private View tvShareView;

    /**
     * Searches the activity's decor view for the bound ids.
     */
    public PlaneActivity_ViewBinding(PlaneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PlaneActivity_ViewBinding(final PlaneActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; castView then checks the type, and the
        // quoted text names the field in the error.
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
        target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
        tvShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PlaneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.ivShare = null;
        target.tvShare = null;


        // Removing the listeners drops the anonymous classes that hold the activity.
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        tvShareView.setOnClickListener(null);
        tvShareView = null;

        // Base bindings are released last, after this class's own.
        super.unbind();
    }
}
