/*
 * Maps a table name and a view number (pVariante) to one layout class and forwards the question to
 * it. There are five questions: the shown columns, the sort columns, whether sorting is ascending,
 * dropping cached layout data, and the full column set. Each public static method walks one
 * if/else chain that compares the name with String.equals and the view with ==, and the first
 * matching branch answers. The chains keep no state of their own; any cached layout lives in the
 * layout classes, which clearCache resets. An unknown pair ends in AppState's exitWithError in
 * four methods and is ignored by clearCache.
 */
package obviza.dictionary2;

import java.util.List;

import obviza.core.AppState;

/**
 * Routes a table name and view (variante) to the column layout class of this package that
 * describes it: the visible columns, the sort columns and the sort direction.
 */
public class TableDispatcher {

   /**
    * Returns the columns shown in the list of this table and view.
    */
   public static List getColumns(String pTableName,int pVariante) {
      // Matching is exact and case-sensitive because equals compares the whole string. So
      // "bibl_regal" never answers a request for "bibl_regal1", whatever the branch order. A null
      // table name throws NullPointerException at this first test, before any branch can run. The
      // returned List is raw, so nothing here checks its element type.
      if(pTableName.equals("test_dict_subkat_set") && pVariante == 0) {
         // Example: getColumns("test_dict_subkat_set", 0) returns
         // SubcategoryDictionary.getColumns() and stops. With view 1 the same call fails this test
         // and moves on to the next branch.
         return(SubcategoryDictionary.getColumns());
      } else if(pTableName.equals("test_dict_subkat_set") && pVariante == 1) {
         // View 1 of the same table is served by a separate class, SubcategoryDictionaryAlt. In
         // this chain the two views share only the table name, so a new view needs its own branch
         // and its own class.
         return(SubcategoryDictionaryAlt.getColumns());
      } else if(pTableName.equals("test_dict_aufgabentyp") && pVariante == 0) {
         return(TaskTypeDictionary.getColumns());
      } else if(pTableName.equals("test_dict_aufgabentyp") && pVariante == 1) {
         return(TaskTypeDictionaryAlt.getColumns());
      } else if(pTableName.equals("test_dict_kat_set") && pVariante == 0) {
         return(CategoryDictionary.getColumns());
      } else if(pTableName.equals("test_dict_kat_set") && pVariante == 1) {
         return(CategoryDictionaryAlt.getColumns());
      } else if(pTableName.equals("test_strategie_step") && pVariante == 0) {
         // test_strategie_step has three views, numbered 0 to 2. View 0 uses
         // StrategyStepDictionary, like the other test_ dictionary tables around it. A request for
         // view 3 matches none of the three branches and ends in the error branch.
         return(StrategyStepDictionary.getColumns());
      } else if(pTableName.equals("test_strategie_step") && pVariante == 1) {
         // Views 1 and 2 go to StrategieStepTableA and StrategieStepTableB. Their shown columns
         // come through getColumns here, as for the Dictionary classes. Their sort getter in
         // getSortColumns is getKeyColumns rather than getLookupColumns.
         return(StrategieStepTableA.getColumns());
      } else if(pTableName.equals("test_strategie_step") && pVariante == 2) {
         return(StrategieStepTableB.getColumns());
      } else if(pTableName.equals("test_strategie") && pVariante == 0) {
         return(StrategyDictionary.getColumns());
      } else if(pTableName.equals("test_strategie") && pVariante == 1) {
         return(StrategyDictionaryAlt.getColumns());
      } else if(pTableName.equals("test_antwort") && pVariante == 0) {
         // test_antwort answers only view 0. Its class exposes the shown columns as getItems. The
         // getter named getColumns on TestAnswerDict is what getAllColumns calls instead, so
         // getter names in a layout class do not line up with the dispatcher method names.
         return(TestAnswerDict.getItems());
      } else if(pTableName.equals("test_aufgabe") && pVariante == 0) {
         // test_aufgabe follows the same pattern as test_antwort: one view, getItems here,
         // getFullItems for sorting and getColumns for the full set.
         return(TestTaskDict.getItems());
      } else if(pTableName.equals("test_test") && pVariante == 0) {
         // test_test views 0 and 1 go to TestTableA and TestTableB. For these, the shown columns
         // come from getColumns, the sort columns from getKeyColumns and the full set from
         // getColumnDefinitions.
         return(TestTableA.getColumns());
      } else if(pTableName.equals("test_test") && pVariante == 1) {
         return(TestTableB.getColumns());
      } else if(pTableName.equals("test_dict_antwort") && pVariante == 0) {
         // test_dict_antwort tells its views apart by class, TestAntwortDictAll for 0 and
         // TestAntwortDictMin for 1, both read through getList. The sibling methods use getSubset
         // for sorting and isEnabled for the direction.
         return(TestAntwortDictAll.getList());
      } else if(pTableName.equals("test_dict_antwort") && pVariante == 1) {
         return(TestAntwortDictMin.getList());
      } else if(pTableName.equals("test_dict_aufgabe") && pVariante == 0) {
         return(TestAufgabeDict.getList());
      } else if(pTableName.equals("test_dict_aufgabe") && pVariante == 1) {
         // View 1 of test_dict_aufgabe is served by TaskDictionary, while view 0 uses
         // TestAufgabeDict. The two views of one table can therefore come from classes of
         // different families with different getter names.
         return(TaskDictionary.getColumns());
      } else if(pTableName.equals("test_dict_set") && pVariante == 0) {
         return(SetDictionary.getColumns());
      } else if(pTableName.equals("test_dict_set") && pVariante == 1) {
         return(SetDictionaryAlt.getColumns());
      } else if(pTableName.equals("aufgabe_dict_eigenschaft_combo") && pVariante == 0) {
         // aufgabe_dict_eigenschaft_combo is tested before aufgabe_dict_eigenschaft. Because
         // equals needs the full string, neither name can shadow the other, and swapping the two
         // branches would not change any result.
         return(TaskPropertyComboConfig.getDefaultColumns());
      } else if(pTableName.equals("aufgabe_eigenschaft") && pVariante == 0) {
         // aufgabe_eigenschaft and aufgabe_subkat_eigenschaft have one view each. They read shown
         // columns through getVisibleEntries, and getSortColumns asks the same classes for
         // getDefaultEntries.
         return(TaskPropertyColumns.getVisibleEntries());
      } else if(pTableName.equals("aufgabe_subkat_eigenschaft") && pVariante == 0) {
         return(TaskSubcategoryPropertyColumns.getVisibleEntries());
      } else if(pTableName.equals("aufgabe_dict_eigenschaft") && pVariante == 0) {
         // aufgabe_dict_eigenschaft view 0 uses TaskPropertyConfig, and view 1 uses
         // TaskPropertyLookupConfig. Both are read through getDefaultColumns here,
         // getSummaryColumns for sorting and getAllColumns for the full set.
         return(TaskPropertyConfig.getDefaultColumns());
      } else if(pTableName.equals("aufgabe_dict_eigenschaft") && pVariante == 1) {
         return(TaskPropertyLookupConfig.getDefaultColumns());
      } else if(pTableName.equals("benutzer_login") && pVariante == 0) {
         // benutzer_login has a single view, so getColumns("benutzer_login", 1) reaches the error
         // branch.
         return(UserLoginColumns.getVisibleColumns());
      } else if(pTableName.equals("bibl_regal4") && pVariante == 0) {
         // bibl_regal4 down to bibl_regal1 are four separate names with separate classes. Plain
         // "bibl_regal", without a digit, is handled much further down. Views 0 and 1 of
         // bibl_regal4 and bibl_regal3 use ...Primary and ...Secondary classes read through
         // getEntries.
         return(ShelfDict4Primary.getEntries());
      } else if(pTableName.equals("bibl_regal4") && pVariante == 1) {
         return(ShelfDict4Secondary.getEntries());
      } else if(pTableName.equals("bibl_regal3") && pVariante == 0) {
         return(ShelfDict3Primary.getEntries());
      } else if(pTableName.equals("bibl_regal3") && pVariante == 1) {
         return(ShelfDict3Secondary.getEntries());
      } else if(pTableName.equals("bibl_regal2") && pVariante == 0) {
         // For bibl_regal2, view 0 comes from RegalTwoFullCache.getFullList, while view 1 comes
         // from ShelfDict2Secondary.getEntries. The same cache class answers getTopList for
         // sorting and getDefaults for the full column set.
         return(RegalTwoFullCache.getFullList());
      } else if(pTableName.equals("bibl_regal2") && pVariante == 1) {
         return(ShelfDict2Secondary.getEntries());
      } else if(pTableName.equals("bibl_regal1") && pVariante == 0) {
         // Both views of bibl_regal1 use cache classes, RegalOneFullCache and RegalOneTopCache,
         // and both are read through getFullList here.
         return(RegalOneFullCache.getFullList());
      } else if(pTableName.equals("bibl_regal1") && pVariante == 1) {
         return(RegalOneTopCache.getFullList());
      } else if(pTableName.equals("dict_subkat_aufgabe") && pVariante == 0) {
         return(SubcategoryTaskDict.getDisplayEntries());
      } else if(pTableName.equals("dict_subkat_aufgabe") && pVariante == 1) {
         // Example: getColumns("dict_subkat_aufgabe", 1) fails the view 0 test above and returns
         // SubkatAufgabeDict.getList() from this branch. View 0 uses
         // SubcategoryTaskDict.getDisplayEntries instead.
         return(SubkatAufgabeDict.getList());
      } else if(pTableName.equals("dict_subkat_ausgabe") && pVariante == 0) {
         return(SubkatAusgabeDictAll.getList());
      } else if(pTableName.equals("dict_subkat_ausgabe") && pVariante == 1) {
         return(SubkatAusgabeDictSubkat.getList());
      } else if(pTableName.equals("dict_kat_aufgabe") && pVariante == 0) {
         // View 0 of dict_kat_aufgabe, dict_kat_ausgabe, dict_kat_biblitem, dict_kat_artikel and
         // dict_kat_leistung uses a ...FullCache class read through getFullList. The first four
         // use a ...TopCache class for view 1; dict_kat_leistung does not.
         return(TaskCategoryFullCache.getFullList());
      } else if(pTableName.equals("dict_kat_aufgabe") && pVariante == 1) {
         return(TaskCategoryTopCache.getFullList());
      } else if(pTableName.equals("dict_kat_ausgabe") && pVariante == 0) {
         return(OutputCategoryFullCache.getFullList());
      } else if(pTableName.equals("dict_kat_ausgabe") && pVariante == 1) {
         return(OutputCategoryTopCache.getFullList());
      } else if(pTableName.equals("dict_subkat_biblitem") && pVariante == 0) {
         return(BiblitemSubkatDictAll.getList());
      } else if(pTableName.equals("dict_subkat_biblitem") && pVariante == 1) {
         return(BiblitemSubkatDictSubkat.getList());
      } else if(pTableName.equals("dict_subkat_zeitkonto") && pVariante == 0) {
         // dict_subkat_zeitkonto and dict_subkat_lieferant each pair a ...Dict class for view 0
         // with an ...AltDict class for view 1. Both are read through getEntries here,
         // getShortEntries for sorting and getDefaults for the full set.
         return(TimeAccountCategoryDict.getEntries());
      } else if(pTableName.equals("dict_subkat_zeitkonto") && pVariante == 1) {
         return(TimeAccountCategoryAltDict.getEntries());
      } else if(pTableName.equals("dict_subkat_lieferant") && pVariante == 0) {
         return(SupplierCategoryDict.getEntries());
      } else if(pTableName.equals("dict_subkat_lieferant") && pVariante == 1) {
         return(SupplierCategoryAltDict.getEntries());
      } else if(pTableName.equals("dict_subkat_leistung") && pVariante == 0) {
         // dict_subkat_leistung mixes families. View 0 uses LeistungSubkatDictAll.getList, while
         // view 1 below uses SubcategoryDict.getColumns, whose cache clearCache drops with
         // clear().
         return(LeistungSubkatDictAll.getList());
      } else if(pTableName.equals("dict_subkat_leistung") && pVariante == 1) {
         return(SubcategoryDict.getColumns());
      } else if(pTableName.equals("dict_kat_biblitem") && pVariante == 0) {
         return(BibItemCategoryFullCache.getFullList());
      } else if(pTableName.equals("dict_kat_biblitem") && pVariante == 1) {
         return(BibItemCategoryTopCache.getFullList());
      } else if(pTableName.equals("dict_kat_zeitkonto") && pVariante == 0) {
         // dict_kat_zeitkonto uses classes named ...KategorieA and ...KategorieB, read through
         // getList. Here the letter, not a Primary/Secondary or Alt suffix, tells the views apart.
         return(ZeitkontoKategorieA.getList());
      } else if(pTableName.equals("dict_kat_zeitkonto") && pVariante == 1) {
         return(ZeitkontoKategorieB.getList());
      } else if(pTableName.equals("dict_kat_lieferant") && pVariante == 0) {
         // dict_kat_lieferant follows the A/B pattern of dict_kat_zeitkonto: getList here,
         // getDefaultList for sorting, getFlag for the direction.
         return(LieferantKategorieA.getList());
      } else if(pTableName.equals("dict_kat_lieferant") && pVariante == 1) {
         return(LieferantKategorieB.getList());
      } else if(pTableName.equals("dict_kat_leistung") && pVariante == 0) {
         return(PerformanceCategoryFullCache.getFullList());
      } else if(pTableName.equals("dict_kat_leistung") && pVariante == 1) {
         // View 1 of dict_kat_leistung uses LeistungKategorieA, the A class, rather than a B class
         // or a TopCache class. Its view 0 uses PerformanceCategoryFullCache.
         return(LeistungKategorieA.getList());
      } else if(pTableName.equals("dict_subkat_artikel") && pVariante == 0) {
         // dict_subkat_artikel views 0 and 1 use SubcategoryArticleDict and
         // SubcategoryArticleDictAlt through getDisplayEntries. getSortColumns asks the same
         // classes for getEditEntries, and getAllColumns asks for getEntries.
         return(SubcategoryArticleDict.getDisplayEntries());
      } else if(pTableName.equals("dict_subkat_artikel") && pVariante == 1) {
         return(SubcategoryArticleDictAlt.getDisplayEntries());
      } else if(pTableName.equals("dict_kat_artikel") && pVariante == 0) {
         return(ArticleCategoryFullCache.getFullList());
      } else if(pTableName.equals("dict_kat_artikel") && pVariante == 1) {
         return(ArticleCategoryTopCache.getFullList());
      } else if(pTableName.equals("aufgabe_dict_status") && pVariante == 0) {
         return(TaskStatusColumns.getVisibleEntries());
      } else if(pTableName.equals("aufgabe_dict_status") && pVariante == 1) {
         return(TaskStatusSummaryColumns.getVisibleEntries());
      } else if(pTableName.equals("aufgabe_dict_prio") && pVariante == 0) {
         // For aufgabe_dict_prio, view 0 goes to a ...Config class read through getDefaultColumns.
         // View 1 goes to a ...Columns class read through getVisibleEntries, so the getter changes
         // with the view.
         return(TaskPriorityConfig.getDefaultColumns());
      } else if(pTableName.equals("aufgabe_dict_prio") && pVariante == 1) {
         return(TaskPriorityColumns.getVisibleEntries());
      } else if(pTableName.equals("aufgabe_komment") && pVariante == 0) {
         // aufgabe_komment answers only view 0.
         return(TaskCommentColumns.getVisibleEntries());
      } else if(pTableName.equals("aufgabe") && pVariante == 0) {
         // The base table aufgabe has views 0 to 2, served by TaskDict, TaskListConfig and
         // TaskDetailConfig. The many aufgabe_ names above never match plain "aufgabe", because
         // the whole string must be equal.
         return(TaskDict.getItems());
      } else if(pTableName.equals("aufgabe") && pVariante == 1) {
         return(TaskListConfig.getDefaultColumns());
      } else if(pTableName.equals("aufgabe") && pVariante == 2) {
         // Example: getColumns("aufgabe", 2) skips the view 0 and view 1 branches and returns
         // TaskDetailConfig.getDefaultColumns().
         return(TaskDetailConfig.getDefaultColumns());
      } else if(pTableName.equals("wiederv") && pVariante == 0) {
         // wiederv has a single view, read through getDefaultColumns. getSortColumns asks the same
         // class for getGroupColumns.
         return(FollowUpColumns.getDefaultColumns());
      } else if(pTableName.equals("spesen_abr_vma") && pVariante == 0) {
         // spesen_abr_vma has one view. Among the spesen_ tables, ...Columns classes are read
         // through getVisibleColumns and ...Dict classes through getItems.
         return(SpesenAbrVmaColumns.getVisibleColumns());
      } else if(pTableName.equals("spesen_dict_vmaland") && pVariante == 0) {
         return(SpesenVmaLandDict.getItems());
      } else if(pTableName.equals("spesen_dict_vmaland") && pVariante == 1) {
         return(SpesenVmaLandShortDict.getItems());
      } else if(pTableName.equals("spesen_dict_abr_ausg_subkat") && pVariante == 0) {
         // spesen_dict_abr_ausg_subkat is tested before the shorter spesen_dict_abr_ausg. Exact
         // matching keeps the two apart, so the order between them has no effect.
         return(SpesenDictAbrAusgSubkatColumns.getVisibleColumns());
      } else if(pTableName.equals("spesen_dict_abr_ausg_subkat") && pVariante == 1) {
         return(SpesenAbrAusgSubkatDict.getItems());
      } else if(pTableName.equals("spesen_dict_abr_ausg") && pVariante == 0) {
         return(SpesenDictAbrAusgColumns.getVisibleColumns());
      } else if(pTableName.equals("spesen_dict_abr_ausg") && pVariante == 1) {
         return(SpesenDictAbrAusgColumnsAlt.getVisibleColumns());
      } else if(pTableName.equals("spesen_dict_vma") && pVariante == 0) {
         return(SpesenVmaDict.getItems());
      } else if(pTableName.equals("spesen_kstelle_benutzer") && pVariante == 0) {
         // spesen_kstelle_benutzer, with one view, is a different table from spesen_kstelle, which
         // has two views and is handled further down.
         return(KostenstelleUserDict.getItems());
      } else if(pTableName.equals("urlaub_dict_kontbez") && pVariante == 0) {
         // urlaub_dict_kontbez view 0 uses VacationDictDefaults and view 1 uses VacationDictBasic,
         // both through getList. Sorting uses getSubset on the same classes.
         return(VacationDictDefaults.getList());
      } else if(pTableName.equals("urlaub_dict_kontbez") && pVariante == 1) {
         return(VacationDictBasic.getList());
      } else if(pTableName.equals("zeit_dict_status") && pVariante == 0) {
         // zeit_dict_status views use StatusDictColumns and StatusDictAltColumns through
         // getDefaultColumns, with getGroupColumns for sorting.
         return(StatusDictColumns.getDefaultColumns());
      } else if(pTableName.equals("zeit_dict_status") && pVariante == 1) {
         return(StatusDictAltColumns.getDefaultColumns());
      } else if(pTableName.equals("dict_benutzer_gruppe") && pVariante == 0) {
         // For dict_benutzer_gruppe both views call a getter named getPrimary, on
         // UserGroupDictPrimary and on UserGroupDictSecondary. Here the class, not the getter,
         // selects the view. getSortColumns calls getSecondary on the same two classes.
         return(UserGroupDictPrimary.getPrimary());
      } else if(pTableName.equals("dict_benutzer_gruppe") && pVariante == 1) {
         return(UserGroupDictSecondary.getPrimary());
      } else if(pTableName.equals("spesen_kstelle") && pVariante == 0) {
         return(KostenstelleDict.getItems());
      } else if(pTableName.equals("spesen_kstelle") && pVariante == 1) {
         return(KostenstelleShortDict.getItems());
      } else if(pTableName.equals("spesen_abr_ausg") && pVariante == 0) {
         return(SpesenAbrAusgColumns.getVisibleColumns());
      } else if(pTableName.equals("spesen_abr_ausg") && pVariante == 1) {
         return(SpesenAbrAusgColumnsAlt.getVisibleColumns());
      } else if(pTableName.equals("spesen_abr") && pVariante == 0) {
         return(SpesenAbrColumns.getVisibleColumns());
      } else if(pTableName.equals("spesen_abr") && pVariante == 1) {
         return(SpesenAbrColumnsAlt.getVisibleColumns());
      } else if(pTableName.equals("urlaub_kontingent") && pVariante == 0) {
         // urlaub_kontingent has three views. Views 0 and 1 use VacationQuotaFull and
         // VacationQuotaCompact through getList.
         return(VacationQuotaFull.getList());
      } else if(pTableName.equals("urlaub_kontingent") && pVariante == 1) {
         return(VacationQuotaCompact.getList());
      } else if(pTableName.equals("urlaub_kontingent") && pVariante == 2) {
         // View 2 of urlaub_kontingent comes from a third family, LeaveQuotaDict, read through
         // getItems. A request for view 3 ends in the error branch.
         return(LeaveQuotaDict.getItems());
      } else if(pTableName.equals("urlaub_saldo_dyn") && pVariante == 0) {
         // urlaub_saldo_dyn and zeit_buchung_saldo_dyn are distinct from urlaub_antrag and
         // zeit_buchung. Exact matching keeps each _dyn name apart from its shorter neighbour.
         return(VacationBalanceColumns.getDefaultColumns());
      } else if(pTableName.equals("urlaub_saldo_dyn") && pVariante == 1) {
         return(VacationBalanceAltColumns.getDefaultColumns());
      } else if(pTableName.equals("urlaub_antrag") && pVariante == 0) {
         return(UrlaubAntragTableA.getColumns());
      } else if(pTableName.equals("urlaub_antrag") && pVariante == 1) {
         return(UrlaubAntragTableB.getColumns());
      } else if(pTableName.equals("zeit_benutzer_fs") && pVariante == 0) {
         // zeit_benutzer_fs and zeit_konto_benutzer answer only view 0. zeit_konto, tested after
         // zeit_konto_benutzer, has views 0 and 1.
         return(UserTimeSheetColumns.getDefaultColumns());
      } else if(pTableName.equals("zeit_buchung_saldo_dyn") && pVariante == 0) {
         return(TimeBookingBalanceColumns.getDefaultColumns());
      } else if(pTableName.equals("zeit_buchung_saldo_dyn") && pVariante == 1) {
         return(TimeBookingBalanceAltColumns.getDefaultColumns());
      } else if(pTableName.equals("zeit_buchung") && pVariante == 0) {
         return(TimeBookingColumns.getDefaultColumns());
      } else if(pTableName.equals("zeit_buchung") && pVariante == 1) {
         return(TimeBookingAltColumns.getDefaultColumns());
      } else if(pTableName.equals("zeit_konto_benutzer") && pVariante == 0) {
         return(UserTimeAccountConfig.getDefaultColumns());
      } else if(pTableName.equals("zeit_konto") && pVariante == 0) {
         return(TimeAccountConfig.getDefaultColumns());
      } else if(pTableName.equals("zeit_konto") && pVariante == 1) {
         return(TimeAccountSummaryConfig.getDefaultColumns());
      } else if(pTableName.equals("benutzer") && pVariante == 0) {
         // benutzer has three views, served by UserListColumns, UserCompactColumns and
         // UserExtendedColumns, all through getVisibleColumns.
         return(UserListColumns.getVisibleColumns());
      } else if(pTableName.equals("benutzer") && pVariante == 1) {
         // Example: getColumns("benutzer", 1) returns UserCompactColumns.getVisibleColumns().
         // getColumns("benutzer", 3) matches none of the three branches and reaches the error
         // branch.
         return(UserCompactColumns.getVisibleColumns());
      } else if(pTableName.equals("benutzer") && pVariante == 2) {
         return(UserExtendedColumns.getVisibleColumns());
      } else if(pTableName.equals("bibl_regal") && pVariante == 0) {
         // Plain bibl_regal is a separate name from bibl_regal1 to bibl_regal4 above. Its view 0
         // uses ShelfDictPrimary.getEntries.
         return(ShelfDictPrimary.getEntries());
      } else if(pTableName.equals("bibl_regal") && pVariante == 1) {
         // View 1 of bibl_regal does not use a ...Secondary class. It calls
         // LibraryShelfDict.getPrimary.
         return(LibraryShelfDict.getPrimary());
      } else if(pTableName.equals("bibl_dict_rolle") && pVariante == 0) {
         // Most bibl_dict_ tables pair a ...Dictionary class with a ...AltDictionary class, both
         // read through getEntries. bibl_dict_bewertung and bibl_dict_zustand use other families.
         return(RolleDictionary.getEntries());
      } else if(pTableName.equals("bibl_dict_rolle") && pVariante == 1) {
         return(RolleAltDictionary.getEntries());
      } else if(pTableName.equals("bibl_person") && pVariante == 0) {
         // bibl_person views are read through getCachedTable, as are bibl_dict_zustand and the
         // bibl_item tables below. Their sort columns come from getCachedSubset.
         return(PersonColumnsPrimary.getCachedTable());
      } else if(pTableName.equals("bibl_person") && pVariante == 1) {
         return(PersonColumnsSecondary.getCachedTable());
      } else if(pTableName.equals("dict_sprache") && pVariante == 0) {
         return(LanguageDict.getDisplayEntries());
      } else if(pTableName.equals("dict_sprache") && pVariante == 1) {
         return(LanguageDictAlt.getDisplayEntries());
      } else if(pTableName.equals("bibl_dict_status") && pVariante == 0) {
         return(StatusDictionary.getEntries());
      } else if(pTableName.equals("bibl_dict_status") && pVariante == 1) {
         return(StatusAltDictionary.getEntries());
      } else if(pTableName.equals("bibl_dict_bewertung") && pVariante == 0) {
         // For bibl_dict_bewertung, view 0 uses ScoreColumns.getVisibleColumns and view 1 uses
         // BewertungDictionary.getEntries, so the two views sit in different families.
         return(ScoreColumns.getVisibleColumns());
      } else if(pTableName.equals("bibl_dict_bewertung") && pVariante == 1) {
         return(BewertungDictionary.getEntries());
      } else if(pTableName.equals("bibl_dict_zustand") && pVariante == 0) {
         return(ConditionDictionaryPrimary.getCachedTable());
      } else if(pTableName.equals("bibl_dict_zustand") && pVariante == 1) {
         return(ConditionDictionarySecondary.getCachedTable());
      } else if(pTableName.equals("bibl_dict_format") && pVariante == 0) {
         return(FormatDictionary.getEntries());
      } else if(pTableName.equals("bibl_dict_format") && pVariante == 1) {
         return(FormatAltDictionary.getEntries());
      } else if(pTableName.equals("bibl_dict_verlag") && pVariante == 0) {
         return(VerlagDictionary.getEntries());
      } else if(pTableName.equals("bibl_dict_verlag") && pVariante == 1) {
         return(VerlagAltDictionary.getEntries());
      } else if(pTableName.equals("bibl_dict_filmstudio") && pVariante == 0) {
         return(FilmstudioDictionary.getEntries());
      } else if(pTableName.equals("bibl_dict_filmstudio") && pVariante == 1) {
         return(FilmstudioAltDictionary.getEntries());
      } else if(pTableName.equals("bibl_dict_buchdecke") && pVariante == 0) {
         return(BuchdeckeDictionary.getEntries());
      } else if(pTableName.equals("bibl_dict_buchdecke") && pVariante == 1) {
         return(BuchdeckeAltDictionary.getEntries());
      } else if(pTableName.equals("bibl_dict_typ") && pVariante == 0) {
         return(TypDictionary.getEntries());
      } else if(pTableName.equals("bibl_dict_typ") && pVariante == 1) {
         return(TypAltDictionary.getEntries());
      } else if(pTableName.equals("bibl_item_verleih") && pVariante == 0) {
         // bibl_item_verleih and bibl_item_person answer only view 0. bibl_item itself has views 0
         // and 1.
         return(ItemLoanColumns.getCachedTable());
      } else if(pTableName.equals("bibl_item_person") && pVariante == 0) {
         return(ItemPersonColumns.getCachedTable());
      } else if(pTableName.equals("bibl_item") && pVariante == 0) {
         return(ItemColumnsPrimary.getCachedTable());
      } else if(pTableName.equals("bibl_item") && pVariante == 1) {
         return(ItemColumnsSecondary.getCachedTable());
      } else if(pTableName.equals("hist_wert") && pVariante == 0) {
         // hist_wert has one view and hist has two. Because names are compared whole, hist never
         // matches a hist_wert request.
         return(ValueHistory.getList());
      } else if(pTableName.equals("hist") && pVariante == 0) {
         return(HistoryView.getColumns());
      } else if(pTableName.equals("hist") && pVariante == 1) {
         return(HistoryLongView.getColumns());
      } else if(pTableName.equals("dict_dokumentenart_spalten") && pVariante == 0) {
         // Of the document dictionaries, dict_dokumentenart_spalten has only view 0.
         // dict_dokumententexte and dict_dokumentenart have two views each, read through
         // getColumns.
         return(DocTypeColumnDict.getColumns());
      } else if(pTableName.equals("dict_dokumententexte") && pVariante == 0) {
         return(DocTextDict.getColumns());
      } else if(pTableName.equals("dict_dokumententexte") && pVariante == 1) {
         return(DocTextDictAlt.getColumns());
      } else if(pTableName.equals("dict_dokumentenart") && pVariante == 0) {
         return(DocTypeDict.getColumns());
      } else if(pTableName.equals("dict_dokumentenart") && pVariante == 1) {
         return(DocTypeDictAlt.getColumns());
      } else if(pTableName.equals("dokument_pos") && pVariante == 0) {
         // dokument_pos views use ...Schema classes read through getDefaultFields.
         return(DocumentPositionSchema.getDefaultFields());
      } else if(pTableName.equals("dokument_pos") && pVariante == 1) {
         return(DocumentPositionDetailSchema.getDefaultFields());
      } else if(pTableName.equals("dokument") && pVariante == 0) {
         // dokument view 0 uses DocumentColumns.getColumns, while view 1 goes to
         // DocumentSchema.getDefaultFields.
         return(DocumentColumns.getColumns());
      } else if(pTableName.equals("dokument") && pVariante == 1) {
         return(DocumentSchema.getDefaultFields());
      } else if(pTableName.equals("ausgabe_pos") && pVariante == 0) {
         return(OutputPositionColumns.getVisibleEntries());
      } else if(pTableName.equals("ausgabe_pos") && pVariante == 1) {
         return(OutputPositionSummaryColumns.getVisibleEntries());
      } else if(pTableName.equals("dummy") && pVariante == 0) {
         // dummy has only view 0 and uses the Schema family's getDefaultFields.
         return(DummySchema.getDefaultFields());
      } else if(pTableName.equals("dict_lieferant") && pVariante == 0) {
         return(SupplierDictPrimary.getEntries());
      } else if(pTableName.equals("dict_lieferant") && pVariante == 1) {
         return(SupplierDictSecondary.getEntries());
      } else if(pTableName.equals("lagerbewegung") && pVariante == 0) {
         // lagerbewegung and lager are single-view stock tables. bestand has views 0 and 1, read
         // through getVisibleColumns.
         return(StockMovementFields.getVisibleColumns());
      } else if(pTableName.equals("bestand") && pVariante == 0) {
         return(StockListColumns.getVisibleColumns());
      } else if(pTableName.equals("bestand") && pVariante == 1) {
         return(StockCompactColumns.getVisibleColumns());
      } else if(pTableName.equals("lager") && pVariante == 0) {
         return(StorageLocation.getList());
      } else if(pTableName.equals("dict_rechnungsart_spalten") && pVariante == 0) {
         // dict_rechnungsart_spalten has only view 0, unlike dict_rechnungsart further down, which
         // has two.
         return(InvoiceTypeColumnDict.getDisplayEntries());
      } else if(pTableName.equals("dict_rabatt") && pVariante == 0) {
         return(DiscountView.getColumns());
      } else if(pTableName.equals("dict_rabatt") && pVariante == 1) {
         return(DiscountShortView.getColumns());
      } else if(pTableName.equals("dict_artikel_einheit") && pVariante == 0) {
         // dict_artikel_einheit and dict_artikel_status call getPrimary on both their Primary and
         // their Secondary class, like dict_benutzer_gruppe.
         return(ArticleUnitDictPrimary.getPrimary());
      } else if(pTableName.equals("dict_artikel_einheit") && pVariante == 1) {
         return(ArticleUnitDictSecondary.getPrimary());
      } else if(pTableName.equals("dict_artikel_status") && pVariante == 0) {
         return(ArticleStatusDictPrimary.getPrimary());
      } else if(pTableName.equals("dict_artikel_status") && pVariante == 1) {
         return(ArticleStatusDictSecondary.getPrimary());
      } else if(pTableName.equals("dict_leistungen") && pVariante == 0) {
         return(LeistungenA.getList());
      } else if(pTableName.equals("dict_leistungen") && pVariante == 1) {
         return(LeistungenB.getList());
      } else if(pTableName.equals("artikel") && pVariante == 0) {
         // artikel view 0 uses ArticleDict.getColumns, and view 1 uses ArtikelTable.getList.
         return(ArticleDict.getColumns());
      } else if(pTableName.equals("artikel") && pVariante == 1) {
         return(ArtikelTable.getList());
      } else if(pTableName.equals("rechnung_pos") && pVariante == 0) {
         return(InvoiceItemColumns.getDefaultColumns());
      } else if(pTableName.equals("rechnung_pos") && pVariante == 1) {
         return(InvoiceItemAllColumns.getDefaultColumns());
      } else if(pTableName.equals("dict_htmlvorlage") && pVariante == 0) {
         // dict_htmlvorlage uses a full cache class and a top cache class, both read through
         // getFullList, as the dict_kat_ tables do.
         return(HtmlTemplateFullCache.getFullList());
      } else if(pTableName.equals("dict_htmlvorlage") && pVariante == 1) {
         return(HtmlTemplateTopCache.getFullList());
      } else if(pTableName.equals("dict_zahlungsmethode") && pVariante == 0) {
         // dict_zahlungsmethode view 0 uses PaymentMethodDict.getEntries, while view 1 uses
         // PaymentMethodColumns.getColumns.
         return(PaymentMethodDict.getEntries());
      } else if(pTableName.equals("dict_zahlungsmethode") && pVariante == 1) {
         return(PaymentMethodColumns.getColumns());
      } else if(pTableName.equals("dict_bestellweg") && pVariante == 0) {
         // dict_bestellweg, dict_bankdaten and dict_anrede are further tables whose two views call
         // getPrimary on a Primary and a Secondary class.
         return(OrderRouteDictPrimary.getPrimary());
      } else if(pTableName.equals("dict_bestellweg") && pVariante == 1) {
         return(OrderRouteDictSecondary.getPrimary());
      } else if(pTableName.equals("dict_versandben") && pVariante == 0) {
         // dict_versandben, dict_versandstatus, dict_ustsatz and dict_versandart each pair a
         // ...Dict class with an ...AltDict class read through getEntries.
         return(ShippingAgentDict.getEntries());
      } else if(pTableName.equals("dict_versandben") && pVariante == 1) {
         return(ShippingAgentAltDict.getEntries());
      } else if(pTableName.equals("dict_versandstatus") && pVariante == 0) {
         return(ShippingStatusDict.getEntries());
      } else if(pTableName.equals("dict_versandstatus") && pVariante == 1) {
         return(ShippingStatusAltDict.getEntries());
      } else if(pTableName.equals("dict_zuzahlenbis") && pVariante == 0) {
         // dict_zuzahlenbis views use CopayDetailColumns and CopayShortColumns through getColumns.
         return(CopayDetailColumns.getColumns());
      } else if(pTableName.equals("dict_zuzahlenbis") && pVariante == 1) {
         return(CopayShortColumns.getColumns());
      } else if(pTableName.equals("dict_rechnungstexte") && pVariante == 0) {
         // dict_rechnungstexte views use InvoiceTextDict and InvoiceTextDictAlt through
         // getDisplayEntries.
         return(InvoiceTextDict.getDisplayEntries());
      } else if(pTableName.equals("dict_rechnungstexte") && pVariante == 1) {
         return(InvoiceTextDictAlt.getDisplayEntries());
      } else if(pTableName.equals("dict_rechnungsart") && pVariante == 0) {
         // dict_rechnungsart view 0 uses InvoiceTypeView.getColumns. View 1 switches family to
         // InvoiceTypeDict.getDisplayEntries.
         return(InvoiceTypeView.getColumns());
      } else if(pTableName.equals("dict_rechnungsart") && pVariante == 1) {
         return(InvoiceTypeDict.getDisplayEntries());
      } else if(pTableName.equals("dict_mailvorlage") && pVariante == 0) {
         // dict_mailvorlage views use MailTemplateView and MailTemplateShortView through
         // getColumns.
         return(MailTemplateView.getColumns());
      } else if(pTableName.equals("dict_mailvorlage") && pVariante == 1) {
         return(MailTemplateShortView.getColumns());
      } else if(pTableName.equals("dict_bankdaten") && pVariante == 0) {
         return(BankAccountDictPrimary.getPrimary());
      } else if(pTableName.equals("dict_bankdaten") && pVariante == 1) {
         return(BankAccountDictSecondary.getPrimary());
      } else if(pTableName.equals("dict_footer") && pVariante == 0) {
         // dict_footer uses FooterDict and FooterDictAlt. clearCache drops their data with
         // clear().
         return(FooterDict.getColumns());
      } else if(pTableName.equals("dict_footer") && pVariante == 1) {
         return(FooterDictAlt.getColumns());
      } else if(pTableName.equals("dict_meineadr") && pVariante == 0) {
         // dict_meineadr views use AddressView and AddressShortView through getColumns.
         return(AddressView.getColumns());
      } else if(pTableName.equals("dict_meineadr") && pVariante == 1) {
         return(AddressShortView.getColumns());
      } else if(pTableName.equals("dict_logo") && pVariante == 0) {
         // dict_logo views use LogoDictPrimary and LogoDictSecondary through getEntries.
         return(LogoDictPrimary.getEntries());
      } else if(pTableName.equals("dict_logo") && pVariante == 1) {
         return(LogoDictSecondary.getEntries());
      } else if(pTableName.equals("dict_rechtsform") && pVariante == 0) {
         // dict_rechtsform views use LegalFormDict and LegalFormDictAlt through getDisplayEntries.
         return(LegalFormDict.getDisplayEntries());
      } else if(pTableName.equals("dict_rechtsform") && pVariante == 1) {
         return(LegalFormDictAlt.getDisplayEntries());
      } else if(pTableName.equals("dict_ustsatz") && pVariante == 0) {
         return(TaxRateDict.getEntries());
      } else if(pTableName.equals("dict_ustsatz") && pVariante == 1) {
         return(TaxRateAltDict.getEntries());
      } else if(pTableName.equals("dict_versandart") && pVariante == 0) {
         return(ShippingMethodDict.getEntries());
      } else if(pTableName.equals("dict_versandart") && pVariante == 1) {
         return(ShippingMethodAltDict.getEntries());
      } else if(pTableName.equals("dict_land") && pVariante == 0) {
         // dict_land views use LandA and LandB through getList.
         return(LandA.getList());
      } else if(pTableName.equals("dict_land") && pVariante == 1) {
         return(LandB.getList());
      } else if(pTableName.equals("dict_region") && pVariante == 0) {
         // dict_region views use RegionDict and RegionDictAlt through getDisplayEntries.
         return(RegionDict.getDisplayEntries());
      } else if(pTableName.equals("dict_region") && pVariante == 1) {
         return(RegionDictAlt.getDisplayEntries());
      } else if(pTableName.equals("geldkonto") && pVariante == 0) {
         // geldkonto views use CashAccountSchema and CashAccountAltSchema through
         // getDefaultFields.
         return(CashAccountSchema.getDefaultFields());
      } else if(pTableName.equals("geldkonto") && pVariante == 1) {
         return(CashAccountAltSchema.getDefaultFields());
      } else if(pTableName.equals("dict_anrede") && pVariante == 0) {
         return(SalutationDictPrimary.getPrimary());
      } else if(pTableName.equals("dict_anrede") && pVariante == 1) {
         return(SalutationDictSecondary.getPrimary());
      } else if(pTableName.equals("transaktion") && pVariante == 0) {
         // transaktion answers only view 0, through TransaktionTable.getColumns.
         return(TransaktionTable.getColumns());
      } else if(pTableName.equals("ausgabe") && pVariante == 0) {
         // ausgabe answers only view 0. It is a separate name from ausgabe_pos above.
         return(OutputColumns.getVisibleEntries());
      } else if(pTableName.equals("dict_kundenkat") && pVariante == 0) {
         // dict_kundenkat views use KundenKategorieA and KundenKategorieB through getList.
         return(KundenKategorieA.getList());
      } else if(pTableName.equals("dict_kundenkat") && pVariante == 1) {
         return(KundenKategorieB.getList());
      } else if(pTableName.equals("rechnung") && pVariante == 0) {
         // rechnung view 0 uses InvoiceFields.getVisibleColumns and view 1 uses
         // InvoiceColumns.getDefaultColumns. rechnung_pos is a separate name handled above.
         return(InvoiceFields.getVisibleColumns());
      } else if(pTableName.equals("rechnung") && pVariante == 1) {
         return(InvoiceColumns.getDefaultColumns());
      } else if(pTableName.equals("kunde") && pVariante == 0) {
         // kunde views use CustomerFull and CustomerBrief through getList. These are the last
         // pairs before the error branch.
         return(CustomerFull.getList());
      } else if(pTableName.equals("kunde") && pVariante == 1) {
         return(CustomerBrief.getList());
      } else {
         // Reached for any pair not matched above, such as a misspelt table or getColumns("kunde",
         // 2). The message carries both keys, for example "Spalten fehlen! Tabelle: kunde,
         // variante: 2".
         AppState.getInstance().exitWithError("Spalten fehlen! Tabelle: " + pTableName + ", variante: " + pVariante);
         // Java requires a value on this path. null is what the caller gets if exitWithError
         // returns.
         return(null);
      }
   }

