// Stand-in for the maker's privacy library (not served): a real dialog showing the notice, with agree and decline.
package com.dotools.privacy;

import android.app.AlertDialog;
import android.content.Context;

public class AgreementDialog extends AlertDialog {

    public AgreementDialog(Context context, String notice) {
        super(context);
        setMessage(notice);
        setCancelable(false);
    }

    public void setOkClick(OnBtnClickListener listener) {
        setButton(BUTTON_POSITIVE, "同意", (dialog, which) -> listener.onOkClick());
        setButton(BUTTON_NEGATIVE, "不同意", (dialog, which) -> listener.onUnOKClick());
    }

    public interface OnBtnClickListener {
        void onOkClick();

        void onUnOKClick();
    }
}
