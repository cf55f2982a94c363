/*
 * Shows the article held in the static MainActivity.selectedArticle, which must be set before this
 * screen starts. onCreate wires the four menu buttons as ArticleMenuClickListener kinds 0 to 3 and
 * fills the title and the HTML body. It then sets up the banner and, when enabled, a native ad,
 * creates the speech engine, and after a delay posts RelatedArticlesTask kind 0 for related
 * articles. Speech stops in onPause and, when isTtsOn, is restarted by RelatedArticlesTask kind 1
 * in onResume. Tapping a related article swaps the shared selection and restarts this screen.
 */
package com.galnonia.occasionenglishpoems.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.ArticleModel;
import com.google.common.base.Splitter;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import adapters.ArticlesAdapter;
import adapters.ItemClickListener;
import app.callbacks.ArticleMenuClickListener;
import app.callbacks.RelatedArticlesTask;
import app.callbacks.TtsInitListener;
import app.config.MultiTypeHolder;
import base.BaseActivity;
import base.NavigationClickListener;
import com.google.android.gms.ads.nativead.NativeAd;
import prefs.PrefsProvider;
import utils.AppConfig;
import utils.AppUtils;

/**
 * MainActivity.selectedArticle with its credit, read-aloud, share and disclaimer buttons
 * (ArticleMenuClickListener), related articles (RelatedArticlesTask kind 0; a tap opens one), a
 * native ad (MultiTypeHolder kind 20) and a banner.
 */
public class DetailArticleActivity extends BaseActivity implements ItemClickListener {
    public Context context;
    public FirebaseAnalytics analytics;
    public final String screenName = getClass().getSimpleName();
    public SharedPreferences preferences;
    public TextToSpeech textToSpeech;
    /**
     * onResume reads this to decide whether to restart reading. It is not set in this class.
     */
    public boolean isTtsOn;
    /**
     * Set to true in initTextToSpeech just before the engine is built.
     */
    public boolean ttsReady;
    public AppCompatImageView ttsButton;
    public View rootLayout;
    public View contentLayout;
    public View sourceButton;
    public View disclaimerButton;
    public View disclaimerLayout;
    public View relatedLayout;
    public RecyclerView relatedRecyclerView;
    public ArrayList relatedArticles;
    public ArticlesAdapter relatedAdapter;
    public Dialog loadingDialog;
    public FrameLayout adContainer;
    public AdView adManager;
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_article);
        context = this;
        loadingDialog = AppUtils.createDialog(this);
        analytics = FirebaseAnalytics.getInstance(this);
        preferences = PrefsProvider.getDefault(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.articleToolbar);
        setupToolbar(toolbar);
        setTitle("");
        toolbar.setNavigationOnClickListener(new NavigationClickListener(19, this));
        rootLayout = findViewById(R.id.articleRoot);
        contentLayout = findViewById(R.id.articleContent);
        sourceButton = findViewById(R.id.articleSourceButton);
        ttsButton = findViewById(R.id.articleTtsButton);
        disclaimerButton = findViewById(R.id.articleDisclaimerButton);
        disclaimerLayout = findViewById(R.id.articleDisclaimer);
        relatedLayout = findViewById(R.id.relatedArticlesLayout);
        relatedRecyclerView = findViewById(R.id.relatedArticlesList);
        adContainer = findViewById(R.id.adContainerArticle);
        sourceButton.setOnClickListener(new ArticleMenuClickListener(this, 0));
        ttsButton.setOnClickListener(new ArticleMenuClickListener(this, 1));
        findViewById(R.id.articleShareButton).setOnClickListener(new ArticleMenuClickListener(this, 2));
        disclaimerButton.setOnClickListener(new ArticleMenuClickListener(this, 3));
        // onCreate has no catch, so a null selection throws at the next line and the screen does
        // not open.
        ArticleModel article = MainActivity.selectedArticle;
        ((TextView) findViewById(R.id.articleDetailTitle)).setText(article.getTitle());
        ((TextView) findViewById(R.id.articleDetailBody)).setText(AppUtils.fromHtml(article.getDescription()));
        if (AppConfig.adsEnabled) {
            adManager = new AdView(this);
            // Kind 2 is posted to the container so it runs after layout.
            adContainer.post(new RelatedArticlesTask(this, 2));
            // A native ad loads only when both flags are on. The loaded ad is handed to
            // MultiTypeHolder kind 20.
            if (AppConfig.nativeAdsEnabled) {
                AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_id));
                builder.forNativeAd(new MultiTypeHolder(20, this));
                builder.build().loadAd(new AdRequest.Builder().build());
            }
        } else {
            loadBannerAd(adContainer);
        }
        initTextToSpeech();
        // The related list is filled by RelatedArticlesTask kind 0 after AppUtils.defaultDelay
        // milliseconds.
        new Handler().postDelayed(new RelatedArticlesTask(this, 0), AppUtils.defaultDelay);
    }

    public final void initTextToSpeech() {
        try {
            ttsReady = true;
            // TtsInitListener kind 1 receives the engine's start-up status.
            textToSpeech = new TextToSpeech(this, new TtsInitListener(this, 1));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /** Reads the title and the text aloud, in pieces the engine accepts. */
    public final void speakArticle() {
        try {
            // The title and the formatted body form one string. The dots give the engine a pause
            // between the title and the body.
            String text = MainActivity.selectedArticle.getTitle() + "..... " + AppUtils.formatText(MainActivity.selectedArticle.getDescription());
            // Stopping first drops anything still queued, so the new reading starts from the
            // title.
            textToSpeech.stop();
            // Each piece is one character under the engine's limit. For example, a limit of 4000
            // gives 3999-character pieces, so a 9000-character text becomes pieces of 3999, 3999
            // and 1002.
            int chunk = TextToSpeech.getMaxSpeechInputLength() - 1;
            for (String piece : Splitter.fixedLength(chunk).split(text)) {
                // QUEUE_ADD plays the pieces one after another, in order.
                textToSpeech.speak(piece, TextToSpeech.QUEUE_ADD, null, null);
            }
        } catch (Exception e) {
            // Any failure, including an engine that was never created, shows the generic error
            // snackbar.
            AppUtils.showSnackbar(rootLayout, adContainer, getString(R.string.msg_generic_error), Snackbar.LENGTH_SHORT);
            AppUtils.logException(e);
        }
    }

    /** A related article was tapped: it replaces this one. */
    @Override
    public void onItemClick(View view, int position, Object item) {
        AppUtils.clickFeedback(this);
        // The shared selection is replaced before the new screen starts, because onCreate reads it
        // there. finish removes this screen, so Back does not return to the old article.
        MainActivity.selectedArticle = (ArticleModel) item;
        startActivity(new Intent(this, DetailArticleActivity.class));
        finish();
    }

    /** Speech stopped by onPause starts again from the top. */
    @Override
    public void onResume() {
        super.onResume();
        if (isTtsOn && textToSpeech != null) {
            // The restart is delayed by AppUtils.defaultDelay milliseconds, like the
            // related-articles load.
            new Handler().postDelayed(new RelatedArticlesTask(this, 1), AppUtils.defaultDelay);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Speech does not keep going while the screen is hidden. onResume restarts it from the
        // top.
        if (textToSpeech != null && textToSpeech.isSpeaking())
            textToSpeech.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adManager != null)
            adManager.destroy();
        if (nativeAd != null)
            nativeAd.destroy();
        if (relatedAdapter != null)
            relatedAdapter.release();
        if (textToSpeech != null)
            textToSpeech.shutdown();
    }
}
