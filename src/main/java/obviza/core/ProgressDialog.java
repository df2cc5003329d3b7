package obviza.core;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import obviza.table.popup.DialogUtils;

/**
 * Modal progress window for a task that runs on its own thread: the task calls advance() once per
 * step and hides the dialog when it is done, which ends the blocking setVisible(true).
 */
public class ProgressDialog extends JDialog {

	private final JProgressBar progressBar;

	private final Object lock = new Object();

	private int step = 0;

	/** Set once the task has hidden the dialog; a later setVisible(true) then shows nothing. */
	private boolean finished = false;

	public ProgressDialog(String title, int steps) {
		super(AppState.getInstance().getFrame(), title, true);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		progressBar = new JProgressBar(0, steps);
		progressBar.setStringPainted(true);
		progressBar.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(progressBar, BorderLayout.CENTER);
		setPreferredSize(new Dimension(450, 110));
		pack();
		DialogUtils.centerDialog(this);
	}

	/**
	 * One step done; may be called from any thread.
	 */
	public void advance() {
		final int value;
		synchronized (lock) {
			value = ++step;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progressBar.setValue(value);
			}
		});
	}

	@Override
	public void setVisible(boolean visible) {
		synchronized (lock) {
			if (visible && finished) {
				return;
			}
			if (!visible) {
				finished = true;
			}
		}
		if (!visible && !SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					ProgressDialog.super.setVisible(false);
				}
			});
			return;
		}
		super.setVisible(visible);
	}
}
