package adapters;

/** The host of the dashboard slider (MainActivity); the slider calls nothing back on it. */
public interface PagerListener {
}
