/*
 * Holds one entry of a discount dictionary: a designation, a type code with its label, a price
 * with a price-type code and label, Money amounts for tax rate, net, tax, gross and percentage,
 * and a comment. The static diff method chooses insert, change or removal reporting according to
 * which argument is null. It collects rows built by addRow from a translated label, an old value
 * and a new value. Text fields are checked for emptiness or equality, and Money fields for null
 * and, when both sides are present, with isEqualTo. cloneRow builds a field-by-field duplicate
 * that clone returns.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

/**
 * Record to store information for discount dictionary
*/
public class DiscountRecord extends DataRow {

	/**
	 * Static and protected: one value shared by all discount records, readable from subclasses and
	 * from the package.
	 */
	protected static String dictKey = "dict_rabatt";


	/**
	 * Text fields start as "" because the diff builders call isEmpty and equals on them without
	 * null checks, so none of them may be set to null.
	 */
	private String designation = "";
	/**
	 * The int codes type and priceType never appear in diff output; only their labels are compared
	 * and reported.
	 */
	private int type;
	private String typeLabel = "";
	/**
	 * Money fields start null, and every diff builder and cloneRow treats null as "no value" and
	 * checks for it before use.
	 */
	private Money price;
	private int priceType;
	private String priceTypeLabel = "";
	private Money taxRate;
	private Money net;
	private Money tax;
	private Money gross;
	private Money percentage;
	private String comment = "";

	public String getComment() {
		return comment;
	}

	public String getDesignation() {
		return designation;
	}

	public Money getGross() {
		return gross;
	}

	public Money getNet() {
		return net;
	}

	public Money getPercentage() {
		return percentage;
	}

	public Money getPrice() {
		return price;
	}

	public int getPriceType() {
		return priceType;
	}

	public String getPriceTypeLabel() {
		return priceTypeLabel;
	}

	public int getType() {
		return type;
	}

	public Money getTax() {
		return tax;
	}

	public Money getTaxRate() {
		return taxRate;
	}

	public String getTypeLabel() {
		return typeLabel;
	}

	public void setComment(String string) {
		comment = string;
	}

	public void setDesignation(String string) {
		designation = string;
	}

	public void setGross(Money d) {
		gross = d;
	}

	public void setNet(Money d) {
		net = d;
	}

	public void setPercentage(Money d) {
		percentage = d;
	}

	public void setPrice(Money d) {
		price = d;
	}

	public void setPriceType(int d) {
		priceType = d;
	}

	public void setPriceTypeLabel(String d) {
		priceTypeLabel = d;
	}

	public void setType(int i) {
		type = i;
	}

	public void setTax(Money d) {
		tax = d;
	}

	public void setTaxRate(Money d) {
		taxRate = d;
	}

	public void setTypeLabel(String string) {
		typeLabel = string;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Keys follow field order; a null Money field prints as "null" through string
		// concatenation.
		return "[bez=" + designation + ", typ=" + type + ", typ_bez="
				+ typeLabel + ", preis=" + price + ", preis_typ="
				+ priceType + ", preis_typ_bez=" + priceTypeLabel +
				", preis_s=" + taxRate + ", preis_n="
				+ net + ", preis_u=" + tax + ", preis_b=" + gross
				+ ", proz=" + percentage + ", komment=" + comment
				+ "]";
	}

	/**
	 * Same dispatch as in AddressRecord: old null gives insert rows, both set gives change rows,
	 * data null gives removal rows, and both null gives an empty list.
	 */
	public static List diff(DiscountRecord old, DiscountRecord data) {

		List diffData = new ArrayList();
		if (old == null && data != null) {
			addInserted(diffData, data);
		} else if (old != null && data != null) {
			addDifferences(diffData, old, data);
		} else if (old != null && data == null) {
			addRemoved(diffData, old);
		}
		return diffData;
	}

