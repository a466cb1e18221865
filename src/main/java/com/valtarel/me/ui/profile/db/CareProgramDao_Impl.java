/*
 * Carries out each CareProgramDao call against the Room database. Writes use insertion, deletion
 * and shared-statement objects built once in the constructor, and each runs in its own transaction
 * through CoroutinesRoom.execute, so callers suspend instead of blocking. Reads either run a
 * one-shot query whose statement is released after the cursor closes or, for the two program
 * lists, return a Flow that reruns the query whenever a listed table changes. The bind methods and
 * the cursor readers mirror each other column by column, so changing how a column is encoded means
 * changing both.
 */
package com.valtarel.me.ui.profile.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valtarel.me.activation.goals.HealthGoalsEnum;
import com.valtarel.me.database.Converters;
import com.valtarel.me.main.careprogramrequest.data.CareProgramObject;
import com.valtarel.me.main.careprogramrequest.data.CareProgramRequest;
import com.valtarel.me.main.careprogramrequest.data.CareProgramRequestStatus;
import com.valtarel.me.main.careprogramrequest.data.CareProgramSubscription;
import com.valtarel.me.mrc.careprograms.data.HealthTopic;
import com.valtarel.me.ui.profile.model.CareProgram;
import com.valtarel.me.ui.profile.model.CareProgramEnrollmentStatus;
import com.valtarel.me.ui.profile.model.CareProgramType;
import com.valtarel.me.ui.profile.model.EnrolledCareProgramId;
import com.valtarel.me.ui.profile.model.TrackerBiometricType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room's implementation of CareProgramDao over the four tables of CareProgramDatabase. Enum columns
 * hold the constant names; lists and nested objects go through Converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CareProgramDao_Impl implements CareProgramDao {
  // The one database handle shared by every adapter, statement and query below.
  private final RoomDatabase __db;

  // Each adapter is built once here and reused by every call of its DAO method.
  private final EntityInsertionAdapter<CareProgram> __insertionAdapterOfCareProgram;

  private final EntityInsertionAdapter<EnrolledCareProgramId> __insertionAdapterOfEnrolledCareProgramId;

  private final EntityInsertionAdapter<HealthTopic> __insertionAdapterOfHealthTopic;

  private final EntityInsertionAdapter<CareProgramRequest> __insertionAdapterOfCareProgramRequest;

  private final EntityDeletionOrUpdateAdapter<CareProgram> __deletionAdapterOfCareProgram;

  // A SharedSQLiteStatement lends out one compiled statement through acquire and takes it back
  // through release, so every use below releases it in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCarePrograms;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSpecificCareProgram;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEnrolledCareProgramIds;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCareProgramRequestsFromDB;

  public CareProgramDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCareProgram = new EntityInsertionAdapter<CareProgram>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif lets a careProgramId of 0 take a generated key.
        return "INSERT OR REPLACE INTO `db_care_programs` (`careProgramId`,`programName`,`programDescription`,`duration`,`healthTopic`,`healthVisualization`,`careProgramType`,`status`,`healthGoals`,`biometricType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CareProgram entity) {
        statement.bindLong(1, entity.getCareProgramId());
        statement.bindString(2, entity.getProgramName());
        bindNullableString(statement, 3, entity.getProgramDescription());
        // A null duration is stored as SQL NULL, which readCarePrograms turns back into null
        // instead of 0.
        if (entity.getDuration() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getDuration());
        }
        bindNullableString(statement, 5, Converters.INSTANCE.fromList(entity.getHealthTopic()));
        // true is stored as 1, false as 0 and null as NULL; readCarePrograms reads any non-zero
        // value as true, so a stored 2 would come back as true.
        final Integer _tmp = entity.getHealthVisualization() == null ? null : (entity.getHealthVisualization() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
        // Enums are written by name(), and reading uses valueOf, so renaming an enum constant
        // makes rows written under the old name fail to read.
        bindNullableString(statement, 7, entity.getCareProgramType() == null ? null : entity.getCareProgramType().name());
        bindNullableString(statement, 8, entity.getStatus() == null ? null : entity.getStatus().name());
        bindNullableString(statement, 9, Converters.fromHealthGoalsEnumList(entity.getHealthGoals()));
        bindNullableString(statement, 10, entity.getBiometricType() == null ? null : entity.getBiometricType().name());
      }
    };
    this.__insertionAdapterOfEnrolledCareProgramId = new EntityInsertionAdapter<EnrolledCareProgramId>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With a single-column table, REPLACE on an existing id rewrites the same row, so saving
        // the same ids repeatedly never grows the table.
        return "INSERT OR REPLACE INTO `db_enrolled_care_programs_ids` (`careProgramId`) VALUES (nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EnrolledCareProgramId entity) {
        statement.bindLong(1, entity.getCareProgramId());
      }
    };
    this.__insertionAdapterOfHealthTopic = new EntityInsertionAdapter<HealthTopic>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `db_health_topics` (`healthTopicId`,`identifier`,`name`,`priority`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HealthTopic entity) {
        statement.bindLong(1, entity.getHealthTopicId());
        statement.bindString(2, entity.getIdentifier());
        statement.bindLong(3, entity.getName());
        statement.bindLong(4, entity.getPriority());
      }
    };
    this.__insertionAdapterOfCareProgramRequest = new EntityInsertionAdapter<CareProgramRequest>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // No nullif here: the request id is text and is used as given, so saving a request with an
        // id that is already stored overwrites that row.
        return "INSERT OR REPLACE INTO `db_care_program_requests` (`id`,`careProgramId`,`requestedBy`,`requestedOn`,`status`,`approvedBy`,`approvedOn`,`careProgramSubscription`,`deniedBy`,`denialReason`,`deniedOn`,`careProgram`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CareProgramRequest entity) {
        // id, careProgramId, requestedBy and requestedOn are bound without a null check; the
        // remaining columns may be NULL.
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getCareProgramId());
        statement.bindLong(3, entity.getRequestedBy());
        statement.bindString(4, entity.getRequestedOn());
        bindNullableString(statement, 5, entity.getStatus() == null ? null : entity.getStatus().name());
        bindNullableLong(statement, 6, entity.getApprovedBy());
        bindNullableString(statement, 7, entity.getApprovedOn());
        bindNullableString(statement, 8, Converters.INSTANCE.fromCareProgramSubscription(entity.getCareProgramSubscription()));
        bindNullableLong(statement, 9, entity.getDeniedBy());
        bindNullableString(statement, 10, entity.getDenialReason());
        bindNullableString(statement, 11, entity.getDeniedOn());
        // The nested program is checked for null before conversion and stored as SQL NULL;
        // getCareProgramRequestsFromDB performs the same check before converting it back.
        bindNullableString(statement, 12, entity.getCareProgram() == null ? null : Converters.INSTANCE.fromCareProgramObject(entity.getCareProgram()));
      }
    };
    this.__deletionAdapterOfCareProgram = new EntityDeletionOrUpdateAdapter<CareProgram>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id of each passed program is used; its other fields are ignored, and a program
        // whose id has no row deletes nothing.
        return "DELETE FROM `db_care_programs` WHERE `careProgramId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CareProgram entity) {
        statement.bindLong(1, entity.getCareProgramId());
      }
    };
    this.__preparedStmtOfDeleteAllCarePrograms = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM db_care_programs";
      }
    };
    this.__preparedStmtOfUpdateSpecificCareProgram = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Status is the first parameter and the id the second; updateSpecificCareProgram binds
        // them in that order.
        return "UPDATE db_care_programs SET status = ? WHERE careProgramId = ?";
      }
    };
    this.__preparedStmtOfDeleteAllEnrolledCareProgramIds = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM db_enrolled_care_programs_ids";
      }
    };
    this.__preparedStmtOfDeleteAllCareProgramRequestsFromDB = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM db_care_program_requests";
      }
    };
  }

  // Writes SQL NULL for a null value, so a column can be nullable without a separate branch at
  // each call site.
  private static void bindNullableString(final SupportSQLiteStatement statement, final int index,
      final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  private static void bindNullableLong(final SupportSQLiteStatement statement, final int index,
      final Long value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindLong(index, value);
    }
  }

  private static String readNullableString(final Cursor cursor, final int index) {
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  // A NULL column would otherwise read as 0 through getLong, so this check is what keeps a missing
  // approver or denier null.
  private static Long readNullableLong(final Cursor cursor, final int index) {
    return cursor.isNull(index) ? null : cursor.getLong(index);
  }

  /** Inserts run in one transaction; a failing row rolls back the whole call. */
  private <T> Object insertInTransaction(final EntityInsertionAdapter<T> adapter,
      final Iterable<? extends T> entities, final Continuation<? super Unit> continuation) {
    // Room runs the callable off the caller's thread and suspends until it returns; the explicit
    // begin and end below still make the whole batch one transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          adapter.insert(entities);
          // An exception from insert skips this line, so the endTransaction in finally rolls back
          // every row of the batch that was already written.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs one of the parameterless DELETE statements inside its own transaction.
  private Object executeStatement(final SharedSQLiteStatement preparedStatement,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and released in the outer
        // finally, so it is handed back even when beginning or running the transaction throws.
        final SupportSQLiteStatement _stmt = preparedStatement.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          preparedStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object saveCareProgramsToDB(final List<CareProgram> carePrograms,
      final Continuation<? super Unit> continuation) {
    return insertInTransaction(__insertionAdapterOfCareProgram, carePrograms, continuation);
  }

  @Override
  public Object saveEnrolledCareProgramIdsToDB(final List<EnrolledCareProgramId> enrolledCareProgramIds,
      final Continuation<? super Unit> continuation) {
    return insertInTransaction(__insertionAdapterOfEnrolledCareProgramId, enrolledCareProgramIds, continuation);
  }

  @Override
  public Object saveHealthTopicsToDB(final List<HealthTopic> healthTopics,
      final Continuation<? super Unit> continuation) {
    return insertInTransaction(__insertionAdapterOfHealthTopic, healthTopics, continuation);
  }

  @Override
  public Object saveCareProgramsRequestsToDB(final List<CareProgramRequest> careProgramRequests,
      final Continuation<? super Unit> continuation) {
    return insertInTransaction(__insertionAdapterOfCareProgramRequest, careProgramRequests, continuation);
  }

  @Override
  public Object insertCareProgramRequest(final CareProgramRequest careProgramRequest,
      final Continuation<? super Unit> continuation) {
    // A single request goes through the batch path as a one-element list, so it gets the same
    // transaction and REPLACE behaviour.
    return insertInTransaction(__insertionAdapterOfCareProgramRequest,
        Collections.singletonList(careProgramRequest), continuation);
  }

  @Override
  public Object deleteCarePrograms(final List<CareProgram> carePrograms,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Every program in the list is deleted within this one transaction, so either all the
          // deletions are kept or none are.
          __deletionAdapterOfCareProgram.handleMultiple(carePrograms);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllCarePrograms(final Continuation<? super Unit> continuation) {
    return executeStatement(__preparedStmtOfDeleteAllCarePrograms, continuation);
  }

  @Override
  public Object deleteAllEnrolledCareProgramIds(final Continuation<? super Unit> continuation) {
    return executeStatement(__preparedStmtOfDeleteAllEnrolledCareProgramIds, continuation);
  }

  @Override
  public Object deleteAllCareProgramRequestsFromDB(final Continuation<? super Unit> continuation) {
    return executeStatement(__preparedStmtOfDeleteAllCareProgramRequestsFromDB, continuation);
  }

  @Override
  public Object updateSpecificCareProgram(final long careProgramId,
      final CareProgramEnrollmentStatus status, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSpecificCareProgram.acquire();
        // The status is written by name, the same encoding saveCareProgramsToDB uses, so
        // readCarePrograms can decode it with valueOf.
        _stmt.bindString(1, status.name());
        _stmt.bindLong(2, careProgramId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateSpecificCareProgram.release(_stmt);
        }
      }
    }, continuation);
  }

  /** Reads every row of a db_care_programs query; columns are looked up by name. */
  private static List<CareProgram> readCarePrograms(final Cursor _cursor) {
    // Each column is looked up by name once before the loop, so the column order of SELECT * does
    // not matter, but a missing column throws before any row is read.
    final int _cursorIndexOfCareProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "careProgramId");
    final int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "programName");
    final int _cursorIndexOfProgramDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "programDescription");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
    final int _cursorIndexOfHealthTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "healthTopic");
    final int _cursorIndexOfHealthVisualization = CursorUtil.getColumnIndexOrThrow(_cursor, "healthVisualization");
    final int _cursorIndexOfCareProgramType = CursorUtil.getColumnIndexOrThrow(_cursor, "careProgramType");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final int _cursorIndexOfHealthGoals = CursorUtil.getColumnIndexOrThrow(_cursor, "healthGoals");
    final int _cursorIndexOfBiometricType = CursorUtil.getColumnIndexOrThrow(_cursor, "biometricType");
    // The list is sized from the row count up front; an empty table yields an empty list rather
    // than null.
    final List<CareProgram> _result = new ArrayList<CareProgram>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final long _tmpCareProgramId = _cursor.getLong(_cursorIndexOfCareProgramId);
      final String _tmpProgramName = _cursor.getString(_cursorIndexOfProgramName);
      final String _tmpProgramDescription = readNullableString(_cursor, _cursorIndexOfProgramDescription);
      // Duration is written with bindLong but read back with getInt, so the value is taken as an
      // Int.
      final Integer _tmpDuration = _cursor.isNull(_cursorIndexOfDuration) ? null : _cursor.getInt(_cursorIndexOfDuration);
      // The raw text, NULL included, is handed to Converters.fromString, which decides what list a
      // stored value or a missing value becomes.
      final List<String> _tmpHealthTopic = Converters.INSTANCE.fromString(readNullableString(_cursor, _cursorIndexOfHealthTopic));
      final Boolean _tmpHealthVisualization = _cursor.isNull(_cursorIndexOfHealthVisualization)
          ? null : _cursor.getInt(_cursorIndexOfHealthVisualization) != 0;
      final String _tmpType = readNullableString(_cursor, _cursorIndexOfCareProgramType);
      // valueOf throws for stored text that names no CareProgramType constant, which ends the
      // whole read rather than skipping the row.
      final CareProgramType _tmpCareProgramType = _tmpType == null ? null : CareProgramType.valueOf(_tmpType);
      final String _tmpStatusName = readNullableString(_cursor, _cursorIndexOfStatus);
      final CareProgramEnrollmentStatus _tmpStatus = _tmpStatusName == null ? null : CareProgramEnrollmentStatus.valueOf(_tmpStatusName);
      final List<HealthGoalsEnum> _tmpHealthGoals = Converters.toHealthGoalsEnumList(readNullableString(_cursor, _cursorIndexOfHealthGoals));
      final String _tmpBiometric = readNullableString(_cursor, _cursorIndexOfBiometricType);
      final TrackerBiometricType _tmpBiometricType = _tmpBiometric == null ? null : TrackerBiometricType.valueOf(_tmpBiometric);
      _result.add(new CareProgram(_tmpCareProgramId, _tmpProgramName, _tmpProgramDescription, _tmpDuration,
          _tmpHealthTopic, _tmpHealthVisualization, _tmpCareProgramType, _tmpStatus, _tmpHealthGoals,
          _tmpBiometricType));
    }
    return _result;
  }

  // The query statement is built once per flow and reused each time the query reruns; the table
  // names passed in decide which writes make the flow emit a new list.
  private Flow<List<CareProgram>> careProgramsFlow(final String _sql, final String[] tables) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, tables, new Callable<List<CareProgram>>() {
      @Override
      @NonNull
      public List<CareProgram> call() throws Exception {
        // Every emission reruns the full query and maps every row again; the cursor is closed in
        // finally even when the mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readCarePrograms(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is tied to the callable's lifetime rather than to one run, since the flow
        // may rerun the query at any time.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<CareProgram>> getCareProgramsFromDB() {
    return careProgramsFlow("SELECT * FROM db_care_programs", new String[]{"db_care_programs"});
  }

  @Override
  public Flow<List<CareProgram>> getEnrolledCareProgramIdsFromDB() {
    // Both tables are watched, so saving or clearing enrolled ids makes the flow emit a new list,
    // not only changes to the programs themselves.
    return careProgramsFlow(
        "SELECT * FROM db_care_programs WHERE careProgramId IN (SELECT careProgramId FROM db_enrolled_care_programs_ids)",
        new String[]{"db_care_programs", "db_enrolled_care_programs_ids"});
  }

  @Override
  public Object getExistingCareProgramIds(final List<Long> careProgramIds,
      final Continuation<? super List<Long>> continuation) {
    // The IN list gets exactly one placeholder per id: for ids 4, 9 and 12 the SQL ends in IN
    // (?,?,?), with those values bound at positions 1, 2 and 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT careProgramId FROM db_care_programs WHERE careProgramId IN (");
    final int _inputSize = careProgramIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (Long _item : careProgramIds) {
      // A null id is bound as NULL, which IN never matches, so it adds nothing to the result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is needed for a single read; the cancellation signal lets a
    // cancelled coroutine stop the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Only one column is selected, so every id is at index 0.
            _result.add(_cursor.getLong(0));
          }
          return _result;
        } finally {
          _cursor.close();
          // This statement belongs to one call, so it is released as soon as the cursor closes,
          // unlike the statements kept by the flows.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getCareProgramRequestsFromDB(
      final Continuation<? super List<CareProgramRequest>> continuation) {
    // All request rows are read on each call; this query has no flow, so later changes are only
    // seen by calling again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM db_care_program_requests", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CareProgramRequest>>() {
      @Override
      @NonNull
      public List<CareProgramRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCareProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "careProgramId");
          final int _cursorIndexOfRequestedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedBy");
          final int _cursorIndexOfRequestedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedOn");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfApprovedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "approvedBy");
          final int _cursorIndexOfApprovedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "approvedOn");
          final int _cursorIndexOfCareProgramSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "careProgramSubscription");
          final int _cursorIndexOfDeniedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deniedBy");
          final int _cursorIndexOfDenialReason = CursorUtil.getColumnIndexOrThrow(_cursor, "denialReason");
          final int _cursorIndexOfDeniedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "deniedOn");
          final int _cursorIndexOfCareProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "careProgram");
          final List<CareProgramRequest> _result = new ArrayList<CareProgramRequest>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpStatusName = readNullableString(_cursor, _cursorIndexOfStatus);
            // A status name with no matching CareProgramRequestStatus constant throws, ending the
            // read for all rows.
            final CareProgramRequestStatus _tmpStatus = _tmpStatusName == null ? null : CareProgramRequestStatus.valueOf(_tmpStatusName);
            final CareProgramSubscription _tmpSubscription = Converters.INSTANCE.toCareProgramSubscription(
                readNullableString(_cursor, _cursorIndexOfCareProgramSubscription));
            final String _tmpCareProgramJson = readNullableString(_cursor, _cursorIndexOfCareProgram);
            // A NULL program column stays null and is never passed to the converter, matching how
            // the insertion adapter stores a missing program.
            final CareProgramObject _tmpCareProgram = _tmpCareProgramJson == null ? null : Converters.INSTANCE.toCareProgramObject(_tmpCareProgramJson);
            _result.add(new CareProgramRequest(
                _cursor.getString(_cursorIndexOfId),
                _cursor.getLong(_cursorIndexOfCareProgramId),
                _cursor.getLong(_cursorIndexOfRequestedBy),
                _cursor.getString(_cursorIndexOfRequestedOn),
                _tmpStatus,
                readNullableLong(_cursor, _cursorIndexOfApprovedBy),
                readNullableString(_cursor, _cursorIndexOfApprovedOn),
                _tmpSubscription,
                readNullableLong(_cursor, _cursorIndexOfDeniedBy),
                readNullableString(_cursor, _cursorIndexOfDenialReason),
                readNullableString(_cursor, _cursorIndexOfDeniedOn),
                _tmpCareProgram));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /** Converters is a Kotlin object reached through INSTANCE, so no converter is handed in. */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
