/*
 * Holds one data row of dates, an object number, creator and editor names, a description, three
 * Money amounts (allowance, consumed, remaining), a user id and a user name. It also lists
 * field-level differences between two versions of that row. diff chooses created, edited or
 * removed from which argument is null. The chosen helper appends entries of label, old value and
 * new value in a fixed field order through the inherited addRow. cloneRow and clone return a copy
 * with its own Date and Money instances.
 */
package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

public class VacationQuota extends DataRow
{
	protected static String tableName = "urlaub_kontingent";

	private Date createdAt;
	private Date updatedAt;
	/**
	 * The string fields start as "" and the diff helpers call isEmpty and equals on them, so
	 * setting any of them to null makes those helpers throw NullPointerException.
	 */
	private String objectNumber = "";
	private String createdBy = "";
	private String updatedBy = "";
	private String description = "";
	/**
	 * The three Money fields stay null until set. The helpers treat null as no value and pass
	 * null, not "", as the missing side of an entry.
	 */
	private Money allowance;
	private Money consumed;
	private Money remaining;
	private int userId;
	private String userName = "";

	/**
	 * Returns a new Timestamp with the same millisecond value on each call, or null while
	 * createdAt is unset.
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

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public Money getAllowance()
	{
		return allowance;
	}

	public void setAllowance(Money allowance)
	{
		this.allowance = allowance;
	}

	public Money getConsumed()
	{
		return consumed;
	}

	public void setConsumed(Money consumed)
	{
		this.consumed = consumed;
	}

	public Money getRemaining()
	{
		return remaining;
	}

	public void setRemaining(Money remaining)
	{
		this.remaining = remaining;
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
		sb.append(", create_ben=");
		sb.append(createdBy);
		sb.append(", update_ben=");
		sb.append(updatedBy);
		sb.append(", bez=");
		sb.append(description);
		sb.append(", anz=");
		sb.append(allowance);
		sb.append(", anz_verbraucht=");
		sb.append(consumed);
		sb.append(", anz_vorhanden=");
		sb.append(remaining);
		sb.append(", benutzer_id=");
		sb.append(userId);
		sb.append(", benutzer_bez=");
		sb.append(userName);
		sb.append("]");

		return sb.toString();
	}

	// Gibt eine Liste aller Unterschiede zwischen den beiden
	// uebergebenen Objekten zurueck.
	public static List diff(VacationQuota prev_obj, VacationQuota new_obj)
	{
		// Both null gives an empty list. userId, createdAt and updatedAt never produce entries in
		// any branch.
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

	public static void addNewValues(List changes, VacationQuota obj)
	{
		// Unlike every other label here, "Nummer" is passed as it is, without translate.
		if (!obj.getObjectNumber().isEmpty())
		{
			addRow(changes, "Nummer", "", obj.getObjectNumber());
		}
		if (!obj.getCreatedBy().isEmpty())
		{
			addRow(changes, AppState.getInstance().translate("Ersteller"), "", obj.getCreatedBy());
		}
		if (!obj.getUpdatedBy().isEmpty())
		{
			addRow(changes, AppState.getInstance().translate("Letzter Bearbeiter"), "", obj.getUpdatedBy());
		}
		if (!obj.getDescription().isEmpty())
		{
			addRow(changes, AppState.getInstance().translate("bezeichnung"), "", obj.getDescription());
		}
		// Amounts use null as the old value of a new entry, while strings use "". For example, an
		// allowance set on a new object yields (anzahl label, null, allowance).
		if (obj.getAllowance() != null)
		{
			addRow(changes, AppState.getInstance().translate("anzahl"), null, obj.getAllowance());
		}
		if (obj.getConsumed() != null)
		{
			addRow(changes, AppState.getInstance().translate("Verbraucht"), null, obj.getConsumed());
		}
		if (obj.getRemaining() != null)
		{
			addRow(changes, AppState.getInstance().translate("Noch vorhanden"), null, obj.getRemaining());
		}
		if (!obj.getUserName().isEmpty())
		{
			addRow(changes, AppState.getInstance().translate("mitarbeiter"), "", obj.getUserName());
		}
	}

	public static void addChanges(List changes, VacationQuota prev_obj, VacationQuota new_obj)
	{
		// The checks run in a fixed order, which is also the order of entries in the list: number,
		// creator, last editor, description, the three amounts, then user name.
		if (!prev_obj.getObjectNumber().equals(new_obj.getObjectNumber()))
		{
			addRow(changes, "Nummer", prev_obj.getObjectNumber(), new_obj.getObjectNumber());
		}
		if (!prev_obj.getCreatedBy().equals(new_obj.getCreatedBy()))
		{
			addRow(changes, AppState.getInstance().translate("Ersteller"), prev_obj.getCreatedBy(), new_obj.getCreatedBy());
		}
		if (!prev_obj.getUpdatedBy().equals(new_obj.getUpdatedBy()))
		{
			addRow(changes, AppState.getInstance().translate("Letzter Bearbeiter"), prev_obj.getUpdatedBy(), new_obj.getUpdatedBy());
		}
		if (!prev_obj.getDescription().equals(new_obj.getDescription()))
		{
			addRow(changes, AppState.getInstance().translate("bezeichnung"), prev_obj.getDescription(), new_obj.getDescription());
		}
		// Both null skips the allowance. Prev null gives (label, null, new), and new null gives
		// (label, prev, null). Two set amounts are compared with Money.isEqualTo, so an entry
		// appears only when that method reports them unequal.
		if ((prev_obj.getAllowance() != null) || (new_obj.getAllowance() != null))
		{
			if (prev_obj.getAllowance() == null)
			{
				addRow(changes, AppState.getInstance().translate("anzahl"), null, new_obj.getAllowance());
			}
			else if (new_obj.getAllowance() == null)
			{
				addRow(changes, AppState.getInstance().translate("anzahl"), prev_obj.getAllowance(), null);
			}
			else if (!prev_obj.getAllowance().isEqualTo(new_obj.getAllowance()))
			{
				addRow(changes, AppState.getInstance().translate("anzahl"), prev_obj.getAllowance(), new_obj.getAllowance());
			}
		}
		// Each amount is checked on its own with the same three-way null handling. An edit that
		// changes consumed and remaining yields two entries, even when the allowance stays equal.
		if ((prev_obj.getConsumed() != null) || (new_obj.getConsumed() != null))
		{
			if (prev_obj.getConsumed() == null)
			{
				addRow(changes, AppState.getInstance().translate("Verbraucht"), null, new_obj.getConsumed());
			}
			else if (new_obj.getConsumed() == null)
			{
				addRow(changes, AppState.getInstance().translate("Verbraucht"), prev_obj.getConsumed(), null);
			}
			else if (!prev_obj.getConsumed().isEqualTo(new_obj.getConsumed()))
			{
				addRow(changes, AppState.getInstance().translate("Verbraucht"), prev_obj.getConsumed(), new_obj.getConsumed());
			}
		}
		if ((prev_obj.getRemaining() != null) || (new_obj.getRemaining() != null))
		{
			if (prev_obj.getRemaining() == null)
			{
				addRow(changes, AppState.getInstance().translate("Noch vorhanden"), null, new_obj.getRemaining());
			}
			else if (new_obj.getRemaining() == null)
			{
				addRow(changes, AppState.getInstance().translate("Noch vorhanden"), prev_obj.getRemaining(), null);
			}
			else if (!prev_obj.getRemaining().isEqualTo(new_obj.getRemaining()))
			{
				addRow(changes, AppState.getInstance().translate("Noch vorhanden"), prev_obj.getRemaining(), new_obj.getRemaining());
			}
		}
		if (!prev_obj.getUserName().equals(new_obj.getUserName()))
		{
			addRow(changes, AppState.getInstance().translate("mitarbeiter"), prev_obj.getUserName(), new_obj.getUserName());
		}
	}

	/**
	 * Mirrors addNewValues: each set string is reported as changing to "", and each set amount as
	 * changing to null, in the same field order.
	 */
	public static void addRemovedValues(List changes, VacationQuota obj)
	{
		if (!obj.getObjectNumber().isEmpty())
		{
			addRow(changes, "Nummer", obj.getObjectNumber(), "");
		}
		if (!obj.getCreatedBy().isEmpty())
		{
			addRow(changes, AppState.getInstance().translate("Ersteller"), obj.getCreatedBy(), "");
		}
		if (!obj.getUpdatedBy().isEmpty())
		{
			addRow(changes, AppState.getInstance().translate("Letzter Bearbeiter"), obj.getUpdatedBy(), "");
		}
		if (!obj.getDescription().isEmpty())
		{
			addRow(changes, AppState.getInstance().translate("bezeichnung"), obj.getDescription(), "");
		}
		if (obj.getAllowance() != null)
		{
			addRow(changes, AppState.getInstance().translate("anzahl"), obj.getAllowance(), null);
		}
		if (obj.getConsumed() != null)
		{
			addRow(changes, AppState.getInstance().translate("Verbraucht"), obj.getConsumed(), null);
		}
		if (obj.getRemaining() != null)
		{
			addRow(changes, AppState.getInstance().translate("Noch vorhanden"), obj.getRemaining(), null);
		}
		if (!obj.getUserName().isEmpty())
		{
			addRow(changes, AppState.getInstance().translate("mitarbeiter"), obj.getUserName(), "");
		}
	}

