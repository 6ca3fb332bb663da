/*
 * A named group of channels. The no-argument constructor leaves the name and list null, so callers
 * of getVods must handle null.
 */
package tv.galsato.x5.domain.live;

import java.util.List;

/**
 * A channel group.
 */
public class Live {
    private String name;
    private List<Vod> vods;

    public Live() {
    }

    public Live(String name, List<Vod> vods) {
        this.name = name;
        this.vods = vods;
    }

    public String getName() {
        return name;
    }

    public List<Vod> getVods() {
        return vods;
    }
}
