package obviza.core;

import java.util.Date;
import java.util.List;

import obviza.dictionary.HistoryValue;

/**
 * Base for table rows. The addRow helpers append HistoryValue entries with 1-based positions.
 */
public class DataRow {

	 private int index = 0;
	 
	/**
	 * Returns the table row index.
	 */
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	// The row index under the other names its callers use.
	public int getId() {
		return index;
	}

	public void setId(int id) {
		this.index = id;
	}

	public int getObjid() {
		return index;
	}

	public void setObjid(int objid) {
		this.index = objid;
	}

	public int getObjId() {
		return index;
	}

	/**
	 * Creates a copy of the data row. All column values MUST be copied to the
	 * new object.
	 * 
	 * @return a new instance with exactly the same settings as this instance
	 */
	public DataRow cloneRow() {
		// Subclasses must override this. The base version ends the application through
		// exitWithError, and clone() routes here.
		AppState.getInstance().exitWithError("DataboxZeile.clone");
		return null;
	}
	
	/**
	 * Adds text row to list 
	 * @param liste the list to be added to
	 * @param wert name of the changed field
	 * @param alt old value
	 * @param neu new value
	 */
	protected static void addRow(List liste, String wert, String alt, String neu) {
		// alt and neu must not be null. Texts over 100 characters are cut to 96 plus "...": a
		// 150-character value becomes 99 characters.
		if (alt.length() > 100)
			alt = alt.substring(0, 96) + "...";
		if (neu.length() > 100)
			neu = neu.substring(0, 96) + "...";
		HistoryValue tar = new HistoryValue();
		// The position is the list size plus one, so the first entry gets 1.
		tar.setPosition(liste.size() + 1);
		tar.setValueLabel(wert);
		tar.setOldValue(alt);
		tar.setNewValue(neu);
		liste.add(tar);
	}
	
	/**
	 * Adds number row to list 
	 * @param liste the list to be added to
	 * @param wert name of the changed field
	 * @param alt old value
	 * @param neu new value
	 */
	protected static void addRow(List liste, String wert, int alt, int neu) {
		HistoryValue tar = new HistoryValue();
		tar.setPosition(liste.size() + 1);
		tar.setValueLabel(wert);
		tar.setOldValue("" + alt);
		tar.setNewValue("" + neu);
		liste.add(tar);
	}
	
	protected static void addRow(List liste, String wert, Money alt, Money neu) {
		HistoryValue tar = new HistoryValue();
		tar.setPosition(liste.size() + 1);
		tar.setValueLabel(wert);
		// A null value leaves the field unset, whereas the Boolean variant stores "".
		if (alt != null)
			tar.setOldValue(Money.formatDefault(alt));
		if (neu != null)
			tar.setNewValue(Money.formatDefault(neu));
		liste.add(tar);
	}
	
	protected static void addRow(List liste, String wert, Date alt, Date neu) {
		HistoryValue tar = new HistoryValue();
		tar.setPosition(liste.size() + 1);
		tar.setValueLabel(wert);
		if (alt != null)
			tar.setOldValue(DateUtils.formatDateDefault(alt));
		if (neu != null)
			tar.setNewValue(DateUtils.formatDateDefault(neu));
		liste.add(tar);
	}
	
	/**
	 * Adds a boolean row to the list.
	 * The old/new values are represented as "Ja" or "Nein" or empty string.
	 * @param liste the history list to be added to
	 * @param wert title of the value
	 * @param alt old value
	 * @param neu new value
	 */
	protected static void addRow(List liste, String wert, Boolean alt, Boolean neu) {
		HistoryValue tar = new HistoryValue();
		tar.setPosition(liste.size() + 1);
		tar.setValueLabel(wert);
		if (alt == null)
			tar.setOldValue("");
		else if (alt)
			tar.setOldValue("Ja");
		else
			tar.setOldValue("Nein");

		if (neu == null)
			tar.setNewValue("");
		else if (neu)
			tar.setNewValue("Ja");
		else
			tar.setNewValue("Nein");
		liste.add(tar);
	}
	
	/**
	 * calls cloneRow
	 */
	@Override
	public Object clone() {
		return cloneRow();
	}

	
}
