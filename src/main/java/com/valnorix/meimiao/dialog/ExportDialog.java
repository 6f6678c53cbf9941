package com.valnorix.meimiao.dialog;

import android.content.Context;

import com.valnorix.meidian.dialog.ExportListener;
import com.valnorix.meidian.dialog.ExpressEditDialog;

/**
 * Asks for the email address the seller's orders are exported to; the screen that opens it is told
 * the address (ExportListener.exportToEmail).
 */
public class ExportDialog extends ExpressEditDialog {

    public <T extends Context & ExportListener> ExportDialog(T screen) {
        super(screen, 0, screen);
    }
}
