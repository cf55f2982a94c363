/*
 * Routes several asynchronous callbacks through one small object that carries a role number and
 * the object the callback acts on: native ad loads, banner decisions, HTTP results and popup menu
 * clicks. onNativeAdLoaded and onBannerResult choose their behaviour by index. onResponse,
 * onFailure and onMenuItemClick cast the held object without checking the index. A caller must
 * therefore pair each index with an object of the matching type, or the cast throws a
 * ClassCastException when the callback fires.
 */
package app.config;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.ArticlesListActivity;
import com.galnonia.occasionenglishpoems.activities.DetailArticleActivity;
import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.activities.OnlinePhotosListActivity;
import com.galnonia.occasionenglishpoems.activities.QuotePreviewActivity;
import com.galnonia.occasionenglishpoems.activities.VideoListActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

public final class MultiTypeHolder implements utils.BannerCallback, NativeAd.OnNativeAdLoadedListener, okhttp3.Callback, PopupMenu.OnMenuItemClickListener
{
	/**
	 * Depending on the role this is an activity or a task holding one, and it must match the index
	 * given to the constructor.
	 */
	public Object dataTypeSingleton;
	// Selects the role this instance plays; most callbacks switch on it.
	public int index;

	public MultiTypeHolder(int index, Object value) {
		this.index = index;
		this.dataTypeSingleton = value;
	}

	@Override
	public final void onFailure(Call call, IOException iOException) {
		OnlinePhotosListActivity onlinePhotosListActivity = (OnlinePhotosListActivity) this.dataTypeSingleton;
		onlinePhotosListActivity.getString(R.string.network_error);
		int pageIndex = OnlinePhotosListActivity.pageIndex;
		onlinePhotosListActivity.showLoading(false);
		utils.AppUtils.logException(iOException);
	}

	@Override
	public final void onNativeAdLoaded(NativeAd nativeAd) {
		// Only role 20 is handled; an ad delivered to any other role is neither shown nor
		// destroyed here.
		switch (this.index) {
			case 20:
				// If the article screen is going away, the fresh ad is destroyed at once rather
				// than attached to a view that is being torn down.
				if (((DetailArticleActivity) this.dataTypeSingleton).isDestroyed() || ((DetailArticleActivity) this.dataTypeSingleton).isFinishing() || ((DetailArticleActivity) this.dataTypeSingleton).isChangingConfigurations()) {
					nativeAd.destroy();
					return;
				}
				// The previous ad is destroyed before the new one is stored, so the activity holds
				// at most one live ad.
				NativeAd previousAd = ((DetailArticleActivity) this.dataTypeSingleton).nativeAd;
				if (previousAd != null) {
					previousAd.destroy();
				}
				DetailArticleActivity detailArticleActivity = (DetailArticleActivity) this.dataTypeSingleton;
				detailArticleActivity.nativeAd = nativeAd;
				ViewGroup container = (FrameLayout) detailArticleActivity.findViewById(R.id.nativeAdContainer);
				View adView = (CardView) ((DetailArticleActivity) this.dataTypeSingleton).getLayoutInflater().inflate(R.layout.native_ad_card, container, false);
				utils.AppConfig.populateNativeAd(nativeAd, (NativeAdView) adView.findViewById(R.id.nativeAdView));
				// Clearing the container first keeps a reload from stacking a second card next to
				// the old one.
				container.removeAllViews();
				container.addView(adView);
				((RelativeLayout) ((DetailArticleActivity) this.dataTypeSingleton).findViewById(R.id.nativeAdSection)).setVisibility(View.VISIBLE);
				return;
		}
	}

	/**
	 * When skip is true nothing is ever loaded. Index 22 needs showBanner and marks bannerShown
	 * before loading.
	 */
	@Override
	public final void onBannerResult(boolean skip) {
		switch (this.index) {
			case 19:
				if (!skip) {
					ArticlesListActivity articlesListActivity = ((app.callbacks.ArticlesListTask) this.dataTypeSingleton).activity;
					articlesListActivity.loadBannerAd(articlesListActivity.adContainer);
				}
				return;
			case 22:
				if (!skip && utils.AppConfig.showBanner) {
					utils.AppConfig.bannerShown = true;
					MainActivity.loadBannerImage((MainActivity) this.dataTypeSingleton);
					return;
				}
				return;
			default:
				// Any role other than 19 and 22 is treated as the video list task.
				if (!skip) {
					VideoListActivity videoListActivity = ((app.callbacks.VideoListTask) this.dataTypeSingleton).activity;
					videoListActivity.loadBannerAd(videoListActivity.adContainer);
					return;
				}
				return;
		}
	}

	@Override
	public final void onResponse(Call call, Response response) {
		try {
			int code = response.code();
			// Defaults to 200 when the remaining-quota header is absent; if the header reads "37",
			// the activity receives 37.
			int remaining = 200;
			boolean success = 200 <= code && code < 300;
			Headers headers = response.headers();
			// A non-2xx status only shows an error on the root layout; the body is still read and
			// handed to onPhotosLoaded below.
			if (!success) {
				utils.AppUtils.showRequestError(((OnlinePhotosListActivity) this.dataTypeSingleton).rootLayout);
			}
			String json = response.body().string();
			if (headers.get("x-RateLimit-Remaining") != null) {
				// A non-numeric header makes parseInt throw, which lands in the catch block and
				// takes the same path as a network failure.
				remaining = Integer.parseInt(headers.get("x-RateLimit-Remaining"));
			}
			if (headers.get("x-RateLimit-Limit") != null) {
				headers.get("x-RateLimit-Limit");
			}
			((OnlinePhotosListActivity) this.dataTypeSingleton).onPhotosLoaded(json, remaining);
		} catch (Exception e) {
			// Any exception while reading the body or headers ends the same way as onFailure:
			// loading is hidden and the error is logged.
			OnlinePhotosListActivity onlinePhotosListActivity = (OnlinePhotosListActivity) this.dataTypeSingleton;
			onlinePhotosListActivity.getString(R.string.network_error);
			int pageIndex = OnlinePhotosListActivity.pageIndex;
			onlinePhotosListActivity.showLoading(false);
			utils.AppUtils.logException(e);
		}
	}

	/**
	 * Index 24, the quote preview's wallpaper menu: the item picks where the wallpaper goes.
	 */
	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		int id = item.getItemId();
		// Ids other than the home and lock items fall through to "both"; returning true marks the
		// click as handled.
		QuotePreviewActivity.showWithDelay((QuotePreviewActivity) this.dataTypeSingleton,
				id == R.id.wallpaper_home ? "home" : id == R.id.wallpaper_lock ? "lock" : "both");
		return true;
	}
}
