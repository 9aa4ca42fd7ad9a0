/*
 * Shows the privacy layout with two buttons, and each one dismisses the dialog first. The listener
 * is a plain field set by the caller after newInstance and is not part of the arguments.
 */
package com.dorrivik.dianjuke.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dorrivik.dianjuke.R;

/**
 * First-launch privacy consent: agreeing goes on through {@link OnOKClickListener#onOk()},
 * disagreeing leaves the app.
 */
public class PrivacyDialog extends DialogFragment {

    public interface OnOKClickListener {
        void onOk();
    }

    private OnOKClickListener mListener;

    public static PrivacyDialog newInstance() {
        return new PrivacyDialog();
    }

    public void setOnOKClickListener(OnOKClickListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_privacy, container, false);
        view.findViewById(R.id.tv_agree).setOnClickListener(v -> {
            dismiss();
            // The null check covers a dialog shown without a listener, or one recreated by the
            // system, which loses the field; agreeing then only dismisses.
            if (mListener != null) mListener.onOk();
        });
        view.findViewById(R.id.tv_disagree).setOnClickListener(v -> {
            dismiss();
            // requireActivity throws if the dialog is no longer attached.
            requireActivity().finish();
        });
        return view;
    }
}
