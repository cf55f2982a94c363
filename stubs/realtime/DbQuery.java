// Stand-in for the Firebase Realtime Database Query (com.bumptech.glide.k_2 in the decompiled code).
// Its fields keep the names that MainActivity's inlined startAt/limitToFirst code reads.
package realtime;

import dbcore.DbPath;
import dbcore.Repository;
import dbcore.ValueListenerRegistration;
import nodes.ChildIndex;
import queryspec.QueryParams;
import queryspec.QuerySpec;

public class DbQuery {

    /** orderBy called. */
    public final boolean A;
    public final Repository B;
    public final DbPath C;
    public final QueryParams D;

    public DbQuery(Repository repository, DbPath path, QueryParams params, boolean orderByCalled) {
        A = orderByCalled;
        B = repository;
        C = path;
        D = params;
    }

    /** The spec (getSpec). */
    public QuerySpec e() {
        return new QuerySpec(C, D);
    }

    /** orderByChild("id"): the picture quotes' id field. */
    public DbQuery orderedQuery() {
        QueryParams params = D.copy();
        params.index = new ChildIndex("id");
        return new DbQuery(B, C, params, true);
    }

    public DbQuery limitFirst(int limit) {
        return limited(limit, 1);
    }

    public DbQuery limitLast(int limit) {
        return limited(limit, 2);
    }

    /** The query's value, read once: this stand-in raises no later events. */
    public void addListenerForSingleValueEvent(ValueListener listener) {
        B.schedule(new RegisterListenerTask(this, new ValueListenerRegistration(B, listener, e()), 1));
    }

    private DbQuery limited(int limit, int side) {
        QueryParams params = D.copy();
        params.limit = limit;
        params.viewFrom = side;
        return new DbQuery(B, C, params, A);
    }
}
