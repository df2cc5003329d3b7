package obviza.ui2;

/**
 * Builds the content of the wait dialog on its own thread, so the constructor returns while the
 * dialog is being filled.
 */
class basicTab extends Thread {

	final WaitDialog dialog;

	basicTab(WaitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.initContent();
	}
}
