/*
 * Forwards the outcome of a finished job to the future held by a holder object. In mode 0, d
 * receives the job's completion cause. A cancellation, another exception, or the job's unwrapped
 * result is passed to the future found in holder.b. The holder's d flag is then set, and its a, b
 * and c references are cleared once that call returns true. The mode is fixed at construction and
 * only selects the branch taken in d; the other mode treats its argument as b_2 and the holder as
 * a_2.
 */
package app.coroutine.bridge;

import N5.l_2;

import O5.g_2;
import O5.h_2;

import V5.K_2;
import V5.k_2;
import V5.t_2;
import V5.w_2;
import V5.x_2;

import java.util.concurrent.CancellationException;

import p0.a_2;

import s.j_2;

import t0.b_2;

public final class JobCompletionHandler extends h_2 implements l_2 {
    /**
     * A value of 0 selects the completion branch in d; any other value takes the default branch.
     */
    public final int mode;
    /**
     * Cast to s.h_2 in mode 0 and to a_2 otherwise, so the object passed in must match the chosen
     * mode.
     */
    public final Object holder;
    /**
     * Read only in mode 0 when the cause is null, and cast through w_2 to x_2 to obtain its state.
     */
    public final Object job;

    public JobCompletionHandler(Object obj, int i, Object obj2) {
        super(1);
        this.mode = i;
        this.holder = obj;
        this.job = obj2;
    }

    @Override
    public final Object d(Object obj) {
        s.h_2 completableState;
        j_2 futureHolder;
        switch (this.mode) {
            case 0:
                Throwable th = (Throwable) obj;
                // A non-null argument is the exception the job ended with; null means the result
                // has to be read from job instead.
                if (th != null) {
                    if (th instanceof CancellationException) {
                        completableState = (s.h_2) this.holder;
                        // The d flag is set before the future call, so it is true whether or not
                        // that call succeeds.
                        completableState.d = true;
                        futureHolder = completableState.b;
                        // a, b and c are cleared only when b is present and the call returns true;
                        // a null b or a false result leaves all three in place.
                        if (futureHolder != null && futureHolder.A.cancel(true)) {
                            completableState.a = null;
                            completableState.b = null;
                            completableState.c = null;
                        }
                    } else {
                        completableState = (s.h_2) this.holder;
                        completableState.d = true;
                        futureHolder = completableState.b;
                        if (futureHolder != null && futureHolder.A.n(th)) {
                            completableState.a = null;
                            completableState.b = null;
                            completableState.c = null;
                        }
                    }
                } else {
                    s.h_2 completableState2 = (s.h_2) this.holder;
                    Object state = ((x_2) ((w_2) this.job)).r();
                    // A K_2 state is treated as unfinished and ends in the IllegalStateException
                    // below.
                    if (!(state instanceof K_2)) {
                        if (state instanceof k_2) {
                            // A k_2 state carries a throwable in a, which is rethrown unchecked;
                            // sneakyThrow throws itself, so the outer throw is never reached.
                            throw sneakyThrow(((k_2) state).a);
                        }
                        // Any other state is unwrapped by t_2.B, and the value is handed to m.
                        Object value = t_2.B(state);
                        completableState2.d = true;
                        futureHolder = completableState2.b;
                        if (futureHolder != null && futureHolder.A.m(value)) {
                            completableState2.a = null;
                            completableState2.b = null;
                            completableState2.c = null;
                        }
                    } else {
                        throw new IllegalStateException("This job has not completed yet".toString());
                    }
                }
                return C5.h_2.a;
            default:
                b_2 database = (b_2) obj;
                g_2.e(database, "db");
                a_2 owner = (a_2) this.holder;
                owner.getClass();
                database.q(null);
                owner.getClass();
                throw null;
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
