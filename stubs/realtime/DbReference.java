// Stand-in for the Firebase Realtime Database DatabaseReference.
package realtime;

import dbcore.DbPath;
import dbcore.Repository;
import queryspec.QueryParams;

public final class DbReference extends DbQuery {

    DbReference(Repository repository, DbPath path) {
        super(repository, path, new QueryParams(), false);
    }

    /** child(key). */
    public DbReference childQuery(String key) {
        return new DbReference(B, C.child(key));
    }
}
