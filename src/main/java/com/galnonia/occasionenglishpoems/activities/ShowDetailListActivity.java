/*
 * Shows the poems of one category, chosen by the name and id passed in the starting intent, in a
 * list under a collapsing header image. onCreate must call initData before initViews, because
 * initViews reads the category fields and uses the repository that initData sets up. initViews
 * picks a loader by category, and its callback puts the result in the static MainActivity.stories
 * list and calls showList. showList binds that shared list to the adapter, whose item clicks look
 * up the poem by id and then favourite, copy, share or open it. onDestroy closes the repository
 * and clears the shared list, so every reader here checks it for null.
 */
package com.galnonia.occasionenglishpoems.activities;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.h;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.adapters.OnItemClickListener;
import com.galnonia.occasionenglishpoems.adapters.PoemListAdapter;
import com.galnonia.occasionenglishpoems.data.PoemRepository;
import com.galnonia.occasionenglishpoems.data.callback.ResponseCallback;
import com.galnonia.occasionenglishpoems.model.Poem;
import com.galnonia.occasionenglishpoems.utils.AdHelper;
import com.galnonia.occasionenglishpoems.utils.AppPreferences;
import com.galnonia.occasionenglishpoems.utils.GeneralUtils;

import java.util.ArrayList;

public class ShowDetailListActivity extends AppCompatActivity {

    /**
     * Preference key that records whether the user has opened a poem from this list; while it is
     * false, showList shows the full-screen hint toast.
     */
    private final static String KEY_FULL_SCREEN_MODE_TOAST = "KEY_FULL_SCREEN_MODE_TOAST";
    Toolbar toolbar = null;
    RecyclerView recyclerView = null;
    PoemListAdapter adapter = null;
    AppPreferences preferences = null;
    String categoryName = "";
    String categoryId = "";
    /**
     * Read once in initData; setting the preference later does not change this field, so the new
     * value only takes effect on the next launch.
     */
    boolean fullScreenToastShown = false;
    ProgressDialog progressDialog;
    h adView;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Set on every app bar offset change; for an offset of -150 the absolute value 150 is at most
     * 200, so it becomes true.
     */
    private boolean collapsed;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBarLayout;
    private PoemRepository poemLoader = null;
    private ImageView headerImage = null;
    private FrameLayout adContainer;
    private LinearLayout emptyLayout = null;
    private String tag = ShowDetailListActivity.class.getSimpleName();

