// Stand-in for the Firebase Realtime Database Query. MainActivity's inlined startAt/limitToFirst code reads
// its fields.
package com.google.firebase.database;

import dbcore.DbPath;
import dbcore.Repository;
import dbcore.ValueListenerRegistration;
import nodes.ChildIndex;
import queryspec.QueryParams;
import queryspec.QuerySpec;

public class Query {

    public final boolean orderByCalled;
    public final Repository repo;
    public final DbPath path;
    public final QueryParams params;

    public Query(Repository repository, DbPath path, QueryParams params, boolean orderByCalled) {
        this.orderByCalled = orderByCalled;
        this.repo = repository;
        this.path = path;
        this.params = params;
    }

    public QuerySpec getSpec() {
        return new QuerySpec(path, params);
    }

    /** orderByChild("id"): the picture quotes' id field. */
    public Query orderedQuery() {
        QueryParams params = this.params.copy();
        params.index = new ChildIndex("id");
        return new Query(repo, path, params, true);
    }

    public Query limitToFirst(int limit) {
        return limited(limit, 1);
    }

    public Query limitToLast(int limit) {
        return limited(limit, 2);
    }

    /** The query's value, read once: this stand-in raises no later events. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        repo.schedule(new RegisterListenerTask(this, new ValueListenerRegistration(repo, listener, getSpec()), 1));
    }

    /**
     * Neither limit checks its argument, while Firebase throws IllegalArgumentException for a
     * limit below one or for a second limit.
     */
    private Query limited(int limit, int side) {
        QueryParams params = this.params.copy();
        params.limit = limit;
        params.viewFrom = side;
        return new Query(repo, path, params, orderByCalled);
    }
}