   /**
    * Returns the columns the list of this table and view is sorted by.
    */
   public static List getSortColumns(String pTableName,int pVariante) {
      // Uses the same keys as getColumns but asks each class for its sort getter. For
      // test_dict_subkat_set view 0 that is SubcategoryDictionary.getLookupColumns().
      // isSortAscending calls this same getter for each pair before reading the direction, so a
      // change of getter here has to be made there too.
      if(pTableName.equals("test_dict_subkat_set") && pVariante == 0) {
         // The Dictionary classes of the test_ tables give their sort columns through
         // getLookupColumns.
         return(SubcategoryDictionary.getLookupColumns());
      } else if(pTableName.equals("test_dict_subkat_set") && pVariante == 1) {
         return(SubcategoryDictionaryAlt.getLookupColumns());
      } else if(pTableName.equals("test_dict_aufgabentyp") && pVariante == 0) {
         return(TaskTypeDictionary.getLookupColumns());
      } else if(pTableName.equals("test_dict_aufgabentyp") && pVariante == 1) {
         return(TaskTypeDictionaryAlt.getLookupColumns());
      } else if(pTableName.equals("test_dict_kat_set") && pVariante == 0) {
         return(CategoryDictionary.getLookupColumns());
      } else if(pTableName.equals("test_dict_kat_set") && pVariante == 1) {
         return(CategoryDictionaryAlt.getLookupColumns());
      } else if(pTableName.equals("test_strategie_step") && pVariante == 0) {
         return(StrategyStepDictionary.getLookupColumns());
      } else if(pTableName.equals("test_strategie_step") && pVariante == 1) {
         // For StrategieStepTableA and StrategieStepTableB the sort columns come from
         // getKeyColumns rather than getLookupColumns.
         return(StrategieStepTableA.getKeyColumns());
      } else if(pTableName.equals("test_strategie_step") && pVariante == 2) {
         return(StrategieStepTableB.getKeyColumns());
      } else if(pTableName.equals("test_strategie") && pVariante == 0) {
         return(StrategyDictionary.getLookupColumns());
      } else if(pTableName.equals("test_strategie") && pVariante == 1) {
         return(StrategyDictionaryAlt.getLookupColumns());
      } else if(pTableName.equals("test_antwort") && pVariante == 0) {
         // test_antwort sorts by TestAnswerDict.getFullItems. isSortAscending calls getFullItems
         // too before reading getFlag.
         return(TestAnswerDict.getFullItems());
      } else if(pTableName.equals("test_aufgabe") && pVariante == 0) {
         return(TestTaskDict.getFullItems());
      } else if(pTableName.equals("test_test") && pVariante == 0) {
         return(TestTableA.getKeyColumns());
      } else if(pTableName.equals("test_test") && pVariante == 1) {
         return(TestTableB.getKeyColumns());
      } else if(pTableName.equals("test_dict_antwort") && pVariante == 0) {
         // The TestAntwortDict classes give their sort columns through getSubset, while their
         // shown columns come from getList.
         return(TestAntwortDictAll.getSubset());
      } else if(pTableName.equals("test_dict_antwort") && pVariante == 1) {
         return(TestAntwortDictMin.getSubset());
      } else if(pTableName.equals("test_dict_aufgabe") && pVariante == 0) {
         return(TestAufgabeDict.getSubset());
      } else if(pTableName.equals("test_dict_aufgabe") && pVariante == 1) {
         // test_dict_aufgabe view 1 sorts by TaskDictionary.getLookupColumns, the same getter
         // family as the test_ Dictionary classes.
         return(TaskDictionary.getLookupColumns());
      } else if(pTableName.equals("test_dict_set") && pVariante == 0) {
         return(SetDictionary.getLookupColumns());
      } else if(pTableName.equals("test_dict_set") && pVariante == 1) {
         return(SetDictionaryAlt.getLookupColumns());
      } else if(pTableName.equals("aufgabe_dict_eigenschaft_combo") && pVariante == 0) {
         // The Config classes sort by getSummaryColumns, while their shown columns come from
         // getDefaultColumns.
         return(TaskPropertyComboConfig.getSummaryColumns());
      } else if(pTableName.equals("aufgabe_eigenschaft") && pVariante == 0) {
         // aufgabe_eigenschaft sorts by getDefaultEntries, although its shown columns come from
         // getVisibleEntries.
         return(TaskPropertyColumns.getDefaultEntries());
      } else if(pTableName.equals("aufgabe_subkat_eigenschaft") && pVariante == 0) {
         return(TaskSubcategoryPropertyColumns.getDefaultEntries());
      } else if(pTableName.equals("aufgabe_dict_eigenschaft") && pVariante == 0) {
         return(TaskPropertyConfig.getSummaryColumns());
      } else if(pTableName.equals("aufgabe_dict_eigenschaft") && pVariante == 1) {
         return(TaskPropertyLookupConfig.getSummaryColumns());
      } else if(pTableName.equals("benutzer_login") && pVariante == 0) {
         // benutzer_login sorts by UserLoginColumns.getFilterColumns. The benutzer,
         // bibl_dict_bewertung and bestand classes use the same getter name.
         return(UserLoginColumns.getFilterColumns());
      } else if(pTableName.equals("bibl_regal4") && pVariante == 0) {
         // The numbered shelf classes sort by getDefaults. In getAllColumns they answer through
         // getAllEntries instead.
         return(ShelfDict4Primary.getDefaults());
      } else if(pTableName.equals("bibl_regal4") && pVariante == 1) {
         return(ShelfDict4Secondary.getDefaults());
      } else if(pTableName.equals("bibl_regal3") && pVariante == 0) {
         return(ShelfDict3Primary.getDefaults());
      } else if(pTableName.equals("bibl_regal3") && pVariante == 1) {
         return(ShelfDict3Secondary.getDefaults());
      } else if(pTableName.equals("bibl_regal2") && pVariante == 0) {
         // Cache classes give sort columns through getTopList, while getColumns uses getFullList
         // and getAllColumns uses getDefaults. Example: getSortColumns("bibl_regal2", 0) returns
         // RegalTwoFullCache.getTopList().
         return(RegalTwoFullCache.getTopList());
      } else if(pTableName.equals("bibl_regal2") && pVariante == 1) {
         return(ShelfDict2Secondary.getDefaults());
      } else if(pTableName.equals("bibl_regal1") && pVariante == 0) {
         return(RegalOneFullCache.getTopList());
      } else if(pTableName.equals("bibl_regal1") && pVariante == 1) {
         return(RegalOneTopCache.getTopList());
      } else if(pTableName.equals("dict_subkat_aufgabe") && pVariante == 0) {
         // SubcategoryTaskDict sorts by getEditEntries, while its shown columns come from
         // getDisplayEntries.
         return(SubcategoryTaskDict.getEditEntries());
      } else if(pTableName.equals("dict_subkat_aufgabe") && pVariante == 1) {
         return(SubkatAufgabeDict.getSubset());
      } else if(pTableName.equals("dict_subkat_ausgabe") && pVariante == 0) {
         return(SubkatAusgabeDictAll.getSubset());
      } else if(pTableName.equals("dict_subkat_ausgabe") && pVariante == 1) {
         return(SubkatAusgabeDictSubkat.getSubset());
      } else if(pTableName.equals("dict_kat_aufgabe") && pVariante == 0) {
         return(TaskCategoryFullCache.getTopList());
      } else if(pTableName.equals("dict_kat_aufgabe") && pVariante == 1) {
         return(TaskCategoryTopCache.getTopList());
      } else if(pTableName.equals("dict_kat_ausgabe") && pVariante == 0) {
         return(OutputCategoryFullCache.getTopList());
      } else if(pTableName.equals("dict_kat_ausgabe") && pVariante == 1) {
         return(OutputCategoryTopCache.getTopList());
      } else if(pTableName.equals("dict_subkat_biblitem") && pVariante == 0) {
         return(BiblitemSubkatDictAll.getSubset());
      } else if(pTableName.equals("dict_subkat_biblitem") && pVariante == 1) {
         return(BiblitemSubkatDictSubkat.getSubset());
      } else if(pTableName.equals("dict_subkat_zeitkonto") && pVariante == 0) {
         // TimeAccountCategoryDict sorts by getShortEntries. The supplier category, payment,
         // shipping and tax rate dictionaries use the same getter name.
         return(TimeAccountCategoryDict.getShortEntries());
      } else if(pTableName.equals("dict_subkat_zeitkonto") && pVariante == 1) {
         return(TimeAccountCategoryAltDict.getShortEntries());
      } else if(pTableName.equals("dict_subkat_lieferant") && pVariante == 0) {
         return(SupplierCategoryDict.getShortEntries());
      } else if(pTableName.equals("dict_subkat_lieferant") && pVariante == 1) {
         return(SupplierCategoryAltDict.getShortEntries());
      } else if(pTableName.equals("dict_subkat_leistung") && pVariante == 0) {
         return(LeistungSubkatDictAll.getSubset());
      } else if(pTableName.equals("dict_subkat_leistung") && pVariante == 1) {
         // View 1 of dict_subkat_leistung sorts by SubcategoryDict.getSelection.
         return(SubcategoryDict.getSelection());
      } else if(pTableName.equals("dict_kat_biblitem") && pVariante == 0) {
         return(BibItemCategoryFullCache.getTopList());
      } else if(pTableName.equals("dict_kat_biblitem") && pVariante == 1) {
         return(BibItemCategoryTopCache.getTopList());
      } else if(pTableName.equals("dict_kat_zeitkonto") && pVariante == 0) {
         // The ...KategorieA and ...KategorieB classes sort by getDefaultList.
         return(ZeitkontoKategorieA.getDefaultList());
      } else if(pTableName.equals("dict_kat_zeitkonto") && pVariante == 1) {
         return(ZeitkontoKategorieB.getDefaultList());
      } else if(pTableName.equals("dict_kat_lieferant") && pVariante == 0) {
         return(LieferantKategorieA.getDefaultList());
      } else if(pTableName.equals("dict_kat_lieferant") && pVariante == 1) {
         return(LieferantKategorieB.getDefaultList());
      } else if(pTableName.equals("dict_kat_leistung") && pVariante == 0) {
         return(PerformanceCategoryFullCache.getTopList());
      } else if(pTableName.equals("dict_kat_leistung") && pVariante == 1) {
         // dict_kat_leistung view 1 sorts by LeistungKategorieA.getDefaultList, the A class, as in
         // getColumns.
         return(LeistungKategorieA.getDefaultList());
      } else if(pTableName.equals("dict_subkat_artikel") && pVariante == 0) {
         return(SubcategoryArticleDict.getEditEntries());
      } else if(pTableName.equals("dict_subkat_artikel") && pVariante == 1) {
         return(SubcategoryArticleDictAlt.getEditEntries());
      } else if(pTableName.equals("dict_kat_artikel") && pVariante == 0) {
         return(ArticleCategoryFullCache.getTopList());
      } else if(pTableName.equals("dict_kat_artikel") && pVariante == 1) {
         return(ArticleCategoryTopCache.getTopList());
      } else if(pTableName.equals("aufgabe_dict_status") && pVariante == 0) {
         return(TaskStatusColumns.getDefaultEntries());
      } else if(pTableName.equals("aufgabe_dict_status") && pVariante == 1) {
         return(TaskStatusSummaryColumns.getDefaultEntries());
      } else if(pTableName.equals("aufgabe_dict_prio") && pVariante == 0) {
         return(TaskPriorityConfig.getSummaryColumns());
      } else if(pTableName.equals("aufgabe_dict_prio") && pVariante == 1) {
         return(TaskPriorityColumns.getDefaultEntries());
      } else if(pTableName.equals("aufgabe_komment") && pVariante == 0) {
         return(TaskCommentColumns.getDefaultEntries());
      } else if(pTableName.equals("aufgabe") && pVariante == 0) {
         // aufgabe view 0 sorts by TaskDict.getFullItems, while views 1 and 2 use
         // getSummaryColumns of their Config classes.
         return(TaskDict.getFullItems());
      } else if(pTableName.equals("aufgabe") && pVariante == 1) {
         return(TaskListConfig.getSummaryColumns());
      } else if(pTableName.equals("aufgabe") && pVariante == 2) {
         return(TaskDetailConfig.getSummaryColumns());
      } else if(pTableName.equals("wiederv") && pVariante == 0) {
         // wiederv sorts by FollowUpColumns.getGroupColumns. The zeit_ and urlaub_saldo_dyn
         // classes use the same getter name.
         return(FollowUpColumns.getGroupColumns());
      } else if(pTableName.equals("spesen_abr_vma") && pVariante == 0) {
         // The spesen_ ...Columns classes sort by getFallbackColumns.
         return(SpesenAbrVmaColumns.getFallbackColumns());
      } else if(pTableName.equals("spesen_dict_vmaland") && pVariante == 0) {
         // The spesen_ ...Dict classes sort by getFullItems.
         return(SpesenVmaLandDict.getFullItems());
      } else if(pTableName.equals("spesen_dict_vmaland") && pVariante == 1) {
         return(SpesenVmaLandShortDict.getFullItems());
      } else if(pTableName.equals("spesen_dict_abr_ausg_subkat") && pVariante == 0) {
         return(SpesenDictAbrAusgSubkatColumns.getFallbackColumns());
      } else if(pTableName.equals("spesen_dict_abr_ausg_subkat") && pVariante == 1) {
         return(SpesenAbrAusgSubkatDict.getFullItems());
      } else if(pTableName.equals("spesen_dict_abr_ausg") && pVariante == 0) {
         return(SpesenDictAbrAusgColumns.getFallbackColumns());
      } else if(pTableName.equals("spesen_dict_abr_ausg") && pVariante == 1) {
         return(SpesenDictAbrAusgColumnsAlt.getFallbackColumns());
      } else if(pTableName.equals("spesen_dict_vma") && pVariante == 0) {
         return(SpesenVmaDict.getFullItems());
      } else if(pTableName.equals("spesen_kstelle_benutzer") && pVariante == 0) {
         return(KostenstelleUserDict.getFullItems());
      } else if(pTableName.equals("urlaub_dict_kontbez") && pVariante == 0) {
         // The urlaub_dict_kontbez classes sort by getSubset, the same getter name used by the
         // TestAntwortDict and Subkat...Dict classes.
         return(VacationDictDefaults.getSubset());
      } else if(pTableName.equals("urlaub_dict_kontbez") && pVariante == 1) {
         return(VacationDictBasic.getSubset());
      } else if(pTableName.equals("zeit_dict_status") && pVariante == 0) {
         // zeit_dict_status sorts by getGroupColumns on StatusDictColumns and
         // StatusDictAltColumns.
         return(StatusDictColumns.getGroupColumns());
      } else if(pTableName.equals("zeit_dict_status") && pVariante == 1) {
         return(StatusDictAltColumns.getGroupColumns());
      } else if(pTableName.equals("dict_benutzer_gruppe") && pVariante == 0) {
         // The Primary/Secondary classes whose shown columns come from getPrimary give their sort
         // columns through getSecondary.
         return(UserGroupDictPrimary.getSecondary());
      } else if(pTableName.equals("dict_benutzer_gruppe") && pVariante == 1) {
         return(UserGroupDictSecondary.getSecondary());
      } else if(pTableName.equals("spesen_kstelle") && pVariante == 0) {
         return(KostenstelleDict.getFullItems());
      } else if(pTableName.equals("spesen_kstelle") && pVariante == 1) {
         return(KostenstelleShortDict.getFullItems());
      } else if(pTableName.equals("spesen_abr_ausg") && pVariante == 0) {
         return(SpesenAbrAusgColumns.getFallbackColumns());
      } else if(pTableName.equals("spesen_abr_ausg") && pVariante == 1) {
         return(SpesenAbrAusgColumnsAlt.getFallbackColumns());
      } else if(pTableName.equals("spesen_abr") && pVariante == 0) {
         return(SpesenAbrColumns.getFallbackColumns());
      } else if(pTableName.equals("spesen_abr") && pVariante == 1) {
         return(SpesenAbrColumnsAlt.getFallbackColumns());
      } else if(pTableName.equals("urlaub_kontingent") && pVariante == 0) {
         // urlaub_kontingent views 0 and 1 sort by getSubset.
         return(VacationQuotaFull.getSubset());
      } else if(pTableName.equals("urlaub_kontingent") && pVariante == 1) {
         return(VacationQuotaCompact.getSubset());
      } else if(pTableName.equals("urlaub_kontingent") && pVariante == 2) {
         // View 2 of urlaub_kontingent sorts by LeaveQuotaDict.getFullItems, following the Dict
         // family.
         return(LeaveQuotaDict.getFullItems());
      } else if(pTableName.equals("urlaub_saldo_dyn") && pVariante == 0) {
         return(VacationBalanceColumns.getGroupColumns());
      } else if(pTableName.equals("urlaub_saldo_dyn") && pVariante == 1) {
         return(VacationBalanceAltColumns.getGroupColumns());
      } else if(pTableName.equals("urlaub_antrag") && pVariante == 0) {
         // urlaub_antrag sorts by getKeyColumns, like the other classes whose shown columns come
         // from getColumns and whose full set comes from getColumnDefinitions.
         return(UrlaubAntragTableA.getKeyColumns());
      } else if(pTableName.equals("urlaub_antrag") && pVariante == 1) {
         return(UrlaubAntragTableB.getKeyColumns());
      } else if(pTableName.equals("zeit_benutzer_fs") && pVariante == 0) {
         return(UserTimeSheetColumns.getGroupColumns());
      } else if(pTableName.equals("zeit_buchung_saldo_dyn") && pVariante == 0) {
         return(TimeBookingBalanceColumns.getGroupColumns());
      } else if(pTableName.equals("zeit_buchung_saldo_dyn") && pVariante == 1) {
         return(TimeBookingBalanceAltColumns.getGroupColumns());
      } else if(pTableName.equals("zeit_buchung") && pVariante == 0) {
         return(TimeBookingColumns.getGroupColumns());
      } else if(pTableName.equals("zeit_buchung") && pVariante == 1) {
         return(TimeBookingAltColumns.getGroupColumns());
      } else if(pTableName.equals("zeit_konto_benutzer") && pVariante == 0) {
         return(UserTimeAccountConfig.getSummaryColumns());
      } else if(pTableName.equals("zeit_konto") && pVariante == 0) {
         return(TimeAccountConfig.getSummaryColumns());
      } else if(pTableName.equals("zeit_konto") && pVariante == 1) {
         return(TimeAccountSummaryConfig.getSummaryColumns());
      } else if(pTableName.equals("benutzer") && pVariante == 0) {
         // benutzer views sort by getFilterColumns on their respective classes.
         return(UserListColumns.getFilterColumns());
      } else if(pTableName.equals("benutzer") && pVariante == 1) {
         return(UserCompactColumns.getFilterColumns());
      } else if(pTableName.equals("benutzer") && pVariante == 2) {
         return(UserExtendedColumns.getFilterColumns());
      } else if(pTableName.equals("bibl_regal") && pVariante == 0) {
         return(ShelfDictPrimary.getDefaults());
      } else if(pTableName.equals("bibl_regal") && pVariante == 1) {
         // bibl_regal view 1 sorts by LibraryShelfDict.getSecondary, matching its getPrimary in
         // getColumns.
         return(LibraryShelfDict.getSecondary());
      } else if(pTableName.equals("bibl_dict_rolle") && pVariante == 0) {
         // The bibl_dict_ ...Dictionary classes sort by getLoadedEntries.
         return(RolleDictionary.getLoadedEntries());
      } else if(pTableName.equals("bibl_dict_rolle") && pVariante == 1) {
         return(RolleAltDictionary.getLoadedEntries());
      } else if(pTableName.equals("bibl_person") && pVariante == 0) {
         // The classes read through getCachedTable give their sort columns through
         // getCachedSubset.
         return(PersonColumnsPrimary.getCachedSubset());
      } else if(pTableName.equals("bibl_person") && pVariante == 1) {
         return(PersonColumnsSecondary.getCachedSubset());
      } else if(pTableName.equals("dict_sprache") && pVariante == 0) {
         // dict_sprache sorts by getEditEntries, while its shown columns come from
         // getDisplayEntries.
         return(LanguageDict.getEditEntries());
      } else if(pTableName.equals("dict_sprache") && pVariante == 1) {
         return(LanguageDictAlt.getEditEntries());
      } else if(pTableName.equals("bibl_dict_status") && pVariante == 0) {
         return(StatusDictionary.getLoadedEntries());
      } else if(pTableName.equals("bibl_dict_status") && pVariante == 1) {
         return(StatusAltDictionary.getLoadedEntries());
      } else if(pTableName.equals("bibl_dict_bewertung") && pVariante == 0) {
         return(ScoreColumns.getFilterColumns());
      } else if(pTableName.equals("bibl_dict_bewertung") && pVariante == 1) {
         return(BewertungDictionary.getLoadedEntries());
      } else if(pTableName.equals("bibl_dict_zustand") && pVariante == 0) {
         return(ConditionDictionaryPrimary.getCachedSubset());
      } else if(pTableName.equals("bibl_dict_zustand") && pVariante == 1) {
         return(ConditionDictionarySecondary.getCachedSubset());
      } else if(pTableName.equals("bibl_dict_format") && pVariante == 0) {
         return(FormatDictionary.getLoadedEntries());
      } else if(pTableName.equals("bibl_dict_format") && pVariante == 1) {
         return(FormatAltDictionary.getLoadedEntries());
      } else if(pTableName.equals("bibl_dict_verlag") && pVariante == 0) {
         return(VerlagDictionary.getLoadedEntries());
      } else if(pTableName.equals("bibl_dict_verlag") && pVariante == 1) {
         return(VerlagAltDictionary.getLoadedEntries());
      } else if(pTableName.equals("bibl_dict_filmstudio") && pVariante == 0) {
         return(FilmstudioDictionary.getLoadedEntries());
      } else if(pTableName.equals("bibl_dict_filmstudio") && pVariante == 1) {
         return(FilmstudioAltDictionary.getLoadedEntries());
      } else if(pTableName.equals("bibl_dict_buchdecke") && pVariante == 0) {
         return(BuchdeckeDictionary.getLoadedEntries());
      } else if(pTableName.equals("bibl_dict_buchdecke") && pVariante == 1) {
         return(BuchdeckeAltDictionary.getLoadedEntries());
      } else if(pTableName.equals("bibl_dict_typ") && pVariante == 0) {
         return(TypDictionary.getLoadedEntries());
      } else if(pTableName.equals("bibl_dict_typ") && pVariante == 1) {
         return(TypAltDictionary.getLoadedEntries());
      } else if(pTableName.equals("bibl_item_verleih") && pVariante == 0) {
         return(ItemLoanColumns.getCachedSubset());
      } else if(pTableName.equals("bibl_item_person") && pVariante == 0) {
         return(ItemPersonColumns.getCachedSubset());
      } else if(pTableName.equals("bibl_item") && pVariante == 0) {
         return(ItemColumnsPrimary.getCachedSubset());
      } else if(pTableName.equals("bibl_item") && pVariante == 1) {
         return(ItemColumnsSecondary.getCachedSubset());
      } else if(pTableName.equals("hist_wert") && pVariante == 0) {
         return(ValueHistory.getSubset());
      } else if(pTableName.equals("hist") && pVariante == 0) {
         // hist views sort by getSummaryColumns of HistoryView and HistoryLongView.
         return(HistoryView.getSummaryColumns());
      } else if(pTableName.equals("hist") && pVariante == 1) {
         return(HistoryLongView.getSummaryColumns());
      } else if(pTableName.equals("dict_dokumentenart_spalten") && pVariante == 0) {
         // The document dictionary classes sort by getSelection.
         return(DocTypeColumnDict.getSelection());
      } else if(pTableName.equals("dict_dokumententexte") && pVariante == 0) {
         return(DocTextDict.getSelection());
      } else if(pTableName.equals("dict_dokumententexte") && pVariante == 1) {
         return(DocTextDictAlt.getSelection());
      } else if(pTableName.equals("dict_dokumentenart") && pVariante == 0) {
         return(DocTypeDict.getSelection());
      } else if(pTableName.equals("dict_dokumentenart") && pVariante == 1) {
         return(DocTypeDictAlt.getSelection());
      } else if(pTableName.equals("dokument_pos") && pVariante == 0) {
         // The ...Schema classes sort by getFallbackFields.
         return(DocumentPositionSchema.getFallbackFields());
      } else if(pTableName.equals("dokument_pos") && pVariante == 1) {
         return(DocumentPositionDetailSchema.getFallbackFields());
      } else if(pTableName.equals("dokument") && pVariante == 0) {
         // dokument view 0 sorts by DocumentColumns.getDefaults. View 1 goes to
         // DocumentSchema.getFallbackFields.
         return(DocumentColumns.getDefaults());
      } else if(pTableName.equals("dokument") && pVariante == 1) {
         return(DocumentSchema.getFallbackFields());
      } else if(pTableName.equals("ausgabe_pos") && pVariante == 0) {
         return(OutputPositionColumns.getDefaultEntries());
      } else if(pTableName.equals("ausgabe_pos") && pVariante == 1) {
         return(OutputPositionSummaryColumns.getDefaultEntries());
      } else if(pTableName.equals("dummy") && pVariante == 0) {
         return(DummySchema.getFallbackFields());
      } else if(pTableName.equals("dict_lieferant") && pVariante == 0) {
         return(SupplierDictPrimary.getDefaults());
      } else if(pTableName.equals("dict_lieferant") && pVariante == 1) {
         return(SupplierDictSecondary.getDefaults());
      } else if(pTableName.equals("lagerbewegung") && pVariante == 0) {
         return(StockMovementFields.getSummaryColumns());
      } else if(pTableName.equals("bestand") && pVariante == 0) {
         return(StockListColumns.getFilterColumns());
      } else if(pTableName.equals("bestand") && pVariante == 1) {
         return(StockCompactColumns.getFilterColumns());
      } else if(pTableName.equals("lager") && pVariante == 0) {
         return(StorageLocation.getSubset());
      } else if(pTableName.equals("dict_rechnungsart_spalten") && pVariante == 0) {
         return(InvoiceTypeColumnDict.getEditEntries());
      } else if(pTableName.equals("dict_rabatt") && pVariante == 0) {
         return(DiscountView.getSummaryColumns());
      } else if(pTableName.equals("dict_rabatt") && pVariante == 1) {
         return(DiscountShortView.getSummaryColumns());
      } else if(pTableName.equals("dict_artikel_einheit") && pVariante == 0) {
         return(ArticleUnitDictPrimary.getSecondary());
      } else if(pTableName.equals("dict_artikel_einheit") && pVariante == 1) {
         return(ArticleUnitDictSecondary.getSecondary());
      } else if(pTableName.equals("dict_artikel_status") && pVariante == 0) {
         return(ArticleStatusDictPrimary.getSecondary());
      } else if(pTableName.equals("dict_artikel_status") && pVariante == 1) {
         return(ArticleStatusDictSecondary.getSecondary());
      } else if(pTableName.equals("dict_leistungen") && pVariante == 0) {
         return(LeistungenA.getDefaultList());
      } else if(pTableName.equals("dict_leistungen") && pVariante == 1) {
         return(LeistungenB.getDefaultList());
      } else if(pTableName.equals("artikel") && pVariante == 0) {
         return(ArticleDict.getSelection());
      } else if(pTableName.equals("artikel") && pVariante == 1) {
         return(ArtikelTable.getSubset());
      } else if(pTableName.equals("rechnung_pos") && pVariante == 0) {
         // The invoice item classes and InvoiceColumns sort by getSelectedColumns.
         return(InvoiceItemColumns.getSelectedColumns());
      } else if(pTableName.equals("rechnung_pos") && pVariante == 1) {
         return(InvoiceItemAllColumns.getSelectedColumns());
      } else if(pTableName.equals("dict_htmlvorlage") && pVariante == 0) {
         return(HtmlTemplateFullCache.getTopList());
      } else if(pTableName.equals("dict_htmlvorlage") && pVariante == 1) {
         return(HtmlTemplateTopCache.getTopList());
      } else if(pTableName.equals("dict_zahlungsmethode") && pVariante == 0) {
         // dict_zahlungsmethode view 0 sorts by PaymentMethodDict.getShortEntries.
         return(PaymentMethodDict.getShortEntries());
      } else if(pTableName.equals("dict_zahlungsmethode") && pVariante == 1) {
         // View 1 of dict_zahlungsmethode sorts by PaymentMethodColumns.getDefaults.
         return(PaymentMethodColumns.getDefaults());
      } else if(pTableName.equals("dict_bestellweg") && pVariante == 0) {
         return(OrderRouteDictPrimary.getSecondary());
      } else if(pTableName.equals("dict_bestellweg") && pVariante == 1) {
         return(OrderRouteDictSecondary.getSecondary());
      } else if(pTableName.equals("dict_versandben") && pVariante == 0) {
         return(ShippingAgentDict.getShortEntries());
      } else if(pTableName.equals("dict_versandben") && pVariante == 1) {
         return(ShippingAgentAltDict.getShortEntries());
      } else if(pTableName.equals("dict_versandstatus") && pVariante == 0) {
         return(ShippingStatusDict.getShortEntries());
      } else if(pTableName.equals("dict_versandstatus") && pVariante == 1) {
         return(ShippingStatusAltDict.getShortEntries());
      } else if(pTableName.equals("dict_zuzahlenbis") && pVariante == 0) {
         return(CopayDetailColumns.getDefaults());
      } else if(pTableName.equals("dict_zuzahlenbis") && pVariante == 1) {
         return(CopayShortColumns.getDefaults());
      } else if(pTableName.equals("dict_rechnungstexte") && pVariante == 0) {
         return(InvoiceTextDict.getEditEntries());
      } else if(pTableName.equals("dict_rechnungstexte") && pVariante == 1) {
         return(InvoiceTextDictAlt.getEditEntries());
      } else if(pTableName.equals("dict_rechnungsart") && pVariante == 0) {
         return(InvoiceTypeView.getSummaryColumns());
      } else if(pTableName.equals("dict_rechnungsart") && pVariante == 1) {
         return(InvoiceTypeDict.getEditEntries());
      } else if(pTableName.equals("dict_mailvorlage") && pVariante == 0) {
         return(MailTemplateView.getSummaryColumns());
      } else if(pTableName.equals("dict_mailvorlage") && pVariante == 1) {
         return(MailTemplateShortView.getSummaryColumns());
      } else if(pTableName.equals("dict_bankdaten") && pVariante == 0) {
         return(BankAccountDictPrimary.getSecondary());
      } else if(pTableName.equals("dict_bankdaten") && pVariante == 1) {
         return(BankAccountDictSecondary.getSecondary());
      } else if(pTableName.equals("dict_footer") && pVariante == 0) {
         return(FooterDict.getSelection());
      } else if(pTableName.equals("dict_footer") && pVariante == 1) {
         return(FooterDictAlt.getSelection());
      } else if(pTableName.equals("dict_meineadr") && pVariante == 0) {
         return(AddressView.getSummaryColumns());
      } else if(pTableName.equals("dict_meineadr") && pVariante == 1) {
         return(AddressShortView.getSummaryColumns());
      } else if(pTableName.equals("dict_logo") && pVariante == 0) {
         return(LogoDictPrimary.getDefaults());
      } else if(pTableName.equals("dict_logo") && pVariante == 1) {
         return(LogoDictSecondary.getDefaults());
      } else if(pTableName.equals("dict_rechtsform") && pVariante == 0) {
         return(LegalFormDict.getEditEntries());
      } else if(pTableName.equals("dict_rechtsform") && pVariante == 1) {
         return(LegalFormDictAlt.getEditEntries());
      } else if(pTableName.equals("dict_ustsatz") && pVariante == 0) {
         return(TaxRateDict.getShortEntries());
      } else if(pTableName.equals("dict_ustsatz") && pVariante == 1) {
         return(TaxRateAltDict.getShortEntries());
      } else if(pTableName.equals("dict_versandart") && pVariante == 0) {
         return(ShippingMethodDict.getShortEntries());
      } else if(pTableName.equals("dict_versandart") && pVariante == 1) {
         return(ShippingMethodAltDict.getShortEntries());
      } else if(pTableName.equals("dict_land") && pVariante == 0) {
         return(LandA.getDefaultList());
      } else if(pTableName.equals("dict_land") && pVariante == 1) {
         return(LandB.getDefaultList());
      } else if(pTableName.equals("dict_region") && pVariante == 0) {
         return(RegionDict.getEditEntries());
      } else if(pTableName.equals("dict_region") && pVariante == 1) {
         return(RegionDictAlt.getEditEntries());
      } else if(pTableName.equals("geldkonto") && pVariante == 0) {
         return(CashAccountSchema.getFallbackFields());
      } else if(pTableName.equals("geldkonto") && pVariante == 1) {
         return(CashAccountAltSchema.getFallbackFields());
      } else if(pTableName.equals("dict_anrede") && pVariante == 0) {
         return(SalutationDictPrimary.getSecondary());
      } else if(pTableName.equals("dict_anrede") && pVariante == 1) {
         return(SalutationDictSecondary.getSecondary());
      } else if(pTableName.equals("transaktion") && pVariante == 0) {
         // transaktion sorts by TransaktionTable.getKeyColumns.
         return(TransaktionTable.getKeyColumns());
      } else if(pTableName.equals("ausgabe") && pVariante == 0) {
         return(OutputColumns.getDefaultEntries());
      } else if(pTableName.equals("dict_kundenkat") && pVariante == 0) {
         return(KundenKategorieA.getDefaultList());
      } else if(pTableName.equals("dict_kundenkat") && pVariante == 1) {
         return(KundenKategorieB.getDefaultList());
      } else if(pTableName.equals("rechnung") && pVariante == 0) {
         return(InvoiceFields.getSummaryColumns());
      } else if(pTableName.equals("rechnung") && pVariante == 1) {
         return(InvoiceColumns.getSelectedColumns());
      } else if(pTableName.equals("kunde") && pVariante == 0) {
         return(CustomerFull.getSubset());
      } else if(pTableName.equals("kunde") && pVariante == 1) {
         return(CustomerBrief.getSubset());
      } else {
         // Same error path as in getColumns, with the same message.
         AppState.getInstance().exitWithError("Spalten fehlen! Tabelle: " + pTableName + ", variante: " + pVariante);
         // null is what the caller gets if exitWithError returns.
         return(null);
      }
   }