    // Shares the poem's title and text through a chooser
    private void share(int position) {
        // A position past the end of the list makes get throw IndexOutOfBoundsException, which
        // lands in the catch below and shows the generic error toast.
        try {
            if (MainActivity.stories != null && MainActivity.stories.get(position) != null) {
                GeneralUtils.showToast(this, getString(R.string.share_waiting_msg), Toast.LENGTH_SHORT);

                Poem poem = (Poem) MainActivity.stories.get(position);
                String title = poem.getTitle();
                // Html.fromHtml turns the stored HTML description into styled text, and toString
                // keeps only its plain characters, so tags are not shared.
                String description = Html.fromHtml(poem.getDescription()).toString();

                final String newline = System.getProperty("line.separator");
                // For a title "Rain" and description "Drops", the message is "Rain:", a blank
                // line, then "Drops", with breaks in the platform line separator.
                String shareMsg = title + ":" + newline + newline + description;

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, shareMsg);

                startActivity(Intent.createChooser(share, getResources().getString(R.string.share_via)));

            } else {
                GeneralUtils.showToast(this, getResources().getString(R.string.error_msg), Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
            GeneralUtils.showToast(this, getResources().getString(R.string.error_msg), Toast.LENGTH_LONG);
            GeneralUtils.logException(e);
            GeneralUtils.dismissProgressDialog(progressDialog);
        }
    }

    /**
     * Puts the same "title:, blank line, description" text that share builds onto the system
     * clipboard, then confirms with a short toast.
     */
    public void copyToClipboard(int position) {
        try {
            if (MainActivity.stories != null && MainActivity.stories.get(position) != null) {
                Poem poem = (Poem) MainActivity.stories.get(position);
                String title = poem.getTitle();
                String description = Html.fromHtml(poem.getDescription()).toString();
                final String newline = System.getProperty("line.separator");
                String shareMsg = title + ":" + newline + newline + description;
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is empty; only the text is meant to be pasted.
                ClipData clip = ClipData.newPlainText("", shareMsg);
                clipboard.setPrimaryClip(clip);
                GeneralUtils.showToast(this, getString(R.string.copy_clipbaord_toast), Toast.LENGTH_SHORT);
            } else {
                GeneralUtils.showToast(this, getResources().getString(R.string.error_msg), Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
            GeneralUtils.showToast(this, getResources().getString(R.string.error_msg), Toast.LENGTH_LONG);
            GeneralUtils.logException(e);
            GeneralUtils.dismissProgressDialog(progressDialog);
        }
    }

    // Returns the list index of the poem with the given id, or 0 if none matches
    public int findPositionById(int id) {
        // Stays 0 when nothing matches or the list is null, so a missing id resolves to the first
        // poem. With ids 7, 3, 9, id 3 gives 1 and id 5 gives 0.
        int position = 0;
        try {
            int size = MainActivity.stories.size();
            for (int i = 0; i < size; i++) {
                if (((Poem) MainActivity.stories.get(i)).getId() == id) {
                    position = i;
                    break;
                }
            }
        } catch (Exception e) {
            GeneralUtils.logException(e);
        }
        return position;
    }

    public void initData() {
        try {
            progressDialog = GeneralUtils.createProgressDialog(this);
            Intent intent = getIntent();
            // If either extra is missing the field becomes null; a null name later makes the
            // equals checks in initViews throw, and the catch there shows the error toast.
            categoryName = intent.getStringExtra("MAIN_CATEGORY_NAME");
            categoryId = intent.getStringExtra("MAIN_CATEGORY_ID");

            getApplicationContext().getPackageName();
            preferences = AppPreferences.getInstance(getApplicationContext());
            fullScreenToastShown = preferences.getBoolean(KEY_FULL_SCREEN_MODE_TOAST, false);
            poemLoader = new PoemRepository(this);
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            // Replaces any list left by another screen with an empty one, so nothing reads stale
            // poems before this category finishes loading.
            MainActivity.stories = new ArrayList<>();
        } catch (Exception e) {
            GeneralUtils.showToast(this, getResources().getString(R.string.error_msg), Toast.LENGTH_LONG);
            GeneralUtils.logException(e);
            GeneralUtils.dismissProgressDialog(progressDialog);
        }
    }

    public void initViews() {
        try {
            toolbar = findViewById(R.id.show_detail_toolbar);
            toolbar.O();
            setSupportActionBar(toolbar);

            A().r(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The navigation arrow runs the same ad path that onBackPressed takes when ads
                    // are enabled.
                    AdHelper.recordClick();
                    GeneralUtils.performClickFeedback(ShowDetailListActivity.this);
                    AdHelper.showInterstitial(ShowDetailListActivity.this, true);
                }
            });


            collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
            appBarLayout = findViewById(R.id.show_details_appbar);
            collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
            collapsingToolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(this, R.font.custom_bold));
            collapsingToolbar.setTitle(categoryName);

            headerImage = (ImageView) findViewById(R.id.collapsing_toolbar_header_image);
            emptyLayout = (LinearLayout) findViewById(R.id.empty_list_layout_id);

            Object loadImage = null;
            RequestBuilder requestBuilder;

            // A category id selects that category's header image. A null or empty id falls back to
            // the bundled sample drawable. A non-numeric id makes parseInt throw into the outer
            // catch.
            if (categoryId != null && categoryId.length() > 0) {
                BaseRequestOptions option = new RequestOptions()
                        .i()
                        .f(com.bumptech.glide.load.o.j.b)
                        .format(DecodeFormat.PREFER_RGB_565);
                // Glide loads the category image into the header asynchronously and decodes it as
                // RGB_565.
                requestBuilder = Glide.with(this).load(GeneralUtils.getCategoryImage(this, Integer.parseInt(categoryId))).apply(option);
                loadImage = headerImage;
            } else {
                requestBuilder = Glide.with(this).load(R.drawable.sample);
                loadImage = headerImage;
            }
            requestBuilder.into((ImageView) loadImage);


            recyclerView = findViewById(R.id.recycler_detail_list_view);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.C2(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);

            Bitmap bitmap = null;
            try {
                if (categoryId != null && categoryId.length() > 0) {
                    // Fetches the same category image as a bitmap for colour extraction; a failure
                    // here is only logged, so the screen still builds without tinted scrims.
                    bitmap = GeneralUtils.getCategoryBitmap(this, Integer.parseInt(categoryId));
                }
            } catch (Exception e) {
                GeneralUtils.logException(e);
            }

            if (bitmap != null) {
                // Palette generation runs in the background and calls back later. The content
                // scrim gets the colour from the palette call, given colorPrimaryDark as its
                // default, and the status bar scrim always gets colorPrimaryDark.
                Palette.from(bitmap)
                        .generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(Palette palette) {
                                int fallbackColor = ContextCompat.getColor(ShowDetailListActivity.this, R.color.colorPrimaryDark);
                                int defaultColor = palette.i(fallbackColor);
                                collapsingToolbar.setContentScrimColor(defaultColor);
                                collapsingToolbar.setStatusBarScrimColor(fallbackColor);
                            }
                        });
            }

            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Recomputed on every offset change, and the options menu is rebuilt each time
                    // so it can reflect the new state.
                    collapsed = Math.abs(verticalOffset) > 200 ? false : true;
                    invalidateOptionsMenu();
                }
            });

            // These checks use the raw category key from the intent, so they must run before the
            // renaming below. Any other key, including TOP_POEMS, loads by the category id. Each
            // callback replaces the shared list before showList reads it.
            if (categoryName.equals("FAVOURITES")) {
                poemLoader.getFavouritePoems(new ResponseCallback<ArrayList<Poem>>() {
                    @Override
                    protected void onResponse(ArrayList<Poem> storyData) {
                        GeneralUtils.log("onResponse FAVOURITE:" + storyData.size());
                        MainActivity.stories = storyData;
                        showList();
                    }
                });
            } else if (categoryName.equals("RANDOM")) {
                poemLoader.getRandomPoems(new ResponseCallback<ArrayList<Poem>>() {
                    @Override
                    protected void onResponse(ArrayList<Poem> storyData) {
                        GeneralUtils.log("onResponse RANDOM_STORIES:" + storyData.size());
                        MainActivity.stories = storyData;
                        showList();
                    }
                });
            } else {
                // The category id, not the display name, is the lookup key for ordinary
                // categories.
                String name = categoryId;
                poemLoader.getPoemsByCategory(name, new ResponseCallback<ArrayList<Poem>>() {
                    @Override
                    protected void onResponse(ArrayList<Poem> storyData) {
                        GeneralUtils.log("onResponse normal:" + storyData.size());
                        MainActivity.stories = storyData;
                        showList();
                    }
                });
            }

            // Replace internal category keys with display titles
            if (categoryName.equals("FAVOURITES")) {
                categoryName = "Favourite Poems";
            } else if (categoryName.equals("RANDOM")) {
                categoryName = "Random Poems";
            } else if (categoryName.equals("TOP_POEMS")) {
                categoryName = "Top Poems";
            }
            // Sets the title again because the name may have just been mapped; this mapped name is
            // also what the click handler passes to DetailActivity.
            collapsingToolbar.setTitle(categoryName);

            AdHelper.showInterstitial(ShowDetailListActivity.this, false);
        } catch (Exception e) {
            GeneralUtils.showToast(this, getResources().getString(R.string.error_msg), Toast.LENGTH_LONG);
            GeneralUtils.logException(e);
            GeneralUtils.dismissProgressDialog(progressDialog);
        }

    }

    /**
     * Flips the favourite flag: "0" becomes "1", and any other value, such as "1", becomes "0".
     * The new value is saved through the repository first and then copied into the in-memory poem.
     * notifyDataSetChanged then redraws the rows, so the bookmark state updates without a reload.
     * A null flag throws into the catch and shows the error toast.
     */
    public void toggleFavourite(int position) {
        try {
            String favourite = "0";
            if (MainActivity.stories != null && MainActivity.stories.get(position) != null) {
                Poem poem = (Poem) MainActivity.stories.get(position);
                String id = String.valueOf(poem.getId());
                String fav = poem.getFavourite();
                if (fav.equals("0")) {
                    favourite = "1";
                } else {
                    favourite = "0";
                }

                // The column name "FAVOURITE" and the string flag must match what the repository
                // stores.
                poemLoader.updatePoem(id, "FAVOURITE", favourite);
                ((Poem) MainActivity.stories.get(position)).setFavourite(favourite);

                GeneralUtils.showToast(this, favourite.equals("1") ?
                        getString(R.string.add_to_fav_toast) : getString(R.string.remove_to_fav_toast), Toast.LENGTH_SHORT);

                adapter.notifyDataSetChanged();
            } else {
                GeneralUtils.showToast(this, getResources().getString(R.string.error_msg), Toast.LENGTH_LONG);
            }

        } catch (Exception e) {
            GeneralUtils.showToast(this, getResources().getString(R.string.error_msg), Toast.LENGTH_LONG);
            GeneralUtils.logException(e);
            GeneralUtils.dismissProgressDialog(progressDialog);
        }
    }

    public void showList() {
        try {
            // With an empty list no adapter is created, so adapter stays null; onResume checks for
            // that before refreshing.
            if (MainActivity.stories.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                adapter = new PoemListAdapter(this, MainActivity.stories);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, Object item) {
                        GeneralUtils.log("Click Position+++++++: " + position);
                        AdHelper.recordClick();
                        GeneralUtils.performClickFeedback(ShowDetailListActivity.this);
                        Poem poem = (Poem) item;
                        if (poem != null) {
                            GeneralUtils.log("position1:" + poem.id);
                            String title = "";
                            // Resolves the index from the clicked poem's id in the shared list
                            // rather than trusting the adapter position, so every action below
                            // works on the same list entry.
                            int position1 = findPositionById(poem.id);
                            if (view.getId() == R.id.bookmark_layout) {
                                title = "FAVOURITE";
                                toggleFavourite(position1);
                                // Favourite and copy also offer an interstitial; share starts its
                                // own chooser, and opening a poem starts DetailActivity.
                                AdHelper.showInterstitial(ShowDetailListActivity.this, false);
                            } else if (view.getId() == R.id.copy_layout) {
                                title = "COPY";
                                copyToClipboard(position1);
                                AdHelper.showInterstitial(ShowDetailListActivity.this, false);
                            } else if (view.getId() == R.id.share_layout) {
                                title = "SHARE";
                                share(position1);
                            } else {
                                if (!fullScreenToastShown) {
                                    // Tapping a row body counts as the user having seen the
                                    // full-screen hint, which suppresses the toast on later
                                    // launches.
                                    preferences.putBoolean(KEY_FULL_SCREEN_MODE_TOAST, true);
                                }
                                if (MainActivity.stories != null && MainActivity.stories.get(position1) != null) {
                                    title = "OPEN_DETAIL_VIEW";
                                    Poem poemDetail = (Poem) MainActivity.stories.get(position1);
                                    Intent i = new Intent(ShowDetailListActivity.this, DetailActivity.class);
                                    // Every poem detail is passed as a string except the position,
                                    // which is an int.
                                    i.putExtra("STORY_POS", position1);
                                    i.putExtra("STORY_CATEGORY_NAME", categoryName);
                                    i.putExtra("STORY_DESCRIPTION", String.valueOf(poemDetail.getDescription()));
                                    i.putExtra("STORY_AUTHOR", poemDetail.getAuthor());
                                    i.putExtra("STORY_ID", String.valueOf(poemDetail.getId()));
                                    i.putExtra("STORY_READ", String.valueOf(poemDetail.getRead()));
                                    i.putExtra("STORY_FAVOURITE", String.valueOf(poemDetail.getFavourite()));
                                    startActivity(i);
                                } else {
                                    title = "OPEN_DETAIL";
                                    GeneralUtils.showToast(ShowDetailListActivity.this, getResources().getString(R.string.error_msg), Toast.LENGTH_LONG);
                                }
                            }
                            // Each branch sets a non-empty title, so every click on a non-null
                            // poem logs one analytics event named after its action.
                            if (!title.isEmpty()) {
                                GeneralUtils.logEvent(firebaseAnalytics, tag, "EVENT",
                                        "BOTTOM_BUTTONS", title);
                            }
                        }
                    }
                });
            }

            // The Handler binds to the thread running showList, and the dismissal waits 500 ms
            // after the list is bound, whether or not the list was empty.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GeneralUtils.dismissProgressDialog(progressDialog);
                }
            }, 500);

            // The hint shows only when there is at least one poem to open and the stored flag read
            // in initData was still false.
            if (!fullScreenToastShown && MainActivity.stories.size() > 0) {
                GeneralUtils.showToast(this, getResources().getString(R.string.fullScreen_mode_toast), Toast.LENGTH_LONG);
            }

        } catch (Exception e) {
            GeneralUtils.showToast(this, getResources().getString(R.string.error_msg), Toast.LENGTH_LONG);
            GeneralUtils.logException(e);
            GeneralUtils.dismissProgressDialog(progressDialog);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_detail_list);
        initData();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown frees the ad container views, closes the repository and nulls both references,
        // so a repeated call skips them.
        if (adView != null) {
            adView.a();
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
        if (poemLoader != null) {
            poemLoader.close();
            poemLoader = null;
        }
        if (MainActivity.stories != null) {
            // Clears the static list shared with MainActivity; the methods here guard against this
            // null before indexing.
            MainActivity.stories = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        try {
            // With ads off, the screen closes directly. With ads on, closing is left to the
            // interstitial call, and any exception falls back to finish so back never gets stuck.
            if (!AdHelper.adsEnabled) {
                finish();
                return;
            }
            AdHelper.recordClick();
            AdHelper.showInterstitial(this, true);
        } catch (Exception e) {
            finish();
            GeneralUtils.logException(e);
        }
    }


    @Override
    public void onPause() {
        if (adView != null) {
            adView.c();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GeneralUtils.log("onResume+++++++: ");
        // Rebinds every row from the current shared list each time the screen returns to the
        // front, so changes made to those poems while it was paused are shown.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (adView != null) {
            adView.d();
        }

    }

}
