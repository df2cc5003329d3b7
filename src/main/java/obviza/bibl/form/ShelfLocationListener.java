/*
 * Takes a chooser result for an ItemPanel and, for a ShelfCount row, sets the four location combos
 * in the order building, room, cabinet, shelf. Before each lower combo gets its value, it is
 * refilled through LocationSelector from the values chosen above it. Any other row type is
 * reported through the form's context. initialized reads false for the whole cascade.
 */
package obviza.bibl.form;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.ShelfCount;
import obviza.shelf.ui.LocationSelector;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

/**
 * ShelfLocationListener implementiert den ResultListener.
 */

    class ShelfLocationListener implements ResultListener {
        final ItemPanel owner; // Referenz zur Form

        ShelfLocationListener(ItemPanel owner) { this.owner = owner; }

        private void applyWidgetTexts(DataRow row) {
           if (row instanceof ShelfCount) {
               ShelfCount value = (ShelfCount) row;
               String building = value.getBuilding();
               String room = value.getRoom();
               String cabinet = value.getCabinet();
               String shelf = value.getShelf();
               // The order matters. The building is set first, and then roomCombo is refilled from
               // the building alone. cabinetCombo is refilled from building and room, and
               // shelfCombo from all three. Each of these refills runs before that combo's own
               // value is selected, so that the value is chosen from the list that matches the
               // levels above it.
               CommonUtil.selectOrAddItem(building, owner.buildingCombo);
               // fillFloorCombo fills roomCombo here, and the room value is selected in it on the
               // next line.
               LocationSelector.fillFloorCombo(owner.roomCombo, building); // Etagen anzeigen
               CommonUtil.selectOrAddItem(room, owner.roomCombo);
               LocationSelector.fillRoomCombo(owner.cabinetCombo, building, room); // Schränke anzeigen
               CommonUtil.selectOrAddItem(cabinet, owner.cabinetCombo); // Schrank zuweisen
               LocationSelector.fillShelfCombo(owner.shelfCombo, building, room, cabinet); // Fächer anzeigen
               CommonUtil.selectOrAddItem(shelf, owner.shelfCombo);
            } else {
               // On a wrong row type, none of the four combos is changed.
               owner.context.showError("CAST: " + row.getClass().toString());
           }
        }
        @Override
        public void onResult(Object result) {
           // A null result, or one that is neither a DataRow nor a List, is ignored.
           if (result != null) {
               if (result instanceof DataRow) {
                    DataRow row = (DataRow) result;
                    // initialized stays false across all four fill-and-select steps and is set to
                    // true afterwards, even if it was false before.
                    owner.initialized = false;
                    applyWidgetTexts(row);
                    owner.initialized = true;
                }
               else if (result instanceof List) {
                    List rows = (List) result;
                    for (Object item : rows) {

                    }
               }
           }
        }
    }
