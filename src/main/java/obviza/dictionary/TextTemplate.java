package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class TextTemplate extends DataRow {
	/**
	 * Static per-class key, fixed for the class.
	 */
	protected static String dictKey = "dict_dokumententexte";
	
	/**
	 * All three strings start empty because the diff helpers call isEmpty and equals on them;
	 * setting any of them to null makes those calls throw NullPointerException.
	 */
	private String label = "";
	private String text1 = "";
	private String text2 = "";
	private boolean isDefault = false;
	
	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}
	
	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}
	
	/**
	 * @return the text1
	 */
	public String getText1() {
		return text1;
	}
	
	/**
	 * @param text1 the text1 to set
	 */
	public void setText1(String text1) {
		this.text1 = text1;
	}
	
	/**
	 * @return the text2
	 */
	public String getText2() {
		return text2;
	}
	
	/**
	 * @param text2 the text2 to set
	 */
	public void setText2(String text2) {
		this.text2 = text2;
	}
	
	/**
	 * @return the isDefault
	 */
	public boolean isDefault() {
		return isDefault;
	}
	
	/**
	 * @param isDefault the isDefault to set
	 */
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
	
	@Override
	public String toString() {
		// For example, label Intro with text1 Hello and an empty text2 gives [bez=Intro,
		// txt1=Hello, txt2=, def=false].
		return "[bez=" + this.label + ", txt1=" + this.text1 + ", txt2=" + this.text2 + ", def=" + this.isDefault + "]";
	}
	
	/**
	 * Gibt die Liste der Unterschiede zwischen zwei Textvorlagen zurück.
	 */
	public static List diff(TextTemplate before, TextTemplate after) {
		// An empty list results when both arguments are null.
		List diff = new ArrayList();
		if (before == null && after != null) {
			TextTemplate.addNewValues(diff, after);
		} else if (before != null && after != null) {
			TextTemplate.addChangedValues(diff, before, after);
		} else if (before != null && after == null) {
			TextTemplate.addOldValues(diff, before);
		}
		return diff;
	}
	
	/**
	 * Adds rows in the order label, text block 1, text block 2, default. Empty strings are
	 * skipped, and only the flag uses null for its missing old value.
	 */
	public static void addNewValues(List diff, TextTemplate t) {
		if (!t.getLabel().isEmpty()) {
			TextTemplate.addRow(diff, AppState.getInstance().translate("textvorlage"), "", t.getLabel());
		}
		if (!t.getText1().isEmpty()) {
			TextTemplate.addRow(diff, AppState.getInstance().translate("textblock_1"), "", t.getText1());
		}
		if (!t.getText2().isEmpty()) {
			TextTemplate.addRow(diff, AppState.getInstance().translate("textblock_2"), "", t.getText2());
		}
		TextTemplate.addRow(diff, AppState.getInstance().translate("standard"), null, t.isDefault());
	}
	
	/**
	 * Each block is compared as a whole with equals, so a one-word edit in text1 adds a row with
	 * both full texts. Unchanged fields add nothing.
	 */
	public static void addChangedValues(List diff, TextTemplate before, TextTemplate after) {
		if (!before.getLabel().equals(after.getLabel())) {
			TextTemplate.addRow(diff, AppState.getInstance().translate("textvorlage"), before.getLabel(), after.getLabel());
		}
		if (!before.getText1().equals(after.getText1())) {
			TextTemplate.addRow(diff, AppState.getInstance().translate("textblock_1"), before.getText1(), after.getText1());
		}
		if (!before.getText2().equals(after.getText2())) {
			TextTemplate.addRow(diff, AppState.getInstance().translate("textblock_2"), before.getText2(), after.getText2());
		}
		if (before.isDefault() != after.isDefault()) {
			TextTemplate.addRow(diff, AppState.getInstance().translate("standard"), before.isDefault(), after.isDefault());
		}
	}
	
	/**
	 * Mirrors addNewValues for a removed template: old values on the left, an empty string or null
	 * on the right.
	 */
	public static void addOldValues(List diff, TextTemplate before) {
		if (!before.getLabel().isEmpty()) {
			TextTemplate.addRow(diff, AppState.getInstance().translate("textvorlage"), before.getLabel(), "");
		}
		if (!before.getText1().isEmpty()) {
			TextTemplate.addRow(diff, AppState.getInstance().translate("textblock_1"), before.getText1(), "");
		}
		if (!before.getText2().isEmpty()) {
			TextTemplate.addRow(diff, AppState.getInstance().translate("textblock_2"), before.getText2(), "");
		}
		TextTemplate.addRow(diff, AppState.getInstance().translate("standard"), before.isDefault(), null);
	}

	@Override
	public DataRow cloneRow() {
		// Copies the index and every field; the strings are immutable and shared with the copy.
		TextTemplate clone = new TextTemplate();
		clone.setIndex(this.getIndex());
		clone.setLabel(this.getLabel());
		clone.setText1(this.getText1());
		clone.setText2(this.getText2());
		clone.setDefault(this.isDefault());
		return clone;
	}
	
	@Override
	public Object clone() {
		return this.cloneRow();
	}
	
}
