/*
 * Room database holding the favorite table at schema version 1. favoriteDao gives access to its
 * queries.
 */
package tv.galsato.x5.service.favorite;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {Favorite.class}, version = 1, exportSchema = false)
public abstract class FavoriteDatabase extends RoomDatabase {
    public abstract FavoriteDao favoriteDao();
}
