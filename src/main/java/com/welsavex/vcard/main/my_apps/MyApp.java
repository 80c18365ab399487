/*
 * Data holder for one listed app: an id, a name, a cover image url and a link url. @Keep preserves
 * the fields through shrinking; name has no getter.
 */
package com.welsavex.vcard.main.my_apps;

import androidx.annotation.Keep;

/**
 * One of the maker's other apps, as the "my apps" request lists it.
 */
@Keep
public class MyApp {
    public int id;
    public String name;
    public String coverUrl;
    public String url;

    public int getId() {
        return id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getUrl() {
        return url;
    }
}
