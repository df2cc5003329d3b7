/*
 * Holds one shipping-method dictionary row (description, price, price type id and name, tax rate,
 * net, tax and gross amounts, default flag) and turns the differences between two versions of such
 * a row into change-log rows. diff chooses one of three paths depending on which side is null.
 * addEntries lists the set fields of a new record, addChanges lists only the fields that differ,
 * and addRemovals lists the set fields of a deleted record. Every row goes through the inherited
 * addRow with a label from AppState's translate. cloneRow builds a fresh instance field by field
 * and passes each non-null Money through copy().
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

/**
 * Versandart
 */
public class ShippingMethod extends DataRow {
	protected static String dictKey = "dict_versandart";

	/**
	 * description and typeName start as "" rather than null, so the diff methods call isEmpty and
	 * equals on them without a null check; a null set through the setters would make those calls
	 * throw.
	 */
	private String description = "";
	/**
	 * The Money fields have no initial value and may stay null, so every diff path and cloneRow
	 * tests each one for null before using it.
	 */
	private Money price;
	/**
	 * typeId is copied by cloneRow but never compared or logged; a change of typeId alone, with
	 * typeName unchanged, produces no change row.
	 */
	private int typeId;
	private String typeName = "";
	private Money rate;
	private Money netPrice;
	private Money taxAmount;
	private Money grossPrice;
	private boolean defaultFlag;

	/**
	 *
	 *  Getter/Setter
	 *  Bezeichnung
	 */
	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Preis
	 * @return Price of shipping
	 */
	public Money getPrice() {
		return this.price;
	}

	public void setPrice(Money price) {
		this.price = price;
	}

