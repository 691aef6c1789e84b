/*
 * Wraps one DialogInfo for delivery; the reference is stored and returned as given, with no copy
 * made.
 */
package com.cynevan.toucan.EventBus;

import com.cynevan.toucan.Dialog.DialogInfo;

public class DialogProductEvent {
    DialogInfo dialogInfo;

    public DialogProductEvent(DialogInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
    }

    public DialogInfo getDialogInfo() {
        return dialogInfo;
    }
}
