/*
 * Fills a caller's list with menu entries for tests, task sets and tasks. Each entry pairs a
 * reference number, a translated title, a group label, a view label from ReportRegistry and a
 * factory that later builds the tab panel. buildReport is the only public entry point: it reloads
 * the three group labels from Messages, then calls the add helpers in a fixed order, so entries
 * arrive in ascending reference-number order from 111001 to 111060. The group helpers fan out into
 * three single-entry helpers, whose factories pass the column name on to the chart or table
 * panels.
 */
package obviza.b.k.report;

import java.util.List;

import obviza.chart.MenuEntry;
import obviza.chart.ReportRegistry;
import obviza.core.Translator.Messages;

public class ReportBuilder 
{
    /**
     * Shared static labels, overwritten by every buildReport call before any entry is built, so
     * the literal defaults never reach an entry.
     */
    private static String itemSetLabel="Aufgabenset", testLabel="Test";
    private static String taskLabel="Aufgabe";
    
    public ReportBuilder() 
    {
    }
    
    /**
     * Appends 19 entries and never clears the list, so calling it twice on the same list adds
     * every entry again with the same reference numbers.
     */
    public static void buildReport(List list){
        itemSetLabel = Messages.get("aufgabenset");
        testLabel = Messages.get("test");
        taskLabel = Messages.get("aufgabe");
        // Base for all reference numbers: each entry gets refNr+id, e.g. 111000+20 = 111020 for
        // the task-set group. Group ids step by 10 because a group takes three consecutive numbers
        // (111020, 111021, 111022), and any step of at least 3 keeps groups from sharing numbers.
        int refNr=111000;
        int id;
        addTextItem(list, refNr+1, testLabel, testLabel+": "+Messages.get("anzahl"));
        id=10;
        addAnswerGroup(list, refNr+id, testLabel, Messages.get("ersteller"),"create_ben");
        id=20;
        addAnswerGroup(list, refNr+id, testLabel, Messages.get("aufgabenset"),"set_bez");
        id=30;
        addAnswerGroup(list, refNr+id, testLabel, Messages.get("status"),"verlauf_status_bez");
        id=40;
        // The grade group is filed under the task label, not the test label, and uses the Row
        // variants of the group helpers.
        addScoreGroup(list, refNr+id, taskLabel, Messages.get("note"),"bewertung_note_bez");
        id=50;
        // Ids 50 to 54 can be consecutive because each comment item takes a single number.
        addCommentItem(list, refNr+id, itemSetLabel, itemSetLabel+": "+Messages.get("kategorie"),"kat");
        id=51;
        addCommentItem(list, refNr+id, itemSetLabel, itemSetLabel+": "+Messages.get("subkategorie"),"subkat");
        id=52;
        addCommentItem(list, refNr+id, itemSetLabel, itemSetLabel+": "+Messages.get("zusatzfeld_1"),"zusatzfeld_1");
        id=53;
        addCommentItem(list, refNr+id, itemSetLabel, itemSetLabel+": "+Messages.get("zusatzfeld_2"),"zusatzfeld_2");
        id=54;
        addCommentItem(list, refNr+id, itemSetLabel, itemSetLabel+": "+Messages.get("zusatzfeld_3"),"zusatzfeld_3");
        id=60;
        // The task results entry is a table view built by SingleRowFactoryB and takes no column
        // name.
        addFlagItem(list, refNr+id, taskLabel, taskLabel+": "+Messages.get("ergebnisse"));
    }
    
    /**
     * Timeline entry with no column; SingleRowFactory receives only the title.
     */
    private static void addTextItem(List list, int refNr, String group, String title){
        MenuEntry item = new MenuEntry(refNr, title, 
                group, ReportRegistry.graphLabel, 
                new SingleRowFactory(title));
        list.add(item);
    }
    
    /*
    a group contains 3 subreports: pie, bar and table
    */
    private static void addAnswerGroup(List list, int refNr, String group, String title, String columnName){
        // The post-increment hands out refNr, refNr+1 and refNr+2 in call order, so the three
        // entries of one group stay adjacent, and their titles end in 1, 2 and 3 in the same
        // order.
        int i=0;
        addAnswerItem(list, refNr+i++, group, group+": "+title+" 1",columnName);
        addScoreItem(list, refNr+i++, group, group+": "+title+" 2",columnName);
        // The plain title is passed as the second column argument: TripleRowFactoryA hands it to
        // ReportPanel as the header of the first table column, while columnName becomes the SQL
        // grouping column.
        addChoiceItem(list, refNr+i++, group, group+": "+title+" 3",columnName, title);
    }
    
    /*
    a group contains 3 subreports: pie, bar and table
    */
    private static void addScoreGroup(List list, int refNr, String group, String title, String columnName){
        // Same numbering as addAnswerGroup, but the entries use PairRowFactoryC, PairRowFactoryD
        // and TripleRowFactoryB instead of A, B and TripleRowFactoryA.
        int i=0;
        addAnswerRow(list, refNr+i++, group, group+": "+title+" 1",columnName);
        addScoreRow(list, refNr+i++, group, group+": "+title+" 2",columnName);
        addChoiceRow(list, refNr+i++, group, group+": "+title+" 3",columnName, title);
    }
    
    private static void addAnswerItem(List list, int refNr, String group, String title, String columnName){
        MenuEntry item = new MenuEntry(refNr, title, 
                group, ReportRegistry.pieLabel, 
                new PairRowFactoryA(title, columnName));
        list.add(item);
    }
    
    private static void addScoreItem(List list, int refNr, String group, String title, String columnName){
        MenuEntry item = new MenuEntry(refNr, title, 
                group, ReportRegistry.barLabel, 
                new PairRowFactoryB(title, columnName));
        list.add(item);
    }
    
    /*
    a table view of the counts per value of the column
    */
    private static void addChoiceItem(List list, int refNr, String group, String title, String columnName1, String columnName2){
        // columnName1 ends up as the grouping column and columnName2 as the header text of the
        // table's first column.
        MenuEntry item = new MenuEntry(refNr, title, 
                group, ReportRegistry.tableLabel, 
                new TripleRowFactoryA(title, columnName1, columnName2));
        list.add(item);
    }
    
    private static void addAnswerRow(List list, int refNr, String group, String title, String columnName){
        MenuEntry item = new MenuEntry(refNr, title, 
                group, ReportRegistry.pieLabel, 
                new PairRowFactoryC(title, columnName));
        list.add(item);
    }
    
    private static void addScoreRow(List list, int refNr, String group, String title, String columnName){
        MenuEntry item = new MenuEntry(refNr, title, 
                group, ReportRegistry.barLabel, 
                new PairRowFactoryD(title, columnName));
        list.add(item);
    }
    
    private static void addChoiceRow(List list, int refNr, String group, String title, String columnName1, String columnName2){
        MenuEntry item = new MenuEntry(refNr, title, 
                group, ReportRegistry.tableLabel, 
                new TripleRowFactoryB(title, columnName1, columnName2));
        list.add(item);
    }
    
    private static void addFlagItem(List list, int refNr, String group, String title){
        MenuEntry item = new MenuEntry(refNr, title, 
                group, ReportRegistry.tableLabel, 
                new SingleRowFactoryB(title));
        list.add(item);
    }
    
    /*
    a pie report over the given column
    */
    private static void addCommentItem(List list, int refNr, String group, String title, String columnName){
        MenuEntry item = new MenuEntry(refNr, title, 
                group, ReportRegistry.pieLabel, 
                new PairRowFactoryE(title, columnName));
        list.add(item);
    }
    
}
