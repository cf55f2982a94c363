/*
 * Runs one of four actions for a tapped control on the article detail screen, picked by the mode
 * fixed at construction. Author and source are read from the shared static
 * MainActivity.selectedArticle at tap time, not from the activity. The speech branch reads and
 * flips the activity's isTtsOn flag and swaps ttsButton's icon, so the two stay in step only while
 * every toggle goes through here. The credit dialog passes its own taps to
 * CreditDialogClickListener: mode 0 for the close icon and mode 1 for the source text.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.DetailArticleActivity;
import com.galnonia.occasionenglishpoems.activities.MainActivity;

import utils.AppConfig;
import utils.AppUtils;

/**
 * Click handler for the article screen. Mode 0 opens the source credit dialog, 1 toggles
 * text-to-speech, 2 shares the source link, and any other mode toggles the disclaimer panel. Every
 * mode ends with AppConfig.countUserAction.
 */
public final class ArticleMenuClickListener implements View.OnClickListener {
    /**
     * Supplies the context, analytics, screen name, and the views and speech state that each
     * branch touches.
     */
    public final DetailArticleActivity activity;
    /**
     * Selects the branch in onClick; every value other than 0, 1 and 2 falls to the disclaimer
     * toggle.
     */
    public final int mode;

    public ArticleMenuClickListener(DetailArticleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AppUtils.clickFeedback(activity.context);
                AppUtils.animateView(activity.context, view);
                // A failure while building or showing the dialog is only logged; the VIEW_SOURCE
                // event and the action count below still run.
                try {
                    Dialog dialog = new Dialog(activity, R.style.DialogTheme);
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_credit);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

                    TextView authorView = (TextView) dialog.findViewById(R.id.creditAuthor);
                    TextView sourceView = (TextView) dialog.findViewById(R.id.creditSource);

                    // A null or empty author leaves the author line in its layout state; a padded
                    // name is trimmed before the "Author: " prefix is added.
                    if (MainActivity.selectedArticle.getAuthor() != null && !MainActivity.selectedArticle.getAuthor().isEmpty()) {
                        authorView.setText("Author: " + MainActivity.selectedArticle.getAuthor().trim());
                        authorView.setVisibility(View.VISIBLE);
                    }
                    if (MainActivity.selectedArticle.getSrc() != null && !MainActivity.selectedArticle.getSrc().isEmpty()) {
                        // The source is wrapped in underline and italic HTML, and
                        // LinkMovementMethod lets any link spans in the resulting text respond to
                        // taps.
                        sourceView.setText(AppUtils.fromHtml("Article Source: <u><i>" + MainActivity.selectedArticle.getSrc() + " </i></u>"));
                        sourceView.setMovementMethod(LinkMovementMethod.getInstance());
                        sourceView.setTextColor(activity.getResources().getColor(R.color.link_text));
                        sourceView.setVisibility(View.VISIBLE);
                    }
                    ((AppCompatImageView) dialog.findViewById(R.id.creditClose)).setOnClickListener(new CreditDialogClickListener(activity, dialog, 0));
                    // Attached even when the source line was not made visible; mode 1 opens the
                    // source screen and dismisses the dialog later.
                    sourceView.setOnClickListener(new CreditDialogClickListener(activity, dialog, 1));
                    dialog.show();
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                AppUtils.logEvent(activity.analytics, activity.screenName, "DETAIL_ARTICLE", "VIEW_SOURCE");
                AppConfig.countUserAction();
                break;
            case 1: {
                AppUtils.clickFeedback(activity.context);
                // Captured before any change, so the branch below acts on the state as it was when
                // tapped.
                boolean ttsOn = activity.isTtsOn;
                TextToSpeech textToSpeech = activity.textToSpeech;
                // With no engine yet, this tap only creates it: isTtsOn, the icon and the
                // analytics event are left as they were, though the action is still counted.
                if (textToSpeech == null) {
                    activity.initTextToSpeech();
                } else {
                    String screenName = activity.screenName;
                    String action;
                    if (ttsOn) {
                        activity.isTtsOn = false;
                        // Stopping is skipped until the activity reports the engine ready, but
                        // isTtsOn is cleared either way.
                        if (activity.ttsReady && textToSpeech != null) {
                            textToSpeech.stop();
                        }
                        activity.ttsButton.setImageResource(R.drawable.ic_action_mic);
                        action = "TTS_OFF";
                    } else {
                        // The flag is set before speakArticle runs. The icon shows stop while
                        // speaking and goes back to the microphone when speech is turned off.
                        activity.isTtsOn = true;
                        AppUtils.showSnackbar(activity.rootLayout, activity.adContainer, activity.getString(R.string.speech_on), Snackbar.LENGTH_SHORT);
                        activity.speakArticle();
                        activity.ttsButton.setImageResource(R.drawable.ic_action_stop);
                        action = "TTS_ON";
                    }
                    FirebaseAnalytics analytics = activity.analytics;
                    AppUtils.logEvent(analytics, screenName, "DETAIL_ARTICLE", action);
                }
                AppConfig.countUserAction();
                break;
            }
            case 2:
                AppUtils.clickFeedback(activity.context);
                try {
                    AppUtils.showSnackbar(activity.rootLayout, activity.adContainer, activity.getString(R.string.share_wait), Snackbar.LENGTH_SHORT);
                    // The source is read at tap time and sent as plain text in the share intent.
                    String articleSource = MainActivity.selectedArticle.getSrc();
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra("android.intent.extra.TEXT", articleSource);
                    // The chooser lets the user pick the receiving app each time. A failure to
                    // start it lands in the catch, which shows a generic error snackbar instead.
                    activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.msg_share_via)));
                    AppUtils.logEvent(activity.analytics, activity.screenName, "DETAIL_ARTICLE", "SHARE_CONTENT");
                } catch (Exception e) {
                    AppUtils.showSnackbar(activity.rootLayout, activity.adContainer, activity.getString(R.string.msg_generic_error), Snackbar.LENGTH_SHORT);
                    AppUtils.logException(e);
                }
                AppConfig.countUserAction();
                break;
            default:
                AppUtils.clickFeedback(activity.context);
                AppUtils.animateView(activity.context, view);
                // Only VISIBLE counts as open, so a panel that is GONE or INVISIBLE becomes
                // VISIBLE; the button background follows the new state.
                if (activity.disclaimerLayout.getVisibility() == View.VISIBLE) {
                    activity.disclaimerLayout.setVisibility(View.GONE);
                    activity.disclaimerButton.setBackgroundResource(R.drawable.disclaimer_collapsed);
                } else {
                    activity.disclaimerLayout.setVisibility(View.VISIBLE);
                    activity.disclaimerButton.setBackgroundResource(R.drawable.disclaimer_expanded);
                }
                AppUtils.logEvent(activity.analytics, activity.screenName, "DETAIL_ARTICLE", "VIEW_DISCLAIMER");
                AppConfig.countUserAction();
                break;
        }
    }
}
