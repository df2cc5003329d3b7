package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * Versandstatus
 */
public class ShippingStatus extends DataRow {
	protected static String dictKey = "dict_versandstatus";

	private String description = "";
	private boolean defaultFlag;

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String bez) {
		this.description = bez;
	}

	public boolean isDefault() {
		return this.defaultFlag;
	}

	public void setDefault(boolean b) {
		this.defaultFlag = b;
	}


	/**
	 * Output method
	 */
	@Override
	public String toString() {
		String output = "[bez=" + description
				 + ", def=" + defaultFlag
				 + "]";
		return output;
	}


	/**
	 * Get a list of change entries
	 * @param oldShippingStatus
	 * @param newShippingStatus
	 */
	public static List diff(ShippingStatus oldShippingStatus, ShippingStatus newShippingStatus) {
		List result = new ArrayList();
		if (oldShippingStatus == null && newShippingStatus != null) {
			addEntries(result, newShippingStatus);
		} else if (oldShippingStatus != null && newShippingStatus != null) {
			addChanges(result, oldShippingStatus, newShippingStatus);
		} else if (oldShippingStatus != null && newShippingStatus == null) {
			addRemovals(result, oldShippingStatus);
		}
		return result;
	}

	/**
	 * Add shipping status fields to list of log entries with focus on new inserted record
	 * @param result
	 * @param ss
	 */
	public static void addEntries(List result, ShippingStatus ss) {
		if (! ss.getDescription().isEmpty()) {
			addRow(result, AppState.getInstance().translate("bezeichnung"), "", ss.getDescription());
		}
		addRow(result, AppState.getInstance().translate("standard"), null, ss.isDefault());
	}


	/**
	 * Add shipping status field changes to list of log entries
	 * @param result
	 * @param oldShippingStatus
	 * @param newShippingStatus
	 */
	public static void addChanges(List result, ShippingStatus oldShippingStatus, ShippingStatus newShippingStatus) {
		if (! oldShippingStatus.getDescription().equals(newShippingStatus.getDescription())) {
			addRow(result, AppState.getInstance().translate("bezeichnung"), oldShippingStatus.getDescription(), newShippingStatus.getDescription());
		}
		if (oldShippingStatus.isDefault() != newShippingStatus.isDefault()) {
			addRow(result, AppState.getInstance().translate("standard"), oldShippingStatus.isDefault(), newShippingStatus.isDefault());
		}
	}

	/**
	 * Add shipping status field changes to list of log entries with focus on deleted record
	 * @param result
	 * @param ss
	 */
	public static void addRemovals(List result, ShippingStatus ss) {
		if (! ss.getDescription().isEmpty()) {
			addRow(result, AppState.getInstance().translate("bezeichnung"), ss.getDescription(), "");
		}
		addRow(result, AppState.getInstance().translate("standard"), ss.isDefault(), null);
	}

	@Override
	public Object clone() {
		return cloneRow();
	}

	@Override
	public DataRow cloneRow() {
		ShippingStatus ss = new ShippingStatus();
		ss.setIndex(getIndex());
		ss.setDescription(getDescription());
		ss.setDefault(isDefault());
		return ss;
	}
}
