package com.valnorix.meidian.dialog;

/**
 * Told what was typed into an ExpressEditDialog, by the dialog's mode: the address to mail the
 * orders to (mode 0), a new express company (1), a new goods category (2). A screen answers the
 * mode it opens.
 */
public interface ExportListener {

    default void exportToEmail(String email) {
    }

    default void onExport(String name) {
    }

    default void onAddType(String typeName) {
    }
}
