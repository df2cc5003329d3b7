/*
 * Builds the settings tree as a root node with one child node per section, each holding its panels
 * in the order they are added. The general section is always present, and the backup section
 * depends only on the profile. Each remaining section is gated by a check on
 * AppMode.getUserRole(): role 0 passes every gate except the tests section, which only role 111
 * sees. A role such as 9, named in no check, gets only the general and possibly the backup
 * section. All panels of a shown section are built when the tree is built.
 */
package obviza.settings;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import obviza.AppMode;
import obviza.app.activity.ActivityPanel;
import obviza.core.AppState;
import obviza.core.Translator;
import obviza.restore.BackupPanel;
import obviza.restore.RestorePanel;
import obviza.format.FormatSettingsPanel;
import obviza.dictionary.gui.ColumnChoice;
import obviza.dictionary.gui.CountryPanel;
import obviza.dictionary.gui.RecordPanel;
import obviza.dictionary.gui.NumberingPanel;
import obviza.dictionary.gui.ShippingMethodPanel;
import obviza.dictionary.gui.TaxRatePanel;
import obviza.dictionary.gui.TransactionPanel;
import obviza.attribute.ui.DictStatusPanel;
import obviza.attribute.ui.PriorityPanel;
import obviza.table.popup.IndexSelectionListener;
import obviza.table.popup.IndexedTreeNode;
import obviza.table.popup.SettingsPanel;

/**
 * Builds the settings tree. Which sections appear depends on the backup profile flag, the
 * session's user role and AppMode.isRv().
 */
public class SettingsTreeBuilder extends SettingsPanel {
	
