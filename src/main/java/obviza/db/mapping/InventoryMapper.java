/*
 * Converts vacation quota records, holding allowance, consumed and remaining amounts per user,
 * into column text and loads them from JDBC rows. The ColumnSpec formatter splits created and
 * updated timestamps into separate date and time strings. The name-based formatter prints them as
 * default Date text and also accepts "objnummer". The static populate sets one field per call from
 * the current row and reads each of the three amounts as a float, storing it only when it is not
 * NULL. Names outside the known set go to the application error exit.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import obviza.app.core.table.ColumnSpec;
import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.ValueFormatter;
import obviza.dictionary.VacationQuota;

public class InventoryMapper implements ValueFormatter {
	/**
	 * Needed by the date pattern helper and the error exit in the instance formatters.
	 */
	private AppState appState;
	
	public InventoryMapper(AppState appState) {
		this.appState = appState;		
	}

	@Override
	public String formatValue(Object entity, ColumnSpec columnSpec) {
		
		// Negative column names stand for the common audit columns (created/updated date and time, object number)
		if ( columnSpec.getName().equals("id") ) return ""+((VacationQuota)entity).getId();			
		// The created timestamp feeds two columns: "-1" gives the date through the appState-aware
		// helper and "-2" gives only the time.
		if ( columnSpec.getName().equals("-1") ) { 
			final Date dt = (((VacationQuota)entity).getCreatedAt());
			return (DateUtils.formatDatePattern(appState, dt));
		}			
		if ( columnSpec.getName().equals("-2") ) return (DateFormats.formatTime((((VacationQuota)entity).getCreatedAt())));			
		if ( columnSpec.getName().equals("-3") ) {
			final Date dt = (((VacationQuota)entity).getUpdatedAt());
			return (DateUtils.formatDatePattern(appState, dt));
		}			
		if ( columnSpec.getName().equals("-4") ) return (DateFormats.formatTime((((VacationQuota)entity).getUpdatedAt())));			
		if ( columnSpec.getName().equals("-5") )	return ""+((VacationQuota)entity).getObjectNumber();
		if ( columnSpec.getName().equals("create_ben") )	return ""+((VacationQuota)entity).getCreatedBy();
		if ( columnSpec.getName().equals("update_ben") )	return ""+((VacationQuota)entity).getUpdatedBy();
		if ( columnSpec.getName().equals("bez") )	return ""+((VacationQuota)entity).getDescription();
		// All three amounts use the same Money formatter. Remaining is read from the entity as
		// stored, not computed here from allowance minus consumed.
		if ( columnSpec.getName().equals("anz") )	return (Money.formatDefault(((VacationQuota)entity).getAllowance()));
		if ( columnSpec.getName().equals("anz_verbraucht") )	return (Money.formatDefault(((VacationQuota)entity).getConsumed()));
		if ( columnSpec.getName().equals("anz_vorhanden") )	return (Money.formatDefault(((VacationQuota)entity).getRemaining()));
		if ( columnSpec.getName().equals("benutzer_id") )	return ""+((VacationQuota)entity).getUserId();
		if ( columnSpec.getName().equals("benutzer_bez") )	return ""+((VacationQuota)entity).getUserName();
			
		appState.exitWithError("Implementierung fehlt! Spalte: " + columnSpec.getName());
		return "";
	}

	@Override
	public String formatValue(Object entity, String columnName) {
		
		// Unlike the ColumnSpec variant, this one prints whole timestamps.
		if ( columnName.equals("id") )	return ""+((VacationQuota)entity).getId();
		// "-1" and "-2" return the same text, and so do "-3" and "-4".
		if ( columnName.equals("-1") )	return ""+((VacationQuota)entity).getCreatedAt();
		if ( columnName.equals("-2") )	return ""+((VacationQuota)entity).getCreatedAt();
		if ( columnName.equals("-3") )	return ""+((VacationQuota)entity).getUpdatedAt();
		if ( columnName.equals("-4") )	return ""+((VacationQuota)entity).getUpdatedAt();
		if ( columnName.equals("-5") || columnName.equals("objnummer") )	return ""+((VacationQuota)entity).getObjectNumber();
		if ( columnName.equals("create_ben") )	return ""+((VacationQuota)entity).getCreatedBy();
		if ( columnName.equals("update_ben") )	return ""+((VacationQuota)entity).getUpdatedBy();
		if ( columnName.equals("bez") )	return ""+((VacationQuota)entity).getDescription();
		if ( columnName.equals("anz") )	return (Money.formatDefault(((VacationQuota)entity).getAllowance()));
		if ( columnName.equals("anz_verbraucht") )	return (Money.formatDefault(((VacationQuota)entity).getConsumed()));
		if ( columnName.equals("anz_vorhanden") )	return (Money.formatDefault(((VacationQuota)entity).getRemaining()));
		if ( columnName.equals("benutzer_id") )	return ""+((VacationQuota)entity).getUserId();
		if ( columnName.equals("benutzer_bez") )	return ""+((VacationQuota)entity).getUserName();
		
		// The message carries the unmatched name. If the exit call returns, an empty string
		// results.
		appState.exitWithError("Implementierung fehlt! spaltenBez: " + columnName);
		return "";
	}

	/**
	 * Sets one property and returns, reading from whatever row rs is currently on.
	 */
	static public void populate(VacationQuota entity, String columnName, ResultSet rs) throws SQLException {	
		
		if ( columnName.equals("objid") ) { entity.setId(rs.getInt("objid")); return; }
		// The audit codes here are "-6" and "-7", not the formatters' "-1" to "-4". The read
		// always uses the label "createdt" or "updatedt", even when the code is passed.
		if ( columnName.equals("-6") || columnName.equals("createdt") ) { entity.setCreatedAt(rs.getTimestamp("createdt")); return; }
		if ( columnName.equals("-7") || columnName.equals("updatedt") ) { entity.setUpdatedAt(rs.getTimestamp("updatedt")); return; }
		if ( columnName.equals("-5") || columnName.equals("objnummer") ) {
			entity.setObjectNumber(rs.getString("objnummer"));
			return;			
		}
		if ( columnName.equals("create_ben") ) { entity.setCreatedBy(rs.getString("create_ben")); return; }
		if ( columnName.equals("update_ben") ) { entity.setUpdatedBy(rs.getString("update_ben")); return; }
		if ( columnName.equals("bez") ) { entity.setDescription(rs.getString("bez")); return; }
		// Example: if anz is NULL, getFloat returns 0.0 and wasNull is true, so setAllowance is
		// skipped and the earlier allowance stays.
		if ( columnName.equals("anz") ) { 
			final float wpt = rs.getFloat("anz");
			if ( !rs.wasNull() )	entity.setAllowance(Money.fromFloat(wpt));
			return;			
		}
		// Consumed and remaining come from their own columns. Either can be NULL on its own and is
		// then left untouched, with no cross-check against the allowance.
		if ( columnName.equals("anz_verbraucht") ) { 
			final float wpt = rs.getFloat("anz_verbraucht");
			if ( !rs.wasNull() )	entity.setConsumed(Money.fromFloat(wpt));
			return;			
		}
		if ( columnName.equals("anz_vorhanden") ) { 
			final float wpt = rs.getFloat("anz_vorhanden");
			if ( !rs.wasNull() )	entity.setRemaining(Money.fromFloat(wpt));
			return;			
		}
		// getInt stores 0 when benutzer_id is NULL, since no wasNull check follows.
		if ( columnName.equals("benutzer_id") ) { entity.setUserId(rs.getInt("benutzer_id")); return; }
		if ( columnName.equals("benutzer_bez") ) { entity.setUserName(rs.getString("benutzer_bez")); return; }
		
		// A static error call, because populate runs without an instance.
		AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);			
	}

}
