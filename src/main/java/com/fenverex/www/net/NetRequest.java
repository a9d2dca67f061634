/*
 * Builds one Retrofit REST client whose endpoint is the api_root string resource and whose
 * interceptor adds the current account's token to each request. The static list helpers take the
 * next link from a previous page plus a reset flag. They call the first-page endpoint when reset
 * is set or the link has no page parameter. Otherwise they call the matching "More" endpoint with
 * the page, and for the hot and latest lists also the timestamp, parsed from that link. Every
 * helper except the cover upload moves delivery to the Android main thread, and uploads wrap a
 * local path as a typed file whose MIME type comes from its extension.
 */
package com.fenverex.www.net;

import android.net.Uri;
import android.text.TextUtils;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NComment;
import com.fenverex.www.model.NKink;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.model.NLoadImage;
import com.fenverex.www.model.NNewFuns;
import com.fenverex.www.model.NNotice;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.model.NSessionList;
import com.fenverex.www.model.NUser;

import java.io.File;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The REST client: {@link #APIInstance} sends every APIClient call to the server named by the
 * api_root setting, with the signed-in account's token; the helpers below pick the first page or
 * the page that a previous answer's next link names, and upload files.
 */
public class NetRequest {

	/** The API root, from the api_root string resource. */
	public static String API_ROOT = KinkApplication.context.getString(R.string.api_root);

	/** The token travels as a header; refreshToken's empty body shows it is not sent anywhere else. */
	private static final RequestInterceptor TOKEN_INTERCEPTOR = request -> {
		// The interceptor reads ACCOUNT at send time, not when the client is built, so a sign-in
		// or sign-out takes effect on the next request; with no account or an empty token the
		// request goes out with no Authorization header.
		if (KinkApplication.ACCOUNT != null && !TextUtils.isEmpty(KinkApplication.ACCOUNT.token))
			request.addHeader("Authorization", "Token " + KinkApplication.ACCOUNT.token);
	};

	/**
	 * Built once at class initialisation from the API_ROOT value read just above, so the resource
	 * must be readable through KinkApplication.context before NetRequest is first touched.
	 */
	public static APIClient APIInstance = new RestAdapter.Builder().setEndpoint(API_ROOT)
			.setRequestInterceptor(TOKEN_INTERCEPTOR).build().create(APIClient.class);

	/** The page query parameter of a next link, or null when there is none. */
	private static String page(String next) {
		// Example: a link ending in "?page=3&timestamp=42" gives "3"; a null or empty link, or one
		// with no page parameter, gives null.
		return TextUtils.isEmpty(next) ? null : Uri.parse(next).getQueryParameter("page");
	}

	/** The timestamp query parameter of a next link. */
	private static String timestamp(String next) {
		// There is no empty check here: it is only reached after first() returned false, which
		// means page(next) was non-empty and so next is a parseable link; a link without a
		// timestamp yields null.
		return Uri.parse(next).getQueryParameter("timestamp");
	}

	/** True when the first page is wanted: a reset, or no next link. */
	private static boolean first(String next, boolean reset) {
		// Example: next null gives page null, so this is true; reset true wins even over a link
		// that names page 5.
		return reset || TextUtils.isEmpty(page(next));
	}

	public static Observable<NObjectList<NUser>> getFans(int uid, String next, boolean reset) {
		// The ternary only chooses which Observable to return; observeOn then applies to either
		// branch, so the first and later pages both deliver on the main thread.
		return (first(next, reset) ? APIInstance.getFans(uid) : APIInstance.getFansMore(uid, page(next)))
				.observeOn(AndroidSchedulers.mainThread());
	}

	public static Observable<NObjectList<NUser>> getFollow(int uid, String next, boolean reset) {
		return (first(next, reset) ? APIInstance.getFollow(uid) : APIInstance.getFollowMore(uid, page(next)))
				.observeOn(AndroidSchedulers.mainThread());
	}

	public static Observable<NObjectList<NComment>> getCommentList(int kinkId, String next, boolean reset) {
		return (first(next, reset) ? APIInstance.getCommentList(kinkId)
				: APIInstance.getCommentListMore(kinkId, page(next))).observeOn(AndroidSchedulers.mainThread());
	}

	public static Observable<NObjectList<NKink>> getUserKinkList(int uid, String next, boolean reset) {
		return (first(next, reset) ? APIInstance.getUserKinkList(uid)
				: APIInstance.getUserKinkListMore(uid, page(next))).observeOn(AndroidSchedulers.mainThread());
	}

	public static Observable<NObjectList<NKink>> getFollowerKinkList(int uid, String next, boolean reset) {
		return (first(next, reset) ? APIInstance.getFollowerKinkList(uid)
				: APIInstance.getFollowerKinkListMore(uid, page(next))).observeOn(AndroidSchedulers.mainThread());
	}

	public static Observable<NObjectList<NKink>> getUserPartKinkList(int uid, String next, boolean reset) {
		return (first(next, reset) ? APIInstance.getUserPartKinkList(uid)
				: APIInstance.getUserPartKinkListMore(uid, page(next))).observeOn(AndroidSchedulers.mainThread());
	}

	public static Observable<NObjectList<NKink>> getHotKinkList(String next, boolean reset) {
		// Both values come from the same next link: "?timestamp=42&page=2" calls
		// getHotKinkListMore("42", "2"), keeping later pages tied to the timestamp the server put
		// in its link.
		return (first(next, reset) ? APIInstance.getHotKinkList()
				: APIInstance.getHotKinkListMore(timestamp(next), page(next))).observeOn(AndroidSchedulers.mainThread());
	}

	public static Observable<NObjectList<NKink>> getLatestKinkList(String next, boolean reset) {
		return (first(next, reset) ? APIInstance.getLatestKinkList()
				: APIInstance.getLatestKinkListMore(timestamp(next), page(next))).observeOn(AndroidSchedulers.mainThread());
	}

	public static Observable<NObjectList<NKink>> searchKink(String keyword, String next, boolean reset) {
		return (first(next, reset) ? APIInstance.searchKink(keyword)
				: APIInstance.searchKinkMore(keyword, page(next))).observeOn(AndroidSchedulers.mainThread());
	}

	public static Observable<NObjectList<NUser>> SearchMessageUser(int uid, String keyword, String next, boolean reset) {
		return (first(next, reset) ? APIInstance.SearchMessageUser(uid, keyword)
				: APIInstance.SearchMessageUserMore(uid, keyword, page(next))).observeOn(AndroidSchedulers.mainThread());
	}

	public static Observable<NObjectList<NNotice>> getNoticeList(int uid, String next, boolean reset) {
		return (first(next, reset) ? APIInstance.getNoticeList(uid)
				: APIInstance.getNoticeListMore(uid, page(next))).observeOn(AndroidSchedulers.mainThread());
	}

	public static Observable<NObjectList<NNewFuns>> GetUserFunList(int uid, String next, boolean reset) {
		return (first(next, reset) ? APIInstance.GetUserFunList(uid)
				: APIInstance.GetUserFunListMore(uid, page(next))).observeOn(AndroidSchedulers.mainThread());
	}

	public static Observable<NSessionList> getSession(String next, boolean reset) {
		return (first(next, reset) ? APIInstance.getSession() : APIInstance.getSessionMore(page(next)))
				.observeOn(AndroidSchedulers.mainThread());
	}

	public static Observable<NObjectList<NLoadImage>> getDefaultKinkImage(String next, boolean reset) {
		return (first(next, reset) ? APIInstance.getDefaultKinkImage()
				: APIInstance.getDefaultKinkImageMore(page(next))).observeOn(AndroidSchedulers.mainThread());
	}

	public static Observable<NObjectList<NLoadImage>> getDefaultAvatarMore(String next, boolean reset) {
		return (first(next, reset) ? APIInstance.getDefaultAvatar()
				: APIInstance.getDefaultAvatarMore(page(next))).observeOn(AndroidSchedulers.mainThread());
	}

	public static Observable<NLoadImage> uploadAvatar(String localFilePath) {
		return APIInstance.uploadAvatar(image(localFilePath)).observeOn(AndroidSchedulers.mainThread());
	}

	public static Observable<NLoadImage> uploadKinkImage(String localFilePath) {
		return APIInstance.uploadKinkImage(image(localFilePath)).observeOn(AndroidSchedulers.mainThread());
	}

	/** Uploads a live cover with the room's fields; the caller moves to the UI thread itself. */
	public static Observable<NLiveVideoInfo> UploadCoverToServer1(String coverPath, String uid, String room,
			String title, String groupId, String liveType) {
		// Each text field goes as its own TypedString part, in the order of the call's parameters,
		// beside the cover file built by image(), so the cover gets the same extension rule as the
		// other uploads.
		return APIInstance.uploadCoverToServer1(image(coverPath), new TypedString(uid), new TypedString(room),
				new TypedString(title), new TypedString(groupId), new TypedString(liveType));
	}

	private static TypedFile image(String path) {
		// The match is case-sensitive and has only two outcomes: "c.png" gives image/png, while
		// "c.PNG", "c.jpg" or "c.gif" all give image/jpeg. The path is not checked for existence
		// here, and a null path throws a NullPointerException.
		return new TypedFile(path.endsWith(".png") ? "image/png" : "image/jpeg", new File(path));
	}
}