	@Override
	protected DefaultMutableTreeNode createRootNode() {
		// The root is stored in the inherited rootNode field before any children are added,
		// because every addChildNode call below reads that field.
		super.rootNode = new IndexedTreeNode(store.translate("einstellungen"));  //$NON-NLS-1$

		/* allgemein */
		IndexedTreeNode global = addChildNode(rootNode, store
				.translate("allgemein"));   //$NON-NLS-1$
		// These general panels are added for every role and mode.
		addItem(global, new TransactionPanel(store));
		addItem(global, new ActivityPanel(store, 1, null, null));
		addItem(global, new RecordPanel(store));
		addItem(global, new ColumnChoice(store));
		addItem(global, new CountryPanel(store));
		addItem(global, new ShippingMethodPanel(store));
		addItem(global, new obviza.dictionary.gui.UserGroupPanel(store));
		addItem(global, new TaxRatePanel(store));
		addItem(global, new NumberingPanel(store));
		addItem(global, new FormatSettingsPanel());
		addItem(global, new obviza.dictionary.gui.HistoryPanel(store));
		// The backup section is placed after the general section and before every role-dependent
		// one.
		if (AppState.getInstance().getProfile().isBackupEnabled()) {
			IndexedTreeNode backups = addChildNode(rootNode, Translator
					.text("datensicherung")); //$NON-NLS-1$
			addItem(backups, new BackupPanel());
			addItem(backups, new RestorePanel());
		}
		// A single check covers four sections: customers, my data, documents and invoices all
		// appear together for roles 0 and 1.
		if (AppMode.getUserRole() == 0 || AppMode.getUserRole() == 1) {
			/* Kunden */
			IndexedTreeNode customers = addChildNode(rootNode, Translator
					.text("kunden")); //$NON-NLS-1$
			addItem(customers, new obviza.customer.panel.CategoryEditor(
					store));
			addItem(customers, new obviza.category.ui5.EntryListDialog(
					store));
			addItem(customers, new obviza.category.ui5.LegalFormPanel(
					store));
		
			IndexedTreeNode myData = addChildNode(rootNode,Translator
					.text("meine_daten"));			
			addItem(myData, new obviza.article.ui.ServiceCatalogPanel(store));
			addItem(myData, new obviza.category.ui6.CategoryPanel(store));
			addItem(myData, new obviza.category.ui6.SubcategoryPanel2(store));
			addItem(myData, new obviza.article.ui.DiscountPanel(store));
			addItem(myData, new obviza.article.ui.AddressChooser(store));
			addItem(myData, new obviza.article.ui.FooterPanel2(store));
			addItem(myData, new obviza.article.ui.BankAccountEditor(store));
			addItem(myData, new obviza.article.ui.MailTemplatePanel(store));
						
			/* Dokumente */
			IndexedTreeNode documents = addChildNode(rootNode, store
					.translate("dokumente")); //$NON-NLS-1$
			addItem(documents, new obviza.dictionary.ui.DocumentTypePanel(
					store));
			addItem(documents, new obviza.dictionary.ui.DocumentTextPanel(
					store));
			addItem(documents, new obviza.dictionary.ui.DictionaryPanel(
					store));
			addItem(documents, new obviza.dictionary.ui.DictTablePanel(
					store));
			addItem(documents, new obviza.dictionary.ui.ShippingUserPanel(
					store));
			addItem(documents, new obviza.dictionary.ui.OrderRoutePanel(
					store));
			addItem(documents, new obviza.dictionary.ui.PaymentMethodPanel(
					store));
			addItem(documents, new obviza.dictionary.ui.TemplatePanel(store));
			addItem(documents, new obviza.dictionary.ui.MarginPanel(store));

			/* Rechnungen */
			IndexedTreeNode invoices = addChildNode(rootNode, store
					.translate("rechnungen")); //$NON-NLS-1$
			addItem(invoices, new obviza.invoicetext.ui.InvoiceTypePanel(
					store));
			addItem(invoices, new obviza.invoicetext.ui.InvoiceTextPanel(
					store));
		}

		/* Ausgaben */
		if (AppMode.getUserRole() == 0 || AppMode.getUserRole() == 3) {

			// Expenses for partners and categories show only for roles 0 and 3.
			IndexedTreeNode ausgaben = addChildNode(rootNode,
					store.translate("ausgaben")); //$NON-NLS-1$
			addItem(ausgaben, new obviza.article.gui.master.PartnerChooser(store));
			addItem(ausgaben,
					new obviza.category.ui3.CategoryPanel(store));
			addItem(ausgaben, new obviza.category.ui3.SubcategoryPanel2(
					store));
			addItem(ausgaben,
					new obviza.subcategory.CategoryPanel(store));
			// The fully qualified name keeps this class apart from the imported dictionary.gui
			// RecordPanel, which the general section uses.
			addItem(ausgaben, new obviza.subcategory.RecordPanel(
					store));
		}

		/* Artikel */
		if (AppMode.getUserRole() == 0 || AppMode.getUserRole() == 2) {

			// Articles show only for roles 0 and 2.
			IndexedTreeNode articles = addChildNode(rootNode,
					store.translate("artikel")); //$NON-NLS-1$
			addItem(articles, new obviza.category.ui.CategoryPanel(store));
			addItem(articles, new obviza.category.ui.CategoryPanel3(store));
			addItem(articles, new obviza.ui.items.UnitPanel(store));
			addItem(articles, new obviza.ui.items.ItemListPanel(store));
		}

		/* Bibliothek */
		if (AppMode.getUserRole() == 0 || AppMode.getUserRole() == 4) {

			// The library section shows only for roles 0 and 4.
			IndexedTreeNode library = addChildNode(rootNode, store
					.translate("bibliothek")); //$NON-NLS-1$
			addItem(library,
					new obviza.role.ui.TypeListPanel(store));
			addItem(library, new obviza.category.ui4.CategoryPanel(store));
			addItem(library, new obviza.category.ui4.CategoryPanel2(store));
			addItem(library, new obviza.category.ui4.BookCoverPanel(store));
			addItem(library, new obviza.role.ui.StudioPanel(store));
			addItem(library, new obviza.role.ui.PublisherPanel(store));
			addItem(library,
					new obviza.role.ui.EntryListPanel(store));
			addItem(library,
					new obviza.role.ui.StatePanel(store));
			addItem(library, new obviza.role.ui.RatingPanel(store));
			addItem(library, new obviza.role.ui.StatusPanel(store));
			addItem(library, new obviza.role.ui.RolePanel(store));
		}
		
		// When AppMode.isRv() is true, the time tracking, absence and expense sections are left
		// out for every role, including role 0.
		if (!AppMode.isRv()) {

			/* Zeiterfassung */
			if (AppMode.getUserRole() == 0 || AppMode.getUserRole() == 5) {
				// Time tracking needs role 0 or 5, and also isRv false from the enclosing check.
				IndexedTreeNode timeRecord = addChildNode(rootNode,
						Translator.text("zeiterfassung")); //$NON-NLS-1$
				addItem(timeRecord, new obviza.ui.editors.StatusPanel(
						store));
				addItem(timeRecord,
						new obviza.gui.category.CategoryPanel(store));
				addItem(timeRecord,
						new obviza.gui.category.SubcategoryPanel2(store));

			}

			/* Abwesenheit */
			if (AppMode.getUserRole() == 0 || AppMode.getUserRole() == 6) {

				// Absence needs role 0 or 6, with isRv false.
				IndexedTreeNode absent = addChildNode(rootNode, Translator
						.text("abwesenheit")); //$NON-NLS-1$
				addItem(absent, new obviza.ui.dialog.DialogHost(store));
			}

			/* Spesen */
			if (AppMode.getUserRole() == 0 || AppMode.getUserRole() == 7) {

				// Expense settings need role 0 or 7, with isRv false; the label key is passed
				// capitalised, unlike the other sections.
				IndexedTreeNode expense = addChildNode(rootNode,
						store.translate("Spesen")); //$NON-NLS-1$
				addItem(expense, new obviza.expense.ui.CostCenterPanel(store));
				addItem(expense, new obviza.ui.expense.ExpensePanel(store));
			}
		}

		/* Aufgaben */
		if (AppMode.getUserRole() == 0 || AppMode.getUserRole() == 8) {

			// The tasks check sits outside the isRv block, so roles 0 and 8 see this section in
			// either mode.
			IndexedTreeNode tasks = addChildNode(rootNode, store
					.translate("aufgaben")); //$NON-NLS-1$

			addItem(tasks,
					new PriorityPanel(store));
			addItem(tasks,
					new obviza.category.ui2.CategoryPanel(store));
			addItem(tasks, new obviza.category.ui2.SubcategoryPanel(
					store));
			addItem(tasks,
					new obviza.attribute.ui.PropertyPanel(store));
			addItem(tasks,
					new DictStatusPanel(store));
		}

		/* Tests */
		if (AppMode.getUserRole() == 111) {

			// The equality test means role 0 does not get the tests section; only role 111 does.
			IndexedTreeNode test = addChildNode(rootNode, Translator
					.text("tests")); //$NON-NLS-1$
			addItem(test,
					new obviza.exercise.strategy.StrategyPanel(store, 0));
			addItem(test,
					new obviza.dict.combo.ComboPanel(store));
			addItem(test, new obviza.dict.combo.SubcategoryPanel(
					store, null));
			addItem(test, new obviza.dict.dialog.PopupMenu(store));
		}
		
		// The node returned is the same one stored in rootNode.
		return rootNode;
	}

	public SettingsTreeBuilder(AppState store, IndexSelectionListener indexSelectionHandler, List indexes) {
		// All three arguments go unchanged to SettingsPanel, which supplies the store that
		// createRootNode reads.
		super(store, indexSelectionHandler, indexes);
	}

}
