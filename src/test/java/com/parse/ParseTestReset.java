package com.parse;

// Parse keeps its plugins in statics; each Robolectric test creates the Application anew.
public class ParseTestReset {
    /**
     * Clears the eventually queue and both plugin registries, so the next test's Parse set-up
     * starts from nothing.
     */
    public static void reset() {
        Parse.eventuallyQueue = null;
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}
