/*
 * After a result, refreshes the host's view with null and -1, then returns keyboard focus to the
 * host's focus field.
 */
package obviza.dictionary.gui;

import obviza.ui2.ResultListener;

class FocusCallback implements ResultListener {
    final ShippingInfoListener host;

    FocusCallback(ShippingInfoListener host) {
        this.host = host;
    }

    @Override
    public void onResult(Object event) {
        this.host.view.refresh(null, -1);
        this.host.focusField.requestFocus();
    }
}
