package com.galvovex.zhanjiang.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The soft keyboard of a search box.
 */
public class SearchInputHelper {
    private final EditText input;

    private SearchInputHelper(EditText input) {
        this.input = input;
    }

    public static SearchInputHelper create(EditText input) {
        return new SearchInputHelper(input);
    }

    public void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}
