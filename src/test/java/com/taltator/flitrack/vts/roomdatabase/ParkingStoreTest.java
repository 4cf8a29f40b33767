/*
 * Checks ParkingObjectDao on a new Room database. The live lists of all rows and of violating rows
 * follow inserts, status updates and deletes; an insert with an existing id replaces the row; and
 * a write on the main thread is refused. openNewDatabase clears AppDatabase's cached instance by
 * reflection before each test. Writes go through write on a background thread, and awaitIds waits
 * until a list holds exactly the expected ids.
 */
package com.taltator.flitrack.vts.roomdatabase;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.lifecycle.LiveData;

import com.taltator.flitrack.vts.Screens;
import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDao;
import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDetail;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParkingStoreTest {

    private ParkingObjectDao dao;
    private LiveData<List<ParkingObjectDetail>> all;

    @Before
    public void openNewDatabase() throws Exception {
        // The database is a static that outlives a test's application: start from a new one.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null receiver is enough because the field is static; the next getDatabase call then
        // builds a database for this test's application.
        instance.set(null, null);
        dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).getParkingObjectDao();
        all = dao.getAllObjects();
        // LiveData only refreshes while it has an active observer, so an empty observeForever
        // keeps getValue current for awaitIds.
        all.observeForever(rows -> { });
    }

    private static ParkingObjectDetail parked(int id, String name, boolean violating) {
        ParkingObjectDetail object = new ParkingObjectDetail();
        object.setObjectId(id);
        object.setObjectName(name);
        object.setViolateStatus(violating);
        return object;
    }

    /** Writes run off the main thread, as the DAO requires. */
    private static <T> T write(Callable<T> call) throws Exception {
        // Blocking on get means the write has finished before the next step. Any exception it
        // threw comes back wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    private static void awaitIds(LiveData<List<ParkingObjectDetail>> rows, Integer... ids) throws InterruptedException {
        // Ids are compared as sets, so row order is ignored. A null value still counts as not
        // ready, and with no ids the wait is for an empty list.
        Screens.idleUntil(() -> rows.getValue() != null
                && rows.getValue().stream().map(ParkingObjectDetail::getObjectId).collect(Collectors.toSet()).equals(new HashSet<>(asList(ids))));
    }

    @Test
    public void writesShowInTheLiveListsOfAllAndOfViolatingRows() throws Exception {
        LiveData<List<ParkingObjectDetail>> violating = dao.getViolatingObjects();
        violating.observeForever(rows -> { });
        write(() -> dao.insert(parked(1, "Truck 1", false)));
        write(() -> dao.insert(parked(2, "Truck 2", true)));
        write(() -> dao.insert(parked(3, "Truck 3", false)));
        awaitIds(all, 1, 2, 3);
        awaitIds(violating, 2);

        // The result is the number of rows changed: ids 1 and 3 exist and 99 does not, hence 2.
        assertEquals(2, (int) write(() -> dao.updateViolateStatus(asList(1, 3, 99), true)));
        awaitIds(violating, 1, 2, 3);
        // Clearing row 2 leaves 1 and 3 in the violating list.
        assertEquals(1, (int) write(() -> dao.updateViolateStatus(asList(2), false)));
        awaitIds(violating, 1, 3);

        // The row passed carries only id 2, with a null name, and one row is still deleted, so the
        // match is on the id.
        assertEquals(1, (int) write(() -> dao.delete(parked(2, null, false))));
        awaitIds(all, 1, 3);
        // Of ids 3 and 42 only 3 exists, hence a count of 1.
        assertEquals(1, (int) write(() -> dao.deleteByIds(asList(3, 42))));
        awaitIds(all, 1);
        // Only row 1 is left, so deleteAll reports 1.
        assertEquals(1, (int) write(dao::deleteAll));
        awaitIds(all);
    }

    @Test
    public void insertingTheSameIdReplacesTheRow() throws Exception {
        write(() -> dao.insert(parked(5, "Old name", true)));
        write(() -> dao.insert(parked(5, "New name", false)));
        // One row named New name means the second insert replaced the first rather than adding a
        // row or being ignored.
        Screens.idleUntil(() -> all.getValue() != null && all.getValue().size() == 1 && "New name".equals(all.getValue().get(0).getObjectName()));
        assertFalse(all.getValue().get(0).getViolateStatus());
    }

    @Test(expected = IllegalStateException.class)
    public void writesRefuseTheMainThread() {
        // Called on the test's main thread without write. Room throws IllegalStateException for
        // database access on the main thread unless that is allowed.
        dao.insert(parked(1, "Truck 1", false));
    }
}
