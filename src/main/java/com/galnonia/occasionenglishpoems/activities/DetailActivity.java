/*
 * Runs the poem reading screen. It puts the poems in a horizontal pager and lets the reader mark
 * favourites, share, copy, hear the text spoken and change theme, font and font size. onCreate
 * first reads the intent extras and saved reader settings and fills poems, rotated so the tapped
 * poem comes first. It then binds the views, the pager adapter, the speech engine, the read timer
 * and the two settings lists. Most actions read poems.get(poemIndex), so poems must be filled
 * before they run. The lifecycle methods pause, resume and release the ad view, the timer, the
 * queued favourite events and the speech engine.
 */
package com.galnonia.occasionenglishpoems.activities;

import app.dispatch.DispatchHandler;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.common.base.Splitter;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.ImageQuote;
import com.galnonia.occasionenglishpoems.models.Poem;

import com.google.android.gms.ads.AdView;

import base.BaseActivity;
import base.NavigationClickListener;


import prefs.PrefsProvider;

import app.callbacks.ContentAdapter;
import app.callbacks.DetailTask;
import app.callbacks.ReadTimer;
import app.callbacks.ReaderSettingsClickListener;
import app.callbacks.TtsInitListener;

import adapters.ThemeAdapter;

import java.util.ArrayList;
import java.util.List;

import paging.PageChangeListener;


import com.google.android.gms.ads.MobileAds;

import utils.AnimationCurve;
import utils.AppConfig;
import utils.AppUtils;
import utils.FavouritesRepository;

