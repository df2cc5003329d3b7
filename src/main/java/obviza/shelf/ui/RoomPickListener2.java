/*
 * Forwards every action event to LocationDialog.onPickRoom; the dialog attaches it to the room
 * pick button.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RoomPickListener2 implements ActionListener {

    final LocationDialog dialog;

    RoomPickListener2(LocationDialog owner) {
        dialog = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onPickRoom(evt);
    }
}
