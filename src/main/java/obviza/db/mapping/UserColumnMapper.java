/*
 * Maps UserRecord fields to and from column keys. formatValue with a ColumnSpec renders a field
 * for display, passing the created and updated timestamps through DateUtils and DateFormats;
 * formatValue with a plain key renders the same fields by string concatenation only; and the
 * static readColumn copies one column of the current ResultSet row into a record through its
 * setter. Each readColumn call sets at most one field, so filling a whole record takes one call
 * per column. Every method tests the key against literals in sequence, returns at the first match
 * and hands unmatched keys to an AppState error call.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.ValueFormatter;
import obviza.dictionary.UserRecord;
import obviza.app.core.table.ColumnSpec;

public class UserColumnMapper implements ValueFormatter  {
	
	/**
	 * Error reporter for unmatched keys in the two instance methods; readColumn is static and
	 * reports through AppState.exitOnError instead.
	 */
	private AppState log;
	
	public UserColumnMapper(AppState logObj) {
		super();
		this.log = logObj;
	}	
	
	@Override
	public String formatValue(Object dataObj, ColumnSpec dataCol) {
		
		// dataObj must be a UserRecord in every branch, otherwise the cast throws
		// ClassCastException before any key is handled.
		if ( dataCol.getKey().equals( "id")) {
			return "" + ((UserRecord) dataObj).getId(); }
		
		// -1 / -2: creation timestamp as date / as time
		if ( dataCol.getKey().equals( "-1")) {
			Date datumWert = ((UserRecord) dataObj).getCreated();
			return DateUtils.formatDatePattern( log, datumWert); }
		
		if ( dataCol.getKey().equals( "-2")) {
			return DateFormats.formatTime(((UserRecord) dataObj).getCreated()); }
		
		// -3 / -4: update timestamp as date / as time
		if ( dataCol.getKey().equals( "-3")) {
			Date datumWert = ((UserRecord) dataObj).getUpdated();
			return DateUtils.formatDatePattern( log, datumWert); }
					
		if ( dataCol.getKey().equals( "-4")) {
			return DateFormats.formatTime(((UserRecord) dataObj).getUpdated()); }
		
		// -5 is the object number; this overload accepts only the numeric key, whereas the
		// plain-key overload and readColumn also accept objnummer.
		if ( dataCol.getKey().equals( "-5")) {
			return "" + ((UserRecord) dataObj).getObjectNumber(); }
		

		// From here on each field is rendered by "" + value: a number such as 42 becomes "42", a
		// boolean becomes "true" or "false", and a null reference becomes the text "null" rather
		// than an empty string.
		if ( dataCol.getKey().equals( "vertragid")) {
			return "" + ((UserRecord) dataObj).getContractId(); }
		
		if ( dataCol.getKey().equals( "loginname")) {
			return "" + ((UserRecord) dataObj).getLoginName(); }
		
		if ( dataCol.getKey().equals( "loginpasw")) {
			return "" + ((UserRecord) dataObj).getLoginPassword(); }
		
		if ( dataCol.getKey().equals( "aktiv")) {
			return "" + ((UserRecord) dataObj).isActive(); }
		
		if ( dataCol.getKey().equals( "anzeigename")) {
			return "" + ((UserRecord) dataObj).getDisplayName(); }
		
		if ( dataCol.getKey().equals( "admin")) {
			return "" + ((UserRecord) dataObj).isAdmin(); }
			
		
		if ( dataCol.getKey().equals( "anrede")) {
			return "" + ((UserRecord) dataObj).getSalutation(); }
		
		if ( dataCol.getKey().equals( "name1")) {
			return "" + ((UserRecord) dataObj).getName1(); }
		
		if ( dataCol.getKey().equals( "name2")) {
			return "" + ((UserRecord) dataObj).getName2(); }
		
		if ( dataCol.getKey().equals( "name3")) {
			return "" + ((UserRecord) dataObj).getName3(); }
		
		if ( dataCol.getKey().equals( "email")) {
			return "" + ((UserRecord) dataObj).getEmail(); }
		
		if ( dataCol.getKey().equals( "tel")) {
			return "" + ((UserRecord) dataObj).getPhone(); }
		
		if ( dataCol.getKey().equals( "bes")) {
			return "" + ((UserRecord) dataObj).getDescription(); }
		
		if ( dataCol.getKey().equals( "loginid")) {
			return "" + ((UserRecord) dataObj).getLoginId(); }
			
			
		if ( dataCol.getKey().equals( "ben_gruppe")) {
			return "" + ((UserRecord) dataObj).getUserGroup(); }
			
		// Twenty role keys, rolle_1 to rolle_20, each map to their own getter; adding a role
		// column means adding a branch here, in the plain-key overload and in readColumn.
		if ( dataCol.getKey().equals( "rolle_1")) {
			return "" + ((UserRecord) dataObj).getRole1(); }
		
		if ( dataCol.getKey().equals( "rolle_2")) {
			return "" + ((UserRecord) dataObj).getRole2(); }
		
		if ( dataCol.getKey().equals( "rolle_3")) {
			return "" + ((UserRecord) dataObj).getRole3(); }
		
		if ( dataCol.getKey().equals( "rolle_4")) {
			return "" + ((UserRecord) dataObj).getRole4(); }
		
		if ( dataCol.getKey().equals( "rolle_5")) {
			return "" + ((UserRecord) dataObj).getRole5(); }
		
		if ( dataCol.getKey().equals( "rolle_6")) {
			return "" + ((UserRecord) dataObj).getRole6(); }
		
		if ( dataCol.getKey().equals( "rolle_7")) {
			return "" + ((UserRecord) dataObj).getRole7(); }
		
		if ( dataCol.getKey().equals( "rolle_8")) {
			return "" + ((UserRecord) dataObj).getRole8(); }
		
		if ( dataCol.getKey().equals( "rolle_9")) {
			return "" + ((UserRecord) dataObj).getRole9(); }
		
		if ( dataCol.getKey().equals( "rolle_10")) {
			return "" + ((UserRecord) dataObj).getRole10(); }
		
		if ( dataCol.getKey().equals( "rolle_11")) {
			return "" + ((UserRecord) dataObj).getRole11(); }
		
		if ( dataCol.getKey().equals( "rolle_12")) {
			return "" + ((UserRecord) dataObj).getRole12(); }
		
		if ( dataCol.getKey().equals( "rolle_13")) {
			return "" + ((UserRecord) dataObj).getRole13(); }
		
		if ( dataCol.getKey().equals( "rolle_14")) {
			return "" + ((UserRecord) dataObj).getRole14(); }
		
		if ( dataCol.getKey().equals( "rolle_15")) {
			return "" + ((UserRecord) dataObj).getRole15(); }
		
		if ( dataCol.getKey().equals( "rolle_16")) {
			return "" + ((UserRecord) dataObj).getRole16(); }
		
		if ( dataCol.getKey().equals( "rolle_17")) {
			return "" + ((UserRecord) dataObj).getRole17(); }
		
		if ( dataCol.getKey().equals( "rolle_18")) {
			return "" + ((UserRecord) dataObj).getRole18(); }
		
		if ( dataCol.getKey().equals( "rolle_19")) {
			return "" + ((UserRecord) dataObj).getRole19(); }
		
		if ( dataCol.getKey().equals( "rolle_20")) {
			return "" + ((UserRecord) dataObj).getRole20(); }
		
		// Reached only for keys with no branch, including objnummer, -6 and -7, which this
		// overload does not accept; if exitWithError returns, the result is an empty string.
		log.exitWithError( "Implementierung fehlt! Spalte: " + dataCol.getKey());
		
		return "";
	}
	
	@Override
	public String formatValue(Object dataObj, String colAlias) {	
		
		if (colAlias.equals( "id")) {
			return "" + ((UserRecord) dataObj).getId(); }
		
		// No date or time formatting here: -1 and -2 both return the creation Date's own toString
		// text, and -3 and -4 the update Date's, so each pair yields identical strings, or the
		// text null when unset.
		if (colAlias.equals( "-1")) {
			return "" + ((UserRecord) dataObj).getCreated(); }
		
		if (colAlias.equals( "-2")) {
			return "" + ((UserRecord) dataObj).getCreated(); }
		

		if (colAlias.equals( "-3")) {
			return "" + ((UserRecord) dataObj).getUpdated(); }
		
		if (colAlias.equals( "-4")) {
			return "" + ((UserRecord) dataObj).getUpdated(); }
		
		// objnummer is an alias of -5 here, matching readColumn, which accepts the same two keys.
		if (colAlias.equals( "-5") || colAlias.equals( "objnummer") ) {
			return "" + ((UserRecord) dataObj).getObjectNumber(); }
		

		if (colAlias.equals( "vertragid")) {
			return "" + ((UserRecord) dataObj).getContractId(); }
		
		if (colAlias.equals( "loginname")) {
			return "" + ((UserRecord) dataObj).getLoginName(); }
		
		if (colAlias.equals( "loginpasw")) {
			return "" + ((UserRecord) dataObj).getLoginPassword(); }
		
		
		if (colAlias.equals( "aktiv")) {
			return "" + ((UserRecord) dataObj).isActive(); }
		
		if (colAlias.equals( "anzeigename")) {
			return "" + ((UserRecord) dataObj).getDisplayName(); }
		
		
		if (colAlias.equals( "admin")) {
			return "" + ((UserRecord) dataObj).isAdmin(); }
		
		if (colAlias.equals( "anrede")) {
			return "" + ((UserRecord) dataObj).getSalutation(); }
		
		if (colAlias.equals( "name1")) {
			return "" + ((UserRecord) dataObj).getName1(); }
		
		if (colAlias.equals( "name2")) {
			return "" + ((UserRecord) dataObj).getName2(); }
		
		if (colAlias.equals( "name3")) {
			return "" + ((UserRecord) dataObj).getName3(); }
		
		if (colAlias.equals( "email")) {
			return "" + ((UserRecord) dataObj).getEmail(); }
		
		if (colAlias.equals( "tel")) {
			return "" + ((UserRecord) dataObj).getPhone(); }
		
		if (colAlias.equals( "bes")) {
			return "" + ((UserRecord) dataObj).getDescription(); }
		
		if (colAlias.equals( "loginid")) {
			return "" + ((UserRecord) dataObj).getLoginId(); }
			
		if (colAlias.equals( "ben_gruppe")) {
			return "" + ((UserRecord) dataObj).getUserGroup(); }
		
		
		if (colAlias.equals( "rolle_1")) {
			return "" + ((UserRecord) dataObj).getRole1(); }
		
		if (colAlias.equals( "rolle_2")) {
			return "" + ((UserRecord) dataObj).getRole2(); }
		
		if (colAlias.equals( "rolle_3")) {
			return "" + ((UserRecord) dataObj).getRole3(); }
		
		if (colAlias.equals( "rolle_4")) {
			return "" + ((UserRecord) dataObj).getRole4(); }
		
		if (colAlias.equals( "rolle_5")) {
			return "" + ((UserRecord) dataObj).getRole5(); }
		
		if (colAlias.equals( "rolle_6")) {
			return "" + ((UserRecord) dataObj).getRole6(); }
		
		if (colAlias.equals( "rolle_7")) {
			return "" + ((UserRecord) dataObj).getRole7(); }
		
		if (colAlias.equals( "rolle_8")) {
			return "" + ((UserRecord) dataObj).getRole8(); }
		
		if (colAlias.equals( "rolle_9")) {
			return "" + ((UserRecord) dataObj).getRole9(); }
		
		if (colAlias.equals( "rolle_10")) {
			return "" + ((UserRecord) dataObj).getRole10(); }
		
		if (colAlias.equals( "rolle_11")) {
			return "" + ((UserRecord) dataObj).getRole11(); }
		
		if (colAlias.equals( "rolle_12")) {
			return "" + ((UserRecord) dataObj).getRole12(); }
		
		if (colAlias.equals( "rolle_13")) {
			return "" + ((UserRecord) dataObj).getRole13(); }
		
		if (colAlias.equals( "rolle_14")) {
			return "" + ((UserRecord) dataObj).getRole14(); }
		
		if (colAlias.equals( "rolle_15")) {
			return "" + ((UserRecord) dataObj).getRole15(); }
		
		if (colAlias.equals( "rolle_16")) {
			return "" + ((UserRecord) dataObj).getRole16(); }
		
		if (colAlias.equals( "rolle_17")) {
			return "" + ((UserRecord) dataObj).getRole17(); }
		
		if (colAlias.equals( "rolle_18")) {
			return "" + ((UserRecord) dataObj).getRole18(); }
		
		if (colAlias.equals( "rolle_19")) {
			return "" + ((UserRecord) dataObj).getRole19(); }
		
		if (colAlias.equals( "rolle_20")) {
			return "" + ((UserRecord) dataObj).getRole20(); }
		
		// Unmatched keys, including -6, -7, createdt and updatedt, end here; an empty string
		// follows if the call returns.
		log.exitWithError( "Implementierung fehlt! spaltenBez: " + colAlias );
		
		return "";
	}
	
	/**
	 * Sets at most one field of dbRec from the current row of rsReader, which must be positioned
	 * on a row. The column read is always the literal in the branch, never colBez itself, so an
	 * alias such as -6 still needs the createdt column in the result set, and a missing column
	 * label raises SQLException. The key sets differ from formatValue: here -6 and -7 stand for
	 * the timestamps, where the formatters use -1 to -4.
	 */
	public static void readColumn(UserRecord dbRec, String colBez, ResultSet rsReader) throws SQLException {
		
		if( colBez.equals("objid")) {
			dbRec.setId( rsReader.getInt("objid")); return;
		}

		// getTimestamp returns a java.sql.Timestamp, which is a Date subclass, or null for SQL
		// NULL, so the created value may be null.
		if( colBez.equals("-6") || colBez.equals("createdt")) {
			dbRec.setCreated( rsReader.getTimestamp("createdt")); return;
		}
		
		// The update timestamp follows the same rules as createdt, under key -7 or its column
		// name.
		if( colBez.equals("-7") || colBez.equals("updatedt")) {
			dbRec.setUpdated( rsReader.getTimestamp("updatedt")); return;
		}
		
		// The object number is read as a String, unlike the integer id columns.
		if( colBez.equals("-5") || colBez.equals("objnummer")) {
			dbRec.setObjectNumber( rsReader.getString("objnummer")); return;
		}
		
		// getInt returns 0 for SQL NULL, so a missing contract id cannot be told apart from 0
		// after this call; the same holds for objid and loginid.
		if( colBez.equals("vertragid")) {
			dbRec.setContractId( rsReader.getInt("vertragid")); return;
		}
		
		// The login name and password are read as plain strings, and both formatValue overloads
		// return the stored password text for the loginpasw key like any other column.
		if( colBez.equals("loginname")) {
			dbRec.setLoginName( rsReader.getString("loginname")); return;
		}
		
		if( colBez.equals("loginpasw")) {
			dbRec.setLoginPassword( rsReader.getString("loginpasw")); return;
		}
		
		// getBoolean returns false for SQL NULL, so an unset aktiv or admin flag reads as inactive
		// or non-admin.
		if( colBez.equals("aktiv")) {
			dbRec.setActive( rsReader.getBoolean("aktiv")); return;
		}
		
		if( colBez.equals("anzeigename")) {
			dbRec.setDisplayName( rsReader.getString("anzeigename")); return;
		}
		
		if( colBez.equals("admin")) {
			dbRec.setAdmin( rsReader.getBoolean("admin")); return;
		}
		
		
		if( colBez.equals("anrede")) {
			dbRec.setSalutation( rsReader.getString("anrede")); return;
		}
		
		if( colBez.equals("name1")) {
			dbRec.setName1( rsReader.getString("name1")); return;
		}
		
		if( colBez.equals("name2")) {
			dbRec.setName2( rsReader.getString("name2")); return;
		}
		
		if( colBez.equals("name3")) {
			dbRec.setName3( rsReader.getString("name3")); return;
		}
		
		if( colBez.equals("email")) {
			dbRec.setEmail( rsReader.getString("email")); return;
		}
		
		if( colBez.equals("tel")) {
			dbRec.setPhone( rsReader.getString("tel")); return;
		}
		
		if( colBez.equals("bes")) {
			dbRec.setDescription( rsReader.getString("bes")); return;
		}
		
		
		if( colBez.equals("loginid")) {
			dbRec.setLoginId( rsReader.getInt("loginid")); return;
		}
			
		
		// The user group is read as text, like the role columns below.
		if( colBez.equals("ben_gruppe")) {
			dbRec.setUserGroup( rsReader.getString("ben_gruppe")); return;
		}
		
		
		// Each of rolle_1 to rolle_20 is read as a String, and getString returns null for SQL
		// NULL.
		if( colBez.equals("rolle_1")) {
			dbRec.setRole1( rsReader.getString("rolle_1")); return;
		}
		
		if( colBez.equals("rolle_2")) {
			dbRec.setRole2( rsReader.getString("rolle_2")); return;
		}
		
		if( colBez.equals("rolle_3")) {
			dbRec.setRole3( rsReader.getString("rolle_3")); return;
		}
		
		if( colBez.equals("rolle_4")) {
			dbRec.setRole4( rsReader.getString("rolle_4")); return;
		}
		
		if( colBez.equals("rolle_5")) {
			dbRec.setRole5( rsReader.getString("rolle_5")); return;
		}
		
		if( colBez.equals("rolle_6")) {
			dbRec.setRole6( rsReader.getString("rolle_6")); return;
		}
		
		if( colBez.equals("rolle_7")) {
			dbRec.setRole7( rsReader.getString("rolle_7")); return;
		}
		
		if( colBez.equals("rolle_8")) {
			dbRec.setRole8( rsReader.getString("rolle_8")); return;
		}
		
		if( colBez.equals("rolle_9")) {
			dbRec.setRole9( rsReader.getString("rolle_9")); return;
		}
		
		if( colBez.equals("rolle_10")) {
			dbRec.setRole10( rsReader.getString("rolle_10")); return;
		}
		
		if( colBez.equals("rolle_11")) {
			dbRec.setRole11( rsReader.getString("rolle_11")); return;
		}
		
		if( colBez.equals("rolle_12")) {
			dbRec.setRole12( rsReader.getString("rolle_12")); return;
		}
		
		if( colBez.equals("rolle_13")) {
			dbRec.setRole13( rsReader.getString("rolle_13")); return;
		}
		
		if( colBez.equals("rolle_14")) {
			dbRec.setRole14( rsReader.getString("rolle_14")); return;
		}
		
		if( colBez.equals("rolle_15")) {
			dbRec.setRole15( rsReader.getString("rolle_15")); return;
		}
		
		if( colBez.equals("rolle_16")) {
			dbRec.setRole16( rsReader.getString("rolle_16")); return;
		}
		
		if( colBez.equals("rolle_17")) {
			dbRec.setRole17( rsReader.getString("rolle_17")); return;
		}
		
		if( colBez.equals("rolle_18")) {
			dbRec.setRole18( rsReader.getString("rolle_18")); return;
		}
		
		if( colBez.equals("rolle_19")) {
			dbRec.setRole19( rsReader.getString("rolle_19")); return;
		}
		
		if( colBez.equals("rolle_20")) {
			dbRec.setRole20( rsReader.getString("rolle_20")); return;
		}

		
		// Reached for any key with no branch; nothing has been set on dbRec at this point, since
		// every matching branch returns right after its setter.
		AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + colBez);
	}
	
}