	/**
	 * Adds rows only for fields that hold something. Text rows use "" as old value and Money rows
	 * use null, matching the field's type. No row is added unconditionally, so a freshly
	 * constructed record yields an empty list. data must not be null.
	 */
	public static void addInserted(List diffData, DiscountRecord data) {
		if (!data.getDesignation().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("bezeichnung"), "", data.getDesignation());
		}
		if (!data.getTypeLabel().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("rabatt-typ"), "", data.getTypeLabel());
		}
		if (data.getPrice() != null) {
			addRow(diffData, AppState.getInstance().translate("preis"), null, data.getPrice());
		}
		if (!data.getPriceTypeLabel().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("preistyp"), "", data.getPriceTypeLabel());
		}
		if (data.getTaxRate() != null) {
			addRow(diffData, AppState.getInstance().translate("umsatzsteuersatz"), null, data.getTaxRate());
		}
		if (data.getNet() != null) {
			addRow(diffData, AppState.getInstance().translate("netto"), null, data.getNet());
		}
		if (data.getTax() != null) {
			addRow(diffData, AppState.getInstance().translate("umsatzsteuer"), null, data.getTax());
		}
		if (data.getGross() != null) {
			addRow(diffData, AppState.getInstance().translate("brutto"), null, data.getGross());
		}
		if (data.getPercentage() != null) {
			addRow(diffData, AppState.getInstance().translate("prozentsatz"), null, data.getPercentage());
		}
		if (!data.getComment().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("kommentar"), "", data.getComment());
		}
	}

	/**
	 * Both records must be non-null. Each Money field goes through the same three-way null check
	 * before any comparison. The checks run in field order, so rows come out in the same order as
	 * in addInserted.
	 */
	public static void addDifferences(List diffData, DiscountRecord old, DiscountRecord data) {
		if (!old.getDesignation().equals(data.getDesignation())) {
			addRow(diffData, AppState.getInstance().translate("bezeichnung"), old.getDesignation(), data.getDesignation());
		}
		if (!old.getTypeLabel().equals(data.getTypeLabel())) {
			addRow(diffData, AppState.getInstance().translate("rabatt-typ"), old.getTypeLabel(), data.getTypeLabel());
		}
		// Both sides null means no change and no row. Example: old price null and new price set
		// gives a row (null, new). Both set gives a row only when isEqualTo returns false.
		if (old.getPrice() != null || data.getPrice() != null) {
			if (old.getPrice() == null) {
				addRow(diffData, AppState.getInstance().translate("preis"), null, data.getPrice());
			} else if (data.getPrice() == null) {
				addRow(diffData, AppState.getInstance().translate("preis"), old.getPrice(), null);
			} else if (!old.getPrice().isEqualTo(data.getPrice())) {
				addRow(diffData, AppState.getInstance().translate("preis"), old.getPrice(), data.getPrice());
			}
		}
		if (!old.getPriceTypeLabel().equals(data.getPriceTypeLabel())) {
			addRow(diffData, AppState.getInstance().translate("preistyp"), old.getPriceTypeLabel(), data.getPriceTypeLabel());
		}
		if (old.getTaxRate() != null || data.getTaxRate() != null) {
			if (old.getTaxRate() == null) {
				addRow(diffData, AppState.getInstance().translate("umsatzsteuersatz"), null, data.getTaxRate());
			} else if (data.getTaxRate() == null) {
				addRow(diffData, AppState.getInstance().translate("umsatzsteuersatz"), old.getTaxRate(), null);
			} else if (!old.getTaxRate().isEqualTo(data.getTaxRate())) {
				addRow(diffData, AppState.getInstance().translate("umsatzsteuersatz"), old.getTaxRate(), data.getTaxRate());
			}
		}
		if (old.getNet() != null || data.getNet() != null) {
			if (old.getNet() == null) {
				addRow(diffData, AppState.getInstance().translate("netto"), null, data.getNet());
			} else if (data.getNet() == null) {
				addRow(diffData, AppState.getInstance().translate("netto"), old.getNet(), null);
			} else if (!old.getNet().isEqualTo(data.getNet())) {
				addRow(diffData, AppState.getInstance().translate("netto"), old.getNet(), data.getNet());
			}
		}
		if (old.getTax() != null || data.getTax() != null) {
			if (old.getTax() == null) {
				addRow(diffData, AppState.getInstance().translate("umsatzsteuer"), null, data.getTax());
			} else if (data.getTax() == null) {
				addRow(diffData, AppState.getInstance().translate("umsatzsteuer"), old.getTax(), null);
			} else if (!old.getTax().isEqualTo(data.getTax())) {
				addRow(diffData, AppState.getInstance().translate("umsatzsteuer"), old.getTax(), data.getTax());
			}
		}
		if (old.getGross() != null || data.getGross() != null) {
			if (old.getGross() == null) {
				addRow(diffData, AppState.getInstance().translate("brutto"), null, data.getGross());
			} else if (data.getGross() == null) {
				addRow(diffData, AppState.getInstance().translate("brutto"), old.getGross(), null);
			} else if (!old.getGross().isEqualTo(data.getGross())) {
				addRow(diffData, AppState.getInstance().translate("brutto"), old.getGross(), data.getGross());
			}
		}
		if (old.getPercentage() != null || data.getPercentage() != null) {
			if (old.getPercentage() == null) {
				addRow(diffData, AppState.getInstance().translate("prozentsatz"), null, data.getPercentage());
			} else if (data.getPercentage() == null) {
				addRow(diffData, AppState.getInstance().translate("prozentsatz"), old.getPercentage(), null);
			} else if (!old.getPercentage().isEqualTo(data.getPercentage())) {
				addRow(diffData, AppState.getInstance().translate("prozentsatz"), old.getPercentage(), data.getPercentage());
			}
		}
		if (!old.getComment().equals(data.getComment())) {
			addRow(diffData, AppState.getInstance().translate("kommentar"), old.getComment(), data.getComment());
		}
	}

	/**
	 * Mirror of addInserted: text rows get "" and Money rows get null as new value. Empty fields
	 * are skipped, so removing a freshly constructed record yields no rows.
	 */
	public static void addRemoved(List diffData, DiscountRecord old) {
		if (!old.getDesignation().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("bezeichnung"), old.getDesignation(), "");
		}
		if (!old.getTypeLabel().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("rabatt-typ"), old.getTypeLabel(), "");
		}
		if (old.getPrice() != null) {
			addRow(diffData, AppState.getInstance().translate("preis"), old.getPrice(), null);
		}
		if (!old.getPriceTypeLabel().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("preistyp"), old.getPriceTypeLabel(), "");
		}
		if (old.getTaxRate() != null) {
			addRow(diffData, AppState.getInstance().translate("umsatzsteuersatz"), old.getTaxRate(), null);
		}
		if (old.getNet() != null) {
			addRow(diffData, AppState.getInstance().translate("netto"), old.getNet(), null);
		}
		if (old.getTax() != null) {
			addRow(diffData, AppState.getInstance().translate("umsatzsteuer"), old.getTax(), null);
		}
		if (old.getGross() != null) {
			addRow(diffData, AppState.getInstance().translate("brutto"), old.getGross(), null);
		}
		if (old.getPercentage() != null) {
			addRow(diffData, AppState.getInstance().translate("prozentsatz"), old.getPercentage(), null);
		}
		if (!old.getComment().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("kommentar"), old.getComment(), "");
		}
	}

	/* (non-Javadoc)
	 * @see obviza.core.DataRow#cloneRow()
	 */
	@Override
	public DataRow cloneRow() {
		// Money values are passed through copy() instead of being set by reference. Null Money
		// fields are skipped, because copy cannot be called on null, and they stay null in the new
		// record.
		DiscountRecord newRebate = new DiscountRecord();
		// The index belongs to DataRow and is carried over here; the setters below cover only this
		// class's own fields.
		newRebate.setIndex(getIndex());
		newRebate.setDesignation(getDesignation());
		newRebate.setType(getType());
		newRebate.setTypeLabel(getTypeLabel());
		if (getPrice() != null) {
			newRebate.setPrice(getPrice().copy());
		}
		newRebate.setPriceType(getPriceType());
		newRebate.setPriceTypeLabel(getPriceTypeLabel());
		if (getTaxRate() != null) {
			newRebate.setTaxRate(getTaxRate().copy());
		}
		if (getNet() != null) {
			newRebate.setNet(getNet().copy());
		}
		if (getTax() != null) {
			newRebate.setTax(getTax().copy());
		}
		if (getGross() != null) {
			newRebate.setGross(getGross().copy());
		}
		if (getPercentage() != null) {
			newRebate.setPercentage(getPercentage().copy());
		}
		newRebate.setComment(getComment());
		return newRebate;

	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		// Returns the cloneRow result without calling Object.clone, so no Cloneable check is made
		// and CloneNotSupportedException cannot arise.
		return cloneRow();
	}

}
