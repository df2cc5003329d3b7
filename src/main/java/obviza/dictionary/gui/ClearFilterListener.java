/*
 * Forwards refresh-button clicks to the owner, which empties the filter field and reloads all
 * rows.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearFilterListener implements ActionListener{

final ColumnChoice owner;

ClearFilterListener(ColumnChoice owner){this.owner=owner;}


@Override
public void actionPerformed(ActionEvent e) {
owner.onClearFilter(e);	 

}

}
