/*
 * Lists the user's apps in a swipeable gallery and opens the chosen one. onCreate builds the views
 * and calls getApps, which takes credentials from the inherited extras or from stored preferences.
 * It posts them on a worker thread and parses the reply into a MoroConnectModel. onDataReady
 * checks the rows and posts either dataReady or error to the handler, so views are only touched
 * there. The selection listener tracks currentPosition, which the launch button reads; a gallery
 * tap launches the tapped position directly.
 */
package com.zalralor.app_980.moroconnect;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalralor.app_980.R;
import com.zalralor.app_980.startup.Main;
import com.zalralor.constants.IntentExtras;
import com.zalralor.dataaccess.DataAccess;
import com.zalralor.dataaccess.ImageAccess;
import com.zalralor.events.OnItemSelectedAdapter;
import com.zalralor.framework.AbstractGalleryActivity;
import com.zalralor.framework.AbstractGalleryImageView;
import com.zalralor.helpers.HttpClient;
import com.zalralor.helpers.MoroToast;
import com.zalralor.helpers.Strings;
import com.zalralor.helpers.ThreadFactory;
import com.zalralor.helpers.Utils;
import com.zalralor.helpers.ViewBuilder;
import com.zalralor.models.DataRow;
import com.zalralor.views.MoroButton;
import com.zalralor.views.MoroGallery;
import com.zalralor.views.PageControl;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MoroConnectGallery extends AbstractGalleryActivity implements AdapterView.OnItemClickListener {

	public static final String TAG = MoroConnectGallery.class.getName();
	
	/**
	 * Starts empty and is replaced on the worker thread in onDataReady; the views read it only
	 * after dataReady has been posted.
	 */
	private List<DataRow> items = new ArrayList<DataRow>();
	private MoroGallery gallery;
	private TextView appName;
	private RelativeLayout progress;
	private RelativeLayout contentWrapper;
	
	/**
	 * Index the launch button opens. It is set by the selection listener and falls back to 0 when
	 * nothing is selected.
	 */
	private int currentPosition = 0;
	
	private PageControl pageControl;
	private MoroConnectModel moroConnectModel;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBA_8888);
        
        setContentView(R.layout.moro_connect_gallery);
        
        MoroConnectBuilder.actionBar(getSupportActionBar(), findViewById(R.id.abs__action_bar_title), getString(R.string.apps));
        
        progress = (RelativeLayout) findViewById(R.id.progress_wrapper);
        MoroConnectBuilder.progress(progress);
        contentWrapper = (RelativeLayout) findViewById(R.id.content_wrapper);
        
        pageControl = (PageControl) findViewById(R.id.page_control);
        
        gallery = (MoroGallery) findViewById(R.id.gallery);
        gallery.setVisibility(View.VISIBLE);
        gallery.setOnItemClickListener(this);
        gallery.setOnItemSelectedListener(new OnAppSelectedListener());
        galleryAdapter = new MoroConnectGalleryAdapter(this);
        galleryAdapter.setScaleType(ImageView.ScaleType.FIT_CENTER);
        gallery.setAdapter(galleryAdapter);
        
        MoroButton launchBtn = (MoroButton) findViewById(R.id.launch_btn);
        ViewBuilder.button(launchBtn, getString(R.string.launch_app), new Runnable() {

			@Override
			public void run() {
				launchApp(currentPosition);
			}
        });
        launchBtn.setTint(0xff401f94);
        
        appName = (TextView) findViewById(R.id.app_name);
        MoroConnectBuilder.titleText(appName, "");
        
        TextView info = (TextView) findViewById(R.id.info);
        MoroConnectBuilder.info(info, getString(R.string.shake_device));
        
        // The progress view stays visible until either dataReady or error hides it.
        getApps();
    }
	
	private void getApps() {
		String username;
		String password;
		// Without extras, the credentials saved by an earlier launch are reused; with extras, they
		// are normalised and saved below.
		if (extras == null) {
			username = prefMan.getString("moro_connect_username");
			password = prefMan.getString("moro_connect_password");
		}
		else {
			username = extras.getString(IntentExtras.get("username"));
			password = extras.getString(IntentExtras.get("password"));
			// A trailing "_dev" marks the dev server. For example, "user_dev" becomes "user" with
			// the dev flag set. A name only four characters long, such as "_dev" itself, is never
			// stripped, because the length must be more than 4.
			String devSuffix = (username.length() > 4) ? username.substring(username.length() - 4) : "";
			if (devSuffix.equalsIgnoreCase("_dev")) {
				username = username.substring(0, username.length() - 4);
				prefMan.setBoolean("moro_connect_morodev", true);
			}
			else {
				prefMan.setBoolean("moro_connect_morodev", false);
			}
			prefMan.setString("moro_connect_username", username);
			prefMan.setString("moro_connect_password", password);
		}
		// If either credential is empty, no request is made and the no-apps message is shown.
		if (!Utils.isEmpty(username) && !Utils.isEmpty(password)) {
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("email", username));
			params.add(new BasicNameValuePair("password", password));
			ThreadFactory.newThread(new Runnable() {
	
				public void run() {
					
					HttpClient httpClient = HttpClient.get();
					String url;
					// The dev flag saved in getApps picks which base URL is joined to the connect
					// path.
					if (prefMan.getBoolean("moro_connect_morodev")) {
						url = Strings.build(getString(R.string.base_morodev_url), getString(R.string.moro_connect_url));
					}
					else {
						url = Strings.build(getString(R.string.base_ssl_url), getString(R.string.moro_connect_url));
					}
					byte[] bytes = httpClient.postRequestGetBytes(url, params);
					// Any exception while building the model, including unparseable or absent
					// bytes, ends in the no-apps message instead of a crash on the worker thread.
					try {
						moroConnectModel = new MoroConnectModel(bytes);
						onDataReady();
					}
					catch (Exception e) {
						Log.e(TAG, "", e);
						onDataError();
					}
				}
			}, Strings.build(TAG, "->", "loadWebView()")).start();
		}
		else {
			handler.post(error);
		}
	}
	
	public void onDataError() {
		handler.post(error);
	}

	/**
	 * Runs on the worker thread. A single row is accepted only if it has a non-empty ID. Several
	 * rows are accepted without that check, and zero rows lead to error.
	 */
	public void onDataReady() {
		items = moroConnectModel.getData();
		if (items.size() == 1) {
			if (!Utils.isEmpty(items.get(0).getValue(R.string.K_ID))) {
				handler.post(dataReady);
				return;
			}
		}
		else if (items.size() > 1) {
			handler.post(dataReady);
			return;
		}
		handler.post(error);
	}

	/**
	 * Posted to the handler so adapter and view changes happen on the thread that owns the views.
	 */
	private Runnable dataReady = new Runnable() {
    	public void run() {
    		galleryAdapter.setItems(items);
			int totApps = items.size();
			// The page indicator is set up only for two or more apps, so a single app shows no
			// page count.
			if (totApps > 1) {
				pageControl.setPageCount(totApps);
				pageControl.setCurrentPage(0);
			}
    		progress.setVisibility(View.GONE);
			contentWrapper.setVisibility(View.VISIBLE);
    	}
    };
	
	/**
	 * Shared by the empty-credential, request-failure and rejected-data paths.
	 */
	private Runnable error =  new Runnable() {
    	public void run() {
			progress.setVisibility(View.GONE);
			TextView message = (TextView) findViewById(R.id.message);
			MoroConnectBuilder.titleText(message, getString(R.string.no_apps));
			message.setVisibility(View.VISIBLE);
    	}
    };
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		launchApp(position);
	}
    
    /**
     * Builds the launch Intent for Main from the row at position, passing its ID, name, tier and
     * loader image as extras.
     */
    private void launchApp(int position) {
    	try {
			ImageAccess.clearCache();
			DataAccess.clearCache();

			DataRow row = items.get(position);
			
			Intent intent = new Intent(context, Main.class);

			intent.putExtra(IntentExtras.get("appId"), 			row.getValue(R.string.K_ID));
			intent.putExtra(IntentExtras.get("name"), 			row.getValue(R.string.K_NAME));
			intent.putExtra(IntentExtras.get("tier"), 			row.getValue(R.string.K_TIER));
			intent.putExtra(IntentExtras.get("splash_url"), 	row.getValue(R.string.K_LOADER_IMG));
			startActivity(intent);
		}
		catch (Exception e) {
			Log.e(TAG, "", e);
			MoroToast.makeText(R.string.error, Toast.LENGTH_SHORT);
		}
    }
    
    private class OnAppSelectedListener extends OnItemSelectedAdapter {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Only the first selected view is handed to the adapter; later selections leave it
			// unchanged.
			if (galleryAdapter.getCurrentView() == null) {
				galleryAdapter.setCurrentView((AbstractGalleryImageView) view);
			}
			
			currentPosition = position;
			pageControl.setCurrentPage(currentPosition);
			
			DataRow app = items.get(position);
			appName.setText(app.getValue(R.string.K_NAME));
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// Resetting to 0 means the launch button then opens the first app.
			currentPosition = 0;
		}
    }
}