/**
 * Registers itself as the click listener for the two font-size buttons and the speech and reader
 * icons, and onClick tells them apart by view id.
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * self and activityInstance both point at this activity once onCreate runs, and are null
     * before that.
     */
    public DetailActivity self = null;
    public Toolbar toolbar = null;
    public Dialog dialog = null;
    /**
     * Index of the tapped poem in MainActivity.cachedItems, taken from the STORY_POS extra
     * (default 0); loadPoems rotates the cached list at this index.
     */
    public int storyPosition = 0;
    public String storyId;
    public String storyDescription = "";
    public String storyRead;
    /**
     * Holds "1" for a favourite; the favourite action flips it, and loadFavourite replaces it with
     * the flag of the current poem.
     */
    public String storyFavourite;
    public RelativeLayout rootLayout;
    public RelativeLayout readerPanel;
    public TextView fontDecreaseButton = null;
    public TextView fontIncreaseButton = null;
    public TextView fontSizeLabel = null;
    public RecyclerView themeList;
    public RecyclerView fontList;
    public TextToSpeech textToSpeech;
    public AppCompatImageView ttsIcon;
    public AppCompatImageView readerIcon;
    public ThemeAdapter themeAdapter = null;
    public ThemeAdapter fontAdapter = null;
    public String storyTitle = "";
    public FrameLayout adContainer;
    public ReadTimer readTimer;
    /**
     * Takes favourite change events through postEvent; onDestroy flushes its pending events before
     * dropping it.
     */
    public DispatchHandler favouriteDb = null;
    public FavouritesRepository settings = null;
    /**
     * Index into poems of the poem being acted on; favourite, share, copy, speech, the read timer
     * and findPoemById all read poems.get(poemIndex).
     */
    public int poemIndex = 0;
    public ViewPager2 readerPager;
    /**
     * Untyped list of Poem objects, so every read casts to Poem.
     */
    public ArrayList poems;
    public FirebaseAnalytics analytics;
    public final String screenName = getClass().getSimpleName();
    public String storyCategory = "";
    /**
     * Font file names under the assets fonts folder; readerFont is an index into this array, and
     * fontList shows the nine entries in this order.
     */
    public final String[] fontFiles = {
            "limerock.ttf",
            "bebas.otf",
            "bpreplay.otf",
            "comfortaa.ttf",
            "graduate.ttf",
            "helvetica.ttf",
            "oswald.ttf",
            "platnomor.ttf",
            "alegreya_bi.otf"
    };
    public boolean swipeToastShown = false;
    public AdView adHelper;
    public boolean adsEnabled = false;
    /**
     * Theme index that setTheme maps to colours; onCreate replaces it with the saved value, or 5
     * when none is saved.
     */
    public int readerTheme = 6;
    public int readerFont = 0;
    /**
     * Duration handed to ReadTimer; initReadTimer recomputes it from the word count of the current
     * poem.
     */
    public int readDurationMs = 10000;
    public ContentAdapter readerAdapter = null;
    public SharedPreferences sharedPrefs = null;
    /**
     * themeTextColor and themeAccentColor hold colour resource ids, not resolved colour values;
     * setTheme sets both.
     */
    public int themeTextColor;
    public int themeAccentColor;
    public DetailActivity activityInstance = null;
    public Typeface readerTypeface = null;
    public boolean ttsEnabled = false;
    /**
     * The minus and plus buttons keep fontSize between 15 and 35, and lineHeight tracks it at
     * fontSize plus 4.
     */
    public int fontSize = 18;
    public int lineHeight = 18 + 4;
    public ImageQuote imageQuote = null;
    public String currentTitle, currentDescription, contentType = "";
    public boolean imageMode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_detail );
        activityInstance = this;

        // This block sets up state and data only; any exception shows the generic error, is logged
        // and closes the loading dialog.
        try {
            self = this;
            dialog = AppUtils.createLoadingDialog( self );
            adsEnabled = AppUtils.isAdsEnabled( self );
            analytics = FirebaseAnalytics.getInstance( this );
            MobileAds.initialize();

            try {
                adContainer = (FrameLayout) findViewById( R.id.adview_container );

                // When AppConfig.adsEnabled is set, a new AdView is created and DetailTask mode 0
                // is posted to the container's message queue. Otherwise loadAd places the banner
                // held by AppConfig. A failure here is only logged, so the rest of setup still
                // runs.
                if (AppConfig.adsEnabled) {
                    adHelper = new AdView( this );
                    adContainer.post( new DetailTask( this, 0 ) );

                } else {
                    loadAd( adContainer );
                }

            } catch (Exception ex) {
                AppUtils.logException(ex);
            }

            Intent intent = getIntent();

            // A missing int extra gives 0, and a missing string extra gives null.
            storyPosition = intent.getIntExtra( "STORY_POS", 0 );
            storyId = intent.getStringExtra( "STORY_ID" );
            storyDescription = intent.getStringExtra( "STORY_DESCRIPTION" );
            storyCategory = intent.getStringExtra( "STORY_CATEGORY_NAME" );
            storyTitle = intent.getStringExtra( "STORY_TITLE" );
            storyRead = intent.getStringExtra( "STORY_READ" );
            storyFavourite = intent.getStringExtra( "STORY_FAVOURITE" );
            intent.getStringExtra( "STORY_CAT_ID" );

            favouriteDb = new DispatchHandler( this );
            settings = FavouritesRepository.getInstance( getApplicationContext() );
            swipeToastShown = settings.getBoolean("KEY_SWIPE_QUOTE_TOAST");
            readerTheme = settings.getInt("KEY_READER_THEME", 5);
            readerFont = settings.getInt("KEY_READER_FONT", 0);
            fontSize = 18;
            // Example: with no saved size, fontSize stays 18 and lineHeight becomes 22; a saved
            // size of 20 gives a lineHeight of 24.
            fontSize = settings.getInt("KEY_READER_FONT_SIZE", fontSize);
            lineHeight = fontSize + 4;
            // poems must exist before loadPoems, which appends to it rather than replacing it.
            poems = new ArrayList();
            imageQuote = new ImageQuote();
            imageQuote.setImgUrl( "" );
            imageQuote.setImgAuthor( "Image by Sam Carter" );
            imageQuote.setId( 1 );
            sharedPrefs = PrefsProvider.getDefault( getApplicationContext() );
            // loadPoems depends on storyPosition and the story extras read above, so it has to
            // come after them.
            loadPoems();

        } catch (Exception ex) {
            AppUtils.showSnackbar( rootLayout, adContainer, getResources().getString( R.string.msg_generic_error ), Snackbar.LENGTH_SHORT );
            AppUtils.logException(ex);
            AppUtils.dismissDialog( dialog );
        }

        // View binding sits in its own try block, so it runs even when the data setup above has
        // thrown.
        try {
            toolbar = (Toolbar) findViewById( R.id.toolbar );
            toolbar.setTitle( "" );
            setSupportActionBar( toolbar );
            toolbar.setNavigationOnClickListener( new NavigationClickListener( 9, this ) );

            // A missing or empty category falls back to the label_quotes string.
            if (storyCategory == null || storyCategory.isEmpty()) {
                storyCategory = getResources().getString( R.string.label_quotes );
            }

            rootLayout = (RelativeLayout) findViewById( R.id.rootFrame );
            readerPanel = (RelativeLayout) findViewById( R.id.readerView );
            ttsIcon = (AppCompatImageView) findViewById( R.id.ttsIcon );
            readerIcon = (AppCompatImageView) findViewById( R.id.readerIcon );
            fontDecreaseButton = (TextView) findViewById( R.id.decFS );
            fontIncreaseButton = (TextView) findViewById( R.id.incFS );
            fontSizeLabel = (TextView) findViewById( R.id.modFS );
            themeList = (RecyclerView) findViewById( R.id.themeList );
            fontList = (RecyclerView) findViewById( R.id.fontList );
            fontDecreaseButton.setOnClickListener( this );
            fontIncreaseButton.setOnClickListener( this );
            ttsIcon.setOnClickListener( this );
            readerIcon.setOnClickListener( this );

            // A pager failure is caught and logged here, so speech, timer and list setup still
            // run.
            try {
                readerPager = (ViewPager2) findViewById( R.id.readerPager );
                readerAdapter = new ContentAdapter( this, this );
                readerPager.setAdapter(readerAdapter);
                readerPager.registerOnPageChangeCallback(new PageChangeListener(this, 1));

            } catch (Exception ex) {
                AppUtils.logException(ex);
            }

            // Order matters here: initReadTimer and loadFavourite read the poem at poemIndex that
            // loadPoems added. The two list builders use readerTheme and readerFont, which were
            // loaded from settings earlier.
            initTts();
            initReadTimer();
            loadFavourite();
            initThemeList();
            initFontList();
            // The Handler is created on the main thread here, so DetailTask mode 1 runs there
            // after AppUtils.defaultDelay.
            new Handler().postDelayed( new DetailTask( this, 1 ), AppUtils.defaultDelay );
            AppConfig.showInterstitial( this, false );

        } catch (Exception ex) {
            AppUtils.showSnackbar( rootLayout, adContainer, getResources().getString( R.string.msg_generic_error ), Snackbar.LENGTH_SHORT );
            AppUtils.logException(ex);
            AppUtils.dismissDialog( dialog );
        }
    }

    @Override
    public final void onBackPressed() {
        // With showExitAd set, the interstitial is shown with its flag true and the activity is
        // not finished by this method; otherwise, or on any exception, it finishes at once.
        try {
            if (AppConfig.showExitAd) {
                AppConfig.showInterstitial( this, true );
                AppConfig.countUserAction();

            } else {
                finish();
            }

        } catch (Exception ex) {
            finish();
            AppUtils.logException(ex);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The items of menu_detailactivity are handled by id in onOptionsItemSelected.
        getMenuInflater().inflate( R.menu.menu_detailactivity, menu );
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public final void onDestroy() {
        // Releases the ad view, removes the container's views, cancels the timer, flushes queued
        // favourite events and then stops and shuts down the speech engine; each field is
        // null-checked because setup may have failed part way.
        super.onDestroy();

        if (adHelper != null)
            adHelper.destroy();

        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }

        if (readTimer != null) {
            readTimer.cancel();
            readTimer = null;
        }

        if (favouriteDb != null) {
            // Flushing before the reference is cleared sends any queued favourite events instead
            // of dropping them.
            favouriteDb.flushPending();
            favouriteDb = null;
        }

        if (textToSpeech != null && textToSpeech.isSpeaking())
            textToSpeech.stop();

        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Each branch handles one menu id, catches its own failure with the generic error
        // snackbar, and then falls through to the superclass call.
        String txt = "";
        AppUtils.clickFeedback( this );
        int i = item.getItemId();

        if (i == R.id.action_fav) {
            try {
                // "0" becomes "1", and any other value, including "1", becomes "0"; a null flag
                // throws and ends in the generic error snackbar.
                storyFavourite = storyFavourite.equals( "0" )
                        ? "1"
                        : "0";

                // An empty list makes get throw, which is caught below. Otherwise the current poem
                // gets the new flag and a FAVOURITE event is posted for its id.
                if (poems != null && poems.get( poemIndex ) != null) {
                    Poem poem = (Poem) poems.get( poemIndex );
                    String storyId = String.valueOf( poem.getId() );
                    String storyTitle = poem.getTitle();
                    favouriteDb.postEvent( storyId, "FAVOURITE", storyFavourite );
                    ( (Poem) poems.get( poemIndex ) ).setFavourite( storyFavourite );
                    // findPoemById stores the poem's index in the cached list into typeId, so
                    // getTypeId below indexes MainActivity.cachedItems and that entry gets the
                    // same flag.
                    Poem contentItem = findPoemById();

                    if (contentItem != null) {
                        int popular = contentItem.getTypeId();

                        if (MainActivity.cachedItems.get( popular ) != null) {
                            storyId = String.valueOf( contentItem.getId() );
                            storyTitle = contentItem.getTitle();
                            ( (Poem) MainActivity.cachedItems.get( popular ) ).setFavourite( storyFavourite );
                        }
                    }
                }

                String toastMsg = storyFavourite.equals( "1" )
                        ? getString( R.string.msg_fav_added )
                        : getString( R.string.msg_fav_removed );

                AppUtils.showSnackbar( rootLayout, adContainer, toastMsg, Snackbar.LENGTH_SHORT );

                // The interstitial is skipped while speech is playing or when there is no speech
                // engine.
                if (textToSpeech != null && !textToSpeech.isSpeaking())
                    AppConfig.showInterstitial( this, false );

                AppUtils.logEvent( analytics, screenName, "DETAIL_TEXT_QUOTE", "MARK_FAV" );

            } catch (Exception ex) {
                AppUtils.showSnackbar( rootLayout, adContainer, getResources().getString( R.string.msg_generic_error ), Snackbar.LENGTH_SHORT );
                AppUtils.dismissDialog( dialog );
                AppUtils.logException(ex);
            }

        } else if (i == R.id.action_share) {
            try {
                AppUtils.showSnackbar( rootLayout, adContainer, getResources().getString( R.string.share_wait ), Snackbar.LENGTH_SHORT );

                // Share text is title, colon, blank line, description, colon, blank line, footer;
                // for example, a title of "Rain" with the description "a\nb" stored as a literal
                // backslash-n gives "Rain:", a blank line, "a" and "b" on separate lines followed
                // by ":", a blank line and the footer.
                if (poems != null && poems.get( poemIndex ) != null) {
                    Poem poem2 = (Poem) poems.get( poemIndex );
                    String description = poem2.getDescription();

                    if (description != null) {
                        description = AppUtils.formatText( description );
                        // Stored text marks line breaks with a backslash followed by n, which is
                        // replaced here by the platform line separator.
                        description = description.replace( "\\n", System.getProperty( "line.separator" ) );
                    }

                    txt = poem2.getTitle() + ":" + '\n' + '\n' + description + ":" + '\n' + '\n' + AppUtils.getShareFooter( activityInstance );
                }

                txt.substring( 0, txt.length() );
                // Sends the text through an ACTION_SEND chooser as plain text.
                Intent shareIntent = new Intent( "android.intent.action.SEND" );
                shareIntent.setType( "text/plain" );
                shareIntent.putExtra( "android.intent.extra.TEXT", txt );
                startActivity( Intent.createChooser( shareIntent, getResources().getString( R.string.msg_share_via ) ) );
                AppUtils.logEvent( analytics, screenName, "DETAIL_TEXT_QUOTE", "SHARE_CONTENT" );

            } catch (Exception ex) {
                AppUtils.showSnackbar( rootLayout, adContainer, getResources().getString( R.string.msg_generic_error ), Snackbar.LENGTH_SHORT );
                AppUtils.logException(ex);
            }

        } else if (i == R.id.action_copy) {
            try {
                AppUtils.clickFeedback( this );
                AppConfig.countUserAction();

                // Copy builds the same text as share but leaves out the trailing colon and the
                // footer.
                if (poems != null && poems.get( poemIndex ) != null) {
                    Poem poem1 = (Poem) poems.get( poemIndex );
                    String description = poem1.getDescription();

                    if (description != null) {
                        description = AppUtils.formatText( description );
                        description = description.replace( "\\n", System.getProperty( "line.separator" ) );
                    }

                    txt = poem1.getTitle() + ":" + '\n' + '\n' + description;
                }

                txt.substring( 0, txt.length() );
                ClipboardManager cb = (ClipboardManager) getSystemService( CLIPBOARD_SERVICE );
                cb.setPrimaryClip( ClipData.newPlainText( "", txt ) );
                AppUtils.showSnackbar( rootLayout, adContainer, getResources().getString( R.string.content_copied ), Snackbar.LENGTH_SHORT );

                if (textToSpeech != null && !textToSpeech.isSpeaking())
                    AppConfig.showInterstitial( this, false );

                AppUtils.logEvent( analytics, screenName, "DETAIL_TEXT_QUOTE", "COPY_CONTENT" );

            } catch (Exception ex) {
                AppUtils.showSnackbar( rootLayout, adContainer, getResources().getString( R.string.msg_generic_error ), Snackbar.LENGTH_SHORT );
                AppUtils.logException(ex);
            }

        } else if (i == R.id.action_settings) {
            // Opens the system text-to-speech settings screen in a new task.
            Intent intent = new Intent();
            intent.setAction( "com.android.settings.TTS_SETTINGS" );
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            startActivity( intent );
            AppUtils.logEvent( analytics, screenName, "DETAIL_TEXT_QUOTE", "CHANGE_SPEAKER" );
        }

        return super.onOptionsItemSelected( item );
    }

    @Override
    public final void onResume() {
        // Each resume builds a fresh speech engine and marks speech as off with the mic icon, so
        // the icon matches the stopped state. It then refreshes the repository and copies its
        // USE_DECRYPTION flag into AppConfig.
        super.onResume();

        if (adHelper != null)
            adHelper.resume();

        initTts();
        ttsEnabled = false;
        ttsIcon.setImageResource( R.drawable.ic_action_mic );
        FavouritesRepository.refresh();
        AppConfig.useDecryption = settings.getBoolean("USE_DECRYPTION");
    }

    @Override
    public final void onPause() {
        // Pausing only stops speech; the engine itself is kept until initTts replaces it on
        // resume.
        super.onPause();

        if (adHelper != null)
            adHelper.pause();

        if (textToSpeech != null && textToSpeech.isSpeaking())
            textToSpeech.stop();
    }

    /**
     * Builds the horizontal theme picker from eight entries, so the selectable indexes are 0 to 7,
     * the same cases that setTheme handles; readerTheme marks the selected entry.
     */
    public final void initThemeList() {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager( this, LinearLayoutManager.HORIZONTAL, false );
            themeList.setHasFixedSize( true );
            themeList.setLayoutManager( layoutManager );
            String[] farr = {
                    "Theme_color1",
                    "Theme_color2",
                    "Theme_color3",
                    "Theme_color4",
                    "Theme_color5",
                    "Theme_color6",
                    "Theme_color7",
                    "Theme_color8"
            };
            // Mode 1 marks this adapter as the theme list, while initFontList uses mode 0 for
            // fonts.
            themeAdapter = new ThemeAdapter( this, farr, readerTheme, 1 );
            themeList.setAdapter(themeAdapter);
            ThemeAdapter themeAdapter2 = themeAdapter;
            ReaderSettingsClickListener rSettings = new ReaderSettingsClickListener( this,0);
            // The same listener is assigned in either branch; the listener built with 0 serves
            // themes and the one built with 1 serves fonts.
            switch ( themeAdapter2.mode ) {
                case 0:
                    themeAdapter2.clickListener = rSettings;
                    break;
                default:
                    themeAdapter2.clickListener = rSettings;
                    break;
            }

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Loads one Typeface per entry of fontFiles for the font picker. If any asset fails to load,
     * the exception skips the rest, so the list gets no adapter and the error is only logged.
     */
    public final void initFontList() {
        String[] farr = this.fontFiles;

        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager( this, LinearLayoutManager.HORIZONTAL, false );
            fontList.setHasFixedSize( true );
            fontList.setLayoutManager( layoutManager );
            Typeface[] tfarr = new Typeface[farr.length];

            for (int i  = 0; i < farr.length; i ++) {
                tfarr[i] = Typeface.createFromAsset(getAssets(), "fonts/" + farr[i]);
            }

            fontAdapter = new ThemeAdapter( this, tfarr, readerFont, 0 );
            fontList.setAdapter(fontAdapter);
            ThemeAdapter themeAdapter2 = fontAdapter;
            ReaderSettingsClickListener rsfont = new ReaderSettingsClickListener( this ,1);
            switch ( themeAdapter2.mode ) {
                case 0:
                    themeAdapter2.clickListener = rsfont;
                    break;
                default:
                    themeAdapter2.clickListener = rsfont;
                    break;
            }

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Rotates the cached list so the tapped poem comes first. Example: with 5 cached items and
     * storyPosition 2, poems becomes items 2, 3, 4, 0, 1. A storyPosition past the end makes
     * subList throw, which is logged and leaves poems empty.
     */
    public final void loadPoems() {
        try {
            if (MainActivity.cachedItems != null && MainActivity.cachedItems.size() > 0) {
                int size = MainActivity.cachedItems.size();
                List list = MainActivity.cachedItems.subList( storyPosition, size );
                List sublist = MainActivity.cachedItems.subList( 0, storyPosition );
                poems.addAll( list );
                poems.addAll( sublist );

            } else if (storyDescription != null) {
                Poem poem = new Poem();
                poem.setAuthor( "" );
                poem.setTitle( storyTitle );
                poem.setDescription( storyDescription );
                poem.setRead( storyRead );
                poem.setFavourite( storyFavourite );
                poem.setId( Integer.parseInt( storyId ) );
                poems.add( poem );
            }

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Copies the favourite flag of the current poem into storyFavourite; with no poems, the value
     * from the intent stays.
     */
    public final void loadFavourite() {
        try {
            Poem poem = null;

            if (poems != null && poems.size() > 0)
                poem = (Poem) poems.get( poemIndex );

            if (poem != null) {
                storyFavourite = poem.favourite;
            }

        } catch (Exception ex) {
            AppUtils.dismissDialog( dialog );
            AppUtils.logException(ex);
        }
    }

    /**
     * Starts a read timer only when the current poem's read flag is "0" and it has a description;
     * otherwise any running timer is cancelled. Despite its name, minutesToRead holds seconds, and
     * it stays 15 for an empty description.
     */
    public final void initReadTimer() {
        try {
            if (poems == null || poems.size() == 0)
                return;

            Poem poem = (Poem) poems.get( poemIndex );

            if (poem != null) {

                if (poem.getRead() != null && poem.getRead().equals( "0" ) && poem.getDescription() != null) {
                    String desc = poem.getDescription();
                    int minutesToRead = 15;

                    // Reading time in seconds: 60 per 300 words, plus 1 per 5 remaining words
                    if (desc != null && !desc.isEmpty()) {
                        int wcount = 0;

                        try {
                            if (!desc.isEmpty()) {
                                // Splits on runs of whitespace; leading whitespace produces an
                                // empty first element, which is counted as a word.
                                String[] arr = desc.split( "\\s+" );
                                wcount = arr.length;
                            }

                        } catch (Exception ex) {
                            AppUtils.logException(ex);
                        }

                        int totalSeconds = 60;
                        int noOfWordsReadable = 300;
                        // Example: 650 words gives 650 / 300 = 2 in integer division, so 120
                        // seconds, plus 50 / 5 = 10, so 130 seconds and readDurationMs 130000; 299
                        // words gives 0 + 59 = 59 seconds.
                        minutesToRead = Math.round( wcount / noOfWordsReadable ) * totalSeconds;
                        int seconds = Math.round( ( wcount % noOfWordsReadable ) / 5 );
                        minutesToRead += seconds;
                    }

                    readDurationMs = minutesToRead * 1000;

                    // The old timer is cancelled before startTimer, so only one timer runs at a
                    // time.
                    if (readTimer != null) {
                        readTimer.cancel();
                        readTimer = null;
                    }

                    startTimer();

                } else {

                    if (readTimer != null) {
                        readTimer.cancel();
                        readTimer = null;
                    }
                }
            }

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Searches MainActivity.cachedItems in order and returns the first poem with the current
     * poem's id. As a side effect, it writes that poem's index in the cached list into its typeId
     * field. It returns null when the cache is null, when nothing matches or when the lookup
     * throws.
     */
    public final Poem findPoemById() {
        try {
            // The match uses the id of the pager's current poem.
            int catId = ( (Poem) poems.get( poemIndex ) ).getId();

            if (MainActivity.cachedItems != null) {
                int siz = MainActivity.cachedItems.size();

                for (int i = 0; i < siz; i++) {
                    Poem c = (Poem) MainActivity.cachedItems.get( i );

                    if (c.getId() == catId) {
                        c.typeId = i;
                        return c;
                    }
                }
            }

            return null;

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }

        return null;
    }

    /**
     * Maps a theme index 0 to 7 to text and accent colour resource ids; any other index leaves the
     * previous colours. With forced set, the pager adapter is refreshed so pages redraw with the
     * new colours.
     */
    public final void setTheme(int theme, boolean forced) {
        try {
            switch ( theme) {
                case 0:
                    themeTextColor = R.color._DARK_GREY_3;
                    themeAccentColor = R.color._SKY_BLUE_1;
                    break;
                case 1:
                    themeTextColor = R.color._DARK_GREY_4;
                    themeAccentColor = R.color._SKY_BLUE_1;
                    break;
                case 2:
                    themeTextColor = R.color._DARK_GREY_5;
                    themeAccentColor = R.color._SKY_BLUE_1;
                    break;
                case 3:
                    themeTextColor = R.color._DARK_GREY_6;
                    themeAccentColor = R.color._SKY_BLUE_1;
                    break;
                case 4:
                    themeTextColor = R.color._GREY_2;
                    themeAccentColor = R.color._GREY_3;
                    break;
                case 5:
                    themeTextColor = R.color._SKY_BLUE_4;
                    themeAccentColor = R.color._SKY_BLUE_7;
                    break;
                case 6:
                    themeTextColor = R.color._LIGHT_WHITE_1;
                    themeAccentColor = R.color._LIGHT_WHITE_2;
                    break;
                case 7:
                    themeTextColor = R.color._SKY_BLUE_1;
                    themeAccentColor = R.color._SKY_BLUE_2;
                    break;
            }

            if (forced)
                readerAdapter.notifyDataSetChanged();

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Loads the typeface for a fontFiles index and optionally refreshes the pager. An out-of-range
     * index throws before the assignment, so the previous typeface is kept and the error is
     * logged.
     */
    public final void setTypeface(int font, boolean forced) {
        try {
            readerTypeface = Typeface.createFromAsset(getAssets(), "fonts/" + this.fontFiles[font]);
            if (forced)
                readerAdapter.notifyDataSetChanged();

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    public final void initTts() {
        try {
            // The engine of an earlier resume is shut down first, so its service is released.
            if (textToSpeech != null)
                textToSpeech.shutdown();
            // TtsInitListener mode 0 receives the engine's initialisation callback.
            textToSpeech = new TextToSpeech( this, new TtsInitListener( this, 0 ));

        } catch (Exception ex) {
            AppUtils.showSnackbar( rootLayout, adContainer, getResources().getString( R.string.msg_generic_error ), Snackbar.LENGTH_SHORT );
            AppUtils.logException(ex);
        }
    }

    public final void startTimer() {
        try {
            // The same readDurationMs value is passed as both timing arguments of ReadTimer.
            readTimer = new ReadTimer( this, readDurationMs, readDurationMs );
            readTimer.start();

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Speaks the current poem as its title, a run of dots and then the description, with literal
     * backslash-n pairs turned into line breaks. A null description or an empty list throws and
     * ends in the generic error snackbar. Any speech already playing is stopped first.
     */
    public final void speakText() {
        try {
            int CHUNK_LENGTH = 0;
            String speakQuote = null;

            if (textToSpeech != null && textToSpeech.isSpeaking()) {
                textToSpeech.stop();
            }

            if (poems != null) {
                String cont = ((Poem) poems.get( poemIndex)).getDescription();
                speakQuote = ((Poem) poems.get( poemIndex)).getTitle() + "..... " + cont.replace( "\\n", System.getProperty( "line.separator" ) );
            }

            if (textToSpeech != null && textToSpeech.isSpeaking()) {
                textToSpeech.stop();
            }

            if (speakQuote != null) {
                // Text is cut into fixed-length pieces one character below the engine's input
                // limit and queued with QUEUE_ADD so the pieces play in order. With a limit of
                // 4000, a 9000-character text gives pieces of 3999, 3999 and 1002 characters; the
                // cuts can fall mid-word.
                CHUNK_LENGTH = TextToSpeech.getMaxSpeechInputLength() - 1;
                List<String> textChunks = Splitter.fixedLength( CHUNK_LENGTH ).splitToList( speakQuote );

                for (String text : textChunks) {
                    textToSpeech.speak( text, TextToSpeech.QUEUE_ADD, null, null );
                }

            } else {
                AppUtils.showSnackbar( rootLayout, adContainer, getResources().getString( R.string.msg_generic_error ), Snackbar.LENGTH_SHORT );
                AppUtils.logEvent( analytics, screenName, "DETAIL_TEXT_QUOTE", "TTS_ERROR" );
            }

        } catch (Exception ex) {
            AppUtils.showSnackbar( rootLayout, adContainer, getResources().getString( R.string.msg_generic_error ), Snackbar.LENGTH_SHORT );
            AppUtils.logException(ex);
        }
    }

    /**
     * Writes the three reader values under the same keys that onCreate reads them from.
     */
    public final void saveReaderSettings() {
        try {
            settings.putInt("KEY_READER_FONT_SIZE", fontSize);
            settings.putInt("KEY_READER_THEME", readerTheme);
            settings.putInt("KEY_READER_FONT", readerFont);

        } catch (Exception ex) {
            AppUtils.showSnackbar( rootLayout, adContainer, getResources().getString( R.string.msg_generic_error ), Snackbar.LENGTH_SHORT );
            AppUtils.logException(ex);
        }
    }

    /**
     * Does nothing unless both the container and AppConfig.bannerView exist. Otherwise it clears
     * the container, sets WRAP_CONTENT (-2) width and AppConfig.bannerHeight height pinned to the
     * parent bottom, and lets AppConfig.showBanner fill it.
     */
    public final void loadAd(FrameLayout adContainer) {
        try {
            if (adContainer != null && AppConfig.bannerView != null) {
                adContainer.removeAllViews();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( -2, AppConfig.bannerHeight );
                params.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
                adContainer.setLayoutParams( params );
                AppConfig.showBanner( this, adContainer, analytics );
            }

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {

            Animation animation;

            animation = AnimationUtils.loadAnimation(this, R.anim.zoomin);

            AnimationCurve interpolator;

            interpolator = new AnimationCurve();
            interpolator.amplitude = 0.01;
            interpolator.frequency = 5.0;

            animation.setInterpolator(interpolator);
            v.startAnimation(animation);
        }

        AppUtils.clickFeedback( this );
        int id = v.getId();

        FirebaseAnalytics firebaseAnalytics;
        String eventName;

        // The speech icon toggles ttsEnabled: turning on speaks the current poem and shows the
        // stop icon, and turning off stops speech and shows the mic. Both cases are logged and
        // counted as a user action.
        if (id == R.id.ttsIcon) {
            if (ttsEnabled) {
                ttsEnabled = false;

                if (textToSpeech != null && textToSpeech.isSpeaking()) {
                    textToSpeech.stop();
                }

                ttsIcon.setImageResource(R.drawable.ic_action_mic);
                firebaseAnalytics = analytics;
                eventName = "TTS_OFF";

            } else {
                ttsEnabled = true;
                speakText();
                ttsIcon.setImageResource(R.drawable.ic_action_stop);
                firebaseAnalytics = analytics;
                eventName = "TTS_ON";
            }

            AppUtils.logEvent( firebaseAnalytics, screenName, "DETAIL_TEXT_QUOTE", eventName );
            AppConfig.countUserAction();

        } else {

            if (id == R.id.readerIcon) {
                // When the reader panel is showing, it is hidden and the settings are saved, and
                // the method returns before any event is logged; otherwise the panel is shown with
                // the current font size.
                if (readerPanel.getVisibility() != View.INVISIBLE && readerPanel.getVisibility() != View.GONE) {
                    readerPanel.setVisibility(View.GONE);
                    readerPanel.clearFocus();
                    saveReaderSettings();
                    return;
                }

                readerPanel.setVisibility(View.VISIBLE);
                fontSizeLabel.setText("" + fontSize);
                firebaseAnalytics = analytics;
                eventName = "SHOW_READER_VIEW";

            } else if (id == R.id.decFS) {
                // Decreasing stops at 15, and lineHeight drops with fontSize; for example, 16 and
                // 20 become 15 and 19.
                if (fontSize > 15) {
                    fontSize--;
                    lineHeight--;
                    fontSizeLabel.setText( "" + fontSize );
                    readerAdapter.notifyDataSetChanged();
                }

                firebaseAnalytics = analytics;
                eventName = "FONT_SMALL";

            } else if (id != R.id.incFS) {
                return;

            } else {
                // Increasing stops at 35, and lineHeight is recomputed; for example, 34 becomes 35
                // with a lineHeight of 39.
                if (fontSize < 35) {
                    fontSize++;
                    lineHeight = fontSize + 4;
                    fontSizeLabel.setText("" + fontSize);
                    readerAdapter.notifyDataSetChanged();
                }

                firebaseAnalytics = analytics;
                eventName = "FONT_LARGE";
            }

            // Reader panel and font-size events are logged under READER_SETTINGS, while speech
            // events use DETAIL_TEXT_QUOTE.
            AppUtils.logEvent(firebaseAnalytics, screenName, "READER_SETTINGS", eventName);
        }
    }
}
