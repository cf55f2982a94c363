/*
 * Routes taps on list rows from several screens to the matching action: open an article, edit an
 * alarm, reload, favourite, share or open a picture quote, copy, share or restyle a text quote,
 * open a category, download or share a wallpaper, play a video, or return a background choice.
 * Each handler instance is built with an integer kind and the hosting activity as target, and both
 * callbacks switch on kind and cast target to that screen's activity class. Many branches read and
 * write static lists and selections on MainActivity, so those lists must already be loaded when a
 * tap arrives. Most branches also call AppConfig.countUserAction and log an analytics event
 * through AppUtils.logEvent.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.callbacks.ImageLoadListener;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.ArticlesListActivity;
import com.galnonia.occasionenglishpoems.activities.CategoryListActivity;
import com.galnonia.occasionenglishpoems.activities.DetailActivity;
import com.galnonia.occasionenglishpoems.activities.DetailArticleActivity;
import com.galnonia.occasionenglishpoems.activities.DetailQuoteImageActivity;
import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.activities.NotificationListActivity;
import com.galnonia.occasionenglishpoems.activities.OnlinePhotosListActivity;
import com.galnonia.occasionenglishpoems.activities.PictureQuotesListActivity;
import com.galnonia.occasionenglishpoems.activities.TextQuotesListActivity;
import com.galnonia.occasionenglishpoems.activities.VideoListActivity;
import com.galnonia.occasionenglishpoems.activities.WallpaperActivity;
import com.galnonia.occasionenglishpoems.models.AlarmModel;
import com.galnonia.occasionenglishpoems.models.ArticleModel;
import com.galnonia.occasionenglishpoems.models.CategoryModel;
import com.galnonia.occasionenglishpoems.models.PhotoModel;
import com.galnonia.occasionenglishpoems.models.PictureQuoteModel;
import com.galnonia.occasionenglishpoems.models.Poem;
import com.galnonia.occasionenglishpoems.models.VideoModel;
import com.google.android.material.snackbar.Snackbar;

import tasks.PhotoDownloadTask;

import adapters.ItemClickListener;
import adapters.ViewEventListener;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import dialogs.DialogCloseListener;

import utils.AppConfig;
import utils.AppUtils;
import utils.FavouritesRepository;

/**
 * One class serves two adapter callback interfaces. onItemClick handles kinds 1, 3, 4 and 6 and
 * sends every other kind to the text quote branch; onItemSelected handles kinds 2, 5 and 8 and
 * sends every other kind to the wallpaper branch. A kind paired with a target of another activity
 * type fails with ClassCastException at the cast.
 */
