package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the Umeng share SDK's ShareAction: hands the link to Android's share sheet
 * (ACTION_SEND, text) and reports to the listener: onStart, then onResult once the sheet is open,
 * or onError when nothing can share.
 */
public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMWeb mWeb;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle())
                .putExtra(Intent.EXTRA_TEXT, mWeb.toText());
        try {
            mActivity.startActivity(Intent.createChooser(send, mWeb.getTitle()));
        } catch (ActivityNotFoundException e) {
            if (mListener != null) {
                mListener.onError(mPlatform, e);
            }
            return;
        }
        if (mListener != null) {
            mListener.onResult(mPlatform);
        }
    }
}
