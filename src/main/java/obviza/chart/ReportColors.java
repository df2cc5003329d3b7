package obviza.chart;

import java.awt.Color;

/**
 * Shared RGB colours for reports. Each is created once as a static final constant.
 */
public class ReportColors {

    public static final Color green=new Color(65,215,53);
    public static final Color red=new Color(255, 85, 85);
    public static final Color blue=new Color(84, 113, 197);
    public static final Color orange=new Color(255, 147, 38);
}
