/*
 * Wraps a single EditText so a screen can close the soft keyboard for it; attach and create are
 * the same factory, and hideSoftInput is the same call as hideKeyboard.
 */
package com.galvovex.zhanjiang.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Shows and hides the soft keyboard of one edit text. */
public class SearchInputHelper
{
	private final EditText editText;

	private SearchInputHelper(EditText editText)
	{
		this.editText = editText;
	}

	public static SearchInputHelper attach(EditText editText)
	{
		return new SearchInputHelper(editText);
	}

	public void hideKeyboard()
	{
		// The input method manager is reached through the edit text's own context, and the window
		// token ties the hide request to the window that holds the field.
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
		{
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	public static SearchInputHelper create(EditText editText)
	{
		return attach(editText);
	}

	public void hideSoftInput()
	{
		hideKeyboard();
	}
}
