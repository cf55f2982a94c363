// Stand-in for Google Mobile Ads' VideoOptions.Builder.
package options;

public final class VideoSettings {
    public boolean startMuted;
    public boolean customControlsRequested;
    public boolean clickToExpandRequested;
}
