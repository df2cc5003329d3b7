/*
 * Forwards the customer search button's action event unchanged to ItemDialog.onSearchCustomer.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchCustomerButtonListener implements ActionListener {
    final ItemDialog target;

    SearchCustomerButtonListener(ItemDialog target) {
        this.target = target;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent ae) {
        this.target.onSearchCustomer(ae);
    }
}
