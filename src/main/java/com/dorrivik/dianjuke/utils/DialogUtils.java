package com.dorrivik.dianjuke.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DialogUtils {

    private DialogUtils() {
    }

    /** A question with 确定 and 取消; a null listener just closes the dialog. */
    public static AlertDialog createDialog(Context context, String message,
                                           DialogInterface.OnClickListener positive,
                                           DialogInterface.OnClickListener negative) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", positive)
                .setNegativeButton("取消", negative)
                .create();
    }
}
