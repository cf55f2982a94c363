// Stand-in for a Google Mobile Ads type that MainActivity imports but never uses.
package ads;

public final class AdController {
}
