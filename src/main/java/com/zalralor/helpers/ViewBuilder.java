/*
 * Applies a fixed dark colour scheme to views: window and tab backgrounds, white text, striped
 * rows and list dividers. It also wires list and button listeners. backgroundImage hands image
 * loading to BitmapManager and shows the view at once.
 */
package com.zalralor.helpers;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.zalralor.app_980.R;
import com.zalralor.dataaccess.BitmapManager;
import com.zalralor.views.MoroButton;

/**
 * Styling helpers: each sets the text or listener and plain colours.
 */
public class ViewBuilder {

	/**
	 * Packed ARGB values, as setBackgroundColor and ColorDrawable take them.
	 */
	static final int
		WINDOW_BG = 0xff1a1a1a,
		ROW_ALT_BG = 0x18ffffff,
		DIVIDER = 0xff333333,
		INFO = 0xffaaaaaa;

	public static void windowBackground(View v) {
		v.setBackgroundColor(WINDOW_BG);
	}

	/** A null listener means the adapter, when it listens for clicks. */
	public static ListView listView(ListView lv, ListAdapter adapter, AdapterView.OnItemClickListener listener,
			boolean hasBackground, boolean divider) {
		lv.setAdapter(adapter);
		// An explicit listener wins; otherwise the adapter is used only if it implements
		// OnItemClickListener, as AbstractListAdapter does, and otherwise clicks are cleared with
		// null.
		if (listener == null && adapter instanceof AdapterView.OnItemClickListener) {
			listener = (AdapterView.OnItemClickListener) adapter;
		}
		lv.setOnItemClickListener(listener);
		// When false, the list keeps its current background.
		if (hasBackground) {
			lv.setBackgroundColor(Color.TRANSPARENT);
			// The cache colour hint is made transparent too, so scrolling doesn't paint an opaque
			// backdrop over the background.
			lv.setCacheColorHint(Color.TRANSPARENT);
		}
		lv.setDivider(divider ? new ColorDrawable(DIVIDER) : null);
		// With no divider the height is 0, so rows touch; with one it is 1 pixel.
		lv.setDividerHeight(divider ? 1 : 0);
		return lv;
	}

	public static void tabView(TabWidget tw) {
		tw.setBackgroundColor(WINDOW_BG);
	}

	public static void bodyText(TextView tv, String s) {
		tv.setText(s);
		tv.setTextColor(Color.WHITE);
	}

	public static void titleText(TextView tv, String s) {
		tv.setText(s);
		tv.setTextColor(Color.WHITE);
		tv.setTypeface(Typeface.DEFAULT_BOLD);
	}

	/** Secondary text, white when bright, grey otherwise. */
	public static void infoText(TextView tv, String s, boolean bright) {
		tv.setText(s);
		tv.setTextColor(bright ? Color.WHITE : INFO);
	}

	public static View listViewRow(View v, int position) {
		return listViewRow(v, position, true);
	}

	/** Odd rows get a light stripe when striped. */
	public static View listViewRow(View v, int position, boolean striped) {
		// Example: positions 1, 3 and 5 get the stripe and 0, 2 and 4 are transparent; when not
		// striped, every row is transparent.
		v.setBackgroundColor(striped && position % 2 == 1 ? ROW_ALT_BG : Color.TRANSPARENT);
		return v;
	}

	/** Sets the row's R.id.action_text to text in color, on at most maxLines lines. */
	public static View actionRow(View v, String text, int color, int maxLines) {
		// The view must contain R.id.action_text; otherwise findViewById returns null and setText
		// throws.
		TextView tv = (TextView) v.findViewById(R.id.action_text);
		tv.setText(text);
		tv.setTextColor(color);
		tv.setMaxLines(maxLines);
		return v;
	}

	public static void button(MoroButton b, String text, final Runnable action) {
		b.setText(text);
		b.setTextColor(Color.WHITE);
		b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A null action throws only when the button is clicked.
				action.run();
			}
		});
	}

	public static void setWindowFlags(Activity a) {
		// Hardware acceleration is requested only on API 11 and later.
		if (Versions.minHoneycomb()) {
			a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}

	public static void backgroundImage(String url, ImageView iv) {
		BitmapManager.Parameters p = new BitmapManager.Parameters(url, iv);
		p.scaleType = ImageView.ScaleType.CENTER_CROP;
		// A new BitmapManager on each call; loading runs asynchronously, and CENTER_CROP is
		// applied when the result is posted back.
		new BitmapManager().loadBitmap(p);
		// Shown immediately, before the image arrives, with whatever it displayed before.
		iv.setVisibility(View.VISIBLE);
	}
}
