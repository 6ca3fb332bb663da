/*
 * One channel, with a name, the page URL that plays it and a favourite flag. Only the constructor
 * sets the name and URL.
 */
package tv.galsato.x5.domain.live;

/**
 * One channel: its name and the page that plays it.
 */
public class Vod {
    private String name;
    private String url;
    /**
     * Marked transient, so Java serialization skips it. It is false unless set while the app runs.
     */
    private transient boolean favorite;

    public Vod() {
    }

    public Vod(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
