package draderix.lets.go.apps;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
