/*
 * Runs the parking object queries against parking_object_detail through the shared RoomDatabase.
 * Writes run on the caller's thread inside a transaction and return SQLite's row count or row id.
 * The two reads return LiveData whose query Room reruns whenever the invalidation tracker reports
 * a change to the table. Statements with fixed SQL are prepared once in the constructor, while the
 * id-list statements are compiled on each call because their placeholder count depends on the list
 * size. Booleans are written as INTEGER 1 or 0 and read back as true for any nonzero value.
 */
package com.taltator.flitrack.vts.roomdatabase.parkingdetail;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ParkingObjectDaoImpl implements ParkingObjectDao {
    /**
     * Database whose transactions, statement compilation and invalidation tracker every operation
     * here shares.
     */
    private final RoomDatabase __db;
    /**
     * Prepared INSERT OR REPLACE statement, reused by every insert.
     */
    private final EntityInsertionAdapter __insertionAdapterOfParkingObjectDetail;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfParkingObjectDetail;
    /**
     * Pooled statement; deleteAll acquires it and must release it after each use.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public ParkingObjectDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfParkingObjectDetail = new EntityInsertionAdapter<ParkingObjectDetail>(__db) {
            @Override
            public void bind(SupportSQLiteStatement _stmt, ParkingObjectDetail _value) {
                // Bind indexes are 1-based and follow the column order in createQuery below;
                // changing one without the other writes values into the wrong columns.
                _stmt.bindLong(1, _value.getObjectId());
                if (_value.getObjectName() == null) {
                    // Nullable strings are bound as NULL explicitly, because bindString rejects a
                    // null value.
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, _value.getObjectName());
                }
                // Booleans become 1 or 0, which matches the violate_status = 1 filter in
                // getViolatingObjects.
                _stmt.bindLong(3, _value.getParkingStatus() ? 1L : 0L);
                _stmt.bindLong(4, _value.getViolateStatus() ? 1L : 0L);
                _stmt.bindDouble(5, _value.getLat());
                _stmt.bindDouble(6, _value.getLon());
                if (_value.getImeiNo() == null) {
                    _stmt.bindNull(7);
                } else {
                    _stmt.bindString(7, _value.getImeiNo());
                }
            }

            @Override
            public String createQuery() {
                // REPLACE makes an insert with an existing object_id overwrite that row instead of
                // failing: SQLite deletes the old row and inserts the new one.
                return "INSERT OR REPLACE INTO `parking_object_detail`(`object_id`,`object_name`,`parking_status`,`violate_status`,`lat`,`lon`,`imei_no`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfParkingObjectDetail = new EntityDeletionOrUpdateAdapter<ParkingObjectDetail>(__db) {
            @Override
            public void bind(SupportSQLiteStatement _stmt, ParkingObjectDetail _value) {
                // Only the primary key is bound, so the other fields of the passed object do not
                // affect which row is deleted.
                _stmt.bindLong(1, _value.getObjectId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `parking_object_detail` WHERE `object_id` = ?";
            }
        };

        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM parking_object_detail";
                return _query;
            }
        };
    }

    @Override
    public int deleteByIds(List<Integer> allIds) {
        // Throws when called on the main thread; callers must run this on a background thread.
        __db.assertNotMainThread();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM parking_object_detail WHERE object_id IN (");
        final int _inputSize = allIds.size();
        // Adds one comma-separated ? per list element, so a list of 3 ids gives IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled again on each call because the SQL text changes with the list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : allIds) {
            // A null id is bound as NULL, which never matches under IN, so it deletes nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Returns the number of rows deleted; ids with no stored row add nothing. Commit happens
        // only if setTransactionSuccessful is reached, so an exception rolls the delete back.
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateViolateStatus(List<Integer> allIds, boolean status) {
        __db.assertNotMainThread();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE parking_object_detail SET violate_status = ");
        // The status placeholder is parameter 1, so the id placeholders start at 2.
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE object_id IN (");
        final int _inputSize = allIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // For status true and ids [5, 9], the SQL ends with violate_status = ? WHERE object_id IN
        // (?,?) and the bindings are 1, 5, 9.
        _stmt.bindLong(_argIndex, status ? 1L : 0L);
        _argIndex = 2;
        for (Integer _item : allIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            // Returns the count of rows matched by the id list, including rows that already had
            // the new status.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insert(ParkingObjectDetail parkingObject) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // Returns the rowid SQLite assigns; because object_id is the table's single INTEGER
            // primary key, that rowid is the object_id itself.
            final long _result = __insertionAdapterOfParkingObjectDetail.insertAndReturnId(parkingObject);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<ParkingObjectDetail>> getAllObjects() {
        final String _sql = "SELECT * FROM parking_object_detail";
        // The query takes no parameters; the acquired RoomSQLiteQuery is held for the life of the
        // LiveData and released in finalize below.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The LiveData reruns call() whenever parking_object_detail changes while it has active
        // observers; false runs the query without wrapping it in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"parking_object_detail"}, false, new Callable<List<ParkingObjectDetail>>() {
            @Override
            public List<ParkingObjectDetail> call() throws Exception {
                // Column indexes are looked up by name once per run, so SELECT * does not depend
                // on column order, and a missing column throws.
                final Cursor _cursor = DBUtil.query(__db, statement, false);
                try {
                    final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
                    final int _cursorIndexOfObjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "object_name");
                    final int _cursorIndexOfParkingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_status");
                    final int _cursorIndexOfViolateStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "violate_status");
                    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
                    final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
                    final int _cursorIndexOfImeiNo = CursorUtil.getColumnIndexOrThrow(_cursor, "imei_no");
                    // An empty table gives an empty list, not null.
                    final List<ParkingObjectDetail> _result = new ArrayList<ParkingObjectDetail>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ParkingObjectDetail _item;
                        _item = new ParkingObjectDetail();
                        final int _tmpObjectId;
                        _tmpObjectId = _cursor.getInt(_cursorIndexOfObjectId);
                        _item.setObjectId(_tmpObjectId);
                        final String _tmpObjectName;
                        _tmpObjectName = _cursor.getString(_cursorIndexOfObjectName);
                        _item.setObjectName(_tmpObjectName);
                        final boolean _tmpParkingStatus;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfParkingStatus);
                        // Any nonzero stored value reads back as true.
                        if (_tmp != 0) {
                            _tmpParkingStatus = true;
                        } else {
                            _tmpParkingStatus = false;
                        }
                        _item.setParkingStatus(_tmpParkingStatus);
                        final boolean _tmpViolateStatus;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfViolateStatus);
                        if (_tmp_1 != 0) {
                            _tmpViolateStatus = true;
                        } else {
                            _tmpViolateStatus = false;
                        }
                        _item.setViolateStatus(_tmpViolateStatus);
                        final double _tmpLat;
                        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                        _item.setLat(_tmpLat);
                        final double _tmpLon;
                        _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                        _item.setLon(_tmpLon);
                        final String _tmpImeiNo;
                        // getString returns null for a NULL column, so a missing name or IMEI
                        // stays null on the object.
                        _tmpImeiNo = _cursor.getString(_cursorIndexOfImeiNo);
                        _item.setImeiNo(_tmpImeiNo);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the query object to Room's shared pool once the callable is
                // garbage-collected.
                statement.release();
            }
        });
    }

    @Override
    public int delete(ParkingObjectDetail parkingObject) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            int _total = 0;
            // handle returns the number of rows deleted: 0 when no row has that object_id, else 1.
            _total += __deletionAdapterOfParkingObjectDetail.handle(parkingObject);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<ParkingObjectDetail>> getViolatingObjects() {
        // Matches only rows stored as exactly 1, which is what insert and updateViolateStatus
        // write for true.
        final String _sql = "SELECT * FROM parking_object_detail WHERE violate_status = 1";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Uses the same change tracking and row mapping as getAllObjects; only the WHERE filter
        // differs.
        return __db.getInvalidationTracker().createLiveData(new String[]{"parking_object_detail"}, false, new Callable<List<ParkingObjectDetail>>() {
            @Override
            public List<ParkingObjectDetail> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, statement, false);
                try {
                    final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
                    final int _cursorIndexOfObjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "object_name");
                    final int _cursorIndexOfParkingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_status");
                    final int _cursorIndexOfViolateStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "violate_status");
                    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
                    final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
                    final int _cursorIndexOfImeiNo = CursorUtil.getColumnIndexOrThrow(_cursor, "imei_no");
                    final List<ParkingObjectDetail> _result = new ArrayList<ParkingObjectDetail>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ParkingObjectDetail _item;
                        _item = new ParkingObjectDetail();
                        final int _tmpObjectId;
                        _tmpObjectId = _cursor.getInt(_cursorIndexOfObjectId);
                        _item.setObjectId(_tmpObjectId);
                        final String _tmpObjectName;
                        _tmpObjectName = _cursor.getString(_cursorIndexOfObjectName);
                        _item.setObjectName(_tmpObjectName);
                        final boolean _tmpParkingStatus;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfParkingStatus);
                        if (_tmp != 0) {
                            _tmpParkingStatus = true;
                        } else {
                            _tmpParkingStatus = false;
                        }
                        _item.setParkingStatus(_tmpParkingStatus);
                        final boolean _tmpViolateStatus;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfViolateStatus);
                        if (_tmp_1 != 0) {
                            _tmpViolateStatus = true;
                        } else {
                            _tmpViolateStatus = false;
                        }
                        _item.setViolateStatus(_tmpViolateStatus);
                        final double _tmpLat;
                        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                        _item.setLat(_tmpLat);
                        final double _tmpLon;
                        _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                        _item.setLon(_tmpLon);
                        final String _tmpImeiNo;
                        _tmpImeiNo = _cursor.getString(_cursorIndexOfImeiNo);
                        _item.setImeiNo(_tmpImeiNo);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public int deleteAll() {
        __db.assertNotMainThread();
        // The statement goes back to the pool in the finally block, so a later call can reuse it
        // even after a failure.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        __db.beginTransaction();
        try {
            // Returns how many rows were removed, 0 for an empty table.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }
}
