/*
 * Hands generic table operations, keyed by a table name string, to a static method of the DAO
 * class that belongs to that table: listing rows for a view, saving, deleting, updating and
 * reloading one row, fetching a row by integer id, filling a Swing combo box and clearing a
 * dictionary cache. Each method is a chain of exact, case-sensitive String.equals tests in which
 * the first match decides the call. The class holds no fields, and every method is static, so
 * calls need no set-up and can come in any order. Column layout and sort order are forwarded to
 * obviza.dictionary2.TableDispatcher. A new table needs its own branch in each method that should
 * support it.
 */
package obviza.dict;

import java.util.List;

import javax.swing.JComboBox;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.portal.core.dict.dao.HtmlTemplateDao;

/**
 * Dispatches the generic row and dictionary operations to the DAO
 * that belongs to the given table name.
 */
public class TableDispatcher {

   /**
    * Returns the rows of one table for view variant pVariante, filtered by pWhere and capped by
    * pLimit. All three are handed unchanged to the matching DAO's list method, and this method
    * neither reads nor checks them. Their meaning, and the element type of the raw List that comes
    * back, are therefore set by that DAO. A null pTableName throws NullPointerException at the
    * first equals call, before any DAO is reached. The load method at the end of the class is an
    * alias for this one.
    */
   public static List selectRows(String pTableName,int pVariante,List pWhere,int pLimit) throws AppException {
      // The tests run top to bottom, one String.equals each, so a name near the end such as kunde
      // is resolved only after every earlier comparison has failed. The names tested here are
      // distinct, so moving a busy table higher changes the cost of a call, not which DAO answers
      // it. Example: test_test is the eighth name, so a call for it costs eight comparisons.
      if(pTableName.equals("test_dict_subkat_set")) {
         // SubkatDao4 belongs to test_dict_subkat_set, while SubkatDao, SubkatDao2 and SubkatDao3
         // serve dict_subkat_aufgabe, dict_subkat_biblitem and dict_subkat_lieferant further down.
         // The digit does not follow the order of the branches, so the DAO for a name must be read
         // off its branch, never inferred from the number.
         return(SubkatDao4.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("test_dict_aufgabentyp")) {
         // The DAOs differ in method name (search, findByVariant, findAnswers, query, findFiltered
         // and others), but each gets the same three arguments in the same order. A new branch
         // must use the list method that its own DAO actually declares.
         return(TaskTypeDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("test_dict_kat_set")) {
         return(CategoryDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("test_strategie_step")) {
         // The arguments wrap over two lines only for width; this is the same three-argument call
         // as every other branch.
         return(TestStrategieStepDao.findStepsByVariant(pVariante,pWhere,
                                                        pLimit));
      } else if(pTableName.equals("test_strategie")) {
         return(StrategieDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("test_antwort")) {
         // test_antwort goes to AnswerDao, while test_dict_antwort, tested a few branches down,
         // goes to AntwortDao. Because equals compares whole strings, neither name can end up in
         // the other's branch.
         return(AnswerDao.findAnswersByVariant(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("test_aufgabe")) {
         // Three task-related names reach three different DAOs: test_aufgabe reaches TestTaskDao,
         // test_dict_aufgabe reaches TaskDao, and the plain name aufgabe reaches TaskRepository. A
         // change to one of them leaves the other two untouched.
         return(TestTaskDao.findByVariant(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("test_test")) {
         return(TestDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("test_dict_antwort")) {
         return(AntwortDao.findAnswers(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("test_dict_aufgabe")) {
         return(TaskDao.findByVariant(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("test_dict_set")) {
         return(DictSetDao.findDictSets(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("aufgabe_dict_eigenschaft_combo")) {
         // aufgabe_dict_eigenschaft_combo is tested before aufgabe_dict_eigenschaft. The order
         // carries no meaning here, because equals demands the full string:
         // aufgabe_dict_eigenschaft can only match its own branch further down, never this one.
         return(ComboDao.findCombos(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("aufgabe_eigenschaft")) {
         // aufgabe_eigenschaft, aufgabe_subkat_eigenschaft and aufgabe_dict_eigenschaft share a
         // suffix but have separate DAOs. TaskAttributeDao, for the subkat form, uses its own
         // method names everywhere: searchAttributes here, then insertAttribute, deleteAttribute,
         // updateAttribute, refreshAttribute and findAttributeById in the other dispatchers.
         return(AufgabeEigenschaftDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("aufgabe_subkat_eigenschaft")) {
         return(TaskAttributeDao.searchAttributes(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("aufgabe_dict_eigenschaft")) {
         return(TaskPropertyDao.findFiltered(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("benutzer_login")) {
         // benutzer_login is a separate table from benutzer, which is tested much later and goes
         // to UserDao. Only benutzer has branches in fillComboBox and reloadDicts; benutzer_login
         // has none there.
         return(LoginRecordDao.findByConditions(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("bibl_regal4")) {
         // The four numbered bibl_regal names each go to their own DAO, and the unnumbered
         // bibl_regal is a fifth, separate branch further down, served by ShelfStore. A call with
         // bibl_regal4 therefore reaches ShelfStore2, and a call with bibl_regal3 reaches
         // ShelfRepository, never ShelfStore.
         return(ShelfStore2.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("bibl_regal3")) {
         return(ShelfRepository.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("bibl_regal2")) {
         return(BiblRegalDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("bibl_regal1")) {
         return(ShelfFlagStore.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_subkat_aufgabe")) {
         // dict_subkat_aufgabe and dict_subkat_ausgabe differ by one letter pair. A caller that
         // writes one where it meant the other gets the other table's rows, not the error branch.
         return(SubkatDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_subkat_ausgabe")) {
         return(SubkatAusgabeDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_kat_aufgabe")) {
         // TaskCategoryDao names its methods with a Category suffix across the class:
         // findCategories here, then insertCategory, deleteCategory, updateCategory, loadCategory
         // and loadCategoryById, and resetCache in reloadDicts. A renamed method in that DAO must
         // be renamed in each of those branches.
         return(TaskCategoryDao.findCategories(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_kat_ausgabe")) {
         return(DictKatAusgabeDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_subkat_biblitem")) {
         // SubkatDao2 is reached only through dict_subkat_biblitem. The plain dict_kat_biblitem
         // name goes to DictKatBiblitemDao a few branches down.
         return(SubkatDao2.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_subkat_zeitkonto")) {
         return(SubkatZeitkontoDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_subkat_lieferant")) {
         // SubkatDao3 serves dict_subkat_lieferant. The unrelated dict_lieferant, tested much
         // later, goes to SupplierDao, and dict_kat_lieferant goes to SupplierCategoryDao.
         return(SubkatDao3.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_subkat_leistung")) {
         return(DictSubkatLeistungDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_kat_biblitem")) {
         return(DictKatBiblitemDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_kat_zeitkonto")) {
         return(TimeAccountCategoryDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_kat_lieferant")) {
         return(SupplierCategoryDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_kat_leistung")) {
         return(ServiceCategoryDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_subkat_artikel")) {
         // The article category pair splits across two DAO families: dict_subkat_artikel uses
         // SubcategoryDao, and dict_kat_artikel, next, uses CategoryStore, whose list method is
         // findCategories rather than search.
         return(SubcategoryDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_kat_artikel")) {
         return(CategoryStore.findCategories(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("aufgabe_dict_status")) {
         // Three status tables exist under different prefixes: aufgabe_dict_status with
         // AufgabeDictStatusDao here, zeit_dict_status with DictStatusDao, and bibl_dict_status
         // with StatusDao. The similar names are matched only by exact string.
         return(AufgabeDictStatusDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("aufgabe_dict_prio")) {
         return(PriorityDictDao.findByVariant(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("aufgabe_komment")) {
         // TaskCommentDao uses Comment-suffixed names throughout: findComments, saveComment,
         // deleteComment, updateComment, refreshComment and findCommentById. It has no branch in
         // fillComboBox or reloadDicts, so asking either of those for aufgabe_komment reaches
         // their fallback.
         return(TaskCommentDao.findComments(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("aufgabe")) {
         // aufgabe is a prefix of aufgabe_komment, aufgabe_dict_status and other names tested
         // above, but equals needs the whole string. Example: aufgabe_komment stops at
         // TaskCommentDao, never here, and only the exact text aufgabe reaches TaskRepository.
         return(TaskRepository.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("wiederv")) {
         // wiederv is matched exactly as written. It has branches in the row operations but none
         // in fillComboBox or reloadDicts.
         return(WiederVDao.query(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("spesen_abr_vma")) {
         // Three tables start with spesen_abr: spesen_abr_vma here, then spesen_abr_ausg and
         // spesen_abr further down. They go to ExpenseSettlementItemDao, ExpenseItemDao and
         // ExpenseReportDao respectively, whatever order they are tested in.
         return(ExpenseSettlementItemDao.query(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("spesen_dict_vmaland")) {
         // ExpenseVmaLandDao is one of the DAOs whose cache method is named invalidateCache rather
         // than clearCache, which reloadDicts reflects in its branch for this name.
         return(ExpenseVmaLandDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("spesen_dict_abr_ausg_subkat")) {
         return(ExpenseSubcatDao.query(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("spesen_dict_abr_ausg")) {
         return(ExpenseDictDao.query(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("spesen_dict_vma")) {
         // spesen_dict_vma is a prefix of spesen_dict_vmaland, which is tested earlier. With exact
         // equals, each name still reaches only its own DAO: ExpenseVmaDao here and
         // ExpenseVmaLandDao above.
         return(ExpenseVmaDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("spesen_kstelle_benutzer")) {
         // spesen_kstelle_benutzer goes to CostCenterUserDao, while spesen_kstelle, a few branches
         // down, goes to CostCenterDao. Only spesen_kstelle also has combo-box and cache branches.
         return(CostCenterUserDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("urlaub_dict_kontbez")) {
         return(KontbezDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("zeit_dict_status")) {
         return(DictStatusDao.findByVariant(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_benutzer_gruppe")) {
         // The call wraps for width only. BenutzerGruppeDao uses findFiltered for listing, like
         // TaskPropertyDao and BestellwegDao.
         return(BenutzerGruppeDao.findFiltered(pVariante,pWhere,
                                               pLimit));
      } else if(pTableName.equals("spesen_kstelle")) {
         return(CostCenterDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("spesen_abr_ausg")) {
         return(ExpenseItemDao.queryItems(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("spesen_abr")) {
         return(ExpenseReportDao.find(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("urlaub_kontingent")) {
         // QuotaStore lists through findQuotas here, saves through save, and reloads through
         // reload in validateRow.
         return(QuotaStore.findQuotas(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("urlaub_saldo_dyn")) {
         return(UrlaubSaldoDynDao.query(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("urlaub_antrag")) {
         // VacationRequestDao uses Request-suffixed names in every dispatcher: searchRequests,
         // insertRequest, deleteRequest, updateRequest, refreshRequest and findRequest. Each
         // method of this class calls the matching one for urlaub_antrag.
         return(VacationRequestDao.searchRequests(pVariante,
                                                          pWhere,
                                                          pLimit));
      } else if(pTableName.equals("zeit_benutzer_fs")) {
         // TimeUserDao keeps search for listing but uses TimeUser-suffixed names elsewhere:
         // insertTimeUser, deleteTimeUser, updateTimeUser, loadTimeUser and findTimeUser.
         return(TimeUserDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("zeit_buchung_saldo_dyn")) {
         // zeit_buchung_saldo_dyn, handled by TimeBookingBalanceDao, is tested before
         // zeit_buchung, handled by TimeBookingDao. The longer name is not caught by the shorter
         // one, because equals compares the whole string.
         return(TimeBookingBalanceDao.search(pVariante,pWhere,
                                             pLimit));
      } else if(pTableName.equals("zeit_buchung")) {
         return(TimeBookingDao.findByConditions(pVariante,pWhere,
                                                    pLimit));
      } else if(pTableName.equals("zeit_konto_benutzer")) {
         // zeit_konto_benutzer and zeit_konto are separate branches with KontoBenutzerDao and
         // ZeitKontoDao. Only zeit_konto has combo-box and cache support.
         return(KontoBenutzerDao.findByVariant(pVariante,pWhere,
                                                          pLimit));
      } else if(pTableName.equals("zeit_konto")) {
         return(ZeitKontoDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("benutzer")) {
         return(UserDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("bibl_regal")) {
         // The unnumbered bibl_regal goes to ShelfStore, a different class from ShelfStore2, which
         // serves bibl_regal4 above.
         return(ShelfStore.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("bibl_dict_rolle")) {
         return(RolleDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("bibl_person")) {
         return(PersonDao.findPersons(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_sprache")) {
         return(LanguageDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("bibl_dict_status")) {
         return(StatusDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("bibl_dict_bewertung")) {
         return(BewertungDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("bibl_dict_zustand")) {
         // ConditionStore lists through search like most DAOs, but findRow calls its find(int)
         // rather than a findById.
         return(ConditionStore.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("bibl_dict_format")) {
         return(FormatDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("bibl_dict_verlag")) {
         return(DictVerlagDao.findAll(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("bibl_dict_filmstudio")) {
         return(FilmstudioDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("bibl_dict_buchdecke")) {
         return(BuchdeckeDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("bibl_dict_typ")) {
         return(DictTypDao.findAll(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("bibl_item_verleih")) {
         // LoanDao and PersonDao, for bibl_person above, are the two DAOs that saveRow calls
         // through create instead of save or insert.
         return(LoanDao.findLoans(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("bibl_item_person")) {
         return(ItemPersonDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("bibl_item")) {
         // bibl_item comes after bibl_item_verleih and bibl_item_person. It matches only the exact
         // name and reaches ItemDao, whose list method is findItems.
         return(ItemDao.findItems(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("hist_wert")) {
         return(HistoryValueDao.find(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("hist")) {
         // hist and hist_wert are separate tables with HistoryDao and HistoryValueDao. Both list
         // through find, which is also the list method name of ExpenseReportDao and
         // StockRepository.
         return(HistoryDao.find(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_dokumentenart_spalten")) {
         // dict_dokumentenart_spalten, with DictColumnDao, is not the same table as
         // dict_rechnungsart_spalten, with InvoiceTypeColumnDao, tested later. The two column
         // dictionaries have separate DAOs.
         return(DictColumnDao.findColumns(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_dokumententexte")) {
         return(DocumentTextDao.findTexts(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_dokumentenart")) {
         return(DocumentTypeStore.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dokument_pos")) {
         // PositionDao, for dokument_pos, uses Position-suffixed names in the other dispatchers:
         // insertPosition, deletePosition, updatePosition, loadPosition and findPosition.
         return(PositionDao.findPositions(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dokument")) {
         // The plain dokument name reaches DocumentNumberer. The dokument_pos branch just above
         // only matches its full name.
         return(DocumentNumberer.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("ausgabe_pos")) {
         // ausgabe_pos, with AusgabePosDao, and ausgabe, with ExpenseDao near the end, are
         // separate branches. ausgabe does not match here, because equals needs the full string.
         return(AusgabePosDao.findPositions(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dummy")) {
         // The name dummy is matched like any other table name and goes to ObjectRepository in
         // each row operation. It has no combo-box or cache branch.
         return(ObjectRepository.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_lieferant")) {
         return(SupplierDao.findSuppliers(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("lagerbewegung")) {
         // lagerbewegung and lager are separate: StockMovementDao answers here, WarehouseDao
         // answers lager two branches down, and only lager also has combo-box and cache branches.
         return(StockMovementDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("bestand")) {
         return(StockRepository.find(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("lager")) {
         return(WarehouseDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_rechnungsart_spalten")) {
         return(InvoiceTypeColumnDao.findColumns(pVariante,pWhere,
                                                           pLimit));
      } else if(pTableName.equals("dict_rabatt")) {
         return(DiscountDao.findDiscounts(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_artikel_einheit")) {
         return(ArticleUnitDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_artikel_status")) {
         return(ArticleStatusDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_leistungen")) {
         return(LeistungDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("artikel")) {
         // artikel, with ArticleDao, comes after dict_artikel_einheit and dict_artikel_status,
         // whose names do not equal it. ArticleDao lists through findArticles and is fetched by id
         // through findArticle in findRow.
         return(ArticleDao.findArticles(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("rechnung_pos")) {
         // rechnung_pos goes to RechnungPosDao, and the plain rechnung, near the end, goes to
         // InvoiceNumberer.
         return(RechnungPosDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_htmlvorlage")) {
         // HtmlTemplateDao is the one DAO imported from obviza.portal.core.dict.dao. The other DAO
         // names in this class have no import, so they resolve within obviza.dict.
         return(HtmlTemplateDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_zahlungsmethode")) {
         return(PaymentMethodDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_bestellweg")) {
         return(BestellwegDao.findFiltered(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_versandben")) {
         return(ShippingBenefitDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_versandstatus")) {
         return(ShippingStatusDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_zuzahlenbis")) {
         return(CopaymentStore.findCopayments(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_rechnungstexte")) {
         return(InvoiceTextDao.findTexts(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_rechnungsart")) {
         return(InvoiceTypeDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_mailvorlage")) {
         return(MailTemplateDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_bankdaten")) {
         // BankDataDao uses BankData-suffixed names for the row operations (searchBankData,
         // insertBankData, deleteBankData, updateBankData, refreshBankData) but plain findById,
         // fillComboBox and clearCache.
         return(BankDataDao.searchBankData(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_footer")) {
         return(DictFooterDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_meineadr")) {
         return(AddressDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_logo")) {
         return(LogoRepository.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_rechtsform")) {
         return(LegalFormDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_ustsatz")) {
         // The call wraps for width only. VatRateDao lists through findByConditions, a name it
         // shares with LoginRecordDao and TimeBookingDao.
         return(VatRateDao.findByConditions(pVariante,pWhere,
                                                  pLimit));
      } else if(pTableName.equals("dict_versandart")) {
         return(ShippingMethodDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_land")) {
         return(CountryDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_region")) {
         return(RegionDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("geldkonto")) {
         // geldkonto goes to AccountRepository, which also has combo-box and cache branches, so it
         // can feed a JComboBox via fillComboBox.
         return(AccountRepository.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_anrede")) {
         return(SalutationDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("transaktion")) {
         // The call wraps for width only. TransactionDao is reloaded in validateRow through
         // reload, not refresh.
         return(TransactionDao.findTransactions(pVariante,pWhere,
                                                    pLimit));
      } else if(pTableName.equals("ausgabe")) {
         return(ExpenseDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("dict_kundenkat")) {
         return(CustomerCategoryDao.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("rechnung")) {
         // The rechnung branch reaches InvoiceNumberer, the same way dokument reaches
         // DocumentNumberer.
         return(InvoiceNumberer.search(pVariante,pWhere,pLimit));
      } else if(pTableName.equals("kunde")) {
         // kunde is the last name tested, so a call for it runs every comparison in the chain
         // before reaching CustomerDao.
         return(CustomerDao.search(pVariante,pWhere,pLimit));
      } else {
         // This branch is reached for any name not listed above, including one that differs only
         // in capitals, such as Kunde. The message carries both the table name and the variant, so
         // the failed lookup can be identified.
         AppState.getInstance().exitWithError("Implementierung fehlt! Tabelle: " + 
                            pTableName + ", variante: " + pVariante);
         // This return runs only if exitWithError comes back to this method. Java requires a value
         // on this path, and a caller that continues gets null, not an empty list.
         return(null);
      }
   }


   /**
    * Persists pCurrRow through the matching DAO and returns that DAO's int result unchanged. The
    * DAO methods called are named save, insert, create, insertStep, insertAttribute, saveComment
    * and similar, so which method runs for a table is fixed by the branch, not by a common name.
    */
   public static int saveRow(String pTableName,DataRow pCurrRow) throws AppException {
      // Example: saveRow("bibl_person", row) calls PersonDao.create(row) and returns its int,
      // while saveRow("dict_bankdaten", row) calls BankDataDao.insertBankData(row). Matching
      // follows the same exact, first-match rule as selectRows.
      if(pTableName.equals("test_dict_subkat_set"))
         return (SubkatDao4.save(pCurrRow));
      else if(pTableName.equals("test_dict_aufgabentyp"))
         return (TaskTypeDao.save(pCurrRow));
      else if(pTableName.equals("test_dict_kat_set"))
         return (CategoryDao.save(pCurrRow));
      else if(pTableName.equals("test_strategie_step"))
         return (TestStrategieStepDao.insertStep(pCurrRow));
      else if(pTableName.equals("test_strategie"))
         return (StrategieDao.save(pCurrRow));
      else if(pTableName.equals("test_antwort"))
         return (AnswerDao.save(pCurrRow));
      else if(pTableName.equals("test_aufgabe"))
         return (TestTaskDao.save(pCurrRow));
      else if(pTableName.equals("test_test"))
         return (TestDao.insert(pCurrRow));
      else if(pTableName.equals("test_dict_antwort"))
         return (AntwortDao.insert(pCurrRow));
      else if(pTableName.equals("test_dict_aufgabe"))
         return (TaskDao.insert(pCurrRow));
      else if(pTableName.equals("test_dict_set"))
         return (DictSetDao.insert(pCurrRow));
      else if(pTableName.equals("aufgabe_dict_eigenschaft_combo"))
         return (ComboDao.save(pCurrRow));
      else if(pTableName.equals("aufgabe_eigenschaft"))
         return (AufgabeEigenschaftDao.save(pCurrRow));
      else if(pTableName.equals("aufgabe_subkat_eigenschaft"))
         return (TaskAttributeDao.insertAttribute(pCurrRow));
      else if(pTableName.equals("aufgabe_dict_eigenschaft"))
         return (TaskPropertyDao.insert(pCurrRow));
      else if(pTableName.equals("benutzer_login"))
         return (LoginRecordDao.insert(pCurrRow));
      else if(pTableName.equals("bibl_regal4"))
         return (ShelfStore2.insert(pCurrRow));
      else if(pTableName.equals("bibl_regal3"))
         return (ShelfRepository.insert(pCurrRow));
      else if(pTableName.equals("bibl_regal2"))
         return (BiblRegalDao.insert(pCurrRow));
      else if(pTableName.equals("bibl_regal1"))
         return (ShelfFlagStore.insert(pCurrRow));
      else if(pTableName.equals("dict_subkat_aufgabe"))
         return (SubkatDao.insert(pCurrRow));
      else if(pTableName.equals("dict_subkat_ausgabe"))
         return (SubkatAusgabeDao.insert(pCurrRow));
      else if(pTableName.equals("dict_kat_aufgabe"))
         return (TaskCategoryDao.insertCategory(pCurrRow));
      else if(pTableName.equals("dict_kat_ausgabe"))
         return (DictKatAusgabeDao.insert(pCurrRow));
      else if(pTableName.equals("dict_subkat_biblitem"))
         return (SubkatDao2.insert(pCurrRow));
      else if(pTableName.equals("dict_subkat_zeitkonto"))
         return (SubkatZeitkontoDao.insert(pCurrRow));
      else if(pTableName.equals("dict_subkat_lieferant"))
         return (SubkatDao3.save(pCurrRow));
      else if(pTableName.equals("dict_subkat_leistung"))
         return (DictSubkatLeistungDao.save(pCurrRow));
      else if(pTableName.equals("dict_kat_biblitem"))
         return (DictKatBiblitemDao.insert(pCurrRow));
      else if(pTableName.equals("dict_kat_zeitkonto"))
         return (TimeAccountCategoryDao.save(pCurrRow));
      else if(pTableName.equals("dict_kat_lieferant"))
         return (SupplierCategoryDao.save(pCurrRow));
      else if(pTableName.equals("dict_kat_leistung"))
         return (ServiceCategoryDao.save(pCurrRow));
      else if(pTableName.equals("dict_subkat_artikel"))
         return (SubcategoryDao.save(pCurrRow));
      else if(pTableName.equals("dict_kat_artikel"))
         return (CategoryStore.insert(pCurrRow));
      else if(pTableName.equals("aufgabe_dict_status"))
         return (AufgabeDictStatusDao.save(pCurrRow));
      else if(pTableName.equals("aufgabe_dict_prio"))
         return (PriorityDictDao.insert(pCurrRow));
      else if(pTableName.equals("aufgabe_komment"))
         return (TaskCommentDao.saveComment(pCurrRow));
      else if(pTableName.equals("aufgabe"))
         return (TaskRepository.insert(pCurrRow));
      else if(pTableName.equals("wiederv"))
         return (WiederVDao.save(pCurrRow));
      else if(pTableName.equals("spesen_abr_vma"))
         return (ExpenseSettlementItemDao.insert(pCurrRow));
      else if(pTableName.equals("spesen_dict_vmaland"))
         return (ExpenseVmaLandDao.insert(pCurrRow));
      else if(pTableName.equals("spesen_dict_abr_ausg_subkat"))
         return (ExpenseSubcatDao.insert(pCurrRow));
      else if(pTableName.equals("spesen_dict_abr_ausg"))
         return (ExpenseDictDao.insert(pCurrRow));
      else if(pTableName.equals("spesen_dict_vma"))
         return (ExpenseVmaDao.insert(pCurrRow));
      else if(pTableName.equals("spesen_kstelle_benutzer"))
         return (CostCenterUserDao.save(pCurrRow));
      else if(pTableName.equals("urlaub_dict_kontbez"))
         return (KontbezDao.insert(pCurrRow));
      else if(pTableName.equals("zeit_dict_status"))
         return (DictStatusDao.save(pCurrRow));
      else if(pTableName.equals("dict_benutzer_gruppe"))
         return (BenutzerGruppeDao.insert(pCurrRow));
      else if(pTableName.equals("spesen_kstelle"))
         return (CostCenterDao.save(pCurrRow));
      else if(pTableName.equals("spesen_abr_ausg"))
         return (ExpenseItemDao.insert(pCurrRow));
      else if(pTableName.equals("spesen_abr"))
         return (ExpenseReportDao.insert(pCurrRow));
      else if(pTableName.equals("urlaub_kontingent"))
         return (QuotaStore.save(pCurrRow));
      else if(pTableName.equals("urlaub_saldo_dyn"))
         return (UrlaubSaldoDynDao.save(pCurrRow));
      else if(pTableName.equals("urlaub_antrag"))
         return (VacationRequestDao.insertRequest(pCurrRow));
      else if(pTableName.equals("zeit_benutzer_fs"))
         return (TimeUserDao.insertTimeUser(pCurrRow));
      else if(pTableName.equals("zeit_buchung_saldo_dyn"))
         return (TimeBookingBalanceDao.insert(pCurrRow));
      else if(pTableName.equals("zeit_buchung"))
         return (TimeBookingDao.insert(pCurrRow));
      else if(pTableName.equals("zeit_konto_benutzer"))
         return (KontoBenutzerDao.save(pCurrRow));
      else if(pTableName.equals("zeit_konto"))
         return (ZeitKontoDao.save(pCurrRow));
      else if(pTableName.equals("benutzer"))
         return (UserDao.save(pCurrRow));
      else if(pTableName.equals("bibl_regal"))
         return (ShelfStore.insert(pCurrRow));
      else if(pTableName.equals("bibl_dict_rolle"))
         return (RolleDao.insert(pCurrRow));
      else if(pTableName.equals("bibl_person"))
         return (PersonDao.create(pCurrRow));
      else if(pTableName.equals("dict_sprache"))
         return (LanguageDao.save(pCurrRow));
      else if(pTableName.equals("bibl_dict_status"))
         return (StatusDao.insert(pCurrRow));
      else if(pTableName.equals("bibl_dict_bewertung"))
         return (BewertungDao.insert(pCurrRow));
      else if(pTableName.equals("bibl_dict_zustand"))
         return (ConditionStore.insert(pCurrRow));
      else if(pTableName.equals("bibl_dict_format"))
         return (FormatDao.insert(pCurrRow));
      else if(pTableName.equals("bibl_dict_verlag"))
         return (DictVerlagDao.insert(pCurrRow));
      else if(pTableName.equals("bibl_dict_filmstudio"))
         return (FilmstudioDao.insert(pCurrRow));
      else if(pTableName.equals("bibl_dict_buchdecke"))
         return (BuchdeckeDao.insert(pCurrRow));
      else if(pTableName.equals("bibl_dict_typ"))
         return (DictTypDao.insert(pCurrRow));
      else if(pTableName.equals("bibl_item_verleih"))
         return (LoanDao.create(pCurrRow));
      else if(pTableName.equals("bibl_item_person"))
         return (ItemPersonDao.insert(pCurrRow));
      else if(pTableName.equals("bibl_item"))
         return (ItemDao.insert(pCurrRow));
      else if(pTableName.equals("hist_wert"))
         return (HistoryValueDao.save(pCurrRow));
      else if(pTableName.equals("hist"))
         return (HistoryDao.save(pCurrRow));
      else if(pTableName.equals("dict_dokumentenart_spalten"))
         return (DictColumnDao.insert(pCurrRow));
      else if(pTableName.equals("dict_dokumententexte"))
         return (DocumentTextDao.insert(pCurrRow));
      else if(pTableName.equals("dict_dokumentenart"))
         return (DocumentTypeStore.insert(pCurrRow));
      else if(pTableName.equals("dokument_pos"))
         return (PositionDao.insertPosition(pCurrRow));
      else if(pTableName.equals("dokument"))
         return (DocumentNumberer.insert(pCurrRow));
      else if(pTableName.equals("ausgabe_pos"))
         return (AusgabePosDao.insert(pCurrRow));
      else if(pTableName.equals("dummy"))
         return (ObjectRepository.save(pCurrRow));
      else if(pTableName.equals("dict_lieferant"))
         return (SupplierDao.insert(pCurrRow));
      else if(pTableName.equals("lagerbewegung"))
         return (StockMovementDao.save(pCurrRow));
      else if(pTableName.equals("bestand"))
         return (StockRepository.insert(pCurrRow));
      else if(pTableName.equals("lager"))
         return (WarehouseDao.save(pCurrRow));
      else if(pTableName.equals("dict_rechnungsart_spalten"))
         return (InvoiceTypeColumnDao.insert(pCurrRow));
      else if(pTableName.equals("dict_rabatt"))
         return (DiscountDao.save(pCurrRow));
      else if(pTableName.equals("dict_artikel_einheit"))
         return (ArticleUnitDao.insert(pCurrRow));
      else if(pTableName.equals("dict_artikel_status"))
         return (ArticleStatusDao.save(pCurrRow));
      else if(pTableName.equals("dict_leistungen"))
         return (LeistungDao.insert(pCurrRow));
      else if(pTableName.equals("artikel"))
         return (ArticleDao.insert(pCurrRow));
      else if(pTableName.equals("rechnung_pos"))
         return (RechnungPosDao.insert(pCurrRow));
      else if(pTableName.equals("dict_htmlvorlage"))
         return (HtmlTemplateDao.insert(pCurrRow));
      else if(pTableName.equals("dict_zahlungsmethode"))
         return (PaymentMethodDao.insert(pCurrRow));
      else if(pTableName.equals("dict_bestellweg"))
         return (BestellwegDao.insert(pCurrRow));
      else if(pTableName.equals("dict_versandben"))
         return (ShippingBenefitDao.save(pCurrRow));
      else if(pTableName.equals("dict_versandstatus"))
         return (ShippingStatusDao.save(pCurrRow));
      else if(pTableName.equals("dict_zuzahlenbis"))
         return (CopaymentStore.save(pCurrRow));
      else if(pTableName.equals("dict_rechnungstexte"))
         return (InvoiceTextDao.save(pCurrRow));
      else if(pTableName.equals("dict_rechnungsart"))
         return (InvoiceTypeDao.insert(pCurrRow));
      else if(pTableName.equals("dict_mailvorlage"))
         return (MailTemplateDao.insert(pCurrRow));
      else if(pTableName.equals("dict_bankdaten"))
         return (BankDataDao.insertBankData(pCurrRow));
      else if(pTableName.equals("dict_footer"))
         return (DictFooterDao.insert(pCurrRow));
      else if(pTableName.equals("dict_meineadr"))
         return (AddressDao.insert(pCurrRow));
      else if(pTableName.equals("dict_logo"))
         return (LogoRepository.insert(pCurrRow));
      else if(pTableName.equals("dict_rechtsform"))
         return (LegalFormDao.insert(pCurrRow));
      else if(pTableName.equals("dict_ustsatz"))
         return (VatRateDao.insert(pCurrRow));
      else if(pTableName.equals("dict_versandart"))
         return (ShippingMethodDao.insert(pCurrRow));
      else if(pTableName.equals("dict_land"))
         return (CountryDao.insert(pCurrRow));
      else if(pTableName.equals("dict_region"))
         return (RegionDao.insert(pCurrRow));
      else if(pTableName.equals("geldkonto"))
         return (AccountRepository.save(pCurrRow));
      else if(pTableName.equals("dict_anrede"))
         return (SalutationDao.insert(pCurrRow));
      else if(pTableName.equals("transaktion"))
         return (TransactionDao.save(pCurrRow));
      else if(pTableName.equals("ausgabe"))
         return (ExpenseDao.insert(pCurrRow));
      else if(pTableName.equals("dict_kundenkat"))
         return (CustomerCategoryDao.save(pCurrRow));
      else if(pTableName.equals("rechnung"))
         return (InvoiceNumberer.insert(pCurrRow));
      else if(pTableName.equals("kunde"))
         return (CustomerDao.save(pCurrRow));
      else { 
         // No variant is known in this method, so the message names only the table.
         AppState.getInstance().exitWithError("Implementierung fehlt! Tabelle: " + pTableName);
         // Returns 0 when exitWithError comes back, which keeps the int signature satisfied on the
         // fallback path.
         return(0);
      }
   }


   /**
    * Removes pCurrRow through the matching DAO's delete method and returns nothing. A failure
    * reaches the caller as the declared AppException from the DAO, or through exitWithError for an
    * unmatched name.
    */
   public static void deleteRow(String pTableName,DataRow pCurrRow) throws AppException {
      // Example: deleteRow("dokument_pos", row) calls PositionDao.deletePosition(row), and
      // deleteRow("dokument", row) calls DocumentNumberer.delete(row); exact matching keeps the
      // two apart.
      if(pTableName.equals("test_dict_subkat_set"))
         SubkatDao4.delete(pCurrRow);
      else if(pTableName.equals("test_dict_aufgabentyp"))
         TaskTypeDao.delete(pCurrRow);
      else if(pTableName.equals("test_dict_kat_set"))
         CategoryDao.delete(pCurrRow);
      else if(pTableName.equals("test_strategie_step"))
         TestStrategieStepDao.deleteStep(pCurrRow);
      else if(pTableName.equals("test_strategie"))
         StrategieDao.delete(pCurrRow);
      else if(pTableName.equals("test_antwort"))
         AnswerDao.delete(pCurrRow);
      else if(pTableName.equals("test_aufgabe"))
         TestTaskDao.delete(pCurrRow);
      else if(pTableName.equals("test_test"))
         TestDao.delete(pCurrRow);
      else if(pTableName.equals("test_dict_antwort"))
         AntwortDao.delete(pCurrRow);
      else if(pTableName.equals("test_dict_aufgabe"))
         TaskDao.delete(pCurrRow);
      else if(pTableName.equals("test_dict_set"))
         DictSetDao.delete(pCurrRow);
      else if(pTableName.equals("aufgabe_dict_eigenschaft_combo"))
         ComboDao.delete(pCurrRow);
      else if(pTableName.equals("aufgabe_eigenschaft"))
         AufgabeEigenschaftDao.delete(pCurrRow);
      else if(pTableName.equals("aufgabe_subkat_eigenschaft"))
         TaskAttributeDao.deleteAttribute(pCurrRow);
      else if(pTableName.equals("aufgabe_dict_eigenschaft"))
         TaskPropertyDao.delete(pCurrRow);
      else if(pTableName.equals("benutzer_login"))
         LoginRecordDao.delete(pCurrRow);
      else if(pTableName.equals("bibl_regal4"))
         ShelfStore2.delete(pCurrRow);
      else if(pTableName.equals("bibl_regal3"))
         ShelfRepository.delete(pCurrRow);
      else if(pTableName.equals("bibl_regal2"))
         BiblRegalDao.delete(pCurrRow);
      else if(pTableName.equals("bibl_regal1"))
         ShelfFlagStore.delete(pCurrRow);
      else if(pTableName.equals("dict_subkat_aufgabe"))
         SubkatDao.delete(pCurrRow);
      else if(pTableName.equals("dict_subkat_ausgabe"))
         SubkatAusgabeDao.delete(pCurrRow);
      else if(pTableName.equals("dict_kat_aufgabe"))
         TaskCategoryDao.deleteCategory(pCurrRow);
      else if(pTableName.equals("dict_kat_ausgabe"))
         DictKatAusgabeDao.delete(pCurrRow);
      else if(pTableName.equals("dict_subkat_biblitem"))
         SubkatDao2.delete(pCurrRow);
      else if(pTableName.equals("dict_subkat_zeitkonto"))
         SubkatZeitkontoDao.delete(pCurrRow);
      else if(pTableName.equals("dict_subkat_lieferant"))
         SubkatDao3.delete(pCurrRow);
      else if(pTableName.equals("dict_subkat_leistung"))
         DictSubkatLeistungDao.delete(pCurrRow);
      else if(pTableName.equals("dict_kat_biblitem"))
         DictKatBiblitemDao.delete(pCurrRow);
      else if(pTableName.equals("dict_kat_zeitkonto"))
         TimeAccountCategoryDao.delete(pCurrRow);
      else if(pTableName.equals("dict_kat_lieferant"))
         SupplierCategoryDao.delete(pCurrRow);
      else if(pTableName.equals("dict_kat_leistung"))
         ServiceCategoryDao.delete(pCurrRow);
      else if(pTableName.equals("dict_subkat_artikel"))
         SubcategoryDao.delete(pCurrRow);
      else if(pTableName.equals("dict_kat_artikel"))
         CategoryStore.delete(pCurrRow);
      else if(pTableName.equals("aufgabe_dict_status"))
         AufgabeDictStatusDao.delete(pCurrRow);
      else if(pTableName.equals("aufgabe_dict_prio"))
         PriorityDictDao.delete(pCurrRow);
      else if(pTableName.equals("aufgabe_komment"))
         TaskCommentDao.deleteComment(pCurrRow);
      else if(pTableName.equals("aufgabe"))
         TaskRepository.delete(pCurrRow);
      else if(pTableName.equals("wiederv"))
         WiederVDao.delete(pCurrRow);
      else if(pTableName.equals("spesen_abr_vma"))
         ExpenseSettlementItemDao.delete(pCurrRow);
      else if(pTableName.equals("spesen_dict_vmaland"))
         ExpenseVmaLandDao.delete(pCurrRow);
      else if(pTableName.equals("spesen_dict_abr_ausg_subkat"))
         ExpenseSubcatDao.delete(pCurrRow);
      else if(pTableName.equals("spesen_dict_abr_ausg"))
         ExpenseDictDao.delete(pCurrRow);
      else if(pTableName.equals("spesen_dict_vma"))
         ExpenseVmaDao.delete(pCurrRow);
      else if(pTableName.equals("spesen_kstelle_benutzer"))
         CostCenterUserDao.delete(pCurrRow);
      else if(pTableName.equals("urlaub_dict_kontbez"))
         KontbezDao.delete(pCurrRow);
      else if(pTableName.equals("zeit_dict_status"))
         DictStatusDao.delete(pCurrRow);
      else if(pTableName.equals("dict_benutzer_gruppe"))
         BenutzerGruppeDao.delete(pCurrRow);
      else if(pTableName.equals("spesen_kstelle"))
         CostCenterDao.delete(pCurrRow);
      else if(pTableName.equals("spesen_abr_ausg"))
         ExpenseItemDao.delete(pCurrRow);
      else if(pTableName.equals("spesen_abr"))
         ExpenseReportDao.delete(pCurrRow);
      else if(pTableName.equals("urlaub_kontingent"))
         QuotaStore.delete(pCurrRow);
      else if(pTableName.equals("urlaub_saldo_dyn"))
         UrlaubSaldoDynDao.delete(pCurrRow);
      else if(pTableName.equals("urlaub_antrag"))
         VacationRequestDao.deleteRequest(pCurrRow);
      else if(pTableName.equals("zeit_benutzer_fs"))
         TimeUserDao.deleteTimeUser(pCurrRow);
      else if(pTableName.equals("zeit_buchung_saldo_dyn"))
         TimeBookingBalanceDao.delete(pCurrRow);
      else if(pTableName.equals("zeit_buchung"))
         TimeBookingDao.delete(pCurrRow);
      else if(pTableName.equals("zeit_konto_benutzer"))
         KontoBenutzerDao.delete(pCurrRow);
      else if(pTableName.equals("zeit_konto"))
         ZeitKontoDao.delete(pCurrRow);
      else if(pTableName.equals("benutzer"))
         UserDao.delete(pCurrRow);
      else if(pTableName.equals("bibl_regal"))
         ShelfStore.delete(pCurrRow);
      else if(pTableName.equals("bibl_dict_rolle"))
         RolleDao.delete(pCurrRow);
      else if(pTableName.equals("bibl_person"))
         PersonDao.delete(pCurrRow);
      else if(pTableName.equals("dict_sprache"))
         LanguageDao.delete(pCurrRow);
      else if(pTableName.equals("bibl_dict_status"))
         StatusDao.delete(pCurrRow);
      else if(pTableName.equals("bibl_dict_bewertung"))
         BewertungDao.delete(pCurrRow);
      else if(pTableName.equals("bibl_dict_zustand"))
         ConditionStore.delete(pCurrRow);
      else if(pTableName.equals("bibl_dict_format"))
         FormatDao.delete(pCurrRow);
      else if(pTableName.equals("bibl_dict_verlag"))
         DictVerlagDao.delete(pCurrRow);
      else if(pTableName.equals("bibl_dict_filmstudio"))
         FilmstudioDao.delete(pCurrRow);
      else if(pTableName.equals("bibl_dict_buchdecke"))
         BuchdeckeDao.delete(pCurrRow);
      else if(pTableName.equals("bibl_dict_typ"))
         DictTypDao.delete(pCurrRow);
      else if(pTableName.equals("bibl_item_verleih"))
         LoanDao.delete(pCurrRow);
      else if(pTableName.equals("bibl_item_person"))
         ItemPersonDao.delete(pCurrRow);
      else if(pTableName.equals("bibl_item"))
         ItemDao.delete(pCurrRow);
      else if(pTableName.equals("hist_wert"))
         HistoryValueDao.delete(pCurrRow);
      else if(pTableName.equals("hist"))
         HistoryDao.delete(pCurrRow);
      else if(pTableName.equals("dict_dokumentenart_spalten"))
         DictColumnDao.delete(pCurrRow);
      else if(pTableName.equals("dict_dokumententexte"))
         DocumentTextDao.delete(pCurrRow);
      else if(pTableName.equals("dict_dokumentenart"))
         DocumentTypeStore.delete(pCurrRow);
      else if(pTableName.equals("dokument_pos"))
         PositionDao.deletePosition(pCurrRow);
      else if(pTableName.equals("dokument"))
         DocumentNumberer.delete(pCurrRow);
      else if(pTableName.equals("ausgabe_pos"))
         AusgabePosDao.delete(pCurrRow);
      else if(pTableName.equals("dummy"))
         ObjectRepository.delete(pCurrRow);
      else if(pTableName.equals("dict_lieferant"))
         SupplierDao.delete(pCurrRow);
      else if(pTableName.equals("lagerbewegung"))
         StockMovementDao.delete(pCurrRow);
      else if(pTableName.equals("bestand"))
         StockRepository.delete(pCurrRow);
      else if(pTableName.equals("lager"))
         WarehouseDao.delete(pCurrRow);
      else if(pTableName.equals("dict_rechnungsart_spalten"))
         InvoiceTypeColumnDao.delete(pCurrRow);
      else if(pTableName.equals("dict_rabatt"))
         DiscountDao.delete(pCurrRow);
      else if(pTableName.equals("dict_artikel_einheit"))
         ArticleUnitDao.delete(pCurrRow);
      else if(pTableName.equals("dict_artikel_status"))
         ArticleStatusDao.delete(pCurrRow);
      else if(pTableName.equals("dict_leistungen"))
         LeistungDao.delete(pCurrRow);
      else if(pTableName.equals("artikel"))
         ArticleDao.delete(pCurrRow);
      else if(pTableName.equals("rechnung_pos"))
         RechnungPosDao.delete(pCurrRow);
      else if(pTableName.equals("dict_htmlvorlage"))
         HtmlTemplateDao.delete(pCurrRow);
      else if(pTableName.equals("dict_zahlungsmethode"))
         PaymentMethodDao.delete(pCurrRow);
      else if(pTableName.equals("dict_bestellweg"))
         BestellwegDao.delete(pCurrRow);
      else if(pTableName.equals("dict_versandben"))
         ShippingBenefitDao.delete(pCurrRow);
      else if(pTableName.equals("dict_versandstatus"))
         ShippingStatusDao.delete(pCurrRow);
      else if(pTableName.equals("dict_zuzahlenbis"))
         CopaymentStore.delete(pCurrRow);
      else if(pTableName.equals("dict_rechnungstexte"))
         InvoiceTextDao.delete(pCurrRow);
      else if(pTableName.equals("dict_rechnungsart"))
         InvoiceTypeDao.delete(pCurrRow);
      else if(pTableName.equals("dict_mailvorlage"))
         MailTemplateDao.delete(pCurrRow);
      else if(pTableName.equals("dict_bankdaten"))
         BankDataDao.deleteBankData(pCurrRow);
      else if(pTableName.equals("dict_footer"))
         DictFooterDao.delete(pCurrRow);
      else if(pTableName.equals("dict_meineadr"))
         AddressDao.delete(pCurrRow);
      else if(pTableName.equals("dict_logo"))
         LogoRepository.delete(pCurrRow);
      else if(pTableName.equals("dict_rechtsform"))
         LegalFormDao.delete(pCurrRow);
      else if(pTableName.equals("dict_ustsatz"))
         VatRateDao.delete(pCurrRow);
      else if(pTableName.equals("dict_versandart"))
         ShippingMethodDao.delete(pCurrRow);
      else if(pTableName.equals("dict_land"))
         CountryDao.delete(pCurrRow);
      else if(pTableName.equals("dict_region"))
         RegionDao.delete(pCurrRow);
      else if(pTableName.equals("geldkonto"))
         AccountRepository.delete(pCurrRow);
      else if(pTableName.equals("dict_anrede"))
         SalutationDao.delete(pCurrRow);
      else if(pTableName.equals("transaktion"))
         TransactionDao.delete(pCurrRow);
      else if(pTableName.equals("ausgabe"))
         ExpenseDao.delete(pCurrRow);
      else if(pTableName.equals("dict_kundenkat"))
         CustomerCategoryDao.delete(pCurrRow);
      else if(pTableName.equals("rechnung"))
         InvoiceNumberer.delete(pCurrRow);
      else if(pTableName.equals("kunde"))
         CustomerDao.delete(pCurrRow);
      else { 
         // The method is void, so after this call it simply ends if exitWithError returns.
         AppState.getInstance().exitWithError("Implementierung fehlt! Tabelle: " + pTableName);
      }
   }


   /**
    * Writes pCurrRow back through the matching DAO's update method. Nothing in this class records
    * whether the row was saved earlier, so the order of saveRow and updateRow calls is up to the
    * caller.
    */
   public static void updateRow(String pTableName,DataRow pCurrRow) throws AppException {
      // Example: updateRow("urlaub_antrag", row) calls VacationRequestDao.updateRequest(row), and
      // updateRow("test_strategie_step", row) calls TestStrategieStepDao.updateStep(row). Every
      // other table uses the plain update name.
      if(pTableName.equals("test_dict_subkat_set"))
         SubkatDao4.update(pCurrRow);
      else if(pTableName.equals("test_dict_aufgabentyp"))
         TaskTypeDao.update(pCurrRow);
      else if(pTableName.equals("test_dict_kat_set"))
         CategoryDao.update(pCurrRow);
      else if(pTableName.equals("test_strategie_step"))
         TestStrategieStepDao.updateStep(pCurrRow);
      else if(pTableName.equals("test_strategie"))
         StrategieDao.update(pCurrRow);
      else if(pTableName.equals("test_antwort"))
         AnswerDao.update(pCurrRow);
      else if(pTableName.equals("test_aufgabe"))
         TestTaskDao.update(pCurrRow);
      else if(pTableName.equals("test_test"))
         TestDao.update(pCurrRow);
      else if(pTableName.equals("test_dict_antwort"))
         AntwortDao.update(pCurrRow);
      else if(pTableName.equals("test_dict_aufgabe"))
         TaskDao.update(pCurrRow);
      else if(pTableName.equals("test_dict_set"))
         DictSetDao.update(pCurrRow);
      else if(pTableName.equals("aufgabe_dict_eigenschaft_combo"))
         ComboDao.update(pCurrRow);
      else if(pTableName.equals("aufgabe_eigenschaft"))
         AufgabeEigenschaftDao.update(pCurrRow);
      else if(pTableName.equals("aufgabe_subkat_eigenschaft"))
         TaskAttributeDao.updateAttribute(pCurrRow);
      else if(pTableName.equals("aufgabe_dict_eigenschaft"))
         TaskPropertyDao.update(pCurrRow);
      else if(pTableName.equals("benutzer_login"))
         LoginRecordDao.update(pCurrRow);
      else if(pTableName.equals("bibl_regal4"))
         ShelfStore2.update(pCurrRow);
      else if(pTableName.equals("bibl_regal3"))
         ShelfRepository.update(pCurrRow);
      else if(pTableName.equals("bibl_regal2"))
         BiblRegalDao.update(pCurrRow);
      else if(pTableName.equals("bibl_regal1"))
         ShelfFlagStore.update(pCurrRow);
      else if(pTableName.equals("dict_subkat_aufgabe"))
         SubkatDao.update(pCurrRow);
      else if(pTableName.equals("dict_subkat_ausgabe"))
         SubkatAusgabeDao.update(pCurrRow);
      else if(pTableName.equals("dict_kat_aufgabe"))
         TaskCategoryDao.updateCategory(pCurrRow);
      else if(pTableName.equals("dict_kat_ausgabe"))
         DictKatAusgabeDao.update(pCurrRow);
      else if(pTableName.equals("dict_subkat_biblitem"))
         SubkatDao2.update(pCurrRow);
      else if(pTableName.equals("dict_subkat_zeitkonto"))
         SubkatZeitkontoDao.update(pCurrRow);
      else if(pTableName.equals("dict_subkat_lieferant"))
         SubkatDao3.update(pCurrRow);
      else if(pTableName.equals("dict_subkat_leistung"))
         DictSubkatLeistungDao.update(pCurrRow);
      else if(pTableName.equals("dict_kat_biblitem"))
         DictKatBiblitemDao.update(pCurrRow);
      else if(pTableName.equals("dict_kat_zeitkonto"))
         TimeAccountCategoryDao.update(pCurrRow);
      else if(pTableName.equals("dict_kat_lieferant"))
         SupplierCategoryDao.update(pCurrRow);
      else if(pTableName.equals("dict_kat_leistung"))
         ServiceCategoryDao.update(pCurrRow);
      else if(pTableName.equals("dict_subkat_artikel"))
         SubcategoryDao.update(pCurrRow);
      else if(pTableName.equals("dict_kat_artikel"))
         CategoryStore.update(pCurrRow);
      else if(pTableName.equals("aufgabe_dict_status"))
         AufgabeDictStatusDao.update(pCurrRow);
      else if(pTableName.equals("aufgabe_dict_prio"))
         PriorityDictDao.update(pCurrRow);
      else if(pTableName.equals("aufgabe_komment"))
         TaskCommentDao.updateComment(pCurrRow);
      else if(pTableName.equals("aufgabe"))
         TaskRepository.update(pCurrRow);
      else if(pTableName.equals("wiederv"))
         WiederVDao.update(pCurrRow);
      else if(pTableName.equals("spesen_abr_vma"))
         ExpenseSettlementItemDao.update(pCurrRow);
      else if(pTableName.equals("spesen_dict_vmaland"))
         ExpenseVmaLandDao.update(pCurrRow);
      else if(pTableName.equals("spesen_dict_abr_ausg_subkat"))
         ExpenseSubcatDao.update(pCurrRow);
      else if(pTableName.equals("spesen_dict_abr_ausg"))
         ExpenseDictDao.update(pCurrRow);
      else if(pTableName.equals("spesen_dict_vma"))
         ExpenseVmaDao.update(pCurrRow);
      else if(pTableName.equals("spesen_kstelle_benutzer"))
         CostCenterUserDao.update(pCurrRow);
      else if(pTableName.equals("urlaub_dict_kontbez"))
         KontbezDao.update(pCurrRow);
      else if(pTableName.equals("zeit_dict_status"))
         DictStatusDao.update(pCurrRow);
      else if(pTableName.equals("dict_benutzer_gruppe"))
         BenutzerGruppeDao.update(pCurrRow);
      else if(pTableName.equals("spesen_kstelle"))
         CostCenterDao.update(pCurrRow);
      else if(pTableName.equals("spesen_abr_ausg"))
         ExpenseItemDao.update(pCurrRow);
      else if(pTableName.equals("spesen_abr"))
         ExpenseReportDao.update(pCurrRow);
      else if(pTableName.equals("urlaub_kontingent"))
         QuotaStore.update(pCurrRow);
      else if(pTableName.equals("urlaub_saldo_dyn"))
         UrlaubSaldoDynDao.update(pCurrRow);
      else if(pTableName.equals("urlaub_antrag"))
         VacationRequestDao.updateRequest(pCurrRow);
      else if(pTableName.equals("zeit_benutzer_fs"))
         TimeUserDao.updateTimeUser(pCurrRow);
      else if(pTableName.equals("zeit_buchung_saldo_dyn"))
         TimeBookingBalanceDao.update(pCurrRow);
      else if(pTableName.equals("zeit_buchung"))
         TimeBookingDao.update(pCurrRow);
      else if(pTableName.equals("zeit_konto_benutzer"))
         KontoBenutzerDao.update(pCurrRow);
      else if(pTableName.equals("zeit_konto"))
         ZeitKontoDao.update(pCurrRow);
      else if(pTableName.equals("benutzer"))
         UserDao.update(pCurrRow);
      else if(pTableName.equals("bibl_regal"))
         ShelfStore.update(pCurrRow);
      else if(pTableName.equals("bibl_dict_rolle"))
         RolleDao.update(pCurrRow);
      else if(pTableName.equals("bibl_person"))
         PersonDao.update(pCurrRow);
      else if(pTableName.equals("dict_sprache"))
         LanguageDao.update(pCurrRow);
      else if(pTableName.equals("bibl_dict_status"))
         StatusDao.update(pCurrRow);
      else if(pTableName.equals("bibl_dict_bewertung"))
         BewertungDao.update(pCurrRow);
      else if(pTableName.equals("bibl_dict_zustand"))
         ConditionStore.update(pCurrRow);
      else if(pTableName.equals("bibl_dict_format"))
         FormatDao.update(pCurrRow);
      else if(pTableName.equals("bibl_dict_verlag"))
         DictVerlagDao.update(pCurrRow);
      else if(pTableName.equals("bibl_dict_filmstudio"))
         FilmstudioDao.update(pCurrRow);
      else if(pTableName.equals("bibl_dict_buchdecke"))
         BuchdeckeDao.update(pCurrRow);
      else if(pTableName.equals("bibl_dict_typ"))
         DictTypDao.update(pCurrRow);
      else if(pTableName.equals("bibl_item_verleih"))
         LoanDao.update(pCurrRow);
      else if(pTableName.equals("bibl_item_person"))
         ItemPersonDao.update(pCurrRow);
      else if(pTableName.equals("bibl_item"))
         ItemDao.update(pCurrRow);
      else if(pTableName.equals("hist_wert"))
         HistoryValueDao.update(pCurrRow);
      else if(pTableName.equals("hist"))
         HistoryDao.update(pCurrRow);
      else if(pTableName.equals("dict_dokumentenart_spalten"))
         DictColumnDao.update(pCurrRow);
      else if(pTableName.equals("dict_dokumententexte"))
         DocumentTextDao.update(pCurrRow);
      else if(pTableName.equals("dict_dokumentenart"))
         DocumentTypeStore.update(pCurrRow);
      else if(pTableName.equals("dokument_pos"))
         PositionDao.updatePosition(pCurrRow);
      else if(pTableName.equals("dokument"))
         DocumentNumberer.update(pCurrRow);
      else if(pTableName.equals("ausgabe_pos"))
         AusgabePosDao.update(pCurrRow);
      else if(pTableName.equals("dummy"))
         ObjectRepository.update(pCurrRow);
      else if(pTableName.equals("dict_lieferant"))
         SupplierDao.update(pCurrRow);
      else if(pTableName.equals("lagerbewegung"))
         StockMovementDao.update(pCurrRow);
      else if(pTableName.equals("bestand"))
         StockRepository.update(pCurrRow);
      else if(pTableName.equals("lager"))
         WarehouseDao.update(pCurrRow);
      else if(pTableName.equals("dict_rechnungsart_spalten"))
         InvoiceTypeColumnDao.update(pCurrRow);
      else if(pTableName.equals("dict_rabatt"))
         DiscountDao.update(pCurrRow);
      else if(pTableName.equals("dict_artikel_einheit"))
         ArticleUnitDao.update(pCurrRow);
      else if(pTableName.equals("dict_artikel_status"))
         ArticleStatusDao.update(pCurrRow);
      else if(pTableName.equals("dict_leistungen"))
         LeistungDao.update(pCurrRow);
      else if(pTableName.equals("artikel"))
         ArticleDao.update(pCurrRow);
      else if(pTableName.equals("rechnung_pos"))
         RechnungPosDao.update(pCurrRow);
      else if(pTableName.equals("dict_htmlvorlage"))
         HtmlTemplateDao.update(pCurrRow);
      else if(pTableName.equals("dict_zahlungsmethode"))
         PaymentMethodDao.update(pCurrRow);
      else if(pTableName.equals("dict_bestellweg"))
         BestellwegDao.update(pCurrRow);
      else if(pTableName.equals("dict_versandben"))
         ShippingBenefitDao.update(pCurrRow);
      else if(pTableName.equals("dict_versandstatus"))
         ShippingStatusDao.update(pCurrRow);
      else if(pTableName.equals("dict_zuzahlenbis"))
         CopaymentStore.update(pCurrRow);
      else if(pTableName.equals("dict_rechnungstexte"))
         InvoiceTextDao.update(pCurrRow);
      else if(pTableName.equals("dict_rechnungsart"))
         InvoiceTypeDao.update(pCurrRow);
      else if(pTableName.equals("dict_mailvorlage"))
         MailTemplateDao.update(pCurrRow);
      else if(pTableName.equals("dict_bankdaten"))
         BankDataDao.updateBankData(pCurrRow);
      else if(pTableName.equals("dict_footer"))
         DictFooterDao.update(pCurrRow);
      else if(pTableName.equals("dict_meineadr"))
         AddressDao.update(pCurrRow);
      else if(pTableName.equals("dict_logo"))
         LogoRepository.update(pCurrRow);
      else if(pTableName.equals("dict_rechtsform"))
         LegalFormDao.update(pCurrRow);
      else if(pTableName.equals("dict_ustsatz"))
         VatRateDao.update(pCurrRow);
      else if(pTableName.equals("dict_versandart"))
         ShippingMethodDao.update(pCurrRow);
      else if(pTableName.equals("dict_land"))
         CountryDao.update(pCurrRow);
      else if(pTableName.equals("dict_region"))
         RegionDao.update(pCurrRow);
      else if(pTableName.equals("geldkonto"))
         AccountRepository.update(pCurrRow);
      else if(pTableName.equals("dict_anrede"))
         SalutationDao.update(pCurrRow);
      else if(pTableName.equals("transaktion"))
         TransactionDao.update(pCurrRow);
      else if(pTableName.equals("ausgabe"))
         ExpenseDao.update(pCurrRow);
      else if(pTableName.equals("dict_kundenkat"))
         CustomerCategoryDao.update(pCurrRow);
      else if(pTableName.equals("rechnung"))
         InvoiceNumberer.update(pCurrRow);
      else if(pTableName.equals("kunde"))
         CustomerDao.update(pCurrRow);
      else { 
         // Like the other void dispatchers, the method has nothing to return once exitWithError
         // comes back.
         AppState.getInstance().exitWithError("Implementierung fehlt! Tabelle: " + pTableName);
      }
   }


   /**
    * Each branch hands pCurrRow to a method named reload, load or refresh, or to a table-specific
    * form such as refreshStep, loadCategory or loadTimeUser. Whatever is checked or re-read
    * happens in that DAO; this method only picks the DAO.
    */
   public static void validateRow(String pTableName,DataRow pCurrRow) throws AppException {
      // Example: the name test_dict_subkat_set calls SubkatDao4.reload(row), dict_mailvorlage
      // calls MailTemplateDao.reload(row), and dict_meineadr calls AddressDao.refresh(row). The
      // verb differs per DAO, so it must be copied from the DAO when a branch is added.
      if(pTableName.equals("test_dict_subkat_set"))
         SubkatDao4.reload(pCurrRow);
      else if(pTableName.equals("test_dict_aufgabentyp"))
         TaskTypeDao.load(pCurrRow);
      else if(pTableName.equals("test_dict_kat_set"))
         CategoryDao.load(pCurrRow);
      else if(pTableName.equals("test_strategie_step"))
         TestStrategieStepDao.refreshStep(pCurrRow);
      else if(pTableName.equals("test_strategie"))
         StrategieDao.reload(pCurrRow);
      else if(pTableName.equals("test_antwort"))
         AnswerDao.refresh(pCurrRow);
      else if(pTableName.equals("test_aufgabe"))
         TestTaskDao.refresh(pCurrRow);
      else if(pTableName.equals("test_test"))
         TestDao.load(pCurrRow);
      else if(pTableName.equals("test_dict_antwort"))
         AntwortDao.reload(pCurrRow);
      else if(pTableName.equals("test_dict_aufgabe"))
         TaskDao.reload(pCurrRow);
      else if(pTableName.equals("test_dict_set"))
         DictSetDao.load(pCurrRow);
      else if(pTableName.equals("aufgabe_dict_eigenschaft_combo"))
         ComboDao.load(pCurrRow);
      else if(pTableName.equals("aufgabe_eigenschaft"))
         AufgabeEigenschaftDao.refresh(pCurrRow);
      else if(pTableName.equals("aufgabe_subkat_eigenschaft"))
         TaskAttributeDao.refreshAttribute(pCurrRow);
      else if(pTableName.equals("aufgabe_dict_eigenschaft"))
         TaskPropertyDao.refresh(pCurrRow);
      else if(pTableName.equals("benutzer_login"))
         LoginRecordDao.refresh(pCurrRow);
      else if(pTableName.equals("bibl_regal4"))
         ShelfStore2.load(pCurrRow);
      else if(pTableName.equals("bibl_regal3"))
         ShelfRepository.refresh(pCurrRow);
      else if(pTableName.equals("bibl_regal2"))
         BiblRegalDao.load(pCurrRow);
      else if(pTableName.equals("bibl_regal1"))
         ShelfFlagStore.load(pCurrRow);
      else if(pTableName.equals("dict_subkat_aufgabe"))
         SubkatDao.refresh(pCurrRow);
      else if(pTableName.equals("dict_subkat_ausgabe"))
         SubkatAusgabeDao.refresh(pCurrRow);
      else if(pTableName.equals("dict_kat_aufgabe"))
         TaskCategoryDao.loadCategory(pCurrRow);
      else if(pTableName.equals("dict_kat_ausgabe"))
         DictKatAusgabeDao.refresh(pCurrRow);
      else if(pTableName.equals("dict_subkat_biblitem"))
         SubkatDao2.refresh(pCurrRow);
      else if(pTableName.equals("dict_subkat_zeitkonto"))
         SubkatZeitkontoDao.load(pCurrRow);
      else if(pTableName.equals("dict_subkat_lieferant"))
         SubkatDao3.load(pCurrRow);
      else if(pTableName.equals("dict_subkat_leistung"))
         DictSubkatLeistungDao.load(pCurrRow);
      else if(pTableName.equals("dict_kat_biblitem"))
         DictKatBiblitemDao.refresh(pCurrRow);
      else if(pTableName.equals("dict_kat_zeitkonto"))
         TimeAccountCategoryDao.load(pCurrRow);
      else if(pTableName.equals("dict_kat_lieferant"))
         SupplierCategoryDao.load(pCurrRow);
      else if(pTableName.equals("dict_kat_leistung"))
         ServiceCategoryDao.load(pCurrRow);
      else if(pTableName.equals("dict_subkat_artikel"))
         SubcategoryDao.refresh(pCurrRow);
      else if(pTableName.equals("dict_kat_artikel"))
         CategoryStore.refresh(pCurrRow);
      else if(pTableName.equals("aufgabe_dict_status"))
         AufgabeDictStatusDao.refresh(pCurrRow);
      else if(pTableName.equals("aufgabe_dict_prio"))
         PriorityDictDao.load(pCurrRow);
      else if(pTableName.equals("aufgabe_komment"))
         TaskCommentDao.refreshComment(pCurrRow);
      else if(pTableName.equals("aufgabe"))
         TaskRepository.refresh(pCurrRow);
      else if(pTableName.equals("wiederv"))
         WiederVDao.load(pCurrRow);
      else if(pTableName.equals("spesen_abr_vma"))
         ExpenseSettlementItemDao.refresh(pCurrRow);
      else if(pTableName.equals("spesen_dict_vmaland"))
         ExpenseVmaLandDao.refresh(pCurrRow);
      else if(pTableName.equals("spesen_dict_abr_ausg_subkat"))
         ExpenseSubcatDao.load(pCurrRow);
      else if(pTableName.equals("spesen_dict_abr_ausg"))
         ExpenseDictDao.load(pCurrRow);
      else if(pTableName.equals("spesen_dict_vma"))
         ExpenseVmaDao.refresh(pCurrRow);
      else if(pTableName.equals("spesen_kstelle_benutzer"))
         CostCenterUserDao.load(pCurrRow);
      else if(pTableName.equals("urlaub_dict_kontbez"))
         KontbezDao.reload(pCurrRow);
      else if(pTableName.equals("zeit_dict_status"))
         DictStatusDao.load(pCurrRow);
      else if(pTableName.equals("dict_benutzer_gruppe"))
         BenutzerGruppeDao.load(pCurrRow);
      else if(pTableName.equals("spesen_kstelle"))
         CostCenterDao.refresh(pCurrRow);
      else if(pTableName.equals("spesen_abr_ausg"))
         ExpenseItemDao.load(pCurrRow);
      else if(pTableName.equals("spesen_abr"))
         ExpenseReportDao.refresh(pCurrRow);
      else if(pTableName.equals("urlaub_kontingent"))
         QuotaStore.reload(pCurrRow);
      else if(pTableName.equals("urlaub_saldo_dyn"))
         UrlaubSaldoDynDao.load(pCurrRow);
      else if(pTableName.equals("urlaub_antrag"))
         VacationRequestDao.refreshRequest(pCurrRow);
      else if(pTableName.equals("zeit_benutzer_fs"))
         TimeUserDao.loadTimeUser(pCurrRow);
      else if(pTableName.equals("zeit_buchung_saldo_dyn"))
         TimeBookingBalanceDao.load(pCurrRow);
      else if(pTableName.equals("zeit_buchung"))
         TimeBookingDao.refresh(pCurrRow);
      else if(pTableName.equals("zeit_konto_benutzer"))
         KontoBenutzerDao.load(pCurrRow);
      else if(pTableName.equals("zeit_konto"))
         ZeitKontoDao.reload(pCurrRow);
      else if(pTableName.equals("benutzer"))
         UserDao.refresh(pCurrRow);
      else if(pTableName.equals("bibl_regal"))
         ShelfStore.load(pCurrRow);
      else if(pTableName.equals("bibl_dict_rolle"))
         RolleDao.refresh(pCurrRow);
      else if(pTableName.equals("bibl_person"))
         PersonDao.load(pCurrRow);
      else if(pTableName.equals("dict_sprache"))
         LanguageDao.refresh(pCurrRow);
      else if(pTableName.equals("bibl_dict_status"))
         StatusDao.refresh(pCurrRow);
      else if(pTableName.equals("bibl_dict_bewertung"))
         BewertungDao.refresh(pCurrRow);
      else if(pTableName.equals("bibl_dict_zustand"))
         ConditionStore.refresh(pCurrRow);
      else if(pTableName.equals("bibl_dict_format"))
         FormatDao.refresh(pCurrRow);
      else if(pTableName.equals("bibl_dict_verlag"))
         DictVerlagDao.load(pCurrRow);
      else if(pTableName.equals("bibl_dict_filmstudio"))
         FilmstudioDao.refresh(pCurrRow);
      else if(pTableName.equals("bibl_dict_buchdecke"))
         BuchdeckeDao.refresh(pCurrRow);
      else if(pTableName.equals("bibl_dict_typ"))
         DictTypDao.load(pCurrRow);
      else if(pTableName.equals("bibl_item_verleih"))
         LoanDao.load(pCurrRow);
      else if(pTableName.equals("bibl_item_person"))
         ItemPersonDao.refresh(pCurrRow);
      else if(pTableName.equals("bibl_item"))
         ItemDao.load(pCurrRow);
      else if(pTableName.equals("hist_wert"))
         HistoryValueDao.refresh(pCurrRow);
      else if(pTableName.equals("hist"))
         HistoryDao.refresh(pCurrRow);
      else if(pTableName.equals("dict_dokumentenart_spalten"))
         DictColumnDao.load(pCurrRow);
      else if(pTableName.equals("dict_dokumententexte"))
         DocumentTextDao.load(pCurrRow);
      else if(pTableName.equals("dict_dokumentenart"))
         DocumentTypeStore.load(pCurrRow);
      else if(pTableName.equals("dokument_pos"))
         PositionDao.loadPosition(pCurrRow);
      else if(pTableName.equals("dokument"))
         DocumentNumberer.load(pCurrRow);
      else if(pTableName.equals("ausgabe_pos"))
         AusgabePosDao.load(pCurrRow);
      else if(pTableName.equals("dummy"))
         ObjectRepository.load(pCurrRow);
      else if(pTableName.equals("dict_lieferant"))
         SupplierDao.refresh(pCurrRow);
      else if(pTableName.equals("lagerbewegung"))
         StockMovementDao.load(pCurrRow);
      else if(pTableName.equals("bestand"))
         StockRepository.load(pCurrRow);
      else if(pTableName.equals("lager"))
         WarehouseDao.load(pCurrRow);
      else if(pTableName.equals("dict_rechnungsart_spalten"))
         InvoiceTypeColumnDao.load(pCurrRow);
      else if(pTableName.equals("dict_rabatt"))
         DiscountDao.refresh(pCurrRow);
      else if(pTableName.equals("dict_artikel_einheit"))
         ArticleUnitDao.refresh(pCurrRow);
      else if(pTableName.equals("dict_artikel_status"))
         ArticleStatusDao.refresh(pCurrRow);
      else if(pTableName.equals("dict_leistungen"))
         LeistungDao.refresh(pCurrRow);
      else if(pTableName.equals("artikel"))
         ArticleDao.load(pCurrRow);
      else if(pTableName.equals("rechnung_pos"))
         RechnungPosDao.load(pCurrRow);
      else if(pTableName.equals("dict_htmlvorlage"))
         HtmlTemplateDao.reload(pCurrRow);
      else if(pTableName.equals("dict_zahlungsmethode"))
         PaymentMethodDao.load(pCurrRow);
      else if(pTableName.equals("dict_bestellweg"))
         BestellwegDao.load(pCurrRow);
      else if(pTableName.equals("dict_versandben"))
         ShippingBenefitDao.load(pCurrRow);
      else if(pTableName.equals("dict_versandstatus"))
         ShippingStatusDao.load(pCurrRow);
      else if(pTableName.equals("dict_zuzahlenbis"))
         CopaymentStore.refresh(pCurrRow);
      else if(pTableName.equals("dict_rechnungstexte"))
         InvoiceTextDao.load(pCurrRow);
      else if(pTableName.equals("dict_rechnungsart"))
         InvoiceTypeDao.reload(pCurrRow);
      else if(pTableName.equals("dict_mailvorlage"))
         MailTemplateDao.reload(pCurrRow);
      else if(pTableName.equals("dict_bankdaten"))
         BankDataDao.refreshBankData(pCurrRow);
      else if(pTableName.equals("dict_footer"))
         DictFooterDao.refresh(pCurrRow);
      else if(pTableName.equals("dict_meineadr"))
         AddressDao.refresh(pCurrRow);
      else if(pTableName.equals("dict_logo"))
         LogoRepository.refresh(pCurrRow);
      else if(pTableName.equals("dict_rechtsform"))
         LegalFormDao.load(pCurrRow);
      else if(pTableName.equals("dict_ustsatz"))
         VatRateDao.refresh(pCurrRow);
      else if(pTableName.equals("dict_versandart"))
         ShippingMethodDao.refresh(pCurrRow);
      else if(pTableName.equals("dict_land"))
         CountryDao.load(pCurrRow);
      else if(pTableName.equals("dict_region"))
         RegionDao.load(pCurrRow);
      else if(pTableName.equals("geldkonto"))
         AccountRepository.load(pCurrRow);
      else if(pTableName.equals("dict_anrede"))
         SalutationDao.refresh(pCurrRow);
      else if(pTableName.equals("transaktion"))
         TransactionDao.reload(pCurrRow);
      else if(pTableName.equals("ausgabe"))
         ExpenseDao.refresh(pCurrRow);
      else if(pTableName.equals("dict_kundenkat"))
         CustomerCategoryDao.load(pCurrRow);
      else if(pTableName.equals("rechnung"))
         InvoiceNumberer.load(pCurrRow);
      else if(pTableName.equals("kunde"))
         CustomerDao.refresh(pCurrRow);
      else { 
         // The same fallback as the other dispatchers; nothing is returned.
         AppState.getInstance().exitWithError("Implementierung fehlt! Tabelle: " + pTableName);
      }
   }


   /**
    * Fetches one row by integer key pId from the matching DAO and returns it as a DataRow.
    * Whatever the DAO's finder returns for an id with no row is passed on unchanged.
    */
   public static DataRow findRow(String pTableName,int pId) throws AppException {
      // currRow is assigned on every branch, including the final else, which Java's
      // definite-assignment rule requires before the single return at the end.
      DataRow currRow;
      // Most DAOs use findById, but some finders differ: find for DictSubkatLeistungDao and
      // ConditionStore, loadCategoryById, findStepById, findRequest, findTimeUser, findPosition
      // and findArticle. load(int) is used for MailTemplateDao and AddressDao, whose row-based
      // reload and refresh serve validateRow instead.
      if(pTableName.equals("test_dict_subkat_set"))
         currRow = SubkatDao4.findById(pId);
      else if(pTableName.equals("test_dict_aufgabentyp"))
         currRow = TaskTypeDao.findById(pId);
      else if(pTableName.equals("test_dict_kat_set"))
         currRow = CategoryDao.findById(pId);
      else if(pTableName.equals("test_strategie_step"))
         currRow = TestStrategieStepDao.findStepById(pId);
      else if(pTableName.equals("test_strategie"))
         currRow = StrategieDao.findById(pId);
      else if(pTableName.equals("test_antwort"))
         currRow = AnswerDao.findById(pId);
      else if(pTableName.equals("test_aufgabe"))
         currRow = TestTaskDao.findById(pId);
      else if(pTableName.equals("test_test"))
         currRow = TestDao.findById(pId);
      else if(pTableName.equals("test_dict_antwort"))
         currRow = AntwortDao.findById(pId);
      else if(pTableName.equals("test_dict_aufgabe"))
         currRow = TaskDao.findById(pId);
      else if(pTableName.equals("test_dict_set"))
         currRow = DictSetDao.findById(pId);
      else if(pTableName.equals("aufgabe_dict_eigenschaft_combo"))
         currRow = ComboDao.findById(pId);
      else if(pTableName.equals("aufgabe_eigenschaft"))
         currRow = AufgabeEigenschaftDao.findById(pId);
      else if(pTableName.equals("aufgabe_subkat_eigenschaft"))
         currRow = TaskAttributeDao.findAttributeById(pId);
      else if(pTableName.equals("aufgabe_dict_eigenschaft"))
         currRow = TaskPropertyDao.findById(pId);
      else if(pTableName.equals("benutzer_login"))
         currRow = LoginRecordDao.findById(pId);
      else if(pTableName.equals("bibl_regal4"))
         currRow = ShelfStore2.findById(pId);
      else if(pTableName.equals("bibl_regal3"))
         currRow = ShelfRepository.findById(pId);
      else if(pTableName.equals("bibl_regal2"))
         currRow = BiblRegalDao.findById(pId);
      else if(pTableName.equals("bibl_regal1"))
         currRow = ShelfFlagStore.findById(pId);
      else if(pTableName.equals("dict_subkat_aufgabe"))
         currRow = SubkatDao.findById(pId);
      else if(pTableName.equals("dict_subkat_ausgabe"))
         currRow = SubkatAusgabeDao.findById(pId);
      else if(pTableName.equals("dict_kat_aufgabe"))
         currRow = TaskCategoryDao.loadCategoryById(pId);
      else if(pTableName.equals("dict_kat_ausgabe"))
         currRow = DictKatAusgabeDao.findById(pId);
      else if(pTableName.equals("dict_subkat_biblitem"))
         currRow = SubkatDao2.findById(pId);
      else if(pTableName.equals("dict_subkat_zeitkonto"))
         currRow = SubkatZeitkontoDao.findById(pId);
      else if(pTableName.equals("dict_subkat_lieferant"))
         currRow = SubkatDao3.findById(pId);
      else if(pTableName.equals("dict_subkat_leistung"))
         currRow = DictSubkatLeistungDao.find(pId);
      else if(pTableName.equals("dict_kat_biblitem"))
         currRow = DictKatBiblitemDao.findById(pId);
      else if(pTableName.equals("dict_kat_zeitkonto"))
         currRow = TimeAccountCategoryDao.findById(pId);
      else if(pTableName.equals("dict_kat_lieferant"))
         currRow = SupplierCategoryDao.findById(pId);
      else if(pTableName.equals("dict_kat_leistung"))
         currRow = ServiceCategoryDao.findById(pId);
      else if(pTableName.equals("dict_subkat_artikel"))
         currRow = SubcategoryDao.findById(pId);
      else if(pTableName.equals("dict_kat_artikel"))
         currRow = CategoryStore.findById(pId);
      else if(pTableName.equals("aufgabe_dict_status"))
         currRow = AufgabeDictStatusDao.findById(pId);
      else if(pTableName.equals("aufgabe_dict_prio"))
         currRow = PriorityDictDao.findById(pId);
      else if(pTableName.equals("aufgabe_komment"))
         currRow = TaskCommentDao.findCommentById(pId);
      else if(pTableName.equals("aufgabe"))
         currRow = TaskRepository.findById(pId);
      else if(pTableName.equals("wiederv"))
         currRow = WiederVDao.findById(pId);
      else if(pTableName.equals("spesen_abr_vma"))
         currRow = ExpenseSettlementItemDao.findById(pId);
      else if(pTableName.equals("spesen_dict_vmaland"))
         currRow = ExpenseVmaLandDao.findById(pId);
      else if(pTableName.equals("spesen_dict_abr_ausg_subkat"))
         currRow = ExpenseSubcatDao.findById(pId);
      else if(pTableName.equals("spesen_dict_abr_ausg"))
         currRow = ExpenseDictDao.findById(pId);
      else if(pTableName.equals("spesen_dict_vma"))
         currRow = ExpenseVmaDao.findById(pId);
      else if(pTableName.equals("spesen_kstelle_benutzer"))
         currRow = CostCenterUserDao.findById(pId);
      else if(pTableName.equals("urlaub_dict_kontbez"))
         currRow = KontbezDao.findById(pId);
      else if(pTableName.equals("zeit_dict_status"))
         currRow = DictStatusDao.findById(pId);
      else if(pTableName.equals("dict_benutzer_gruppe"))
         currRow = BenutzerGruppeDao.findById(pId);
      else if(pTableName.equals("spesen_kstelle"))
         currRow = CostCenterDao.findById(pId);
      else if(pTableName.equals("spesen_abr_ausg"))
         currRow = ExpenseItemDao.findById(pId);
      else if(pTableName.equals("spesen_abr"))
         currRow = ExpenseReportDao.findById(pId);
      else if(pTableName.equals("urlaub_kontingent"))
         currRow = QuotaStore.findById(pId);
      else if(pTableName.equals("urlaub_saldo_dyn"))
         currRow = UrlaubSaldoDynDao.findById(pId);
      else if(pTableName.equals("urlaub_antrag"))
         currRow = VacationRequestDao.findRequest(pId);
      else if(pTableName.equals("zeit_benutzer_fs"))
         currRow = TimeUserDao.findTimeUser(pId);
      else if(pTableName.equals("zeit_buchung_saldo_dyn"))
         currRow = TimeBookingBalanceDao.findById(pId);
      else if(pTableName.equals("zeit_buchung"))
         currRow = TimeBookingDao.findById(pId);
      else if(pTableName.equals("zeit_konto_benutzer"))
         currRow = KontoBenutzerDao.findById(pId);
      else if(pTableName.equals("zeit_konto"))
         currRow = ZeitKontoDao.findById(pId);
      else if(pTableName.equals("benutzer"))
         currRow = UserDao.findById(pId);
      else if(pTableName.equals("bibl_regal"))
         currRow = ShelfStore.findById(pId);
      else if(pTableName.equals("bibl_dict_rolle"))
         currRow = RolleDao.findById(pId);
      else if(pTableName.equals("bibl_person"))
         currRow = PersonDao.findById(pId);
      else if(pTableName.equals("dict_sprache"))
         currRow = LanguageDao.findById(pId);
      else if(pTableName.equals("bibl_dict_status"))
         currRow = StatusDao.findById(pId);
      else if(pTableName.equals("bibl_dict_bewertung"))
         currRow = BewertungDao.findById(pId);
      else if(pTableName.equals("bibl_dict_zustand"))
         currRow = ConditionStore.find(pId);
      else if(pTableName.equals("bibl_dict_format"))
         currRow = FormatDao.findById(pId);
      else if(pTableName.equals("bibl_dict_verlag"))
         currRow = DictVerlagDao.findById(pId);
      else if(pTableName.equals("bibl_dict_filmstudio"))
         currRow = FilmstudioDao.findById(pId);
      else if(pTableName.equals("bibl_dict_buchdecke"))
         currRow = BuchdeckeDao.findById(pId);
      else if(pTableName.equals("bibl_dict_typ"))
         currRow = DictTypDao.findById(pId);
      else if(pTableName.equals("bibl_item_verleih"))
         currRow = LoanDao.findById(pId);
      else if(pTableName.equals("bibl_item_person"))
         currRow = ItemPersonDao.findById(pId);
      else if(pTableName.equals("bibl_item"))
         currRow = ItemDao.findById(pId);
      else if(pTableName.equals("hist_wert"))
         currRow = HistoryValueDao.findById(pId);
      else if(pTableName.equals("hist"))
         currRow = HistoryDao.findById(pId);
      else if(pTableName.equals("dict_dokumentenart_spalten"))
         currRow = DictColumnDao.findById(pId);
      else if(pTableName.equals("dict_dokumententexte"))
         currRow = DocumentTextDao.findById(pId);
      else if(pTableName.equals("dict_dokumentenart"))
         currRow = DocumentTypeStore.findById(pId);
      else if(pTableName.equals("dokument_pos"))
         currRow = PositionDao.findPosition(pId);
      else if(pTableName.equals("dokument"))
         currRow = DocumentNumberer.findById(pId);
      else if(pTableName.equals("ausgabe_pos"))
         currRow = AusgabePosDao.findById(pId);
      else if(pTableName.equals("dummy"))
         currRow = ObjectRepository.findById(pId);
      else if(pTableName.equals("dict_lieferant"))
         currRow = SupplierDao.findById(pId);
      else if(pTableName.equals("lagerbewegung"))
         currRow = StockMovementDao.findById(pId);
      else if(pTableName.equals("bestand"))
         currRow = StockRepository.findById(pId);
      else if(pTableName.equals("lager"))
         currRow = WarehouseDao.findById(pId);
      else if(pTableName.equals("dict_rechnungsart_spalten"))
         currRow = InvoiceTypeColumnDao.findById(pId);
      else if(pTableName.equals("dict_rabatt"))
         currRow = DiscountDao.findById(pId);
      else if(pTableName.equals("dict_artikel_einheit"))
         currRow = ArticleUnitDao.findById(pId);
      else if(pTableName.equals("dict_artikel_status"))
         currRow = ArticleStatusDao.findById(pId);
      else if(pTableName.equals("dict_leistungen"))
         currRow = LeistungDao.findById(pId);
      else if(pTableName.equals("artikel"))
         currRow = ArticleDao.findArticle(pId);
      else if(pTableName.equals("rechnung_pos"))
         currRow = RechnungPosDao.findById(pId);
      else if(pTableName.equals("dict_htmlvorlage"))
         currRow = HtmlTemplateDao.findById(pId);
      else if(pTableName.equals("dict_zahlungsmethode"))
         currRow = PaymentMethodDao.findById(pId);
      else if(pTableName.equals("dict_bestellweg"))
         currRow = BestellwegDao.findById(pId);
      else if(pTableName.equals("dict_versandben"))
         currRow = ShippingBenefitDao.findById(pId);
      else if(pTableName.equals("dict_versandstatus"))
         currRow = ShippingStatusDao.findById(pId);
      else if(pTableName.equals("dict_zuzahlenbis"))
         currRow = CopaymentStore.findById(pId);
      else if(pTableName.equals("dict_rechnungstexte"))
         currRow = InvoiceTextDao.findById(pId);
      else if(pTableName.equals("dict_rechnungsart"))
         currRow = InvoiceTypeDao.findById(pId);
      else if(pTableName.equals("dict_mailvorlage"))
         currRow = MailTemplateDao.load(pId);
      else if(pTableName.equals("dict_bankdaten"))
         currRow = BankDataDao.findById(pId);
      else if(pTableName.equals("dict_footer"))
         currRow = DictFooterDao.findById(pId);
      else if(pTableName.equals("dict_meineadr"))
         currRow = AddressDao.load(pId);
      else if(pTableName.equals("dict_logo"))
         currRow = LogoRepository.findById(pId);
      else if(pTableName.equals("dict_rechtsform"))
         currRow = LegalFormDao.findById(pId);
      else if(pTableName.equals("dict_ustsatz"))
         currRow = VatRateDao.findById(pId);
      else if(pTableName.equals("dict_versandart"))
         currRow = ShippingMethodDao.findById(pId);
      else if(pTableName.equals("dict_land"))
         currRow = CountryDao.findById(pId);
      else if(pTableName.equals("dict_region"))
         currRow = RegionDao.findById(pId);
      else if(pTableName.equals("geldkonto"))
         currRow = AccountRepository.findById(pId);
      else if(pTableName.equals("dict_anrede"))
         currRow = SalutationDao.findById(pId);
      else if(pTableName.equals("transaktion"))
         currRow = TransactionDao.findById(pId);
      else if(pTableName.equals("ausgabe"))
         currRow = ExpenseDao.findById(pId);
      else if(pTableName.equals("dict_kundenkat"))
         currRow = CustomerCategoryDao.findById(pId);
      else if(pTableName.equals("rechnung"))
         currRow = InvoiceNumberer.findById(pId);
      else if(pTableName.equals("kunde"))
         currRow = CustomerDao.findById(pId);
      else { 
         // No variant exists in this method, so the message names only the table.
         AppState.getInstance().exitWithError("Implementierung fehlt! Tabelle: " + pTableName);
         // null is the value returned when exitWithError comes back to this method.
         currRow = null;
      }
      // The single return hands back whichever DataRow the chosen branch assigned, or null from
      // the fallback.
      return(currRow);
   }


   /**
    * Fills the combo box with the dictionary entries of the given table.
    * Errors are reported and not passed on to the caller.
    */
   public static void fillComboBox(JComboBox pMyCombo,String pTableName) {
      // The try covers the whole chain, so an AppException thrown in any branch ends in the catch
      // below instead of leaving the method.
      try {
         // Only dictionary-style names have a branch here, and this set is narrower than the one
         // selectRows handles. Example: fillComboBox(combo, "kunde") reaches the error branch,
         // even though selectRows answers kunde. reloadDicts tests the same names as this method,
         // in the same order.
         if(pTableName.equals("test_dict_subkat_set"))
            SubkatDao4.fillComboBox(pMyCombo);
         else if(pTableName.equals("test_dict_aufgabentyp"))
            TaskTypeDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("test_dict_kat_set"))
            CategoryDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("aufgabe_dict_eigenschaft_combo"))
            ComboDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("aufgabe_subkat_eigenschaft"))
            TaskAttributeDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("aufgabe_dict_eigenschaft"))
            TaskPropertyDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("bibl_regal4"))
            ShelfStore2.fillComboBox(pMyCombo);
         else if(pTableName.equals("bibl_regal3"))
            ShelfRepository.fillComboBox(pMyCombo);
         else if(pTableName.equals("bibl_regal2"))
            BiblRegalDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("bibl_regal1"))
            ShelfFlagStore.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_subkat_aufgabe"))
            SubkatDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_subkat_ausgabe"))
            SubkatAusgabeDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_kat_aufgabe"))
            TaskCategoryDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_kat_ausgabe"))
            DictKatAusgabeDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_subkat_biblitem"))
            SubkatDao2.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_subkat_zeitkonto"))
            SubkatZeitkontoDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_subkat_lieferant"))
            SubkatDao3.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_subkat_leistung"))
            DictSubkatLeistungDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_kat_biblitem"))
            DictKatBiblitemDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_kat_zeitkonto"))
            TimeAccountCategoryDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_kat_lieferant"))
            SupplierCategoryDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_kat_leistung"))
            ServiceCategoryDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_subkat_artikel"))
            SubcategoryDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_kat_artikel"))
            CategoryStore.fillComboBox(pMyCombo);
         else if(pTableName.equals("aufgabe_dict_status"))
            AufgabeDictStatusDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("aufgabe_dict_prio"))
            PriorityDictDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("spesen_dict_vmaland"))
            ExpenseVmaLandDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("spesen_dict_abr_ausg_subkat"))
            ExpenseSubcatDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("urlaub_dict_kontbez"))
            KontbezDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("zeit_dict_status"))
            DictStatusDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_benutzer_gruppe"))
            BenutzerGruppeDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("spesen_kstelle"))
            CostCenterDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("zeit_konto"))
            ZeitKontoDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("benutzer"))
            UserDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("bibl_dict_rolle"))
            RolleDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_sprache"))
            LanguageDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("bibl_dict_status"))
            StatusDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("bibl_dict_bewertung"))
            BewertungDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("bibl_dict_zustand"))
            ConditionStore.fillComboBox(pMyCombo);
         else if(pTableName.equals("bibl_dict_format"))
            FormatDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("bibl_dict_verlag"))
            DictVerlagDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("bibl_dict_filmstudio"))
            FilmstudioDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("bibl_dict_buchdecke"))
            BuchdeckeDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("bibl_dict_typ"))
            DictTypDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_dokumentenart_spalten"))
            DictColumnDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_dokumententexte"))
            DocumentTextDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_dokumentenart"))
            DocumentTypeStore.fillComboBox(pMyCombo);
         else if(pTableName.equals("lager"))
            WarehouseDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_rechnungsart_spalten"))
            InvoiceTypeColumnDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_rabatt"))
            DiscountDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_artikel_einheit"))
            ArticleUnitDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_artikel_status"))
            ArticleStatusDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_htmlvorlage"))
            HtmlTemplateDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_zahlungsmethode"))
            PaymentMethodDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_bestellweg"))
            BestellwegDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_versandben"))
            ShippingBenefitDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_versandstatus"))
            ShippingStatusDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_zuzahlenbis"))
            CopaymentStore.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_rechnungstexte"))
            InvoiceTextDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_rechnungsart"))
            InvoiceTypeDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_mailvorlage"))
            MailTemplateDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_bankdaten"))
            BankDataDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_footer"))
            DictFooterDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_meineadr"))
            AddressDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_logo"))
            LogoRepository.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_rechtsform"))
            LegalFormDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_ustsatz"))
            VatRateDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_versandart"))
            ShippingMethodDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_land"))
            CountryDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_region"))
            RegionDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("geldkonto"))
            AccountRepository.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_anrede"))
            SalutationDao.fillComboBox(pMyCombo);
         else if(pTableName.equals("dict_kundenkat"))
            CustomerCategoryDao.fillComboBox(pMyCombo);
         else { 
            // The message adds a sentence about the attribute setting "Dict für das Attribut
            // generieren", which names the setting that a table without a branch here lacks.
            AppState.getInstance().exitWithError("Implementierung fehlt! Tabelle: " + pTableName + " Es muss mindestens 1 Attribut als \"Dict für das Attribut generieren\" markiert werden.");
         }
      } catch (AppException e) {
         // reportTcpError gets the exception's toString, which is the class name followed by the
         // message if there is one, and then showException gets the exception object. Only
         // AppException is caught, so a RuntimeException, such as the NullPointerException from a
         // null table name, still leaves this method.
         AppState.getInstance().reportTcpError(e.toString());
         AppState.getInstance().showException(e);
      }
   }


   /**
    * Clears one DAO's cache through clearCache, or through resetCache or invalidateCache where
    * that DAO names it so (TaskCategoryDao, ExpenseVmaLandDao, ArticleUnitDao, ArticleStatusDao,
    * SalutationDao). There is no final else, so a name without a branch, such as kunde, changes
    * nothing and reports nothing.
    */
   public static void reloadDicts(String pTableName) {
      // Example: reloadDicts("dict_anrede") calls SalutationDao.invalidateCache(), and
      // reloadDicts("dict_land") calls CountryDao.clearCache(). A name that is misspelled is
      // ignored without any message.
      if(pTableName.equals("test_dict_subkat_set"))
         SubkatDao4.clearCache();
      else if(pTableName.equals("test_dict_aufgabentyp"))
         TaskTypeDao.clearCache();
      else if(pTableName.equals("test_dict_kat_set"))
         CategoryDao.clearCache();
      else if(pTableName.equals("aufgabe_dict_eigenschaft_combo"))
         ComboDao.clearCache();
      else if(pTableName.equals("aufgabe_subkat_eigenschaft"))
         TaskAttributeDao.clearCache();
      else if(pTableName.equals("aufgabe_dict_eigenschaft"))
         TaskPropertyDao.clearCache();
      else if(pTableName.equals("bibl_regal4"))
         ShelfStore2.clearCache();
      else if(pTableName.equals("bibl_regal3"))
         ShelfRepository.clearCache();
      else if(pTableName.equals("bibl_regal2"))
         BiblRegalDao.clearCache();
      else if(pTableName.equals("bibl_regal1"))
         ShelfFlagStore.clearCache();
      else if(pTableName.equals("dict_subkat_aufgabe"))
         SubkatDao.clearCache();
      else if(pTableName.equals("dict_subkat_ausgabe"))
         SubkatAusgabeDao.clearCache();
      else if(pTableName.equals("dict_kat_aufgabe"))
         TaskCategoryDao.resetCache();
      else if(pTableName.equals("dict_kat_ausgabe"))
         DictKatAusgabeDao.clearCache();
      else if(pTableName.equals("dict_subkat_biblitem"))
         SubkatDao2.clearCache();
      else if(pTableName.equals("dict_subkat_zeitkonto"))
         SubkatZeitkontoDao.clearCache();
      else if(pTableName.equals("dict_subkat_lieferant"))
         SubkatDao3.clearCache();
      else if(pTableName.equals("dict_subkat_leistung"))
         DictSubkatLeistungDao.clearCache();
      else if(pTableName.equals("dict_kat_biblitem"))
         DictKatBiblitemDao.clearCache();
      else if(pTableName.equals("dict_kat_zeitkonto"))
         TimeAccountCategoryDao.clearCache();
      else if(pTableName.equals("dict_kat_lieferant"))
         SupplierCategoryDao.clearCache();
      else if(pTableName.equals("dict_kat_leistung"))
         ServiceCategoryDao.clearCache();
      else if(pTableName.equals("dict_subkat_artikel"))
         SubcategoryDao.clearCache();
      else if(pTableName.equals("dict_kat_artikel"))
         CategoryStore.clearCache();
      else if(pTableName.equals("aufgabe_dict_status"))
         AufgabeDictStatusDao.clearCache();
      else if(pTableName.equals("aufgabe_dict_prio"))
         PriorityDictDao.clearCache();
      else if(pTableName.equals("spesen_dict_vmaland"))
         ExpenseVmaLandDao.invalidateCache();
      else if(pTableName.equals("spesen_dict_abr_ausg_subkat"))
         ExpenseSubcatDao.clearCache();
      else if(pTableName.equals("urlaub_dict_kontbez"))
         KontbezDao.clearCache();
      else if(pTableName.equals("zeit_dict_status"))
         DictStatusDao.clearCache();
      else if(pTableName.equals("dict_benutzer_gruppe"))
         BenutzerGruppeDao.clearCache();
      else if(pTableName.equals("spesen_kstelle"))
         CostCenterDao.clearCache();
      else if(pTableName.equals("zeit_konto"))
         ZeitKontoDao.clearCache();
      else if(pTableName.equals("benutzer"))
         UserDao.clearCache();
      else if(pTableName.equals("bibl_dict_rolle"))
         RolleDao.clearCache();
      else if(pTableName.equals("dict_sprache"))
         LanguageDao.clearCache();
      else if(pTableName.equals("bibl_dict_status"))
         StatusDao.clearCache();
      else if(pTableName.equals("bibl_dict_bewertung"))
         BewertungDao.clearCache();
      else if(pTableName.equals("bibl_dict_zustand"))
         ConditionStore.clearCache();
      else if(pTableName.equals("bibl_dict_format"))
         FormatDao.clearCache();
      else if(pTableName.equals("bibl_dict_verlag"))
         DictVerlagDao.clearCache();
      else if(pTableName.equals("bibl_dict_filmstudio"))
         FilmstudioDao.clearCache();
      else if(pTableName.equals("bibl_dict_buchdecke"))
         BuchdeckeDao.clearCache();
      else if(pTableName.equals("bibl_dict_typ"))
         DictTypDao.clearCache();
      else if(pTableName.equals("dict_dokumentenart_spalten"))
         DictColumnDao.clearCache();
      else if(pTableName.equals("dict_dokumententexte"))
         DocumentTextDao.clearCache();
      else if(pTableName.equals("dict_dokumentenart"))
         DocumentTypeStore.clearCache();
      else if(pTableName.equals("lager"))
         WarehouseDao.clearCache();
      else if(pTableName.equals("dict_rechnungsart_spalten"))
         InvoiceTypeColumnDao.clearCache();
      else if(pTableName.equals("dict_rabatt"))
         DiscountDao.clearCache();
      else if(pTableName.equals("dict_artikel_einheit"))
         ArticleUnitDao.invalidateCache();
      else if(pTableName.equals("dict_artikel_status"))
         ArticleStatusDao.invalidateCache();
      else if(pTableName.equals("dict_htmlvorlage"))
         HtmlTemplateDao.clearCache();
      else if(pTableName.equals("dict_zahlungsmethode"))
         PaymentMethodDao.clearCache();
      else if(pTableName.equals("dict_bestellweg"))
         BestellwegDao.clearCache();
      else if(pTableName.equals("dict_versandben"))
         ShippingBenefitDao.clearCache();
      else if(pTableName.equals("dict_versandstatus"))
         ShippingStatusDao.clearCache();
      else if(pTableName.equals("dict_zuzahlenbis"))
         CopaymentStore.clearCache();
      else if(pTableName.equals("dict_rechnungstexte"))
         InvoiceTextDao.clearCache();
      else if(pTableName.equals("dict_rechnungsart"))
         InvoiceTypeDao.clearCache();
      else if(pTableName.equals("dict_mailvorlage"))
         MailTemplateDao.clearCache();
      else if(pTableName.equals("dict_bankdaten"))
         BankDataDao.clearCache();
      else if(pTableName.equals("dict_footer"))
         DictFooterDao.clearCache();
      else if(pTableName.equals("dict_meineadr"))
         AddressDao.clearCache();
      else if(pTableName.equals("dict_logo"))
         LogoRepository.clearCache();
      else if(pTableName.equals("dict_rechtsform"))
         LegalFormDao.clearCache();
      else if(pTableName.equals("dict_ustsatz"))
         VatRateDao.clearCache();
      else if(pTableName.equals("dict_versandart"))
         ShippingMethodDao.clearCache();
      else if(pTableName.equals("dict_land"))
         CountryDao.clearCache();
      else if(pTableName.equals("dict_region"))
         RegionDao.clearCache();
      else if(pTableName.equals("geldkonto"))
         AccountRepository.clearCache();
      else if(pTableName.equals("dict_anrede"))
         SalutationDao.invalidateCache();
      else if(pTableName.equals("dict_kundenkat"))
         CustomerCategoryDao.clearCache();
   }

   /**
    * Returns the columns shown in the list of this table and view, from its layout class in
    * dictionary2.
    */
   public static List getColumns(String pTableName,int pVariante) {
      // The fully qualified name is needed because the simple name TableDispatcher in this file
      // means this class. Both arguments are forwarded unchanged, and the other class's List comes
      // back as a raw List.
      return(obviza.dictionary2.TableDispatcher.getColumns(pTableName,pVariante));
   }

   /**
    * Returns the columns the list of this table and view is sorted by.
    */
   public static List getSortColumns(String pTableName,int pVariante) {
      // Forwards unchanged to the dictionary2 class; the list and its element type come from
      // there.
      return(obviza.dictionary2.TableDispatcher.getSortColumns(pTableName,pVariante));
   }

   /**
    * Returns true if the list of this table and view is sorted ascending.
    */
   public static boolean isSortAscending(String pTableName,int pVariante) {
      // The answer comes entirely from the dictionary2 class; this method adds no default of its
      // own.
      return(obviza.dictionary2.TableDispatcher.isSortAscending(pTableName,pVariante));
   }

   /**
    * An alias for selectRows with the same arguments, result, fallback and exceptions, so a caller
    * may use either name.
    */
   public static List load(String pTableName,int pVariante,List pWhere,int pLimit) throws AppException {
      // Delegates directly, so a new table added to selectRows is served here as well.
      return(selectRows(pTableName,pVariante,pWhere,pLimit));
   }
}
