package base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/** The app's screens: an AppCompatActivity with a toolbar helper. */
public abstract class BaseActivity extends AppCompatActivity {

    /** Makes toolbar the action bar, with the Up arrow. */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
