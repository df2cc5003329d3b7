/*
 * Holds one labelled value entry of a history record and produces old/new display rows for two
 * versions of it. diff chooses addFields, addChanges or addRemovals by which argument is null, and
 * both null gives an empty list. Each builder appends through DataRow.addRow in the order
 * position, label, old value, new value, using labels translated by the AppState singleton.
 * cloneRow copies every field into a new instance.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class HistoryValue extends DataRow {
	protected static String tableName = "hist_wert";
	/**
	 * Copied by cloneRow but neither compared nor listed by the diff builders.
	 */
	private int histId = 0;
	private int position = 0;
	private String valueLabel = "";
	private String oldValue = "";
	private String newValue = "";

	public int getHistId() {
		return this.histId;
	}

	public void setHistId(int histId) {
		this.histId = histId;
	}

	public int getPosition() {
		return this.position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getValueLabel() {
		return this.valueLabel;
	}

	public void setValueLabel(String valueLabel) {
		this.valueLabel = valueLabel;
	}

	public String getOldValue() {
		return this.oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public String getNewValue() {
		return this.newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	@Override
	public String toString() {
		// Concatenation turns a null string field into "null" instead of throwing.
		return "[hist_id=" + this.histId + ", posnum=" + this.position + ", wert_bez=" + this.valueLabel + ", wert_alt=" + this.oldValue + ", wert_neu=" + this.newValue + "]";
	}
	// Collects the field differences; a missing old or new value lists all fields as added or removed.
	public static List diff( HistoryValue historyValueOld, HistoryValue historyValueNew ){
		List result = new ArrayList();
		if( historyValueOld==null && historyValueNew!=null ){
			HistoryValue.addFields(result, historyValueNew);
		}else if( historyValueOld!=null && historyValueNew!=null ){
			HistoryValue.addChanges(result, historyValueOld, historyValueNew);
		}else if( historyValueOld!=null && historyValueNew==null ){
			HistoryValue.addRemovals(result, historyValueOld);
		}
		return ( result );
	}
	public static void addFields( List result, HistoryValue value ){
		// The position is an int with no unset marker, so it is always listed, even when 0, as a
		// string such as "0".
		DataRow.addRow(
			result
			, AppState.getInstance().translate("sortierung")
			, ""
			, "" + value.getPosition()
		);
		// Empty strings count as unset and are skipped, so a value with position 2 and only
		// newValue "x" yields two rows: sortierung "" to "2" and Neuer Wert "" to "x".
		if( !value.getValueLabel().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("bezeichnung")
				, ""
				, value.getValueLabel()
			);
		}
		if( !value.getOldValue().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("Alter Wert")
				, ""
				, value.getOldValue()
			);
		}
		if( !value.getNewValue().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("Neuer Wert")
				, ""
				, value.getNewValue()
			);
		}
	}
	public static void addChanges( List result, HistoryValue value1, HistoryValue value2 ){
		// Positions are passed as raw ints here, while addFields and addRemovals pass them
		// concatenated into strings; the string fields of value1 must be non-null because equals
		// is called on them.
		if( value1.getPosition() != value2.getPosition() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("sortierung")
				, value1.getPosition()
				, value2.getPosition()
			);
		}
		if( !value1.getValueLabel().equals(value2.getValueLabel()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("bezeichnung")
				, value1.getValueLabel()
				, value2.getValueLabel()
			);
		}
		// oldValue and newValue are both fields of the row, so this compares the recorded old
		// value of the two versions, not old against new.
		if( !value1.getOldValue().equals(value2.getOldValue()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("Alter Wert")
				, value1.getOldValue()
				, value2.getOldValue()
			);
		}
		if( !value1.getNewValue().equals(value2.getNewValue()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("Neuer Wert")
				, value1.getNewValue()
				, value2.getNewValue()
			);
		}
	}
	public static void addRemovals( List result, HistoryValue value ){
		// Mirrors addFields with the stored value in the old column and "" in the new one;
		// position is again listed unconditionally.
		DataRow.addRow(
			result
			, AppState.getInstance().translate("sortierung")
			, "" + value.getPosition()
			, ""
		);
		if( !value.getValueLabel().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("bezeichnung")
				, value.getValueLabel()
				, ""
			);
		}
		if( !value.getOldValue().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("Alter Wert")
				, value.getOldValue()
				, ""
			);
		}
		if( !value.getNewValue().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("Neuer Wert")
				, value.getNewValue()
				, ""
			);
		}
	}
	@Override
	public DataRow cloneRow(){
		HistoryValue clone = new HistoryValue();
		// Copies the inherited index; every other field is an int or an immutable string, so plain
		// assignment leaves nothing shared that could change.
		clone.setIndex(this.getIndex());
		clone.setHistId(this.getHistId());
		clone.setPosition(this.getPosition());
		clone.setValueLabel(this.getValueLabel());
		clone.setOldValue(this.getOldValue());
		clone.setNewValue(this.getNewValue());
		return( clone );
	}

	@Override
	public Object clone(){
		// Returns the cloneRow result rather than calling Object.clone.
		return( this.cloneRow() );
	}

}
