// Stand-in for the Firebase Realtime Database QueryParams: order, bounds and limit of a query.
package queryspec;

import nodes.ChildKey;
import nodes.Node;
import nodes.PriorityIndex;

public final class QueryParams {

    public Integer limit;
    /** 0: no side, 1: limitToFirst, 2: limitToLast. */
    public int viewFrom;
    public Node startValue;
    public ChildKey startName;
    public Node endValue;
    public ChildKey endName;
    public Object index = PriorityIndex.INSTANCE;

    public boolean hasStart() {
        return startValue != null;
    }

    public boolean hasEnd() {
        return endValue != null;
    }

    public boolean hasLimit() {
        return limit != null;
    }

    public boolean isDefault() {
        return !hasStart() && !hasEnd() && !hasLimit() && index == PriorityIndex.INSTANCE;
    }

    public QueryParams copy() {
        QueryParams params = new QueryParams();
        params.limit = limit;
        params.viewFrom = viewFrom;
        params.startValue = startValue;
        params.startName = startName;
        params.endValue = endValue;
        params.endName = endName;
        params.index = index;
        return params;
    }
}
