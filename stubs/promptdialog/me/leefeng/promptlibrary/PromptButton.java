// Replacement for PromptDialog (me.leefeng:promptlibrary, not served by any registry): a button of an alert; a click closes the alert and calls the listener.
package me.leefeng.promptlibrary;

import android.graphics.Color;

public class PromptButton {
    String text;
    PromptButtonListener listener;
    int textColor = Color.BLACK;
    boolean delyClick;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** When true the listener runs after the alert has closed. */
    public void setDelyClick(boolean delyClick) {
        this.delyClick = delyClick;
    }
}
