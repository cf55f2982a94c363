package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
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
    public final DetailArticleActivity activity;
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
                // Any failure while building the dialog, including a null selected article, is
                // logged and skipped. The analytics event and click tracking still run.
                try {
                    Dialog dialog = new Dialog(activity, 2132017862);
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(2131558515);
                    dialog.getWindow().getAttributes().windowAnimations = 2132018378;
                    dialog.getWindow().setBackgroundDrawableResource(2131099790);

                    TextView authorView = (TextView) dialog.findViewById(2131362155);
                    TextView sourceView = (TextView) dialog.findViewById(2131362157);

                    // The author and source rows are made visible only for non-empty values.
                    // Otherwise they keep the layout's own visibility.
                    if (MainActivity.selectedArticle.getAuthor() != null && !MainActivity.selectedArticle.getAuthor().isEmpty()) {
                        authorView.setText("Author: " + MainActivity.selectedArticle.getAuthor().trim());
                        authorView.setVisibility(View.VISIBLE);
                    }
                    if (MainActivity.selectedArticle.getSrc() != null && !MainActivity.selectedArticle.getSrc().isEmpty()) {
                        // The source is shown underlined and italic and is given
                        // LinkMovementMethod.
                        sourceView.setText(AppUtils.fromHtml("Article Source: <u><i>" + MainActivity.selectedArticle.getSrc() + " </i></u>"));
                        sourceView.setMovementMethod(LinkMovementMethod.getInstance());
                        sourceView.setTextColor(activity.getResources().getColor(2131100514));
                        sourceView.setVisibility(View.VISIBLE);
                    }
                    ((AppCompatImageView) dialog.findViewById(2131362156)).setOnClickListener(new CreditDialogClickListener(activity, dialog, 0));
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
                // The state is read before any change, so the branch below toggles away from the
                // old state.
                boolean ttsOn = activity.isTtsOn;
                TextToSpeech textToSpeech = activity.textToSpeech;
                // A tap with no engine only starts initialization. The state, icon and analytics
                // stay unchanged until a later tap.
                if (textToSpeech == null) {
                    activity.initTextToSpeech();
                } else {
                    String screenName = activity.screenName;
                    String action;
                    if (ttsOn) {
                        activity.isTtsOn = false;
                        // stop is called only once the engine is flagged ready.
                        if (activity.ttsReady && textToSpeech != null) {
                            textToSpeech.stop();
                        }
                        activity.ttsButton.setImageResource(2131231189);
                        action = "TTS_OFF";
                    } else {
                        activity.isTtsOn = true;
                        // Turning speech on shows a snackbar and starts reading straight away.
                        AppUtils.showSnackbar(activity.rootLayout, activity.adContainer, activity.getString(2131952027), -1);
                        activity.speakArticle();
                        activity.ttsButton.setImageResource(2131231188);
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
                    // This snackbar appears before the chooser opens, so if the share then fails,
                    // the error snackbar follows it.
                    AppUtils.showSnackbar(activity.rootLayout, activity.adContainer, activity.getString(2131952088), -1);
                    // Only the source link is shared, not the article text. Any exception shows an
                    // error snackbar and is logged.
                    String articleSource = MainActivity.selectedArticle.getSrc();
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra("android.intent.extra.TEXT", articleSource);
                    activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(2131952087)));
                    AppUtils.logEvent(activity.analytics, activity.screenName, "DETAIL_ARTICLE", "SHARE_CONTENT");
                } catch (Exception e) {
                    AppUtils.showSnackbar(activity.rootLayout, activity.adContainer, activity.getString(2131951752), -1);
                    AppUtils.logException(e);
                }
                AppConfig.countUserAction();
                break;
            default:
                AppUtils.clickFeedback(activity.context);
                AppUtils.animateView(activity.context, view);
                // Any state other than VISIBLE, including INVISIBLE, counts as hidden and is
                // switched to VISIBLE.
                if (activity.disclaimerLayout.getVisibility() == View.VISIBLE) {
                    activity.disclaimerLayout.setVisibility(View.GONE);
                    activity.disclaimerButton.setBackgroundResource(2131230963);
                } else {
                    activity.disclaimerLayout.setVisibility(View.VISIBLE);
                    activity.disclaimerButton.setBackgroundResource(2131230965);
                }
                AppUtils.logEvent(activity.analytics, activity.screenName, "DETAIL_ARTICLE", "VIEW_DISCLAIMER");
                AppConfig.countUserAction();
                break;
        }
    }
}
