package obviza.chart;

import java.util.List;

import obviza.core.AppState;
import obviza.core.Translator.Messages;

/**
 * Builds the menu of available statistic reports.
 *
 * <p>Calls each domain-specific registrar ({@link CashflowTableSetup},
 * {@link CustomerTableSetup}, {@link SupplierTableSetup}, etc.) to populate
 * the provided {@link MenuEntry} list. Also provides localised label constants
 * ({@link #pieLabel}, {@link #barLabel}, etc.) used by the registrar classes.</p>
 */
public class ReportRegistry {
	/**
	 * German defaults. registerReports replaces them with translations before calling any
	 * registrar, because the registrars read these labels when they build entries.
	 */
	public static String pieLabel = "Kreisdiagramm";
	public static String barLabel = "Säulendiagramm";
	public static String graphLabel = "Graphik";
	public static String tableLabel = "Tabelle";
	
	/** Creates the statistics menus. */
	
	public static void registerReports(List menuEntries){
            
		pieLabel = Messages.get("kreisdiagramm");
		barLabel = Messages.get("saeulendiagramm");
		graphLabel = Messages.get("graphik");
		tableLabel = Messages.get("tabelle");

            // Role 0 gets every group except the role 111 one. Every other role gets only the
            // groups whose condition names it.
            if (obviza.AppMode.getUserRole() == 0 || obviza.AppMode.getUserRole() == 1){
                CashflowTableSetup.populate(menuEntries);
		}
            
            if (obviza.AppMode.getUserRole() == 0 || obviza.AppMode.getUserRole() == 1){
                
                InvoiceReports.registerInvoiceReports(menuEntries);
            }           

            if (obviza.AppMode.getUserRole() == 0 || obviza.AppMode.getUserRole() == 3){
                OutputTableSetup.populate(menuEntries);

            }

            if (obviza.AppMode.getUserRole() == 0 || obviza.AppMode.getUserRole() == 2){
                ArticleReports.registerArticleReports(menuEntries);

            }

            if (obviza.AppMode.getUserRole() == 0 || obviza.AppMode.getUserRole() == 1){
                CustomerTableSetup.populate(menuEntries);
             }

            if (obviza.AppMode.getUserRole() == 0 || obviza.AppMode.getUserRole() == 3){
                SupplierTableSetup.populate(menuEntries);

             }

            if (obviza.AppMode.getUserRole() == 0 || obviza.AppMode.getUserRole() == 1){
                DocumentTableSetup.populate(menuEntries);


            }

		if (obviza.AppMode.getUserRole() == 0 || obviza.AppMode.getUserRole() == 8){
			TaskTableSetup.populate(menuEntries);
            }

            if (obviza.AppMode.getUserRole() == 111){
                obviza.b.k.report.ReportBuilder.buildReport(menuEntries);

            }

        // Runs after all registrars, so clashes between groups from different registrars are
        // caught too.
        checkDuplicateIds(menuEntries);
	}
	
	/** Shows an error and exits the program if two entries share an ID. */
	
	private static void checkDuplicateIds(List l){
		// Entries are compared by reference, so the same object added twice is not flagged. Two
		// distinct entries with equal position show an error and end the program with exit code 0.
		for (MenuEntry m:(List<MenuEntry>)l){
			for (MenuEntry m2:(List<MenuEntry>)l){
				if (m.getPosition() == m2.getPosition() && m!=m2){
					AppState.getInstance().showError("Fehler bei Auswertungen! ID ist dollept vergeben: " + m.getPosition());
					System.exit(0);
				}
			}
		}
	}		
}
