/*
 * Declares the operations on stored parking object rows: single-row insert and delete, bulk delete
 * and status update by id list, and observable queries for all rows or only violating ones.
 */
package com.taltator.flitrack.vts.roomdatabase.parkingdetail;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface ParkingObjectDao {

    long insert(ParkingObjectDetail parkingObject);

    int delete(ParkingObjectDetail parkingObject);

    LiveData<List<ParkingObjectDetail>> getAllObjects();

    LiveData<List<ParkingObjectDetail>> getViolatingObjects();

    int deleteAll();

    int deleteByIds(List<Integer> allIds);

    int updateViolateStatus(List<Integer> allIds, boolean status);

}
