/*
 * Builds a titleless Android Dialog from Builder settings. The inflated custom view becomes the
 * content when there is one. Otherwise, if a progress bar or text was asked for, a padded vertical
 * layout with title, bar and text is built in code. The Builder only collects values: build
 * creates the dialog, and show also displays it. Afterwards setContent and setProgress update the
 * built views and do nothing when the dialog has none.
 */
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
		// The window feature must be requested before any content is set, so this comes before
		// both setContentView calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		customView = builder.customView;
		if (customView != null)
		{
			setContentView(customView);
		}
		setCancelable(builder.cancelable);
		// Runs after the custom view is set and returns at once if there is one, so a custom view
		// always wins over title, content and progress.
		buildProgressView(builder);
	}

	public View getCustomView()
	{
		return customView;
	}

	public static class Builder
	{
		private final Context context;
		private View customView;
		/**
		 * Dialogs are cancelable unless cancelable(false) is called.
		 */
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
			// Inflated at once with the builder's context and no parent, so the root's own layout
			// parameters are not applied.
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
			// medium goes to the title and regular to the content text, and both are used only by
			// the layout built in code.
			titleFont = medium;
			contentFont = regular;
			return this;
		}

		private String title;
		private String content;
		private boolean progress;
		private boolean indeterminate;
		private int max;
		private int widgetColor;

		public Builder title(String title)
		{
			this.title = title;
			return this;
		}

		public Builder content(String content)
		{
			this.content = content;
			return this;
		}

		/** A progress bar above the content: indeterminate, or going to max. */
		public Builder progress(boolean indeterminate, int max)
		{
			// Any call turns the bar on, and max is ignored when indeterminate is true.
			this.progress = true;
			this.indeterminate = indeterminate;
			this.max = max;
			return this;
		}

		/** The progress bar's colour. */
		public Builder widgetColor(int color)
		{
			this.widgetColor = color;
			return this;
		}

		/** Builds the dialog without showing it. */
		public MaterialDialog build()
		{
			return new MaterialDialog(this);
		}

		/** Builds the dialog and shows it. */
		public MaterialDialog show()
		{
			MaterialDialog dialog = new MaterialDialog(this);
			dialog.show();
			return dialog;
		}
	}

	private android.widget.ProgressBar progressBar;
	private android.widget.TextView contentView;

	/** A dialog with a progress bar or content: the bar, then the text, under the title. */
	private void buildProgressView(Builder builder)
	{
		// With no custom view, no progress and no content, the dialog gets no content view, and a
		// title alone does not build the layout.
		if (customView != null || (!builder.progress && builder.content == null))
		{
			return;
		}
		android.widget.LinearLayout layout = new android.widget.LinearLayout(builder.context);
		layout.setOrientation(android.widget.LinearLayout.VERTICAL);
		// 24 dp in pixels; for example, 72 px at density 3.0.
		int pad = (int) (24 * builder.context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		if (builder.title != null)
		{
			android.widget.TextView titleView = new android.widget.TextView(builder.context);
			titleView.setText(builder.title);
			titleView.setTypeface(builder.titleFont);
			layout.addView(titleView);
		}
		if (builder.progress)
		{
			// The horizontal style gives a bar that fills toward max; the plain ProgressBar style
			// is a spinner.
			progressBar = new android.widget.ProgressBar(builder.context, null, android.R.attr.progressBarStyleHorizontal);
			progressBar.setIndeterminate(builder.indeterminate);
			if (!builder.indeterminate)
			{
				progressBar.setMax(builder.max);
			}
			// 0 means no colour was given, so the theme's tint stays.
			if (builder.widgetColor != 0)
			{
				progressBar.setProgressTintList(android.content.res.ColorStateList.valueOf(builder.widgetColor));
			}
			layout.addView(progressBar);
		}
		// The text view is added even when only progress was asked for, so setContent can fill it
		// later.
		contentView = new android.widget.TextView(builder.context);
		contentView.setText(builder.content);
		contentView.setTypeface(builder.contentFont);
		layout.addView(contentView);
		setContentView(layout);
	}

	public android.widget.ProgressBar getProgressBar()
	{
		return progressBar;
	}

	/** The content's text view. */
	public android.widget.TextView getContentView()
	{
		return contentView;
	}

	public void setContent(CharSequence content)
	{
		if (contentView != null)
		{
			contentView.setText(content);
		}
	}

	public void setProgress(int progress)
	{
		if (progressBar != null)
		{
			progressBar.setProgress(progress);
		}
	}

	/** The progress bar's maximum (100 when the dialog has none of its own). */
	public int getMaxProgress()
	{
		// For example, progress(false, 500) reports 500 here.
		return progressBar == null ? 100 : progressBar.getMax();
	}
}
