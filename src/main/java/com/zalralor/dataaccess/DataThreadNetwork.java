/*
 * Runs one background fetch per thread: it maps the type string to a data-row model class, builds
 * that model from the URL, saves it to a file named after the key, and then reports to the
 * listener. Several type strings share one model class. Every path ends in exactly one listener
 * call when a listener is set: onCacheReady, or onCacheError for a missing model, an empty result
 * or an exception. All inputs are fixed in the constructor, so a caller builds a fresh instance
 * for each request and starts it.
 */
package com.zalralor.dataaccess;

import android.util.Log;

import com.zalralor.app_980.attendees.AttendeesModel;
import com.zalralor.app_980.badges.BadgesModel;
import com.zalralor.app_980.badges.BadgesPreviewModel;
import com.zalralor.app_980.categories.CategoriesModel;
import com.zalralor.app_980.fanwall.CommentsModel;
import com.zalralor.app_980.features.FeaturesModel;
import com.zalralor.app_980.geofencing.GeoFencingModel;
import com.zalralor.app_980.goldenticket.GoldenTicketModel;
import com.zalralor.app_980.home.HomeModel;
import com.zalralor.app_980.interactivemap.InteractiveMapModel;
import com.zalralor.app_980.items.ExtrasModel;
import com.zalralor.app_980.items.ItemsModel;
import com.zalralor.app_980.locations.LocationsModel;
import com.zalralor.app_980.menus.MenusItemModel;
import com.zalralor.app_980.menus.MenusModel;
import com.zalralor.app_980.menus.MenusSectionModel;
import com.zalralor.app_980.music.DiscographyModel;
import com.zalralor.app_980.music.MusicModel;
import com.zalralor.app_980.news.NewsModel;
import com.zalralor.app_980.photos.PhotocardsModel;
import com.zalralor.app_980.photos.PhotosModel;
import com.zalralor.app_980.polls.PollsModel;
import com.zalralor.app_980.recentactivity.RecentActivityModel;
import com.zalralor.app_980.sports.AthleteModel;
import com.zalralor.app_980.topusers.TopUsersModel;
import com.zalralor.app_980.tour.TourDetailModel;
import com.zalralor.app_980.tour.TourGoingUsersModel;
import com.zalralor.app_980.tour.TourModel;
import com.zalralor.app_980.tour.TourPhotosModel;
import com.zalralor.app_980.user.FriendsModel;
import com.zalralor.app_980.user.MessagesModel;
import com.zalralor.app_980.user.UserProfileModel;
import com.zalralor.app_980.videos.LivestreamModel;
import com.zalralor.app_980.videos.PlaylistModel;
import com.zalralor.app_980.videos.UstreamModel;
import com.zalralor.app_980.videos.VideosModel;
import com.zalralor.events.OnNetworkDataListener;
import com.zalralor.framework.AbstractDataRowModel;
import com.zalralor.helpers.FileSystemAccessor;
import com.zalralor.helpers.Strings;
import com.zalralor.helpers.Utils;
import com.zalralor.models.FavoritesModel;
import com.zalralor.models.InAppPurchaseListModel;
import com.zalralor.models.LinksModel;
import com.zalralor.models.SearchModel;
import com.zalralor.models.StoreModel;
import com.zalralor.models.UpdatesModel;

public class DataThreadNetwork extends Thread {

	/**
	 * Also used as the prefix of each thread's name and as the log tag.
	 */
	public static final String TAG = DataThreadNetwork.class.getName();

	/**
	 * The type string selects the model class in run and is passed back unchanged to the listener.
	 */
	private String url, type;
	/**
	 * May be null; the model is then still built and saved, but nobody is told the outcome.
	 */
	private OnNetworkDataListener callback;
	/**
	 * Stays null when no branch in run matches the type, which later turns into a "DataModel is
	 * Null" error.
	 */
	private AbstractDataRowModel dataModel;
	/**
	 * Used as the cache file name and echoed to the listener; a null key still gives a file name,
	 * because String.valueOf on a null object returns "null".
	 */
	private Integer key;
	/**
	 * Opaque caller value that this class never reads; it only passes it back in every listener
	 * call.
	 */
	private Object arg;

	/**
	 * The thread name joins TAG, "->" and type, so threads can be told apart by type in logs and
	 * debuggers.
	 */
	public DataThreadNetwork(String url, String type, OnNetworkDataListener callback, Integer key, Object arg) {
		super(Strings.build(TAG, "->", type));
		this.url = url;
		this.type = type;
		this.callback = callback;
		this.key = key;
		this.arg = arg;
	}

