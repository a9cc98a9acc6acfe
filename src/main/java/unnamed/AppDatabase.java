/*
 * Stores records of apps in one SQLite table keyed by package name, through a SQLiteOpenHelper at
 * schema version 1. saveSleepingApp writes a PackageRecord and replaces any row for the same
 * package. getSleepingApps reads back every row whose is_sleeping column equals 1, and
 * getSleepingApp reads one row by package name. getSleepingApps and saveSleepingApp close the
 * database before returning, while getSleepingApp closes only its cursor.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class AppDatabase extends SQLiteOpenHelper {
    /**
     * Every column is declared TEXT, so SQLite's type affinity stores the longs and ints from
     * saveSleepingApp as text, and the cursor's getLong and getInt convert them back when read.
     */
    String createTableSql = "CREATE TABLE sleeping_app(pkg_name TEXT PRIMARY KEY,app_name TEXT,install_date TEXT,uninstall_date TEXT,app_version TEXT,app_icon TEXT,is_sleeping TEXT)";
    private Context context;

    public AppDatabase(Context ctx) {
        // The database file name and version 1 are fixed here; onUpgrade is empty, so raising the
        // version leaves the existing table as it is.
        super(ctx, "PhoneBooster1", null, 1);
        context = ctx;
    }

    /**
     * Builds one PackageRecord per matching row, mapping columns by position in CREATE TABLE order
     * (0 pkg_name through 5 app_icon); is_sleeping itself is not copied. If reading throws, the
     * Throwable handler only closes the database and the records gathered so far are returned.
     */
    public ArrayList<PackageRecord> getSleepingApps() {
        ArrayList<PackageRecord> sleeping_apps = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            // is_sleeping has TEXT affinity, so SQLite turns the literal 1 into text before
            // comparing; a record saved with changeType 1 matches and any other value does not.
            Cursor cursor = db.rawQuery("SELECT  * FROM sleeping_app WHERE is_sleeping = 1", null);
            if (cursor.moveToFirst()) {
                do {
                    PackageRecord sleeping_app = new PackageRecord();
                    sleeping_app.packageName = cursor.getString(0);
                    sleeping_app.name = cursor.getString(1);
                    sleeping_app.installTime = cursor.getLong(2);
                    sleeping_app.uninstallTime = cursor.getLong(3);
                    sleeping_app.versionName = cursor.getString(4);
                    sleeping_app.iconPath = cursor.getString(5);
                    sleeping_apps.add(sleeping_app);
                } while (cursor.moveToNext());
            }
            try {
                cursor.close();
            } catch (Exception e) {
            }
            try {
                db.close();
            } catch (Exception e2) {
            }
        } catch (Throwable th) {
            try {
                db.close();
            } catch (Exception e3) {
            }
        }
        return sleeping_apps;
    }

    /**
     * Looks up by primary key, so at most one row comes back. Indexes here follow the projection,
     * not the table: 0 app_name, 1 app_icon, 2 install_date, 4 app_version, 5 is_sleeping. With no
     * matching row moveToFirst leaves the cursor before the first row, the first getString throws,
     * and null is returned.
     */
    public PackageRecord getSleepingApp(String code) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cur = db.query("sleeping_app", new String[]{"app_name", "app_icon", "install_date", "uninstall_date", "app_version", "is_sleeping"}, "pkg_name=?", new String[]{String.valueOf(code)}, null, null, null, null);
        if (cur != null) {
            cur.moveToFirst();
        }
        PackageRecord sleeping_app = new PackageRecord();
        try {
            sleeping_app.name = cur.getString(0);
            sleeping_app.iconPath = cur.getString(1);
            sleeping_app.installTime = cur.getLong(2);
            // The stored uninstall_date at index 3 is not read; the record carries the time of
            // this call instead.
            sleeping_app.uninstallTime = System.currentTimeMillis();
            sleeping_app.versionName = cur.getString(4);
            // is_sleeping comes back as changeType, the same field saveSleepingApp writes into
            // that column.
            sleeping_app.changeType = cur.getInt(5);
            return sleeping_app;
        } catch (Exception ex) {
            return null;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    /**
     * CONFLICT_REPLACE removes an existing row with the same pkg_name before inserting, so saving
     * a package twice leaves one row. The printed value is the new row id, or -1 if the insert
     * failed.
     */
    public void saveSleepingApp(PackageRecord pkRecord) {
        SQLiteDatabase store = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("pkg_name", pkRecord.packageName);
        cv.put("app_name", pkRecord.name);
        cv.put("install_date", Long.valueOf(pkRecord.installTime));
        cv.put("uninstall_date", Long.valueOf(pkRecord.uninstallTime));
        cv.put("app_version", pkRecord.versionName);
        cv.put("app_icon", pkRecord.iconPath);
        cv.put("is_sleeping", Integer.valueOf(pkRecord.changeType));
        System.out.println("here is the long id " + store.insertWithOnConflict("sleeping_app", null, cv, SQLiteDatabase.CONFLICT_REPLACE));
        store.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet.
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
