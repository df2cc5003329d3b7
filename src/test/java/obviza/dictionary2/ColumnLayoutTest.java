package obviza.dictionary2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;
import obviza.app.core.table.ColumnSpec;
import obviza.core.AppState;
import obviza.dict.TableDispatcher;
import obviza.dictionary.CountryOption;
import obviza.settings2.LoginService;

/**
 * The columns and the sort a user chose for a list are used again at the next start, by the list
 * and by the query behind it.
 */
public class ColumnLayoutTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Test
	public void chosenColumnsAndSortAreUsedAtTheNextStart() throws Exception {
		String[] names = {"Testland A", "Testland B", "Testland C"};
		for (int i = 0; i < names.length; i++) {
			CountryOption country = new CountryOption();
			country.setDescription(names[i]);
			TableDispatcher.saveRow("dict_land", country);
		}

		// the choice: "standard" before "land", 150 wide; sorted by "land", descending
		List all = obviza.dictionary2.TableDispatcher.getAllColumns("dict_land", 1);
		ColumnSpec land = (ColumnSpec) all.get(0);
		ColumnSpec standard = (ColumnSpec) all.get(1);
		List columns = new ArrayList();
		columns.add(standard);
		columns.add(land);
		standard.setWidth(150);
		List sort = new ArrayList();
		sort.add(land);
		DictionaryLoader.saveColumns(AppState.getInstance(), "dict_land", 1, columns);
		DictionaryStore.saveColumns(AppState.getInstance(), "dict_land", 1, sort, false);

		// next start: a new session logs in and opens the list
		standard.setWidth(100);
		AppState app = new AppState();
		app.setActiveDb(0);
		LoginService.login("admin", "geheim");
		LandB.clear();

		List shown = TableDispatcher.getColumns("dict_land", 1);
		assertEquals(2, shown.size());
		assertEquals("def", ((ColumnSpec) shown.get(0)).getName());
		assertEquals(150, ((ColumnSpec) shown.get(0)).getWidth());
		assertEquals("bez", ((ColumnSpec) shown.get(1)).getName());
		assertFalse(TableDispatcher.isSortAscending("dict_land", 1));

		List where = new ArrayList();
		where.add("bez like 'Testland %'");
		List rows = TableDispatcher.selectRows("dict_land", 1, where, 0);
		assertEquals(3, rows.size());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[names.length - 1 - i], ((CountryOption) rows.get(i)).getDescription());
		}
	}
}