	/**
	 * Getter/Setter
	 * Preistyp
	 */
	public int getTypeId() {
		return this.typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	/**
	 * Getter/Setter
	 * Preistypbezeichnung
	 */
	public String getTypeName() {
		return this.typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * Getter/Setter
	 * UST
	 */
	public Money getRate() {
		return this.rate;
	}

	public void setRate(Money rate) {
		this.rate = rate;
	}

	public Money getNetPrice() {
		return this.netPrice;
	}

	public void setNetPrice(Money netPrice) {
		this.netPrice = netPrice;
	}

	public Money getTaxAmount() {
		return this.taxAmount;
	}

	public void setTaxAmount(Money taxAmount) {
		this.taxAmount = taxAmount;
	}

	public Money getGrossPrice() {
		return this.grossPrice;
	}

	public void setGrossPrice(Money grossPrice) {
		this.grossPrice = grossPrice;
	}

	/**
	 * Standard
	 * @return true if this shipping method is the default one.
	 */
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
		// Money values are concatenated through their own toString, and a null Money field appears
		// as "null".
		String output = "[bez=" + description
				 + ", preis=" + price
				 + ", v_typ=" + typeId
				 + ", v_typbez=" + typeName
 				 + ", v_p_satz=" + rate
 				 + ", v_p_net=" + netPrice
 				 + ", v_p_ust=" + taxAmount
 				 + ", v_p_bru=" + grossPrice
				 + ", def=" + defaultFlag
				 + "]";
		return output;
	}

	/**
	 * Get a list of change entries
	 * @param oldShippingMethod
	 * @param newShippingMethod
	 */
	public static List diff(ShippingMethod oldShippingMethod, ShippingMethod newShippingMethod) {
		// If both arguments are null, none of the branches runs and an empty list is returned.
		List result = new ArrayList();
		if (oldShippingMethod == null && newShippingMethod != null) {
			addEntries(result, newShippingMethod);
		} else if (oldShippingMethod != null && newShippingMethod != null) {
			addChanges(result, oldShippingMethod, newShippingMethod);
		} else if (oldShippingMethod != null && newShippingMethod == null) {
			addRemovals(result, oldShippingMethod);
		}
		return result;
	}

	/**
	 * Add shipping method fields to list of log entries with focus on new inserted record
	 * @param result
	 * @param sm
	 */
	public static void addEntries(List result, ShippingMethod sm) {
		// For an inserted record, the old side is "" for text fields and null for Money and
		// boolean fields; an empty description is left out entirely.
		if (! sm.getDescription().isEmpty()) {
			addRow(result, AppState.getInstance().translate("versandart"), "", sm.getDescription());
		}
		// A null Money field is skipped, so a new record without a price produces no price row.
		if (sm.getPrice() != null) {
			addRow(result, AppState.getInstance().translate("preis"), null, sm.getPrice());
		}
		if (! sm.getTypeName().isEmpty()) {
			addRow(result, AppState.getInstance().translate("preistyp"), "", sm.getTypeName());
		}
		if (sm.getRate() != null) {
			addRow(result, AppState.getInstance().translate("USt.-Satz"), null, sm.getRate());
		}
		if (sm.getNetPrice() != null) {
			addRow(result, AppState.getInstance().translate("netto"), null, sm.getNetPrice());
		}
		if (sm.getTaxAmount() != null) {
			addRow(result, AppState.getInstance().translate("umsatzsteuer"), null, sm.getTaxAmount());
		}
		if (sm.getGrossPrice() != null) {
			addRow(result, AppState.getInstance().translate("brutto"), null, sm.getGrossPrice());
		}
		// The default flag is logged for every new record, even when it is false, so an insertion
		// always yields at least this one row.
		addRow(result, AppState.getInstance().translate("standard"), null, sm.isDefault());
	}

	/**
	 * Add shipping method field changes to list of log entries
	 * @param result
	 * @param oldShippingMethod
	 * @param newShippingMethod
	 */
	public static void addChanges(List result, ShippingMethod oldShippingMethod, ShippingMethod newShippingMethod) {
		if (! oldShippingMethod.getDescription().equals(newShippingMethod.getDescription())) {
			addRow(result, AppState.getInstance().translate("versandart"), oldShippingMethod.getDescription(), newShippingMethod.getDescription());
		}
		// Each Money field is compared in three steps. If both values are null, no row is written.
		// If only one is null, the row carries null on that side. Otherwise isEqualTo decides.
		// Example: an old price of null and a new price of 5.00 gives the row (null, 5.00), while
		// 5.00 on both sides gives no row.
		if (oldShippingMethod.getPrice() != null || newShippingMethod.getPrice() != null) {
			if (oldShippingMethod.getPrice() == null) {
				addRow(result, AppState.getInstance().translate("preis"), null, newShippingMethod.getPrice());
			} else if (newShippingMethod.getPrice() == null) {
				addRow(result, AppState.getInstance().translate("preis"), oldShippingMethod.getPrice(), null);
			} else if (! oldShippingMethod.getPrice().isEqualTo(newShippingMethod.getPrice())) {
					addRow(result, AppState.getInstance().translate("preis"), oldShippingMethod.getPrice(), newShippingMethod.getPrice());
			}
		}
		// Type names are compared as text with equals, so a difference in case alone still counts
		// as a change.
		if (! oldShippingMethod.getTypeName().equals(newShippingMethod.getTypeName())) {
			addRow(result, AppState.getInstance().translate("preistyp"), oldShippingMethod.getTypeName(), newShippingMethod.getTypeName());
		}
		if (oldShippingMethod.getRate() != null || newShippingMethod.getRate() != null) {
			if (oldShippingMethod.getRate() == null) {
				addRow(result, AppState.getInstance().translate("USt.-Satz"), null, newShippingMethod.getRate());
			} else if (newShippingMethod.getRate() == null) {
				addRow(result, AppState.getInstance().translate("USt.-Satz"), oldShippingMethod.getRate(), null);
			} else if (! oldShippingMethod.getRate().isEqualTo(newShippingMethod.getRate())) {
				addRow(result, AppState.getInstance().translate("USt.-Satz"), oldShippingMethod.getRate(), newShippingMethod.getRate());
			}
		}
		if (oldShippingMethod.getNetPrice() != null || newShippingMethod.getNetPrice() != null) {
			if (oldShippingMethod.getNetPrice() == null) {
				addRow(result, AppState.getInstance().translate("netto"), null, newShippingMethod.getNetPrice());
			} else if (newShippingMethod.getNetPrice() == null) {
				addRow(result, AppState.getInstance().translate("netto"), oldShippingMethod.getNetPrice(), null);
			} else if (! oldShippingMethod.getNetPrice().isEqualTo(newShippingMethod.getNetPrice())) {
				addRow(result, AppState.getInstance().translate("netto"), oldShippingMethod.getNetPrice(), newShippingMethod.getNetPrice());
			}
		}
		if (oldShippingMethod.getTaxAmount() != null || newShippingMethod.getTaxAmount() != null) {
			if (oldShippingMethod.getTaxAmount() == null) {
				addRow(result, AppState.getInstance().translate("umsatzsteuer"), null, newShippingMethod.getTaxAmount());
			} else if (newShippingMethod.getTaxAmount() == null) {
				addRow(result, AppState.getInstance().translate("umsatzsteuer"), oldShippingMethod.getTaxAmount(), null);
			} else if (! oldShippingMethod.getTaxAmount().isEqualTo(newShippingMethod.getTaxAmount())) {
				addRow(result, AppState.getInstance().translate("umsatzsteuer"), oldShippingMethod.getTaxAmount(), newShippingMethod.getTaxAmount());
			}
		}
		if (oldShippingMethod.getGrossPrice() != null || newShippingMethod.getGrossPrice() != null) {
			if (oldShippingMethod.getGrossPrice() == null) {
				addRow(result, AppState.getInstance().translate("brutto"), null, newShippingMethod.getGrossPrice());
			} else if (newShippingMethod.getGrossPrice() == null) {
				addRow(result, AppState.getInstance().translate("brutto"), oldShippingMethod.getGrossPrice(), null);
			} else if (! oldShippingMethod.getGrossPrice().isEqualTo(newShippingMethod.getGrossPrice())) {
				addRow(result, AppState.getInstance().translate("brutto"), oldShippingMethod.getGrossPrice(), newShippingMethod.getGrossPrice());
			}
		}
		// The flag is logged only when it differs here, unlike in addEntries and addRemovals,
		// where it is always written.
		if (oldShippingMethod.isDefault() != newShippingMethod.isDefault()) {
			addRow(result, AppState.getInstance().translate("standard"), oldShippingMethod.isDefault(), newShippingMethod.isDefault());
		}
	}

	/**
	 * Mirrors addEntries with the sides swapped: old values go on the left, and "" or null goes on
	 * the right. Empty text and null Money fields are still skipped.
	 */
	public static void addRemovals(List result, ShippingMethod sm) {
		if (! sm.getDescription().isEmpty()) {
			addRow(result, AppState.getInstance().translate("versandart"), sm.getDescription(), "");
		}
		if (sm.getPrice() != null) {
			addRow(result, AppState.getInstance().translate("preis"), sm.getPrice(), null);
		}
		if (! sm.getTypeName().isEmpty()) {
			addRow(result, AppState.getInstance().translate("preistyp"), sm.getTypeName(), "");
		}
		if (sm.getRate() != null) {
			addRow(result, AppState.getInstance().translate("USt.-Satz"), sm.getRate(), null);
		}
		if (sm.getNetPrice() != null) {
			addRow(result, AppState.getInstance().translate("netto"), sm.getNetPrice(), null);
		}
		if (sm.getTaxAmount() != null) {
			addRow(result, AppState.getInstance().translate("umsatzsteuer"), sm.getTaxAmount(), null);
		}
		if (sm.getGrossPrice() != null) {
			addRow(result, AppState.getInstance().translate("brutto"), sm.getGrossPrice(), null);
		}
		// As in addEntries, the default flag is written for every removed record, whatever its
		// value.
		addRow(result, AppState.getInstance().translate("standard"), sm.isDefault(), null);
	}


	/**
	 * clone does not call super.clone; it returns whatever cloneRow builds, so both methods
	 * produce the same kind of copy.
	 */
	@Override
	public Object clone() {
		return cloneRow();
	}

	@Override
	public DataRow cloneRow() {
		ShippingMethod sm = new ShippingMethod();
		// The clone keeps the row's index, so it refers to the same position as the original.
		sm.setIndex(getIndex());
		sm.setDescription(getDescription());
		// A null Money field is left unset, so it stays null in the clone because the new
		// instance's Money fields start as null.
		if (getPrice() != null) {
			sm.setPrice(getPrice().copy());
		}
		// typeId is carried over even though the diff methods ignore it, so the clone still
		// matches the original in every field.
		sm.setTypeId(getTypeId());
		sm.setTypeName(getTypeName());
		if (getRate() != null) {
			sm.setRate(getRate().copy());
		}
		if (getNetPrice() != null) {
			sm.setNetPrice(getNetPrice().copy());
		}
		if (getTaxAmount() != null) {
			sm.setTaxAmount(getTaxAmount().copy());
		}
		if (getGrossPrice() != null) {
			sm.setGrossPrice(getGrossPrice().copy());
		}
		sm.setDefault(isDefault());
		return sm;
	}
}
