// Stand-in for material-dialogs' MaterialDialog: title, content, buttons and a progress bar.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.util.DialogUtils;

public class MaterialDialog extends Dialog {

    private final LinearLayout view;

    MaterialDialog(final Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = new LinearLayout(builder.context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setPadding(48, 48, 48, 24);
        int textColor = DialogUtils.resolveColor(builder.context, android.R.attr.textColorPrimary);
        if (builder.title != 0) {
            TextView title = new TextView(builder.context);
            title.setText(builder.title);
            title.setTextSize(20);
            title.setTextColor(textColor);
            view.addView(title);
        }
        if (builder.content != 0) {
            TextView content = new TextView(builder.context);
            content.setText(builder.content);
            content.setTextColor(textColor);
            view.addView(content);
        }
        if (builder.progress) {
            view.addView(new ProgressBar(builder.context));
        }
        // Buttons stack one per row below the content, in the order positive, neutral, negative,
        // whereas the library lays them side by side along the dialog's foot.
        addButton(builder.positiveText, DialogAction.POSITIVE, builder.onPositive);
        addButton(builder.neutralText, DialogAction.NEUTRAL, builder.onNeutral);
        addButton(builder.negativeText, DialogAction.NEGATIVE, builder.onNegative);
        setContentView(view);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtils.hideKeyboard(dialog, builder);
            }
        });
    }

    /** A button runs its callback, if any, and closes the dialog. */
    private void addButton(int text, final DialogAction action, final SingleButtonCallback callback) {
        if (text == 0) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, action);
                }
                dismiss();
            }
        });
        view.addView(button);
    }

    /** The dialog's root view. */
    public View getView() {
        return view;
    }

    /** The input field; these dialogs have none. */
    public EditText getInputEditText() {
        return null;
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {

        private final Context context;
        private int title;
        private int content;
        private int positiveText;
        private int neutralText;
        private int negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private SingleButtonCallback onNeutral;
        private boolean progress;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public Builder title(int title) {
            this.title = title;
            return this;
        }

        public Builder content(int content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int text) {
            positiveText = text;
            return this;
        }

        public Builder neutralText(int text) {
            neutralText = text;
            return this;
        }

        public Builder negativeText(int text) {
            negativeText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            onNeutral = callback;
            return this;
        }

        /** An indeterminate progress bar; one that counts to max is not stood in for. */
        public Builder progress(boolean indeterminate, int max) {
            progress = indeterminate;
            return this;
        }

        /** Builds and shows the dialog. */
        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
