/*
 * Configures a TextToSpeech engine once it has initialised, using the host activity's textToSpeech
 * and its stored preferences. The DetailActivity branch always asks for English and stays silent
 * on any failure. The DetailArticleActivity branch uses the app's configured locale, and it clears
 * ttsReady and reports when the language or the engine is unavailable. Both branches read rate and
 * pitch as integers that default to 100 and convert them with AppUtils.toSpeechValue.
 */
package app.callbacks;

import android.speech.tts.TextToSpeech;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.DetailActivity;
import com.galnonia.occasionenglishpoems.activities.DetailArticleActivity;
import com.google.android.material.snackbar.Snackbar;

import utils.AppUtils;
import base.BaseActivity;

import java.util.Locale;

/**
 * Text-to-speech init listener for DetailActivity (kind 0) and DetailArticleActivity (other kinds).
 * On success it sets the language and applies the stored speech rate and pitch.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final int kind;
    /**
     * Must be a DetailActivity for kind 0 and a DetailArticleActivity for other kinds, since each
     * branch casts it.
     */
    public final BaseActivity host;

    public TtsInitListener(BaseActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onInit(int status) {
        switch (kind) {
            case 0:           // DetailActivity
                if (status == TextToSpeech.SUCCESS) {
                    DetailActivity detailActivity = (DetailActivity) host;
                    int result = detailActivity.textToSpeech.setLanguage(Locale.ENGLISH);
                    // If English is missing or unsupported, nothing further is set and no message
                    // is shown, so the engine keeps its own rate and pitch.
                    if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                        float speechRate, pitch;
                        try {
                            int textSpeed = detailActivity.sharedPrefs.getInt(detailActivity.getString(R.string.PREF_SPEECH_RATE), 100);
                            int textPitch = detailActivity.sharedPrefs.getInt(detailActivity.getString(R.string.PREF_SPEECH_PITCH), 100);

                            // Any exception while reading or parsing either value sets both rate
                            // and pitch to 1.0, even if only one of them failed.
                            speechRate = Float.parseFloat(AppUtils.toSpeechValue(textSpeed));
                            pitch = Float.parseFloat(AppUtils.toSpeechValue(textPitch));
                        } catch (Exception e) {
                            AppUtils.logException(e);
                            speechRate = 1f;
                            pitch = 1f;
                        }

                        detailActivity.textToSpeech.setSpeechRate(speechRate);
                        detailActivity.textToSpeech.setPitch(pitch);
                    }
                }
                break;
            default:          // DetailArticleActivity
                if (status == TextToSpeech.SUCCESS) {
                    DetailArticleActivity articleActivity = (DetailArticleActivity) host;
                    // Configuration.locale is the app's current locale, read from the application
                    // context.
                    Locale currentLanguage = articleActivity.context.getApplicationContext().getResources().getConfiguration().locale;
                    if (currentLanguage != null) {
                        articleActivity.textToSpeech.isLanguageAvailable(currentLanguage);
                    }
                    int result = articleActivity.textToSpeech.setLanguage(currentLanguage != null ? currentLanguage : Locale.getDefault());
                    // setLanguage returns LANG_MISSING_DATA or LANG_NOT_SUPPORTED when it cannot
                    // use the locale. Either result shows a snackbar with the locale's display
                    // name and logs TTS_ERROR_ followed by its country code, e.g. TTS_ERROR_GB.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        AppUtils.showSnackbar(articleActivity.rootLayout, articleActivity.adContainer, "Sorry, no text-to-speech language available (" + currentLanguage.getDisplayName() + ")", Snackbar.LENGTH_SHORT);
                        AppUtils.logEvent(articleActivity.analytics, articleActivity.screenName, "DETAIL_ARTICLE", "TTS_ERROR_" + currentLanguage.getCountry());
                        articleActivity.ttsReady = false;
                    } else {
                        float speechRate, pitch;
                        try {
                            int textSpeed = articleActivity.preferences.getInt(articleActivity.getString(R.string.PREF_SPEECH_RATE), 100);
                            int textPitch = articleActivity.preferences.getInt(articleActivity.getString(R.string.PREF_SPEECH_PITCH), 100);

                            speechRate = Float.parseFloat(AppUtils.toSpeechValue(textSpeed));
                            pitch = Float.parseFloat(AppUtils.toSpeechValue(textPitch));
                        } catch (Exception e) {
                            AppUtils.logException(e);
                            speechRate = 1f;
                            pitch = 1f;
                        }

                        // Rate and pitch are applied only when the language was accepted.
                        articleActivity.textToSpeech.setSpeechRate(speechRate);
                        articleActivity.textToSpeech.setPitch(pitch);
                    }
                } else {
                    DetailArticleActivity articleActivity = (DetailArticleActivity) host;
                    // Unlike kind 0, an initialisation failure is recorded here: ttsReady becomes
                    // false and TTS_INIT_FAILED is logged.
                    articleActivity.ttsReady = false;
                    AppUtils.logEvent(articleActivity.analytics, articleActivity.screenName, "DETAIL_ARTICLE", "TTS_INIT_FAILED");
                }
                break;
        }
    }
}
