package com.fenralix.video.utils;

import android.content.Context;

import com.fenralix.video.app.AppApplication;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

/**
 * The app's database: play history and the saved positions of episodes.
 */
public class DBHelper {
    private static DBHelper instance;
    private final Context context;
    private final LiteOrm liteOrm;

    private DBHelper(Context context) {
        this.context = context;
        liteOrm = LiteOrm.newSingleInstance(context, "video.db");
    }

    /**
     * Bound to the running application; a new one (as in a test) gets its own database.
     */
    public static synchronized DBHelper get() {
        if (instance == null || instance.context != AppApplication.getInstance()) {
            instance = new DBHelper(AppApplication.getInstance());
        }
        return instance;
    }

    public <T> List<T> getQueryByDateDesc(Class<T> type, String column) {
        return liteOrm.query(new QueryBuilder<>(type).appendOrderDescBy(column));
    }

    public void deleteAll(Class<?> type) {
        liteOrm.deleteAll(type);
    }

    public <T> T queryById(String id, Class<T> type) {
        return liteOrm.queryById(id, type);
    }

    /**
     * A row with the same primary key is replaced.
     */
    public void insertOrUpdate(Object entity) {
        liteOrm.save(entity);
    }
}
