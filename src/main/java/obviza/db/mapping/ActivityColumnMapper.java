/*
 * Converts between ActivityRecord fields and column keys in both directions: the two formatValue
 * overloads render one field of a record as text, and the static readColumn copies one column of
 * the current ResultSet row into a record. Each method tests the key against string literals and
 * returns at the first match.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.ValueFormatter;
import obviza.dictionary.ActivityRecord;
import obviza.app.core.table.ColumnSpec;

public class ActivityColumnMapper implements ValueFormatter {
	
	/**
	 * Error reporter for unknown keys in both formatValue overloads; the static readColumn cannot
	 * reach it and calls AppState.exitOnError instead.
	 */
	private AppState log;
	
	public ActivityColumnMapper(AppState logObj) {
		super();
		this.log = logObj;
	}	
	
	@Override
	public String formatValue(Object dataObj, ColumnSpec dataCol) {
		
		if ( dataCol.getKey().equals( "id")) {
			return "" + ((ActivityRecord) dataObj).getId(); }
		
		// -1 / -2: creation timestamp as date / as time
		if ( dataCol.getKey().equals( "-1")) {
			Date datumWert = ((ActivityRecord) dataObj).getCreated();
			return DateUtils.formatDatePattern( log, datumWert); }
		
		if ( dataCol.getKey().equals( "-2")) {
			return DateFormats.formatTime(((ActivityRecord) dataObj).getCreated()); }
		
		if ( dataCol.getKey().equals( "benid")) {
			return "" + ((ActivityRecord) dataObj).getUserId(); }
		
		if ( dataCol.getKey().equals( "aktivitaet")) {
			return "" + ((ActivityRecord) dataObj).getActivity(); }
		
		// Reached only for a key with no branch; if exitWithError returns, the caller gets an
		// empty string.
		log.exitWithError( "Implementierung fehlt! Spalte: " + dataCol.getKey());
		
		return "";
	}
	
	@Override
	public String formatValue(Object dataObj, String colAlias) {	
		
		if (colAlias.equals( "id")) {
			return "" + ((ActivityRecord) dataObj).getId(); }
		
		// Here -1 and -2 both yield the creation Date's own toString text, or the text null when
		// it is unset, so the two keys give identical strings.
		if (colAlias.equals( "-1")) {
			return "" + ((ActivityRecord) dataObj).getCreated(); }

		
		if (colAlias.equals( "-2")) {
			return "" + ((ActivityRecord) dataObj).getCreated(); }
		
		if (colAlias.equals( "benid")) {
			return "" + ((ActivityRecord) dataObj).getUserId(); }
		
		if (colAlias.equals( "aktivitaet")) {
			return "" + ((ActivityRecord) dataObj).getActivity(); }
		
		
		log.exitWithError( "Implementierung fehlt! spaltenBez: " + colAlias );
		
		return "";
	}
	
	public static void readColumn(ActivityRecord dbRec, String colBez, ResultSet rsReader) throws SQLException {
		
		if( colBez.equals("objid")) {
			dbRec.setId( rsReader.getInt("objid")); return;
		}
		
		// The key -6 is an alias; either way the value is read from the createdt column label, so
		// that column must be present in the row.
		if( colBez.equals("-6") || colBez.equals("createdt")) {
			dbRec.setCreated( rsReader.getTimestamp("createdt")); return;
		}
		
		if( colBez.equals("benid")) {
			dbRec.setUserId( rsReader.getInt("benid")); return;
		}
		
		if( colBez.equals("aktivitaet")) {
			dbRec.setActivity( rsReader.getInt("aktivitaet")); return;
		}
		
		AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + colBez);
	}

	
}
