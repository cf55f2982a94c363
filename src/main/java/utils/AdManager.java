package utils;

/** An ad that tells whether it has loaded (MultiModeCallback modes 7 and up report to it). */
public final class AdManager {
    public boolean adLoaded;

    public void setAdLoaded(boolean loaded) {
        adLoaded = loaded;
    }
}
