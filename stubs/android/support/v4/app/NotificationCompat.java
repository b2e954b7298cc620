// Stand-in for the support library's android.support.v4.app.NotificationCompat (served only as an AAR):
// Builder hands each call on to android.app.Notification.Builder, on a channel of its own from Android 8.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

public class NotificationCompat {

	public static class Builder {

		private static final String CHANNEL = "media_player";
		private final Notification.Builder builder;

		public Builder(Context context) {
			// The support library's one-argument constructor neither creates nor sets a channel,
			// whereas this stub creates a low-importance channel on Android 8 and later and builds
			// every notification on it.
			if (Build.VERSION.SDK_INT >= 26) {
				context.getSystemService(NotificationManager.class).createNotificationChannel(
						new NotificationChannel(CHANNEL, "Media player", NotificationManager.IMPORTANCE_LOW));
				builder = new Notification.Builder(context, CHANNEL);
			} else
				builder = new Notification.Builder(context);
		}

		public Builder setSmallIcon(int icon) {
			builder.setSmallIcon(icon);
			return this;
		}

		public Builder setWhen(long when) {
			builder.setWhen(when);
			return this;
		}

		public Builder setOngoing(boolean ongoing) {
			builder.setOngoing(ongoing);
			return this;
		}

		public Builder setTicker(CharSequence ticker) {
			builder.setTicker(ticker);
			return this;
		}

		public Builder setContent(RemoteViews views) {
			builder.setContent(views);
			return this;
		}

		public Builder setContentTitle(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		public Builder setContentText(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		public Builder setContentIntent(PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		public Notification build() {
			return builder.build();
		}
	}
}
