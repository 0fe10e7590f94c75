package com.ixraren.launcher.androidtv;

/**
 * A channel subscription MockMovieService builds for each navigation screen: name, description,
 * the app link uri it opens and its icon.
 */
public final class Subscription {
    private String name;
    private String description;
    private String appLinkIntentUri;
    private int iconResId;

    public static Subscription createSubscription(String name, String description, String appLinkIntentUri,
                                                  int iconResId) {
        Subscription subscription = new Subscription();
        subscription.name = name;
        subscription.description = description;
        subscription.appLinkIntentUri = appLinkIntentUri;
        subscription.iconResId = iconResId;
        return subscription;
    }
}
