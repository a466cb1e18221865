// Host stand-in for SQLCipher's SupportFactory (net.zetetic:android-database-sqlcipher): the real
// factory loads a native library built only for Android's ABIs, so on the JVM host the app's Room
// databases open through the framework's SQLite instead, without encryption. It is on the test
// classpath only, ahead of the library's own class; the app's build keeps SQLCipher.
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {

    private final SupportSQLiteOpenHelper.Factory framework = new FrameworkSQLiteOpenHelperFactory();

    public SupportFactory(byte[] passphrase) {
        this(passphrase, null, true);
    }

    public SupportFactory(byte[] passphrase, SQLiteDatabaseHook hook, boolean clearPassphrase) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return framework.create(configuration);
    }
}
