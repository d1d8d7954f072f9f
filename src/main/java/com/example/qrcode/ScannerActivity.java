/*
 * A camera barcode scanner screen whose subclasses receive decoded text through onScanResult.
 * onCreate reads frame size and format extras, builds the views, inactivity timer and beep
 * manager, then either checks camera permission at once or waits for surfaceCreated. With a
 * surface and permission, initCamera2 opens the camera driver and creates the capture handler;
 * handleDecode then beeps, returns the format and text as RESULT_OK and finishes. onPause and
 * onDestroy tear the handler and driver down, and onResume reopens them while a surface exists. A
 * gallery path decodes a picked image on a background thread.
 */
package com.example.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.example.qrcode.view.ScannerView;
import com.flyco.roundview.RoundTextView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import camera.CameraManager;
import capture.CaptureActivityHandler;
import capture.InactivityTimer;
import util.ColorResUtils;
import app.dialog.FullWidthDialog;
import util.FilePathUtil;
import util.ImageDecoder;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;

public abstract class ScannerActivity extends Activity implements SurfaceHolder.Callback {

    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    /**
     * Created when the driver opens and nulled on pause or destroy, so getHandler returns null
     * while the camera is closed.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * True from surfaceCreated until surfaceDestroyed; decides whether the camera can open now or
     * must wait for the callback.
     */
    private boolean hasSurface;
    private CameraManager cameraManager;
    /**
     * Set by readIntentExtras; falls back to QR code and Code 128 when the intent carries no
     * format map.
     */
    private Collection<BarcodeFormat> decodeFormats;

    private SurfaceHolder surfaceHolder;

    private ScannerView scannerView;
    private SurfaceView surfaceView;

    /**
     * Each is -1 when the intent lacks the extra, and is passed unchanged to
     * CameraManager.configure.
     */
    private int scanFrameWidth;
    private int scanFrameHeight;
    private int scanFrameTopPadding;
    private boolean enablePictureScan;

    protected View titleLayout;
    protected TextView titleBack;
    protected TextView titleSelect;
    private View permissionView;
    private RoundTextView permissionText;
    /**
     * Built once in initViews and reused to explain camera or storage access while the system
     * prompt is up.
     */
    private FullWidthDialog permissionDialog;

    /**
     * Constant values, so they can serve as case labels in onRequestPermissionsResult and
     * onActivityResult.
     */
    public final int requestStorage = 17;
    public final int requestCamera = 18;
    public final int requestPickImage = 19;

