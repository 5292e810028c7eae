/*
 * Callback through which a fragment reports a change carrying a value of type T.
 */
package com.ralrevan.matchmanager.ui.fragment;

public interface OnFragmentLifeListener<T> {

    void onChanged(T t);
}
