/*
 * Holds one report menu entry: its numeric position, label, section heading, kind label and the
 * factory that builds its panel. The fields are set only in the constructor and are only read
 * afterwards.
 */
package obviza.chart;

public class MenuEntry {
	  private int position;
	  private String label;
	  private String section;
	  private String kind;
	  private ReportFactory factory;

	public MenuEntry(int position, String label, String section, String kind, ReportFactory factory) {
	    this.position = position;
	    this.label = label;
	    this.section = section;
	    this.kind = kind;
	    this.factory = factory;
	  }

	public ReportFactory getFactory() {
		return factory;
	}

	public int getPosition() {
		return position;
	}

	public String getLabel() {
		return label;
	}

	public String getSection() {
		return section;
	}

	public String getKind() {
		return kind;
	}
}
