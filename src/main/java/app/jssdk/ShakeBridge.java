/*
 * Detects a shake of the device for the web page. toggleShakeListener switches accelerometer
 * listening on and off. On a strong reading, onSensorChanged posts a "shakeEnable" reply with
 * status "start" to the handler and vibrates for a second. A background thread then posts "stop" a
 * second later. shakeTriggered is set on detection and cleared on the UI thread together with the
 * stop reply, so one shake never produces overlapping start replies.
 */
package app.jssdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.cloud.entities.JsSdkShakeEntity;
import com.cmstopcloud.librarys.utils.FastJsonTools;

@SuppressLint("HandlerLeak")
public class ShakeBridge implements SensorEventListener {
    private android.os.Handler handler;
    private Activity activity;
    /**
     * Set when a start reply is posted and cleared only in the same UI-thread runnable that sends
     * stop.
     */
    private boolean shakeTriggered;
    private SensorManager sensorManager = null;
    private Vibrator vibrator = null;
    /**
     * Tracks whether this listener is registered, so each toggle call reverses it.
     */
    private boolean listening = false;

    public ShakeBridge(Activity activity, android.os.Handler handler) {
        this.activity = activity;
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        this.handler = handler;
    }

    /**
     * Wraps the status in a "shakeEnable" reply and posts it as JSON with what 200; serialization
     * errors are only printed.
     */
    private void sendShakeStatus(String status) {
        JsSdkEntity<JsSdkShakeEntity> jsSdkEntity = new JsSdkEntity();
        jsSdkEntity.setMethod("shakeEnable");
        JsSdkShakeEntity jsSdkShakeEntity = new JsSdkShakeEntity();
        jsSdkShakeEntity.setStatus(status);
        jsSdkEntity.setData(jsSdkShakeEntity);
        try {
            String json = FastJsonTools.createJsonString(jsSdkEntity);
            Message message = handler.obtainMessage();
            message.what = 200;
            message.obj = json;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls alternate: the first registers for accelerometer readings at normal delay, the next
     * unregisters.
     */
    public void toggleShakeListener() {
        if (listening) {
            sensorManager.unregisterListener(this);
            listening = false;
        } else {
            listening = true;
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        // A shake is any axis above 17 m/s²; further shakes are ignored until "stop" is sent a second later
        if (sensorType == Sensor.TYPE_ACCELEROMETER && ((Math.abs(values[0]) > 17.0F || Math.abs(values[1]) > 17.0F || Math.abs(values[2]) > 17.0F)) && !shakeTriggered) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendShakeStatus("start");
                }
            });
            shakeTriggered = true;
            // The vibration lasts as long as the wait before stop.
            vibrator.vibrate(1000L);
            // The wait runs on a new thread so the sensor callback returns at once. If the sleep
            // is interrupted, the wait ends early and stop is still sent.
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendShakeStatus("stop");
                            shakeTriggered = false;
                        }
                    });
                }
            }.start();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
