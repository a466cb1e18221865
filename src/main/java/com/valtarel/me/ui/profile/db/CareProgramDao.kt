/*
 * Declares the Room queries for the care program tables: programs read as flows that emit again
 * when their tables change, and enrolled ids, health topics and program requests saved, read and
 * cleared with suspend calls. The REPLACE inserts overwrite any row that has the same primary key.
 */
package com.valtarel.me.ui.profile.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valtarel.me.main.careprogramrequest.data.CareProgramRequest
import com.valtarel.me.mrc.careprograms.data.HealthTopic
import com.valtarel.me.ui.profile.model.CareProgram
import com.valtarel.me.ui.profile.model.CareProgramEnrollmentStatus
import com.valtarel.me.ui.profile.model.EnrolledCareProgramId
import kotlinx.coroutines.flow.Flow

@Dao
interface CareProgramDao {

    @Query("SELECT * FROM db_care_programs")
    fun getCareProgramsFromDB(): Flow<List<CareProgram>>

    /** The stored programs whose ids are in the enrolled-id table. */
    @Query("SELECT * FROM db_care_programs WHERE careProgramId IN (SELECT careProgramId FROM db_enrolled_care_programs_ids)")
    fun getEnrolledCareProgramIdsFromDB(): Flow<List<CareProgram>>

    /**
     * Saving a program whose id already has a row replaces that whole row, its status included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveCareProgramsToDB(carePrograms: List<CareProgram>)

    @Delete
    suspend fun deleteCarePrograms(carePrograms: List<CareProgram>)

    @Query("DELETE FROM db_care_programs")
    suspend fun deleteAllCarePrograms()

    /**
     * Returns only those given ids that have a stored row; an id listed twice still matches its
     * row once, and ids with no row are absent from the result.
     */
    @Query("SELECT careProgramId FROM db_care_programs WHERE careProgramId IN (:careProgramIds)")
    suspend fun getExistingCareProgramIds(careProgramIds: List<Long>): List<Long>

    /**
     * Changes only the status column; an id with no stored row leaves the table unchanged.
     */
    @Query("UPDATE db_care_programs SET status = :status WHERE careProgramId = :careProgramId")
    suspend fun updateSpecificCareProgram(careProgramId: Long, status: CareProgramEnrollmentStatus)

    /**
     * Saving an id that is already stored keeps a single row for it, because the id is the only
     * column.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveEnrolledCareProgramIdsToDB(enrolledCareProgramIds: List<EnrolledCareProgramId>)

    @Query("DELETE FROM db_enrolled_care_programs_ids")
    suspend fun deleteAllEnrolledCareProgramIds()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveHealthTopicsToDB(healthTopics: List<HealthTopic>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveCareProgramsRequestsToDB(careProgramRequests: List<CareProgramRequest>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCareProgramRequest(careProgramRequest: CareProgramRequest)

    @Query("SELECT * FROM db_care_program_requests")
    suspend fun getCareProgramRequestsFromDB(): List<CareProgramRequest>

    @Query("DELETE FROM db_care_program_requests")
    suspend fun deleteAllCareProgramRequestsFromDB()
}
