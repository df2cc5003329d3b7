/*
 * Holds one history record as a DataRow and turns two versions of it into a list of labelled
 * old/new rows. diff picks one of three builders by which side is null. addFields lists the filled
 * fields of a new record with empty old values. addChanges lists the fields whose strings differ.
 * addRemovals lists the filled fields of a dropped record with empty new values. Each builder
 * appends through DataRow.addRow with a label from the AppState translation singleton, always in
 * the order table label, object number, user, action. cloneRow gives a copy with its own Date.
 */
package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class HistoryEntry extends DataRow {
	/**
	 * Static, so it belongs to the class; a subclass declaring a field of the same name hides this
	 * one rather than overriding it.
	 */
	protected static String tableName = "hist";
	/**
	 * Null until set, while the string fields start as "" so the equals and isEmpty calls in the
	 * diff builders have a receiver.
	 */
	private java.util.Date createdAt = null;
	private String tableLabel = "";
	private int objId = 0;
	private String objNr = "";
	private int benId = 0;
	private String benBez = "";
	private int typ = 0;
	private String typBez = "";

	public Timestamp getCreatedAtTimestamp() {
		// Builds a fresh Timestamp from the epoch milliseconds on each call, so changing the
		// returned object leaves createdAt untouched; an unset date gives null.
		return (this.createdAt == null ? null : new Timestamp(this.createdAt.getTime()));
	}
	
	public java.util.Date getCreatedAt() {
		return this.createdAt;
	}

	public void setCreatedAt(java.util.Date createdAt) {
		this.createdAt = createdAt;
	}

	public String getTableLabel() {
		return this.tableLabel;
	}

	public void setTableLabel(String tableLabel) {
		this.tableLabel = tableLabel;
	}

	public int getObjId() {
		return this.objId;
	}

	public void setObjId(int objId) {
		this.objId = objId;
	}

	public String getObjNr() {
		return this.objNr;
	}

	public void setObjNr(String objNr) {
		this.objNr = objNr;
	}

	public int getBenId() {
		return this.benId;
	}

	public void setBenId(int benId) {
		this.benId = benId;
	}

	public String getBenBez() {
		return this.benBez;
	}

	public void setBenBez(String benBez) {
		this.benBez = benBez;
	}

	public int getTyp() {
		return this.typ;
	}

	public void setTyp(int typ) {
		this.typ = typ;
	}

	public String getTypBez() {
		return this.typBez;
	}

	public void setTypBez(String typBez) {
		this.typBez = typBez;
	}

	@Override
	public String toString() {
		// String concatenation prints an unset createdAt as "null" rather than failing.
		return "[createdt="+this.createdAt+", tab_bez="+this.tableLabel+", obj_id="+this.objId+", obj_nr="+this.objNr+", ben_id="+this.benId+", ben_bez="+this.benBez+", typ="+this.typ+", typ_bez="+this.typBez+"]";
	}
	// Collects the field differences; a missing old or new entry lists all fields as added or removed.
	public static List diff( HistoryEntry historyEntryOld, HistoryEntry historyEntryNew ){
		// When both arguments are null no branch runs and the empty list is returned. Only the
		// four display strings are compared; createdAt and the int fields never appear in the
		// result.
		List result = new ArrayList();
		if( historyEntryOld==null && historyEntryNew!=null ){
			HistoryEntry.addFields(result, historyEntryNew);
		}else if( historyEntryOld!=null && historyEntryNew!=null ){
			HistoryEntry.addChanges(result, historyEntryOld, historyEntryNew);
		}else if( historyEntryOld!=null && historyEntryNew==null ){
			HistoryEntry.addRemovals(result, historyEntryOld);
		}
		return ( result );
	}
	public static void addFields( List result, HistoryEntry entry ){
		// An empty string counts as unset and is skipped, so a new record whose only filled field
		// is objNr "A7" yields one row: translate("nummer") with old "" and new "A7".
		if( !entry.getTableLabel().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("typ")
				, ""
				, entry.getTableLabel()
			);
		}
		if( !entry.getObjNr().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("nummer")
				, ""
				, entry.getObjNr()
			);
		}
		if( !entry.getBenBez().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("benutzer")
				, ""
				, entry.getBenBez()
			);
		}
		if( !entry.getTypBez().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("Aktion")
				, ""
				, entry.getTypBez()
			);
		}
	}
	public static void addChanges( List result, HistoryEntry historyEntryOld, HistoryEntry historyEntryNew ){
		// Both records need non-null string fields, since equals is called on the old side;
		// matching values, including two empty strings, add no row.
		if( !historyEntryOld.getTableLabel().equals(historyEntryNew.getTableLabel()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("typ")
				, historyEntryOld.getTableLabel()
				, historyEntryNew.getTableLabel()
			);
		}
		if( !historyEntryOld.getObjNr().equals(historyEntryNew.getObjNr()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("nummer")
				, historyEntryOld.getObjNr()
				, historyEntryNew.getObjNr()
			);
		}
		if( !historyEntryOld.getBenBez().equals(historyEntryNew.getBenBez()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("benutzer")
				, historyEntryOld.getBenBez()
				, historyEntryNew.getBenBez()
			);
		}
		if( !historyEntryOld.getTypBez().equals(historyEntryNew.getTypBez()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("Aktion")
				, historyEntryOld.getTypBez()
				, historyEntryNew.getTypBez()
			);
		}
	}
	/**
	 * Mirrors addFields: the stored value goes in the old column and "" in the new one, and empty
	 * fields are skipped in the same way.
	 */
	public static void addRemovals( List result, HistoryEntry entry ){
		if( !entry.getTableLabel().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("typ")
				, entry.getTableLabel()
				, ""
			);
		}
		if( !entry.getObjNr().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("nummer")
				, entry.getObjNr()
				, ""
			);
		}
		if( !entry.getBenBez().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("benutzer")
				, entry.getBenBez()
				, ""
			);
		}
		if( !entry.getTypBez().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("Aktion")
				, entry.getTypBez()
				, ""
			);
		}
	}
@Override
	public DataRow cloneRow(){
		HistoryEntry clone = new HistoryEntry();
		// The inherited index is carried over together with the record's own fields.
		clone.setIndex(this.getIndex());
		if( this.getCreatedAt() != null ){
			// Date is mutable, so the clone receives its own instance; the strings are immutable
			// and are shared directly.
			clone.setCreatedAt((java.util.Date)this.getCreatedAt().clone());
		}
		clone.setTableLabel(this.getTableLabel());
		clone.setObjId(this.getObjId());
		clone.setObjNr(this.getObjNr());
		clone.setBenId(this.getBenId());
		clone.setBenBez(this.getBenBez());
		clone.setTyp(this.getTyp());
		clone.setTypBez(this.getTypBez());
		return( clone );
	}

@Override
	public Object clone(){
		// Builds the copy through cloneRow instead of Object.clone, so no super.clone call is made
		// and the result is a HistoryEntry.
		return( this.cloneRow() );
	}

}