   /**
    * Returns true if the list of this table and view is sorted ascending. The layout class reads
    * its direction together with its sort columns, so these are fetched first.
    */
   public static boolean isSortAscending(String pTableName,int pVariante) {
      // Each branch makes two calls on one class: first the sort getter that getSortColumns uses
      // for the same pair, then a boolean getter whose value is returned.
      if(pTableName.equals("test_dict_subkat_set") && pVariante == 0) {
         // The returned list is discarded; this call is made only for its effect on the class.
         // Keep it before the flag read.
         SubcategoryDictionary.getLookupColumns();
         // Example: isSortAscending("test_dict_subkat_set", 0) calls
         // SubcategoryDictionary.getLookupColumns(), ignores the list and returns
         // SubcategoryDictionary.getValid(). true means ascending.
         return(SubcategoryDictionary.getValid());
      } else if(pTableName.equals("test_dict_subkat_set") && pVariante == 1) {
         SubcategoryDictionaryAlt.getLookupColumns();
         return(SubcategoryDictionaryAlt.getValid());
      } else if(pTableName.equals("test_dict_aufgabentyp") && pVariante == 0) {
         TaskTypeDictionary.getLookupColumns();
         return(TaskTypeDictionary.getValid());
      } else if(pTableName.equals("test_dict_aufgabentyp") && pVariante == 1) {
         TaskTypeDictionaryAlt.getLookupColumns();
         return(TaskTypeDictionaryAlt.getValid());
      } else if(pTableName.equals("test_dict_kat_set") && pVariante == 0) {
         CategoryDictionary.getLookupColumns();
         return(CategoryDictionary.getValid());
      } else if(pTableName.equals("test_dict_kat_set") && pVariante == 1) {
         CategoryDictionaryAlt.getLookupColumns();
         return(CategoryDictionaryAlt.getValid());
      } else if(pTableName.equals("test_strategie_step") && pVariante == 0) {
         StrategyStepDictionary.getLookupColumns();
         return(StrategyStepDictionary.getValid());
      } else if(pTableName.equals("test_strategie_step") && pVariante == 1) {
         // StrategieStepTableA loads its sort columns through getKeyColumns, matching
         // getSortColumns.
         StrategieStepTableA.getKeyColumns();
         // The boolean getter is named differently in each family: getValid, getFlag, isEnabled,
         // isDefault, isEditable, isActive and others. Whatever its name, this method returns its
         // value as the ascending flag.
         return(StrategieStepTableA.getFlag());
      } else if(pTableName.equals("test_strategie_step") && pVariante == 2) {
         StrategieStepTableB.getKeyColumns();
         return(StrategieStepTableB.getFlag());
      } else if(pTableName.equals("test_strategie") && pVariante == 0) {
         StrategyDictionary.getLookupColumns();
         return(StrategyDictionary.getValid());
      } else if(pTableName.equals("test_strategie") && pVariante == 1) {
         StrategyDictionaryAlt.getLookupColumns();
         return(StrategyDictionaryAlt.getValid());
      } else if(pTableName.equals("test_antwort") && pVariante == 0) {
         // TestAnswerDict loads through getFullItems before getFlag is read.
         TestAnswerDict.getFullItems();
         return(TestAnswerDict.getFlag());
      } else if(pTableName.equals("test_aufgabe") && pVariante == 0) {
         TestTaskDict.getFullItems();
         return(TestTaskDict.getFlag());
      } else if(pTableName.equals("test_test") && pVariante == 0) {
         TestTableA.getKeyColumns();
         return(TestTableA.getFlag());
      } else if(pTableName.equals("test_test") && pVariante == 1) {
         TestTableB.getKeyColumns();
         return(TestTableB.getFlag());
      } else if(pTableName.equals("test_dict_antwort") && pVariante == 0) {
         TestAntwortDictAll.getSubset();
         // For the classes sorted by getSubset, the direction is read with isEnabled.
         return(TestAntwortDictAll.isEnabled());
      } else if(pTableName.equals("test_dict_antwort") && pVariante == 1) {
         TestAntwortDictMin.getSubset();
         return(TestAntwortDictMin.isEnabled());
      } else if(pTableName.equals("test_dict_aufgabe") && pVariante == 0) {
         TestAufgabeDict.getSubset();
         return(TestAufgabeDict.isEnabled());
      } else if(pTableName.equals("test_dict_aufgabe") && pVariante == 1) {
         TaskDictionary.getLookupColumns();
         return(TaskDictionary.getValid());
      } else if(pTableName.equals("test_dict_set") && pVariante == 0) {
         SetDictionary.getLookupColumns();
         return(SetDictionary.getValid());
      } else if(pTableName.equals("test_dict_set") && pVariante == 1) {
         SetDictionaryAlt.getLookupColumns();
         return(SetDictionaryAlt.getValid());
      } else if(pTableName.equals("aufgabe_dict_eigenschaft_combo") && pVariante == 0) {
         TaskPropertyComboConfig.getSummaryColumns();
         // The Config classes report direction through isSummaryFlag, after getSummaryColumns has
         // run.
         return(TaskPropertyComboConfig.isSummaryFlag());
      } else if(pTableName.equals("aufgabe_eigenschaft") && pVariante == 0) {
         TaskPropertyColumns.getDefaultEntries();
         // The ...Columns classes sorted by getDefaultEntries report direction through
         // getDefaultFlag.
         return(TaskPropertyColumns.getDefaultFlag());
      } else if(pTableName.equals("aufgabe_subkat_eigenschaft") && pVariante == 0) {
         TaskSubcategoryPropertyColumns.getDefaultEntries();
         return(TaskSubcategoryPropertyColumns.getDefaultFlag());
      } else if(pTableName.equals("aufgabe_dict_eigenschaft") && pVariante == 0) {
         TaskPropertyConfig.getSummaryColumns();
         return(TaskPropertyConfig.isSummaryFlag());
      } else if(pTableName.equals("aufgabe_dict_eigenschaft") && pVariante == 1) {
         TaskPropertyLookupConfig.getSummaryColumns();
         return(TaskPropertyLookupConfig.isSummaryFlag());
      } else if(pTableName.equals("benutzer_login") && pVariante == 0) {
         UserLoginColumns.getFilterColumns();
         return(UserLoginColumns.getFlag());
      } else if(pTableName.equals("bibl_regal4") && pVariante == 0) {
         ShelfDict4Primary.getDefaults();
         // The shelf classes sorted by getDefaults report direction through isDefault.
         return(ShelfDict4Primary.isDefault());
      } else if(pTableName.equals("bibl_regal4") && pVariante == 1) {
         ShelfDict4Secondary.getDefaults();
         return(ShelfDict4Secondary.isDefault());
      } else if(pTableName.equals("bibl_regal3") && pVariante == 0) {
         ShelfDict3Primary.getDefaults();
         return(ShelfDict3Primary.isDefault());
      } else if(pTableName.equals("bibl_regal3") && pVariante == 1) {
         ShelfDict3Secondary.getDefaults();
         return(ShelfDict3Secondary.isDefault());
      } else if(pTableName.equals("bibl_regal2") && pVariante == 0) {
         RegalTwoFullCache.getTopList();
         // The cache classes report direction through isEnabled, after getTopList has run.
         return(RegalTwoFullCache.isEnabled());
      } else if(pTableName.equals("bibl_regal2") && pVariante == 1) {
         ShelfDict2Secondary.getDefaults();
         return(ShelfDict2Secondary.isDefault());
      } else if(pTableName.equals("bibl_regal1") && pVariante == 0) {
         RegalOneFullCache.getTopList();
         return(RegalOneFullCache.isEnabled());
      } else if(pTableName.equals("bibl_regal1") && pVariante == 1) {
         RegalOneTopCache.getTopList();
         return(RegalOneTopCache.isEnabled());
      } else if(pTableName.equals("dict_subkat_aufgabe") && pVariante == 0) {
         SubcategoryTaskDict.getEditEntries();
         // Classes sorted by getEditEntries report direction through isEditable.
         return(SubcategoryTaskDict.isEditable());
      } else if(pTableName.equals("dict_subkat_aufgabe") && pVariante == 1) {
         SubkatAufgabeDict.getSubset();
         return(SubkatAufgabeDict.isEnabled());
      } else if(pTableName.equals("dict_subkat_ausgabe") && pVariante == 0) {
         SubkatAusgabeDictAll.getSubset();
         return(SubkatAusgabeDictAll.isEnabled());
      } else if(pTableName.equals("dict_subkat_ausgabe") && pVariante == 1) {
         SubkatAusgabeDictSubkat.getSubset();
         return(SubkatAusgabeDictSubkat.isEnabled());
      } else if(pTableName.equals("dict_kat_aufgabe") && pVariante == 0) {
         TaskCategoryFullCache.getTopList();
         return(TaskCategoryFullCache.isEnabled());
      } else if(pTableName.equals("dict_kat_aufgabe") && pVariante == 1) {
         TaskCategoryTopCache.getTopList();
         return(TaskCategoryTopCache.isEnabled());
      } else if(pTableName.equals("dict_kat_ausgabe") && pVariante == 0) {
         OutputCategoryFullCache.getTopList();
         return(OutputCategoryFullCache.isEnabled());
      } else if(pTableName.equals("dict_kat_ausgabe") && pVariante == 1) {
         OutputCategoryTopCache.getTopList();
         return(OutputCategoryTopCache.isEnabled());
      } else if(pTableName.equals("dict_subkat_biblitem") && pVariante == 0) {
         BiblitemSubkatDictAll.getSubset();
         return(BiblitemSubkatDictAll.isEnabled());
      } else if(pTableName.equals("dict_subkat_biblitem") && pVariante == 1) {
         BiblitemSubkatDictSubkat.getSubset();
         return(BiblitemSubkatDictSubkat.isEnabled());
      } else if(pTableName.equals("dict_subkat_zeitkonto") && pVariante == 0) {
         TimeAccountCategoryDict.getShortEntries();
         // Classes sorted by getShortEntries report direction through getFlag.
         return(TimeAccountCategoryDict.getFlag());
      } else if(pTableName.equals("dict_subkat_zeitkonto") && pVariante == 1) {
         TimeAccountCategoryAltDict.getShortEntries();
         return(TimeAccountCategoryAltDict.getFlag());
      } else if(pTableName.equals("dict_subkat_lieferant") && pVariante == 0) {
         SupplierCategoryDict.getShortEntries();
         return(SupplierCategoryDict.getFlag());
      } else if(pTableName.equals("dict_subkat_lieferant") && pVariante == 1) {
         SupplierCategoryAltDict.getShortEntries();
         return(SupplierCategoryAltDict.getFlag());
      } else if(pTableName.equals("dict_subkat_leistung") && pVariante == 0) {
         LeistungSubkatDictAll.getSubset();
         return(LeistungSubkatDictAll.isEnabled());
      } else if(pTableName.equals("dict_subkat_leistung") && pVariante == 1) {
         SubcategoryDict.getSelection();
         // SubcategoryDict loads through getSelection, then gives the direction through getFlag.
         return(SubcategoryDict.getFlag());
      } else if(pTableName.equals("dict_kat_biblitem") && pVariante == 0) {
         BibItemCategoryFullCache.getTopList();
         return(BibItemCategoryFullCache.isEnabled());
      } else if(pTableName.equals("dict_kat_biblitem") && pVariante == 1) {
         BibItemCategoryTopCache.getTopList();
         return(BibItemCategoryTopCache.isEnabled());
      } else if(pTableName.equals("dict_kat_zeitkonto") && pVariante == 0) {
         ZeitkontoKategorieA.getDefaultList();
         return(ZeitkontoKategorieA.getFlag());
      } else if(pTableName.equals("dict_kat_zeitkonto") && pVariante == 1) {
         ZeitkontoKategorieB.getDefaultList();
         return(ZeitkontoKategorieB.getFlag());
      } else if(pTableName.equals("dict_kat_lieferant") && pVariante == 0) {
         LieferantKategorieA.getDefaultList();
         return(LieferantKategorieA.getFlag());
      } else if(pTableName.equals("dict_kat_lieferant") && pVariante == 1) {
         LieferantKategorieB.getDefaultList();
         return(LieferantKategorieB.getFlag());
      } else if(pTableName.equals("dict_kat_leistung") && pVariante == 0) {
         PerformanceCategoryFullCache.getTopList();
         return(PerformanceCategoryFullCache.isEnabled());
      } else if(pTableName.equals("dict_kat_leistung") && pVariante == 1) {
         LeistungKategorieA.getDefaultList();
         return(LeistungKategorieA.getFlag());
      } else if(pTableName.equals("dict_subkat_artikel") && pVariante == 0) {
         SubcategoryArticleDict.getEditEntries();
         return(SubcategoryArticleDict.isEditable());
      } else if(pTableName.equals("dict_subkat_artikel") && pVariante == 1) {
         SubcategoryArticleDictAlt.getEditEntries();
         return(SubcategoryArticleDictAlt.isEditable());
      } else if(pTableName.equals("dict_kat_artikel") && pVariante == 0) {
         ArticleCategoryFullCache.getTopList();
         return(ArticleCategoryFullCache.isEnabled());
      } else if(pTableName.equals("dict_kat_artikel") && pVariante == 1) {
         ArticleCategoryTopCache.getTopList();
         return(ArticleCategoryTopCache.isEnabled());
      } else if(pTableName.equals("aufgabe_dict_status") && pVariante == 0) {
         TaskStatusColumns.getDefaultEntries();
         return(TaskStatusColumns.getDefaultFlag());
      } else if(pTableName.equals("aufgabe_dict_status") && pVariante == 1) {
         TaskStatusSummaryColumns.getDefaultEntries();
         return(TaskStatusSummaryColumns.getDefaultFlag());
      } else if(pTableName.equals("aufgabe_dict_prio") && pVariante == 0) {
         TaskPriorityConfig.getSummaryColumns();
         return(TaskPriorityConfig.isSummaryFlag());
      } else if(pTableName.equals("aufgabe_dict_prio") && pVariante == 1) {
         TaskPriorityColumns.getDefaultEntries();
         return(TaskPriorityColumns.getDefaultFlag());
      } else if(pTableName.equals("aufgabe_komment") && pVariante == 0) {
         TaskCommentColumns.getDefaultEntries();
         return(TaskCommentColumns.getDefaultFlag());
      } else if(pTableName.equals("aufgabe") && pVariante == 0) {
         TaskDict.getFullItems();
         return(TaskDict.getFlag());
      } else if(pTableName.equals("aufgabe") && pVariante == 1) {
         TaskListConfig.getSummaryColumns();
         return(TaskListConfig.isSummaryFlag());
      } else if(pTableName.equals("aufgabe") && pVariante == 2) {
         TaskDetailConfig.getSummaryColumns();
         return(TaskDetailConfig.isSummaryFlag());
      } else if(pTableName.equals("wiederv") && pVariante == 0) {
         FollowUpColumns.getGroupColumns();
         // Classes sorted by getGroupColumns report direction through getGroupFlag.
         return(FollowUpColumns.getGroupFlag());
      } else if(pTableName.equals("spesen_abr_vma") && pVariante == 0) {
         SpesenAbrVmaColumns.getFallbackColumns();
         // The spesen_ ...Columns classes report direction through getFallbackFlag, after
         // getFallbackColumns.
         return(SpesenAbrVmaColumns.getFallbackFlag());
      } else if(pTableName.equals("spesen_dict_vmaland") && pVariante == 0) {
         SpesenVmaLandDict.getFullItems();
         return(SpesenVmaLandDict.getFlag());
      } else if(pTableName.equals("spesen_dict_vmaland") && pVariante == 1) {
         SpesenVmaLandShortDict.getFullItems();
         return(SpesenVmaLandShortDict.getFlag());
      } else if(pTableName.equals("spesen_dict_abr_ausg_subkat") && pVariante == 0) {
         SpesenDictAbrAusgSubkatColumns.getFallbackColumns();
         return(SpesenDictAbrAusgSubkatColumns.getFallbackFlag());
      } else if(pTableName.equals("spesen_dict_abr_ausg_subkat") && pVariante == 1) {
         SpesenAbrAusgSubkatDict.getFullItems();
         return(SpesenAbrAusgSubkatDict.getFlag());
      } else if(pTableName.equals("spesen_dict_abr_ausg") && pVariante == 0) {
         SpesenDictAbrAusgColumns.getFallbackColumns();
         return(SpesenDictAbrAusgColumns.getFallbackFlag());
      } else if(pTableName.equals("spesen_dict_abr_ausg") && pVariante == 1) {
         SpesenDictAbrAusgColumnsAlt.getFallbackColumns();
         return(SpesenDictAbrAusgColumnsAlt.getFallbackFlag());
      } else if(pTableName.equals("spesen_dict_vma") && pVariante == 0) {
         SpesenVmaDict.getFullItems();
         return(SpesenVmaDict.getFlag());
      } else if(pTableName.equals("spesen_kstelle_benutzer") && pVariante == 0) {
         KostenstelleUserDict.getFullItems();
         return(KostenstelleUserDict.getFlag());
      } else if(pTableName.equals("urlaub_dict_kontbez") && pVariante == 0) {
         VacationDictDefaults.getSubset();
         // The urlaub_ classes sorted by getSubset use getActiveFlag, not isEnabled, so the
         // boolean getter depends on the class and not only on the sort getter.
         return(VacationDictDefaults.getActiveFlag());
      } else if(pTableName.equals("urlaub_dict_kontbez") && pVariante == 1) {
         VacationDictBasic.getSubset();
         return(VacationDictBasic.getActiveFlag());
      } else if(pTableName.equals("zeit_dict_status") && pVariante == 0) {
         StatusDictColumns.getGroupColumns();
         return(StatusDictColumns.getGroupFlag());
      } else if(pTableName.equals("zeit_dict_status") && pVariante == 1) {
         StatusDictAltColumns.getGroupColumns();
         return(StatusDictAltColumns.getGroupFlag());
      } else if(pTableName.equals("dict_benutzer_gruppe") && pVariante == 0) {
         UserGroupDictPrimary.getSecondary();
         // Classes sorted by getSecondary report direction through isActive.
         return(UserGroupDictPrimary.isActive());
      } else if(pTableName.equals("dict_benutzer_gruppe") && pVariante == 1) {
         UserGroupDictSecondary.getSecondary();
         return(UserGroupDictSecondary.isActive());
      } else if(pTableName.equals("spesen_kstelle") && pVariante == 0) {
         KostenstelleDict.getFullItems();
         return(KostenstelleDict.getFlag());
      } else if(pTableName.equals("spesen_kstelle") && pVariante == 1) {
         KostenstelleShortDict.getFullItems();
         return(KostenstelleShortDict.getFlag());
      } else if(pTableName.equals("spesen_abr_ausg") && pVariante == 0) {
         SpesenAbrAusgColumns.getFallbackColumns();
         return(SpesenAbrAusgColumns.getFallbackFlag());
      } else if(pTableName.equals("spesen_abr_ausg") && pVariante == 1) {
         SpesenAbrAusgColumnsAlt.getFallbackColumns();
         return(SpesenAbrAusgColumnsAlt.getFallbackFlag());
      } else if(pTableName.equals("spesen_abr") && pVariante == 0) {
         SpesenAbrColumns.getFallbackColumns();
         return(SpesenAbrColumns.getFallbackFlag());
      } else if(pTableName.equals("spesen_abr") && pVariante == 1) {
         SpesenAbrColumnsAlt.getFallbackColumns();
         return(SpesenAbrColumnsAlt.getFallbackFlag());
      } else if(pTableName.equals("urlaub_kontingent") && pVariante == 0) {
         VacationQuotaFull.getSubset();
         return(VacationQuotaFull.getActiveFlag());
      } else if(pTableName.equals("urlaub_kontingent") && pVariante == 1) {
         VacationQuotaCompact.getSubset();
         return(VacationQuotaCompact.getActiveFlag());
      } else if(pTableName.equals("urlaub_kontingent") && pVariante == 2) {
         LeaveQuotaDict.getFullItems();
         return(LeaveQuotaDict.getFlag());
      } else if(pTableName.equals("urlaub_saldo_dyn") && pVariante == 0) {
         VacationBalanceColumns.getGroupColumns();
         return(VacationBalanceColumns.getGroupFlag());
      } else if(pTableName.equals("urlaub_saldo_dyn") && pVariante == 1) {
         VacationBalanceAltColumns.getGroupColumns();
         return(VacationBalanceAltColumns.getGroupFlag());
      } else if(pTableName.equals("urlaub_antrag") && pVariante == 0) {
         UrlaubAntragTableA.getKeyColumns();
         return(UrlaubAntragTableA.getFlag());
      } else if(pTableName.equals("urlaub_antrag") && pVariante == 1) {
         UrlaubAntragTableB.getKeyColumns();
         return(UrlaubAntragTableB.getFlag());
      } else if(pTableName.equals("zeit_benutzer_fs") && pVariante == 0) {
         UserTimeSheetColumns.getGroupColumns();
         return(UserTimeSheetColumns.getGroupFlag());
      } else if(pTableName.equals("zeit_buchung_saldo_dyn") && pVariante == 0) {
         TimeBookingBalanceColumns.getGroupColumns();
         return(TimeBookingBalanceColumns.getGroupFlag());
      } else if(pTableName.equals("zeit_buchung_saldo_dyn") && pVariante == 1) {
         TimeBookingBalanceAltColumns.getGroupColumns();
         return(TimeBookingBalanceAltColumns.getGroupFlag());
      } else if(pTableName.equals("zeit_buchung") && pVariante == 0) {
         TimeBookingColumns.getGroupColumns();
         return(TimeBookingColumns.getGroupFlag());
      } else if(pTableName.equals("zeit_buchung") && pVariante == 1) {
         TimeBookingAltColumns.getGroupColumns();
         return(TimeBookingAltColumns.getGroupFlag());
      } else if(pTableName.equals("zeit_konto_benutzer") && pVariante == 0) {
         UserTimeAccountConfig.getSummaryColumns();
         return(UserTimeAccountConfig.isSummaryFlag());
      } else if(pTableName.equals("zeit_konto") && pVariante == 0) {
         TimeAccountConfig.getSummaryColumns();
         return(TimeAccountConfig.isSummaryFlag());
      } else if(pTableName.equals("zeit_konto") && pVariante == 1) {
         TimeAccountSummaryConfig.getSummaryColumns();
         return(TimeAccountSummaryConfig.isSummaryFlag());
      } else if(pTableName.equals("benutzer") && pVariante == 0) {
         UserListColumns.getFilterColumns();
         return(UserListColumns.getFlag());
      } else if(pTableName.equals("benutzer") && pVariante == 1) {
         UserCompactColumns.getFilterColumns();
         return(UserCompactColumns.getFlag());
      } else if(pTableName.equals("benutzer") && pVariante == 2) {
         UserExtendedColumns.getFilterColumns();
         return(UserExtendedColumns.getFlag());
      } else if(pTableName.equals("bibl_regal") && pVariante == 0) {
         ShelfDictPrimary.getDefaults();
         return(ShelfDictPrimary.isDefault());
      } else if(pTableName.equals("bibl_regal") && pVariante == 1) {
         LibraryShelfDict.getSecondary();
         // bibl_regal view 1 follows the getSecondary pattern, so the direction comes from
         // LibraryShelfDict.isActive.
         return(LibraryShelfDict.isActive());
      } else if(pTableName.equals("bibl_dict_rolle") && pVariante == 0) {
         RolleDictionary.getLoadedEntries();
         // The bibl_dict_ Dictionary classes use isValid, while the test_ Dictionary classes above
         // use getValid. The names differ even though the role is the same.
         return(RolleDictionary.isValid());
      } else if(pTableName.equals("bibl_dict_rolle") && pVariante == 1) {
         RolleAltDictionary.getLoadedEntries();
         return(RolleAltDictionary.isValid());
      } else if(pTableName.equals("bibl_person") && pVariante == 0) {
         PersonColumnsPrimary.getCachedSubset();
         // Classes sorted by getCachedSubset report direction through getEnabledFlag.
         return(PersonColumnsPrimary.getEnabledFlag());
      } else if(pTableName.equals("bibl_person") && pVariante == 1) {
         PersonColumnsSecondary.getCachedSubset();
         return(PersonColumnsSecondary.getEnabledFlag());
      } else if(pTableName.equals("dict_sprache") && pVariante == 0) {
         LanguageDict.getEditEntries();
         return(LanguageDict.isEditable());
      } else if(pTableName.equals("dict_sprache") && pVariante == 1) {
         LanguageDictAlt.getEditEntries();
         return(LanguageDictAlt.isEditable());
      } else if(pTableName.equals("bibl_dict_status") && pVariante == 0) {
         StatusDictionary.getLoadedEntries();
         return(StatusDictionary.isValid());
      } else if(pTableName.equals("bibl_dict_status") && pVariante == 1) {
         StatusAltDictionary.getLoadedEntries();
         return(StatusAltDictionary.isValid());
      } else if(pTableName.equals("bibl_dict_bewertung") && pVariante == 0) {
         ScoreColumns.getFilterColumns();
         return(ScoreColumns.getFlag());
      } else if(pTableName.equals("bibl_dict_bewertung") && pVariante == 1) {
         BewertungDictionary.getLoadedEntries();
         return(BewertungDictionary.isValid());
      } else if(pTableName.equals("bibl_dict_zustand") && pVariante == 0) {
         ConditionDictionaryPrimary.getCachedSubset();
         return(ConditionDictionaryPrimary.getEnabledFlag());
      } else if(pTableName.equals("bibl_dict_zustand") && pVariante == 1) {
         ConditionDictionarySecondary.getCachedSubset();
         return(ConditionDictionarySecondary.getEnabledFlag());
      } else if(pTableName.equals("bibl_dict_format") && pVariante == 0) {
         FormatDictionary.getLoadedEntries();
         return(FormatDictionary.isValid());
      } else if(pTableName.equals("bibl_dict_format") && pVariante == 1) {
         FormatAltDictionary.getLoadedEntries();
         return(FormatAltDictionary.isValid());
      } else if(pTableName.equals("bibl_dict_verlag") && pVariante == 0) {
         VerlagDictionary.getLoadedEntries();
         return(VerlagDictionary.isValid());
      } else if(pTableName.equals("bibl_dict_verlag") && pVariante == 1) {
         VerlagAltDictionary.getLoadedEntries();
         return(VerlagAltDictionary.isValid());
      } else if(pTableName.equals("bibl_dict_filmstudio") && pVariante == 0) {
         FilmstudioDictionary.getLoadedEntries();
         return(FilmstudioDictionary.isValid());
      } else if(pTableName.equals("bibl_dict_filmstudio") && pVariante == 1) {
         FilmstudioAltDictionary.getLoadedEntries();
         return(FilmstudioAltDictionary.isValid());
      } else if(pTableName.equals("bibl_dict_buchdecke") && pVariante == 0) {
         BuchdeckeDictionary.getLoadedEntries();
         return(BuchdeckeDictionary.isValid());
      } else if(pTableName.equals("bibl_dict_buchdecke") && pVariante == 1) {
         BuchdeckeAltDictionary.getLoadedEntries();
         return(BuchdeckeAltDictionary.isValid());
      } else if(pTableName.equals("bibl_dict_typ") && pVariante == 0) {
         TypDictionary.getLoadedEntries();
         return(TypDictionary.isValid());
      } else if(pTableName.equals("bibl_dict_typ") && pVariante == 1) {
         TypAltDictionary.getLoadedEntries();
         return(TypAltDictionary.isValid());
      } else if(pTableName.equals("bibl_item_verleih") && pVariante == 0) {
         ItemLoanColumns.getCachedSubset();
         return(ItemLoanColumns.getEnabledFlag());
      } else if(pTableName.equals("bibl_item_person") && pVariante == 0) {
         ItemPersonColumns.getCachedSubset();
         return(ItemPersonColumns.getEnabledFlag());
      } else if(pTableName.equals("bibl_item") && pVariante == 0) {
         ItemColumnsPrimary.getCachedSubset();
         return(ItemColumnsPrimary.getEnabledFlag());
      } else if(pTableName.equals("bibl_item") && pVariante == 1) {
         ItemColumnsSecondary.getCachedSubset();
         return(ItemColumnsSecondary.getEnabledFlag());
      } else if(pTableName.equals("hist_wert") && pVariante == 0) {
         ValueHistory.getSubset();
         return(ValueHistory.getActiveFlag());
      } else if(pTableName.equals("hist") && pVariante == 0) {
         HistoryView.getSummaryColumns();
         // The ...View classes report direction through getSummaryFlag, while the Config classes
         // use isSummaryFlag.
         return(HistoryView.getSummaryFlag());
      } else if(pTableName.equals("hist") && pVariante == 1) {
         HistoryLongView.getSummaryColumns();
         return(HistoryLongView.getSummaryFlag());
      } else if(pTableName.equals("dict_dokumentenart_spalten") && pVariante == 0) {
         DocTypeColumnDict.getSelection();
         return(DocTypeColumnDict.getFlag());
      } else if(pTableName.equals("dict_dokumententexte") && pVariante == 0) {
         DocTextDict.getSelection();
         return(DocTextDict.getFlag());
      } else if(pTableName.equals("dict_dokumententexte") && pVariante == 1) {
         DocTextDictAlt.getSelection();
         return(DocTextDictAlt.getFlag());
      } else if(pTableName.equals("dict_dokumentenart") && pVariante == 0) {
         DocTypeDict.getSelection();
         return(DocTypeDict.getFlag());
      } else if(pTableName.equals("dict_dokumentenart") && pVariante == 1) {
         DocTypeDictAlt.getSelection();
         return(DocTypeDictAlt.getFlag());
      } else if(pTableName.equals("dokument_pos") && pVariante == 0) {
         DocumentPositionSchema.getFallbackFields();
         // The ...Schema classes report direction through getInitialized, after getFallbackFields.
         return(DocumentPositionSchema.getInitialized());
      } else if(pTableName.equals("dokument_pos") && pVariante == 1) {
         DocumentPositionDetailSchema.getFallbackFields();
         return(DocumentPositionDetailSchema.getInitialized());
      } else if(pTableName.equals("dokument") && pVariante == 0) {
         DocumentColumns.getDefaults();
         // dokument view 0 follows the DocumentColumns pattern: getDefaults first, then getFlag.
         return(DocumentColumns.getFlag());
      } else if(pTableName.equals("dokument") && pVariante == 1) {
         DocumentSchema.getFallbackFields();
         return(DocumentSchema.getInitialized());
      } else if(pTableName.equals("ausgabe_pos") && pVariante == 0) {
         OutputPositionColumns.getDefaultEntries();
         return(OutputPositionColumns.getDefaultFlag());
      } else if(pTableName.equals("ausgabe_pos") && pVariante == 1) {
         OutputPositionSummaryColumns.getDefaultEntries();
         return(OutputPositionSummaryColumns.getDefaultFlag());
      } else if(pTableName.equals("dummy") && pVariante == 0) {
         DummySchema.getFallbackFields();
         return(DummySchema.getInitialized());
      } else if(pTableName.equals("dict_lieferant") && pVariante == 0) {
         SupplierDictPrimary.getDefaults();
         return(SupplierDictPrimary.isDefault());
      } else if(pTableName.equals("dict_lieferant") && pVariante == 1) {
         SupplierDictSecondary.getDefaults();
         return(SupplierDictSecondary.isDefault());
      } else if(pTableName.equals("lagerbewegung") && pVariante == 0) {
         StockMovementFields.getSummaryColumns();
         return(StockMovementFields.getSummaryFlag());
      } else if(pTableName.equals("bestand") && pVariante == 0) {
         StockListColumns.getFilterColumns();
         return(StockListColumns.getFlag());
      } else if(pTableName.equals("bestand") && pVariante == 1) {
         StockCompactColumns.getFilterColumns();
         return(StockCompactColumns.getFlag());
      } else if(pTableName.equals("lager") && pVariante == 0) {
         StorageLocation.getSubset();
         return(StorageLocation.getActiveFlag());
      } else if(pTableName.equals("dict_rechnungsart_spalten") && pVariante == 0) {
         InvoiceTypeColumnDict.getEditEntries();
         return(InvoiceTypeColumnDict.isEditable());
      } else if(pTableName.equals("dict_rabatt") && pVariante == 0) {
         DiscountView.getSummaryColumns();
         return(DiscountView.getSummaryFlag());
      } else if(pTableName.equals("dict_rabatt") && pVariante == 1) {
         DiscountShortView.getSummaryColumns();
         return(DiscountShortView.getSummaryFlag());
      } else if(pTableName.equals("dict_artikel_einheit") && pVariante == 0) {
         ArticleUnitDictPrimary.getSecondary();
         return(ArticleUnitDictPrimary.isActive());
      } else if(pTableName.equals("dict_artikel_einheit") && pVariante == 1) {
         ArticleUnitDictSecondary.getSecondary();
         return(ArticleUnitDictSecondary.isActive());
      } else if(pTableName.equals("dict_artikel_status") && pVariante == 0) {
         ArticleStatusDictPrimary.getSecondary();
         return(ArticleStatusDictPrimary.isActive());
      } else if(pTableName.equals("dict_artikel_status") && pVariante == 1) {
         ArticleStatusDictSecondary.getSecondary();
         return(ArticleStatusDictSecondary.isActive());
      } else if(pTableName.equals("dict_leistungen") && pVariante == 0) {
         LeistungenA.getDefaultList();
         return(LeistungenA.getFlag());
      } else if(pTableName.equals("dict_leistungen") && pVariante == 1) {
         LeistungenB.getDefaultList();
         return(LeistungenB.getFlag());
      } else if(pTableName.equals("artikel") && pVariante == 0) {
         ArticleDict.getSelection();
         return(ArticleDict.getFlag());
      } else if(pTableName.equals("artikel") && pVariante == 1) {
         ArtikelTable.getSubset();
         return(ArtikelTable.isEnabled());
      } else if(pTableName.equals("rechnung_pos") && pVariante == 0) {
         InvoiceItemColumns.getSelectedColumns();
         // Classes sorted by getSelectedColumns report direction through getFlag.
         return(InvoiceItemColumns.getFlag());
      } else if(pTableName.equals("rechnung_pos") && pVariante == 1) {
         InvoiceItemAllColumns.getSelectedColumns();
         return(InvoiceItemAllColumns.getFlag());
      } else if(pTableName.equals("dict_htmlvorlage") && pVariante == 0) {
         HtmlTemplateFullCache.getTopList();
         return(HtmlTemplateFullCache.isEnabled());
      } else if(pTableName.equals("dict_htmlvorlage") && pVariante == 1) {
         HtmlTemplateTopCache.getTopList();
         return(HtmlTemplateTopCache.isEnabled());
      } else if(pTableName.equals("dict_zahlungsmethode") && pVariante == 0) {
         PaymentMethodDict.getShortEntries();
         return(PaymentMethodDict.getFlag());
      } else if(pTableName.equals("dict_zahlungsmethode") && pVariante == 1) {
         PaymentMethodColumns.getDefaults();
         return(PaymentMethodColumns.getFlag());
      } else if(pTableName.equals("dict_bestellweg") && pVariante == 0) {
         OrderRouteDictPrimary.getSecondary();
         return(OrderRouteDictPrimary.isActive());
      } else if(pTableName.equals("dict_bestellweg") && pVariante == 1) {
         OrderRouteDictSecondary.getSecondary();
         return(OrderRouteDictSecondary.isActive());
      } else if(pTableName.equals("dict_versandben") && pVariante == 0) {
         ShippingAgentDict.getShortEntries();
         return(ShippingAgentDict.getFlag());
      } else if(pTableName.equals("dict_versandben") && pVariante == 1) {
         ShippingAgentAltDict.getShortEntries();
         return(ShippingAgentAltDict.getFlag());
      } else if(pTableName.equals("dict_versandstatus") && pVariante == 0) {
         ShippingStatusDict.getShortEntries();
         return(ShippingStatusDict.getFlag());
      } else if(pTableName.equals("dict_versandstatus") && pVariante == 1) {
         ShippingStatusAltDict.getShortEntries();
         return(ShippingStatusAltDict.getFlag());
      } else if(pTableName.equals("dict_zuzahlenbis") && pVariante == 0) {
         CopayDetailColumns.getDefaults();
         return(CopayDetailColumns.getFlag());
      } else if(pTableName.equals("dict_zuzahlenbis") && pVariante == 1) {
         CopayShortColumns.getDefaults();
         return(CopayShortColumns.getFlag());
      } else if(pTableName.equals("dict_rechnungstexte") && pVariante == 0) {
         InvoiceTextDict.getEditEntries();
         return(InvoiceTextDict.isEditable());
      } else if(pTableName.equals("dict_rechnungstexte") && pVariante == 1) {
         InvoiceTextDictAlt.getEditEntries();
         return(InvoiceTextDictAlt.isEditable());
      } else if(pTableName.equals("dict_rechnungsart") && pVariante == 0) {
         InvoiceTypeView.getSummaryColumns();
         return(InvoiceTypeView.getSummaryFlag());
      } else if(pTableName.equals("dict_rechnungsart") && pVariante == 1) {
         InvoiceTypeDict.getEditEntries();
         return(InvoiceTypeDict.isEditable());
      } else if(pTableName.equals("dict_mailvorlage") && pVariante == 0) {
         MailTemplateView.getSummaryColumns();
         return(MailTemplateView.getSummaryFlag());
      } else if(pTableName.equals("dict_mailvorlage") && pVariante == 1) {
         MailTemplateShortView.getSummaryColumns();
         return(MailTemplateShortView.getSummaryFlag());
      } else if(pTableName.equals("dict_bankdaten") && pVariante == 0) {
         BankAccountDictPrimary.getSecondary();
         return(BankAccountDictPrimary.isActive());
      } else if(pTableName.equals("dict_bankdaten") && pVariante == 1) {
         BankAccountDictSecondary.getSecondary();
         return(BankAccountDictSecondary.isActive());
      } else if(pTableName.equals("dict_footer") && pVariante == 0) {
         FooterDict.getSelection();
         return(FooterDict.getFlag());
      } else if(pTableName.equals("dict_footer") && pVariante == 1) {
         FooterDictAlt.getSelection();
         return(FooterDictAlt.getFlag());
      } else if(pTableName.equals("dict_meineadr") && pVariante == 0) {
         AddressView.getSummaryColumns();
         return(AddressView.getSummaryFlag());
      } else if(pTableName.equals("dict_meineadr") && pVariante == 1) {
         AddressShortView.getSummaryColumns();
         return(AddressShortView.getSummaryFlag());
      } else if(pTableName.equals("dict_logo") && pVariante == 0) {
         LogoDictPrimary.getDefaults();
         return(LogoDictPrimary.isDefault());
      } else if(pTableName.equals("dict_logo") && pVariante == 1) {
         LogoDictSecondary.getDefaults();
         return(LogoDictSecondary.isDefault());
      } else if(pTableName.equals("dict_rechtsform") && pVariante == 0) {
         LegalFormDict.getEditEntries();
         return(LegalFormDict.isEditable());
      } else if(pTableName.equals("dict_rechtsform") && pVariante == 1) {
         LegalFormDictAlt.getEditEntries();
         return(LegalFormDictAlt.isEditable());
      } else if(pTableName.equals("dict_ustsatz") && pVariante == 0) {
         TaxRateDict.getShortEntries();
         return(TaxRateDict.getFlag());
      } else if(pTableName.equals("dict_ustsatz") && pVariante == 1) {
         TaxRateAltDict.getShortEntries();
         return(TaxRateAltDict.getFlag());
      } else if(pTableName.equals("dict_versandart") && pVariante == 0) {
         ShippingMethodDict.getShortEntries();
         return(ShippingMethodDict.getFlag());
      } else if(pTableName.equals("dict_versandart") && pVariante == 1) {
         ShippingMethodAltDict.getShortEntries();
         return(ShippingMethodAltDict.getFlag());
      } else if(pTableName.equals("dict_land") && pVariante == 0) {
         LandA.getDefaultList();
         return(LandA.getFlag());
      } else if(pTableName.equals("dict_land") && pVariante == 1) {
         LandB.getDefaultList();
         return(LandB.getFlag());
      } else if(pTableName.equals("dict_region") && pVariante == 0) {
         RegionDict.getEditEntries();
         return(RegionDict.isEditable());
      } else if(pTableName.equals("dict_region") && pVariante == 1) {
         RegionDictAlt.getEditEntries();
         return(RegionDictAlt.isEditable());
      } else if(pTableName.equals("geldkonto") && pVariante == 0) {
         CashAccountSchema.getFallbackFields();
         return(CashAccountSchema.getInitialized());
      } else if(pTableName.equals("geldkonto") && pVariante == 1) {
         CashAccountAltSchema.getFallbackFields();
         return(CashAccountAltSchema.getInitialized());
      } else if(pTableName.equals("dict_anrede") && pVariante == 0) {
         SalutationDictPrimary.getSecondary();
         return(SalutationDictPrimary.isActive());
      } else if(pTableName.equals("dict_anrede") && pVariante == 1) {
         SalutationDictSecondary.getSecondary();
         return(SalutationDictSecondary.isActive());
      } else if(pTableName.equals("transaktion") && pVariante == 0) {
         TransaktionTable.getKeyColumns();
         return(TransaktionTable.getFlag());
      } else if(pTableName.equals("ausgabe") && pVariante == 0) {
         OutputColumns.getDefaultEntries();
         return(OutputColumns.getDefaultFlag());
      } else if(pTableName.equals("dict_kundenkat") && pVariante == 0) {
         KundenKategorieA.getDefaultList();
         return(KundenKategorieA.getFlag());
      } else if(pTableName.equals("dict_kundenkat") && pVariante == 1) {
         KundenKategorieB.getDefaultList();
         return(KundenKategorieB.getFlag());
      } else if(pTableName.equals("rechnung") && pVariante == 0) {
         InvoiceFields.getSummaryColumns();
         return(InvoiceFields.getSummaryFlag());
      } else if(pTableName.equals("rechnung") && pVariante == 1) {
         InvoiceColumns.getSelectedColumns();
         return(InvoiceColumns.getFlag());
      } else if(pTableName.equals("kunde") && pVariante == 0) {
         CustomerFull.getSubset();
         return(CustomerFull.getActiveFlag());
      } else if(pTableName.equals("kunde") && pVariante == 1) {
         CustomerBrief.getSubset();
         return(CustomerBrief.getActiveFlag());
      } else {
         // Same error path and message as the list methods.
         AppState.getInstance().exitWithError("Spalten fehlen! Tabelle: " + pTableName + ", variante: " + pVariante);
         // Unlike the list methods, this path returns true. If exitWithError returns, an unknown
         // pair is treated as an ascending sort.
         return(true);
      }
   }

