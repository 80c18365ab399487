package com.drakeet.about;

/**
 * Stand-in for com.drakeet.about.Recommendation of drakeet's about-page library (not served):
 * a recommended app with the fields the about page shows.
 */
public class Recommendation {
    public String appName;
    public String packageName;
    public String description;
    public String downloadUrl;
}
