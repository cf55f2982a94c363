// Stand-in for Google Mobile Ads' VideoOptions, built from options.VideoSettings (unused: no ad loads).
package adoptions;

import options.VideoSettings;

public final class VideoOptionsData {
    public VideoOptionsData(VideoSettings settings) {
    }
}
