package obviza.chart;

import obviza.core.DataRow;
import obviza.ui2.TabPanel;

/**
 * Factory for creating {@link TabPanel} instances for
 * statistics menu entries.
 */
public interface ReportFactory {
	/**
	 * Creates a new {@link TabPanel} which displays the requested statistic.
	 *
	 * @param controlPanel    the control panel handed to the created panel
	 * @param contextData     the data row handed to the created panel
	 * @return                the requested panel
	 */
	public abstract TabPanel create(ReportPanel2 controlPanel, DataRow contextData);
}
