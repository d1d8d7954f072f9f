package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.EnumMap;
import java.util.Map;

/** Reads a QR or bar code from a picture file. */
public class ImageDecoder
{
	/** The code in the picture at path, or null when the picture has none (or cannot be read). */
	public static Result decodeFile(String path)
	{
		Bitmap bitmap;
		try
		{
			// Any read or decode failure, a bad path included, ends in null rather than an
			// exception.
			byte[] bytes = Files.readAllBytes(new File(path).toPath());
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
		catch (IOException | RuntimeException e)
		{
			return null;
		}
		if (bitmap == null)
			return null;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One ARGB int per pixel, e.g. 1000 by 800 pixels needs 800,000 ints.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		// Text in the code is read as UTF-8; TRY_HARDER trades speed for more thorough searching.
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try
		{
			// Every format the reader supports is tried.
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
		}
		catch (NotFoundException e)
		{
			return null;
		}
	}
}
