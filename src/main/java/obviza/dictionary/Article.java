/*
 * Holds one article record with its text fields, an active flag, stock quantities, stored values
 * and two sell price sets, and turns a pair of such records into a list of labelled change rows.
 * compare picks a builder by which side is null: addAllFields for a new record, addChangedFields
 * for two versions, and addRemovedFields for a deleted one. Each builder passes a label, an old
 * value and a new value to the inherited addRow, and gets its labels from the AppState singleton's
 * translate. cloneRow builds a separate copy field by field, cloning dates and passing Money
 * values through copy().
 */
package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

/**
 * Text fields start as empty strings, the flag as false, the type codes as 0, and dates and Money
 * fields as null. The three change-row builders call isEmpty or equals on every text field without
 * a null check, so the text setters must not be given null.
 */
public class Article extends DataRow {
	
	/**
	 * Kept as a static field, so it belongs to the class rather than to each record, and cloneRow
	 * does not touch it.
	 */
	protected static String tableName = "artikel"; 
	
	/**
	 * Both dates are null until set. None of the change-row builders reads them, so a change to
	 * either date alone produces no change row.
	 */
	private Date createdAt;
	private Date updatedAt;
	/**
	 * Empty string means the number is not set, and addAllFields and addRemovedFields skip it in
	 * that case.
	 */
	private String objectNumber = "";
	/**
	 * A plain boolean has no unset state, so addAllFields and addRemovedFields always emit a row
	 * for it, even on a freshly constructed article.
	 */
	private boolean active;
	private String name = "";
	private String category = "";
	private String subCategory = "";
	private String barcode = "";
	private String unit = "";
	private String status = "";
	/**
	 * Three extra text fields, handled like the other text fields under the zusatzfeld_1 to
	 * zusatzfeld_3 labels.
	 */
	private String extra1 = "";
	private String extra2 = "";
	private String extra3 = "";
	private String description = "";
	/**
	 * Every Money field defaults to null, which the builders treat as not set. Each builder tests
	 * for null before calling isEqualTo, and cloneRow tests before calling copy().
	 */
	private Money minStock;
	private Money quantity;
	private Money surplus;
	private Money purchaseNet;
	private Money purchaseGross;
	private Money stockNet1;
	private Money stockGross1;
	private Money stockNet2;
	private Money stockGross2;
	private Money taxRate;
	private Money sellPrice1;
	/**
	 * The numeric type code is 0 unless set. The change rows use only sellType1Name, so a change
	 * to this code with an unchanged name produces no row.
	 */
	private int sellType1;
	private String sellType1Name = "";
	private Money sellNet1;
	private Money sellTax1;
	private Money sellGross1;
	private Money sellPrice2;
	/**
	 * Same as the first type code: only sellType2Name takes part in the change rows.
	 */
	private int sellType2;
	private String sellType2Name = ""; 
	private Money sellNet2;
	private Money sellTax2;
	private Money sellGross2;
	
	
	/**
	 * Leaves every field at its declared default. compare treats such an object as having no
	 * filled field except the active flag.
	 */
	public Article() {
		
	}
	
	/**
	 * Builds a new java.sql.Timestamp from the epoch milliseconds on each call, or returns null
	 * when no date is set. Changing the returned Timestamp does not change createdAt.
	 */
	public Timestamp getCreatedAtTimestamp() {
		Timestamp ret = null;
		if (this.createdAt != null) {
			ret = new Timestamp(this.createdAt.getTime());
		}
		return ret;
	}
	
	/**
	 * Returns the stored Date itself, not a copy, so a caller that mutates it changes this article
	 * too. Only cloneRow makes separate Date objects.
	 */
	public Date getCreatedAt() {
		return this.createdAt;
	}
	
	/**
	 * Stores the given reference as is. Passing null clears the date, and getCreatedAtTimestamp
	 * then returns null.
	 */
	public void setCreatedAt(Date date) {
		this.createdAt = date;
	}
	
	/**
	 * Same conversion as getCreatedAtTimestamp, applied to updatedAt: a fresh Timestamp per call,
	 * or null when unset.
	 */
	public Timestamp getUpdatedAtTimestamp() {
		Timestamp ret = null;
		if (this.updatedAt != null) {
			ret = new Timestamp(this.updatedAt.getTime());
		}
		return ret;
	}
	
	/**
	 * Returns the stored reference, like getCreatedAt, so mutations reach this article.
	 */
	public Date getUpdatedAt() {
		return this.updatedAt;
	}
	
	public void setUpdatedAt(Date date) {
		this.updatedAt = date;
	}
	
	public String getObjectNumber() {
		return this.objectNumber;
	}
	
	/**
	 * Must not be given null: addAllFields and addRemovedFields call isEmpty on the number, and
	 * addChangedFields calls equals on it.
	 */
	public void setObjectNumber(String objectNumber) {
		this.objectNumber = objectNumber;
	}
	
	public boolean isActive() {
		return this.active;
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getCategory() {
		return this.category;
	}
	
	public void setCategory(String category) {
		this.category = category;
	}
	
	public String getSubCategory() {
		return this.subCategory;
	}
	
	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}
	
	public String getBarcode() {
		return this.barcode;
	}
	
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	
	public String getUnit() {
		return this.unit;
	}
	
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	public String getStatus() {
		return this.status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getExtra1() {
		return this.extra1;
	}
	
	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}
	
