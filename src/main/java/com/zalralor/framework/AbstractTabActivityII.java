/*
 * Empty base over the platform TabActivity, with its deprecation warnings suppressed.
 */
package com.zalralor.framework;

import android.app.TabActivity;

@SuppressWarnings("deprecation")
public abstract class AbstractTabActivityII extends TabActivity {
}
