/*
 * Room queries on the favorite table: insert a row, delete by vodUrl, and count the rows matching
 * a vodUrl.
 */
package tv.galsato.x5.service.favorite;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface FavoriteDao {
    @Insert
    void insert(Favorite favorite);

    @Query("DELETE FROM favorite WHERE vodUrl = :vodUrl")
    void deleteFavoriteByVodUrl(String vodUrl);

    @Query("SELECT COUNT(*) FROM favorite WHERE vodUrl = :vodUrl")
    int countByVodUrl(String vodUrl);
}
