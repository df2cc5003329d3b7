/*
 * Holds one invoice position row: timestamps, position number, owning invoice id, position type, a
 * snapshot of the article (number, name, categories, barcode, unit, three extra fields), Money
 * amounts for the price chain and tax, booking state and counts, and a remark. The static compare
 * method looks at which of an old and a new row is null and picks one of three builders. Each
 * builder appends translated label, old value and new value rows to a caller-supplied list through
 * DataRow.addRow, using the AppState singleton for labels. cloneRow builds a detached copy, and
 * clone delegates to it.
 */
package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

public class InvoicePosition extends DataRow {
	/**
	 * Table name for these rows; it is static and not final, so one assignment changes it for
	 * every instance.
	 */
	protected static String TABLE_NAME = "rechnung_pos";

	/**
	 * Both dates are mutable java.util.Date objects; the getters hand out the stored reference,
	 * while cloneRow and the timestamp getters create new objects.
	 */
	private Date createdAt;
	private Date updatedAt;
	private int posNum;
	private int invoiceId;
	private int posType;
	/**
	 * String fields start as "" rather than null, because the comparison builders call isEmpty and
	 * equals on them directly; a null passed to a string setter would make those calls throw.
	 */
	private String posTypeName = "";

	private int artId;
	private String artNr = "";
	private String artName = "";
	private String artCategory = "";
	private String artSubcategory = "";
	private String artBarcode = "";
	private String artUnit = "";
	private String artExtra1 = "";
	private String artExtra2 = "";
	private String artExtra3 = "";

	/**
	 * Money fields start null, which the builders treat as "not set": the insert and remove
	 * builders leave them out, and the change builder reports null on the missing side.
	 */
	private Money unitPrice;
	private Money factor;
	private Money price;

	private int priceType;
	private String priceTypeName = "";

	private Money taxRate;
	private Money netPrice;
	private Money taxAmount;
	private Money grossPrice;
	/**
	 * A primitive boolean has no unset state, so the insert and remove builders always emit this
	 * field.
	 */
	private boolean booked;
	/**
	 * Booked and not-booked counts are kept as Money and compared with isEqualTo, like the
	 * amounts, not with ==.
	 */
	private Money bookedCount;
	private Money notBookedCount;
	private String remark = "";

	/**
	 * Converts the creation date to a java.sql.Timestamp built from the same millisecond value, or
	 * returns null if it is unset; each call gives a new object, so changing it leaves createdAt
	 * untouched.
	 */
	public Timestamp getCreatedAtTimestamp() {
		// Check object
		if (this.createdAt == null) {
			return null;
		}

		// Create timestamp object
		return new Timestamp(this.createdAt.getTime());
	}

	/**
	 * Returns the stored Date itself, so mutating the result changes this row, unlike
	 * getCreatedAtTimestamp.
	 */
	public Date getCreatedAt() {
		return this.createdAt;
	}

	public void setCreatedAt(Date date) {
		this.createdAt = date;
	}

	/**
	 * Same conversion as getCreatedAtTimestamp, applied to the update date; null stays null.
	 */
	public Timestamp getUpdatedAtTimestamp() {
		// Check object
		if (this.updatedAt == null) {
			return null;
		}

		// Create timestamp object
		return new Timestamp(this.updatedAt.getTime());
	}

	public Date getUpdatedAt() {
		return this.updatedAt;
	}

	public void setUpdatedAt(Date date) {
		this.updatedAt = date;
	}

	public int getPosNum() {
		return this.posNum;
	}

	public void setPosNum(int id) {
		this.posNum = id;
	}

	public int getInvoiceId() {
		return this.invoiceId;
	}

	public void setInvoiceId(int id) {
		this.invoiceId = id;
	}

	public int getPosType() {
		return this.posType;
	}

	public void setPosType(int type) {
		this.posType = type;
	}

	public String getPosTypeName() {
		return this.posTypeName;
	}

