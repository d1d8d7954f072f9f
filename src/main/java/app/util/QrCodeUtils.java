/*
 * Builds a QR code bitmap with ZXing and stamps the app launcher icon in its center. createQrCode
 * fills in defaults and calls createQrCodeBitmap. That method encodes the message into a bit
 * matrix, paints each module black or white into an ARGB_8888 bitmap, then passes the bitmap to
 * overlayLogo. overlayLogo draws onto a new bitmap, so the returned image is the composed one.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.wondertek.cj_yun.R;

import java.util.Hashtable;

/**
 * 生成二维码
 */
public class QrCodeUtils {
    public static Bitmap createQrCode(Context context, String message, int width, int height) {
        String character_set = "UTF-8";
        // H is ZXing's highest error correction level, which keeps the code readable while the
        // logo covers its center; the margin is the width of the quiet zone in modules.
        String error_correction = "H";
        String margin_set = "2";
        int color_black = 0xff000000;
        int color_white = 0xFFFFFFFF;

        return createQrCodeBitmap(context, message, width, height, character_set, error_correction, margin_set, color_black, color_white);

    }

    /**
     * 生成二维码
     *
     * @param message          二维码二维信息
     * @param width            图片宽度
     * @param height           图片高度
     * @param character_set    编码方式
     * @param error_correction 容错等级
     * @param margin_set       边距
     * @param color_black      像素点 黑色
     * @param color_white      像素点 白色
     * @return 二维码图片
     */
    public static Bitmap createQrCodeBitmap(Context context, String message, int width, int height,
                                            String character_set, String error_correction,
                                            String margin_set,
                                            int color_black, int color_white) {
        // ---判断参数合法性---
        if (TextUtils.isEmpty(message)) {
            // An empty or null message gives null, and so do negative sizes, so callers must
            // handle a null bitmap.
            return null;
        }

        if (width < 0 || height < 0) {
            return null;
        }

        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();

            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, character_set);
            }

            // 容错等级的设置
            if (!TextUtils.isEmpty(error_correction)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }

            if (!TextUtils.isEmpty(margin_set)) {
                hst.put(EncodeHintType.MARGIN, margin_set);
            }

            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(message, BarcodeFormat.QR_CODE, width, height, hst);

            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Pixels are stored row by row, so with width 300 the point x=5, y=2 lands
                        // at index 2*300+5 = 605.
                        pixels[y * width + x] = color_black;
                    } else {
                        pixels[y * width + x] = color_white;
                    }
                }
            }

            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            // 绘制logo
            Bitmap logoBit = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            // The icon is decoded from the app's resources; if decoding yields null, overlayLogo
            // returns the plain code.
            bitmap = overlayLogo(bitmap, logoBit);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 图片合成 在二维码上加logo
     *
     * @param qrcodeBitmap 二维码图片
     * @param logoBitmap   Logo图片
     * @return 加上logo后的二维码图片
     */
    private static Bitmap overlayLogo(Bitmap qrcodeBitmap, Bitmap logoBitmap) {
        if (qrcodeBitmap == null) {
            return null;
        }

        if (logoBitmap == null) {
            return qrcodeBitmap;
        }

        // 二维码图片的宽度和高度
        int qrcodeWidth = qrcodeBitmap.getWidth();
        int qrcodeHeight = qrcodeBitmap.getHeight();

        // logo图片的宽度和高度
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        if (qrcodeWidth == 0 || qrcodeHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return qrcodeBitmap;
        }

        // logo大小为二维码整体大小的1/5
        float scaleFactor = qrcodeWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(qrcodeWidth, qrcodeHeight,
                Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrcodeBitmap, 0, 0, null);
            // The canvas is scaled around the code's center, and the logo is drawn at offsets that
            // would center it unscaled; its midpoint is the pivot, so it stays centered after
            // scaling.
            canvas.scale(scaleFactor, scaleFactor, qrcodeWidth / 2,
                    qrcodeHeight / 2);
            canvas.drawBitmap(logoBitmap, (qrcodeWidth - logoWidth) / 2,
                    (qrcodeHeight - logoHeight) / 2, null);

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // A drawing failure yields null rather than the plain code.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }
}
