/*
 * Holds one app-wide image-viewer dialog. Each createInstance call replaces it, and getInstance
 * returns null until the first call.
 */
package com.base.bdapp;

import android.app.Dialog;

public class DialogManager {
    private Dialog imageViewerDialog, textReaderDialog;


    private static DialogManager dialogManager;

    public static void createInstance(Dialog dialog) {
        dialogManager = new DialogManager(dialog);
    }

    public static DialogManager getInstance() {
        return dialogManager;
    }

    public DialogManager(Dialog dialog) {
        imageViewerDialog = dialog;
    }

    public Dialog getImageViewerDialog() {
        return imageViewerDialog;
    }
}
