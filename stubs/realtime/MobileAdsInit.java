// Stand-in for FirebaseDatabase (named MobileAdsInit in the app's code): one in-memory database.
package realtime;

import dbcore.DbPath;
import dbcore.Repository;
import org.json.JSONObject;

public final class MobileAdsInit {

    private static final MobileAdsInit INSTANCE = new MobileAdsInit();

    private final Repository repository = new Repository();

    public static MobileAdsInit getInstance() {
        return INSTANCE;
    }

    public DbReference getReference(String path) {
        return new DbReference(repository, new DbPath(path));
    }

    /** Replaces the data of stubs/firebase/database.json (tests); null makes every read fail. */
    public static void load(JSONObject tree) {
        INSTANCE.repository.load(tree);
    }
}