	@Override
	public DataRow cloneRow()
	{
		VacationQuota result = new VacationQuota();

		result.setIndex(this.getIndex());
		// Dates are cloned and each Money is duplicated with copy(), so changing the copy's values
		// leaves this object alone; null fields stay null in the copy. Strings are immutable and
		// are shared directly.
		if (this.getCreatedAt() != null)
		{
			result.setCreatedAt((Date) this.getCreatedAt().clone());
		}
		if (this.getUpdatedAt() != null)
		{
			result.setUpdatedAt((Date) this.getUpdatedAt().clone());
		}
		result.setObjectNumber(this.getObjectNumber());
		result.setCreatedBy(this.getCreatedBy());
		result.setUpdatedBy(this.getUpdatedBy());
		result.setDescription(this.getDescription());
		if (this.getAllowance() != null)
		{
			result.setAllowance(this.getAllowance().copy());
		}
		if (this.getConsumed() != null)
		{
			result.setConsumed(this.getConsumed().copy());
		}
		if (this.getRemaining() != null)
		{
			result.setRemaining(this.getRemaining().copy());
		}
		// userId is copied here, although none of the diff helpers read it.
		result.setUserId(this.getUserId());
		result.setUserName(this.getUserName());

		return result;
	}

	@Override
	public Object clone()
	{
		// Delegates to cloneRow, so clone gives the same independent copy.
		return this.cloneRow();
	}

}
