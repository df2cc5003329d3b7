/*
 * Builds and shows the ObviZa window, running frame, component, listener and layout setup in that
 * order before making it visible.
 */
package obviza;

final class StartupRunnable implements Runnable {

    final ObviZa port;

    StartupRunnable(ObviZa port) {
        this.port = port;
    }

    @Override
    public void run() {
        port.initFrame();
        port.initComponents();
        port.initListeners();
        port.initLayout();

        port.setVisible(true);
    }
}
