/*
 * Login form: the button's listener reads both fields only at click time, so the latest text is
 * sent. It then starts MoroConnectGallery with the username and password as prefixed extras. No
 * checks are made here; empty fields are passed on as they are.
 */
package com.zalralor.app_980.moroconnect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalralor.app_980.R;
import com.zalralor.constants.IntentExtras;
import com.zalralor.framework.AbstractActivity;

/**
 * Moro Connect sign-in (second launcher): hands the account to MoroConnectGallery, which signs in and lists its apps.
 */
public class MoroConnectLogin extends AbstractActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moro_connect_login);

		final EditText username = (EditText) findViewById(R.id.username);
		final EditText password = (EditText) findViewById(R.id.password);
		findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoroConnectLogin.this, MoroConnectGallery.class);
				// Only the username is trimmed; the password is sent exactly as typed, spaces
				// included.
				intent.putExtra(IntentExtras.get("username"), username.getText().toString().trim());
				intent.putExtra(IntentExtras.get("password"), password.getText().toString());
				startActivity(intent);
			}
		});
	}
}
