package tv.galsato.x5.service.favorite;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A favourite channel; vodUrl is the channel URL with usave=1.
 */
@Entity(tableName = "favorite")
public class Favorite {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String name;
    public String vodUrl;
}
