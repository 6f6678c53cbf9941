/*
 * Receives the outcome of the edit-info screen: either the submitted text or a cancellation.
 */
package com.valnorix.meimiao.fragment;

public interface EditInfoCallback {
    
    void onSubmit(String value);
    
    void onCancelled();
}
