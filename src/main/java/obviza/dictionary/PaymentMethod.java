package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * Zahlungsmethode
 */
public class PaymentMethod extends DataRow {
	protected static String dictKey = "dict_zahlungsmethode";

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
	 * @param oldPaymentMethod
	 * @param newPaymentMethod
	 */
	public static List diff(PaymentMethod oldPaymentMethod, PaymentMethod newPaymentMethod) {
		List result = new ArrayList();
		if (oldPaymentMethod == null && newPaymentMethod != null) {
			addEntries(result, newPaymentMethod);
		} else if (oldPaymentMethod != null && newPaymentMethod != null) {
			addChanges(result, oldPaymentMethod, newPaymentMethod);
		} else if (oldPaymentMethod != null && newPaymentMethod == null) {
			addRemovals(result, oldPaymentMethod);
		}
		return result;
	}

	/**
	 * Add payment method fields to list of log entries with focus on new inserted record
	 * @param result
	 * @param paymentMethod
	 */
	public static void addEntries(List result, PaymentMethod paymentMethod) {
		if (! paymentMethod.getDescription().isEmpty()) {
			addRow(result, AppState.getInstance().translate("bezeichnung"), "", paymentMethod.getDescription());
		}
		addRow(result, AppState.getInstance().translate("standard"), null, paymentMethod.isDefault());
	}


	/**
	 * Add payment method field changes to list of log entries
	 * @param result
	 * @param oldPaymentMethod
	 * @param newPaymentMethod
	 */
	public static void addChanges(List result, PaymentMethod oldPaymentMethod, PaymentMethod newPaymentMethod) {
		if (! oldPaymentMethod.getDescription().equals(newPaymentMethod.getDescription())) {
			addRow(result, AppState.getInstance().translate("bezeichnung"), oldPaymentMethod.getDescription(), newPaymentMethod.getDescription());
		}
		if (oldPaymentMethod.isDefault() != newPaymentMethod.isDefault()) {
			addRow(result, AppState.getInstance().translate("standard"), oldPaymentMethod.isDefault(), newPaymentMethod.isDefault());
		}
	}

	/**
	 * Add payment method field changes to list of log entries with focus on deleted record
	 * @param result
	 * @param paymentMethod
	 */
	public static void addRemovals(List result, PaymentMethod paymentMethod) {
		if (! paymentMethod.getDescription().isEmpty()) {
			addRow(result, AppState.getInstance().translate("bezeichnung"), paymentMethod.getDescription(), "");
		}
		addRow(result, AppState.getInstance().translate("standard"), paymentMethod.isDefault(), null);
	}

	@Override
	public Object clone() {
		return cloneRow();
	}

	@Override
	public DataRow cloneRow() {
		PaymentMethod pm = new PaymentMethod();
		pm.setIndex(getIndex());
		pm.setDescription(getDescription());
		pm.setDefault(isDefault());
		return pm;
	}
}
