/*
 * Converts FollowUp objects to display strings for table columns, and reads FollowUp fields from a
 * JDBC ResultSet one column per call. Columns are keyed by text names or by negative number codes:
 * for display, "-1" to "-4" select the created and updated timestamps and "-5" the object number.
 * mapColumn fills the timestamps under "-6" and "-7" or under their database names. Names that
 * match no branch are passed to an AppState error call.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.ValueFormatter;
import obviza.dictionary.FollowUp;
import obviza.app.core.table.ColumnSpec;

public class ObjectMapper2  implements ValueFormatter {
	private AppState reporter;
	
	public ObjectMapper2(AppState reporter) {
		this.reporter = reporter;
	}

	// Liefert formatierten Wert zur Spalte in einem Objekt mit dem Wert
	@Override
	 public String formatValue( Object objekt, ColumnSpec spalte ) {
		if( spalte.getName().equals( "id" ) ) {
			return "" + ( (FollowUp) objekt ).getId();
		}
		else if( spalte.getName().equals( "-1" ) ) {
			// Codes "-1" and "-3" render only the date part, through DateUtils with the stored
			// AppState. Codes "-2" and "-4" render the time part of the same timestamp through
			// DateFormats.
			Date d = ( (FollowUp) objekt ).getCreatedAt();
			return DateUtils.formatDatePattern(reporter, d);
		}
		else if( spalte.getName().equals( "-2" ) ) {
			return DateFormats.formatTime(( (FollowUp) objekt ).getCreatedAt());
		}
		else if( spalte.getName().equals( "-3" ) ) {
			Date d = ( (FollowUp) objekt ).getUpdatedAt();
			return DateUtils.formatDatePattern(reporter, d);
		}
		else if( spalte.getName().equals( "-4" ) ) {
			return DateFormats.formatTime(( (FollowUp) objekt ).getUpdatedAt());
		}
		else if( spalte.getName().equals( "-5" ) ) {
			return "" + ( (FollowUp) objekt ).getObjectNumber();
		}
		else if( spalte.getName().equals( "dummy" ) ) {
			return "" + ( (FollowUp) objekt ).getNote();
		}
		reporter.exitWithError("Implementierung fehlt! Spalte: "+spalte.getName());
		return "";
	}

	// Liefert formatierten Wert zur Spalte in einem Objekt mit dem Wert
	@Override
	public String formatValue( Object objekt, String spaltenBez ) {
		// Unlike the ColumnSpec overload, the date codes here return the Date's own toString text,
		// so "-1" and "-2" give identical output. "objnummer" is also accepted here as a name for
		// the object number.
		if( spaltenBez.equals( "id" ) ) {
			return "" + ( (FollowUp) objekt ).getId();
		}
		else if( spaltenBez.equals( "-1" ) ) {
			return "" + ( (FollowUp) objekt ).getCreatedAt();
		}
		else if( spaltenBez.equals( "-2" ) ) {
			return "" + ( (FollowUp) objekt ).getCreatedAt();
		}
		else if( spaltenBez.equals( "-3" ) ) {
			return "" + ( (FollowUp) objekt ).getUpdatedAt();
		}
		else if( spaltenBez.equals( "-4" ) ) {
			return "" + ( (FollowUp) objekt ).getUpdatedAt();
		}
		else if( spaltenBez.equals( "-5" ) || spaltenBez.equals( "objnummer" ) ) {
			return "" + ( (FollowUp) objekt ).getObjectNumber();
		}
		else if( spaltenBez.equals( "dummy" ) ) {
			return "" + ( (FollowUp) objekt ).getNote();
		}
		reporter.exitWithError("Implementierung fehlt! spaltenBez: "+spaltenBez);		
	    return "";
	}
	
	// Bildet Spalte eines Objektes
    public static void mapColumn(FollowUp object, String colName, ResultSet rs) throws SQLException {
       // Each branch reads the value by the database column name, so a code such as "-6" and its
       // alias "createdt" set the same field from the same column.
       if (colName.equals("objid") )
            object.setId(rs.getInt("objid"));
        else if (colName.equals("-6") || colName.equals("createdt") )
            object.setCreatedAt(rs.getTimestamp("createdt"));
        else if (colName.equals("-7") || colName.equals("updatedt") )
            object.setUpdatedAt(rs.getTimestamp("updatedt"));
        
        else if (colName.equals("-5") || colName.equals("objnummer") )
            object.setObjectNumber(rs.getString("objnummer"));
        else if (colName.equals("dummy") )
            object.setNote(rs.getString("dummy"));
    	
    	else
    		AppState.exitOnError("Implementierung fehlt! Bezeichnung: "+colName);
    }		

}
