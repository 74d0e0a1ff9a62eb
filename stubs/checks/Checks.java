// Stand-in for the Google Play services precondition helper that the decompiled analytics connector
// (analytics/connector) calls as checks.Checks; no registry here serves it.
package checks;

public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }
}
