package obviza.dictionary.gui;

import obviza.ui2.ResultListener;

/**
 * On completion, ignores the event, updates the host view and refocuses focusField.
 */
class FocusCallback implements ResultListener {
    final DialogHost host;

    FocusCallback(DialogHost host) {
        this.host = host;
    }

    @Override
    public void onCompleted(Object event) {
        this.host.view.update(null, -1);
        this.host.focusField.requestFocus();
    }
}
