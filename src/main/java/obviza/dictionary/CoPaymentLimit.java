package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * Zuzahlung bis
 */
public class CoPaymentLimit extends DataRow {
	protected static String dictKey = "dict_zuzahlenbis";

	private String description = "";
	private int amount;
	private int unitId;
	private String unitName = "";
	private boolean defaultFlag;

	/**
	 * Bezeichnung
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 *
	 * @param bez
	 */
	public void setDescription(String bez) {
		this.description = bez;
	}

	/**
	 * Anzahl
	 * @return Anzahl
	 */
	public int getAmount() {
		return this.amount;
	}

	/**
	 *
	 * @param anz
	 */
	public void setAmount(int anz) {
		this.amount = anz;
	}

	/**
	 * UnitId
	 * @return unitId of copayment limit
	 */
	public int getUnitId() {
		return this.unitId;
	}

	/**
	 *
	 * @param id
	 */
	public void setUnitId(int id) {
		this.unitId = id;
	}

	/**
	 * Getter/Setter
	 * Einheitbez
	 */
	public String getUnitName() {
		return this.unitName;
	}

	public void setUnitName(String bez) {
		this.unitName = bez;
	}

	/**
	 * Standard
	 * @return true if this copayment limit is the default.
	 */
	public boolean isDefault() {
		return this.defaultFlag;
	}

	/**
	 *
	 * @param b
	 */
	public void setDefault(boolean b) {
		this.defaultFlag = b;
	}


	/**
	 * Output method
	 */
	@Override
	public String toString() {
		String output = "[bez=" + description
				 + ", anz=" + amount
				 + ", einheit=" + unitId
				 + ", einheit_bez=" + unitName
	 			 + ", def=" + defaultFlag
	 			 + "]";
		return output;
	}

	/**
	 * Get a list of change entries
	 * @param oldCoPaymentLimit
	 * @param newCoPaymentLimit
	 */
	public static List diff(CoPaymentLimit oldCoPaymentLimit, CoPaymentLimit newCoPaymentLimit) {
		List result = new ArrayList();
		if (oldCoPaymentLimit == null && newCoPaymentLimit != null) {
			addEntries(result, newCoPaymentLimit);
		} else if (oldCoPaymentLimit != null && newCoPaymentLimit != null) {
			addChanges(result, oldCoPaymentLimit, newCoPaymentLimit);
		} else if (oldCoPaymentLimit != null && newCoPaymentLimit == null) {
			addRemovals(result, oldCoPaymentLimit);
		}
		return result;
	}

	/**
	 * Add co payment limit fields to list of log entries with focus on new inserted record
	 * @param result
	 * @param cpl
	 */
	public static void addEntries(List result, CoPaymentLimit cpl) {
		if (! cpl.getDescription().isEmpty()) {
			addRow(result, AppState.getInstance().translate("bezeichnung"), "", cpl.getDescription());
		}
		addRow(result, AppState.getInstance().translate("anzahl"), "", cpl.getAmount() + "");
		if (! cpl.getUnitName().isEmpty()) {
			addRow(result, AppState.getInstance().translate("einheit"), "", cpl.getUnitName());
		}
		addRow(result, AppState.getInstance().translate("standard"), null, cpl.isDefault());
	}


	/**
	 * Add co payment limit field changes to list of log entries
	 * @param result
	 * @param oldCoPaymentLimit
	 * @param newCoPaymentLimit
	 */
	public static void addChanges(List result, CoPaymentLimit oldCoPaymentLimit, CoPaymentLimit newCoPaymentLimit) {
		if (! oldCoPaymentLimit.getDescription().equals(newCoPaymentLimit.getDescription())) {
			addRow(result, AppState.getInstance().translate("bezeichnung"), oldCoPaymentLimit.getDescription(), newCoPaymentLimit.getDescription());
		}
		if (oldCoPaymentLimit.getAmount() != newCoPaymentLimit.getAmount()) {
			addRow(result, AppState.getInstance().translate("anzahl"), oldCoPaymentLimit.getAmount(), newCoPaymentLimit.getAmount());
		}
		if (! oldCoPaymentLimit.getUnitName().equals(newCoPaymentLimit.getUnitName())) {
			addRow(result, AppState.getInstance().translate("einheit"), oldCoPaymentLimit.getUnitName(), newCoPaymentLimit.getUnitName());
		}
		if (oldCoPaymentLimit.isDefault() != newCoPaymentLimit.isDefault()) {
			addRow(result, AppState.getInstance().translate("standard"), oldCoPaymentLimit.isDefault(), newCoPaymentLimit.isDefault());
		}
	}

	/**
	 * Add co payment limit field changes to list of log entries with focus on deleted record
	 * @param result
	 * @param cpl
	 */
	public static void addRemovals(List result, CoPaymentLimit cpl) {
		if (! cpl.getDescription().isEmpty()) {
			addRow(result, AppState.getInstance().translate("bezeichnung"), cpl.getDescription(), "");
		}
		addRow(result, AppState.getInstance().translate("anzahl"), cpl.getAmount() + "", "");
		if (! cpl.getUnitName().isEmpty()) {
			addRow(result, AppState.getInstance().translate("einheit"), cpl.getUnitName(), "");
		}
		addRow(result, AppState.getInstance().translate("standard"), cpl.isDefault(), null);
	}

	@Override
	public Object clone() {
		return cloneRow();
	}

	@Override
	public DataRow cloneRow() {
		CoPaymentLimit cpl = new CoPaymentLimit();
		cpl.setIndex(getIndex());
		cpl.setDescription(getDescription());
		cpl.setAmount(getAmount());
		cpl.setUnitId(getUnitId());
		cpl.setUnitName(getUnitName());
		cpl.setDefault(isDefault());
		return cpl;
	}
}
