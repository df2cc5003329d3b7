/*
 * Holds one data row of dates, creator and last-editor names, a user id, a user name and one
 * further date, and lists field-level differences between two versions of it. diff picks created,
 * edited or removed from which argument is null and hands off to one helper. Each helper appends
 * entries of translated label, old value and new value in a fixed field order. cloneRow and clone
 * return a copy whose Date fields are duplicated.
 */
package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class TimeRecord extends DataRow
{
	protected static String tableName = "zeit_benutzer_fs";

	private Date createdAt;
	private Date updatedAt;
	/**
	 * The string fields start as "" and are read with isEmpty and equals in the diff helpers, so a
	 * null set through a setter makes those calls throw NullPointerException.
	 */
	private String createdBy = "";
	private String updatedBy = "";
	private int userId;
	private String userName = "";
	/**
	 * Stays null until set, and unlike the string fields, null here means no value; every diff
	 * helper tests for it explicitly.
	 */
	private Date date;

	/**
	 * Returns a new Timestamp with the same millisecond value, or null while createdAt is unset;
	 * the stored Date is never handed out this way.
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

	public String getCreatedBy()
	{
		return createdBy;
	}

	public void setCreatedBy(String createdBy)
	{
		this.createdBy = createdBy;
	}

	public String getUpdatedBy()
	{
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy)
	{
		this.updatedBy = updatedBy;
	}

	public int getUserId()
	{
		return userId;
	}

	public void setUserId(int userId)
	{
		this.userId = userId;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public Date getDate()
	{
		return date;
	}

	public void setDate(Date date)
	{
		this.date = date;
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
		sb.append(", create_ben=");
		sb.append(createdBy);
		sb.append(", update_ben=");
		sb.append(updatedBy);
		sb.append(", benutzer_id=");
		sb.append(userId);
		sb.append(", benutzer_bez=");
		sb.append(userName);
		sb.append(", dat=");
		sb.append(date);
		sb.append("]");

		return sb.toString();
	}

	// Gibt eine Liste aller Unterschiede zwischen den beiden
	// uebergebenen Objekten zurueck.
	public static List diff(TimeRecord prev_obj, TimeRecord new_obj)
	{
		// Only new set means created, both set means edited, only prev set means removed, and both
		// null returns an empty list. userId and the two timestamps take part in none of the
		// branches.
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

	public static void addNewValues(List changes, TimeRecord obj)
	{
		// Each label passes through AppState translate before it is stored. String fields report
		// "" as the old value, while the date reports null, so the placeholder depends on the
		// field type.
		if (!obj.getCreatedBy().isEmpty())
		{
			addRow(changes, AppState.getInstance().translate("Ersteller"), "", obj.getCreatedBy());
		}
		if (!obj.getUpdatedBy().isEmpty())
		{
			addRow(changes, AppState.getInstance().translate("Letzter Bearbeiter"), "", obj.getUpdatedBy());
		}
		if (!obj.getUserName().isEmpty())
		{
			addRow(changes, AppState.getInstance().translate("Mitarbeiter"), "", obj.getUserName());
		}
		if (obj.getDate() != null)
		{
			addRow(changes, AppState.getInstance().translate("Fertigstellungsdatum"), null, obj.getDate());
		}
	}

	public static void addChanges(List changes, TimeRecord prev_obj, TimeRecord new_obj)
	{
		if (!prev_obj.getCreatedBy().equals(new_obj.getCreatedBy()))
		{
			addRow(changes, AppState.getInstance().translate("Ersteller"), prev_obj.getCreatedBy(), new_obj.getCreatedBy());
		}
		if (!prev_obj.getUpdatedBy().equals(new_obj.getUpdatedBy()))
		{
			addRow(changes, AppState.getInstance().translate("Letzter Bearbeiter"), prev_obj.getUpdatedBy(), new_obj.getUpdatedBy());
		}
		if (!prev_obj.getUserName().equals(new_obj.getUserName()))
		{
			addRow(changes, AppState.getInstance().translate("Mitarbeiter"), prev_obj.getUserName(), new_obj.getUserName());
		}
		// The outer test skips the date when both sides are null. If prev is null the entry is
		// (label, null, new), and if new is null it is (label, prev, null). Two set dates are
		// compared with Date.equals, so dates one millisecond apart count as a change.
		if ((prev_obj.getDate() != null) || (new_obj.getDate() != null))
		{
			if (prev_obj.getDate() == null)
			{
				addRow(changes, AppState.getInstance().translate("Fertigstellungsdatum"), null, new_obj.getDate());
			}
			else if (new_obj.getDate() == null)
			{
				addRow(changes, AppState.getInstance().translate("Fertigstellungsdatum"), prev_obj.getDate(), null);
			}
			else if (!prev_obj.getDate().equals(new_obj.getDate()))
			{
				addRow(changes, AppState.getInstance().translate("Fertigstellungsdatum"), prev_obj.getDate(), new_obj.getDate());
			}
		}
	}

	/**
	 * Mirrors addNewValues: each set string is reported as changing to "", and a set date as
	 * changing to null.
	 */
	public static void addRemovedValues(List changes, TimeRecord obj)
	{
		if (!obj.getCreatedBy().isEmpty())
		{
			addRow(changes, AppState.getInstance().translate("Ersteller"), obj.getCreatedBy(), "");
		}
		if (!obj.getUpdatedBy().isEmpty())
		{
			addRow(changes, AppState.getInstance().translate("Letzter Bearbeiter"), obj.getUpdatedBy(), "");
		}
		if (!obj.getUserName().isEmpty())
		{
			addRow(changes, AppState.getInstance().translate("Mitarbeiter"), obj.getUserName(), "");
		}
		if (obj.getDate() != null)
		{
			addRow(changes, AppState.getInstance().translate("Fertigstellungsdatum"), obj.getDate(), null);
		}
	}

	@Override
	public DataRow cloneRow()
	{
		TimeRecord result = new TimeRecord();

		result.setIndex(this.getIndex());
		// Each Date is cloned so that calling setTime on the copy leaves this object unchanged.
		// userId is a primitive and the strings are immutable, so plain assignment is enough for
		// them.
		if (this.getCreatedAt() != null)
		{
			result.setCreatedAt((Date) this.getCreatedAt().clone());
		}
		if (this.getUpdatedAt() != null)
		{
			result.setUpdatedAt((Date) this.getUpdatedAt().clone());
		}
		result.setCreatedBy(this.getCreatedBy());
		result.setUpdatedBy(this.getUpdatedBy());
		result.setUserId(this.getUserId());
		result.setUserName(this.getUserName());
		if (this.getDate() != null)
		{
			result.setDate((Date) this.getDate().clone());
		}

		return result;
	}

	@Override
	public Object clone()
	{
		// Returns the same independent copy as cloneRow, so callers can use either method.
		return this.cloneRow();
	}

}
