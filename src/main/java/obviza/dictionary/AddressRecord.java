/*
 * Holds one entry of an address dictionary: a designation, a letter-window address, ten free text
 * lines and a default flag, each with a plain getter and setter. The static diff method picks one
 * of three row builders according to which of its two records is null. Each builder fills a list
 * with rows made by addRow from a translated label, an old value and a new value. cloneRow builds
 * a new record field by field, and clone hands back that result.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * Record to store information for address dictionary
*/
public class AddressRecord extends DataRow {

	/**
	 * Static and protected: one value shared by all address records, readable from subclasses and
	 * from the package.
	 */
	protected static String dictKey = "dict_meineadr";


	/**
	 * Every String field starts as "" because the diff builders call isEmpty and equals on these
	 * values without null checks, so a setter given null would make those calls throw
	 * NullPointerException.
	 */
	private String designation = "";
	private String letterAddress = "";
	private String line1 = "";
	private String line2 = "";
	private String line3 = "";
	private String line4 = "";
	private String line5 = "";
	private String line6 = "";
	private String line7 = "";
	private String line8 = "";
	private String line9 = "";
	private String line10 = "";
	/**
	 * Starts false. Unlike the text fields, the flag is reported by addInserted and addRemoved
	 * even when it is false.
	 */
	private boolean standard;

	public String getDesignation() {
		return designation;
	}

	public String getLine1() {
		return line1;
	}

	public String getLine10() {
		return line10;
	}

	public String getLine2() {
		return line2;
	}

	public String getLine3() {
		return line3;
	}

	public String getLine4() {
		return line4;
	}

	public String getLine5() {
		return line5;
	}

	public String getLine6() {
		return line6;
	}

	public String getLine7() {
		return line7;
	}

	public String getLine8() {
		return line8;
	}

	public String getLine9() {
		return line9;
	}

	public String getLetterAddress() {
		return letterAddress;
	}

	public void setDesignation(String string) {
		designation = string;
	}

	public void setLine1(String string) {
		line1 = string;
	}

	public void setLine10(String string) {
		line10 = string;
	}

	public void setLine2(String string) {
		line2 = string;
	}

	public void setLine3(String string) {
		line3 = string;
	}

	public void setLine4(String string) {
		line4 = string;
	}

	public void setLine5(String string) {
		line5 = string;
	}

	public void setLine6(String string) {
		line6 = string;
	}

	public void setLine7(String string) {
		line7 = string;
	}

	public void setLine8(String string) {
		line8 = string;
	}

	public void setLine9(String string) {
		line9 = string;
	}

	public void setLetterAddress(String string) {
		letterAddress = string;
	}

	/**
	 * Reads the standard field; the accessor pair is named isDefault and setDefault, not after the
	 * field.
	 */
	public boolean isDefault() {
		return standard;
	}

	public void setDefault(boolean b) {
		standard = b;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Labels use short keys (bez, brieff, z1 to z10, def) in field order; string concatenation
		// prints a null field as "null".
		return "[bez=" + designation + ", brieff=" + letterAddress + ", z1="
				+ line1 + ", z2=" + line2 + ", z3=" + line3 + ", z4=" + line4
				+ ", z5=" + line5 + ", z6=" + line6 + ", z7=" + line7
				+ ", z8=" + line8 + ", z9=" + line9 + ", z10=" + line10 + ", def="
				+ standard + "]";
	}

