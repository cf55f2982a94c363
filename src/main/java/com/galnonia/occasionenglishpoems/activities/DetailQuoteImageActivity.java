/*
 * Shows one entry of the static MainActivity.imageQuotes as a large image with its author line.
 * The position defaults to 0. A list that is not loaded, or a position at or past its end, leaves
 * the image and author empty.
 */
package com.galnonia.occasionenglishpoems.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.PictureQuoteModel;

import base.BaseActivity;
import base.NavigationClickListener;

/**
 * One picture quote full screen: entry STORY_POS of MainActivity.imageQuotes. A notification may
 * hand the image's address as SERVE_URL.
 */
public class DetailQuoteImageActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_quote_image);
        Toolbar toolbar = findViewById(R.id.detailImageToolbar);
        setupToolbar(toolbar);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(21, this));
        int position = getIntent().getIntExtra("STORY_POS", 0);
        String serveUrl = getIntent().getStringExtra("SERVE_URL");
        // Only the upper bound is checked against the list's size.
        if (MainActivity.imageQuotes != null && position < MainActivity.imageQuotes.size()) {
            PictureQuoteModel quote = (PictureQuoteModel) MainActivity.imageQuotes.get(position);
            // A non-empty SERVE_URL wins. Otherwise PictureQuotesListActivity.imageUrl builds the
            // address from the quote.
            String url = serveUrl != null && !serveUrl.isEmpty() ? serveUrl : PictureQuotesListActivity.imageUrl(quote);
            // Glide shows the placeholder while loading and the error drawable if the load fails.
            Glide.with(this).load(url).placeholder(R.drawable.picture_quote_placeholder)
                    .error(R.drawable.picture_quote_error).into((ImageView) findViewById(R.id.detailImage));
            ((TextView) findViewById(R.id.detailImageAuthor)).setText(quote.getA());
        }
    }
}
