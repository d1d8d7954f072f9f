package app.consult.helper;

import androidx.fragment.app.Fragment;

import com.wondertek.cj_yun.R;

/** The consult home's title: the "title" argument it was opened with, or the default one. */
public class TitleHelper
{
	public static String getTitle(Fragment fragment)
	{
		String title = fragment.getArguments() != null ? fragment.getArguments().getString("title") : null;
		// A missing and an empty title both fall back to the default string.
		return title != null && !title.isEmpty() ? title : fragment.getString(R.string.consult_title);
	}
}
