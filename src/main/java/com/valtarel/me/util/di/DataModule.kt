/*
 * Registers Koin bindings for the app's data layer: three Room databases encrypted through one
 * shared SQLCipher open-helper factory, their DAOs, app-wide and per-user shared preferences, and
 * a few data helpers. Each binding is built the first time it is requested, so the database key is
 * read only when an encrypted database is first needed. A flow extension sends SQLite exceptions
 * to the same data-clearing use case the factory calls when the key cannot be read.
 */
package com.valtarel.me.util.di

import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteException
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.valtarel.me.androidsdk.util.getPrivateKey
import com.valtarel.me.appLaunch.data.VersionToDashRemoteStore
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.BiometricsHistoryDownloader
import com.valtarel.me.biometric.dataviz.data.BiometricHistoryDao
import com.valtarel.me.biometric.device.data.BiometricDeviceDao
import com.valtarel.me.biometric.device.data.BiometricReadingDao
import com.valtarel.me.database.BIOMETRIC_MIGRATION_8_9
import com.valtarel.me.database.BiometricCacheDatabase
import com.valtarel.me.database.BiometricPersistentDatabase
import com.valtarel.me.database.CONTENT_MIGRATION_2_3
import com.valtarel.me.database.CacheDatabase
import com.valtarel.me.database.ClearAppDataUseCase
import com.valtarel.me.database.DbMigrations
import com.valtarel.me.mrc.contentLibrary.data.ContentDao
import com.valtarel.me.networking.AuthenticatedFileApi
import com.valtarel.me.networking.VersionToDashEndpoint
import com.valtarel.me.storage.StorageManager
import com.valtarel.me.ui.profile.db.CareProgramDao
import com.valtarel.me.ui.profile.db.CareProgramDatabase
import com.valtarel.me.user.ProgramUserLocalStore
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.DispatcherProvider
import com.valtarel.me.util.getUnEncryptedSharedPreferences
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.runBlocking
import net.sqlcipher.database.SupportFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import timber.log.Timber

val dataModule = module {
    // Each DAO comes from its database singleton, so every consumer shares one Room instance per
    // database file.
    single<BiometricDeviceDao> { get<BiometricPersistentDatabase>().biometricDeviceDao() }
    single<BiometricReadingDao> { get<BiometricPersistentDatabase>().biometricReadingDao() }
    single<BiometricHistoryDao> { get<BiometricCacheDatabase>().biometricHistoryDao() }
    single<ContentDao> { get<CacheDatabase>().contentDao() }

    single { ProgramUserLocalStore(get()) }

    // The named and unnamed bindings both pass the same file name to the helper, so either
    // qualifier reaches the same app-wide preferences file.
    single<SharedPreferences>(named("PER_APP_PREFERENCES")) {
        getUnEncryptedSharedPreferences("PerAppSharedPreferences")
    }

    single<SharedPreferences> { getUnEncryptedSharedPreferences("PerAppSharedPreferences") }

    // Exists only while a USER_SESSION_SCOPE scope is open; the file name gets the user's id as a
    // suffix, so id 42 gives "PerUserSharedPreferences_42".
    scope(named("USER_SESSION_SCOPE")) {
        scoped<SharedPreferences>(named("PER_USER_PREFERENCES")) {
            // A signed-in user is required here, because programUser is dereferenced with !! and
            // resolving it with no user throws NullPointerException.
            get<ProgramUserRepository>().programUser!!.let { programUser ->
                getUnEncryptedSharedPreferences("PerUserSharedPreferences_" + programUser.id)
            }
        }
    }

    // The three encrypted databases resolve this one factory, so they all open with the same
    // passphrase.
    single<SupportSQLiteOpenHelper.Factory> {
        // An unreadable key store clears all app data; the database then opens with an empty passphrase
        val passphrase: ByteArray = runBlocking(Dispatchers.IO) {
            try {
                getPrivateKey(get())
            } catch (exception: Exception) {
                // Any exception clears app data before falling back to the empty passphrase.
                Timber.e(exception, "Unable to read database key")
                get<ClearAppDataUseCase>().clearAppData()
                byteArrayOf()
            }
        }

        // The arguments are the passphrase, no hook, and clearPassphrase set to false, so the
        // array is not wiped after the first open and the shared factory can open the other
        // databases.
        SupportFactory(passphrase, null, false)
    }

    single {
        // Only the 2→3 migration is registered, and there is no destructive fallback, so Room
        // throws at open for any other version jump.
        Room.databaseBuilder(
            androidContext(),
            CacheDatabase::class.java,
            "WfSessionCache_encrypted.db"
        )
            .addMigrations(CONTENT_MIGRATION_2_3)
            .apply {
                openHelperFactory(get<SupportSQLiteOpenHelper.Factory>())
            }
            .build()
    }


    single {
        Room.databaseBuilder(
            androidContext(),
            BiometricCacheDatabase::class.java,
            "WfBiometricCache_encrypted.db"
        )
            .apply {
                openHelperFactory(get<SupportSQLiteOpenHelper.Factory>())
            }
            .build()
    }

    // Only the 8→9 migration is registered for this persistent store.
    single<BiometricPersistentDatabase> {
        Room.databaseBuilder(
            androidContext(),
            BiometricPersistentDatabase::class.java,
            "WfBiometricPersistent_encrypted.db"
        )
            .addMigrations(BIOMETRIC_MIGRATION_8_9)
            .apply {
                openHelperFactory(get<SupportSQLiteOpenHelper.Factory>())
            }
            .build()
    }

    single {
        StorageManager.getStorageManager(get<Context>())
    }

    single {
        VersionToDashRemoteStore(get<VersionToDashEndpoint>())
    }

    single {
        BiometricsHistoryDownloader(get<AuthenticatedFileApi>(), get<DispatcherProvider>())
    }

    // A factory binding, so every request gets a new DbMigrations instead of a shared one.
    factory {
        DbMigrations(androidContext())
    }

    // No SQLCipher factory is set, so this database uses Room's default helper, and a missing
    // migration path drops and rebuilds its tables.
    single<CareProgramDatabase> {
        Room.databaseBuilder(
            androidContext(), CareProgramDatabase::class.java, "db_care_programs"
        ).fallbackToDestructiveMigration().build()
    }

    single<CareProgramDao> {
        val careProgramDatabase: CareProgramDatabase = get()
        careProgramDatabase.dao
    }
}

/**
 * The catch operator logs the exception and ends the flow normally without rethrowing it. Only
 * SQLiteException and its subclasses also trigger clearAppData.
 */
fun <T> Flow<T>.catchWithSQLiteCheck(clearAppDataUseCase: ClearAppDataUseCase): Flow<T> =
    catch { exception ->
        Timber.w("Caught exception in flow: $exception")

        if (exception is SQLiteException) {
            Timber.e("Database corruption; clearing data & killing app")
            clearAppDataUseCase.clearAppData()
        }
    }
