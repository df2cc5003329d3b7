/*
 * Turns vacation request records into per-column display text and fills them from JDBC result
 * rows. Both formatValue variants pick a branch by comparing the column name against a chain of
 * fixed strings, and the first match returns. The ColumnSpec variant splits each audit timestamp
 * into a date string and a time string. The plain-name variant prints timestamps with the default
 * Date text and also accepts "objnummer" as an alias for "-5". The static populate writes one
 * property per call from the current row, so a caller loops over column names with the cursor
 * already on a row. Any unknown name in the three methods goes to the application-state error
 * exit.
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
import obviza.dictionary.VacationRequest;

public class ContractMapper implements ValueFormatter {
	/**
	 * Used only for the error exit and as an argument to the date pattern helper; the static
	 * populate cannot reach it and uses the static AppState call instead.
	 */
	private AppState appState;
	
	public ContractMapper(AppState appState) {
		this.appState = appState;		
	}

	/**
	 * Every matching branch casts entity to VacationRequest, so any other entity type throws
	 * ClassCastException as soon as a name matches; an unmatched name reaches the error exit
	 * without any cast.
	 */
	@Override
	public String formatValue(Object entity, ColumnSpec columnSpec) {
		
		// Negative column names stand for the common audit columns (created/updated date and time, object number)
		if ( columnSpec.getName().equals("id") ) return ""+((VacationRequest)entity).getId();			
		// "-1" and "-2" both read getCreatedAt. The first yields the date through a helper that
		// also receives appState, and the second yields only the time through DateFormats, which
		// does not take appState.
		if ( columnSpec.getName().equals("-1") ) { 
			final Date dt = (((VacationRequest)entity).getCreatedAt());
			return (DateUtils.formatDatePattern(appState, dt));
		}			
		if ( columnSpec.getName().equals("-2") ) return (DateFormats.formatTime((((VacationRequest)entity).getCreatedAt())));			
		// Same date/time split as "-1"/"-2", applied to the updated timestamp.
		if ( columnSpec.getName().equals("-3") ) {
			final Date dt = (((VacationRequest)entity).getUpdatedAt());
			return (DateUtils.formatDatePattern(appState, dt));
		}			
		if ( columnSpec.getName().equals("-4") ) return (DateFormats.formatTime((((VacationRequest)entity).getUpdatedAt())));			
		if ( columnSpec.getName().equals("-5") )	return ""+((VacationRequest)entity).getObjectNumber();
		// Plain fields become text by concatenation with the empty string, so a null object
		// reference would show as the text null rather than an empty cell.
		if ( columnSpec.getName().equals("create_ben") )	return ""+((VacationRequest)entity).getCreatedBy();
		if ( columnSpec.getName().equals("update_ben") )	return ""+((VacationRequest)entity).getUpdatedBy();
		if ( columnSpec.getName().equals("benutzer_id") )	return ""+((VacationRequest)entity).getUserId();
		if ( columnSpec.getName().equals("benutzer_bez") )	return ""+((VacationRequest)entity).getUserDescription();
		if ( columnSpec.getName().equals("status") )	return ""+((VacationRequest)entity).getStatus();
		if ( columnSpec.getName().equals("status_bez") )	return ""+((VacationRequest)entity).getStatusDescription();
		if ( columnSpec.getName().equals("typ") )	return ""+((VacationRequest)entity).getType();
		if ( columnSpec.getName().equals("typ_bez") )	return ""+((VacationRequest)entity).getTypeDescription();
		if ( columnSpec.getName().equals("kontingent_id") )	return ""+((VacationRequest)entity).getContingentId();
		if ( columnSpec.getName().equals("kontingent_bez") )	return ""+((VacationRequest)entity).getContingentDescription();
		if ( columnSpec.getName().equals("grund") )	return ""+((VacationRequest)entity).getReason();
		if ( columnSpec.getName().equals("zusinfo") )	return ""+((VacationRequest)entity).getAdditionalInfo();
		// Dates and the amount go through the shared DateUtils and Money formatters instead of
		// concatenation, so their look follows those helpers' defaults.
		if ( columnSpec.getName().equals("beginn") )	return (DateUtils.formatDateDefault(((VacationRequest)entity).getStartDate()));
		if ( columnSpec.getName().equals("beginn_wt") )	return ""+((VacationRequest)entity).getStartWeekday();
		if ( columnSpec.getName().equals("anz") )	return (Money.formatDefault(((VacationRequest)entity).getAmount()));
		// The boolean flag renders as the literal true or false.
		if ( columnSpec.getName().equals("ohnewe") )	return ""+((VacationRequest)entity).isExcludeWeekends();
		if ( columnSpec.getName().equals("ende") )	return (DateUtils.formatDateDefault(((VacationRequest)entity).getEndDate()));
		if ( columnSpec.getName().equals("ende_wt") )	return ""+((VacationRequest)entity).getEndWeekday();
		if ( columnSpec.getName().equals("gruppierung") )	return ""+((VacationRequest)entity).getGrouping();
			
		// Reached only when no branch matched, and the message carries the offending name. If
		// exitWithError returns, the caller receives an empty string.
		appState.exitWithError("Implementierung fehlt! Spalte: " + columnSpec.getName());
		return "";
	}

	/**
	 * Same field set keyed by a bare name, except that audit timestamps are not split into date
	 * and time here.
	 */
	@Override
	public String formatValue(Object entity, String columnName) {
		
		if ( columnName.equals("id") )	return ""+((VacationRequest)entity).getId();
		// "-1" and "-2" produce identical text, the created timestamp's default Date string; "-3"
		// and "-4" do the same for the updated timestamp.
		if ( columnName.equals("-1") )	return ""+((VacationRequest)entity).getCreatedAt();
		if ( columnName.equals("-2") )	return ""+((VacationRequest)entity).getCreatedAt();
		if ( columnName.equals("-3") )	return ""+((VacationRequest)entity).getUpdatedAt();
		if ( columnName.equals("-4") )	return ""+((VacationRequest)entity).getUpdatedAt();
		// Accepts either the numeric code or the database column name for the object number.
		if ( columnName.equals("-5") || columnName.equals("objnummer") )	return ""+((VacationRequest)entity).getObjectNumber();
		if ( columnName.equals("create_ben") )	return ""+((VacationRequest)entity).getCreatedBy();
		if ( columnName.equals("update_ben") )	return ""+((VacationRequest)entity).getUpdatedBy();
		if ( columnName.equals("benutzer_id") )	return ""+((VacationRequest)entity).getUserId();
		if ( columnName.equals("benutzer_bez") )	return ""+((VacationRequest)entity).getUserDescription();
		if ( columnName.equals("status") )	return ""+((VacationRequest)entity).getStatus();
		if ( columnName.equals("status_bez") )	return ""+((VacationRequest)entity).getStatusDescription();
		if ( columnName.equals("typ") )	return ""+((VacationRequest)entity).getType();
		if ( columnName.equals("typ_bez") )	return ""+((VacationRequest)entity).getTypeDescription();
		if ( columnName.equals("kontingent_id") )	return ""+((VacationRequest)entity).getContingentId();
		if ( columnName.equals("kontingent_bez") )	return ""+((VacationRequest)entity).getContingentDescription();
		if ( columnName.equals("grund") )	return ""+((VacationRequest)entity).getReason();
		if ( columnName.equals("zusinfo") )	return ""+((VacationRequest)entity).getAdditionalInfo();
		if ( columnName.equals("beginn") )	return (DateUtils.formatDateDefault(((VacationRequest)entity).getStartDate()));
		if ( columnName.equals("beginn_wt") )	return ""+((VacationRequest)entity).getStartWeekday();
		if ( columnName.equals("anz") )	return (Money.formatDefault(((VacationRequest)entity).getAmount()));
		if ( columnName.equals("ohnewe") )	return ""+((VacationRequest)entity).isExcludeWeekends();
		if ( columnName.equals("ende") )	return (DateUtils.formatDateDefault(((VacationRequest)entity).getEndDate()));
		if ( columnName.equals("ende_wt") )	return ""+((VacationRequest)entity).getEndWeekday();
		if ( columnName.equals("gruppierung") )	return ""+((VacationRequest)entity).getGrouping();
		
		appState.exitWithError("Implementierung fehlt! spaltenBez: " + columnName);
		return "";
	}

	/**
	 * Sets exactly one property and returns. The column order of calls does not matter, but rs
	 * must already be positioned on a row.
	 */
	static public void populate(VacationRequest entity, String columnName, ResultSet rs) throws SQLException {	
		
		// The key is read from "objid" but both formatters expose it under "id", so loading and
		// displaying use different names for the same value.
		if ( columnName.equals("objid") ) { entity.setId(rs.getInt("objid")); return; }
		// Here the audit codes are "-6" and "-7", not the "-1" to "-4" used by the formatters.
		// Whichever name is passed, the value is read by the label "createdt", so the row must
		// carry that label even for "-6".
		if ( columnName.equals("-6") || columnName.equals("createdt") ) { entity.setCreatedAt(rs.getTimestamp("createdt")); return; }
		if ( columnName.equals("-7") || columnName.equals("updatedt") ) { entity.setUpdatedAt(rs.getTimestamp("updatedt")); return; }
		if ( columnName.equals("-5") || columnName.equals("objnummer") ) {
			entity.setObjectNumber(rs.getString("objnummer"));
			return;			
		}
		if ( columnName.equals("create_ben") ) { entity.setCreatedBy(rs.getString("create_ben")); return; }
		if ( columnName.equals("update_ben") ) { entity.setUpdatedBy(rs.getString("update_ben")); return; }
		// getInt returns 0 for SQL NULL and no wasNull check follows, so a missing user id is
		// stored as 0; status, typ and kontingent_id behave the same way.
		if ( columnName.equals("benutzer_id") ) { entity.setUserId(rs.getInt("benutzer_id")); return; }
		if ( columnName.equals("benutzer_bez") ) { entity.setUserDescription(rs.getString("benutzer_bez")); return; }
		if ( columnName.equals("status") ) { entity.setStatus(rs.getInt("status")); return; }
		if ( columnName.equals("status_bez") ) { entity.setStatusDescription(rs.getString("status_bez")); return; }
		if ( columnName.equals("typ") ) { entity.setType(rs.getInt("typ")); return; }
		if ( columnName.equals("typ_bez") ) { entity.setTypeDescription(rs.getString("typ_bez")); return; }
		if ( columnName.equals("kontingent_id") ) { entity.setContingentId(rs.getInt("kontingent_id")); return; }
		if ( columnName.equals("kontingent_bez") ) { entity.setContingentDescription(rs.getString("kontingent_bez")); return; }
		if ( columnName.equals("grund") ) { entity.setReason(rs.getString("grund")); return; }
		if ( columnName.equals("zusinfo") ) { entity.setAdditionalInfo(rs.getString("zusinfo")); return; }
		// getDate returns null for SQL NULL, and that null is handed straight to the setter.
		if ( columnName.equals("beginn") ) { entity.setStartDate(rs.getDate("beginn")); return; }
		if ( columnName.equals("beginn_wt") ) { entity.setStartWeekday(rs.getString("beginn_wt")); return; }
		// Example: if anz is NULL, getFloat returns 0.0 and wasNull is true, so setAmount is
		// skipped and the entity keeps its earlier amount instead of becoming zero.
		if ( columnName.equals("anz") ) { 
			final float wpt = rs.getFloat("anz");
			if ( !rs.wasNull() )	entity.setAmount(Money.fromFloat(wpt));
			return;			
		}
		// getBoolean yields false for SQL NULL.
		if ( columnName.equals("ohnewe") ) { entity.setExcludeWeekends(rs.getBoolean("ohnewe")); return; }
		if ( columnName.equals("ende") ) { entity.setEndDate(rs.getDate("ende")); return; }
		if ( columnName.equals("ende_wt") ) { entity.setEndWeekday(rs.getString("ende_wt")); return; }
		if ( columnName.equals("gruppierung") ) { entity.setGrouping(rs.getString("gruppierung")); return; }
		
		// A static call because populate has no instance state.
		AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);	
	}

}
