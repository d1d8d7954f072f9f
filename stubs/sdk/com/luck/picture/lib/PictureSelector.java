/*
 * Stand-in for PictureSelector (com.github.LuckSiege, served on JitPack only): opens the system's
 * picker or camera for the fragment's result, and reads the picked items back from the result
 * (the list under EXTRA_RESULT_SELECTION, else the result's uris).
 */
package com.luck.picture.lib;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector
{
	public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
	final Fragment fragment;

	private PictureSelector(Fragment fragment)
	{
		this.fragment = fragment;
	}

	public static PictureSelector create(Fragment fragment)
	{
		return new PictureSelector(fragment);
	}

	public PictureSelectionModel openGallery(int mimeType)
	{
		return new PictureSelectionModel(this, mimeType, false);
	}

	public PictureSelectionModel openCamera(int mimeType)
	{
		return new PictureSelectionModel(this, mimeType, true);
	}

	@SuppressWarnings("unchecked")
	public static List<LocalMedia> obtainMultipleResult(Intent data)
	{
		ArrayList<LocalMedia> result = new ArrayList<>();
		if (data == null)
		{
			return result;
		}
		Object selection = data.getSerializableExtra(EXTRA_RESULT_SELECTION);
		if (selection instanceof List)
		{
			result.addAll((List<LocalMedia>) selection);
			return result;
		}
		ClipData clip = data.getClipData();
		if (clip != null)
		{
			for (int i = 0; i < clip.getItemCount(); i++)
			{
				add(result, clip.getItemAt(i).getUri());
			}
		}
		else
		{
			add(result, data.getData());
		}
		return result;
	}

	private static void add(List<LocalMedia> result, Uri uri)
	{
		if (uri != null)
		{
			result.add(new LocalMedia("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString(), uri.toString()));
		}
	}
}
