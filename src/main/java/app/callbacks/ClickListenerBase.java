package app.callbacks;

import android.view.View;

/**
 * Declares no members of its own; subclasses supply onClick.
 */
public abstract class ClickListenerBase implements View.OnClickListener {
    // Abstract base class for click listeners
}