	@Override
	public void run() {

		try {

			// Matching is exact and case-sensitive. An unknown type leaves dataModel null, and a
			// null type throws NullPointerException, which the general catch reports through
			// onException.
			if (type.equals("Roster")) {
				dataModel = new AthleteModel(url);
			} else if (type.equals("Attendees")) {
				dataModel = new AttendeesModel(url);
			} else if (type.equals("Badges")) {
				dataModel = new BadgesModel(url);
			} else if (type.equals("BadgesDetail")) {
				dataModel = new BadgesPreviewModel(url);
			} else if (type.equals("Categories")) {
				dataModel = new CategoriesModel(url);
				/* Fan Wall */
			} else if (type.equals("FanWall") || type.equals("Comments") || type.equals("CommentsReplies")) {
				dataModel = new CommentsModel(url);

			} else if (type.equals("Discography") || type.equals("DiscographyDetail")) {
				dataModel = new DiscographyModel(url);
			} else if (type.equals("Extras")) {
				dataModel = new ExtrasModel(url);
			} else if (type.equals("Favorites")) {
				dataModel = new FavoritesModel(url);
			} else if (type.equals("Features") || type.equals("FeaturesCategories")) {
				dataModel = new FeaturesModel(url);
			} else if (type.equals("Friends")) {
				dataModel = new FriendsModel(url);
			} else if (type.equals("GeoFencing")) {
				dataModel = new GeoFencingModel(url);
			} else if (type.equals("GoldenTicketDialog")) {
				dataModel = new GoldenTicketModel(url);
			} else if (type.equals("Home")) {
				dataModel = new HomeModel(url);
			} else if (type.equals("Items") || type.equals("ItemsDetail") || type.equals("Speakers")
					|| type.equals("Directory")) {
				dataModel = new ItemsModel(url);
			} else if (type.equals("InAppPurchaseList")) {
				dataModel = new InAppPurchaseListModel(url);
			} else if (type.equals("Links")) {
				dataModel = new LinksModel(url);
			} else if (type.equals("Livestream")) {
				dataModel = new LivestreamModel(url);
				/* Locations */
			} else if (type.equals("Locations") || type.equals("LocationsDetail")) {
				dataModel = new LocationsModel(url);

			} else if (type.equals("Menus")) {
				dataModel = new MenusModel(url);
			} else if (type.equals("MenusItemDetail")) {
				dataModel = new MenusItemModel(url);
			} else if (type.equals("MenusSection")) {
				dataModel = new MenusSectionModel(url);
			} else if (type.equals("Messages") || type.equals("MessagesReplies")) {
				dataModel = new MessagesModel(url);

			} else if (type.equals("Music") || type.equals("MusicDetail")) {
				dataModel = new MusicModel(url);

			} else if (type.equals("News") || type.equals("NewsDetail") || type.equals("Twitter")
					|| type.equals("TwitterDetail")) {
				dataModel = new NewsModel(url);

			} else if (type.equals("PhotocardsGallery")) {
				dataModel = new PhotocardsModel(url);
				/* Photos */
			} else if (type.equals("Photos")) {
				dataModel = new PhotosModel(url);

			} else if (type.equals("Playlist")) {
				dataModel = new PlaylistModel(url);

			} else if (type.equals("Polls") || type.equals("PollsDetail")) {
				dataModel = new PollsModel(url);

			} else if (type.equals("RecentActivity")) {
				dataModel = new RecentActivityModel(url);
			} else if (type.equals("SearchResults")) {
				dataModel = new SearchModel(url);
			} else if (type.equals("Store")) {
				dataModel = new StoreModel(url);

			} else if (type.equals("TopUsers")) {
				dataModel = new TopUsersModel(url);

			} else if (type.equals("Tour") || type.equals("Sessions")) {
				dataModel = new TourModel(url);

			} else if (type.equals("TourGoingUsers")) {
				dataModel = new TourGoingUsersModel(url);

			} else if (type.equals("TourPhotos")) {
				dataModel = new TourPhotosModel(url);

			} else if (type.equals("TourDetail")) {
				dataModel = new TourDetailModel(url);
			} else if (type.equals("Updates")) {
				dataModel = new UpdatesModel(url);
				/* Interactive Map */
			} else if (type.equals("InteractiveMapPreload")) {
				dataModel = new InteractiveMapModel(url);

				/* User */
			} else if (type.equals("UserProfile") || type.equals("UserAccount")) {
				dataModel = new UserProfileModel(url);

			} else if (type.equals("Ustream")) {
				dataModel = new UstreamModel(url);

			} else if (type.equals("Videos") || type.equals("VideosDetail")) {
				dataModel = new VideosModel(url);

			}

			// Put the dataModel to File
			String filename = String.valueOf(key);
			FileSystemAccessor files = FileSystemAccessor.get();

			// A null model is never written to disk.
			if (dataModel != null) {
				boolean success = files.putObjectToFile(filename, dataModel);
				if (!success) {
					Log.e(TAG,
							Strings.build("FAILURE PUT TO DISK. retrying for type -> ",
									dataModel.getClass().getName()));
					// Only one retry is made. If the second write also fails it is just logged,
					// and the listener below is still told onCacheReady.
					success = files.putObjectToFile(filename, dataModel);
					if (!success) {
						Log.e(TAG,
								Strings.build("aborting for type -> ",
										dataModel.getClass().getName()));
					}
				}
			}

			// Report the result to the callback.
			if (callback != null) {
				if (dataModel == null) {
					Log.e(TAG,
							Strings.build("DataModel is Null", ", make sure the right model type (", type,
									") was set."));
					callback.onCacheError(new Exception("DataModel is Null"), key, url, type, arg);
				} else if (Utils.isEmpty(dataModel.getData()) && !dataModel.isDataReadyForced()) {
					callback.onCacheError(new Exception("Zero Records"), key, url, type, arg);
				} else {
					callback.onCacheReady(dataModel, key, url, type, arg);
				}
			}

		} catch (ClassCastException ce) {
			onException(Strings.build("CLASS CAST EXCEPTION for type->", type), ce);
		} catch (Exception e) {
			onException("General Exception caught in DataThreadNetwork", e);
		}

	}

	/**
	 * Logs the failure and hands the same exception, with the original key, url, type and arg, to
	 * the listener's onCacheError.
	 */
	private void onException(final String msg, Exception e) {
		Log.e(TAG, msg, e);
		if (callback != null) {
			callback.onCacheError(e, key, url, type, arg);
		}
	}

}
