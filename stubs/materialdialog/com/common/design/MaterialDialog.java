// Replacement for com.common.design.MaterialDialog (not served by any registry): a dialog with a title, a list of items
// and a positive button, built in code. A click on an item or the button calls its listener; the dialog then closes
// unless the listener returns true.
package com.common.design;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialDialog extends Dialog {
    public MaterialDialog(Context context) {
        super(context);
    }

    public interface OnClickListener {
        boolean onClick(DialogInterface dialog, int which);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence[] items;
        private OnClickListener itemListener;
        private CharSequence positiveText;
        private OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setItems(CharSequence[] items, OnClickListener listener) {
            this.items = items;
            this.itemListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public MaterialDialog create() {
            final MaterialDialog dialog = new MaterialDialog(context);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            if (title != null) {
                TextView tv = new TextView(context);
                tv.setText(title);
                box.addView(tv);
            }
            for (int i = 0; items != null && i < items.length; i++) {
                TextView tv = new TextView(context);
                tv.setText(items[i]);
                tv.setOnClickListener(click(dialog, itemListener, i));
                box.addView(tv);
            }
            if (positiveText != null) {
                Button b = new Button(context);
                b.setText(positiveText);
                b.setOnClickListener(click(dialog, positiveListener, DialogInterface.BUTTON_POSITIVE));
                box.addView(b);
            }
            dialog.setContentView(box);
            return dialog;
        }

        private static View.OnClickListener click(final MaterialDialog dialog, final OnClickListener listener, final int which) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null || !listener.onClick(dialog, which)) {
                        dialog.dismiss();
                    }
                }
            };
        }
    }
}
