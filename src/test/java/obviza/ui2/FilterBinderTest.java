package obviza.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

import obviza.core.AppState;

/**
 * Entry forms pass Enter in a field, and changes of a text area, to their host's action through
 * FilterBinder, but only once the host is displayed.
 */
public class FilterBinderTest {

	/**
	 * Enter in the barcode field hands the barcode and a reply handler to the listener, once.
	 */
	@Test
	public void enterInBarcodeFieldSubmitsTheBarcode() throws Exception {
		new AppState();
		final List results = new ArrayList();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				BarcodeDialog dialog = new BarcodeDialog(AppState.getInstance(), new ResultListener() {
					public void onResult(Object result) {
						results.add(result);
					}
				});
				dialog.barcodeField.setText("4006381333931");
				dialog.barcodeField.postActionEvent();
				dialog.dispose();
			}
		});
		assertEquals(1, results.size());
		List params = (List) results.get(0);
		assertEquals("4006381333931", params.get(0));
		assertTrue(params.get(1) instanceof BarcodeResultHandler);
	}

	/**
	 * Text set while the form is built is no change; typing in a bound text area is.
	 */
	@Test
	public void textAreaChangesCountOnlyOnceHostIsDisplayed() {
		final boolean[] displayed = { false };
		final List actions = new ArrayList();
		TabHost host = new TabHost() {
			public boolean display() {
				return displayed[0];
			}

			public void handleAction(int index) {
				actions.add(Integer.valueOf(index));
			}
		};
		JTextArea area = new JTextArea();
		FilterBinder.bind(host, area, 7);
		area.setText("loaded");
		assertTrue(actions.isEmpty());
		displayed[0] = true;
		area.append("!");
		assertEquals(1, actions.size());
		assertEquals(Integer.valueOf(7), actions.get(0));
	}
}
