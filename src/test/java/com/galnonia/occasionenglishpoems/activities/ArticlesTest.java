/*
 * Tests the articles list, the article screen and the source page under Robolectric. The data
 * comes from FirebaseFirestore.load: a JSON tree gives a successful fetch and null a failed one.
 * The screens exchange articles through MainActivity's static fields cachedQuotes, articles and
 * selectedArticle, which reset() clears before each test. openArticle fills cachedQuotes and
 * selects the first article before it builds the detail screen. snackbarText searches the view
 * tree for the snackbar shown last.
 */
package com.galnonia.occasionenglishpoems.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.ArticleModel;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.FirebaseFirestore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.config.MultiTypeHolder;
import utils.AppConfig;

/** The articles list (Firestore replacement), the article screen and the source page. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    /**
     * The header is empty, the description is HTML and the author has a trailing space; the credit
     * dialog shows the author without it.
     */
    private static ArticleModel article(int id, String title) {
        ArticleModel article = new ArticleModel();
        article.setId(id);
        article.setTitle(title);
        article.setHeader("");
        article.setDescription("<p>Text of " + title + "</p>");
        article.setAuthor("Ann Poet ");
        // The same src value is what sharing sends, what the credit dialog shows and what the
        // source page loads.
        article.setSrc("http://127.0.0.1/source/" + id);
        return article;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void reset() throws Exception {
        // Static fields outlive a single test, so each test starts from the same state.
        MainActivity.cachedQuotes = null;
        MainActivity.articles = new ArrayList();
        AppConfig.adsEnabled = true;
        AppConfig.canRequestAds = false;
        // Three articles: ids 1 and 2 of type Quotes and id 3 of type Poems, stored under keys
        // that are not in id order. The list test expects only the two Quotes entries, with id 1
        // first.
        FirebaseFirestore.load(new JSONObject("{\"articles\":{"
                + "\"b\":{\"id\":2,\"type\":\"Quotes\",\"title\":\"Two\",\"header\":\"\",\"src\":\"s2\"},"
                + "\"a\":{\"id\":1,\"type\":\"Quotes\",\"title\":\"One\",\"header\":\"H1\",\"src\":\"s1\"},"
                + "\"c\":{\"id\":3,\"type\":\"Poems\",\"title\":\"Three\",\"header\":\"\",\"src\":\"s3\"}}}"));
    }

    private DetailArticleActivity openArticle(int count) {
        MainActivity.cachedQuotes = new ArrayList();
        // Builds articles 1 to count, each from article(); the first one becomes the open article.
        for (int i = 1; i <= count; i++)
            MainActivity.cachedQuotes.add(article(i, "Article " + i));
        MainActivity.selectedArticle = (ArticleModel) MainActivity.cachedQuotes.get(0);
        DetailArticleActivity activity = Robolectric.buildActivity(DetailArticleActivity.class).setup().get();
        // 1.1 seconds of main-looper time let the screen's delayed loading finish, so the loading
        // dialog is already closed.
        idle(1100);
        return activity;
    }

    @Test
    public void listShowsTheQuotesArticlesAndOpensATappedOne() {
        ArticlesListActivity list = Robolectric.buildActivity(ArticlesListActivity.class).setup().get();
        idle(100);
        assertEquals(2, list.adapter.getItemCount());
        assertEquals("One", ((ArticleModel) MainActivity.cachedQuotes.get(0)).getTitle());
        assertEquals(View.GONE, list.errorView.getVisibility());
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailArticleActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped row's own object becomes the selected article, checked by identity.
        assertSame(MainActivity.cachedQuotes.get(1), MainActivity.selectedArticle);
    }

    @Test
    public void listErrorRetriesOnlyWhenOnline() throws Exception {
        // A null tree makes the fetch fail, so the error view shows.
        FirebaseFirestore.load(null);
        ArticlesListActivity list = Robolectric.buildActivity(ArticlesListActivity.class).setup().get();
        idle(100);
        assertEquals(View.VISIBLE, list.errorView.getVisibility());
        ConnectivityManager manager = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // With no active network, retry keeps the error view and shows the connectivity snackbar;
        // once the network is back, retry fetches again and loads the single article.
        shadowOf(manager).setActiveNetworkInfo(null);
        list.findViewById(R.id.articlesRetry).performClick();
        assertEquals(View.VISIBLE, list.errorView.getVisibility());
        assertEquals(list.getString(R.string.err_net_connectivity), snackbarText(list.snackbarHost));
        shadowOf(manager).setActiveNetworkInfo(online);
        FirebaseFirestore.load(new JSONObject().put("articles", new JSONObject().put("a", new JSONObject("{\"id\":1,\"type\":\"Quotes\",\"title\":\"One\"}"))));
        list.findViewById(R.id.articlesRetry).performClick();
        idle(100);
        assertEquals(View.GONE, list.errorView.getVisibility());
        assertEquals(1, list.adapter.getItemCount());
    }

    @Test
    public void listToolbarGoesBack() {
        ArticlesListActivity list = Robolectric.buildActivity(ArticlesListActivity.class).setup().get();
        Toolbar toolbar = list.findViewById(R.id.articlesToolbar);
        assertEquals("Articles", toolbar.getTitle().toString());
        // The toolbar's navigation button is its ImageButton child; clicking it finishes the list.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void articleOpensWithShuffledRelatedArticlesAndATapOpensOne() {
        DetailArticleActivity activity = openArticle(40);
        assertEquals("Article 1", ((TextView) activity.findViewById(R.id.articleDetailTitle)).getText().toString());
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.sourceButton.getVisibility());
        assertEquals(View.VISIBLE, activity.relatedLayout.getVisibility());
        assertFalse(activity.loadingDialog.isShowing());
        // With 40 articles, the related list holds itemsPerPage * 3 of them.
        assertEquals(AppConfig.itemsPerPage * 3, activity.relatedArticles.size());
        for (Object related : activity.relatedArticles)
            assertTrue(((ArticleModel) related).getId() != 1 && ((ArticleModel) related).getId() <= 31);
        ArticleModel first = (ArticleModel) activity.relatedArticles.get(0);
        // Measure and layout make the RecyclerView create its rows; before that no view holder
        // exists.
        activity.relatedRecyclerView.measure(0, 0);
        activity.relatedRecyclerView.layout(0, 0, 1000, 1000);
        activity.relatedRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertSame(first, MainActivity.selectedArticle);
        assertEquals(DetailArticleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A related tap opens a new article screen and finishes the current one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void creditDialogShowsTheAuthorClosesAndOpensTheSource() {
        DetailArticleActivity activity = openArticle(2);
        activity.sourceButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Author: Ann Poet", ((TextView) dialog.findViewById(R.id.creditAuthor)).getText().toString());
        TextView source = dialog.findViewById(R.id.creditSource);
        // The source line keeps a trailing space after the link.
        assertEquals("Article Source: http://127.0.0.1/source/1 ", source.getText().toString());
        dialog.findViewById(R.id.creditClose).performClick();
        assertFalse(dialog.isShowing());

        activity.sourceButton.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.creditSource).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleSourceActivity.class.getName(), intent.getComponent().getClassName());
        // The dialog is still open right after the source screen starts and closes one second
        // later.
        assertTrue(dialog.isShowing());
        idle(1000);
        assertFalse(dialog.isShowing());
        // The source screen is built from the intent the credit dialog started: its title is the
        // article title and its subtitle and WebView page are the article's src.
        ArticleSourceActivity page = Robolectric.buildActivity(ArticleSourceActivity.class, intent).setup().get();
        Toolbar toolbar = page.findViewById(R.id.sourceToolbar);
        assertEquals("Article 1", toolbar.getTitle().toString());
        assertEquals("http://127.0.0.1/source/1", toolbar.getSubtitle().toString());
        assertEquals("http://127.0.0.1/source/1", shadowOf((WebView) page.findViewById(R.id.sourceWebView)).getLastLoadedUrl());
    }

    @Test
    public void readAloudTogglesSpeechOfTheArticle() {
        // Registers the default locale as available, so a successful engine start sets ttsReady;
        // missingSpeechLanguageTurnsTtsOff skips this.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        DetailArticleActivity activity = openArticle(2);
        // The engine's start callback is invoked directly through the shadow.
        shadowOf(activity.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(activity.ttsReady);
        activity.ttsButton.performClick();
        assertTrue(activity.isTtsOn);
        // The spoken text is the title, five dots, then the description without its HTML tags.
        assertEquals("Article 1..... Text of Article 1", shadowOf(activity.textToSpeech).getLastSpokenText());
        assertEquals(R.drawable.ic_action_stop, shadowOf(activity.ttsButton.getDrawable()).getCreatedFromResId());
        activity.ttsButton.performClick();
        assertFalse(activity.isTtsOn);
        assertTrue(shadowOf(activity.textToSpeech).isStopped());
        assertEquals(R.drawable.ic_action_mic, shadowOf(activity.ttsButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void speechPausedWithTheScreenStartsAgainOnResume() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        MainActivity.cachedQuotes = new ArrayList();
        MainActivity.cachedQuotes.add(article(1, "Article 1"));
        MainActivity.selectedArticle = (ArticleModel) MainActivity.cachedQuotes.get(0);
        // The controller is kept so the test can pause and resume the same activity.
        org.robolectric.android.controller.ActivityController<DetailArticleActivity> controller =
                Robolectric.buildActivity(DetailArticleActivity.class).setup();
        DetailArticleActivity activity = controller.get();
        activity.ttsButton.performClick();
        // Cleared so the check below proves the resumed screen spoke again.
        shadowOf(activity.textToSpeech).clearLastSpokenText();
        controller.pause().resume();
        idle(1100);
        assertEquals("Article 1..... Text of Article 1", shadowOf(activity.textToSpeech).getLastSpokenText());
        assertEquals(activity.getString(R.string.speech_on), snackbarText(activity.rootLayout));
    }

    @Test
    public void missingSpeechLanguageTurnsTtsOff() {
        DetailArticleActivity activity = openArticle(2);
        shadowOf(activity.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertFalse(activity.ttsReady);
        // Builds a new engine, whose start callback is then failed with ERROR.
        activity.initTextToSpeech();
        shadowOf(activity.textToSpeech).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertFalse(activity.ttsReady);
    }

    @Test
    public void shareSendsTheSourceLink() {
        DetailArticleActivity activity = openArticle(2);
        activity.findViewById(R.id.articleShareButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://127.0.0.1/source/1", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", share.getType());
    }

    @Test
    public void disclaimerButtonTogglesTheDisclaimer() {
        DetailArticleActivity activity = openArticle(2);
        activity.disclaimerButton.performClick();
        assertEquals(View.VISIBLE, activity.disclaimerLayout.getVisibility());
        assertEquals(R.drawable.disclaimer_expanded, shadowOf(activity.disclaimerButton.getBackground()).getCreatedFromResId());
        activity.disclaimerButton.performClick();
        assertEquals(View.GONE, activity.disclaimerLayout.getVisibility());
        assertEquals(R.drawable.disclaimer_collapsed, shadowOf(activity.disclaimerButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void loadedNativeAdReplacesTheEarlierOneInItsSection() {
        DetailArticleActivity activity = openArticle(2);
        // A one-element array lets the anonymous ad record that destroy() was called.
        boolean[] destroyed = new boolean[1];
        NativeAd first = new NativeAd() {
            @Override
            public void destroy() {
                destroyed[0] = true;
            }
        };
        // Each loaded ad goes into the same section of the activity, whichever holder delivers it.
        new MultiTypeHolder(20, activity).onNativeAdLoaded(first);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nativeAdSection).getVisibility());
        ViewGroup container = activity.findViewById(R.id.nativeAdContainer);
        // The ad view keeps its NativeAd as its tag.
        assertSame(first, container.findViewById(R.id.nativeAdView).getTag());
        new MultiTypeHolder(20, activity).onNativeAdLoaded(new NativeAd() {
            @Override
            public void destroy() {
            }
        });
        // The second ad destroys the first, and the container holds only the new ad's view.
        assertTrue(destroyed[0]);
        assertEquals(1, container.getChildCount());
    }

    private static String snackbarText(View host) {
        // Lets the snackbar's queued show run before the tree is searched.
        shadowOf(Looper.getMainLooper()).idle();
        View bar = findSnackbar(host.getRootView());
        assertNotNull(bar);
        // snackbar_text is the Material library's id for the snackbar's message view.
        return ((TextView) bar.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    /**
     * Depth-first search from the root view; returns the first SnackbarLayout found, or null.
     */
    private static View findSnackbar(View view) {
        if (view instanceof Snackbar.SnackbarLayout)
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findSnackbar(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }
}
