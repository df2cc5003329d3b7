/*
 * Checks that saving a block marked standard through its dialog takes the standard flag off the
 * block that held it before. An older standard block is written straight to the table, then a new
 * one is filled in through the dialog's private fields and saved, and both blocks are read back by
 * id.
 */
package obviza.invoicetext.ui;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.dict.InvoiceTextDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.InvoiceTextBlock;
import obviza.ui2.ResultListener;

/**
 * Invoice text blocks: the block saved as standard is the only standard one afterwards.
 */
public class TextBlockTemplateTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Test
	public void blockSavedAsStandardIsTheOnlyStandardOne() throws Exception {
		InvoiceTextBlock old = new InvoiceTextBlock();
		old.setName("Alt");
		old.setText1("a");
		old.setText2("b");
		old.setStandard(true);
		TableDispatcher.saveRow(InvoiceTextPanel.tableName, old);

		InvoiceTextBlock block = new InvoiceTextBlock();
		TextBlockTemplateDialog dialog = new TextBlockTemplateDialog(db.app, InvoiceTextPanel.tableName, block, new ResultListener() {
			@Override
			public void onResult(Object result) {
			}
		});
		((JTextField) field(dialog, "nameField")).setText("Neu");
		((JCheckBox) field(dialog, "standardCheckBox")).setSelected(true);
		// Action 0 is the one the asserts treat as saving: afterwards the new block must carry a
		// stored index.
		dialog.handleAction(0);

		assertTrue(block.getIndex() > 0);
		// With the cache cleared, findById reads the rows from the database again, so the old
		// block's flag shows what the save wrote and not a cached copy.
		InvoiceTextDao.clearCache();
		assertTrue(InvoiceTextDao.findById(block.getIndex()).getStandard());
		assertFalse(InvoiceTextDao.findById(old.getIndex()).getStandard());
	}
}
