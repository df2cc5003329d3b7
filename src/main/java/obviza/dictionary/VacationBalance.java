/*
 * Holds one data row of a group text, a user name, a status text and a Money sum, and reports
 * which of these differ between two versions. diff picks created, edited or removed from which
 * argument is null and calls one helper. Each helper appends a translated label with its old and
 * new value through the inherited addRow. cloneRow and clone produce a copy with its own Money
 * instance.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

public class VacationBalance extends DataRow
{
	protected static String tableName = "urlaub_saldo_dyn";

	private String group = "";
	private String userName = "";
	private String statusText = "";
	/**
	 * Stays null until set, and the diff helpers treat null as no value; the string fields use ""
	 * for that instead and would throw NullPointerException if set to null.
	 */
	private Money sum;

	public String getGroup()
	{
		return group;
	}

	public void setGroup(String group)
	{
		this.group = group;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getStatusText()
	{
		return statusText;
	}

	public void setStatusText(String statusText)
	{
		this.statusText = statusText;
	}

	public Money getSum()
	{
		return sum;
	}

	public void setSum(Money sum)
	{
		this.sum = sum;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append("gruppierung=");
		sb.append(group);
		sb.append(", benutzer_bez=");
		sb.append(userName);
		sb.append(", status_bez=");
		sb.append(statusText);
		sb.append(", summe=");
		sb.append(sum);
		sb.append("]");

		return sb.toString();
	}

	// Gibt eine Liste aller Unterschiede zwischen den beiden
	// uebergebenen Objekten zurueck.
	public static List diff(VacationBalance prev_obj, VacationBalance new_obj)
	{
		// Both-null input falls through every branch and yields an empty list. All four fields of
		// this class are covered by the helpers, in the order group, user name, status, sum.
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

	public static void addNewValues(List changes, VacationBalance obj)
	{
		if (!obj.getGroup().isEmpty())
		{
			addRow(changes, AppState.getInstance().translate("bezeichnung"), "", obj.getGroup());
		}
		if (!obj.getUserName().isEmpty())
		{
			addRow(changes, AppState.getInstance().translate("mitarbeiter"), "", obj.getUserName());
		}
		if (!obj.getStatusText().isEmpty())
		{
			addRow(changes, AppState.getInstance().translate("status"), "", obj.getStatusText());
		}
		// The sum is reported with null as its old value rather than "", just as addRemovedValues
		// reports it with null as the new value.
		if (obj.getSum() != null)
		{
			addRow(changes, AppState.getInstance().translate("summe"), null, obj.getSum());
		}
	}

	public static void addChanges(List changes, VacationBalance prev_obj, VacationBalance new_obj)
	{
		if (!prev_obj.getGroup().equals(new_obj.getGroup()))
		{
			addRow(changes, AppState.getInstance().translate("bezeichnung"), prev_obj.getGroup(), new_obj.getGroup());
		}
		if (!prev_obj.getUserName().equals(new_obj.getUserName()))
		{
			addRow(changes, AppState.getInstance().translate("mitarbeiter"), prev_obj.getUserName(), new_obj.getUserName());
		}
		if (!prev_obj.getStatusText().equals(new_obj.getStatusText()))
		{
			addRow(changes, AppState.getInstance().translate("status"), prev_obj.getStatusText(), new_obj.getStatusText());
		}
		// When both sums are null, the sum is skipped. If only one side is set, the missing side
		// is passed as null; for example, prev set and new null gives (summe label, prev, null).
		// Two set sums are compared with Money.isEqualTo, not equals.
		if ((prev_obj.getSum() != null) || (new_obj.getSum() != null))
		{
			if (prev_obj.getSum() == null)
			{
				addRow(changes, AppState.getInstance().translate("summe"), null, new_obj.getSum());
			}
			else if (new_obj.getSum() == null)
			{
				addRow(changes, AppState.getInstance().translate("summe"), prev_obj.getSum(), null);
			}
			else if (!prev_obj.getSum().isEqualTo(new_obj.getSum()))
			{
				addRow(changes, AppState.getInstance().translate("summe"), prev_obj.getSum(), new_obj.getSum());
			}
		}
	}

	public static void addRemovedValues(List changes, VacationBalance obj)
	{
		if (!obj.getGroup().isEmpty())
		{
			addRow(changes, AppState.getInstance().translate("bezeichnung"), obj.getGroup(), "");
		}
		if (!obj.getUserName().isEmpty())
		{
			addRow(changes, AppState.getInstance().translate("mitarbeiter"), obj.getUserName(), "");
		}
		if (!obj.getStatusText().isEmpty())
		{
			addRow(changes, AppState.getInstance().translate("status"), obj.getStatusText(), "");
		}
		if (obj.getSum() != null)
		{
			addRow(changes, AppState.getInstance().translate("summe"), obj.getSum(), null);
		}
	}

	@Override
	public DataRow cloneRow()
	{
		VacationBalance result = new VacationBalance();

		result.setIndex(this.getIndex());
		result.setGroup(this.getGroup());
		result.setUserName(this.getUserName());
		result.setStatusText(this.getStatusText());
		// The sum is duplicated with copy() instead of sharing the reference; a null sum leaves
		// the copy's sum null.
		if (this.getSum() != null)
		{
			result.setSum(this.getSum().copy());
		}

		return result;
	}

	@Override
	public Object clone()
	{
		return this.cloneRow();
	}

}
