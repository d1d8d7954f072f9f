package com.galvovex.zhanjiang.widget.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/** A dialog around a custom view, built with a Builder. */
public class MaterialDialog extends Dialog
{
	private final View customView;

	private MaterialDialog(Builder builder)
	{
		super(builder.context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		customView = builder.customView;
		if (customView != null)
		{
			setContentView(customView);
		}
		setCancelable(builder.cancelable);
	}

	public View getCustomView()
	{
		return customView;
	}

	public static class Builder
	{
		private final Context context;
		private View customView;
		private boolean cancelable = true;
		private Typeface titleFont;
		private Typeface contentFont;

		public Builder(Context context)
		{
			this.context = context;
		}

		/** The dialog's view from a layout; wrapInScrollView puts it in a scroll view (not done here). */
		public Builder customView(int layoutRes, boolean wrapInScrollView)
		{
			customView = LayoutInflater.from(context).inflate(layoutRes, null);
			return this;
		}

		public Builder cancelable(boolean cancelable)
		{
			this.cancelable = cancelable;
			return this;
		}

		public Builder typeface(Typeface medium, Typeface regular)
		{
			titleFont = medium;
			contentFont = regular;
			return this;
		}

		/** Builds the dialog and shows it. */
		public MaterialDialog show()
		{
			MaterialDialog dialog = new MaterialDialog(this);
			dialog.show();
			return dialog;
		}
	}
}