	public String getExtra2() {
		return this.extra2;
	}
	
	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}
	
	public String getExtra3() {
		return this.extra3;
	}
	
	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}
	
	public String getDescription() {
		return this.description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public Money getMinStock() {
		return this.minStock;
	}
	
	/**
	 * Stores the reference without copying, so later changes to the passed Money object show up in
	 * this article. cloneRow is where Money values are passed through copy().
	 */
	public void setMinStock(Money minStock) {
		this.minStock = minStock;
	}
	
	public Money getQuantity() {
		return this.quantity;
	}
	
	public void setQuantity(Money quantity) {
		this.quantity = quantity;
	}
	
	public Money getSurplus() {
		return this.surplus;
	}
	
	public void setSurplus(Money surplus) {
		this.surplus = surplus;
	}
	
	public Money getPurchaseNet() {
		return this.purchaseNet;
	}
	
	public void setPurchaseNet(Money purchaseNet) {
		this.purchaseNet = purchaseNet;
	}
	
	public Money getPurchaseGross() {
		return this.purchaseGross;
	}
	
	public void setPurchaseGross(Money purchaseGross) {
		this.purchaseGross = purchaseGross;
	}
	
	public Money getStockNet1() {
		return this.stockNet1;
	}
	
	public void setStockNet1(Money stockNet1) {
		this.stockNet1 = stockNet1;
	}
	
	public Money getStockGross1() {
		return this.stockGross1;
	}
	
	public void setStockGross1(Money stockGross1) {
		this.stockGross1 = stockGross1;
	}
	
	public Money getStockNet2() {
		return this.stockNet2;
	}
	
	public void setStockNet2(Money stockNet2) {
		this.stockNet2 = stockNet2;
	}
	
	public Money getStockGross2() {
		return this.stockGross2;
	}
	
	public void setStockGross2(Money stockGross2) {
		this.stockGross2 = stockGross2;
	}
	
	public Money getTaxRate() {
		return this.taxRate;
	}
	
	public void setTaxRate(Money taxRate) {
		this.taxRate = taxRate;
	}
	
	public Money getSellPrice1() {
		return this.sellPrice1;
	}
	
	public void setSellPrice1(Money sellPrice1) {
		this.sellPrice1 = sellPrice1;
	}
	
	public int getSellType1() {
		return this.sellType1;
	}
	
	public void setSellType1(int sellType1) {
		this.sellType1 = sellType1;
	}
	
	public String getSellType1Name() {
		return this.sellType1Name;
	}
	
	public void setSellType1Name(String sellType1Name) {
		this.sellType1Name = sellType1Name;
	}
	
	public Money getSellNet1() {
		return this.sellNet1;
	}
	
	public void setSellNet1(Money sellNet1) {
		this.sellNet1 = sellNet1;
	}
	
	public Money getSellTax1() {
		return this.sellTax1;
	}
	
	public void setSellTax1(Money sellTax1) {
		this.sellTax1 = sellTax1;
	}
	
	public Money getSellGross1() {
		return this.sellGross1;
	}
	
	public void setSellGross1(Money sellGross1) {
		this.sellGross1 = sellGross1;
	}
	
	public Money getSellPrice2() {
		return this.sellPrice2;
	}
	
	public void setSellPrice2(Money sellPrice2) {
		this.sellPrice2 = sellPrice2;
	}
	
	public int getSellType2() {
		return this.sellType2;
	}
	
	public void setSellType2(int sellType2) {
		this.sellType2 = sellType2;
	}
	
	public String getSellType2Name() {
		return this.sellType2Name;
	}
	
	public void setSellType2Name(String sellType2Name) {
		this.sellType2Name = sellType2Name;
	}
	
	public Money getSellNet2() {
		return this.sellNet2;
	}
	
	public void setSellNet2(Money sellNet2) {
		this.sellNet2 = sellNet2;
	}
	
	public Money getSellTax2() {
		return this.sellTax2;
	}
	
	public void setSellTax2(Money sellTax2) {
		this.sellTax2 = sellTax2;
	}
	
	public Money getSellGross2() {
		return this.sellGross2;
	}
	
	public void setSellGross2(Money sellGross2) {
		this.sellGross2 = sellGross2;
	}
	
	/**
	 * Concatenates every field in declaration order as key=value pairs inside square brackets.
	 * Null dates and Money print as null. The keys are short German labels, not the Java field
	 * names; for example name appears as bez and quantity as calc_anz, so a search by field name
	 * will not find them.
	 */
	@Override
	public String toString() {
		String ret = "[";
		ret += "createdt=" + this.createdAt;
		ret += ", updatedt=" + this.updatedAt;
		ret += ", objnummer=" + this.objectNumber;
		ret += ", aktiv=" + this.active;
		ret += ", bez=" + this.name;
		ret += ", kat=" + this.category;
		ret += ", subkat=" + this.subCategory;
		ret += ", barcode=" + this.barcode;
		ret += ", einheit=" + this.unit;
		ret += ", artstatus=" + this.status;
		ret += ", zus1=" + this.extra1;
		ret += ", zus2=" + this.extra2;
		ret += ", zus3=" + this.extra3;
		ret += ", bes=" + this.description;
		ret += ", mind=" + this.minStock;
		ret += ", calc_anz=" + this.quantity;
		ret += ", calc_ueb=" + this.surplus;
		ret += ", calc_ek_netto=" + this.purchaseNet;
		ret += ", calc_ek_brutto=" + this.purchaseGross;
		ret += ", calc_vk1_netto=" + this.stockNet1;
		ret += ", calc_vk1_brutto=" + this.stockGross1;
		ret += ", calc_vk2_netto=" + this.stockNet2;
		ret += ", calc_vk2_brutto=" + this.stockGross2;
		ret += ", ustsatz=" + this.taxRate;
		ret += ", vk1_preis=" + this.sellPrice1;
		ret += ", vk1_typ=" + this.sellType1;
		ret += ", vk1_typ_bez=" + this.sellType1Name;
		ret += ", vk1_netto=" + this.sellNet1;
		ret += ", vk1_ust=" + this.sellTax1;
		ret += ", vk1_brutto=" + this.sellGross1;
		ret += ", vk2_preis=" + this.sellPrice2;
		ret += ", vk2_typ=" + this.sellType2;
		ret += ", vk2_typ_bez=" + this.sellType2Name;
		ret += ", vk2_netto=" + this.sellNet2;
		ret += ", vk2_ust=" + this.sellTax2;
		ret += ", vk2_brutto=" + this.sellGross2;
		ret += "]";
		return ret;
	}
	
	/**
	 * Returns a fresh ArrayList every time, never null. The branch depends only on which argument
	 * is null. Old null with now set lists each filled field as added. Both set lists only the
	 * differences. Old set with now null lists each filled field as removed. Both null matches no
	 * branch and returns the empty list.
	 */
	public static List compare(Article old, Article now) {
		ArrayList changeRows = new ArrayList();
		
		// Each branch tests both arguments, so the order of the branches does not matter for
		// correctness, and no branch is taken when both are null.
		if (old == null && now != null) {
			// neue Zeile --> alle Felder ausgeben
			addAllFields(changeRows, now);
		} else if (old != null && now != null) {
			// Datenfelder vergleichen und veränderte anzeigen
			addChangedFields(changeRows, old, now);
		} else if (old != null && now == null) {
			// A deleted record puts each value in the old position and an empty string or null in
			// the new position.
			addRemovedFields(changeRows, old);
		}
		
		return changeRows;
	}
	
	/**
	 * Appends one row per filled field of a new record, in declaration order, with an empty string
	 * as the old value for text and null for the flag and Money. Empty text and null Money are
	 * skipped. A freshly constructed Article therefore yields exactly one row: the active flag.
	 * The two dates and the numeric type codes are never listed.
	 */
	public static void addAllFields(List list, Article r) {		
		if (!r.getObjectNumber().isEmpty()) {
			// This label is passed as a fixed string; all other labels go through
			// AppState.translate.
			addRow(list, "Nummer", "", r.getObjectNumber());
		}
		// The flag is emitted unconditionally. Its old value is null rather than an empty string,
		// the same convention the Money rows below use.
		addRow(list, AppState.getInstance().translate("aktiv"), null, r.isActive());
		if (!r.getName().isEmpty()) {
			addRow(list, AppState.getInstance().translate("artikelname"), "", r.getName());
		}
		if (!r.getCategory().isEmpty()) {
			addRow(list, AppState.getInstance().translate("kategorie"), "", r.getCategory());
		}
		if (!r.getSubCategory().isEmpty()) {
			addRow(list, AppState.getInstance().translate("subkategorie"), "", r.getSubCategory());
		}
		if (!r.getBarcode().isEmpty()) {
			addRow(list, AppState.getInstance().translate("barcode"), "", r.getBarcode());
		}
		if (!r.getUnit().isEmpty()) {
			addRow(list, AppState.getInstance().translate("einheit"), "", r.getUnit());
		}
		if (!r.getStatus().isEmpty()) {
			addRow(list, AppState.getInstance().translate("status"), "", r.getStatus());
		}
		if (!r.getExtra1().isEmpty()) {
			addRow(list, AppState.getInstance().translate("zusatzfeld_1"), "", r.getExtra1());
		}
		if (!r.getExtra2().isEmpty()) {
			addRow(list, AppState.getInstance().translate("zusatzfeld_2"), "", r.getExtra2());
		}
		if (!r.getExtra3().isEmpty()) {
			addRow(list, AppState.getInstance().translate("zusatzfeld_3"), "", r.getExtra3());
		}
		if (!r.getDescription().isEmpty()) {
			addRow(list, AppState.getInstance().translate("beschreibung"), "", r.getDescription());
		}
		// From here on, Money fields are tested against null instead of isEmpty, and null is the
		// old value.
		if (r.getMinStock() != null) {
			addRow(list, AppState.getInstance().translate("mindestbestandmenge"), null, r.getMinStock());
		}
		if (r.getQuantity() != null) {
			addRow(list, AppState.getInstance().translate("anzahl"), null, r.getQuantity());
		}
		if (r.getSurplus() != null) {
			addRow(list, AppState.getInstance().translate("ueberschuss"), null, r.getSurplus());
		}
		if (r.getPurchaseNet() != null) {
			// Composite labels join two separate translations in the form "first (second)", so
			// each half must exist as its own key for translate.
			addRow(list, AppState.getInstance().translate("Lagerwert EK") + " (" + AppState.getInstance().translate("Netto") + ")", null, r.getPurchaseNet());
		}
		if (r.getPurchaseGross() != null) {
			addRow(list, AppState.getInstance().translate("Lagerwert EK") + " (" + AppState.getInstance().translate("Brutto") + ")", null, r.getPurchaseGross());
		}
		// The stored values for the first and second sell level and the tax rate follow in
		// declaration order. That order fixes the order of the rows in the list.
		if (r.getStockNet1() != null) {
			addRow(list, AppState.getInstance().translate("Lagerwert VK1") + " (" + AppState.getInstance().translate("Netto") + ")", null, r.getStockNet1());
		}
		if (r.getStockGross1() != null) {
			addRow(list, AppState.getInstance().translate("Lagerwert VK1") + " (" + AppState.getInstance().translate("Brutto") + ")", null, r.getStockGross1());
		}
		if (r.getStockNet2() != null) {
			addRow(list, AppState.getInstance().translate("Lagerwert VK2") + " (" + AppState.getInstance().translate("Netto") + ")", null, r.getStockNet2());
		}
		if (r.getStockGross2() != null) {
			addRow(list, AppState.getInstance().translate("Lagerwert VK2") + " (" + AppState.getInstance().translate("Brutto") + ")", null, r.getStockGross2());
		}
		if (r.getTaxRate() != null) {
			addRow(list, AppState.getInstance().translate("umsatzsteuersatz"), null, r.getTaxRate());
		}
		if (r.getSellPrice1() != null) {
			addRow(list, AppState.getInstance().translate("Preis VK1"), null, r.getSellPrice1());
		}
		// Only the type name is listed. A name left empty adds no row, whatever value sellType1
		// holds.
		if (!r.getSellType1Name().isEmpty()) {
			addRow(list, AppState.getInstance().translate("typ") + " (" + AppState.getInstance().translate("vk1") + ")", "", r.getSellType1Name());
		}
		if (r.getSellNet1() != null) {
			addRow(list, AppState.getInstance().translate("Preis VK1") + " (" + AppState.getInstance().translate("netto") + ")", null, r.getSellNet1());
		}
		if (r.getSellTax1() != null) {
			addRow(list, AppState.getInstance().translate("umsatzsteuer_vk1"), null, r.getSellTax1());
		}
		if (r.getSellGross1() != null) {
			addRow(list, AppState.getInstance().translate("Preis VK1") + " (" + AppState.getInstance().translate("Brutto") + ")", null, r.getSellGross1());
		}
		// The second sell set repeats the pattern of the first: price, type name, net, tax and
		// gross.
		if (r.getSellPrice2() != null) {
			addRow(list, AppState.getInstance().translate("Preis VK2"), null, r.getSellPrice2());
		}
		if (!r.getSellType2Name().isEmpty()) {
			addRow(list, AppState.getInstance().translate("typ") + " (" + AppState.getInstance().translate("vk2") + ")", "", r.getSellType2Name());
		}
		if (r.getSellNet2() != null) {
			addRow(list, AppState.getInstance().translate("Preis VK2") + " (" + AppState.getInstance().translate("Netto") + ")", null, r.getSellNet2());
		}
		if (r.getSellTax2() != null) {
			addRow(list, AppState.getInstance().translate("umsatzsteuer_vk2"), null, r.getSellTax2());
		}
		if (r.getSellGross2() != null) {
			addRow(list, AppState.getInstance().translate("Preis VK2") + " (" + AppState.getInstance().translate("Brutto") + ")", null, r.getSellGross2());
		}
	}
	
	/**
	 * Appends a row for each field whose value differs between o and n, with o's value first and
	 * n's second. Both arguments must be non-null, which compare ensures. Two identical records
	 * give an empty list. Text is compared with String.equals, which is exact and case sensitive,
	 * so "A1" against "a1" counts as a change.
	 */
	public static void addChangedFields(List list, Article o, Article n) {
		
		if (!o.getObjectNumber().equals(n.getObjectNumber())) {
			// Like addAllFields, this label is a fixed string rather than a translate call.
			addRow(list, "Nummer", o.getObjectNumber(), n.getObjectNumber());
		}
		// feld aktiv //
		if (o.isActive() != n.isActive()) {
			// Booleans are compared with != and passed as boxed old and new values.
			addRow(list, AppState.getInstance().translate("aktiv"), o.isActive(), n.isActive());
		}
		// feld name //
		if (!o.getName().equals(n.getName())) {
			addRow(list, AppState.getInstance().translate("artikelname"), o.getName(), n.getName());
		}
		// feld category //
		if (!o.getCategory().equals(n.getCategory())) {
			addRow(list, AppState.getInstance().translate("kategorie"), o.getCategory(), n.getCategory());
		}
		// feld subcategory //
		if (!o.getSubCategory().equals(n.getSubCategory())) {
			addRow(list, AppState.getInstance().translate("subkategorie"), o.getSubCategory(), n.getSubCategory());
		}
		// feld barcode //
		if (!o.getBarcode().equals(n.getBarcode())) {
			addRow(list, AppState.getInstance().translate("barcode"), o.getBarcode(), n.getBarcode());
		}
		// feld unit //
		if (!o.getUnit().equals(n.getUnit())) {
			addRow(list, AppState.getInstance().translate("einheit"), o.getUnit(), n.getUnit());
		}
		// feld status //
		if (!o.getStatus().equals(n.getStatus())) {
			addRow(list, AppState.getInstance().translate("status"), o.getStatus(), n.getStatus());
		}
		// feld extra1 //
		if (!o.getExtra1().equals(n.getExtra1())) {
			addRow(list, AppState.getInstance().translate("zusatzfeld_1"), o.getExtra1(), n.getExtra1());
		}
		// feld extra2 //
		if (!o.getExtra2().equals(n.getExtra2())) {
			addRow(list, AppState.getInstance().translate("zusatzfeld_2"), o.getExtra2(), n.getExtra2());
		}
		// feld extra3 //
		if (!o.getExtra3().equals(n.getExtra3())) {
			addRow(list, AppState.getInstance().translate("zusatzfeld_3"), o.getExtra3(), n.getExtra3());
		}
		// feld description //
		if (!o.getDescription().equals(n.getDescription())) {
			addRow(list, AppState.getInstance().translate("beschreibung"), o.getDescription(), n.getDescription());
		}
		// feld mind //
		if (o.getMinStock() != null || n.getMinStock() != null) {
			if (o.getMinStock() == null) {
				addRow(list, AppState.getInstance().translate("mindestbestandmenge"), null, n.getMinStock());
			} else
			if (n.getMinStock() == null) {
				addRow(list, AppState.getInstance().translate("mindestbestandmenge"), o.getMinStock(), null);
			} else
			if (!o.getMinStock().isEqualTo(n.getMinStock())) {
				addRow(list, AppState.getInstance().translate("mindestbestandmenge"), o.getMinStock(), n.getMinStock());
			}
		}
		// feld calc_anz //
		if (o.getQuantity() != null || n.getQuantity() != null) {
			if (o.getQuantity() == null) {
				addRow(list, AppState.getInstance().translate("anzahl"), null, n.getQuantity());
			} else
			if (n.getQuantity() == null) {
				addRow(list, AppState.getInstance().translate("anzahl"), o.getQuantity(), null);
			} else
			if (!o.getQuantity().isEqualTo(n.getQuantity())) {
				addRow(list, AppState.getInstance().translate("anzahl"), o.getQuantity(), n.getQuantity());
			}
		}
		// feld calc_ueb //
		if (o.getSurplus() != null || n.getSurplus() != null) {
			if (o.getSurplus() == null) {
				addRow(list, AppState.getInstance().translate("ueberschuss"), null, n.getSurplus());
			} else
			if (n.getSurplus() == null) {
				addRow(list, AppState.getInstance().translate("ueberschuss"), o.getSurplus(), null);
			} else
			if (!o.getSurplus().isEqualTo(n.getSurplus())) {
				addRow(list, AppState.getInstance().translate("ueberschuss"), o.getSurplus(), n.getSurplus());
			}
		}
		// feld calc_ek_netto //
		if (o.getPurchaseNet() != null || n.getPurchaseNet() != null) {
			if (o.getPurchaseNet() == null) {
				addRow(list, AppState.getInstance().translate("Lagerwert EK") + " (" + AppState.getInstance().translate("Netto") + ")", null, n.getPurchaseNet());
			} else
			if (n.getPurchaseNet() == null) {
				addRow(list, AppState.getInstance().translate("Lagerwert EK") + " (" + AppState.getInstance().translate("Netto") + ")", o.getPurchaseNet(), null);
			} else
			if (!o.getPurchaseNet().isEqualTo(n.getPurchaseNet())) {
				addRow(list, AppState.getInstance().translate("Lagerwert EK") + " (" + AppState.getInstance().translate("Netto") + ")", o.getPurchaseNet(), n.getPurchaseNet());
			}
		}
		// feld calc_ek_brutto //
		if (o.getPurchaseGross() != null || n.getPurchaseGross() != null) {
			if (o.getPurchaseGross() == null) {
				addRow(list, AppState.getInstance().translate("Lagerwert EK") + " (" + AppState.getInstance().translate("Brutto") + ")", null, n.getPurchaseGross());
			} else
			if (n.getPurchaseGross() == null) {
				addRow(list, AppState.getInstance().translate("Lagerwert EK") + " (" + AppState.getInstance().translate("Brutto") + ")", o.getPurchaseGross(), null);
			} else
			if (!o.getPurchaseGross().isEqualTo(n.getPurchaseGross())) {
				addRow(list, AppState.getInstance().translate("Lagerwert EK") + " (" + AppState.getInstance().translate("Brutto") + ")", o.getPurchaseGross(), n.getPurchaseGross());
			}
		}
		// feld calc_vk1_netto //
		if (o.getStockNet1() != null || n.getStockNet1() != null) {
			if (o.getStockNet1() == null) {
				addRow(list, AppState.getInstance().translate("Lagerwert VK1") + " (" + AppState.getInstance().translate("Netto") + ")", null, n.getStockNet1());
			} else
			if (n.getStockNet1() == null) {
				addRow(list, AppState.getInstance().translate("Lagerwert VK1") + " (" + AppState.getInstance().translate("Netto") + ")", o.getStockNet1(), null);
			} else
			if (!o.getStockNet1().isEqualTo(n.getStockNet1())) {
				addRow(list, AppState.getInstance().translate("Lagerwert VK1") + " (" + AppState.getInstance().translate("Netto") + ")", o.getStockNet1(), n.getStockNet1());
			}
		}
		// feld calc_vk1_brutto //
		if (o.getStockGross1() != null || n.getStockGross1() != null) {
			if (o.getStockGross1() == null) {
				addRow(list, AppState.getInstance().translate("Lagerwert VK1") + " (" + AppState.getInstance().translate("Brutto") + ")", null, n.getStockGross1());
			} else
			if (n.getStockGross1() == null) {
				addRow(list, AppState.getInstance().translate("Lagerwert VK1") + " (" + AppState.getInstance().translate("Brutto") + ")", o.getStockGross1(), null);
			} else
			if (!o.getStockGross1().isEqualTo(n.getStockGross1())) {
				addRow(list, AppState.getInstance().translate("Lagerwert VK1") + " (" + AppState.getInstance().translate("Brutto") + ")", o.getStockGross1(), n.getStockGross1());
			}
		}
		// feld calc_vk2_netto //
		if (o.getStockNet2() != null || n.getStockNet2() != null) {
			if (o.getStockNet2() == null) {
				addRow(list, AppState.getInstance().translate("Lagerwert VK2") + " (" + AppState.getInstance().translate("Netto") + ")", null, n.getStockNet2());
			} else
			if (n.getStockNet2() == null) {
				addRow(list, AppState.getInstance().translate("Lagerwert VK2") + " (" + AppState.getInstance().translate("Netto") + ")", o.getStockNet2(), null);
			} else
			if (!o.getStockNet2().isEqualTo(n.getStockNet2())) {
				addRow(list, AppState.getInstance().translate("Lagerwert VK2") + " (" + AppState.getInstance().translate("Netto") + ")", o.getStockNet2(), n.getStockNet2());
			}
		}
		// feld calc_vk2_brutto //
		if (o.getStockGross2() != null || n.getStockGross2() != null) {
			if (o.getStockGross2() == null) {
				addRow(list, AppState.getInstance().translate("Lagerwert VK2") + " (" + AppState.getInstance().translate("Brutto") + ")", null, n.getStockGross2());
			} else
			if (n.getStockGross2() == null) {
				addRow(list, AppState.getInstance().translate("Lagerwert VK2") + " (" + AppState.getInstance().translate("Brutto") + ")", o.getStockGross2(), null);
			} else
			if (!o.getStockGross2().isEqualTo(n.getStockGross2())) {
				addRow(list, AppState.getInstance().translate("Lagerwert VK2") + " (" + AppState.getInstance().translate("Brutto") + ")", o.getStockGross2(), n.getStockGross2());
			}
		}
		// feld ustsatz //
		if (o.getTaxRate() != null || n.getTaxRate() != null) {
			if (o.getTaxRate() == null) {
				addRow(list, AppState.getInstance().translate("umsatzsteuersatz"), null, n.getTaxRate());
			} else
			if (n.getTaxRate() == null) {
				addRow(list, AppState.getInstance().translate("umsatzsteuersatz"), o.getTaxRate(), null);
			} else
			if (!o.getTaxRate().isEqualTo(n.getTaxRate())) {
				addRow(list, AppState.getInstance().translate("umsatzsteuersatz"), o.getTaxRate(), n.getTaxRate());
			}
		}
		// feld vk1_preis //
		if (o.getSellPrice1() != null || n.getSellPrice1() != null) {
			if (o.getSellPrice1() == null) {
				addRow(list, AppState.getInstance().translate("Preis VK1"), null, n.getSellPrice1());
			} else
			if (n.getSellPrice1() == null) {
				addRow(list, AppState.getInstance().translate("Preis VK1"), o.getSellPrice1(), null);
			} else
			if (!o.getSellPrice1().isEqualTo(n.getSellPrice1())) {
				addRow(list, AppState.getInstance().translate("Preis VK1"), o.getSellPrice1(), n.getSellPrice1());
			}
		}
		// feld vk1_typ //
		if (!o.getSellType1Name().equals(n.getSellType1Name())) {
			addRow(list, AppState.getInstance().translate("typ") + " (" + AppState.getInstance().translate("vk1") + ")", o.getSellType1Name(), n.getSellType1Name());
		}
		// feld vk1_netto //
		if (o.getSellNet1() != null || n.getSellNet1() != null) {
			if (o.getSellNet1() == null) {
				addRow(list, AppState.getInstance().translate("Preis VK1") + " (" + AppState.getInstance().translate("netto") + ")", null, n.getSellNet1());
			} else
			if (n.getSellNet1() == null) {
				addRow(list, AppState.getInstance().translate("Preis VK1") + " (" + AppState.getInstance().translate("netto") + ")", o.getSellNet1(), null);
			} else
			if (!o.getSellNet1().isEqualTo(n.getSellNet1())) {
				addRow(list, AppState.getInstance().translate("Preis VK1") + " (" + AppState.getInstance().translate("netto") + ")", o.getSellNet1(), n.getSellNet1());
			}
		}
		// feld vk1_ust //
		if (o.getSellTax1() != null || n.getSellTax1() != null) {
			if (o.getSellTax1() == null) {
				addRow(list, AppState.getInstance().translate("umsatzsteuer_vk1"), null, n.getSellTax1());
			} else
			if (n.getSellTax1() == null) {
				addRow(list, AppState.getInstance().translate("umsatzsteuer_vk1"), o.getSellTax1(), null);
			} else
			if (!o.getSellTax1().isEqualTo(n.getSellTax1())) {
				addRow(list, AppState.getInstance().translate("umsatzsteuer_vk1"), o.getSellTax1(), n.getSellTax1());
			}
		}
		// feld vk1_brutto //
		if (o.getSellGross1() != null || n.getSellGross1() != null) {
			if (o.getSellGross1() == null) {
				addRow(list, AppState.getInstance().translate("Preis VK1") + " (" + AppState.getInstance().translate("Brutto") + ")", null, n.getSellGross1());
			} else
			if (n.getSellGross1() == null) {
				addRow(list, AppState.getInstance().translate("Preis VK1") + " (" + AppState.getInstance().translate("Brutto") + ")", o.getSellGross1(), null);
			} else
			if (!o.getSellGross1().isEqualTo(n.getSellGross1())) {
				addRow(list, AppState.getInstance().translate("Preis VK1") + " (" + AppState.getInstance().translate("Brutto") + ")", o.getSellGross1(), n.getSellGross1());
			}
		}
		// feld vk2_preis //
		if (o.getSellPrice2() != null || n.getSellPrice2() != null) {
			if (o.getSellPrice2() == null) {
				addRow(list, AppState.getInstance().translate("Preis VK2"), null, n.getSellPrice2());
			} else
			if (n.getSellPrice2() == null) {
				addRow(list, AppState.getInstance().translate("Preis VK2"), o.getSellPrice2(), null);
			} else
			if (!o.getSellPrice2().isEqualTo(n.getSellPrice2())) {
				addRow(list, AppState.getInstance().translate("Preis VK2"), o.getSellPrice2(), n.getSellPrice2());
			}
		}
		// feld vk2_typ //
		if (!o.getSellType2Name().equals(n.getSellType2Name())) {
			addRow(list, AppState.getInstance().translate("typ") + " (" + AppState.getInstance().translate("vk2") + ")", o.getSellType2Name(), n.getSellType2Name());
		}
		// feld vk2_netto //
		if (o.getSellNet2() != null || n.getSellNet2() != null) {
			if (o.getSellNet2() == null) {
				addRow(list, AppState.getInstance().translate("Preis VK2") + " (" + AppState.getInstance().translate("Netto") + ")", null, n.getSellNet2());
			} else
			if (n.getSellNet2() == null) {
				addRow(list, AppState.getInstance().translate("Preis VK2") + " (" + AppState.getInstance().translate("Netto") + ")", o.getSellNet2(), null);
			} else
			if (!o.getSellNet2().isEqualTo(n.getSellNet2())) {
				addRow(list, AppState.getInstance().translate("Preis VK2") + " (" + AppState.getInstance().translate("Netto") + ")", o.getSellNet2(), n.getSellNet2());
			}
		}
		// feld vk2_ust //
		if (o.getSellTax2() != null || n.getSellTax2() != null) {
			if (o.getSellTax2() == null) {
				addRow(list, AppState.getInstance().translate("umsatzsteuer_vk2"), null, n.getSellTax2());
			} else
			if (n.getSellTax2() == null) {
				addRow(list, AppState.getInstance().translate("umsatzsteuer_vk2"), o.getSellTax2(), null);
			} else
			if (!o.getSellTax2().isEqualTo(n.getSellTax2())) {
				addRow(list, AppState.getInstance().translate("umsatzsteuer_vk2"), o.getSellTax2(), n.getSellTax2());
			}
		}
		// feld vk2_brutto //
		if (o.getSellGross2() != null || n.getSellGross2() != null) {
			if (o.getSellGross2() == null) {
				addRow(list, AppState.getInstance().translate("Preis VK2") + " (" + AppState.getInstance().translate("Brutto") + ")", null, n.getSellGross2());
			} else
			if (n.getSellGross2() == null) {
				addRow(list, AppState.getInstance().translate("Preis VK2") + " (" + AppState.getInstance().translate("Brutto") + ")", o.getSellGross2(), null);
			} else
			if (!o.getSellGross2().isEqualTo(n.getSellGross2())) {
				addRow(list, AppState.getInstance().translate("Preis VK2") + " (" + AppState.getInstance().translate("Brutto") + ")", o.getSellGross2(), n.getSellGross2());
			}
		}
	}
	
	/**
	 * Mirror of addAllFields for a deleted record, with the same fields, filters and order. Each
	 * value is in the old position, and the new value is an empty string for text or null for the
	 * flag and Money. A record with nothing filled yields only the active row.
	 */
	public static void addRemovedFields(List list, Article r) {		
		// Empty text is skipped, so an unset number adds no row for a deleted record either.
		if (!r.getObjectNumber().isEmpty()) {
			addRow(list, "Nummer", r.getObjectNumber(), "");
		}
		// Emitted unconditionally, as in addAllFields, with the flag as the old value and null as
		// the new one.
		addRow(list, AppState.getInstance().translate("aktiv"), r.isActive(), null);
		if (!r.getName().isEmpty()) {
			addRow(list, AppState.getInstance().translate("artikelname"), r.getName(), "");
		}
		if (!r.getCategory().isEmpty()) {
			addRow(list, AppState.getInstance().translate("kategorie"), r.getCategory(), "");
		}
		if (!r.getSubCategory().isEmpty()) {
			addRow(list, AppState.getInstance().translate("subkategorie"), r.getSubCategory(), "");
		}
		if (!r.getBarcode().isEmpty()) {
			addRow(list, AppState.getInstance().translate("barcode"), r.getBarcode(), "");
		}
		if (!r.getUnit().isEmpty()) {
			addRow(list, AppState.getInstance().translate("einheit"), r.getUnit(), "");
		}
		if (!r.getStatus().isEmpty()) {
			addRow(list, AppState.getInstance().translate("status"), r.getStatus(), "");
		}
		if (!r.getExtra1().isEmpty()) {
			addRow(list, AppState.getInstance().translate("zusatzfeld_1"), r.getExtra1(), "");
		}
		if (!r.getExtra2().isEmpty()) {
			addRow(list, AppState.getInstance().translate("zusatzfeld_2"), r.getExtra2(), "");
		}
		if (!r.getExtra3().isEmpty()) {
			addRow(list, AppState.getInstance().translate("zusatzfeld_3"), r.getExtra3(), "");
		}
		if (!r.getDescription().isEmpty()) {
			addRow(list, AppState.getInstance().translate("beschreibung"), r.getDescription(), "");
		}
		// Money fields are listed only when non-null, with null as the new value.
		if (r.getMinStock() != null) {
			addRow(list, AppState.getInstance().translate("mindestbestandmenge"), r.getMinStock(), null);
		}
		if (r.getQuantity() != null) {
			addRow(list, AppState.getInstance().translate("anzahl"), r.getQuantity(), null);
		}
		if (r.getSurplus() != null) {
			addRow(list, AppState.getInstance().translate("ueberschuss"), r.getSurplus(), null);
		}
		if (r.getPurchaseNet() != null) {
			addRow(list, AppState.getInstance().translate("Lagerwert EK") + " (" + AppState.getInstance().translate("Netto") + ")", r.getPurchaseNet(), null);
		}
		if (r.getPurchaseGross() != null) {
			addRow(list, AppState.getInstance().translate("Lagerwert EK") + " (" + AppState.getInstance().translate("Brutto") + ")", r.getPurchaseGross(), null);
		}
		if (r.getStockNet1() != null) {
			addRow(list, AppState.getInstance().translate("Lagerwert VK1") + " (" + AppState.getInstance().translate("Netto") + ")", r.getStockNet1(), null);
		}
		if (r.getStockGross1() != null) {
			addRow(list, AppState.getInstance().translate("Lagerwert VK1") + " (" + AppState.getInstance().translate("Brutto") + ")", r.getStockGross1(), null);
		}
		if (r.getStockNet2() != null) {
			addRow(list, AppState.getInstance().translate("Lagerwert VK2") + " (" + AppState.getInstance().translate("Netto") + ")", r.getStockNet2(), null);
		}
		if (r.getStockGross2() != null) {
			addRow(list, AppState.getInstance().translate("Lagerwert VK2") + " (" + AppState.getInstance().translate("Brutto") + ")", r.getStockGross2(), null);
		}
		if (r.getTaxRate() != null) {
			addRow(list, AppState.getInstance().translate("umsatzsteuersatz"), r.getTaxRate(), null);
		}
		if (r.getSellPrice1() != null) {
			addRow(list, AppState.getInstance().translate("Preis VK1"), r.getSellPrice1(), null);
		}
		if (!r.getSellType1Name().isEmpty()) {
			addRow(list, AppState.getInstance().translate("typ") + " (" + AppState.getInstance().translate("vk1") + ")", r.getSellType1Name(), "");
		}
		if (r.getSellNet1() != null) {
			addRow(list, AppState.getInstance().translate("Preis VK1") + " (" + AppState.getInstance().translate("netto") + ")", r.getSellNet1(), null);
		}
		if (r.getSellTax1() != null) {
			addRow(list, AppState.getInstance().translate("umsatzsteuer_vk1"), r.getSellTax1(), null);
		}
		if (r.getSellGross1() != null) {
			addRow(list, AppState.getInstance().translate("Preis VK1") + " (" + AppState.getInstance().translate("Brutto") + ")", r.getSellGross1(), null);
		}
		if (r.getSellPrice2() != null) {
			addRow(list, AppState.getInstance().translate("Preis VK2"), r.getSellPrice2(), null);
		}
		if (!r.getSellType2Name().isEmpty()) {
			addRow(list, AppState.getInstance().translate("typ") + " (" + AppState.getInstance().translate("vk2") + ")", r.getSellType2Name(), "");
		}
		if (r.getSellNet2() != null) {
			addRow(list, AppState.getInstance().translate("Preis VK2") + " (" + AppState.getInstance().translate("Netto") + ")", r.getSellNet2(), null);
		}
		if (r.getSellTax2() != null) {
			addRow(list, AppState.getInstance().translate("umsatzsteuer_vk2"), r.getSellTax2(), null);
		}
		if (r.getSellGross2() != null) {
			addRow(list, AppState.getInstance().translate("Preis VK2") + " (" + AppState.getInstance().translate("Brutto") + ")", r.getSellGross2(), null);
		}
	}
	
	/**
	 * Builds a new Article field by field. Dates are cloned, so the copy holds separate Date
	 * objects. Money values go through copy(). Strings and ints are assigned directly, which is
	 * enough because String cannot change. Null dates and Money fields are skipped and stay null
	 * in the copy through the field defaults.
	 */
	@Override
	public DataRow cloneRow() {
		Article n = new Article();
		// The index comes from the inherited DataRow accessors and is carried over, so the copy
		// reports the same index as the original.
		n.setIndex(this.getIndex());
		// Date.clone returns Object, hence the cast. The null test keeps the copy's date null
		// instead of throwing.
		if (this.getCreatedAt() != null) {
			n.setCreatedAt((Date)this.getCreatedAt().clone());
		}
		if (this.getUpdatedAt() != null) {
			n.setUpdatedAt((Date)this.getUpdatedAt().clone());
		}
		// Text fields are shared with the original. That is harmless because String objects cannot
		// be modified.
		n.setObjectNumber(this.getObjectNumber());
		n.setActive(this.isActive());
		n.setName(this.getName());
		n.setCategory(this.getCategory());
		n.setSubCategory(this.getSubCategory());
		n.setBarcode(this.getBarcode());
		n.setUnit(this.getUnit());
		n.setStatus(this.getStatus());
		n.setExtra1(this.getExtra1());
		n.setExtra2(this.getExtra2());
		n.setExtra3(this.getExtra3());
		n.setDescription(this.getDescription());
		// Each copy() call is guarded by a null test, because null is the default for every Money
		// field.
		if (this.getMinStock() != null) {
			n.setMinStock(this.getMinStock().copy());
		}
		if (this.getQuantity() != null) {
			n.setQuantity(this.getQuantity().copy());
		}
		if (this.getSurplus() != null) {
			n.setSurplus(this.getSurplus().copy());
		}
		if (this.getPurchaseNet() != null) {
			n.setPurchaseNet(this.getPurchaseNet().copy());
		}
		if (this.getPurchaseGross() != null) {
			n.setPurchaseGross(this.getPurchaseGross().copy());
		}
		if (this.getStockNet1() != null) {
			n.setStockNet1(this.getStockNet1().copy());
		}
		if (this.getStockGross1() != null) {
			n.setStockGross1(this.getStockGross1().copy());
		}
		if (this.getStockNet2() != null) {
			n.setStockNet2(this.getStockNet2().copy());
		}
		if (this.getStockGross2() != null) {
			n.setStockGross2(this.getStockGross2().copy());
		}
		if (this.getTaxRate() != null) {
			n.setTaxRate(this.getTaxRate().copy());
		}
		if (this.getSellPrice1() != null) {
			n.setSellPrice1(this.getSellPrice1().copy());
		}
		// The numeric code and its name are copied together, so the pair stays consistent in the
		// copy.
		n.setSellType1(this.getSellType1());
		n.setSellType1Name(this.getSellType1Name());
		if (this.getSellNet1() != null) {
			n.setSellNet1(this.getSellNet1().copy());
		}
		if (this.getSellTax1() != null) {
			n.setSellTax1(this.getSellTax1().copy());
		}
		if (this.getSellGross1() != null) {
			n.setSellGross1(this.getSellGross1().copy());
		}
		if (this.getSellPrice2() != null) {
			n.setSellPrice2(this.getSellPrice2().copy());
		}
		n.setSellType2(this.getSellType2());
		n.setSellType2Name(this.getSellType2Name());
		if (this.getSellNet2() != null) {
			n.setSellNet2(this.getSellNet2().copy());
		}
		if (this.getSellTax2() != null) {
			n.setSellTax2(this.getSellTax2().copy());
		}
		if (this.getSellGross2() != null) {
			n.setSellGross2(this.getSellGross2().copy());
		}
		// The return type is DataRow, so callers that need Article members must cast the result.
		return n;
	}
	
	/**
	 * Overrides Object.clone by delegating to cloneRow instead of calling super.clone, so the
	 * result gets the same handling of dates and Money values as cloneRow.
	 */
	@Override
	public Object clone() {
		return this.cloneRow();
	}
	
}
