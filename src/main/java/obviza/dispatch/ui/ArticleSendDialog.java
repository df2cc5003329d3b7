/*
 * Modal dialog that lists the stock rows which would be taken out for one invoice and books them
 * when the send button is pressed. The constructor builds the Swing components and replaces their
 * German placeholder texts with translations. It then creates a StockTableModel, whose rows come
 * from StockBooking.loadBookingItems for the invoice id, and registers ColumnBinder so column
 * moves and widths are saved. Clicking send runs bookItems, which deletes or shrinks each stock
 * row, raises the booked count on the matching invoice position, then hides the dialog and calls
 * the callback with null. A TableSelectionListener enables the split and relocate buttons for
 * single-row selections, though both buttons are hidden at construction.
 */
package obviza.dispatch.ui;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import obviza.article.ArticleSummaries;
import obviza.table.popup.DialogUtils;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;
import obviza.dict.RechnungPosDao;
import obviza.dict.StockRepository;
import obviza.dictionary.Invoice;
import obviza.dictionary.InvoicePosition;
import obviza.dictionary.StockItem;
import obviza.core.Translator.Messages;
import obviza.article.detail.ArticleLog;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.TextFormat;

public class ArticleSendDialog extends JDialog implements TabHost {

	/**
	 * Application singleton, used here for translations, error display and number formatting.
	 */
	private AppState session;
	/**
	 * Told with null once bookItems has finished, whether or not every row was booked.
	 */
	private ResultListener callback;
	/**
	 * Only its id is used, to load the booking rows, and the invoice itself is passed to the
	 * article log entries.
	 */
	private Invoice invoice;
	/**
	 * Becomes true as the constructor's last step, and display() returns it.
	 */
	private boolean initialized = false;

	/**
	 * Table id and screen mode handed to StockTableModel; ColumnBinder later reuses them as the
	 * key and id under which column layouts are saved.
	 */
	public static String stockTable = "bestand";
	public static int stockMode = 1;

	private static String statusTag = "xxx";
	private static String statusIconPath = "16_16/status2_16.png";
	private static String placeholderText = "xxx";
	/**
	 * The three static labels are overwritten by loadTranslations on every construction, so they
	 * hold the texts of the most recently opened dialog.
	 */
	public static String sendLabel;

	public static String addLabel;

	public static String articleLabel;

	// Loads the translated labels
	private void loadTranslations() {
		sendLabel = Messages.getString("artikel_versenden");
		addLabel = Messages.getString("hinzufuegen");
		articleLabel = Messages.getString("artikel");
	}

	/**
	 * Created in setupTable; its row list is exactly what bookItems walks and books.
	 */
	private StockTableModel model;
	private List reloadRows = null;
	/**
	 * Passed by resetAndReload as the shift argument of reload.
	 */
	private static int reloadShift = -1;
	private static boolean reloadAnimation = true;

	private ButtonGroup buttonGroup;
	private JButton sendButton;
	JButton splitButton;
	JButton relocateButton;
	private JButton columnsButton;
	private JLabel statusLabel;
	JTable table;
	private JScrollPane tableScroll;

	public ArticleSendDialog(ResultListener callback, Invoice invoice) {
		// The owner is the application's main frame, and true makes the dialog modal, so
		// setVisible(true) on it blocks the caller until the dialog is hidden.
		super(AppState.getInstance().getFrame(), true);
		session = AppState.getInstance();
		this.callback = callback;
		this.invoice = invoice;

		// Must come first, because every later step reads the buttons, table and label that this
		// creates.
		buildLayout();

		// Centering runs after pack() in buildLayout has given the dialog its size.
		DialogUtils.addEscapeClose(this);
		DialogUtils.centerDialog(this);

		loadTranslations();
		applyTexts();

		// Replaces the placeholder table model with the stock model and loads its rows, which
		// shows an error if stock is short.
		setupTable();

		addSelectionListener();

		columnsButton.setVisible(false);
		splitButton.setVisible(false);
		relocateButton.setVisible(false);

		initialized = true;


	}

	// Sets the title, button labels and tooltip with translated text
	private void applyTexts() {
		setTitle(session.translate("artikel_versenden"));
		splitButton.setToolTipText(session.translate("lagerort_aendern"));
		sendButton.setText(session.translate("artikel_versenden"));
		relocateButton.setText(session.translate("lagerplatz_aendern"));
		splitButton.setText(session.translate("teilen"));
	}

	private void addSelectionListener() {
		table.getSelectionModel()
				.addListSelectionListener(new TableSelectionListener(this));
	}

