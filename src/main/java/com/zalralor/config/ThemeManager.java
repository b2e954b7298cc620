/*
 * Eagerly created singleton holding the theme row that Home sets. getBackgroundUrl reads one key
 * from it and gives an empty string before any theme is set. Factory makes a new drawable on every
 * call, so no two views share one instance.
 */
package com.zalralor.config;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zalralor.helpers.Utils;
import com.zalralor.models.DataRow;

/**
 * The theme Home receives (background urls by plist key) and the plain drawables screens share.
 */
public class ThemeManager {

	public static final Factory FACTORY = new Factory();
	private static final ThemeManager instance = new ThemeManager();

	private DataRow theme;

	public static ThemeManager get() {
		return instance;
	}

	public void setTheme(DataRow theme) {
		this.theme = theme;
	}

	public String getBackgroundUrl(int keyRes) {
		return theme == null ? "" : theme.getValue(keyRes);
	}

	public static class Factory {

		public Drawable newSemiTransparentDrawable() {
			// ARGB color: black with alpha 0x80, about half opaque.
			return new ColorDrawable(0x80000000);
		}

		public Drawable newMediaBox() {
			GradientDrawable d = new GradientDrawable();
			d.setColor(0xcc222222);
			// The radius of 6 goes through Utils.pix before use, like the thumbnail sizes.
			d.setCornerRadius(Utils.pix(6));
			return d;
		}
	}
}
