/*
 * Holds one data row with creation and update dates, an object number and a note, and reports how
 * that row differs between two versions. diff decides from which argument is null whether the row
 * was created, edited or removed, then calls the matching helper, which appends label, old value
 * and new value through the inherited addRow. cloneRow builds an independent copy, and clone
 * delegates to it.
 */
package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.DataRow;

public class FollowUp extends DataRow
{
	protected static String tableName = "wiederv";

	private Date createdAt;
	private Date updatedAt;
	/**
	 * Starts as an empty string, not null; the diff helpers call isEmpty and equals on it, so
	 * setting it to null makes them throw NullPointerException.
	 */
	private String objectNumber = "";
	private String note = "";

	/**
	 * Builds a fresh Timestamp from the millisecond value on each call, so callers never hold the
	 * stored Date; returns null while createdAt is unset.
	 */
	public Timestamp getCreatedAtTimestamp()
	{
		if (createdAt == null)
		{
			return null;
		}
		return new Timestamp(createdAt.getTime());
	}

	public Date getCreatedAt()
	{
		return createdAt;
	}

	public void setCreatedAt(Date createdAt)
	{
		this.createdAt = createdAt;
	}

	public Timestamp getUpdatedAtTimestamp()
	{
		if (updatedAt == null)
		{
			return null;
		}
		return new Timestamp(updatedAt.getTime());
	}

	public Date getUpdatedAt()
	{
		return updatedAt;
	}

	public void setUpdatedAt(Date updatedAt)
	{
		this.updatedAt = updatedAt;
	}

	public String getObjectNumber()
	{
		return objectNumber;
	}

	public void setObjectNumber(String objectNumber)
	{
		this.objectNumber = objectNumber;
	}

	public String getNote()
	{
		return note;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append("createdt=");
		sb.append(createdAt);
		sb.append(", updatedt=");
		sb.append(updatedAt);
		sb.append(", objnummer=");
		sb.append(objectNumber);
		sb.append(", dummy=");
		sb.append(note);
		sb.append("]");

		return sb.toString();
	}

	// Gibt eine Liste aller Unterschiede zwischen den beiden
	// uebergebenen Objekten zurueck.
	public static List diff(FollowUp prev_obj, FollowUp new_obj)
	{
		// If both arguments are null, no branch matches and the list stays empty. Only the object
		// number is ever compared, so the dates and the note produce no entries.
		ArrayList result = new ArrayList();

		if ((prev_obj == null) && (new_obj != null)) // neu
		{
			addNewValues(result, new_obj);
		}
		else if ((prev_obj != null) && (new_obj != null)) // edit
		{
			addChanges(result, prev_obj, new_obj);
		}
		else if ((prev_obj != null) && (new_obj == null)) // loeschen
		{
			addRemovedValues(result, prev_obj);
		}

		return result;
	}

	public static void addNewValues(List changes, FollowUp obj)
	{
		// A new object reports a set number as a change from "". For example, number "A7" yields
		// the one entry ("Nummer", "", "A7").
		if (!obj.getObjectNumber().isEmpty())
		{
			addRow(changes, "Nummer", "", obj.getObjectNumber());
		}
	}

	public static void addChanges(List changes, FollowUp prev_obj, FollowUp new_obj)
	{
		if (!prev_obj.getObjectNumber().equals(new_obj.getObjectNumber()))
		{
			addRow(changes, "Nummer", prev_obj.getObjectNumber(), new_obj.getObjectNumber());
		}
	}

	public static void addRemovedValues(List changes, FollowUp obj)
	{
		if (!obj.getObjectNumber().isEmpty())
		{
			addRow(changes, "Nummer", obj.getObjectNumber(), "");
		}
	}

	@Override
	public DataRow cloneRow()
	{
		FollowUp result = new FollowUp();

		result.setIndex(this.getIndex());
		// Dates are mutable, so each is cloned to keep the copy independent, and null stays null;
		// strings are immutable and are shared as they are.
		if (this.getCreatedAt() != null)
		{
			result.setCreatedAt((Date) this.getCreatedAt().clone());
		}
		if (this.getUpdatedAt() != null)
		{
			result.setUpdatedAt((Date) this.getUpdatedAt().clone());
		}
		result.setObjectNumber(this.getObjectNumber());
		result.setNote(this.getNote());

		return result;
	}

	@Override
	public Object clone()
	{
		return this.cloneRow();
	}

}
