package com.dorrivik.dianjuke.view.banner.holder;

/**
 * Makes a holder for each page of an LZHSBannerView.
 */
public interface LZHSHolderCreator<VH extends LZHSViewHolder<?>> {
    VH createViewHolder();
}