	public void setPosTypeName(String typeName) {
		this.posTypeName = typeName;
	}

	public int getArtId() {
		return this.artId;
	}

	public void setArtId(int artId) {
		this.artId = artId;
	}

	public String getArtNr() {
		return this.artNr;
	}

	public void setArtNr(String nr) {
		this.artNr = nr;
	}

	public String getArtName() {
		return this.artName;
	}

	public void setArtName(String name) {
		this.artName = name;
	}

	public String getArtCategory() {
		return this.artCategory;
	}

	public void setArtCategory(String cat) {
		this.artCategory = cat;
	}

	public String getArtSubcategory() {
		return this.artSubcategory;
	}

	public void setArtSubcategory(String subcat) {
		this.artSubcategory = subcat;
	}

	public String getArtBarcode() {
		return this.artBarcode;
	}

	public void setArtBarcode(String barcode) {
		this.artBarcode = barcode;
	}

	public String getArtUnit() {
		return this.artUnit;
	}

	public void setArtUnit(String unit) {
		this.artUnit = unit;
	}

	public String getArtExtra1() {
		return this.artExtra1;
	}

	public void setArtExtra1(String extra) {
		this.artExtra1 = extra;
	}

	public String getArtExtra2() {
		return this.artExtra2;
	}

	public void setArtExtra2(String extra) {
		this.artExtra2 = extra;
	}

	public String getArtExtra3() {
		return this.artExtra3;
	}

	public void setArtExtra3(String extra) {
		this.artExtra3 = extra;
	}

	public Money getUnitPrice() {
		return this.unitPrice;
	}

	public void setUnitPrice(Money price) {
		this.unitPrice = price;
	}

	public Money getFactor() {
		return this.factor;
	}

	public void setFactor(Money factor) {
		this.factor = factor;
	}

	public Money getPrice() {
		return this.price;
	}

	public void setPrice(Money price) {
		this.price = price;
	}

	public int getPriceType() {
		return this.priceType;
	}

	public void setPriceType(int type) {
		this.priceType = type;
	}

	public String getPriceTypeName() {
		return this.priceTypeName;
	}

	public void setPriceTypeName(String typeName) {
		this.priceTypeName = typeName;
	}

	public Money getTaxRate() {
		return this.taxRate;
	}

	public void setTaxRate(Money rate) {
		this.taxRate = rate;
	}

	public Money getNetPrice() {
		return this.netPrice;
	}

	public void setNetPrice(Money price) {
		this.netPrice = price;
	}

	public Money getTaxAmount() {
		return this.taxAmount;
	}

	public void setTaxAmount(Money amount) {
		this.taxAmount = amount;
	}

	public Money getGrossPrice() {
		return this.grossPrice;
	}

	public void setGrossPrice(Money price) {
		this.grossPrice = price;
	}

	public boolean isBooked() {
		return this.booked;
	}

	public void setBooked(boolean status) {
		this.booked = status;
	}

	public Money getBookedCount() {
		return this.bookedCount;
	}

	public void setBookedCount(Money count) {
		this.bookedCount = count;
	}

	public Money getNotBookedCount() {
		return this.notBookedCount;
	}

