package tv.galsato.x5.service;

import android.content.Context;

import androidx.room.Room;

import tv.galsato.x5.domain.live.Vod;
import tv.galsato.x5.service.favorite.Favorite;
import tv.galsato.x5.service.favorite.FavoriteDatabase;

/**
 * Favourite channels, kept in a Room database. A favourite is stored under its URL with usave=1.
 */
public class FavoriteService {
    private static FavoriteService instance;

    public final FavoriteDatabase database;

    private FavoriteService(Context context) {
        database = Room.databaseBuilder(context.getApplicationContext(), FavoriteDatabase.class, "favorite.db")
                .allowMainThreadQueries()
                .build();
    }

    public static synchronized FavoriteService getInstance(Context context) {
        if (instance == null) {
            instance = new FavoriteService(context);
        }
        return instance;
    }

    /** The URL a favourite is stored under: the channel URL with usave=1 added once. */
    public static String favoriteUrl(String url) {
        if (url.contains("usave=1")) {
            return url;
        }
        return url + (url.contains("?") ? "&usave=1" : "?usave=1");
    }

    public boolean isFavorite(String url) {
        return url != null && database.favoriteDao().countByVodUrl(favoriteUrl(url)) > 0;
    }

    public void addFavorite(Vod vod) {
        if (isFavorite(vod.getUrl())) {
            return;
        }
        Favorite favorite = new Favorite();
        favorite.name = vod.getName();
        favorite.vodUrl = favoriteUrl(vod.getUrl());
        database.favoriteDao().insert(favorite);
    }
}
