package com.valnorix.meidian.dialog;

/**
 * Told the bank chosen in a BankPickerDialog.
 */
public interface BankSelectListener {
    void setOpeningBank(String selected);
}
