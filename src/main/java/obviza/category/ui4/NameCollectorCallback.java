package obviza.category.ui4;

import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.BiblItemCategory;
import obviza.ui2.ResultListener;
import obviza.ui3.StringHolder;

final class NameCollectorCallback implements ResultListener {
    final StringHolder result;

    NameCollectorCallback(StringHolder holder) {
        result = holder;
    }

    private void handleItem(DataRow item) {
        if (item instanceof BiblItemCategory) {

            BiblItemCategory kat = (BiblItemCategory) item;
            result.set(kat.getLabel());

        } else {
            AppState.getInstance().showError("CAST: " + item.getClass().toString());
        }
    }

    /**
     * Stores the label of the picked category in the result holder.
     * List results are not processed.
     *
     * @param obj the picked row, a list of rows, or {@code null}
     */
    @Override
    public void onResult(Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof DataRow) {
            DataRow item = (DataRow) obj;
            handleItem(item);
        } else if (obj instanceof List) {
            for (Object element : (List) obj) {
            }
        }
    }

}
