/*
 * Implements the abstract database over the single table parking_object_detail. The open helper
 * creates that table, records a schema hash and, after a migration, checks that the table still
 * has the expected columns. On each open, onOpen keeps the database handle and starts invalidation
 * tracking before any registered callbacks run. The tracker watches the one table so LiveData
 * queries in the DAO refresh on change. The DAO is created lazily, once per database instance.
 */
package com.taltator.flitrack.vts.roomdatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDao;
import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that the unlocked read in getParkingObjectDao sees a fully constructed DAO.
     */
    private volatile ParkingObjectDao parkingObjectDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. RoomOpenHelper compares the two hash strings passed at the end with
        // the value kept in room_master_table to decide whether the stored schema matches this
        // code.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Columns mirror ParkingObjectDetail: the booleans are stored as INTEGER, only the
                // name and IMEI may be NULL, and object_id is the primary key, so inserting an
                // existing id under INSERT OR REPLACE replaces that row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `parking_object_detail` (`object_id` INTEGER NOT NULL, `object_name` TEXT, `parking_status` INTEGER NOT NULL, `violate_status` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `imei_no` TEXT, PRIMARY KEY(`object_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema hash so that a later open can tell whether the on-disk schema
                // matches this one.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '562008cf2944233530bebd66cadd5e57')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the entity table; room_master_table is kept.
                _db.execSQL("DROP TABLE IF EXISTS `parking_object_detail`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Runs the callbacks registered on the builder in registration order; the list may
                // be null when none were added.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle must be set before tracking starts and before callbacks run, since
                // both may work through this database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes full-text-search sync triggers before a migration; this schema declares
                // no FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Expected table shape after a migration; the last Column argument is the column's
                // 1-based position in the primary key, with 0 meaning it is not part of the key.
                final HashMap<String, TableInfo.Column> _columnsParkingObjectDetail = new HashMap<String, TableInfo.Column>(7);
                _columnsParkingObjectDetail.put("object_id", new TableInfo.Column("object_id", "INTEGER", true, 1));
                _columnsParkingObjectDetail.put("object_name", new TableInfo.Column("object_name", "TEXT", false, 0));
                _columnsParkingObjectDetail.put("parking_status", new TableInfo.Column("parking_status", "INTEGER", true, 0));
                _columnsParkingObjectDetail.put("violate_status", new TableInfo.Column("violate_status", "INTEGER", true, 0));
                _columnsParkingObjectDetail.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
                _columnsParkingObjectDetail.put("lon", new TableInfo.Column("lon", "REAL", true, 0));
                _columnsParkingObjectDetail.put("imei_no", new TableInfo.Column("imei_no", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysParkingObjectDetail = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesParkingObjectDetail = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoParkingObjectDetail = new TableInfo("parking_object_detail", _columnsParkingObjectDetail, _foreignKeysParkingObjectDetail, _indicesParkingObjectDetail);
                final TableInfo _existingParkingObjectDetail = TableInfo.read(_db, "parking_object_detail");
                // A difference in any column name, type, nullability or key position stops the
                // open with both shapes in the message, instead of letting queries run against a
                // wrong schema.
                if (!_infoParkingObjectDetail.equals(_existingParkingObjectDetail)) {
                    throw new IllegalStateException("Migration didn't properly handle parking_object_detail(com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDetail).\n"
                            + " Expected:\n" + _infoParkingObjectDetail + "\n"
                            + " Found:\n" + _existingParkingObjectDetail);
                }
            }
        }, "562008cf2944233530bebd66cadd5e57", "26ca971457df34efddbec5fd08eb793d");
        // Wraps the Room callback in a SQLite open helper built by the configured factory, using
        // the database name chosen in AppDatabase.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfig.name(configuration.name);
        _sqliteConfig.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteOpenHelperConfig = _sqliteConfig.build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteOpenHelperConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Names the only table whose changes notify observers; there are no shadow tables or
        // views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "parking_object_detail");
    }

    @Override
    public void clearAllTables() {
        // Deleting and vacuuming block on disk I/O, so this throws on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `parking_object_detail`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint after the transaction lets the deleted pages be reclaimed.
            // VACUUM is skipped while an outer transaction is still open, because SQLite cannot
            // vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ParkingObjectDao getParkingObjectDao() {
        // Fast path without locking once the DAO exists; the second check inside the lock stops
        // two threads from each creating a DAO.
        if (parkingObjectDao != null) {
            return parkingObjectDao;
        } else {
            synchronized (this) {
                if(parkingObjectDao == null) {
                    parkingObjectDao = new ParkingObjectDaoImpl(this);
                }
                return parkingObjectDao;
            }
        }
    }
}