   /**
    * Drops the cached columns, sort columns and sort direction of the layout class of this table
    * and view, so that its getters read the stored ones again.
    */
   public static void clearCache(String pTableName,int pVariante) {
      // Each branch drops cached data for exactly one pair.
      if(pTableName.equals("test_dict_subkat_set") && pVariante == 0) {
         // Depending on the class, the call is reset, clearCache or clear. A table with two views
         // needs two calls: clearCache("dict_land", 0) runs LandA.clear() and leaves LandB
         // untouched.
         SubcategoryDictionary.reset();
      } else if(pTableName.equals("test_dict_subkat_set") && pVariante == 1) {
         SubcategoryDictionaryAlt.reset();
      } else if(pTableName.equals("test_dict_aufgabentyp") && pVariante == 0) {
         TaskTypeDictionary.reset();
      } else if(pTableName.equals("test_dict_aufgabentyp") && pVariante == 1) {
         TaskTypeDictionaryAlt.reset();
      } else if(pTableName.equals("test_dict_kat_set") && pVariante == 0) {
         CategoryDictionary.reset();
      } else if(pTableName.equals("test_dict_kat_set") && pVariante == 1) {
         CategoryDictionaryAlt.reset();
      } else if(pTableName.equals("test_strategie_step") && pVariante == 0) {
         StrategyStepDictionary.reset();
      } else if(pTableName.equals("test_strategie_step") && pVariante == 1) {
         StrategieStepTableA.reset();
      } else if(pTableName.equals("test_strategie_step") && pVariante == 2) {
         StrategieStepTableB.reset();
      } else if(pTableName.equals("test_strategie") && pVariante == 0) {
         StrategyDictionary.reset();
      } else if(pTableName.equals("test_strategie") && pVariante == 1) {
         StrategyDictionaryAlt.reset();
      } else if(pTableName.equals("test_antwort") && pVariante == 0) {
         // TestAnswerDict uses clearCache where the test_ Dictionary classes above use reset.
         TestAnswerDict.clearCache();
      } else if(pTableName.equals("test_aufgabe") && pVariante == 0) {
         TestTaskDict.clearCache();
      } else if(pTableName.equals("test_test") && pVariante == 0) {
         TestTableA.reset();
      } else if(pTableName.equals("test_test") && pVariante == 1) {
         TestTableB.reset();
      } else if(pTableName.equals("test_dict_antwort") && pVariante == 0) {
         TestAntwortDictAll.clearCache();
      } else if(pTableName.equals("test_dict_antwort") && pVariante == 1) {
         TestAntwortDictMin.clearCache();
      } else if(pTableName.equals("test_dict_aufgabe") && pVariante == 0) {
         TestAufgabeDict.clearCache();
      } else if(pTableName.equals("test_dict_aufgabe") && pVariante == 1) {
         TaskDictionary.reset();
      } else if(pTableName.equals("test_dict_set") && pVariante == 0) {
         SetDictionary.reset();
      } else if(pTableName.equals("test_dict_set") && pVariante == 1) {
         SetDictionaryAlt.reset();
      } else if(pTableName.equals("aufgabe_dict_eigenschaft_combo") && pVariante == 0) {
         TaskPropertyComboConfig.reset();
      } else if(pTableName.equals("aufgabe_eigenschaft") && pVariante == 0) {
         TaskPropertyColumns.reset();
      } else if(pTableName.equals("aufgabe_subkat_eigenschaft") && pVariante == 0) {
         TaskSubcategoryPropertyColumns.reset();
      } else if(pTableName.equals("aufgabe_dict_eigenschaft") && pVariante == 0) {
         TaskPropertyConfig.reset();
      } else if(pTableName.equals("aufgabe_dict_eigenschaft") && pVariante == 1) {
         TaskPropertyLookupConfig.reset();
      } else if(pTableName.equals("benutzer_login") && pVariante == 0) {
         // UserLoginColumns is cleared with clearCache, like the other ...Columns classes of
         // benutzer and bestand.
         UserLoginColumns.clearCache();
      } else if(pTableName.equals("bibl_regal4") && pVariante == 0) {
         ShelfDict4Primary.clearCache();
      } else if(pTableName.equals("bibl_regal4") && pVariante == 1) {
         ShelfDict4Secondary.clearCache();
      } else if(pTableName.equals("bibl_regal3") && pVariante == 0) {
         ShelfDict3Primary.clearCache();
      } else if(pTableName.equals("bibl_regal3") && pVariante == 1) {
         ShelfDict3Secondary.clearCache();
      } else if(pTableName.equals("bibl_regal2") && pVariante == 0) {
         RegalTwoFullCache.clearCache();
      } else if(pTableName.equals("bibl_regal2") && pVariante == 1) {
         ShelfDict2Secondary.clearCache();
      } else if(pTableName.equals("bibl_regal1") && pVariante == 0) {
         RegalOneFullCache.clearCache();
      } else if(pTableName.equals("bibl_regal1") && pVariante == 1) {
         RegalOneTopCache.clearCache();
      } else if(pTableName.equals("dict_subkat_aufgabe") && pVariante == 0) {
         SubcategoryTaskDict.clearCache();
      } else if(pTableName.equals("dict_subkat_aufgabe") && pVariante == 1) {
         SubkatAufgabeDict.clearCache();
      } else if(pTableName.equals("dict_subkat_ausgabe") && pVariante == 0) {
         SubkatAusgabeDictAll.clearCache();
      } else if(pTableName.equals("dict_subkat_ausgabe") && pVariante == 1) {
         SubkatAusgabeDictSubkat.clearCache();
      } else if(pTableName.equals("dict_kat_aufgabe") && pVariante == 0) {
         TaskCategoryFullCache.clearCache();
      } else if(pTableName.equals("dict_kat_aufgabe") && pVariante == 1) {
         TaskCategoryTopCache.clearCache();
      } else if(pTableName.equals("dict_kat_ausgabe") && pVariante == 0) {
         OutputCategoryFullCache.clearCache();
      } else if(pTableName.equals("dict_kat_ausgabe") && pVariante == 1) {
         OutputCategoryTopCache.clearCache();
      } else if(pTableName.equals("dict_subkat_biblitem") && pVariante == 0) {
         BiblitemSubkatDictAll.clearCache();
      } else if(pTableName.equals("dict_subkat_biblitem") && pVariante == 1) {
         BiblitemSubkatDictSubkat.clearCache();
      } else if(pTableName.equals("dict_subkat_zeitkonto") && pVariante == 0) {
         TimeAccountCategoryDict.clearCache();
      } else if(pTableName.equals("dict_subkat_zeitkonto") && pVariante == 1) {
         TimeAccountCategoryAltDict.clearCache();
      } else if(pTableName.equals("dict_subkat_lieferant") && pVariante == 0) {
         SupplierCategoryDict.clearCache();
      } else if(pTableName.equals("dict_subkat_lieferant") && pVariante == 1) {
         SupplierCategoryAltDict.clearCache();
      } else if(pTableName.equals("dict_subkat_leistung") && pVariante == 0) {
         LeistungSubkatDictAll.clearCache();
      } else if(pTableName.equals("dict_subkat_leistung") && pVariante == 1) {
         // SubcategoryDict is cleared with clear(), matching its getSelection and getFlag family.
         SubcategoryDict.clear();
      } else if(pTableName.equals("dict_kat_biblitem") && pVariante == 0) {
         BibItemCategoryFullCache.clearCache();
      } else if(pTableName.equals("dict_kat_biblitem") && pVariante == 1) {
         BibItemCategoryTopCache.clearCache();
      } else if(pTableName.equals("dict_kat_zeitkonto") && pVariante == 0) {
         // The ...KategorieA and ...KategorieB classes are cleared with clear().
         ZeitkontoKategorieA.clear();
      } else if(pTableName.equals("dict_kat_zeitkonto") && pVariante == 1) {
         ZeitkontoKategorieB.clear();
      } else if(pTableName.equals("dict_kat_lieferant") && pVariante == 0) {
         LieferantKategorieA.clear();
      } else if(pTableName.equals("dict_kat_lieferant") && pVariante == 1) {
         LieferantKategorieB.clear();
      } else if(pTableName.equals("dict_kat_leistung") && pVariante == 0) {
         PerformanceCategoryFullCache.clearCache();
      } else if(pTableName.equals("dict_kat_leistung") && pVariante == 1) {
         LeistungKategorieA.clear();
      } else if(pTableName.equals("dict_subkat_artikel") && pVariante == 0) {
         SubcategoryArticleDict.clearCache();
      } else if(pTableName.equals("dict_subkat_artikel") && pVariante == 1) {
         SubcategoryArticleDictAlt.clearCache();
      } else if(pTableName.equals("dict_kat_artikel") && pVariante == 0) {
         ArticleCategoryFullCache.clearCache();
      } else if(pTableName.equals("dict_kat_artikel") && pVariante == 1) {
         ArticleCategoryTopCache.clearCache();
      } else if(pTableName.equals("aufgabe_dict_status") && pVariante == 0) {
         // The task status, priority and comment classes are cleared with reset.
         TaskStatusColumns.reset();
      } else if(pTableName.equals("aufgabe_dict_status") && pVariante == 1) {
         TaskStatusSummaryColumns.reset();
      } else if(pTableName.equals("aufgabe_dict_prio") && pVariante == 0) {
         TaskPriorityConfig.reset();
      } else if(pTableName.equals("aufgabe_dict_prio") && pVariante == 1) {
         TaskPriorityColumns.reset();
      } else if(pTableName.equals("aufgabe_komment") && pVariante == 0) {
         TaskCommentColumns.reset();
      } else if(pTableName.equals("aufgabe") && pVariante == 0) {
         // aufgabe view 0 uses TaskDict.clearCache, while views 1 and 2 call reset on their Config
         // classes.
         TaskDict.clearCache();
      } else if(pTableName.equals("aufgabe") && pVariante == 1) {
         TaskListConfig.reset();
      } else if(pTableName.equals("aufgabe") && pVariante == 2) {
         TaskDetailConfig.reset();
      } else if(pTableName.equals("wiederv") && pVariante == 0) {
         FollowUpColumns.reset();
      } else if(pTableName.equals("spesen_abr_vma") && pVariante == 0) {
         SpesenAbrVmaColumns.clearCache();
      } else if(pTableName.equals("spesen_dict_vmaland") && pVariante == 0) {
         SpesenVmaLandDict.clearCache();
      } else if(pTableName.equals("spesen_dict_vmaland") && pVariante == 1) {
         SpesenVmaLandShortDict.clearCache();
      } else if(pTableName.equals("spesen_dict_abr_ausg_subkat") && pVariante == 0) {
         SpesenDictAbrAusgSubkatColumns.clearCache();
      } else if(pTableName.equals("spesen_dict_abr_ausg_subkat") && pVariante == 1) {
         SpesenAbrAusgSubkatDict.clearCache();
      } else if(pTableName.equals("spesen_dict_abr_ausg") && pVariante == 0) {
         SpesenDictAbrAusgColumns.clearCache();
      } else if(pTableName.equals("spesen_dict_abr_ausg") && pVariante == 1) {
         SpesenDictAbrAusgColumnsAlt.clearCache();
      } else if(pTableName.equals("spesen_dict_vma") && pVariante == 0) {
         SpesenVmaDict.clearCache();
      } else if(pTableName.equals("spesen_kstelle_benutzer") && pVariante == 0) {
         KostenstelleUserDict.clearCache();
      } else if(pTableName.equals("urlaub_dict_kontbez") && pVariante == 0) {
         VacationDictDefaults.clearCache();
      } else if(pTableName.equals("urlaub_dict_kontbez") && pVariante == 1) {
         VacationDictBasic.clearCache();
      } else if(pTableName.equals("zeit_dict_status") && pVariante == 0) {
         StatusDictColumns.reset();
      } else if(pTableName.equals("zeit_dict_status") && pVariante == 1) {
         StatusDictAltColumns.reset();
      } else if(pTableName.equals("dict_benutzer_gruppe") && pVariante == 0) {
         UserGroupDictPrimary.reset();
      } else if(pTableName.equals("dict_benutzer_gruppe") && pVariante == 1) {
         UserGroupDictSecondary.reset();
      } else if(pTableName.equals("spesen_kstelle") && pVariante == 0) {
         KostenstelleDict.clearCache();
      } else if(pTableName.equals("spesen_kstelle") && pVariante == 1) {
         KostenstelleShortDict.clearCache();
      } else if(pTableName.equals("spesen_abr_ausg") && pVariante == 0) {
         SpesenAbrAusgColumns.clearCache();
      } else if(pTableName.equals("spesen_abr_ausg") && pVariante == 1) {
         SpesenAbrAusgColumnsAlt.clearCache();
      } else if(pTableName.equals("spesen_abr") && pVariante == 0) {
         SpesenAbrColumns.clearCache();
      } else if(pTableName.equals("spesen_abr") && pVariante == 1) {
         SpesenAbrColumnsAlt.clearCache();
      } else if(pTableName.equals("urlaub_kontingent") && pVariante == 0) {
         VacationQuotaFull.clearCache();
      } else if(pTableName.equals("urlaub_kontingent") && pVariante == 1) {
         VacationQuotaCompact.clearCache();
      } else if(pTableName.equals("urlaub_kontingent") && pVariante == 2) {
         LeaveQuotaDict.clearCache();
      } else if(pTableName.equals("urlaub_saldo_dyn") && pVariante == 0) {
         VacationBalanceColumns.reset();
      } else if(pTableName.equals("urlaub_saldo_dyn") && pVariante == 1) {
         VacationBalanceAltColumns.reset();
      } else if(pTableName.equals("urlaub_antrag") && pVariante == 0) {
         UrlaubAntragTableA.reset();
      } else if(pTableName.equals("urlaub_antrag") && pVariante == 1) {
         UrlaubAntragTableB.reset();
      } else if(pTableName.equals("zeit_benutzer_fs") && pVariante == 0) {
         UserTimeSheetColumns.reset();
      } else if(pTableName.equals("zeit_buchung_saldo_dyn") && pVariante == 0) {
         TimeBookingBalanceColumns.reset();
      } else if(pTableName.equals("zeit_buchung_saldo_dyn") && pVariante == 1) {
         TimeBookingBalanceAltColumns.reset();
      } else if(pTableName.equals("zeit_buchung") && pVariante == 0) {
         TimeBookingColumns.reset();
      } else if(pTableName.equals("zeit_buchung") && pVariante == 1) {
         TimeBookingAltColumns.reset();
      } else if(pTableName.equals("zeit_konto_benutzer") && pVariante == 0) {
         UserTimeAccountConfig.reset();
      } else if(pTableName.equals("zeit_konto") && pVariante == 0) {
         TimeAccountConfig.reset();
      } else if(pTableName.equals("zeit_konto") && pVariante == 1) {
         TimeAccountSummaryConfig.reset();
      } else if(pTableName.equals("benutzer") && pVariante == 0) {
         UserListColumns.clearCache();
      } else if(pTableName.equals("benutzer") && pVariante == 1) {
         UserCompactColumns.clearCache();
      } else if(pTableName.equals("benutzer") && pVariante == 2) {
         UserExtendedColumns.clearCache();
      } else if(pTableName.equals("bibl_regal") && pVariante == 0) {
         ShelfDictPrimary.clearCache();
      } else if(pTableName.equals("bibl_regal") && pVariante == 1) {
         // bibl_regal view 1 calls LibraryShelfDict.reset, while view 0 calls
         // ShelfDictPrimary.clearCache.
         LibraryShelfDict.reset();
      } else if(pTableName.equals("bibl_dict_rolle") && pVariante == 0) {
         RolleDictionary.reset();
      } else if(pTableName.equals("bibl_dict_rolle") && pVariante == 1) {
         RolleAltDictionary.reset();
      } else if(pTableName.equals("bibl_person") && pVariante == 0) {
         PersonColumnsPrimary.clearCache();
      } else if(pTableName.equals("bibl_person") && pVariante == 1) {
         PersonColumnsSecondary.clearCache();
      } else if(pTableName.equals("dict_sprache") && pVariante == 0) {
         LanguageDict.clearCache();
      } else if(pTableName.equals("dict_sprache") && pVariante == 1) {
         LanguageDictAlt.clearCache();
      } else if(pTableName.equals("bibl_dict_status") && pVariante == 0) {
         StatusDictionary.reset();
      } else if(pTableName.equals("bibl_dict_status") && pVariante == 1) {
         StatusAltDictionary.reset();
      } else if(pTableName.equals("bibl_dict_bewertung") && pVariante == 0) {
         ScoreColumns.clearCache();
      } else if(pTableName.equals("bibl_dict_bewertung") && pVariante == 1) {
         BewertungDictionary.reset();
      } else if(pTableName.equals("bibl_dict_zustand") && pVariante == 0) {
         ConditionDictionaryPrimary.clearCache();
      } else if(pTableName.equals("bibl_dict_zustand") && pVariante == 1) {
         ConditionDictionarySecondary.clearCache();
      } else if(pTableName.equals("bibl_dict_format") && pVariante == 0) {
         FormatDictionary.reset();
      } else if(pTableName.equals("bibl_dict_format") && pVariante == 1) {
         FormatAltDictionary.reset();
      } else if(pTableName.equals("bibl_dict_verlag") && pVariante == 0) {
         VerlagDictionary.reset();
      } else if(pTableName.equals("bibl_dict_verlag") && pVariante == 1) {
         VerlagAltDictionary.reset();
      } else if(pTableName.equals("bibl_dict_filmstudio") && pVariante == 0) {
         FilmstudioDictionary.reset();
      } else if(pTableName.equals("bibl_dict_filmstudio") && pVariante == 1) {
         FilmstudioAltDictionary.reset();
      } else if(pTableName.equals("bibl_dict_buchdecke") && pVariante == 0) {
         BuchdeckeDictionary.reset();
      } else if(pTableName.equals("bibl_dict_buchdecke") && pVariante == 1) {
         BuchdeckeAltDictionary.reset();
      } else if(pTableName.equals("bibl_dict_typ") && pVariante == 0) {
         TypDictionary.reset();
      } else if(pTableName.equals("bibl_dict_typ") && pVariante == 1) {
         TypAltDictionary.reset();
      } else if(pTableName.equals("bibl_item_verleih") && pVariante == 0) {
         ItemLoanColumns.clearCache();
      } else if(pTableName.equals("bibl_item_person") && pVariante == 0) {
         ItemPersonColumns.clearCache();
      } else if(pTableName.equals("bibl_item") && pVariante == 0) {
         ItemColumnsPrimary.clearCache();
      } else if(pTableName.equals("bibl_item") && pVariante == 1) {
         ItemColumnsSecondary.clearCache();
      } else if(pTableName.equals("hist_wert") && pVariante == 0) {
         ValueHistory.clearCache();
      } else if(pTableName.equals("hist") && pVariante == 0) {
         HistoryView.clearCache();
      } else if(pTableName.equals("hist") && pVariante == 1) {
         HistoryLongView.clearCache();
      } else if(pTableName.equals("dict_dokumentenart_spalten") && pVariante == 0) {
         // The document dictionary classes are cleared with clear().
         DocTypeColumnDict.clear();
      } else if(pTableName.equals("dict_dokumententexte") && pVariante == 0) {
         DocTextDict.clear();
      } else if(pTableName.equals("dict_dokumententexte") && pVariante == 1) {
         DocTextDictAlt.clear();
      } else if(pTableName.equals("dict_dokumentenart") && pVariante == 0) {
         DocTypeDict.clear();
      } else if(pTableName.equals("dict_dokumentenart") && pVariante == 1) {
         DocTypeDictAlt.clear();
      } else if(pTableName.equals("dokument_pos") && pVariante == 0) {
         DocumentPositionSchema.reset();
      } else if(pTableName.equals("dokument_pos") && pVariante == 1) {
         DocumentPositionDetailSchema.reset();
      } else if(pTableName.equals("dokument") && pVariante == 0) {
         DocumentColumns.reset();
      } else if(pTableName.equals("dokument") && pVariante == 1) {
         DocumentSchema.reset();
      } else if(pTableName.equals("ausgabe_pos") && pVariante == 0) {
         OutputPositionColumns.reset();
      } else if(pTableName.equals("ausgabe_pos") && pVariante == 1) {
         OutputPositionSummaryColumns.reset();
      } else if(pTableName.equals("dummy") && pVariante == 0) {
         DummySchema.reset();
      } else if(pTableName.equals("dict_lieferant") && pVariante == 0) {
         SupplierDictPrimary.clearCache();
      } else if(pTableName.equals("dict_lieferant") && pVariante == 1) {
         SupplierDictSecondary.clearCache();
      } else if(pTableName.equals("lagerbewegung") && pVariante == 0) {
         StockMovementFields.reset();
      } else if(pTableName.equals("bestand") && pVariante == 0) {
         StockListColumns.clearCache();
      } else if(pTableName.equals("bestand") && pVariante == 1) {
         StockCompactColumns.clearCache();
      } else if(pTableName.equals("lager") && pVariante == 0) {
         StorageLocation.clearCache();
      } else if(pTableName.equals("dict_rechnungsart_spalten") && pVariante == 0) {
         InvoiceTypeColumnDict.clearCache();
      } else if(pTableName.equals("dict_rabatt") && pVariante == 0) {
         DiscountView.clearCache();
      } else if(pTableName.equals("dict_rabatt") && pVariante == 1) {
         DiscountShortView.clearCache();
      } else if(pTableName.equals("dict_artikel_einheit") && pVariante == 0) {
         ArticleUnitDictPrimary.reset();
      } else if(pTableName.equals("dict_artikel_einheit") && pVariante == 1) {
         ArticleUnitDictSecondary.reset();
      } else if(pTableName.equals("dict_artikel_status") && pVariante == 0) {
         ArticleStatusDictPrimary.reset();
      } else if(pTableName.equals("dict_artikel_status") && pVariante == 1) {
         ArticleStatusDictSecondary.reset();
      } else if(pTableName.equals("dict_leistungen") && pVariante == 0) {
         LeistungenA.clear();
      } else if(pTableName.equals("dict_leistungen") && pVariante == 1) {
         LeistungenB.clear();
      } else if(pTableName.equals("artikel") && pVariante == 0) {
         ArticleDict.clear();
      } else if(pTableName.equals("artikel") && pVariante == 1) {
         ArtikelTable.clearCache();
      } else if(pTableName.equals("rechnung_pos") && pVariante == 0) {
         InvoiceItemColumns.clearCache();
      } else if(pTableName.equals("rechnung_pos") && pVariante == 1) {
         InvoiceItemAllColumns.clearCache();
      } else if(pTableName.equals("dict_htmlvorlage") && pVariante == 0) {
         HtmlTemplateFullCache.clearCache();
      } else if(pTableName.equals("dict_htmlvorlage") && pVariante == 1) {
         HtmlTemplateTopCache.clearCache();
      } else if(pTableName.equals("dict_zahlungsmethode") && pVariante == 0) {
         PaymentMethodDict.clearCache();
      } else if(pTableName.equals("dict_zahlungsmethode") && pVariante == 1) {
         PaymentMethodColumns.reset();
      } else if(pTableName.equals("dict_bestellweg") && pVariante == 0) {
         OrderRouteDictPrimary.reset();
      } else if(pTableName.equals("dict_bestellweg") && pVariante == 1) {
         OrderRouteDictSecondary.reset();
      } else if(pTableName.equals("dict_versandben") && pVariante == 0) {
         ShippingAgentDict.clearCache();
      } else if(pTableName.equals("dict_versandben") && pVariante == 1) {
         ShippingAgentAltDict.clearCache();
      } else if(pTableName.equals("dict_versandstatus") && pVariante == 0) {
         ShippingStatusDict.clearCache();
      } else if(pTableName.equals("dict_versandstatus") && pVariante == 1) {
         ShippingStatusAltDict.clearCache();
      } else if(pTableName.equals("dict_zuzahlenbis") && pVariante == 0) {
         CopayDetailColumns.reset();
      } else if(pTableName.equals("dict_zuzahlenbis") && pVariante == 1) {
         CopayShortColumns.reset();
      } else if(pTableName.equals("dict_rechnungstexte") && pVariante == 0) {
         InvoiceTextDict.clearCache();
      } else if(pTableName.equals("dict_rechnungstexte") && pVariante == 1) {
         InvoiceTextDictAlt.clearCache();
      } else if(pTableName.equals("dict_rechnungsart") && pVariante == 0) {
         InvoiceTypeView.clearCache();
      } else if(pTableName.equals("dict_rechnungsart") && pVariante == 1) {
         InvoiceTypeDict.clearCache();
      } else if(pTableName.equals("dict_mailvorlage") && pVariante == 0) {
         MailTemplateView.clearCache();
      } else if(pTableName.equals("dict_mailvorlage") && pVariante == 1) {
         MailTemplateShortView.clearCache();
      } else if(pTableName.equals("dict_bankdaten") && pVariante == 0) {
         BankAccountDictPrimary.reset();
      } else if(pTableName.equals("dict_bankdaten") && pVariante == 1) {
         BankAccountDictSecondary.reset();
      } else if(pTableName.equals("dict_footer") && pVariante == 0) {
         FooterDict.clear();
      } else if(pTableName.equals("dict_footer") && pVariante == 1) {
         FooterDictAlt.clear();
      } else if(pTableName.equals("dict_meineadr") && pVariante == 0) {
         AddressView.clearCache();
      } else if(pTableName.equals("dict_meineadr") && pVariante == 1) {
         AddressShortView.clearCache();
      } else if(pTableName.equals("dict_logo") && pVariante == 0) {
         LogoDictPrimary.clearCache();
      } else if(pTableName.equals("dict_logo") && pVariante == 1) {
         LogoDictSecondary.clearCache();
      } else if(pTableName.equals("dict_rechtsform") && pVariante == 0) {
         LegalFormDict.clearCache();
      } else if(pTableName.equals("dict_rechtsform") && pVariante == 1) {
         LegalFormDictAlt.clearCache();
      } else if(pTableName.equals("dict_ustsatz") && pVariante == 0) {
         TaxRateDict.clearCache();
      } else if(pTableName.equals("dict_ustsatz") && pVariante == 1) {
         TaxRateAltDict.clearCache();
      } else if(pTableName.equals("dict_versandart") && pVariante == 0) {
         ShippingMethodDict.clearCache();
      } else if(pTableName.equals("dict_versandart") && pVariante == 1) {
         ShippingMethodAltDict.clearCache();
      } else if(pTableName.equals("dict_land") && pVariante == 0) {
         // dict_land view 0 clears only LandA; view 1 has its own branch for LandB.
         LandA.clear();
      } else if(pTableName.equals("dict_land") && pVariante == 1) {
         LandB.clear();
      } else if(pTableName.equals("dict_region") && pVariante == 0) {
         RegionDict.clearCache();
      } else if(pTableName.equals("dict_region") && pVariante == 1) {
         RegionDictAlt.clearCache();
      } else if(pTableName.equals("geldkonto") && pVariante == 0) {
         CashAccountSchema.reset();
      } else if(pTableName.equals("geldkonto") && pVariante == 1) {
         CashAccountAltSchema.reset();
      } else if(pTableName.equals("dict_anrede") && pVariante == 0) {
         SalutationDictPrimary.reset();
      } else if(pTableName.equals("dict_anrede") && pVariante == 1) {
         SalutationDictSecondary.reset();
      } else if(pTableName.equals("transaktion") && pVariante == 0) {
         TransaktionTable.reset();
      } else if(pTableName.equals("ausgabe") && pVariante == 0) {
         OutputColumns.reset();
      } else if(pTableName.equals("dict_kundenkat") && pVariante == 0) {
         KundenKategorieA.clear();
      } else if(pTableName.equals("dict_kundenkat") && pVariante == 1) {
         KundenKategorieB.clear();
      } else if(pTableName.equals("rechnung") && pVariante == 0) {
         InvoiceFields.reset();
      } else if(pTableName.equals("rechnung") && pVariante == 1) {
         InvoiceColumns.clearCache();
      } else if(pTableName.equals("kunde") && pVariante == 0) {
         CustomerFull.clearCache();
      } else if(pTableName.equals("kunde") && pVariante == 1) {
         // There is no final else. An unknown table or view does nothing here, without error,
         // unlike the other four methods, so a misspelt name leaves every cache as it was.
         CustomerBrief.clearCache();
      }
   }

