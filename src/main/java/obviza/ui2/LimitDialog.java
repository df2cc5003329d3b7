/*
 * Modal notice that only the first limit entries were loaded, offering to load everything or
 * cancel. Load all calls the ResultListener with null and then hides the dialog; cancel only hides
 * it. The buttons reach these handlers through LimitLoadListener, via the static bridge
 * fireLoadAll, and through LimitCancelListener.
 */
package obviza.ui2;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

import obviza.core.AppState;
import obviza.table.popup.DialogUtils;

public class LimitDialog extends JDialog
{
	private JButton cancelButton;

	private JButton loadAllButton;

	private JLabel messageLabel;

	private AppState appState;

	private ResultListener resultListener;

	private boolean initialized = false;

	public LimitDialog(AppState appState, ResultListener resultListener, int limit)
	{
		super(appState.getFrame(), true);
		// initComponents must come first because showLimit edits the label text it creates.
		this.initComponents();
		this.appState = appState;
		this.resultListener = resultListener;
		DialogUtils.addEscapeClose(this);
		DialogUtils.centerDialog(this);
		this.showLimit(limit);
		this.initialized = true;
	}

	private void showLimit(int limit)
	{
		this.setTitle(this.appState.translate("begrenzung"));
		// Replaces every xxx in the label with the limit; for example, a limit of 500 puts 500
		// where the placeholder stood.
		this.messageLabel
				.setText(this.messageLabel.getText().replaceAll("xxx", "" + limit));
	}

	private void initComponents()
	{
		this.loadAllButton = new JButton();
		this.cancelButton = new JButton();
		this.messageLabel = new JLabel();
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.loadAllButton
				.setIcon(new ImageIcon(this.getClass().getResource(
						"/refresh_24.png")));
		this.loadAllButton.setText("Alle Daten laden");
		this.loadAllButton.addActionListener(new LimitLoadListener(this));
		this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource(
				"/cancel_24.png")));
		this.cancelButton.setText("Abbrechen");
		this.cancelButton.addActionListener(new LimitCancelListener(this));
		this.messageLabel
				.setText("Aus Performance-Gründen wurden nur die ersten xxx Einträge geladen. Es können mehr Daten geladen werden.");
		GroupLayout layout = new GroupLayout(this.getContentPane());
		this.getContentPane().setLayout(layout);
		// The growing gap pushes the buttons right.
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING,
				layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(this.loadAllButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.cancelButton).addContainerGap()).addGroup(
				layout.createSequentialGroup().addContainerGap().addComponent(
						this.messageLabel).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// Message on top, then the two buttons on a shared baseline after an unrelated gap.
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING,
				layout.createSequentialGroup().addContainerGap().addComponent(
						this.messageLabel).addPreferredGap(
						LayoutStyle.ComponentPlacement.UNRELATED).addGroup(
						layout.createParallelGroup(
								GroupLayout.Alignment.BASELINE).addComponent(
								this.cancelButton).addComponent(this.loadAllButton)).addContainerGap(
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		this.pack();
	}

	private void loadAll(ActionEvent event)
	{
		// The listener receives null for the load-all choice and is notified before the dialog
		// hides.
		this.resultListener.onResult(null);
		this.setVisible(false);
	}

	final void close(ActionEvent event)
	{
		// Hides without notifying the result listener; DISPOSE_ON_CLOSE applies only to the
		// window's own close control.
		this.setVisible(false);
	}

	// Gives the load button's listener access to the private handler.
	static void fireLoadAll(LimitDialog dialog, ActionEvent event)
	{
		dialog.loadAll(event);
	}
}
