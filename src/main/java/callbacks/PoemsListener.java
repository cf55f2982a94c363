package callbacks;

import java.util.ArrayList;

/** Receives the rows a database query loaded, on the database thread. */
public interface PoemsListener {
    void onPoemsLoaded(ArrayList poems);
}
