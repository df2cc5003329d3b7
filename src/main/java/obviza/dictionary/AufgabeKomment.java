/*
 * Holds one comment on a task together with its editor, status and timestamps, and reports which
 * displayed fields changed between two versions. diff selects insert, update or delete from which
 * argument is null, and each path passes translated labels with old and new text to the inherited
 * addRow. Only the editor name, status name, status colour and comment text are compared; ids and
 * the two dates never enter the change list. The Timestamp getters and cloneRow both build new
 * date objects rather than hand out the stored Date instances.
 */
package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class AufgabeKomment extends DataRow {

	protected static String TABLE_NAME = "aufgabe_komment";

	private Date createdAt;
	private Date updatedAt;
	private int taskId;
	private int editorId;
	private String editorName = "";
	private int statusId;
	private String statusName = "";
	private String statusColor = "";
	private String comment = "";


	/**
	 * Builds a new Timestamp from the stored Date's millisecond value; a missing creation date
	 * gives null rather than an exception.
	 */
	public Timestamp getCreatedAtTimestamp() {

		// kompatible Datentypen erzeugen und zurückliefern
		if (this.createdAt == null) {
			return null;
		} else {
			return new Timestamp(this.createdAt.getTime());
		}
	}


	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}


	/**
	 * Same conversion for the update date: null in, null out.
	 */
	public Timestamp getUpdatedAtTimestamp() {

		// kompatible Datentypen erzeugen und zurückliefern
		if (this.updatedAt == null) {
			return null;
		} else {
			return new Timestamp(this.updatedAt.getTime());
		}
	}


	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}


	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}


	public int getEditorId() {
		return editorId;
	}

	public void setEditorId(int editorId) {
		this.editorId = editorId;
	}


	public String getEditorName() {
		return editorName;
	}

	public void setEditorName(String editorName) {
		this.editorName = editorName;
	}


	public int getStatusId() {
		return statusId;
	}

	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}


	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}


	public String getStatusColor() {
		return statusColor;
	}

	public void setStatusColor(String statusColor) {
		this.statusColor = statusColor;
	}


	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}



	@Override
	public String toString() {
		String result = "[";
		result += "createdt=" + this.createdAt + ", ";
		result += "updatedt=" + this.updatedAt + ", ";
		result += "aufgabe_id=" + this.taskId + ", ";
		result += "bearbeiter_id=" + this.editorId + ", ";
		result += "bearbeiter_bez=" + this.editorName + ", ";
		result += "status_id=" + this.statusId + ", ";
		result += "status_bez=" + this.statusName + ", ";
		result += "status_farbe=" + this.statusColor + ", ";
		result += "kommentar=" + this.comment + "]";

		return result;
	}




	// Vergleich zweier Objekte und Ermittlung der Objektänderungen
	public static List diff(AufgabeKomment oldRow, AufgabeKomment newRow) {

		// Both rows null leaves this list empty.
		List result = new ArrayList();

		if (oldRow == null && newRow != null) {

			addInsertChanges(result, newRow);

		} else if (oldRow != null && newRow != null) {

			addUpdateChanges(result, oldRow, newRow);

		} else if (oldRow != null && newRow == null) {

			addDeleteChanges(result, oldRow);

		}

		return result;
	}


	/**
	 * Each of the four text fields is reported only when non-empty, so a new comment with no
	 * editor name, status or colour adds just one entry for the comment text, or none if that is
	 * empty too.
	 */
	public static void addInsertChanges(List rows, AufgabeKomment newRow) {
		if (newRow.getEditorName().isEmpty() == false) {
			addRow(rows, AppState.getInstance().translate("Akt. Bearbeiter"), "", newRow.getEditorName());
		}
		if (newRow.getStatusName().isEmpty() == false) {
			addRow(rows, AppState.getInstance().translate("status"), "", newRow.getStatusName());
		}
		if (newRow.getStatusColor().isEmpty() == false) {
			// The colour label is built from two translations, the colour word followed by the
			// status word in parentheses, so it reads as the colour of the status.
			addRow(rows, AppState.getInstance().translate("farbe") + " (" + AppState.getInstance().translate("status") + ")", "", newRow.getStatusColor());
		}
		if (newRow.getComment().isEmpty() == false) {
			addRow(rows, AppState.getInstance().translate("kommentar"), "", newRow.getComment());
		}
	}


	/**
	 * Fields are compared by String equality, so any difference in case or whitespace counts as a
	 * change; a change to editorId or statusId alone produces no entry.
	 */
	public static void addUpdateChanges(List rows, AufgabeKomment oldRow, AufgabeKomment newRow) {
		if (oldRow.getEditorName().equals(newRow.getEditorName()) == false) {
			addRow(rows, AppState.getInstance().translate("Akt. Bearbeiter"), oldRow.getEditorName(), newRow.getEditorName());
		}
		if (oldRow.getStatusName().equals(newRow.getStatusName()) == false) {
			addRow(rows, AppState.getInstance().translate("status"), oldRow.getStatusName(), newRow.getStatusName());
		}
		if (oldRow.getStatusColor().equals(newRow.getStatusColor()) == false) {
			addRow(rows, AppState.getInstance().translate("farbe") + " (" + AppState.getInstance().translate("status") + ")", oldRow.getStatusColor(), newRow.getStatusColor());
		}
		if (oldRow.getComment().equals(newRow.getComment()) == false) {
			addRow(rows, AppState.getInstance().translate("kommentar"), oldRow.getComment(), newRow.getComment());
		}
	}


	public static void addDeleteChanges(List rows, AufgabeKomment oldRow) {

		if (oldRow.getEditorName().isEmpty() == false) {
			addRow(rows, AppState.getInstance().translate("Akt. Bearbeiter"), oldRow.getEditorName(), "");
		}
		if (oldRow.getStatusName().isEmpty() == false) {
			addRow(rows, AppState.getInstance().translate("status"), oldRow.getStatusName(), "");
		}
		if (oldRow.getStatusColor().isEmpty() == false) {
			addRow(rows, AppState.getInstance().translate("farbe") + " (" + AppState.getInstance().translate("status") + ")", oldRow.getStatusColor(), "");
		}
		if (oldRow.getComment().isEmpty() == false) {
			addRow(rows, AppState.getInstance().translate("kommentar"), oldRow.getComment(), "");
		}
	}


	@Override
	public DataRow cloneRow() {

		AufgabeKomment row = new AufgabeKomment();

		row.setIndex(getIndex());

		// Date is mutable, so each date is cloned to keep the copy from sharing it with the
		// original; a null date is skipped and stays null in the new row.
		if (getCreatedAt() != null) {
			row.setCreatedAt( (Date)getCreatedAt().clone());
		}

		if (getUpdatedAt() != null) {
			row.setUpdatedAt( (Date)getUpdatedAt().clone());
		}

		row.setTaskId( getTaskId());

		row.setEditorId( getEditorId());
		row.setEditorName( getEditorName());

		row.setStatusId( getStatusId());
		row.setStatusName( getStatusName());
		row.setStatusColor( getStatusColor());

		row.setComment(getComment());

		return row;
	}


	@Override
	public Object clone() {
		return this.cloneRow();
	}

}