   /**
    * Returns every column the list of this table and view can show.
    */
   public static List getAllColumns(String pTableName,int pVariante) {
      // Returns the full column set. Each class answers through yet another getter name:
      // getEntries, getColumnDefinitions, getAllEntries, getDefaults, getAllFields and others.
      if(pTableName.equals("test_dict_subkat_set") && pVariante == 0) {
         // Example: getAllColumns("test_dict_subkat_set", 0) returns
         // SubcategoryDictionary.getEntries(), while getColumns for the same pair calls getColumns
         // on that class.
         return(SubcategoryDictionary.getEntries());
      } else if(pTableName.equals("test_dict_subkat_set") && pVariante == 1) {
         return(SubcategoryDictionaryAlt.getEntries());
      } else if(pTableName.equals("test_dict_aufgabentyp") && pVariante == 0) {
         return(TaskTypeDictionary.getEntries());
      } else if(pTableName.equals("test_dict_aufgabentyp") && pVariante == 1) {
         return(TaskTypeDictionaryAlt.getEntries());
      } else if(pTableName.equals("test_dict_kat_set") && pVariante == 0) {
         return(CategoryDictionary.getEntries());
      } else if(pTableName.equals("test_dict_kat_set") && pVariante == 1) {
         return(CategoryDictionaryAlt.getEntries());
      } else if(pTableName.equals("test_strategie_step") && pVariante == 0) {
         return(StrategyStepDictionary.getEntries());
      } else if(pTableName.equals("test_strategie_step") && pVariante == 1) {
         // The StrategieStepTable classes give their full set through getColumnDefinitions.
         return(StrategieStepTableA.getColumnDefinitions());
      } else if(pTableName.equals("test_strategie_step") && pVariante == 2) {
         return(StrategieStepTableB.getColumnDefinitions());
      } else if(pTableName.equals("test_strategie") && pVariante == 0) {
         return(StrategyDictionary.getEntries());
      } else if(pTableName.equals("test_strategie") && pVariante == 1) {
         return(StrategyDictionaryAlt.getEntries());
      } else if(pTableName.equals("test_antwort") && pVariante == 0) {
         // TestAnswerDict.getColumns is the full set here, although getColumns for this pair uses
         // getItems.
         return(TestAnswerDict.getColumns());
      } else if(pTableName.equals("test_aufgabe") && pVariante == 0) {
         return(TestTaskDict.getColumns());
      } else if(pTableName.equals("test_test") && pVariante == 0) {
         return(TestTableA.getColumnDefinitions());
      } else if(pTableName.equals("test_test") && pVariante == 1) {
         return(TestTableB.getColumnDefinitions());
      } else if(pTableName.equals("test_dict_antwort") && pVariante == 0) {
         // TestAntwortDictAll.getColumns is the full set here, although getColumns for this pair
         // uses getList.
         return(TestAntwortDictAll.getColumns());
      } else if(pTableName.equals("test_dict_antwort") && pVariante == 1) {
         return(TestAntwortDictMin.getColumns());
      } else if(pTableName.equals("test_dict_aufgabe") && pVariante == 0) {
         return(TestAufgabeDict.getColumns());
      } else if(pTableName.equals("test_dict_aufgabe") && pVariante == 1) {
         return(TaskDictionary.getEntries());
      } else if(pTableName.equals("test_dict_set") && pVariante == 0) {
         return(SetDictionary.getEntries());
      } else if(pTableName.equals("test_dict_set") && pVariante == 1) {
         return(SetDictionaryAlt.getEntries());
      } else if(pTableName.equals("aufgabe_dict_eigenschaft_combo") && pVariante == 0) {
         // The Config classes give their full set through getAllColumns.
         return(TaskPropertyComboConfig.getAllColumns());
      } else if(pTableName.equals("aufgabe_eigenschaft") && pVariante == 0) {
         return(TaskPropertyColumns.getEntries());
      } else if(pTableName.equals("aufgabe_subkat_eigenschaft") && pVariante == 0) {
         return(TaskSubcategoryPropertyColumns.getEntries());
      } else if(pTableName.equals("aufgabe_dict_eigenschaft") && pVariante == 0) {
         return(TaskPropertyConfig.getAllColumns());
      } else if(pTableName.equals("aufgabe_dict_eigenschaft") && pVariante == 1) {
         return(TaskPropertyLookupConfig.getAllColumns());
      } else if(pTableName.equals("benutzer_login") && pVariante == 0) {
         return(UserLoginColumns.getColumns());
      } else if(pTableName.equals("bibl_regal4") && pVariante == 0) {
         // The numbered shelf classes give their full set through getAllEntries.
         return(ShelfDict4Primary.getAllEntries());
      } else if(pTableName.equals("bibl_regal4") && pVariante == 1) {
         return(ShelfDict4Secondary.getAllEntries());
      } else if(pTableName.equals("bibl_regal3") && pVariante == 0) {
         return(ShelfDict3Primary.getAllEntries());
      } else if(pTableName.equals("bibl_regal3") && pVariante == 1) {
         return(ShelfDict3Secondary.getAllEntries());
      } else if(pTableName.equals("bibl_regal2") && pVariante == 0) {
         // The same name means different things in different families. Here the cache classes'
         // getDefaults is the full set, while the shelf classes' getDefaults is their sort getter
         // in getSortColumns.
         return(RegalTwoFullCache.getDefaults());
      } else if(pTableName.equals("bibl_regal2") && pVariante == 1) {
         return(ShelfDict2Secondary.getAllEntries());
      } else if(pTableName.equals("bibl_regal1") && pVariante == 0) {
         return(RegalOneFullCache.getDefaults());
      } else if(pTableName.equals("bibl_regal1") && pVariante == 1) {
         return(RegalOneTopCache.getDefaults());
      } else if(pTableName.equals("dict_subkat_aufgabe") && pVariante == 0) {
         return(SubcategoryTaskDict.getEntries());
      } else if(pTableName.equals("dict_subkat_aufgabe") && pVariante == 1) {
         // SubkatAufgabeDict.getColumns is the full set here, while getColumns for this pair uses
         // its getList.
         return(SubkatAufgabeDict.getColumns());
      } else if(pTableName.equals("dict_subkat_ausgabe") && pVariante == 0) {
         return(SubkatAusgabeDictAll.getColumns());
      } else if(pTableName.equals("dict_subkat_ausgabe") && pVariante == 1) {
         return(SubkatAusgabeDictSubkat.getColumns());
      } else if(pTableName.equals("dict_kat_aufgabe") && pVariante == 0) {
         return(TaskCategoryFullCache.getDefaults());
      } else if(pTableName.equals("dict_kat_aufgabe") && pVariante == 1) {
         return(TaskCategoryTopCache.getDefaults());
      } else if(pTableName.equals("dict_kat_ausgabe") && pVariante == 0) {
         return(OutputCategoryFullCache.getDefaults());
      } else if(pTableName.equals("dict_kat_ausgabe") && pVariante == 1) {
         return(OutputCategoryTopCache.getDefaults());
      } else if(pTableName.equals("dict_subkat_biblitem") && pVariante == 0) {
         return(BiblitemSubkatDictAll.getColumns());
      } else if(pTableName.equals("dict_subkat_biblitem") && pVariante == 1) {
         return(BiblitemSubkatDictSubkat.getColumns());
      } else if(pTableName.equals("dict_subkat_zeitkonto") && pVariante == 0) {
         // TimeAccountCategoryDict gives its full set through getDefaults, the same name the cache
         // and Kategorie classes use.
         return(TimeAccountCategoryDict.getDefaults());
      } else if(pTableName.equals("dict_subkat_zeitkonto") && pVariante == 1) {
         return(TimeAccountCategoryAltDict.getDefaults());
      } else if(pTableName.equals("dict_subkat_lieferant") && pVariante == 0) {
         return(SupplierCategoryDict.getDefaults());
      } else if(pTableName.equals("dict_subkat_lieferant") && pVariante == 1) {
         return(SupplierCategoryAltDict.getDefaults());
      } else if(pTableName.equals("dict_subkat_leistung") && pVariante == 0) {
         return(LeistungSubkatDictAll.getColumns());
      } else if(pTableName.equals("dict_subkat_leistung") && pVariante == 1) {
         return(SubcategoryDict.getAllColumns());
      } else if(pTableName.equals("dict_kat_biblitem") && pVariante == 0) {
         return(BibItemCategoryFullCache.getDefaults());
      } else if(pTableName.equals("dict_kat_biblitem") && pVariante == 1) {
         return(BibItemCategoryTopCache.getDefaults());
      } else if(pTableName.equals("dict_kat_zeitkonto") && pVariante == 0) {
         return(ZeitkontoKategorieA.getDefaults());
      } else if(pTableName.equals("dict_kat_zeitkonto") && pVariante == 1) {
         return(ZeitkontoKategorieB.getDefaults());
      } else if(pTableName.equals("dict_kat_lieferant") && pVariante == 0) {
         return(LieferantKategorieA.getDefaults());
      } else if(pTableName.equals("dict_kat_lieferant") && pVariante == 1) {
         return(LieferantKategorieB.getDefaults());
      } else if(pTableName.equals("dict_kat_leistung") && pVariante == 0) {
         return(PerformanceCategoryFullCache.getDefaults());
      } else if(pTableName.equals("dict_kat_leistung") && pVariante == 1) {
         return(LeistungKategorieA.getDefaults());
      } else if(pTableName.equals("dict_subkat_artikel") && pVariante == 0) {
         return(SubcategoryArticleDict.getEntries());
      } else if(pTableName.equals("dict_subkat_artikel") && pVariante == 1) {
         return(SubcategoryArticleDictAlt.getEntries());
      } else if(pTableName.equals("dict_kat_artikel") && pVariante == 0) {
         return(ArticleCategoryFullCache.getDefaults());
      } else if(pTableName.equals("dict_kat_artikel") && pVariante == 1) {
         return(ArticleCategoryTopCache.getDefaults());
      } else if(pTableName.equals("aufgabe_dict_status") && pVariante == 0) {
         return(TaskStatusColumns.getEntries());
      } else if(pTableName.equals("aufgabe_dict_status") && pVariante == 1) {
         return(TaskStatusSummaryColumns.getEntries());
      } else if(pTableName.equals("aufgabe_dict_prio") && pVariante == 0) {
         return(TaskPriorityConfig.getAllColumns());
      } else if(pTableName.equals("aufgabe_dict_prio") && pVariante == 1) {
         return(TaskPriorityColumns.getEntries());
      } else if(pTableName.equals("aufgabe_komment") && pVariante == 0) {
         return(TaskCommentColumns.getEntries());
      } else if(pTableName.equals("aufgabe") && pVariante == 0) {
         // aufgabe view 0 uses TaskDict.getColumns for the full set.
         return(TaskDict.getColumns());
      } else if(pTableName.equals("aufgabe") && pVariante == 1) {
         return(TaskListConfig.getAllColumns());
      } else if(pTableName.equals("aufgabe") && pVariante == 2) {
         return(TaskDetailConfig.getAllColumns());
      } else if(pTableName.equals("wiederv") && pVariante == 0) {
         return(FollowUpColumns.getAllColumns());
      } else if(pTableName.equals("spesen_abr_vma") && pVariante == 0) {
         return(SpesenAbrVmaColumns.getColumns());
      } else if(pTableName.equals("spesen_dict_vmaland") && pVariante == 0) {
         return(SpesenVmaLandDict.getColumns());
      } else if(pTableName.equals("spesen_dict_vmaland") && pVariante == 1) {
         return(SpesenVmaLandShortDict.getColumns());
      } else if(pTableName.equals("spesen_dict_abr_ausg_subkat") && pVariante == 0) {
         return(SpesenDictAbrAusgSubkatColumns.getColumns());
      } else if(pTableName.equals("spesen_dict_abr_ausg_subkat") && pVariante == 1) {
         return(SpesenAbrAusgSubkatDict.getColumns());
      } else if(pTableName.equals("spesen_dict_abr_ausg") && pVariante == 0) {
         return(SpesenDictAbrAusgColumns.getColumns());
      } else if(pTableName.equals("spesen_dict_abr_ausg") && pVariante == 1) {
         return(SpesenDictAbrAusgColumnsAlt.getColumns());
      } else if(pTableName.equals("spesen_dict_vma") && pVariante == 0) {
         return(SpesenVmaDict.getColumns());
      } else if(pTableName.equals("spesen_kstelle_benutzer") && pVariante == 0) {
         return(KostenstelleUserDict.getColumns());
      } else if(pTableName.equals("urlaub_dict_kontbez") && pVariante == 0) {
         return(VacationDictDefaults.getColumns());
      } else if(pTableName.equals("urlaub_dict_kontbez") && pVariante == 1) {
         return(VacationDictBasic.getColumns());
      } else if(pTableName.equals("zeit_dict_status") && pVariante == 0) {
         return(StatusDictColumns.getAllColumns());
      } else if(pTableName.equals("zeit_dict_status") && pVariante == 1) {
         return(StatusDictAltColumns.getAllColumns());
      } else if(pTableName.equals("dict_benutzer_gruppe") && pVariante == 0) {
         // The getPrimary/getSecondary classes give their full set through getEntries.
         return(UserGroupDictPrimary.getEntries());
      } else if(pTableName.equals("dict_benutzer_gruppe") && pVariante == 1) {
         return(UserGroupDictSecondary.getEntries());
      } else if(pTableName.equals("spesen_kstelle") && pVariante == 0) {
         return(KostenstelleDict.getColumns());
      } else if(pTableName.equals("spesen_kstelle") && pVariante == 1) {
         return(KostenstelleShortDict.getColumns());
      } else if(pTableName.equals("spesen_abr_ausg") && pVariante == 0) {
         return(SpesenAbrAusgColumns.getColumns());
      } else if(pTableName.equals("spesen_abr_ausg") && pVariante == 1) {
         return(SpesenAbrAusgColumnsAlt.getColumns());
      } else if(pTableName.equals("spesen_abr") && pVariante == 0) {
         return(SpesenAbrColumns.getColumns());
      } else if(pTableName.equals("spesen_abr") && pVariante == 1) {
         return(SpesenAbrColumnsAlt.getColumns());
      } else if(pTableName.equals("urlaub_kontingent") && pVariante == 0) {
         return(VacationQuotaFull.getColumns());
      } else if(pTableName.equals("urlaub_kontingent") && pVariante == 1) {
         return(VacationQuotaCompact.getColumns());
      } else if(pTableName.equals("urlaub_kontingent") && pVariante == 2) {
         return(LeaveQuotaDict.getColumns());
      } else if(pTableName.equals("urlaub_saldo_dyn") && pVariante == 0) {
         return(VacationBalanceColumns.getAllColumns());
      } else if(pTableName.equals("urlaub_saldo_dyn") && pVariante == 1) {
         return(VacationBalanceAltColumns.getAllColumns());
      } else if(pTableName.equals("urlaub_antrag") && pVariante == 0) {
         return(UrlaubAntragTableA.getColumnDefinitions());
      } else if(pTableName.equals("urlaub_antrag") && pVariante == 1) {
         return(UrlaubAntragTableB.getColumnDefinitions());
      } else if(pTableName.equals("zeit_benutzer_fs") && pVariante == 0) {
         return(UserTimeSheetColumns.getAllColumns());
      } else if(pTableName.equals("zeit_buchung_saldo_dyn") && pVariante == 0) {
         return(TimeBookingBalanceColumns.getAllColumns());
      } else if(pTableName.equals("zeit_buchung_saldo_dyn") && pVariante == 1) {
         return(TimeBookingBalanceAltColumns.getAllColumns());
      } else if(pTableName.equals("zeit_buchung") && pVariante == 0) {
         return(TimeBookingColumns.getAllColumns());
      } else if(pTableName.equals("zeit_buchung") && pVariante == 1) {
         return(TimeBookingAltColumns.getAllColumns());
      } else if(pTableName.equals("zeit_konto_benutzer") && pVariante == 0) {
         return(UserTimeAccountConfig.getAllColumns());
      } else if(pTableName.equals("zeit_konto") && pVariante == 0) {
         return(TimeAccountConfig.getAllColumns());
      } else if(pTableName.equals("zeit_konto") && pVariante == 1) {
         return(TimeAccountSummaryConfig.getAllColumns());
      } else if(pTableName.equals("benutzer") && pVariante == 0) {
         // benutzer views give their full set through getColumns on UserListColumns,
         // UserCompactColumns and UserExtendedColumns.
         return(UserListColumns.getColumns());
      } else if(pTableName.equals("benutzer") && pVariante == 1) {
         return(UserCompactColumns.getColumns());
      } else if(pTableName.equals("benutzer") && pVariante == 2) {
         return(UserExtendedColumns.getColumns());
      } else if(pTableName.equals("bibl_regal") && pVariante == 0) {
         return(ShelfDictPrimary.getAllEntries());
      } else if(pTableName.equals("bibl_regal") && pVariante == 1) {
         // bibl_regal view 1 gives its full set through LibraryShelfDict.getEntries.
         return(LibraryShelfDict.getEntries());
      } else if(pTableName.equals("bibl_dict_rolle") && pVariante == 0) {
         // The bibl_dict_ Dictionary classes give their full set through getDefaults.
         return(RolleDictionary.getDefaults());
      } else if(pTableName.equals("bibl_dict_rolle") && pVariante == 1) {
         return(RolleAltDictionary.getDefaults());
      } else if(pTableName.equals("bibl_person") && pVariante == 0) {
         return(PersonColumnsPrimary.getColumns());
      } else if(pTableName.equals("bibl_person") && pVariante == 1) {
         return(PersonColumnsSecondary.getColumns());
      } else if(pTableName.equals("dict_sprache") && pVariante == 0) {
         return(LanguageDict.getEntries());
      } else if(pTableName.equals("dict_sprache") && pVariante == 1) {
         return(LanguageDictAlt.getEntries());
      } else if(pTableName.equals("bibl_dict_status") && pVariante == 0) {
         return(StatusDictionary.getDefaults());
      } else if(pTableName.equals("bibl_dict_status") && pVariante == 1) {
         return(StatusAltDictionary.getDefaults());
      } else if(pTableName.equals("bibl_dict_bewertung") && pVariante == 0) {
         return(ScoreColumns.getColumns());
      } else if(pTableName.equals("bibl_dict_bewertung") && pVariante == 1) {
         return(BewertungDictionary.getDefaults());
      } else if(pTableName.equals("bibl_dict_zustand") && pVariante == 0) {
         return(ConditionDictionaryPrimary.getColumns());
      } else if(pTableName.equals("bibl_dict_zustand") && pVariante == 1) {
         return(ConditionDictionarySecondary.getColumns());
      } else if(pTableName.equals("bibl_dict_format") && pVariante == 0) {
         return(FormatDictionary.getDefaults());
      } else if(pTableName.equals("bibl_dict_format") && pVariante == 1) {
         return(FormatAltDictionary.getDefaults());
      } else if(pTableName.equals("bibl_dict_verlag") && pVariante == 0) {
         return(VerlagDictionary.getDefaults());
      } else if(pTableName.equals("bibl_dict_verlag") && pVariante == 1) {
         return(VerlagAltDictionary.getDefaults());
      } else if(pTableName.equals("bibl_dict_filmstudio") && pVariante == 0) {
         return(FilmstudioDictionary.getDefaults());
      } else if(pTableName.equals("bibl_dict_filmstudio") && pVariante == 1) {
         return(FilmstudioAltDictionary.getDefaults());
      } else if(pTableName.equals("bibl_dict_buchdecke") && pVariante == 0) {
         return(BuchdeckeDictionary.getDefaults());
      } else if(pTableName.equals("bibl_dict_buchdecke") && pVariante == 1) {
         return(BuchdeckeAltDictionary.getDefaults());
      } else if(pTableName.equals("bibl_dict_typ") && pVariante == 0) {
         return(TypDictionary.getDefaults());
      } else if(pTableName.equals("bibl_dict_typ") && pVariante == 1) {
         return(TypAltDictionary.getDefaults());
      } else if(pTableName.equals("bibl_item_verleih") && pVariante == 0) {
         return(ItemLoanColumns.getColumns());
      } else if(pTableName.equals("bibl_item_person") && pVariante == 0) {
         return(ItemPersonColumns.getColumns());
      } else if(pTableName.equals("bibl_item") && pVariante == 0) {
         return(ItemColumnsPrimary.getColumns());
      } else if(pTableName.equals("bibl_item") && pVariante == 1) {
         return(ItemColumnsSecondary.getColumns());
      } else if(pTableName.equals("hist_wert") && pVariante == 0) {
         return(ValueHistory.getColumns());
      } else if(pTableName.equals("hist") && pVariante == 0) {
         return(HistoryView.getAllColumns());
      } else if(pTableName.equals("hist") && pVariante == 1) {
         return(HistoryLongView.getAllColumns());
      } else if(pTableName.equals("dict_dokumentenart_spalten") && pVariante == 0) {
         return(DocTypeColumnDict.getAllColumns());
      } else if(pTableName.equals("dict_dokumententexte") && pVariante == 0) {
         return(DocTextDict.getAllColumns());
      } else if(pTableName.equals("dict_dokumententexte") && pVariante == 1) {
         return(DocTextDictAlt.getAllColumns());
      } else if(pTableName.equals("dict_dokumentenart") && pVariante == 0) {
         return(DocTypeDict.getAllColumns());
      } else if(pTableName.equals("dict_dokumentenart") && pVariante == 1) {
         return(DocTypeDictAlt.getAllColumns());
      } else if(pTableName.equals("dokument_pos") && pVariante == 0) {
         // The ...Schema classes give their full set through getAllFields.
         return(DocumentPositionSchema.getAllFields());
      } else if(pTableName.equals("dokument_pos") && pVariante == 1) {
         return(DocumentPositionDetailSchema.getAllFields());
      } else if(pTableName.equals("dokument") && pVariante == 0) {
         // dokument view 0 uses DocumentColumns.getAllColumns.
         return(DocumentColumns.getAllColumns());
      } else if(pTableName.equals("dokument") && pVariante == 1) {
         return(DocumentSchema.getAllFields());
      } else if(pTableName.equals("ausgabe_pos") && pVariante == 0) {
         return(OutputPositionColumns.getEntries());
      } else if(pTableName.equals("ausgabe_pos") && pVariante == 1) {
         return(OutputPositionSummaryColumns.getEntries());
      } else if(pTableName.equals("dummy") && pVariante == 0) {
         return(DummySchema.getAllFields());
      } else if(pTableName.equals("dict_lieferant") && pVariante == 0) {
         return(SupplierDictPrimary.getAllEntries());
      } else if(pTableName.equals("dict_lieferant") && pVariante == 1) {
         return(SupplierDictSecondary.getAllEntries());
      } else if(pTableName.equals("lagerbewegung") && pVariante == 0) {
         return(StockMovementFields.getColumns());
      } else if(pTableName.equals("bestand") && pVariante == 0) {
         return(StockListColumns.getColumns());
      } else if(pTableName.equals("bestand") && pVariante == 1) {
         return(StockCompactColumns.getColumns());
      } else if(pTableName.equals("lager") && pVariante == 0) {
         return(StorageLocation.getColumns());
      } else if(pTableName.equals("dict_rechnungsart_spalten") && pVariante == 0) {
         return(InvoiceTypeColumnDict.getEntries());
      } else if(pTableName.equals("dict_rabatt") && pVariante == 0) {
         return(DiscountView.getAllColumns());
      } else if(pTableName.equals("dict_rabatt") && pVariante == 1) {
         return(DiscountShortView.getAllColumns());
      } else if(pTableName.equals("dict_artikel_einheit") && pVariante == 0) {
         return(ArticleUnitDictPrimary.getEntries());
      } else if(pTableName.equals("dict_artikel_einheit") && pVariante == 1) {
         return(ArticleUnitDictSecondary.getEntries());
      } else if(pTableName.equals("dict_artikel_status") && pVariante == 0) {
         return(ArticleStatusDictPrimary.getEntries());
      } else if(pTableName.equals("dict_artikel_status") && pVariante == 1) {
         return(ArticleStatusDictSecondary.getEntries());
      } else if(pTableName.equals("dict_leistungen") && pVariante == 0) {
         return(LeistungenA.getDefaults());
      } else if(pTableName.equals("dict_leistungen") && pVariante == 1) {
         return(LeistungenB.getDefaults());
      } else if(pTableName.equals("artikel") && pVariante == 0) {
         // artikel view 0 uses ArticleDict.getAllColumns, and view 1 uses ArtikelTable.getColumns.
         return(ArticleDict.getAllColumns());
      } else if(pTableName.equals("artikel") && pVariante == 1) {
         return(ArtikelTable.getColumns());
      } else if(pTableName.equals("rechnung_pos") && pVariante == 0) {
         return(InvoiceItemColumns.getColumns());
      } else if(pTableName.equals("rechnung_pos") && pVariante == 1) {
         return(InvoiceItemAllColumns.getColumns());
      } else if(pTableName.equals("dict_htmlvorlage") && pVariante == 0) {
         return(HtmlTemplateFullCache.getDefaults());
      } else if(pTableName.equals("dict_htmlvorlage") && pVariante == 1) {
         return(HtmlTemplateTopCache.getDefaults());
      } else if(pTableName.equals("dict_zahlungsmethode") && pVariante == 0) {
         return(PaymentMethodDict.getDefaults());
      } else if(pTableName.equals("dict_zahlungsmethode") && pVariante == 1) {
         return(PaymentMethodColumns.getAllColumns());
      } else if(pTableName.equals("dict_bestellweg") && pVariante == 0) {
         return(OrderRouteDictPrimary.getEntries());
      } else if(pTableName.equals("dict_bestellweg") && pVariante == 1) {
         return(OrderRouteDictSecondary.getEntries());
      } else if(pTableName.equals("dict_versandben") && pVariante == 0) {
         return(ShippingAgentDict.getDefaults());
      } else if(pTableName.equals("dict_versandben") && pVariante == 1) {
         return(ShippingAgentAltDict.getDefaults());
      } else if(pTableName.equals("dict_versandstatus") && pVariante == 0) {
         return(ShippingStatusDict.getDefaults());
      } else if(pTableName.equals("dict_versandstatus") && pVariante == 1) {
         return(ShippingStatusAltDict.getDefaults());
      } else if(pTableName.equals("dict_zuzahlenbis") && pVariante == 0) {
         return(CopayDetailColumns.getAllColumns());
      } else if(pTableName.equals("dict_zuzahlenbis") && pVariante == 1) {
         return(CopayShortColumns.getAllColumns());
      } else if(pTableName.equals("dict_rechnungstexte") && pVariante == 0) {
         return(InvoiceTextDict.getEntries());
      } else if(pTableName.equals("dict_rechnungstexte") && pVariante == 1) {
         return(InvoiceTextDictAlt.getEntries());
      } else if(pTableName.equals("dict_rechnungsart") && pVariante == 0) {
         return(InvoiceTypeView.getAllColumns());
      } else if(pTableName.equals("dict_rechnungsart") && pVariante == 1) {
         return(InvoiceTypeDict.getEntries());
      } else if(pTableName.equals("dict_mailvorlage") && pVariante == 0) {
         return(MailTemplateView.getAllColumns());
      } else if(pTableName.equals("dict_mailvorlage") && pVariante == 1) {
         return(MailTemplateShortView.getAllColumns());
      } else if(pTableName.equals("dict_bankdaten") && pVariante == 0) {
         return(BankAccountDictPrimary.getEntries());
      } else if(pTableName.equals("dict_bankdaten") && pVariante == 1) {
         return(BankAccountDictSecondary.getEntries());
      } else if(pTableName.equals("dict_footer") && pVariante == 0) {
         return(FooterDict.getAllColumns());
      } else if(pTableName.equals("dict_footer") && pVariante == 1) {
         return(FooterDictAlt.getAllColumns());
      } else if(pTableName.equals("dict_meineadr") && pVariante == 0) {
         return(AddressView.getAllColumns());
      } else if(pTableName.equals("dict_meineadr") && pVariante == 1) {
         return(AddressShortView.getAllColumns());
      } else if(pTableName.equals("dict_logo") && pVariante == 0) {
         return(LogoDictPrimary.getAllEntries());
      } else if(pTableName.equals("dict_logo") && pVariante == 1) {
         return(LogoDictSecondary.getAllEntries());
      } else if(pTableName.equals("dict_rechtsform") && pVariante == 0) {
         return(LegalFormDict.getEntries());
      } else if(pTableName.equals("dict_rechtsform") && pVariante == 1) {
         return(LegalFormDictAlt.getEntries());
      } else if(pTableName.equals("dict_ustsatz") && pVariante == 0) {
         return(TaxRateDict.getDefaults());
      } else if(pTableName.equals("dict_ustsatz") && pVariante == 1) {
         return(TaxRateAltDict.getDefaults());
      } else if(pTableName.equals("dict_versandart") && pVariante == 0) {
         return(ShippingMethodDict.getDefaults());
      } else if(pTableName.equals("dict_versandart") && pVariante == 1) {
         return(ShippingMethodAltDict.getDefaults());
      } else if(pTableName.equals("dict_land") && pVariante == 0) {
         return(LandA.getDefaults());
      } else if(pTableName.equals("dict_land") && pVariante == 1) {
         return(LandB.getDefaults());
      } else if(pTableName.equals("dict_region") && pVariante == 0) {
         return(RegionDict.getEntries());
      } else if(pTableName.equals("dict_region") && pVariante == 1) {
         return(RegionDictAlt.getEntries());
      } else if(pTableName.equals("geldkonto") && pVariante == 0) {
         return(CashAccountSchema.getAllFields());
      } else if(pTableName.equals("geldkonto") && pVariante == 1) {
         return(CashAccountAltSchema.getAllFields());
      } else if(pTableName.equals("dict_anrede") && pVariante == 0) {
         return(SalutationDictPrimary.getEntries());
      } else if(pTableName.equals("dict_anrede") && pVariante == 1) {
         return(SalutationDictSecondary.getEntries());
      } else if(pTableName.equals("transaktion") && pVariante == 0) {
         // transaktion gives its full set through TransaktionTable.getColumnDefinitions.
         return(TransaktionTable.getColumnDefinitions());
      } else if(pTableName.equals("ausgabe") && pVariante == 0) {
         return(OutputColumns.getEntries());
      } else if(pTableName.equals("dict_kundenkat") && pVariante == 0) {
         return(KundenKategorieA.getDefaults());
      } else if(pTableName.equals("dict_kundenkat") && pVariante == 1) {
         return(KundenKategorieB.getDefaults());
      } else if(pTableName.equals("rechnung") && pVariante == 0) {
         return(InvoiceFields.getColumns());
      } else if(pTableName.equals("rechnung") && pVariante == 1) {
         return(InvoiceColumns.getColumns());
      } else if(pTableName.equals("kunde") && pVariante == 0) {
         return(CustomerFull.getColumns());
      } else if(pTableName.equals("kunde") && pVariante == 1) {
         return(CustomerBrief.getColumns());
      } else {
         // Same error path and message as in getColumns.
         AppState.getInstance().exitWithError("Spalten fehlen! Tabelle: " + pTableName + ", variante: " + pVariante);
         // null is what the caller gets if exitWithError returns.
         return(null);
      }
   }
}
