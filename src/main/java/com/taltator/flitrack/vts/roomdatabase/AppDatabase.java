/*
 * Provides one shared Room database per process, stored under the name parking_mode_database,
 * through double-checked locking; callers obtain the parking object DAO from it.
 */
package com.taltator.flitrack.vts.roomdatabase;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract ParkingObjectDao getParkingObjectDao();

    private static volatile AppDatabase instance;

    public static AppDatabase getDatabase(final Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Uses the application context so the shared instance never keeps hold of the
                    // caller's shorter-lived context.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "parking_mode_database").build();
                }
            }
        }
        return instance;
    }
}
