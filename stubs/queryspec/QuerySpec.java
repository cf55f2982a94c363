// Stand-in for the Firebase Realtime Database QuerySpec: a path and its query parameters.
package queryspec;

import dbcore.DbPath;

public final class QuerySpec {

    public final DbPath path;
    public final QueryParams params;

    public QuerySpec(DbPath path, QueryParams params) {
        this.path = path;
        this.params = params;
    }

    public static QuerySpec atPath(DbPath path) {
        return new QuerySpec(path, new QueryParams());
    }

    public boolean isDefault() {
        return params.isDefault();
    }
}
