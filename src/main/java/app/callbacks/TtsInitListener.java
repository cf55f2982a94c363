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
                    DetailActivity host0 = (DetailActivity) host;
                    int result = host0.textToSpeech.setLanguage(Locale.ENGLISH);
                    // Kind 0 sets English. If that data is missing or unsupported, it leaves rate
                    // and pitch unchanged and reports nothing; ttsReady is never touched in this
                    // branch.
                    if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                        float rEx, rEx2;
                        try {
                            // Stored values default to 100 and go through AppUtils.toSpeechValue
                            // before parsing. Any failure reading or parsing either value resets
                            // both rate and pitch to 1.0.
                            int textSpeed = ((DetailActivity) host).sharedPrefs.getInt(((DetailActivity) host).getString(R.string.PREF_SPEECH_RATE), 100);
                            int textPitch = ((DetailActivity) host).sharedPrefs.getInt(((DetailActivity) host).getString(R.string.PREF_SPEECH_PITCH), 100);

                            rEx = Float.parseFloat(AppUtils.toSpeechValue(textSpeed));
                            rEx2 = Float.parseFloat(AppUtils.toSpeechValue(textPitch));
                        } catch (Exception e) {
                            AppUtils.logException(e);
                            rEx = 1f;
                            rEx2 = 1f;
                        }

                        host0.textToSpeech.setSpeechRate(rEx);
                        host0.textToSpeech.setPitch(rEx2);
                    }
                }
                break;
            default:          // DetailArticleActivity
                if (status == TextToSpeech.SUCCESS) {
                    DetailArticleActivity host2 = (DetailArticleActivity) host;
                    // Uses the application's configured locale, falling back to
                    // Locale.getDefault() only when that is null.
                    Locale currentLanguage = host2.context.getApplicationContext().getResources().getConfiguration().locale;
                    if (currentLanguage != null) {
                        host2.textToSpeech.isLanguageAvailable(currentLanguage);
                        currentLanguage.getVariant();
                        currentLanguage.toString();
                        currentLanguage.getCountry();
                        currentLanguage.getDisplayName();
                    }
                    int result2 = host2.textToSpeech.setLanguage(currentLanguage != null ? currentLanguage : Locale.getDefault());
                    // Missing or unsupported language data shows a snackbar naming the locale,
                    // logs TTS_ERROR_ with its country code, and marks ttsReady false.
                    if (result2 == TextToSpeech.LANG_MISSING_DATA || result2 == TextToSpeech.LANG_NOT_SUPPORTED) {
                        AppUtils.showSnackbar(host2.rootLayout, host2.adContainer, "Sorry, no text-to-speech language available (" + currentLanguage.getDisplayName() + ")", Snackbar.LENGTH_SHORT);
                        AppUtils.logEvent(host2.analytics, host2.screenName, "DETAIL_ARTICLE", "TTS_ERROR_" + currentLanguage.getCountry());
                        host2.ttsReady = false;
                    } else {
                        float rEx, rEx2;
                        try {
                            int textSpeed = ((DetailArticleActivity) host).preferences.getInt(((DetailArticleActivity) host).getString(R.string.PREF_SPEECH_RATE), 100);
                            int textPitch = ((DetailArticleActivity) host).preferences.getInt(((DetailArticleActivity) host).getString(R.string.PREF_SPEECH_PITCH), 100);

                            rEx = Float.parseFloat(AppUtils.toSpeechValue(textSpeed));
                            rEx2 = Float.parseFloat(AppUtils.toSpeechValue(textPitch));
                        } catch (Exception e) {
                            AppUtils.logException(e);
                            rEx = 1f;
                            rEx2 = 1f;
                        }

                        host2.textToSpeech.setSpeechRate(rEx);
                        host2.textToSpeech.setPitch(rEx2);
                    }
                } else {
                    // Failed engine initialization also clears ttsReady and logs TTS_INIT_FAILED,
                    // without any message to the user.
                    DetailArticleActivity host2 = (DetailArticleActivity) host;
                    host2.ttsReady = false;
                    AppUtils.logEvent(host2.analytics, host2.screenName, "DETAIL_ARTICLE", "TTS_INIT_FAILED");
                }
                break;
        }
    }
}
