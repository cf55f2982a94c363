package base;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import utils.AppConfig;
import utils.AppUtils;

/** The app's screens: an AppCompatActivity with a toolbar helper and the banner placement. */
public abstract class BaseActivity extends AppCompatActivity {

    /** Makes toolbar the action bar, with the Up arrow. */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /** Places the shared banner in container, when one is loaded and ads are on. */
    public void loadBannerAd(FrameLayout container) {
        try {
            if (container != null && AppConfig.bannerView != null) {
                container.removeAllViews();
                container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppConfig.bannerHeight));
                AppConfig.showBanner(this, container, FirebaseAnalytics.getInstance(this));
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
