// Stand-in for the PromptDialog library (me.leefeng.promptlibrary): only the members this app calls, written from its callers.
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
