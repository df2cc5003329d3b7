/*
 * Records changes to a fixed set of tables as a history header plus per-field value records. log
 * picks insert, delete or update from which of the before row (read) and after row (write) are
 * present. Each kind saves one header, then saves its field deltas, linked by the header's id,
 * only if that kind's setting is on. The three settings are read once and cached in static fields,
 * and each setter writes the stored setting and the cache together.
 */
package obviza.history;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.dict.HistoryDao;
import obviza.dict.HistoryValueDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.HistoryEntry;
import obviza.dictionary.HistoryValue;
import obviza.dictionary.TableDispatch;

public class HistoryLogger
{

	/**
	 * Names must match exactly, case included; log returns at once for any other table.
	 */
	private static List loggedTables =
		Arrays.asList( new String[] {
				"artikel", "ausgabe", "dokument", "kunde", "rechnung",
				"bibl_item", "zeit_konto", "zeit_buchung", "zeit_benutzer_fs", "urlaub_antrag",
				"urlaub_kontingent", "spesen_abr", "spesen_kstelle", "benutzer",
				"aufgabe",
				"wiederv",
				"test_dict_set", "test_dict_aufgabe", "test_strategie", "test_test",
			} );

	/**
	 * A null means not read yet. The getter fills it on first use, and after that only the
	 * matching setter changes it.
	 */
	private static Boolean insertEnabled = null;
	private static Boolean updateEnabled = null;
	private static Boolean deleteEnabled = null;

	public static void log( String table, DataRow read, DataRow write ) throws AppException {

		if ( !loggedTables.contains( table ) ) {
			return;
		}

		// Both rows null fits none of the three kinds and goes to exitWithError.
		if ( read == null && write != null ) {
			logInsert( table, write );

		}
		else
		if ( read != null && write == null ) {
			logDelete( table, read );

		}
		else
		if ( read != null && write != null ) {
			logUpdate( table, read, write );

		}
		else {
			AppState.getInstance().exitWithError( "HistLogik.log" );
		}
	}

	private static void logInsert( String table, DataRow write ) throws AppException {


		HistoryEntry entry = buildEntry( table, write );

		// 1 = insert
		entry.setTyp( 1 );
		entry.setTypBez( Messages.get( "erstellt" ) );

		// The header is saved before the setting check, so every logged insert leaves an entry
		// even with value logging off.
		int histId = HistoryDao.save( entry );

		if ( !isInsertEnabled() ) {
			return;
		}

		List deltas = TableDispatch.diff( table, null, write );

		Iterator it = deltas.iterator();
		while ( it.hasNext() ) {
			HistoryValue delta = (HistoryValue)it.next();

			delta.setHistId( histId );

			HistoryValueDao.save( delta );

		}
	}

	private static void logDelete( String table, DataRow read ) throws AppException {

		HistoryEntry entry = buildEntry( table, read );

		// Deletions take the current time instead of the row's update time.
		entry.setCreatedAt( new Timestamp( System.currentTimeMillis() ) );
		// 2 = delete
		entry.setTyp( 2 );
		entry.setTypBez( Messages.get( "geloescht" ) );

		// As with inserts, the header is written whether or not delete values are logged.
		// Validation and the diff run only when they are.
		int histId = HistoryDao.save( entry );

		if ( !isDeleteEnabled() ) {
			return;
		}

		TableDispatcher.validateRow( table, read );

		List deltas = TableDispatch.diff( table, read, null );

		Iterator it = deltas.iterator();
		while ( it.hasNext() ) {
			HistoryValue delta = (HistoryValue)it.next();

			delta.setHistId( histId );

			HistoryValueDao.save( delta );

		}

	}

	private static void logUpdate( String table, DataRow read, DataRow write ) throws AppException {

		// The diff comes first here, so an update that changes no field writes nothing, not even a
		// header.
		List deltas = TableDispatch.diff( table, read, write );

		if ( deltas.isEmpty() ) {
			return;
		}

		// The header is built from the after row, so its time and key reflect the new values.
		HistoryEntry entry = buildEntry( table, write );

		// 3 = update
		entry.setTyp( 3 );
		entry.setTypBez( Messages.get( "geaendert" ) );

		int histId = HistoryDao.save( entry );

		if ( !isUpdateEnabled() ) {
			return;
		}

		Iterator it = deltas.iterator();
		while ( it.hasNext() ) {
			HistoryValue delta = (HistoryValue)it.next();

			delta.setHistId( histId );

			HistoryValueDao.save( delta );

		}

	}

	/**
	 * Fills a header from the given row, which is the before row for deletes. It takes the time
	 * from the table's update field, the display name from TableNames, the row index as object id
	 * and the table key as object number. The current user's id and name are added too.
	 */
	private static HistoryEntry buildEntry( String table, DataRow write ) {

		HistoryEntry entry = new HistoryEntry();

		entry.setCreatedAt( TableDispatch.getUpdatedAt( table, write ) );

		entry.setTableLabel( TableNames.toTableName( table ) );
		entry.setObjId( write.getIndex() );
		entry.setObjNr( TableDispatch.getKey( table, write ) );

		entry.setBenId( AppState.getInstance().getProfile().getBenId() );
		entry.setBenBez( AppState.getInstance().getProfile().getBenBez() );

		return entry;

	}

	public static boolean isInsertEnabled()
		throws AppException
	{

		if ( insertEnabled == null ) {

			// A missing setting counts as 0, so insert values are off by default. Only a stored 1
			// turns them on.
			Integer i = AppState.getInstance().getSettingInt( "hist.insert" );
			if ( i == null ) {
				i = 0;
			}

			if ( i.intValue() == 1 ) {
				insertEnabled = true;

			}
			else {
				insertEnabled = false;

			}

		}

		return insertEnabled.booleanValue();
	}

	public static boolean isUpdateEnabled()
		throws AppException
	{

		if ( updateEnabled == null ) {

			// Unlike inserts and deletes, update values default to on: a missing setting counts as
			// 1.
			Integer i = AppState.getInstance().getSettingInt( "hist.update" );
			if ( i == null ) {
				i = 1;
			}

			if ( i.intValue() == 1 ) {
				updateEnabled = true;

			}
			else {
				updateEnabled = false;

			}

		}

		return updateEnabled.booleanValue();
	}

	public static boolean isDeleteEnabled()
		throws AppException
	{

		if ( deleteEnabled == null ) {

			// A missing setting counts as 0, so delete values are off by default.
			Integer i = AppState.getInstance().getSettingInt( "hist.delete" );
			if ( i == null ) {
				i = 0;
			}

			if ( i.intValue() == 1 ) {
				deleteEnabled = true;

			}
			else {
				deleteEnabled = false;

			}

		}

		return deleteEnabled.booleanValue();
	}


	/**
	 * The setting is written first. If that throws, the cached flag keeps its old value.
	 */
	public static void setInsertEnabled( boolean enable ) throws AppException {

		AppState.getInstance().setSetting( "hist.insert", enable ? 1 : 0 );
		insertEnabled = enable;

	}

	public static void setUpdateEnabled( boolean enable ) throws AppException {

		AppState.getInstance().setSetting( "hist.update", enable ? 1 : 0 );
		updateEnabled = enable;

	}

	public static void setDeleteEnabled( boolean enable ) throws AppException {

		AppState.getInstance().setSetting( "hist.delete", enable ? 1 : 0 );
		deleteEnabled = enable;

	}

}
