// Replacement for PromptDialog (me.leefeng:promptlibrary, not served by any registry): told when its PromptButton is clicked.
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
