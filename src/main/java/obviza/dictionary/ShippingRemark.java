package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * Bearbeiter (Versand)
 */
public class ShippingRemark extends DataRow {
	protected static String dictKey = "dict_versandben";

	private String description = "";
	private boolean defaultFlag;

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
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
		String output = "[ben=" + description
				 + ", def=" + defaultFlag
				 + "]";
		return output;
	}


	/**
	 * Get a list of change entries
	 * @param oldShippingRemark
	 * @param newShippingRemark
	 */
	public static List diff(ShippingRemark oldShippingRemark, ShippingRemark newShippingRemark) {
		List result = new ArrayList();
		if (oldShippingRemark == null && newShippingRemark != null) {
			addEntries(result, newShippingRemark);
		} else if (oldShippingRemark != null && newShippingRemark != null) {
			addChanges(result, oldShippingRemark, newShippingRemark);
		} else if (oldShippingRemark != null && newShippingRemark == null) {
			addRemovals(result, oldShippingRemark);
		}
		return result;
	}

	/**
	 * Add shipping remark fields to list of log entries with focus on new inserted record
	 * @param result
	 * @param shippingRemark
	 */
	public static void addEntries(List result, ShippingRemark shippingRemark) {
		if (! shippingRemark.getDescription().isEmpty()) {
			addRow(result, AppState.getInstance().translate("bearbeiter") + " (" + AppState.getInstance().translate("versand") + ")", "", shippingRemark.getDescription());
		}
		addRow(result, AppState.getInstance().translate("standard"), null, shippingRemark.isDefault());
	}


	/**
	 * Add shipping remark field changes to list of log entries
	 * @param result
	 * @param oldShippingRemark
	 * @param newShippingRemark
	 */
	public static void addChanges(List result, ShippingRemark oldShippingRemark, ShippingRemark newShippingRemark) {
		if (! oldShippingRemark.getDescription().equals(newShippingRemark.getDescription())) {
			addRow(result, AppState.getInstance().translate("bearbeiter") + " (" + AppState.getInstance().translate("versand") + ")", oldShippingRemark.getDescription(), newShippingRemark.getDescription());
		}
		if (oldShippingRemark.isDefault() != newShippingRemark.isDefault()) {
			addRow(result, AppState.getInstance().translate("standard"), oldShippingRemark.isDefault(), newShippingRemark.isDefault());
		}
	}

	/**
	 * Add shipping remark field changes to list of log entries with focus on deleted record
	 * @param result
	 * @param shippingRemark
	 */
	public static void addRemovals(List result, ShippingRemark shippingRemark) {
		if (! shippingRemark.getDescription().isEmpty()) {
			addRow(result, AppState.getInstance().translate("bearbeiter") + " (" + AppState.getInstance().translate("versand") + ")", shippingRemark.getDescription(), "");
		}
		addRow(result, AppState.getInstance().translate("standard"), shippingRemark.isDefault(), null);
	}

	@Override
	public Object clone() {
		return cloneRow();
	}

	@Override
	public DataRow cloneRow() {
		ShippingRemark sr = new ShippingRemark();
		sr.setIndex(getIndex());
		sr.setDescription(getDescription());
		sr.setDefault(isDefault());
		return sr;
	}
}
