/*
 * Stores a named HTML template with a default flag and a preset flag, and lists field changes
 * between two versions. diff dispatches on which side is null to helpers that append rows through
 * the inherited addRow as a translated caption, an old value and a new value. For the two string
 * fields, new and removed rows appear only when the text is non-empty, while both flags always
 * produce a row. cloneRow copies the inherited index and all four fields.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class HtmlTemplate extends DataRow {
	/**
	 * Static per-class key, fixed for the class rather than per instance.
	 */
	protected static String dictKey = "dict_htmlvorlage";
	
	/**
	 * Label and html start empty, not null, because the diff helpers call isEmpty and equals on
	 * them; setting either to null makes those calls throw NullPointerException.
	 */
	private String label = "";
	private boolean isDefault = false;
	private String html = "";
	private boolean isPreset = false;
	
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

	/**
	 * @return the html
	 */
	public String getHtml() {
		return html;
	}

	/**
	 * @param html the html to set
	 */
	public void setHtml(String html) {
		this.html = html;
	}

	/**
	 * @return the isPreset
	 */
	public boolean isPreset() {
		return isPreset;
	}

	/**
	 * @param isPreset the isPreset to set
	 */
	public void setPreset(boolean isPreset) {
		this.isPreset = isPreset;
	}

	@Override
	public String toString() {
		// Includes the full HTML text, so the result grows with the template.
		return "[bez=" + this.label + ", def=" + this.isDefault + ", html=" + this.html + ", vordef=" + this.isPreset + "]";
	}
	
	@Override
	public DataRow cloneRow() {
		// All four fields are copied; the strings are immutable and can be shared with the copy.
		HtmlTemplate clone = new HtmlTemplate();
		clone.setIndex(this.getIndex());
		clone.setLabel(this.getLabel());
		clone.setDefault(this.isDefault());
		clone.setHtml(this.getHtml());
		clone.setPreset(this.isPreset());
		return clone;
	}
	
	@Override
	public Object clone() {
		return this.cloneRow();
	}
	
	/**
	 * Gibt die Liste der Unterschiede zwischen zwei HTML-Vorlagen zurück.
	 */
	public static List diff(HtmlTemplate before, HtmlTemplate after) {
		// An empty list is returned when both arguments are null, since no branch matches.
		List diff = new ArrayList();
		if (before == null && after != null) {
			HtmlTemplate.addNewValues(diff, after);
		} else if (before != null && after != null) {
			HtmlTemplate.addChangedValues(diff, before, after);
		} else if (before != null && after == null) {
			HtmlTemplate.addOldValues(diff, before);
		}
		return diff;
	}
	
	/**
	 * Adds rows in a fixed order: label, default, html, preset. Empty strings are skipped, and the
	 * flags use null as their old value where the strings use an empty string.
	 */
	public static void addNewValues(List diff, HtmlTemplate t) {
		if (!t.getLabel().isEmpty()) {
			HtmlTemplate.addRow(diff, AppState.getInstance().translate("bezeichnung"), "", t.getLabel());
		}
		HtmlTemplate.addRow(diff, AppState.getInstance().translate("standard"), null, t.isDefault());
		if (!t.getHtml().isEmpty()) {
			HtmlTemplate.addRow(diff, AppState.getInstance().translate("HTML-Vorlage"), "", t.getHtml());
		}
		HtmlTemplate.addRow(diff, AppState.getInstance().translate("Vordefinierte Vorlage"), null, t.isPreset());
	}
	
	/**
	 * Compares the whole HTML text with equals, so a single changed character produces a row
	 * holding both full texts. Unchanged fields add nothing.
	 */
	public static void addChangedValues(List diff, HtmlTemplate before, HtmlTemplate after) {
		if (!before.getLabel().equals(after.getLabel())) {
			HtmlTemplate.addRow(diff, AppState.getInstance().translate("bezeichnung"), before.getLabel(), after.getLabel());
		}
		if (before.isDefault() != after.isDefault()) {
			HtmlTemplate.addRow(diff, AppState.getInstance().translate("standard"), before.isDefault(), after.isDefault());
		}
		if (!before.getHtml().equals(after.getHtml())) {
			HtmlTemplate.addRow(diff, AppState.getInstance().translate("HTML-Vorlage"), before.getHtml(), after.getHtml());
		}
		if (before.isPreset() != after.isPreset()) {
			HtmlTemplate.addRow(diff, AppState.getInstance().translate("Vordefinierte Vorlage"), before.isPreset(), after.isPreset());
		}
	}
	
	/**
	 * Mirrors addNewValues in the same order, with old values on the left and an empty string or
	 * null on the right.
	 */
	public static void addOldValues(List diff, HtmlTemplate before) {
		if (!before.getLabel().isEmpty()) {
			HtmlTemplate.addRow(diff, AppState.getInstance().translate("bezeichnung"), before.getLabel(), "");
		}
		HtmlTemplate.addRow(diff, AppState.getInstance().translate("standard"), before.isDefault(), null);
		if (!before.getHtml().isEmpty()) {
			HtmlTemplate.addRow(diff, AppState.getInstance().translate("HTML-Vorlage"), before.getHtml(), "");
		}
		HtmlTemplate.addRow(diff, AppState.getInstance().translate("Vordefinierte Vorlage"), before.isPreset(), null);
	}
	
}
