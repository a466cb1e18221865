/*
 * Room database holding care programs, health topics, care program requests and enrolled program
 * ids, all reached through one DAO.
 */
package com.valtarel.me.ui.profile.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.valtarel.me.database.Converters
import com.valtarel.me.main.careprogramrequest.data.CareProgramRequest
import com.valtarel.me.mrc.careprograms.data.HealthTopic
import com.valtarel.me.ui.profile.model.CareProgram
import com.valtarel.me.ui.profile.model.EnrolledCareProgramId

/**
 * The version must rise whenever any of these entities changes shape, and with exportSchema off no
 * schema file is written.
 */
@Database(
    entities = [CareProgram::class, HealthTopic::class, CareProgramRequest::class, EnrolledCareProgramId::class],
    version = 18,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class CareProgramDatabase : RoomDatabase() {
    abstract val dao: CareProgramDao
}