	/**
	 * No branch matches when both arguments are null, so an empty list comes back. Example: old
	 * null with data set gives the rows of addInserted, both set gives rows only for changed
	 * fields, and data null gives the rows of addRemoved.
	 */
	public static List diff(AddressRecord old, AddressRecord data) {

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

	public static void addInserted(List diffData, AddressRecord data) {
		if (!data.getDesignation().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("bezeichnung"), "", data.getDesignation());
		}
		if (!data.getLetterAddress().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("adresse_im_brieffenster"), "", data.getLetterAddress());
		}
		if (!data.getLine1().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("zeile_1"), "", data.getLine1());
		}
		if (!data.getLine2().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("zeile_2"), "", data.getLine2());
		}
		if (!data.getLine3().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("zeile_3"), "", data.getLine3());
		}
		if (!data.getLine4().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("zeile_4"), "", data.getLine4());
		}
		if (!data.getLine5().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("zeile_5"), "", data.getLine5());
		}
		if (!data.getLine6().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("zeile_6"), "", data.getLine6());
		}
		if (!data.getLine7().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("zeile_7"), "", data.getLine7());
		}
		if (!data.getLine8().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("zeile_8"), "", data.getLine8());
		}
		if (!data.getLine9().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("zeile_9"), "", data.getLine9());
		}
		if (!data.getLine10().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("zeile_10"), "", data.getLine10());
		}
		// The flag row is added unconditionally, with null rather than "" as old value because the
		// value here is a Boolean.
		addRow(diffData, AppState.getInstance().translate("standard"), null, Boolean.valueOf(data.isDefault()));
	}

	/**
	 * Both records must be non-null. Text is compared with equals, so case and whitespace count: a
	 * line changed from "a" to "A" yields a row with both values. Identical records yield no rows.
	 */
	public static void addDifferences(List diffData, AddressRecord old, AddressRecord data) {
		if (!old.getDesignation().equals(data.getDesignation())) {
			addRow(diffData, AppState.getInstance().translate("bezeichnung"), old.getDesignation(), data.getDesignation());
		}
		if (!old.getLetterAddress().equals(data.getLetterAddress())) {
			addRow(diffData, AppState.getInstance().translate("adresse_im_brieffenster"), old.getLetterAddress(), data.getLetterAddress());
		}
		if (!old.getLine1().equals(data.getLine1())) {
			addRow(diffData, AppState.getInstance().translate("zeile_1"), old.getLine1(), data.getLine1());
		}
		if (!old.getLine2().equals(data.getLine2())) {
			addRow(diffData, AppState.getInstance().translate("zeile_2"), old.getLine2(), data.getLine2());
		}
		if (!old.getLine3().equals(data.getLine3())) {
			addRow(diffData, AppState.getInstance().translate("zeile_3"), old.getLine3(), data.getLine3());
		}
		if (!old.getLine4().equals(data.getLine4())) {
			addRow(diffData, AppState.getInstance().translate("zeile_4"), old.getLine4(), data.getLine4());
		}
		if (!old.getLine5().equals(data.getLine5())) {
			addRow(diffData, AppState.getInstance().translate("zeile_5"), old.getLine5(), data.getLine5());
		}
		if (!old.getLine6().equals(data.getLine6())) {
			addRow(diffData, AppState.getInstance().translate("zeile_6"), old.getLine6(), data.getLine6());
		}
		if (!old.getLine7().equals(data.getLine7())) {
			addRow(diffData, AppState.getInstance().translate("zeile_7"), old.getLine7(), data.getLine7());
		}
		if (!old.getLine8().equals(data.getLine8())) {
			addRow(diffData, AppState.getInstance().translate("zeile_8"), old.getLine8(), data.getLine8());
		}
		if (!old.getLine9().equals(data.getLine9())) {
			addRow(diffData, AppState.getInstance().translate("zeile_9"), old.getLine9(), data.getLine9());
		}
		if (!old.getLine10().equals(data.getLine10())) {
			addRow(diffData, AppState.getInstance().translate("zeile_10"), old.getLine10(), data.getLine10());
		}
		// The flag gets a row only when it differs, unlike in the insert and remove builders,
		// where it is always listed.
		if (old.isDefault() != data.isDefault()) {
			addRow(diffData, AppState.getInstance().translate("standard"), Boolean.valueOf(old.isDefault()), Boolean.valueOf(data.isDefault()));
		}
	}

	/**
	 * Mirror of addInserted: non-empty old text gets a row with "" as new value, then the flag is
	 * always added with null as new value.
	 */
	public static void addRemoved(List diffData, AddressRecord old) {
		if (!old.getDesignation().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("bezeichnung"), old.getDesignation(), "");
		}
		if (!old.getLetterAddress().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("adresse_im_brieffenster"), old.getLetterAddress(), "");
		}
		if (!old.getLine1().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("zeile_1"), old.getLine1(), "");
		}
		if (!old.getLine2().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("zeile_2"), old.getLine2(), "");
		}
		if (!old.getLine3().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("zeile_3"), old.getLine3(), "");
		}
		if (!old.getLine4().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("zeile_4"), old.getLine4(), "");
		}
		if (!old.getLine5().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("zeile_5"), old.getLine5(), "");
		}
		if (!old.getLine6().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("zeile_6"), old.getLine6(), "");
		}
		if (!old.getLine7().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("zeile_7"), old.getLine7(), "");
		}
		if (!old.getLine8().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("zeile_8"), old.getLine8(), "");
		}
		if (!old.getLine9().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("zeile_9"), old.getLine9(), "");
		}
		if (!old.getLine10().isEmpty()) {
			addRow(diffData, AppState.getInstance().translate("zeile_10"), old.getLine10(), "");
		}
		addRow(diffData, AppState.getInstance().translate("standard"), Boolean.valueOf(old.isDefault()), null);
	}


	/* (non-Javadoc)
	 * @see obviza.core.DataRow#cloneRow()
	 */
	@Override
	public DataRow cloneRow() {
		// Strings are immutable, so sharing the references keeps the clone unaffected by later
		// setter calls on this record.
		AddressRecord newAdr = new AddressRecord();
		// The index belongs to DataRow and is carried over here; the setters below cover only this
		// class's own fields.
		newAdr.setIndex(getIndex());
		newAdr.setDesignation(getDesignation());
		newAdr.setLetterAddress(getLetterAddress());
		newAdr.setLine1(getLine1());
		newAdr.setLine2(getLine2());
		newAdr.setLine3(getLine3());
		newAdr.setLine4(getLine4());
		newAdr.setLine5(getLine5());
		newAdr.setLine6(getLine6());
		newAdr.setLine7(getLine7());
		newAdr.setLine8(getLine8());
		newAdr.setLine9(getLine9());
		newAdr.setLine10(getLine10());
		newAdr.setDefault(isDefault());
		return newAdr;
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