	public void setNotBookedCount(Money count) {
		this.notBookedCount = count;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Lists every field except the inherited index, with the German column-style keys; null dates
	 * and Money values print as "null".
	 */
	@Override
	public String toString() {
		return "[createdt=" + this.createdAt + ", updatedt=" + this.updatedAt + ", posnum=" + this.posNum
				+ ", rechnungid=" + this.invoiceId + ", postyp=" + this.posType + ", postyp_bez=" + this.posTypeName
				+ ", art_id=" + this.artId + ", art_nr=" + this.artNr + ", art_bez=" + this.artName + ", art_kat="
				+ this.artCategory + ", art_subkat=" + this.artSubcategory + ", art_barcode=" + this.artBarcode
				+ ", art_einheit=" + this.artUnit + ", art_zus1=" + this.artExtra1 + ", art_zus2=" + this.artExtra2
				+ ", art_zus3=" + this.artExtra3 + ", preis_einzeln=" + this.unitPrice + ", preis_faktor=" + this.factor
				+ ", preis=" + this.price + ", preis_typ=" + this.priceType + ", preis_typ_bez=" + this.priceTypeName
				+ ", preis_satz=" + this.taxRate + ", preis_netto=" + this.netPrice + ", preis_ust=" + this.taxAmount
				+ ", preis_brutto=" + this.grossPrice + ", gebucht=" + this.booked + ", gebucht_anz="
				+ this.bookedCount + ", gebucht_nicht=" + this.notBookedCount + ", bemerkung=" + this.remark + "]";
	}

	/**
	 * Takes the old row as obj1 and the new row as obj2 and returns a raw List filled by one
	 * builder. Null old with non-null new is an insertion; two non-null rows are a change;
	 * non-null old with null new is a removal. If both are null, no branch matches and an empty
	 * list is returned. For example, compare(null, p) with p at position 3 yields rows that start
	 * with the position row whose old value is "" and new value is "3".
	 */
	public static List compare(InvoicePosition obj1, InvoicePosition obj2) {
		// Lege Rückgabe-Array an
		List values = new ArrayList();

		// Prüfe Objekt
		if ((obj1 == null) && (obj2 != null)) {
			addInsertedFields(values, obj2);
		} else if ((obj1 != null) && (obj2 != null)) {
			addChangedFields(values, obj1, obj2);
		} else if ((obj1 != null) && (obj2 == null)) {
			addRemovedFields(values, obj1);
		}

		// Rückgabe
		return values;
	}

	/**
	 * Emits the position number on every call, turned into a string by concatenating it with "".
	 * It then emits each string field only if non-empty, each Money field only if non-null, and
	 * the booked flag always, in class field order. String rows use "" as the old value and Money
	 * and boolean rows use null. Example: a new row at position 3 with article name "Screw" and
	 * price 2.50 yields position ""→"3", designation ""→"Screw", price null→2.50, booked
	 * null→false.
	 */
	public static void addInsertedFields(List values, InvoicePosition obj) {
		// Trage Datensatz ein
		DataRow.addRow(values, AppState.getInstance().translate("position"), "", "" + obj.getPosNum());

		// Restliche Spalten entsprechend dem gesetzten Wert eintragen
		if (!obj.getPosTypeName().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("positionstyp"), "", obj.getPosTypeName());
		}
		if (!obj.getArtNr().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("nummer"), "", obj.getArtNr());
		}
		if (!obj.getArtName().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("bezeichnung"), "", obj.getArtName());
		}
		if (!obj.getArtCategory().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("kategorie"), "", obj.getArtCategory());
		}
		if (!obj.getArtSubcategory().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("subkategorie"), "", obj.getArtSubcategory());
		}
		if (!obj.getArtBarcode().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("barcode"), "", obj.getArtBarcode());
		}
		if (!obj.getArtUnit().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("einheit"), "", obj.getArtUnit());
		}
		if (!obj.getArtExtra1().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("zusatzfeld_1"), "", obj.getArtExtra1());
		}
		if (!obj.getArtExtra2().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("zusatzfeld_2"), "", obj.getArtExtra2());
		}
		if (!obj.getArtExtra3().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("zusatzfeld_3"), "", obj.getArtExtra3());
		}
		// From here on, Money values go in with a null old value instead of "", so DataRow.addRow
		// receives objects of different types in the two value columns.
		if (obj.getUnitPrice() != null) {
			DataRow.addRow(values, AppState.getInstance().translate("einzelnpreis"), null, obj.getUnitPrice());
		}
		if (obj.getFactor() != null) {
			DataRow.addRow(values, AppState.getInstance().translate("faktor"), null, obj.getFactor());
		}
		if (obj.getPrice() != null) {
			DataRow.addRow(values, AppState.getInstance().translate("preis"), null, obj.getPrice());
		}
		if (!obj.getPriceTypeName().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("preistyp"), "", obj.getPriceTypeName());
		}
		if (obj.getTaxRate() != null) {
			DataRow.addRow(values, AppState.getInstance().translate("USt.-Satz"), null, obj.getTaxRate());
		}
		// The net and gross labels are not single keys: each joins the translated "preis" with a
		// translated qualifier in parentheses, for example "price (net)".
		if (obj.getNetPrice() != null) {
			DataRow.addRow(values,
					AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("netto") + ")",
					null, obj.getNetPrice());
		}
		if (obj.getTaxAmount() != null) {
			DataRow.addRow(values, AppState.getInstance().translate("umsatzsteuer"), null, obj.getTaxAmount());
		}
		if (obj.getGrossPrice() != null) {
			DataRow.addRow(values,
					AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("brutto") + ")",
					null, obj.getGrossPrice());
		}
		// Always written, even when false, because the flag cannot be absent; the boolean is boxed
		// for addRow.
		DataRow.addRow(values, AppState.getInstance().translate("gebucht"), null, obj.isBooked());
		if (obj.getBookedCount() != null) {
			DataRow.addRow(values, AppState.getInstance().translate("Anzahl gebucht"), null, obj.getBookedCount());
		}
		if (obj.getNotBookedCount() != null) {
			DataRow.addRow(values, AppState.getInstance().translate("Anzahl nicht gebucht"), null,
					obj.getNotBookedCount());
		}
		if (!obj.getRemark().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("bemerkung"), "", obj.getRemark());
		}
	}

	/**
	 * Both rows must be non-null, and their string fields must be non-null too. Ints and the
	 * boolean are compared with !=, strings with exact, case-sensitive equals, and Money pairs
	 * with a three-way null check before isEqualTo. Only differing fields produce a row, so two
	 * identical rows leave the list unchanged. Unlike the insert and remove builders, the position
	 * number is passed as boxed ints, not strings.
	 */
	public static void addChangedFields(List values, InvoicePosition obj1, InvoicePosition obj2) {
		if (obj1.getPosNum() != obj2.getPosNum()) {
			DataRow.addRow(values, AppState.getInstance().translate("position"), obj1.getPosNum(), obj2.getPosNum());
		}
		// equals is called on the old row's value, so only obj1's string has to be non-null for
		// this comparison.
		if (!obj1.getPosTypeName().equals(obj2.getPosTypeName())) {
			DataRow.addRow(values, AppState.getInstance().translate("positionstyp"), obj1.getPosTypeName(),
					obj2.getPosTypeName());
		}
		if (!obj1.getArtNr().equals(obj2.getArtNr())) {
			DataRow.addRow(values, AppState.getInstance().translate("nummer"), obj1.getArtNr(), obj2.getArtNr());
		}
		if (!obj1.getArtName().equals(obj2.getArtName())) {
			DataRow.addRow(values, AppState.getInstance().translate("bezeichnung"), obj1.getArtName(),
					obj2.getArtName());
		}
		if (!obj1.getArtCategory().equals(obj2.getArtCategory())) {
			DataRow.addRow(values, AppState.getInstance().translate("kategorie"), obj1.getArtCategory(),
					obj2.getArtCategory());
		}
		if (!obj1.getArtSubcategory().equals(obj2.getArtSubcategory())) {
			DataRow.addRow(values, AppState.getInstance().translate("subkategorie"), obj1.getArtSubcategory(),
					obj2.getArtSubcategory());
		}
		if (!obj1.getArtBarcode().equals(obj2.getArtBarcode())) {
			DataRow.addRow(values, AppState.getInstance().translate("barcode"), obj1.getArtBarcode(),
					obj2.getArtBarcode());
		}
		if (!obj1.getArtUnit().equals(obj2.getArtUnit())) {
			DataRow.addRow(values, AppState.getInstance().translate("einheit"), obj1.getArtUnit(), obj2.getArtUnit());
		}
		if (!obj1.getArtExtra1().equals(obj2.getArtExtra1())) {
			DataRow.addRow(values, AppState.getInstance().translate("zusatzfeld_1"), obj1.getArtExtra1(),
					obj2.getArtExtra1());
		}
		if (!obj1.getArtExtra2().equals(obj2.getArtExtra2())) {
			DataRow.addRow(values, AppState.getInstance().translate("zusatzfeld_2"), obj1.getArtExtra2(),
					obj2.getArtExtra2());
		}
		if (!obj1.getArtExtra3().equals(obj2.getArtExtra3())) {
			DataRow.addRow(values, AppState.getInstance().translate("zusatzfeld_3"), obj1.getArtExtra3(),
					obj2.getArtExtra3());
		}
		// Outer guard: if both sides are null, no row is written. If only one side is set, the
		// missing side goes in as null, for example null→5.00 when a unit price appears. If both
		// are set, a row is written only when isEqualTo says they differ, so 5.00 against 5.00
		// writes nothing.
		if ((obj1.getUnitPrice() != null) || (obj2.getUnitPrice() != null)) {
			if (obj1.getUnitPrice() == null) {
				DataRow.addRow(values, AppState.getInstance().translate("einzelnpreis"), null, obj2.getUnitPrice());
			} else if (obj2.getUnitPrice() == null) {
				DataRow.addRow(values, AppState.getInstance().translate("einzelnpreis"), obj1.getUnitPrice(), null);
			} else if (!obj1.getUnitPrice().isEqualTo(obj2.getUnitPrice())) {
				DataRow.addRow(values, AppState.getInstance().translate("einzelnpreis"), obj1.getUnitPrice(),
						obj2.getUnitPrice());
			}
		}
		if ((obj1.getFactor() != null) || (obj2.getFactor() != null)) {
			if (obj1.getFactor() == null) {
				DataRow.addRow(values, AppState.getInstance().translate("faktor"), null, obj2.getFactor());
			} else if (obj2.getFactor() == null) {
				DataRow.addRow(values, AppState.getInstance().translate("faktor"), obj1.getFactor(), null);
			} else if (!obj1.getFactor().isEqualTo(obj2.getFactor())) {
				DataRow.addRow(values, AppState.getInstance().translate("faktor"), obj1.getFactor(), obj2.getFactor());
			}
		}
		if ((obj1.getPrice() != null) || (obj2.getPrice() != null)) {
			if (obj1.getPrice() == null) {
				DataRow.addRow(values, AppState.getInstance().translate("preis"), null, obj2.getPrice());
			} else if (obj2.getPrice() == null) {
				DataRow.addRow(values, AppState.getInstance().translate("preis"), obj1.getPrice(), null);
			} else if (!obj1.getPrice().isEqualTo(obj2.getPrice())) {
				DataRow.addRow(values, AppState.getInstance().translate("preis"), obj1.getPrice(), obj2.getPrice());
			}
		}
		// The price type is compared by display name only; the int priceType is not compared, and
		// neither are posType, artId or invoiceId.
		if (!obj1.getPriceTypeName().equals(obj2.getPriceTypeName())) {
			DataRow.addRow(values, AppState.getInstance().translate("preistyp"), obj1.getPriceTypeName(),
					obj2.getPriceTypeName());
		}
		if ((obj1.getTaxRate() != null) || (obj2.getTaxRate() != null)) {
			if (obj1.getTaxRate() == null) {
				DataRow.addRow(values, AppState.getInstance().translate("USt.-Satz"), null, obj2.getTaxRate());
			} else if (obj2.getTaxRate() == null) {
				DataRow.addRow(values, AppState.getInstance().translate("USt.-Satz"), obj1.getTaxRate(), null);
			} else if (!obj1.getTaxRate().isEqualTo(obj2.getTaxRate())) {
				DataRow.addRow(values, AppState.getInstance().translate("USt.-Satz"), obj1.getTaxRate(),
						obj2.getTaxRate());
			}
		}
		// The compound net label is rebuilt in each branch; any change to its wording has to be
		// made in all three branches and in the other two builders to keep the rows consistent.
		if ((obj1.getNetPrice() != null) || (obj2.getNetPrice() != null)) {
			if (obj1.getNetPrice() == null) {
				DataRow.addRow(values,
						AppState.getInstance().translate("preis") + " ("
								+ AppState.getInstance().translate("netto") + ")",
						null, obj2.getNetPrice());
			} else if (obj2.getNetPrice() == null) {
				DataRow.addRow(values,
						AppState.getInstance().translate("preis") + " ("
								+ AppState.getInstance().translate("netto") + ")",
						obj1.getNetPrice(), null);
			} else if (!obj1.getNetPrice().isEqualTo(obj2.getNetPrice())) {
				DataRow.addRow(values,
						AppState.getInstance().translate("preis") + " ("
								+ AppState.getInstance().translate("netto") + ")",
						obj1.getNetPrice(), obj2.getNetPrice());
			}
		}
		if ((obj1.getTaxAmount() != null) || (obj2.getTaxAmount() != null)) {
			if (obj1.getTaxAmount() == null) {
				DataRow.addRow(values, AppState.getInstance().translate("umsatzsteuer"), null, obj2.getTaxAmount());
			} else if (obj2.getTaxAmount() == null) {
				DataRow.addRow(values, AppState.getInstance().translate("umsatzsteuer"), obj1.getTaxAmount(), null);
			} else if (!obj1.getTaxAmount().isEqualTo(obj2.getTaxAmount())) {
				DataRow.addRow(values, AppState.getInstance().translate("umsatzsteuer"), obj1.getTaxAmount(),
						obj2.getTaxAmount());
			}
		}
		if ((obj1.getGrossPrice() != null) || (obj2.getGrossPrice() != null)) {
			if (obj1.getGrossPrice() == null) {
				DataRow.addRow(values,
						AppState.getInstance().translate("preis") + " ("
								+ AppState.getInstance().translate("brutto") + ")",
						null, obj2.getGrossPrice());
			} else if (obj2.getGrossPrice() == null) {
				DataRow.addRow(values,
						AppState.getInstance().translate("preis") + " ("
								+ AppState.getInstance().translate("brutto") + ")",
						obj1.getGrossPrice(), null);
			} else if (!obj1.getGrossPrice().isEqualTo(obj2.getGrossPrice())) {
				DataRow.addRow(values,
						AppState.getInstance().translate("preis") + " ("
								+ AppState.getInstance().translate("brutto") + ")",
						obj1.getGrossPrice(), obj2.getGrossPrice());
			}
		}
		// The booked flag is reported only when it actually flips, unlike the insert and remove
		// builders, which always include it.
		if (obj1.isBooked() != obj2.isBooked()) {
			DataRow.addRow(values, AppState.getInstance().translate("gebucht"), obj1.isBooked(), obj2.isBooked());
		}
		// The counts follow the same three-way null pattern as the amounts, so a count going from
		// unset to zero still produces a row with null as the old value.
		if ((obj1.getBookedCount() != null) || (obj2.getBookedCount() != null)) {
			if (obj1.getBookedCount() == null) {
				DataRow.addRow(values, AppState.getInstance().translate("Anzahl gebucht"), null, obj2.getBookedCount());
			} else if (obj2.getBookedCount() == null) {
				DataRow.addRow(values, AppState.getInstance().translate("Anzahl gebucht"), obj1.getBookedCount(),
						null);
			} else if (!obj1.getBookedCount().isEqualTo(obj2.getBookedCount())) {
				DataRow.addRow(values, AppState.getInstance().translate("Anzahl gebucht"), obj1.getBookedCount(),
						obj2.getBookedCount());
			}
		}
		if ((obj1.getNotBookedCount() != null) || (obj2.getNotBookedCount() != null)) {
			if (obj1.getNotBookedCount() == null) {
				DataRow.addRow(values, AppState.getInstance().translate("Anzahl nicht gebucht"), null,
						obj2.getNotBookedCount());
			} else if (obj2.getNotBookedCount() == null) {
				DataRow.addRow(values, AppState.getInstance().translate("Anzahl nicht gebucht"),
						obj1.getNotBookedCount(), null);
			} else if (!obj1.getNotBookedCount().isEqualTo(obj2.getNotBookedCount())) {
				DataRow.addRow(values, AppState.getInstance().translate("Anzahl nicht gebucht"), obj1.getNotBookedCount(),
						obj2.getNotBookedCount());
			}
		}
		// Remark is compared last, so it is always the final row when it differs.
		if (!obj1.getRemark().equals(obj2.getRemark())) {
			DataRow.addRow(values, AppState.getInstance().translate("bemerkung"), obj1.getRemark(), obj2.getRemark());
		}
	}

	/**
	 * Mirror of addInsertedFields: the values move to the old column and the new column gets ""
	 * for strings and null for Money and the boolean. The position row is always emitted, and the
	 * row order is the same as for insertions, so the two lists read the same way.
	 */
	public static void addRemovedFields(List values, InvoicePosition obj) {
		// Trage Datensatz ein
		DataRow.addRow(values, AppState.getInstance().translate("position"), "" + obj.getPosNum(), "");

		// Restliche Spalten entsprechend dem gesetzten Wert eintragen
		if (!obj.getPosTypeName().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("positionstyp"), obj.getPosTypeName(), "");
		}
		if (!obj.getArtNr().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("nummer"), obj.getArtNr(), "");
		}
		if (!obj.getArtName().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("bezeichnung"), obj.getArtName(), "");
		}
		if (!obj.getArtCategory().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("kategorie"), obj.getArtCategory(), "");
		}
		if (!obj.getArtSubcategory().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("subkategorie"), obj.getArtSubcategory(), "");
		}
		if (!obj.getArtBarcode().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("barcode"), obj.getArtBarcode(), "");
		}
		if (!obj.getArtUnit().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("einheit"), obj.getArtUnit(), "");
		}
		if (!obj.getArtExtra1().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("zusatzfeld_1"), obj.getArtExtra1(), "");
		}
		if (!obj.getArtExtra2().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("zusatzfeld_2"), obj.getArtExtra2(), "");
		}
		if (!obj.getArtExtra3().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("zusatzfeld_3"), obj.getArtExtra3(), "");
		}
		// Money values go in the old column with null as the new value, matching the null old
		// value used for insertions.
		if (obj.getUnitPrice() != null) {
			DataRow.addRow(values, AppState.getInstance().translate("einzelnpreis"), obj.getUnitPrice(), null);
		}
		if (obj.getFactor() != null) {
			DataRow.addRow(values, AppState.getInstance().translate("faktor"), obj.getFactor(), null);
		}
		if (obj.getPrice() != null) {
			DataRow.addRow(values, AppState.getInstance().translate("preis"), obj.getPrice(), null);
		}
		if (!obj.getPriceTypeName().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("preistyp"), obj.getPriceTypeName(), "");
		}
		if (obj.getTaxRate() != null) {
			DataRow.addRow(values, AppState.getInstance().translate("USt.-Satz"), obj.getTaxRate(), null);
		}
		if (obj.getNetPrice() != null) {
			DataRow.addRow(values,
					AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("netto") + ")",
					obj.getNetPrice(), null);
		}
		if (obj.getTaxAmount() != null) {
			DataRow.addRow(values, AppState.getInstance().translate("umsatzsteuer"), obj.getTaxAmount(), null);
		}
		if (obj.getGrossPrice() != null) {
			DataRow.addRow(values, AppState.getInstance().translate("preis") + " ("
					+ AppState.getInstance().translate("brutto") + ")", obj.getGrossPrice(), null);
		}
		// Always written, so every removal list contains the booked state even when it is false.
		DataRow.addRow(values, AppState.getInstance().translate("gebucht"), obj.isBooked(), null);
		if (obj.getBookedCount() != null) {
			DataRow.addRow(values, AppState.getInstance().translate("Anzahl gebucht"), obj.getBookedCount(), null);
		}
		if (obj.getNotBookedCount() != null) {
			DataRow.addRow(values, AppState.getInstance().translate("Anzahl nicht gebucht"), obj.getNotBookedCount(),
					null);
		}
		if (!obj.getRemark().isEmpty()) {
			DataRow.addRow(values, AppState.getInstance().translate("bemerkung"), obj.getRemark(), "");
		}
	}

	/**
	 * Builds a new InvoicePosition field by field through the setters. Each non-null Date is
	 * cloned and each non-null Money is replaced by the result of copy(). Ints, the boolean and
	 * strings are assigned directly. Null Date and Money fields are skipped, so they stay null in
	 * the new row and calling clone or copy on them never throws.
	 */
	@Override
	public DataRow cloneRow() {
		InvoicePosition newObj = new InvoicePosition();
		// The inherited index is carried over so the copy refers to the same row position as the
		// source.
		newObj.setIndex(this.getIndex());
		// Date is mutable, so cloning keeps later changes to one row's dates from showing up in
		// the other.
		if (this.getCreatedAt() != null)
			newObj.setCreatedAt((Date) this.getCreatedAt().clone());
		if (this.getUpdatedAt() != null)
			newObj.setUpdatedAt((Date) this.getUpdatedAt().clone());
		newObj.setPosNum(this.getPosNum());
		newObj.setInvoiceId(this.getInvoiceId());
		newObj.setPosType(this.getPosType());
		newObj.setPosTypeName(this.getPosTypeName());
		newObj.setArtId(this.getArtId());
		newObj.setArtNr(this.getArtNr());
		newObj.setArtName(this.getArtName());
		newObj.setArtCategory(this.getArtCategory());
		newObj.setArtSubcategory(this.getArtSubcategory());
		newObj.setArtBarcode(this.getArtBarcode());
		newObj.setArtUnit(this.getArtUnit());
		newObj.setArtExtra1(this.getArtExtra1());
		newObj.setArtExtra2(this.getArtExtra2());
		newObj.setArtExtra3(this.getArtExtra3());
		// Passes the result of copy() rather than the original Money reference to the new row.
		if (this.getUnitPrice() != null)
			newObj.setUnitPrice(this.getUnitPrice().copy());
		if (this.getFactor() != null)
			newObj.setFactor(this.getFactor().copy());
		if (this.getPrice() != null)
			newObj.setPrice(this.getPrice().copy());
		newObj.setPriceType(this.getPriceType());
		newObj.setPriceTypeName(this.getPriceTypeName());
		if (this.getTaxRate() != null)
			newObj.setTaxRate(this.getTaxRate().copy());
		if (this.getNetPrice() != null)
			newObj.setNetPrice(this.getNetPrice().copy());
		if (this.getTaxAmount() != null)
			newObj.setTaxAmount(this.getTaxAmount().copy());
		if (this.getGrossPrice() != null)
			newObj.setGrossPrice(this.getGrossPrice().copy());
		newObj.setBooked(this.isBooked());
		if (this.getBookedCount() != null)
			newObj.setBookedCount(this.getBookedCount().copy());
		if (this.getNotBookedCount() != null)
			newObj.setNotBookedCount(this.getNotBookedCount().copy());
		// String is immutable, so sharing the reference lets neither row change the other's text.
		newObj.setRemark(this.getRemark());

		return newObj;
	}

	/**
	 * Overrides Object.clone by delegating to cloneRow, so the copy is built by the setters above
	 * rather than by the Cloneable mechanism; the result is an InvoicePosition typed as Object.
	 */
	@Override
	public Object clone() {
		return this.cloneRow();
	}
}