public final class ListItemClickHandler implements
        ItemClickListener,
        ViewEventListener {

    // selects which screen the target belongs to
    public final int kind;
    /**
     * The host activity whose fields and methods the chosen branch uses; its runtime type must
     * match the activity class that the kind's branch casts to.
     */
    public final Object target;

    /**
     * Both values are final, so one instance stays bound to one screen and one behaviour for its
     * whole life.
     */
    public ListItemClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Item is cast to the model type of the chosen branch. Position is the adapter position, used
     * to reach the row's view holder or to index the screen's own list.
     */
    @Override
    public void onItemClick(View view, int position, Object item) {
        // Kinds 2, 5 and 8 have no case here, so passing them to this method lands in the default
        // text quote branch.
        switch (kind) {
            case 1: {
                // OPEN ARTICLE DETAIL SCREEN
                MainActivity.cachedQuotes.size();
                // Counted before any lookup, so the action is recorded even when the article is
                // not found in the cache.
                AppConfig.countUserAction();
                // The tapped item is stored first and then replaced by the cached object with the
                // same id, so later screens work on the shared cached instance rather than the
                // adapter's copy.
                MainActivity.selectedArticle = (ArticleModel) item;
                ArrayList<ArticleModel> art = MainActivity.cachedQuotes;
                int index = AppUtils.findIndexById(MainActivity.selectedArticle.getId(), art);
                if (MainActivity.cachedQuotes != null && MainActivity.cachedQuotes.size() > 0 && MainActivity.cachedQuotes.get(index) != null) {
                    MainActivity.selectedArticle = (ArticleModel) MainActivity.cachedQuotes.get(index);
                    ArticlesListActivity activity = (ArticlesListActivity) target;
                    if (MainActivity.selectedArticle != null) {
                        AppUtils.clickFeedback(activity.activityContext);
                        // The intent carries no extras; the article chosen above is left only in
                        // the static MainActivity.selectedArticle for the next screen.
                        activity.startActivity(new Intent(activity.activityContext, DetailArticleActivity.class));
                        // The analytics label is the article header, or its id when the header is
                        // empty; for example an empty header with id 42 logs "42".
                        String tag = "";
                        if (MainActivity.selectedArticle.getHeader().isEmpty()) {
                            tag += MainActivity.selectedArticle.getId();
                        } else {
                            tag = MainActivity.selectedArticle.getHeader();
                        }
                        AppUtils.logEvent(activity.analytics, activity.screenTag, "ARTICLE", "" + tag);
                    }
                }
                // Runs whether or not the detail screen was opened above.
                ArticlesListActivity activity = (ArticlesListActivity) target;
                // The hint flag is stored only when it has not been shown yet, the cache is
                // non-empty and the app has launched more than three times; with appLaunchCount 3
                // nothing is stored, with 4 it is.
                if (!activity.fullScreenToastShown) {
                    if (MainActivity.cachedQuotes != null && MainActivity.cachedQuotes.size() > 0) {
                        if (MainActivity.appLaunchCount > 3) {
                            activity.repository.putBoolean("KEY_FULL_SCREEN_ARTICLE_TOAST", true);
                        }
                    }
                }
            }
            break;
            // Same flow as kind 1, but the lookup uses MainActivity.articles and the target is the
            // dashboard MainActivity itself.
            case 3: {
                // OPEN ARTICLE DETAIL SCREEN FROM THE DASHBOARD
                AppConfig.countUserAction();
                ArticleModel article = (ArticleModel) item;
                // The id match is resolved against the dashboard list, and the cached article at
                // that index becomes the shared selection.
                int index = AppUtils.findIndexById(article.getId(), MainActivity.articles);
                if (MainActivity.articles != null && MainActivity.articles.size() > 0 && MainActivity.articles.get(index) != null) {
                    MainActivity.selectedArticle = (ArticleModel) MainActivity.articles.get(index);
                    MainActivity activity = (MainActivity) target;
                    if (MainActivity.selectedArticle != null) {
                        AppUtils.clickFeedback(activity);
                        activity.startActivity(new Intent(activity, DetailArticleActivity.class));
                        if (MainActivity.articles.get(index) != null) {
                            // The logged label is the article id prefixed with "Article ID: ".
                            AppUtils.logEvent(activity.analytics, activity.screenTag,
                                    "DASHBOARD", "Article ID: " + ((ArticleModel) MainActivity.articles.get(index)).id);
                        }
                    }
                }
            }
            break;
            // Position indexes the screen's alarm list directly, and the clicked view's id decides
            // between the options menu and the full editor.
            case 4: {
                // OPEN ALARM OPTIONS OR ALARM EDITOR
                NotificationListActivity activity = (NotificationListActivity) target;
                // The selected alarm is stored on the activity before either path runs, so the
                // options menu and the editor both see the tapped row.
                if (activity.alarms.get(position) != null) {
                    activity.selectedAlarm = (AlarmModel) item;
                    // The row's item view is fetched so the options menu can be anchored to the
                    // options text view inside that same row.
                    View v = activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
                    if (view.getId() == R.id.tv_edit_alarm_options) {
                        activity.showAlarmMoreOptions((TextView) v.findViewById(R.id.tv_edit_alarm_options));
                        AppUtils.logEvent(activity.analytics, activity.screenTag, "NOTIFICATION_LIST",
                                "MORE_OPTIONS");
                    } else {
                        NotificationListActivity.openAlarmEditor(activity);
                        AppUtils.logEvent(activity.analytics, activity.screenTag, "NOTIFICATION_LIST",
                                "EDIT_ALARM_ROW");
                    }
                    AppConfig.countUserAction();
                } else {
                    // A null alarm entry shows a short error snackbar, and the user action is not
                    // counted.
                    AppUtils.showSnackbar(activity.hostActivity, activity.recyclerView, activity.getString(R.string.unexpected_error), Snackbar.LENGTH_SHORT);
                }
            }
            break;
            // All picture quote actions first resolve the tapped quote to its index in
            // MainActivity.imageQuotes, then branch on the id of the view that was clicked.
            case 6: {
                // PICTURE QUOTE ACTIONS
                int index = 0;
                String event = "";
                PictureQuotesListActivity activity = (PictureQuotesListActivity) target;
                AppUtils.clickFeedback(activity.context);
                activity.selectedQuote = (PictureQuoteModel) item;
                int id = activity.selectedQuote.getId();
                try {
                    if (MainActivity.imageQuotes != null) {
                        // Linear scan by quote id that stops at the first match.
                        for (int i = 0, s = MainActivity.imageQuotes.size(); i < s; i++) {
                            if (((PictureQuoteModel) MainActivity.imageQuotes.get(i)).getId() == id) {
                                index = i;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure during the scan is only logged; index keeps whatever value it had
                    // reached.
                    AppUtils.logException(e);
                }
                AppConfig.countUserAction();
                // A tap on the overlay image view reloads the row's picture into the background
                // image view.
                if (view.getId() == R.id.translated_background_id_actual) {
                    // IMAGE RELOAD
                    View itemView = activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
                    AppCompatImageView img = (AppCompatImageView) itemView.findViewById(R.id.background_id_actual);
                    AppCompatImageView img_trans = (AppCompatImageView) itemView.findViewById(R.id.translated_background_id_actual);
                    PictureQuoteModel quote = activity.selectedQuote;
                    try {
                        // The quote's getP value and an image key are combined by
                        // AppUtils.buildImageUrl into the URL to load.
                        String utf_q = quote.getP();
                        String imageKey = "";
                        if (AppConfig.useImageKey) {
                            // The key is filled in only when AppConfig.useImageKey is set;
                            // otherwise the empty string is passed on.
                            imageKey = AppConfig.decode(AppUtils.key, AppConfig.imageKey);
                        }
                        String finalUrl = AppUtils.buildImageUrl(utf_q, imageKey);
                        // Glide waits up to 15000 ms, shows placeholder and error drawables,
                        // caches on disk with DiskCacheStrategy.ALL and skips animation;
                        // ImageLoadListener receives the overlay view so it can react to the
                        // result.
                        Glide.with(activity)
                                .load(finalUrl).timeout(15000).placeholder(R.drawable.picture_quote_placeholder).error(R.drawable.picture_quote_error).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                                .listener(new ImageLoadListener(activity, 0, img_trans)).into(img);
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                    event = "PIC_RELOAD";
                } else if (view.getId() == R.id.fav_quotify) {
                    // PICTURE QUOTE FAVOURITE
                    ImageView img = (ImageView) activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.picture_quote_fav_img);
                    String status;
                    try {
                        if (MainActivity.imageQuotes != null && MainActivity.imageQuotes.get(index) != null) {
                            PictureQuoteModel pictureQuoteModel = (PictureQuoteModel) MainActivity.imageQuotes.get(index);
                            if (pictureQuoteModel != null) {
                                pictureQuoteModel.toString();
                                // Flips the favourite flag: "0" becomes "1", and any other value,
                                // including "1", becomes "0".
                                status = pictureQuoteModel.getFavourite().equals("0") ? "1" : "0";
                                ((PictureQuoteModel) MainActivity.imageQuotes.get(index)).setFavourite(status);
                                String msg = status.equals("1") ? activity.getString(R.string.added_to_fav) : activity.getString(R.string.removed_from_fav);
                                // The duration 500 is passed as a raw millisecond value rather
                                // than a Snackbar length constant.
                                AppUtils.showSnackbar(activity.hostActivity, activity.recyclerView, msg, 500);
                                // The cached flag flips and the snackbar shows even without the
                                // icon view, but the stored favourites are only updated inside
                                // this check.
                                if (img != null) {
                                    if (status.equals("1")) {
                                        img.setImageResource(R.drawable.ic_favorite_black_24dp);
                                        // Adding stores the selected quote in the repository, then
                                        // AppUtils.onFavouriteAdded runs with the progress view
                                        // and analytics.
                                        activity.repository.addFavourite(activity.selectedQuote);
                                        AppUtils.onFavouriteAdded(activity, activity.repository, activity.progressView, activity.analytics);
                                    } else {
                                        img.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                                        // remove the quote from the stored favourites
                                        FavouritesRepository repository = activity.repository;
                                        PictureQuoteModel removed = activity.selectedQuote;
                                        removed.getId();
                                        try {
                                            ArrayList favourites = repository.getFavourites();
                                            if (favourites != null) {
                                                favourites.remove(removed);
                                                repository.saveFavourites(favourites);
                                            }
                                        } catch (Exception e) {
                                            AppUtils.logException(e);
                                        }
                                    }
                                }
                            }
                        } else {
                            AppUtils.showSnackbar(activity.hostActivity, activity.recyclerView, activity.getString(R.string.unexpected_error), Snackbar.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        // Any failure in the toggle is logged and the progress dialog is
                        // dismissed, so a dialog shown by the add path does not stay open.
                        AppUtils.logException(e);
                        AppUtils.dismissDialog(activity.progressView);
                    }
                    event = "PIC_FAVOURITE";
                } else if (view.getId() == R.id.share_quotify) {
                    // PICTURE QUOTE SHARE
                    PictureQuotesListActivity.processPictureQuote(activity, activity.selectedQuote);
                    event = "PIC_SHARE";
                } else if (view.getId() == R.id.picture_quote_goldButton) {
                    // PICTURE QUOTE DOWNLOAD
                    PictureQuotesListActivity.processPictureQuote(activity, activity.selectedQuote);
                    event = "PIC_DOWNLOAD";
                } else {
                    //OPEN ACTUAL PICTURE QUOTE VIEW
                    if (activity.selectedQuote != null) {
                        // STORY_POS carries the index found in MainActivity.imageQuotes, not the
                        // adapter position.
                        Intent intent = new Intent(activity.context, DetailQuoteImageActivity.class);
                        intent.putExtra("STORY_POS", index);
                        activity.startActivity(intent);
                        event = "PIC_OPEN_VIEW";
                    }
                    // The full screen hint flag is stored when the hint has not been shown, the
                    // tap count is above 5 and the app has launched more than twice; for example
                    // tapCount 6 on the third launch stores the flag, then the count becomes 7.
                    if (!activity.fullScreenToastShown) {
                        if (activity.tapCount > 5) { // show the full screen hint after more than 5 taps
                            if (MainActivity.appLaunchCount > 2) {
                                activity.repository.putBoolean("KEY_FULL_SCREEN_PICTURE_QUOTE_TOAST", true);
                            }
                        }
                    }
                    // The tap count is raised and persisted on every body tap, whether or not a
                    // quote was opened.
                    activity.tapCount = activity.tapCount + 1;
                    activity.repository.putInt("KEY_FULL_SCREEN_PICTURE_QUOTE_TAP_COUNT", activity.tapCount);
                }
                // The event stays empty when the body tap found no selected quote, and then
                // nothing is logged.
                if (!event.isEmpty()) {
                    AppUtils.logEvent(activity.analytics, activity.screenTag,
                            "LIST_IMAGE_QUOTES",
                            event);
                }
            }
            break;
            // Handles kind 7 and any other kind without a case, with TextQuotesListActivity as the
            // host and the tapped Poem resolved against MainActivity.cachedItems.
            default: {
                // TEXT QUOTE CLICK HANDLING
                String event = "";
                // Sentinel meaning "not found", also reused below as the existing background id.
                final int FALSE = -1;
                TextQuotesListActivity activity = (TextQuotesListActivity) target;
                AppUtils.clickFeedback(activity.activity);

                Poem model = (Poem) item;
                // A null item ends the branch after the click feedback, with no event logged.
                if (model == null) {
                    break;
                }
                int id = model.id;
                int q_pos = FALSE;
                try {
                    if (MainActivity.cachedItems != null) {
                        // Linear scan by poem id; q_pos stays -1 if no entry matches or the scan
                        // throws.
                        for (int i = 0, s = MainActivity.cachedItems.size(); i < s; i++) {
                            if (((Poem) MainActivity.cachedItems.get(i)).getId() == (id)) {
                                q_pos = i;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                // When the poem is not in the cache, the loading dialog is dismissed, an error
                // snackbar shows and no action or event follows.
                if (q_pos == FALSE) {
                    AppUtils.dismissDialog(activity.loadingDialog);
                    AppUtils.showSnackbar(activity.rootLayout, activity.recyclerView, activity.getString(R.string.unexpected_error), Snackbar.LENGTH_SHORT);
                    break;
                }
                if (view.getId() == R.id.fav_quotify) {	  // ADD  TO FAVOURITES
                    AppCompatImageView fav_quotify_img = (AppCompatImageView) activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.
                            findViewById(R.id.fav_quotify_img);
                    try {
                        if (MainActivity.cachedItems != null && MainActivity.cachedItems.get(q_pos) != null) {
                            Poem thisQuote = (Poem) MainActivity.cachedItems.get(q_pos);
                            String quoteId = String.valueOf(thisQuote.getId());
                            // Same toggle rule as picture quotes: "0" becomes "1", anything else
                            // becomes "0".
                            String favouriteValue = (thisQuote.getFavourite().equals("0")) ? "1" : "0";
                            // The new value is posted through the presenter with the id as a
                            // string before the cached poem is updated locally.
                            activity.quotesPresenter.postEvent(quoteId,
                                    "FAVOURITE",
                                    favouriteValue);
                            ((Poem) MainActivity.cachedItems.get(q_pos)).setFavourite(favouriteValue);
                            String msg = (favouriteValue.equals("1")) ? activity.getString(R.string.added_to_fav) : activity.getString(R.string.removed_from_fav);
                            if (fav_quotify_img != null) {
                                if (favouriteValue.equals("1")) {
                                    fav_quotify_img.setImageResource(R.drawable.ic_favorite_black_24dp);
                                } else {
                                    fav_quotify_img.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                                }
                            }
                            AppUtils.showSnackbar(activity.rootLayout, activity.recyclerView, msg, 500);
                        } else {
                            AppUtils.showSnackbar(activity.rootLayout, activity.recyclerView, activity.getString(R.string.unexpected_error), Snackbar.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        AppUtils.showSnackbar(activity.rootLayout, activity.recyclerView, activity.getString(R.string.unexpected_error), Snackbar.LENGTH_SHORT);
                        AppUtils.logException(e);
                        AppUtils.dismissDialog(activity.loadingDialog);
                    }
                    // Counted and followed by an interstitial attempt on every favourite tap,
                    // including failed ones, unless ads are removed.
                    AppConfig.countUserAction();
                    if (!AppConfig.adsRemoved) {
                        AppConfig.showInterstitial(activity.activity, false);
                    }
                    event = "FAVOURITE";
                } else if (view.getId() == R.id.copy_quotify) { // COPY TO CLIP BOARD
                    try {
                        if (MainActivity.cachedItems != null && MainActivity.cachedItems.get(q_pos) != null) {
                            Poem quote = (Poem) MainActivity.cachedItems.get(q_pos);
                            final String description = quote.getDescription();
                            // Builds "title:" plus two newlines plus the description after
                            // AppUtils.formatText, with each literal backslash-n sequence turned
                            // into the system line separator; a null description is appended as
                            // the text "null".
                            String cpy_txt = quote.getTitle() + ":" + "\n" + "\n" + (description != null ? AppUtils.formatText(description).replace("\\n", System.getProperty("line.separator")) : description);
                            cpy_txt.substring(0, Math.min(250, cpy_txt.length()));
                            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            // The clip label is empty; only the text matters for pasting.
                            ClipData clip = ClipData.newPlainText("", cpy_txt);
                            clipboard.setPrimaryClip(clip);
                        }
                    } catch (Exception e) {
                        AppUtils.logException(e);
                        AppUtils.dismissDialog(activity.loadingDialog);
                    }
                    AppConfig.countUserAction();
                    event = "COPY_OPTIONS";
                } else if (view.getId() == R.id.share_quotify) {
                    try {
                        if (MainActivity.cachedItems != null && MainActivity.cachedItems.get(q_pos) != null) {
                            Poem quote = (Poem) MainActivity.cachedItems.get(q_pos);
                            final String description = quote.getDescription();
                            // The share text uses the same title and description layout, then adds
                            // a colon, two newlines and the app's share footer.
                            String vText = quote.getTitle() + ":" + "\n" + "\n" + (description != null
                                    ? AppUtils.formatText(description).replace("\\n", System.getProperty("line.separator")) : description) + ":" + "\n"
                                    + "\n" + AppUtils.getShareFooter(activity.activity);
                            vText.substring(0, Math.min(250, vText.length()));
                            // A plain text ACTION_SEND is wrapped in a chooser titled with the
                            // share string, so the user picks the receiving app.
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, vText);
                            activity.startActivity(Intent.createChooser(sharingIntent, activity.getResources().getString(R.string.share)));
                        } else {
                            AppUtils.showSnackbar(activity.rootLayout, activity.recyclerView, activity.getString(R.string.unexpected_error), Snackbar.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        AppUtils.showSnackbar(activity.rootLayout, activity.recyclerView, activity.getString(R.string.unexpected_error), Snackbar.LENGTH_SHORT);
                        AppUtils.logException(e);
                    }
                    event = "SHARE";
                } else if (view.getId() == R.id.more_choices) {
                    // CHANGE THE QUOTE BACKGROUND
                    AppCompatImageView iv = (AppCompatImageView) activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.
                            findViewById(R.id.iv_quotify);
                    // Passing -1 as the existing id lets AppConfig.applyBackground pick from the
                    // alternate backgrounds without an id to compare against.
                    int existingId = FALSE;
                    // The returned background id is saved on the cached poem, so a later open of
                    // the detail view sends it as STORY_BG_ID.
                    int currId = AppConfig.applyBackground(activity.activity, iv, existingId, AppConfig.altBackgrounds);
                    ((Poem) MainActivity.cachedItems.get(q_pos)).setBackgroundId(currId);
                    event = "BACKGROUND";
                } else { // REDIRECT: QUOTE VIEW
                    if (MainActivity.cachedItems != null && MainActivity.cachedItems.get(q_pos) != null) {
                        Poem m = (Poem) MainActivity.cachedItems.get(q_pos);
                        int bgId = m.getBackgroundId();
                        final Intent intent = new Intent(activity.activity, DetailActivity.class);
                        // STORY_POS is the index into MainActivity.cachedItems; description, id,
                        // read and favourite go as strings via String.valueOf, so null values
                        // arrive as "null", and the category name is sent under two keys.
                        intent.putExtra("STORY_POS", q_pos);
                        intent.putExtra("STORY_CATEGORY_NAME", activity.categoryName);
                        intent.putExtra("STORY_DESCRIPTION", String.valueOf(m.getDescription()));
                        intent.putExtra("STORY_AUTHOR", m.getAuthor());
                        intent.putExtra("STORY_ID", String.valueOf(m.getId()));
                        intent.putExtra("STORY_READ", String.valueOf(m.getRead()));
                        intent.putExtra("STORY_FAVOURITE", String.valueOf(m.getFavourite()));
                        intent.putExtra("STORY_BG_ID", m.getBackgroundId());
                        intent.putExtra("MAIN_CATEGORY_NAME", activity.categoryName);
                        activity.startActivity(intent);
                        event = "OPEN_DETAIL_VIEW";
                    } else {
                        AppUtils.showSnackbar(activity.rootLayout, activity.recyclerView, activity.getString(R.string.unexpected_error), Snackbar.LENGTH_SHORT);
                    }
                    // This hint flag is written to preferences when the hint is not yet shown and
                    // the app has launched more than twice, whether or not the detail view opened.
                    if (!activity.showFullScreenToast) {
                        if (MainActivity.appLaunchCount > 2) {
                            activity.preferences.putBoolean("KEY_FULL_SCREEN_MODE_TOAST", true);
                        }
                    }
                }
                // Every text quote action that set an event is logged under the list's analytics
                // tag.
                if (!event.isEmpty()) {
                    AppUtils.logEvent(activity.analytics, activity.tag,
                            "LIST_TEXT_QUOTES",
                            event);
                }
            }
        }
    }

    /**
     * Handles taps for categories, online wallpapers, videos and background options; position
     * indexes the host screen's own list.
     */
    @Override
    public void onItemSelected(View view, int position, String tag) {
        // Kinds 1, 3, 4 and 6 have no case here and fall into the wallpaper branch.
        switch (kind) {
            case 2: {
                // REDIRECT TO POEMS OF SELECTED CATEGORY
                AppConfig.countUserAction();
                CategoryListActivity activity = (CategoryListActivity) target;
                AppUtils.clickFeedback(activity.context);
                // Opens the text quote list for the tapped category, passing its name and its type
                // id converted to a string.
                if (activity.categories != null && activity.categories.get(position) != null && activity.categories.size() > 0) {
                    Intent intent = new Intent(activity.context, TextQuotesListActivity.class);
                    intent.putExtra("MAIN_CATEGORY_NAME", ((CategoryModel) activity.categories.get(position)).getCategoryName());
                    intent.putExtra("MAIN_CATEGORY_ID", String.valueOf(((CategoryModel) activity.categories.get(position)).getTypeId()));
                    activity.startActivity(intent);
                    // The category name is the analytics label for this tap.
                    AppUtils.logEvent(activity.analytics, activity.screenTag,
                            "CATEGORY_NAME", ((CategoryModel) activity.categories.get(position)).getCategoryName());
                }
            }
            break;
            case 5: {
                // The photo list is read from the static MainActivity.emptyList, and position
                // indexes it.
                ArrayList<PhotoModel> photoList = MainActivity.emptyList;
                if (photoList != null && photoList.size() > 0 && photoList.get(position) != null) {
                    OnlinePhotosListActivity activity = (OnlinePhotosListActivity) target;
                    AppUtils.clickFeedback(activity.context);
                    // DOWNLOAD OR SHARE THE SELECTED WALLPAPER
                    AppUtils.showSnackbar(activity.rootLayout, activity.recyclerView, activity.getString(R.string.loading_info), Snackbar.LENGTH_SHORT);
                    activity.showLoading();
                    activity.selectedPosition = position;
                    if (view.getId() == R.id.tv_download_online_wallpaper) {
                        String url = photoList.get(position).getUrl();
                        // Each download tap creates its own single-thread executor; shutdown right
                        // after execute still lets the queued task run and then releases the
                        // thread.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new PhotoDownloadTask(activity, 11, url));
                        executor.shutdown();
                    } else if (view.getId() == R.id.tv_share_online_wallpaper) {
                        try {
                            // The share dialog is non-cancelable, so back presses and outside taps
                            // do not close it; the close icon is wired to DialogCloseListener with
                            // the dialog.
                            final Dialog confirmDialog = new Dialog(activity, R.style.AppCompatAlertDialogStyle);
                            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            confirmDialog.setContentView(R.layout.dialog_prepare_download_task);
                            confirmDialog.setCancelable(false);
                            // Window animation and a blue background are applied to the dialog
                            // window before it is shown.
                            confirmDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                            confirmDialog.getWindow().setBackgroundDrawableResource(R.color.bg_colorBlue);
                            TextView dialogTitle = ((TextView) confirmDialog.findViewById(R.id.titleDialogDT));
                            activity.setupDialogTitle(dialogTitle);
                            AppCompatImageView dialog_close = (AppCompatImageView) confirmDialog.findViewById(R.id.closeDialogDT);
                            dialog_close.setOnClickListener(new DialogCloseListener(activity, 3, confirmDialog));
                            confirmDialog.show();
                        } catch (Exception e) {
                            AppUtils.logException(e);
                        }
                    }
                    // Counted only when the photo list had an entry at this position.
                    AppConfig.countUserAction();
                }
            }
            break;
            case 8: {
                // VIDEO WATCH CLICK HANDLING
                VideoListActivity activity = (VideoListActivity) target;
                if (activity.videos.get(position) != null) {
                    AppUtils.clickFeedback(activity);
                    String videoLink = ((VideoModel) activity.videos.get(position)).getUrl();
                    Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(videoLink)), "Open With");
                    try {
                        ((VideoListActivity) target).startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        AppUtils.logException(e);
                    }
                    // The video name is used as the analytics label.
                    String event = ((VideoModel) activity.videos.get(position)).getVideoName();
                    AppUtils.logEvent(activity.analytics, activity.tag,
                            "VIDEO_WATCH", event);
                }
            }
            break;
            default: {
                // RETURN THE CHOSEN BACKGROUND OPTION
                WallpaperActivity activity = (WallpaperActivity) target;
                AppUtils.clickFeedback(activity.activity);
                AppConfig.countUserAction();
                Intent intent = new Intent();
                intent.putExtra("WALLPAPER_POSITION", position);
                intent.putExtra("ONLINE_IMAGE_URL", "");
                activity.setResult(Activity.RESULT_OK, intent);
                // Finish only schedules the close, so the event below is still logged in this
                // call.
                activity.finish();
                String event = "";
                // Position 0 logs GALLERY, 1 logs PLAIN_COLOUR and any other position, such as 4,
                // logs PREDEFINED_BG.
                if (position == 0) {
                    event = "GALLERY";
                } else if (position == 1) {
                    event = "PLAIN_COLOUR";
                } else {
                    event = "PREDEFINED_BG";
                }
                AppUtils.logEvent(activity.analytics, activity.tag, "CHOOSE_BG", event);
            }
        }
    }
}
