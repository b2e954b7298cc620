/*
 * Detects a shake from sensor readings and, when the host is Home, responds as if back was
 * pressed. Each reading whose axis-sum change exceeds MIN_FORCE counts as a direction change if it
 * comes within MAX_PAUSE_BETWEEN_DIRECTION_CHANGE of the previous one. Three such changes within
 * MAX_TOTAL_DURATION_OF_SHAKE trigger the action, and all state then resets.
 */
package com.zalralor.app_980.moroconnect;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.zalralor.app_980.home.Home;

public class MoroConnectSensorListener implements SensorEventListener
{
    private static final int MIN_FORCE = 6;
 
    private static final int MIN_DIRECTION_CHANGE = 3;
    private static final int MAX_TOTAL_DURATION_OF_SHAKE = 600;
 
    // The maximum number of milliseconds between direction changes during a shake gesture
    private static final int MAX_PAUSE_BETWEEN_DIRECTION_CHANGE = 400;
 
    // Time when the first direction change in a sequence occurred
    private long mFirstDirectionChangeTime = 0;
 
    // The number of consecutive direction changes.
    private int mDirectionChangeCount = 0;
    
    private float lastX = 0.0f;
    private float lastY = 0.0f;
    private float lastZ = 0.0f;
    
    private long mLastDirectionChangeTime;
 
    private Activity activity;
 
    public MoroConnectSensorListener(Activity activity)
    {
    	this.activity = activity;
    }
 
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }
 
    public void onSensorChanged(SensorEvent event)
    {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
 
        // Compares the sum of the axes with the last counted reading. For example, last (0,0,0)
        // and now (3,2,2) give a force of 7, which passes the threshold of 6.
        float force = Math.abs(x + y + z - lastX - lastY - lastZ);
 
        if (force > MIN_FORCE) {
        	
            long now = System.currentTimeMillis();
 
            // The first strong reading starts a sequence with a gap of 0, so it always counts as
            // change number one.
            if (mFirstDirectionChangeTime == 0) {
                mFirstDirectionChangeTime = now;
                mLastDirectionChangeTime = now;
            }
 
            // A gap of 400 ms or more abandons the sequence, and the next strong reading starts a
            // new one.
            if (now - mLastDirectionChangeTime < MAX_PAUSE_BETWEEN_DIRECTION_CHANGE) {
            	
                mLastDirectionChangeTime = now;
                mDirectionChangeCount ++;
                lastX = x;
                lastY = y;
                lastZ = z;
 
                // For example, strong readings at 0, 250 and 500 ms give a count of 3 and a
                // duration of 500, which is under 600, so the shake fires.
                if (mDirectionChangeCount >= MIN_DIRECTION_CHANGE) {
                    long totalDuration = now - mFirstDirectionChangeTime;
                    if (totalDuration < MAX_TOTAL_DURATION_OF_SHAKE) {
						if (activity instanceof Home) {
							activity.onBackPressed();
						}
                		// Reset runs whenever a shake is recognised, even when the host is not
                		// Home.
                		resetShakeParameters();
                    }
                }
 
            } else {
            	resetShakeParameters();
            }
        }
    }
 
    private void resetShakeParameters() {
    	mFirstDirectionChangeTime = 0;
        mDirectionChangeCount = 0;
        mLastDirectionChangeTime = 0;
        lastX = 0.0f;
        lastY = 0.0f;
        lastZ = 0.0f;
    }
}