	private void buildLayout() {
		buttonGroup = new ButtonGroup();
		sendButton = new JButton();
		tableScroll = new JScrollPane();
		table = new JTable();
		columnsButton = new JButton();
		statusLabel = new JLabel();
		relocateButton = new JButton();
		splitButton = new JButton();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		sendButton.setIcon(new ImageIcon(
				getClass().getResource("/left_right_24.png"))); // NOI18N
		sendButton.setText("Artikel versenden");
		sendButton.addActionListener(new SendButtonListener(this));

		// Placeholder 4x4 model; setupTable swaps in the StockTableModel.
		table.setModel(new DefaultTableModel(new Object[][] {
				{null, null, null, null}, {null, null, null, null},
				{null, null, null, null}, {null, null, null, null}},
				new String[] {"Title 1", "Title 2", "Title 3", "Title 4"}));
		// With auto-resize off, the widths from the saved ColumnSpecs are kept as set, and the
		// scroll pane scrolls horizontally instead of squeezing the columns.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		tableScroll.setViewportView(table);

		columnsButton.setText("Columns");

		statusLabel.setText("[-]");

		relocateButton.setText("Lagerplatz ändern");
		// Split and relocate start disabled; TableSelectionListener enables them only while
		// exactly one row is selected.
		relocateButton.setEnabled(false);
		relocateButton.addActionListener(new RelocateButtonListener(this));

		splitButton.setText("Teilen");
		splitButton.setEnabled(false);
		splitButton.addActionListener(new SplitButtonListener(this));

		// The table sits on top and stretches in both directions. Below it is one baseline-aligned
		// row, with the status label at the left and the send button pushed to the right edge by a
		// gap of unlimited maximum size.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap()
						.addGroup(layout
								.createParallelGroup(
										GroupLayout.Alignment.LEADING)
								.addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 889, Short.MAX_VALUE)
								.addGroup(GroupLayout.Alignment.TRAILING,
										layout.createSequentialGroup()
												.addComponent(statusLabel)
												.addGap(18, 18, 18)
												.addComponent(columnsButton)
												.addPreferredGap(
														LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(relocateButton)
												.addPreferredGap(
														LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(splitButton)
												.addPreferredGap(
														LayoutStyle.ComponentPlacement.RELATED,
														GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(sendButton)))
						.addContainerGap()));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap()
						.addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 271, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout
								.createParallelGroup(
										GroupLayout.Alignment.BASELINE)
								.addComponent(sendButton)
								.addComponent(statusLabel)
								.addComponent(columnsButton)
								.addComponent(splitButton)
								.addComponent(relocateButton))
						.addContainerGap()));

		// Sizes the dialog from the preferred sizes above, 889 by 271 pixels for the table plus
		// gaps and the button row.
		pack();
	}

	/**
	 * Called by SendButtonListener.
	 */
	void onSendClicked(ActionEvent event) {
		bookItems();
	}

	final void onRelocateClicked(ActionEvent event) {
	}

	final void onSplitClicked(ActionEvent event) {
	}

	@Override
	public boolean display() {
		return initialized;
	}

	@Override
	public void handleAction(int index) {
	}

	/**
	 * Visible row count, which StockTableModel caps at its limit when one is set.
	 */
	public int getRowCount() {
		return table.getRowCount();
	}

	private void resetAndReload(DataRow condition) {
		reloadRows = null;
		reload(condition, reloadShift);
	}

	/**
	 * Reloads the booking rows for the invoice and refreshes the row count and the send button.
	 * When loading fails, the error is shown and the model keeps its previous rows. On the first
	 * load that means no rows, so the count is zero and send stays disabled. An example is an
	 * invoice with an article of too little stock, which ends in the AppException listing that
	 * article.
	 */
	public void reload(DataRow condition, int shift) {
		try {
			model.loadRows(invoice.getId());
			model.fireTableDataChanged();
		} catch (AppException ex) {
			session.showException(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			session.showUnknownError();
		}
		statusLabel.setText(
				"[" + TextFormat.formatLong(session, table.getRowCount())
						+ "]");
		if (model.hasMoreRows()) {
		}

		// Sending needs at least one row to book.
		sendButton.setEnabled(table.getRowCount() > 0);
	}

	private void setupTable() {
		String tableId = stockTable;
		int mode = stockMode;
		JButton addButton = null;
		String addText = session.translate("hinzufuegen");
		JButton deleteButton = null;
		String deleteText = session.translate("loeschen");
		JButton editButton = null;
		String editText = session.translate("aendern");
		JButton optionsButton = null;
		String optionsText = session.translate("einstellungen");

		// The model is filled before it is set on the table, so fireTableDataChanged in reload
		// reaches no table yet.
		model = new StockTableModel(session, tableId, mode, table);
		resetAndReload((DataRow) null);

		// Setting the model makes the JTable build one column per ColumnSpec; applyColumnWidths
		// looks those columns up by index, so it has to follow this call.
		table.setModel(model);
		model.applyColumnWidths();

		// Repeated here because the reload above ran while the table still held the 4-row
		// placeholder model, so it had shown [4] and enabled send regardless of the real rows.
		statusLabel.setText("[" + TextFormat.formatLong(session, table.getRowCount()) + "]");
		sendButton.setEnabled(table.getRowCount() > 0);

		// Registers listeners so later column drags and resizes are saved.
		ColumnBinder.bind(session, model);
	}

	/**
	 * Books each listed row against the current stock and invoice position. The stock row is
	 * reread by id; if its amount has since dropped below the amount to book, an error names the
	 * article and the row is skipped. If the amounts are equal the row is deleted; if the stock is
	 * larger, the row keeps the difference with its prices scaled by the same ratio. Any exception
	 * stops the loop and leaves rows already booked in place, and the dialog still hides and the
	 * callback still fires.
	 */
	private void bookItems() {
		try {
			for (int i = 0; i < model.getRowCount(); i++) {
				StockItem bookItem = (StockItem) model.getRowObject(i);
				StockItem stockItem = StockRepository
						.findById(bookItem.getId());
				if (stockItem.getPriceFactor().isLessThan(bookItem
						.getPriceFactor())) {
					session.showError(
							"Folgender Artikel konnte nicht gebucht werden. "
									+ "Bitte pr\u00fcfen Sie, ob der Bestand inzwischen "
									+ "von einem anderen Benutzer ge\u00e4ndert wurde.\n"
									+ "\nBezeichnung: "
									+ bookItem.getArticleName());
				} else {
					if (stockItem.getPriceFactor().isEqualTo(bookItem
							.getPriceFactor())) {
						// The whole stock row is used up
						StockRepository.delete(bookItem);
						ArticleLog.logHandedToCustomer(stockItem,
								invoice);
					} else {
						// Only part of the stock row is booked: scale its prices down
						Money oldAmount = stockItem.getPriceFactor().copy();
						Money newAmount = oldAmount.copy()
								.subtract(bookItem.getPriceFactor()
										.copy());
						// Ratio of the remaining amount to the old one: for an old amount of 10
						// and a booking of 4 it is 6 / 10 = 0.6, so a price of 50.00 becomes
						// 30.00.
						double factor = newAmount
								.toDouble() / oldAmount
								.toDouble();
						stockItem.setPriceFactor(newAmount.copy());
						stockItem.setPrice(Money.fromDouble(
								stockItem.getPrice().toDouble()
										* factor));
						stockItem.setNetPrice(Money.fromDouble(
								stockItem.getNetPrice().toDouble()
										* factor));
						stockItem.setVat(Money.fromDouble(
								stockItem.getVat().toDouble()
										* factor));
						stockItem.setGrossPrice(Money.fromDouble(
								stockItem.getGrossPrice().toDouble()
										* factor));
						StockRepository.update(stockItem);
						ArticleLog.logHandedToCustomerSplit(
								stockItem, oldAmount, newAmount,
								invoice);
					}

					// The row's price rule id holds the invoice position id, set when StockBooking
					// built the row.
					InvoicePosition invPos = RechnungPosDao
							.findById(bookItem.getPriceRuleId());
					// The booked count grows by the amount just taken, and the open count is the
					// position's factor minus that. With factor 5, 2 booked before and 3 now,
					// booked becomes 5, open becomes 0 and the position is flagged booked.
					Money count = invPos.getBookedCount()
							.copy()
							.add(bookItem.getPriceFactor().copy());
					Money notBooked = invPos.getFactor()
							.copy().subtract(count);
					invPos.setBookedCount(count);
					invPos.setNotBookedCount(notBooked);
					invPos.setBooked(notBooked
							.isEqualTo(new Money()));
					RechnungPosDao.update(invPos);

					// The article's totals are recomputed after each row because its stock has
					// changed.
					ArticleSummaries
							.recalculateSums(bookItem.getArticleId());
				}
			}
		} catch (AppException ex) {
			session.showException(ex);
		} catch (Exception ex) {
			session.showUnknownError();
		}
		// Runs after errors too, so the caller is notified once per send.
		setVisible(false);
		callback.onResult(null);
	}

}
