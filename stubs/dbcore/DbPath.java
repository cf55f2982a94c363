// Stand-in for the Firebase Realtime Database Path: the keys from the root to a node.
package dbcore;

import java.util.ArrayList;
import java.util.List;

public final class DbPath {

    public final List<String> segments = new ArrayList<>();

    public DbPath(String path) {
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
    }

    public DbPath child(String key) {
        return new DbPath(String.join("/", segments) + "/" + key);
    }
}
