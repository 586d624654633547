/* Stand-in for MNProgressHUD's MProgressDialog (not served by any registry): one non-cancelable progress Dialog with a message. */
package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MProgressDialog {

    /** The dialog shown now, or null. */
    private static Dialog dialog;

    public MProgressDialog() {
    }

    /**
     * Closes any shown progress dialog, then shows a new one with a spinner and the message.
     */
    public static void showProgress(Context context, String message) {
        dismissProgress();

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView messageTextView = new TextView(context);
        messageTextView.setText(message);
        messageTextView.setGravity(Gravity.CENTER);
        messageTextView.setPadding(0, padding / 2, 0, 0);
        layout.addView(messageTextView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Dialog newDialog = new Dialog(context);
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newDialog.setContentView(layout);
        newDialog.setCancelable(false);
        newDialog.setCanceledOnTouchOutside(false);
        newDialog.show();
        dialog = newDialog;
    }

    /**
     * Closes the shown progress dialog; nothing when none is shown or its window is already gone.
     */
    public static void dismissProgress() {
        Dialog current = dialog;
        dialog = null;
        if (current != null && current.isShowing()) {
            try {
                current.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity's window is already gone.
            }
        }
    }

    /**
     * Whether a progress dialog is shown now.
     */
    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
