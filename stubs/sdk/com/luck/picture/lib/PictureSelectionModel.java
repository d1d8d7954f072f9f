/*
 * Stand-in for PictureSelector's (com.github.LuckSiege) picker settings. The system picker it opens
 * honours the kind, the camera and whether more than one may be picked; the other settings (look,
 * crop, compression) belong to the library's own screens and are taken without effect.
 */
package com.luck.picture.lib;

import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel
{
	private final PictureSelector selector;
	private final int mimeType;
	private final boolean camera;
	private int maxSelectNum = 9;

	PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera)
	{
		this.selector = selector;
		this.mimeType = mimeType;
		this.camera = camera;
	}

	/**
	 * This stub uses the value only as maxSelectNum > 1, to let the system picker return several
	 * items. Unlike PictureSelector, it enforces no upper count, so more items than this can come
	 * back.
	 */
	public PictureSelectionModel maxSelectNum(int maxSelectNum)
	{
		this.maxSelectNum = maxSelectNum;
		return this;
	}

	/** Items picked before, shown as picked (the system picker cannot show them). */
	public PictureSelectionModel selectionMedia(List<LocalMedia> selected)
	{
		return this;
	}

	public PictureSelectionModel glideOverride(int width, int height)
	{
		return this;
	}

	public PictureSelectionModel withAspectRatio(int x, int y)
	{
		return this;
	}

	public PictureSelectionModel cropWH(int width, int height)
	{
		return this;
	}

	/** Opens the picker (or the camera); the fragment's onActivityResult gets requestCode. */
	public void forResult(int requestCode)
	{
		Intent intent;
		if (camera)
		{
			// An image capture gets no EXTRA_OUTPUT, so Android's camera returns only a small
			// bitmap extra and no file. PictureSelector, by contrast, saves the shot to a file and
			// returns its path.
			intent = new Intent(mimeType == PictureMimeType.ofVideo() ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
		}
		else
		{
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType(PictureMimeType.filterOf(mimeType));
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
		}
		selector.fragment.startActivityForResult(intent, requestCode);
	}

	public PictureSelectionModel theme(int value)
	{
		return this;
	}

	public PictureSelectionModel setPictureStyle(com.luck.picture.lib.style.PictureParameterStyle value)
	{
		return this;
	}

	public PictureSelectionModel minSelectNum(int value)
	{
		return this;
	}

	public PictureSelectionModel imageSpanCount(int value)
	{
		return this;
	}

	public PictureSelectionModel queryMaxFileSize(float value)
	{
		return this;
	}

	public PictureSelectionModel selectionMode(int value)
	{
		return this;
	}

	public PictureSelectionModel previewImage(boolean value)
	{
		return this;
	}

	public PictureSelectionModel previewVideo(boolean value)
	{
		return this;
	}

	public PictureSelectionModel enablePreviewAudio(boolean value)
	{
		return this;
	}

	public PictureSelectionModel isCamera(boolean value)
	{
		return this;
	}

	public PictureSelectionModel imageFormat(String value)
	{
		return this;
	}

	public PictureSelectionModel setOutputCameraPath(String value)
	{
		return this;
	}

	public PictureSelectionModel enableCrop(boolean value)
	{
		return this;
	}

	public PictureSelectionModel compress(boolean value)
	{
		return this;
	}

	public PictureSelectionModel compressSavePath(String value)
	{
		return this;
	}

	public PictureSelectionModel sizeMultiplier(float value)
	{
		return this;
	}

	public PictureSelectionModel hideBottomControls(boolean value)
	{
		return this;
	}

	public PictureSelectionModel isGif(boolean value)
	{
		return this;
	}

	public PictureSelectionModel freeStyleCropEnabled(boolean value)
	{
		return this;
	}

	public PictureSelectionModel circleDimmedLayer(boolean value)
	{
		return this;
	}

	public PictureSelectionModel showCropFrame(boolean value)
	{
		return this;
	}

	public PictureSelectionModel showCropGrid(boolean value)
	{
		return this;
	}

	public PictureSelectionModel openClickSound(boolean value)
	{
		return this;
	}

	public PictureSelectionModel previewEggs(boolean value)
	{
		return this;
	}

	public PictureSelectionModel minimumCompressSize(int value)
	{
		return this;
	}

	public PictureSelectionModel rotateEnabled(boolean value)
	{
		return this;
	}

	public PictureSelectionModel scaleEnabled(boolean value)
	{
		return this;
	}

	public PictureSelectionModel querySpecifiedFormatSuffix(String value)
	{
		return this;
	}

	public PictureSelectionModel videoQuality(int value)
	{
		return this;
	}

	public PictureSelectionModel recordVideoSecond(int value)
	{
		return this;
	}
}
