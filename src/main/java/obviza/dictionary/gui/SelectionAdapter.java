/*
 * Keeps a UserGroupPanel reference for list-selection events. The body of valueChanged is empty,
 * so selection changes cause no action here.
 */
package obviza.dictionary.gui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionAdapter implements ListSelectionListener {

  UserGroupPanel target;

  SelectionAdapter(UserGroupPanel target) {
    this.target = target;
  }

  @Override
  public void valueChanged(ListSelectionEvent evt) {

  }

}
