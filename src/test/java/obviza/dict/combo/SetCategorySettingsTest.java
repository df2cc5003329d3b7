/*
 * Tests the category and subcategory dialogs on their own, calling their save actions directly.
 * openCategory builds a category dialog with a no-op result callback and fills its name, and the
 * caller then saves. The checks read the category list after a filter reload, the category combo
 * filled by ComboBoxUtil, and the subcategory panel built for one category name, so a rename must
 * carry along the subcategory rows stored under the old name.
 */
package obviza.dict.combo;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.dict.TableDispatcher;
import obviza.dictionary.CategoryMapping;
import obviza.dictionary.DictCategorySet;

/**
 * Settings tree, "tests", set categories: a category added in its dialog is listed and offered in
 * the category combos; renaming it carries its subcategories along.
 */
public class SetCategorySettingsTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	@Rule
	public Timeout timeout = Timeout.seconds(180);

	/**
	 * The dialog edits the object passed in, so after save the caller's object has its id.
	 */
	private CategoryDialog openCategory(DictCategorySet category, String name) throws Exception {
		// The result callback does nothing; the checks read the database and panels instead.
		CategoryDialog dialog = new CategoryDialog(db.app, ComboPanel.dictTable, category, result -> {
		});
		((JTextField) field(dialog, "nameField")).setText(name);
		return dialog;
	}

	@Test
	public void categoryAddedInDialogIsListedAndOfferedInCombos() throws Exception {
		ComboPanel list = new ComboPanel(db.app);
		// Loads the list before createEntry and the later filter reload.
		list.prepare();
		DictCategorySet category = (DictCategorySet) list.createEntry();
		// Saves with a null event.
		openCategory(category, "Physik").save(null);

		// A null filter reloads the whole list, which now holds the one category.
		list.applyFilter(null);
		assertEquals(1, list.model.getRowCount());
		JComboBox combo = new JComboBox();
		ComboBoxUtil.fillComboBox(combo);
		boolean offered = false;
		for (int i = 0; i < combo.getItemCount(); i++) {
			// The flag stays true once any item equals "Physik".
			offered |= "Physik".equals(combo.getItemAt(i));
		}
		assertEquals(true, offered);
	}

	@Test
	public void renamedCategoryKeepsItsSubcategories() throws Exception {
		DictCategorySet category = new DictCategorySet();
		openCategory(category, "Chemie").save(null);
		CategoryMapping sub = new CategoryMapping();
		sub.setCategory("Chemie");
		sub.setSubcategory("Organik");
		// The subcategory is tied to its category by name, "Chemie".
		sub.setIndex(TableDispatcher.saveRow(SubcategoryPanel.tableName, sub));

		// Reopens the category from its stored row, so the rename starts from saved values.
		DictCategorySet stored = (DictCategorySet) TableDispatcher.findRow(ComboPanel.dictTable, category.getIndex());
		openCategory(stored, "Chemie II").save(null);

		SubcategoryPanel subcategories = new SubcategoryPanel(db.app, "Chemie II");
		// Listed under the new name, so the stored subcategory row was renamed too.
		assertEquals(1, subcategories.tableModel.getRowCount());
		CategoryMapping moved = (CategoryMapping) TableDispatcher.findRow(SubcategoryPanel.tableName, sub.getIndex());
		assertEquals("Chemie II", moved.getCategory());
	}

	@Test
	public void subcategorySavedInItsDialogIsListedUnderItsCategory() throws Exception {
		openCategory(new DictCategorySet(), "Physik").save(null);
		// A no-op callback, as for the category dialog.
		SubcategoryDialog dialog = new SubcategoryDialog(db.app, SubcategoryPanel.tableName, new CategoryMapping(), result -> {
		});
		dialog.selectCategory("Physik");
		((JTextField) field(dialog, "subcategoryField")).setText("Optik");
		((JButton) field(dialog, "saveButton")).doClick();

		SubcategoryPanel subcategories = new SubcategoryPanel(db.app, "Physik");
		// Exactly one subcategory, "Optik", is listed under "Physik".
		assertEquals(1, subcategories.tableModel.getRowCount());
	}
}
