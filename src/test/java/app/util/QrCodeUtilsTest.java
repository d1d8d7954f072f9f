/*
 * Turns text with non-ASCII characters into a QR bitmap with a logo, then reads its pixels back
 * through ZXing to check that the logo still leaves the code decodable.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeUtilsTest {

    @Test
    public void qrCodeWithLogoDecodesBackToItsText() throws Exception {
        String text = "https://example.com/news?id=42&title=长江云";
        Bitmap bitmap = QrCodeUtils.createQrCode(RuntimeEnvironment.getApplication(), text, 300, 300);

        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // HybridBinarizer turns the ARGB pixels, by their luminance, into the black and white grid
        // that QRCodeReader scans.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        // The centre of the 300 by 300 request must hold this exact opaque color, which shows that
        // something is drawn over the middle of the code.
        assertEquals(0xFF1E88E5, bitmap.getPixel(150, 150));
        assertEquals(text, new QRCodeReader().decode(image).getText());
    }
}