    /**
     * Without permission it asks and shows the camera explanation; the camera then opens from
     * onRequestPermissionsResult instead of here.
     */
    private void checkCameraPermission() {
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, requestCamera);
            permissionText.setText(getResources().getString(R.string.permission_camera));
            showDialog();
        } else {
            initCamera2(surfaceHolder);
        }
    }

    private void checkStoragePermission() {
        // Granted storage goes straight to the picker; otherwise it asks and shows the dialog
        // restyled with grey background and white text.
        if (ColorResUtils.checkSelfPermission(ScannerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestStorage);
            permissionText.getDelegate().setBackgroundColor(ColorResUtils.getColor(this, R.color.color_6d6d6d));
            permissionText.setTextColor(ColorResUtils.getColor(this, R.color.color_ffffff));
            permissionText.setText(getResources().getString(R.string.permission_storage));
            showDialog();
        }
    }

    private void hideDialog() {
        // Both guards mean repeated calls have no further effect: only a showing dialog is
        // dismissed and only a hidden one shown.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    private void showDialog() {
        if (permissionDialog != null && !permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    private void decodeImage(final String path) {
        // Decoding runs off the main thread; no code found means no callback, and a found code
        // reaches onScanResult on this thread, bypassing handleDecode.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Result result = ImageDecoder.decodeFile(path);
                if (result != null) {
                    onScanResult(result.getText());
                }
            }
        }).start();
    }

    private void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Both the surface callback and onResume can reach here; an open driver means setup
        // already ran.
        if (cameraManager.isOpen()) {
            Log.w("ScannerActivity", "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        // Open failures are only logged, so the view refresh, timer start and preference reload
        // below still run without a camera.
        try {
            cameraManager.openDriver(surfaceHolder);
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, decodeFormats, "utf-8", cameraManager);
            }
        } catch (IOException ioe) {
            Log.w("ScannerActivity", ioe);
        } catch (RuntimeException e) {
            Log.w("ScannerActivity", "Unexpected error initializing camera", e);
        }
        scannerView.invalidate();
        inactivityTimer.start();
        beepManager.updatePreferences();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        // Absent extras give -1 for each size and false for picture scanning.
        scanFrameWidth = intent.getIntExtra("scan_frame_width", -1);
        scanFrameHeight = intent.getIntExtra("scan_frame_height", -1);
        scanFrameTopPadding = intent.getIntExtra("scan_frame_top_padding", -1);
        enablePictureScan = intent.getBooleanExtra("is_enable_scan_from_pic", false);
        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128);
            return;
        }
        // The formats come from the "support_barcode_format" entry of a serialized map in the
        // bundle; the unchecked casts assume that shape.
        HashMap<String, Object> scanCodeTypes = (HashMap) bundle.getSerializable("scan_code_type");
        if (null != scanCodeTypes) {
            decodeFormats = (Collection<BarcodeFormat>) scanCodeTypes.get("support_barcode_format");
        } else {
            decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128);
        }
    }

    private boolean hasCameraPermission() {
        // Before Android 6.0 permissions are granted at install, so no runtime check is made.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ColorResUtils.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void setupCamera() {
        // Needs the frame extras and the views, so it must follow readIntentExtras and initViews.
        cameraManager = new CameraManager(this);
        cameraManager.configure(scanFrameWidth, scanFrameHeight, scanFrameTopPadding);
        scannerView.setCameraManager(cameraManager);
        surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            checkCameraPermission();
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    protected void openGallery() {
        // The picked image comes back in onActivityResult under requestPickImage.
        Intent intent_pic = new Intent(Intent.ACTION_GET_CONTENT);
        intent_pic.setType("image/*");
        startActivityForResult(intent_pic, requestPickImage);
    }

    public void handleDecode(com.google.zxing.Result rawResult) {
        // Order: note activity on the timer, beep or vibrate, then hand the format name and text
        // back to the caller.
        inactivityTimer.onActivity();
        beepManager.playBeepAndVibrate();
        Intent intent = new Intent();
        intent.putExtra("result_code_type", rawResult.getBarcodeFormat().toString());
        intent.putExtra("result_content", rawResult.getText());
        setResult(RESULT_OK, intent);
        finish();
        // finish only schedules the close, so the subclass still receives the same text here.
        onScanResult(rawResult.getText());
    }

    protected void initViews() {
        surfaceView = (SurfaceView) findViewById(R.id.surface);
        scannerView = (ScannerView) findViewById(R.id.scan_view);
        titleLayout = findViewById(R.id.title_layout);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleSelect = (TextView) findViewById(R.id.title_select);
        // The gallery button appears only when the intent enabled scanning from pictures.
        titleSelect.setVisibility(enablePictureScan ? View.VISIBLE : View.GONE);
        titleSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStoragePermission();
            }
        });

        permissionView = View.inflate(this, R.layout.permission_description_layout, null);
        permissionText = (RoundTextView) permissionView.findViewById(R.id.txt_des);
        permissionDialog = new FullWidthDialog(this, permissionView);
        // Touching outside does not dismiss it; hideDialog closes it when a permission result
        // arrives.
        permissionDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Reached only for a successful pick; the returned URI is turned into a file path
                // before decoding.
                case requestPickImage: {
                    String imagePath = FilePathUtil.getPath(this, data.getData());
                    decodeImage(imagePath);
                }
            }
        }
    }

    protected abstract void onScanResult(String result);

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.layout_activity_scanner);
        readIntentExtras();
        initViews();

        // Starts false, so setupCamera registers for surface callbacks rather than opening the
        // camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        // Runs last because the camera path it may start uses the views, extras, timer and beep
        // manager.
        setupCamera();
    }

    @Override
    protected void onDestroy() {
        // Same teardown as onPause, and the inactivity timer is also shut down for good.
        hideDialog();
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        if (cameraManager != null) {
            cameraManager.stopPreview();
        }
        inactivityTimer.cancel();
        beepManager.close();
        cameraManager.closeDriver();
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    // The volume keys switch the torch on and off.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the key, so the system volume does not change.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                cameraManager.setTorch(false);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                cameraManager.setTorch(true);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops decoding and the preview, cancels the timer and releases the beep player.
        // The driver is closed too, so onResume can open it again.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        if (cameraManager != null) {
            cameraManager.stopPreview();
        }
        inactivityTimer.cancel();
        beepManager.close();
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The explanation dialog is hidden whatever the outcome.
        hideDialog();
        switch (requestCode) {
            case requestStorage:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;
            case requestCamera:
                // An empty result array means the request was interrupted, so nothing happens.
                if (grantResults.length == 0) {
                    break;
                }
                if (permissions.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // When no rationale would be shown a toast explains and the screen stays open;
                    // when one would be, the activity finishes.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        Toast.makeText(this, R.string.camera_perm_dialog_msg, Toast.LENGTH_LONG).show();
                    } else {
                        finish();
                    }
                } else {
                    initCamera2(surfaceHolder);
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera after a pause only while the surface survived; otherwise
        // surfaceCreated starts it.
        if (hasSurface && hasCameraPermission()) {
            initCamera2(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            Log.e(ScannerActivity.class.getSimpleName(), "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Only the first creation in a cycle stores the holder and starts the permission check.
        if (!hasSurface) {
            hasSurface = true;
            this.surfaceHolder = surfaceHolder;
            checkCameraPermission();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the flag makes onResume wait for the next surfaceCreated instead of opening the
        // camera.
        hasSurface = false;
    }
}
