/*
 * Keeps a recently-used table in SQLite. insert turns a wallpaper into id, thumbnail and JSON
 * columns and tags the row with the current set type from preferences. It replaces any earlier row
 * with the same id and type. Writes go through a static lock, and each one opens and closes the
 * database.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import json.JsonParser;
import prefs.AppPreferences;

/**
 * Recently used wallpapers, one row per item and set type; the type is the one last stored under
 * current_wallpaper_set_type.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Shared by every helper instance, so writes from different threads do not interleave.
     */
    public static final Object dbLock = new Object();
    public final Context context;

    public DatabaseHelper(Context context) {
        // Database file wallpaper.db at schema version 1.
        super(context, "wallpaper.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Times are kept as text in milliseconds, and the whole object is also stored as JSON.
        db.execSQL("CREATE TABLE tbl_recently_used (id INTEGER PRIMARY KEY AUTOINCREMENT, img_id TEXT, img_type TEXT, object_json TEXT, img_thumb TEXT, create_time_in_milli TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(Object object) {
        // When no type has been stored yet, this gives "-1".
        String type = "" + AppPreferences.getInstance(context).preferences.getInt("current_wallpaper_set_type", -1);
        // For any object other than a PkgHDWall, the id and JSON are both its string form and the
        // thumbnail stays empty.
        String id = "" + object, thumb = "", json = "" + object;
        if (object instanceof PkgHDWall) {
            PkgHDWall wall = (PkgHDWall) object;
            id = "" + wall.getImgId();
            // A PkgFourDWalls takes its thumb image, and any other wall takes its thumbnail path.
            thumb = object instanceof PkgFourDWalls ? ((PkgFourDWalls) object).getThumb_img() : wall.getImgPathThumbnail();
            json = JsonParser.getInstance().toJson(object);
        }
        ContentValues values = new ContentValues();
        values.put("img_id", id);
        values.put("img_type", type);
        values.put("object_json", json);
        values.put("img_thumb", thumb);
        // Set on every insert, so a repeated item takes the newest time.
        values.put("create_time_in_milli", "" + System.currentTimeMillis());
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDatabase();
            // Deleting first keeps one row per id and type. Storing wall 42 twice under type 3
            // leaves a single row with the later time.
            db.delete("tbl_recently_used", "img_id = ? AND img_type = ?", new String[]{id, type});
            db.insert("tbl_recently_used", null, values);
            // The database is closed after each insert, so the next call reopens it.
            db.close();
        }
    }
}
