// Stand-in for the Firebase Realtime Database Validation: the characters a path may not hold.
package validation;

import java.util.regex.Pattern;

public final class PathValidation {
    public static final Pattern pathPattern = Pattern.compile("[\\[\\]\\.#$]");
}
