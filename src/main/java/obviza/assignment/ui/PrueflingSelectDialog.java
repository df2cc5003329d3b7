/*
 * The constructor sizes the dialog like the wizard's selection dialog, restores any stored size,
 * translates the texts and then loads the users. The wizard reads the choice through
 * validateSelection and getSelected. Next and Back only move the wizard one step and hide the
 * dialog, and neither of them checks the selection.
 */
package obviza.assignment.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

/**
 * Page 3 of the create-tests wizard: the examinees. Lists the active users (benutzer, as
 * user.form.UserPanel does); each selected user gets one test.
 */
public class PrueflingSelectDialog extends JDialog {

	private TestsFactory wizard;
	private AppState app;
	/**
	 * Stays null until loadUsers runs at the end of the constructor.
	 */
	private DataTableModel model;

	public PrueflingSelectDialog(TestsFactory wizard) {
		super(AppState.getInstance().getFrame(), true);
		this.wizard = wizard;
		this.app = AppState.getInstance();
		// Set before initComponents, because the pack call at its end takes this preferred size.
		setPreferredSize(wizard.getSelectionDialog().getSize());
		initComponents();
		// The stored size is looked up under the wizard's class name, so it can replace the size
		// copied above.
		DialogUtils.restoreSizeFromKey(this, wizard.getClass().getName());
		DialogUtils.centerDialog(this);
		wizard.bindCancel(this);

		setTitle(Messages.getString("pruefling_auswaehlen"));
		infoLabel.setText(Messages.getString("pruefling") + ":");
		backButton.setText(Messages.getString("zurueck"));
		nextButton.setText(Messages.getString("weiter"));
		ComponentStyler.applyButtonStyle(backButton);
		ComponentStyler.applyButtonStyle(nextButton);

		// Must run last, because the table it fills is created in initComponents.
		loadUsers();
	}

	private void loadUsers() {
		model = new DataTableModel(app, "benutzer", 1, table);
		List filters = new ArrayList();
		filters.add("aktiv is true");
		// If loading fails, the error is shown, but the model is still installed and the counter
		// shows whatever rows it holds.
		try {
			model.setFilter(filters, -1);
			model.fireTableDataChanged();
		} catch (AppException e) {
			app.showException(e);
		}
		table.setModel(model);
		model.updateColumnWidths();
		countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
	}

	/**
	 * The ids of the selected users.
	 */
	public List getSelected() {
		List ids = new ArrayList();
		int[] rows = table.getSelectedRows();
		for (int i = 0; i < rows.length; i++) {
			// Selected indices belong to the view, so they are converted to model indices before
			// lookup. This keeps the right rows if the view order differs from the model.
			DataRow row = (DataRow) model.getRow(table.convertRowIndexToModel(rows[i]));
			// Rows the model returns as null are skipped, so the list can be shorter than the
			// selection. For example, three selected rows with one null give two ids.
			if (row != null) {
				ids.add(Integer.valueOf(row.getIndex()));
			}
		}
		return ids;
	}

	/**
	 * At least one examinee must be chosen.
	 */
	public boolean validateSelection() {
		if (table.getSelectedRowCount() == 0) {
			app.showError(Messages.getString("bitte_waehlen_sie_mindestens_einen_pruefling_aus."));
			return false;
		}
		return true;
	}

	/**
	 * Does not call validateSelection itself. The wizard moves on first, and only then is this
	 * dialog hidden.
	 */
	final void onNextClicked(java.awt.event.ActionEvent evt) {
		wizard.nextStep();
		setVisible(false);
	}

	final void onBackClicked(java.awt.event.ActionEvent evt) {
		wizard.previousStep();
		setVisible(false);
	}

	private void initComponents() {
		infoLabel = new JLabel();
		countLabel = new JLabel();
		table = new JTable();
		backButton = new JButton();
		nextButton = new JButton();

		// Several users can be picked at once, in separate ranges, and each becomes one id in
		// getSelected.
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		JScrollPane scrollPane = new JScrollPane(table);

		backButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/1leftarrow 24-24.png")));
		backButton.setText("Zurück");
		backButton.addActionListener(evt -> onBackClicked(evt));
		nextButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/1rightarrow 24-24.png")));
		nextButton.setText("Weiter");
		nextButton.addActionListener(evt -> onNextClicked(evt));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup().addComponent(infoLabel)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addComponent(countLabel))
						.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
						.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(backButton)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(nextButton)))
				.addContainerGap());
		layout.setVerticalGroup(layout.createSequentialGroup().addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(infoLabel)
						.addComponent(countLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(backButton)
						.addComponent(nextButton))
				.addContainerGap());
		pack();
	}

	private JLabel infoLabel;
	private JLabel countLabel;
	private JTable table;
	private JButton backButton;
	private JButton nextButton;
}
