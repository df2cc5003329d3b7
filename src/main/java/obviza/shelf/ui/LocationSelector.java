/*
 * Fills the four location combo boxes and opens the matching pick dialogs for building, floor,
 * room and shelf. Each fill method clears its box and adds a blank first entry. It then adds the
 * names of the records whose parent names match the arguments and selects the record flagged as
 * default. Each pick method builds a single-selection panel filtered by the parents and wraps it
 * in an EntryEditDialog with a name collector sharing a StringHolder. It links the panel back to
 * the dialog, shows the dialog and returns what the collector stored.
 */
package obviza.shelf.ui;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.dictionary.Building;
import obviza.dictionary.Cabinet;
import obviza.dictionary.Room;
import obviza.dictionary.Shelf;
import obviza.dict.BiblRegalDao;
import obviza.dict.ShelfFlagStore;
import obviza.dict.ShelfRepository;
import obviza.dict.ShelfStore2;
import obviza.table.popup.EntryEditDialog;
import obviza.ui3.CommonUtil;
import obviza.ui3.StringHolder;

/**
 * Helper class that fills the location combo boxes and opens the matching selection dialogs.
 */
public class LocationSelector {

    public static void fillBuildingCombo(JComboBox jcb) {
        jcb.removeAllItems();
        // The blank first entry is added in every case, so a box can show no choice; it is all
        // that remains if loading fails at once.
        jcb.addItem("");
        Building def = null;
        // On an AppException the error is shown and the box keeps whatever entries were added
        // before the failure.
        try {
            List<Building> rs = ShelfFlagStore.getAll();
            for (Building b:rs) {
                // When several records are flagged default, the last one in the list wins, since
                // def is overwritten on each match.
                if (b.isDefault()) def = b;
                jcb.addItem(b.getBuilding());
            }
            if (def != null) CommonUtil.selectOrAddItem(def.getBuilding(),jcb);
        }
        catch (AppException ex) {AppState.getInstance().showException(ex);}
    }

    public static void fillFloorCombo(JComboBox jcb, String buil) {
        jcb.removeAllItems();
        jcb.addItem("");
        Room def = null;
        try {
            List<Room> rs = BiblRegalDao.getAll();
            for (Room r:rs) {
                // Example: with buil "Main", only rooms whose building equals "Main" are added; a
                // null buil matches none and leaves just the blank entry.
                if (! r.getBuilding().equals(buil)) continue;
                if (r.isDefault()) def = r;
                jcb.addItem(r.getRoom());
            }
            if (def != null) CommonUtil.selectOrAddItem(def.getRoom(),jcb);
        }
        catch (AppException ex) {AppState.getInstance().showException(ex);}
    }

    public static void fillRoomCombo(JComboBox jcb, String buil, String floor) {
        jcb.removeAllItems();
        jcb.addItem("");
        Cabinet def = null;
        try {
            List<Cabinet> rs = ShelfRepository.getAll();
            for (Cabinet r:rs) {
                if (! r.getBuilding().equals(buil)) continue;
                // Both parents must match exactly; the floor argument is compared with each
                // cabinet's getRoom value.
                if (! r.getRoom().equals(floor)) continue;
                if (r.isDefault()) def = r;
                jcb.addItem(r.getCabinet());
            }
            if (def != null) CommonUtil.selectOrAddItem(def.getCabinet(),jcb);
        }
        catch (AppException ex) {AppState.getInstance().showException(ex);}
    }

    public static void fillShelfCombo(JComboBox cd, String buil, String rm, String reg) {
        cd.removeAllItems();
        cd.addItem("");
        Shelf def = null;
        try {
            List<Shelf> rs = ShelfStore2.getAll();
            for (Shelf r:rs) {
                if (! r.getBuilding().equals(buil)) continue;
                if (! r.getRoom().equals(rm)) continue;
                // All three parent names must match, compared case-sensitively with equals.
                if (! r.getCabinet().equals(reg)) continue;
                if (r.isDefault()) def = r;
                cd.addItem(r.getShelf());
            }
            if (def != null) CommonUtil.selectOrAddItem(def.getShelf(),cd);
        }
        catch (AppException ex) {AppState.getInstance().showException(ex);}
    }

    /**
     * Pop-up for building selection.
     * @return selected name
     */
    public static String pickBuilding() {
        final StringHolder buil = new StringHolder();
        BuildingChooser csub = new BuildingChooser(AppState.getInstance());
        csub.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The dialog is built after the panel because its constructor takes the panel;
        // setActionHandler then links the panel back to the dialog.
        EntryEditDialog ced = new EntryEditDialog(AppState.getInstance(),csub,new BuildingNameCollector(buil));
        csub.setActionHandler(ced);
        ced.setDialogWidth(650);
        ced.display();
        // Returns null when the holder's value is empty, otherwise the name the collector wrote
        // into it.
        if (buil.get().isEmpty()) return null;
        return buil.get();
    }

    /**
     * Pop-up for floor selection.
     * @param buil building that filters the record set
     * @return selected name
     */
    public static String pickFloor(String buil) {
        final StringHolder floor = new StringHolder();
        ObjectListPanel tagg = new ObjectListPanel(AppState.getInstance(),buil);
        tagg.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // FloorNameCollector stores getRoom of the chosen Room, so the result is a room name from
        // the building-filtered list.
        EntryEditDialog tagged = new EntryEditDialog(AppState.getInstance(),tagg,new FloorNameCollector(floor));
        tagg.setActionHandler(tagged);
        tagged.setDialogWidth(650);
        tagged.display();
        if (floor.get().isEmpty()) return null;
        return floor.get();
    }

    /**
     * Pop-up for room selection.
     * @param building building that filters the record set
     * @param floor floor that filters the record set
     * @return selected name
     */
    public static String pickRoom(String building, String floor) {
        final StringHolder room = new StringHolder();
        ShelfPanel sap = new ShelfPanel(AppState.getInstance(),building,floor);
        sap.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // RoomNameCollector stores getCabinet of the chosen Cabinet; this panel is linked back
        // through setRowHandler instead of setActionHandler.
        EntryEditDialog saped = new EntryEditDialog(AppState.getInstance(),sap,new RoomNameCollector(room));
        sap.setRowHandler(saped);
        saped.setDialogWidth(650);
        saped.display();
        if (room.get().isEmpty()) return null;
        return room.get();
    }

    /**
     * Pop-up for shelf selection.
     * @param buil building that filters the record set
     * @param rm room that filters the record set
     * @param reg cabinet that filters the record set
     * @return selected name
     */
    public static String pickShelf(String buil, String rm, String reg) {
        final StringHolder shelf = new StringHolder();
        ShelfBrowserPanel sbp = new ShelfBrowserPanel(AppState.getInstance(),buil,rm,reg);
        sbp.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog sbped = new EntryEditDialog(AppState.getInstance(),sbp,new ShelfNameCollector(shelf));
        // ShelfBrowserPanel is linked back through setTableHandler; the dialog gets the same width
        // of 650 as the other pickers.
        sbp.setTableHandler(sbped);
        sbped.setDialogWidth(650);
        sbped.display();
        if (shelf.get().isEmpty()) return null;
        return shelf.get();
    }


}
