/*
 * Connects NoticeActivity's annotated fields and its have-read click handler to views in the
 * layout, and undoes that in unbind. The constructor looks up each required view, assigns it to
 * the activity and wires the have-read bar to onViewClicked through a debouncing listener. unbind
 * clears the fields and that listener, and a second call throws.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoticeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private NoticeActivity target;

    private View llHaveReadView;

    /**
     * Uses the window's decor view as the root to search for views.
     */
    public NoticeActivity_ViewBinding(NoticeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws when the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_have_read, "field 'llHaveRead' and method 'onViewClicked'");
        target.llHaveRead = Utils.castView(view, R.id.ll_have_read, "field 'llHaveRead'", LinearLayout.class);
        llHaveReadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        NoticeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.llHaveRead = null;

        llHaveReadView.setOnClickListener(null);
        llHaveReadView = null;

        super.unbind();
    }
}
