package app.config;

/**
 * Ad settings fixed in the app.
 */
public class AdConfig {
    /**
     * Delay in milliseconds, counted from the building of the app-open manager, before it may show
     * its first app-open ad; 0 is no delay.
     */
    public static long appOpenSetting = 0;
}
