/*
 * Registers for the rotation-vector sensor on start(). It takes the first reading as the reference
 * orientation and reports every later reading's angle change from it to the listener, until
 * stop().
 */
package parallax;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the device's tilt since start() as angle changes in radians, {z, x, y} as
 * SensorManager.getAngleChange gives them, at the given rate per second.
 */
public class ParallaxController implements SensorEventListener {

    public interface ScrollListener {
        void onTilt(float[] angles);
    }

    public final SensorManager sensorManager;
    public final ScrollListener listener;
    public final int rate;
    /**
     * The reference orientation. start() clears it, so each start measures tilt from a new zero.
     */
    public float[] startMatrix;

    public ParallaxController(Context context, ScrollListener listener, int rate) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
        this.rate = rate;
    }

    public void start() {
        startMatrix = null;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            // The sampling period is in microseconds. For example, a rate of 60 gives 1000000 / 60
            // = 16666 µs. On a device without this sensor nothing is registered and onTilt is
            // never called.
            sensorManager.registerListener(this, sensor, 1000000 / rate);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // New arrays are made on every event, so a listener may keep the angles it receives.
        float[] matrix = new float[9], angles = new float[3];
        SensorManager.getRotationMatrixFromVector(matrix, event.values);
        // The first event after start() becomes the reference, so its onTilt reports zero angles.
        if (startMatrix == null) {
            startMatrix = matrix;
        }
        SensorManager.getAngleChange(angles, matrix, startMatrix);
        listener.onTilt(angles);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
