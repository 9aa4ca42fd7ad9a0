/*
 * Binds the new-user gift popup's two images from its layout and routes clicks on both to the
 * popup's `onViewClicked`. It keeps each view so `unbind` can drop the listeners and the popup's
 * fields together.
 */
package com.dorrivik.dianjuke.ui.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.dianjuke.R;

public class HomeFragment$NewPeoplePopupWindow_ViewBinding implements Unbinder {
  private HomeFragment.NewPeoplePopupWindow target;

  private View imgGiftView;

  private View deleteGiftView;

  public HomeFragment$NewPeoplePopupWindow_ViewBinding(HomeFragment.NewPeoplePopupWindow target,
      View source) {
    this.target = target;

    View view;
    // One required lookup serves both the field and the click handler, so the failure message
    // names both, and the same view is then cast to `ImageView`.
    view = Utils.findRequiredView(source, R.id.img_gift, "field 'imgGift' and method 'onViewClicked'");
    target.imgGift = Utils.castView(view, R.id.img_gift, "field 'imgGift'", ImageView.class);
    imgGiftView = view;
    // Butter Knife's debouncing wrapper passes the click on to `doClick`, which hands the clicked
    // view to the popup so it can switch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same steps as the gift image; both views share one handler that tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.delete_gift, "field 'deleteGift' and method 'onViewClicked'");
    target.deleteGift = Utils.castView(view, R.id.delete_gift, "field 'deleteGift'", ImageView.class);
    deleteGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment.NewPeoplePopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgGift = null;
    target.deleteGift = null;

    // Removing the listeners stops the views holding the anonymous listeners, which refer to the
    // popup; the fields are nulled so a second pass cannot reach them.
    imgGiftView.setOnClickListener(null);
    imgGiftView = null;
    deleteGiftView.setOnClickListener(null);
    deleteGiftView = null;
  }
}
