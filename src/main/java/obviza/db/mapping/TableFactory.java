/*
 * Maps a table name to the ValueFormatter for that table's rows through one chain of exact string
 * comparisons, and wraps the result in a CellFormatter. create is the single path through which
 * formatters are built; the many other static CellFormatter methods pass their arguments to it
 * unchanged. No state is kept between calls: each lookup of a known name constructs a new mapper
 * around the given AppState. Row validation and dictionary reloading are passed on to
 * TableDispatcher with the same table name.
 */
package obviza.db.mapping;

import obviza.core.AppState;
import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.core.ValueFormatter;
import obviza.dict.TableDispatcher;

/**
 * Holds no fields and declares only static methods, so results depend only on the arguments.
 */
public class TableFactory {
	
	/**
	 * Tries names top to bottom and returns at the first exact, case-sensitive match; a null
	 * tabelle throws NullPointerException at the first equals call.
	 */
	public static ValueFormatter createMapper(AppState appState, String tabelle) {
		
		// Because equals needs the whole name to match, order does not matter between prefixes
		// such as "dokument_pos" and "dokument", or "bibl_regal4" and "bibl_regal". Only a name
		// listed twice would be shadowed by its first entry. Each match builds a fresh instance,
		// e.g. "dokument_pos" yields a new DokumentPosMapper holding this appState.
		if      (tabelle.equals("test_dict_subkat_set"    )) { return new CategoryColumnMapper2(appState);    }
		else if (tabelle.equals("test_dict_aufgabentyp"   )) { return new BezRowAccessor(appState);       }
		else if (tabelle.equals("test_dict_kat_set"       )) { return new KatRowAccessor(appState);       }
		else if (tabelle.equals("test_strategie_step"     )) { return new ConditionColumnMapper(appState);     }
		else if (tabelle.equals("test_strategie"          )) { return new DescriptionColumnMapper(appState);     }
		else if (tabelle.equals("test_antwort"            )) { return new AufgabeAntwortRow(appState);      }
		else if (tabelle.equals("test_aufgabe"            )) { return new AufgabeRow(appState);   }
		else if (tabelle.equals("test_test"               )) { return new BenRowMapper(appState);          }
		else if (tabelle.equals("test_dict_antwort"       )) { return new TestDictAufgabeRow(appState);      }
		else if (tabelle.equals("test_dict_aufgabe"       )) { return new TestDictSetRow(appState);    }
		else if (tabelle.equals("test_dict_set"           )) { return new ObjectColumnMapper2(appState);           }
		
		else if (tabelle.equals("aufgabe_dict_eigenschaft_combo")) { return new TaskPropertyMapper(appState); }
		else if (tabelle.equals("aufgabe_eigenschaft")) { return new TaskValueMapper(appState); }
		else if (tabelle.equals("aufgabe_subkat_eigenschaft")) { return new PropertyMapper(appState); }
		else if (tabelle.equals("aufgabe_dict_eigenschaft")) { return new CategoryMapper2(appState); }
		else if (tabelle.equals("benutzer_login"          )) { return new ActivityColumnMapper(appState);              }
		else if (tabelle.equals("bibl_regal4"             )) { return new SubsectionMapper(appState);              }
		else if (tabelle.equals("bibl_regal3"             )) { return new SectionMapper(appState);                 }
		else if (tabelle.equals("bibl_regal2"             )) { return new TopicMapper(appState);                 }
		else if (tabelle.equals("bibl_regal1"             )) { return new SubjectMapper(appState);        }
		else if (tabelle.equals("dict_subkat_aufgabe"     )) { return new CategoryDefaultRowMapper(appState);    }
		else if (tabelle.equals("dict_subkat_ausgabe"     )) { return new CategoryAltRowMapper(appState);    }
		else if (tabelle.equals("dict_kat_aufgabe"        )) { return new CategoryItemColumnAccessor(appState);    }
		else if (tabelle.equals("dict_kat_ausgabe"        )) { return new CategoryTypeColumnAccessor(appState);    }
		else if (tabelle.equals("dict_subkat_biblitem"    )) { return new CategoryFlagRowMapper(appState);    }
		else if (tabelle.equals("dict_subkat_zeitkonto"   )) { return new SubcategoryFlagRowMapper(appState);    }
		else if (tabelle.equals("dict_subkat_lieferant"   )) { return new SubcategoryAltRowMapper(appState);    }
		else if (tabelle.equals("dict_subkat_leistung"    )) { return new SubcategoryRowMapper(appState);    }
		else if (tabelle.equals("dict_kat_biblitem"       )) { return new CategoryRuleColumnAccessor(appState);       }
		else if (tabelle.equals("dict_kat_zeitkonto"      )) { return new CategoryLinkColumnAccessor(appState);       }
		else if (tabelle.equals("dict_kat_lieferant"      )) { return new CategoryFlagColumnAccessor(appState);        }
		else if (tabelle.equals("dict_kat_leistung"       )) { return new CategoryOptionColumnAccessor(appState);        }
		else if (tabelle.equals("dict_subkat_artikel"     )) { return new CategoryRowMapper2(appState);    }
		else if (tabelle.equals("dict_kat_artikel"        )) { return new CategoryColumnAccessor(appState);    }
		else if (tabelle.equals("aufgabe_dict_status"     )) { return new TypeDefListMapper(appState);    }
		else if (tabelle.equals("aufgabe_dict_prio"       )) { return new TypeDefMapper(appState);    }
		else if (tabelle.equals("aufgabe_komment"         )) { return new TaskMapper(appState);    }
		else if (tabelle.equals("aufgabe"                 )) { return new TicketMapper(appState);    }
		else if (tabelle.equals("wiederv"                 )) { return new ObjectMapper2(appState);    }
		else if (tabelle.equals("spesen_abr_vma"          )) { return new TravelDayColumns(appState);        }
		else if (tabelle.equals("spesen_dict_vmaland"     )) { return new OptionColumns(appState);        }
		else if (tabelle.equals("spesen_dict_abr_ausg_subkat")) { return new ExpenseTypeColumns(appState);        }
		else if (tabelle.equals("spesen_dict_abr_ausg"    )) { return new AccountingColumns(appState);        }
		else if (tabelle.equals("spesen_dict_vma"         )) { return new ExpenseItemColumns(appState);        }
		else if (tabelle.equals("spesen_kstelle_benutzer" )) { return new CostCenterColumns(appState);        }
		else if (tabelle.equals("urlaub_dict_kontbez"     )) { return new DescriptionMapper(appState);        }
		else if (tabelle.equals("zeit_dict_status"        )) { return new DescriptionMapper2(appState);        }
		else if (tabelle.equals("dict_benutzer_gruppe"    )) { return new NamedEntryAccessor(appState);    }
		else if (tabelle.equals("spesen_kstelle"          )) { return new DepartmentColumns(appState);        }
		else if (tabelle.equals("spesen_abr_ausg"         )) { return new ExpenseItemRowMapper(appState);        }
		else if (tabelle.equals("spesen_abr"              )) { return new TripRowMapper(appState);        }
		else if (tabelle.equals("urlaub_kontingent"       )) { return new InventoryMapper(appState);        }
		else if (tabelle.equals("urlaub_saldo_dyn"        )) { return new GroupSummaryMapper(appState);        }
		else if (tabelle.equals("urlaub_antrag"           )) { return new ContractMapper(appState);        }
		else if (tabelle.equals("zeit_benutzer_fs"        )) { return new UserLogMapper(appState);        }
		else if (tabelle.equals("zeit_buchung_saldo_dyn"  )) { return new TimeSummaryMapper(appState);        }
		else if (tabelle.equals("zeit_buchung"            )) { return new TimeEntryMapper(appState);        }
		else if (tabelle.equals("zeit_konto_benutzer"     )) { return new TimeAccountRowMapper(appState);        }
		else if (tabelle.equals("zeit_konto"              )) { return new PriceRowMapper(appState);        }
		else if (tabelle.equals("benutzer"                )) { return new UserColumnMapper(appState);              }
		else if (tabelle.equals("bibl_regal"              )) { return new CategoryMapper(appState);                }
		else if (tabelle.equals("bibl_dict_rolle"         )) { return new ItemTypeRowMapper(appState);        }
		else if (tabelle.equals("bibl_person"             )) { return new ObjectMapper(appState);                }
			
		else if (tabelle.equals("dict_sprache"            )) { return new IdNameRowMapper(appState);        }
		else if (tabelle.equals("bibl_dict_status"        )) { return new PriceTypeRowMapper(appState);            }
		
		else if (tabelle.equals("bibl_dict_bewertung"     )) { return new GroupRowMapper(appState);             }
		else if (tabelle.equals("bibl_dict_zustand"       )) { return new ItemLabelMapper(appState);             }
		else if (tabelle.equals("bibl_dict_format"        )) { return new WarehouseRowMapper(appState);    }
		else if (tabelle.equals("bibl_dict_verlag"        )) { return new UnitRowMapper(appState);    }
		else if (tabelle.equals("bibl_dict_filmstudio"    )) { return new SubCategoryRowMapper(appState);    }
		else if (tabelle.equals("bibl_dict_buchdecke"     )) { return new CategoryRowMapper3(appState);    }
		else if (tabelle.equals("bibl_dict_typ"           )) { return new FlagRowMapper(appState);    }
		else if (tabelle.equals("bibl_item_verleih"       )) { return new LoanMapper(appState);            }
		else if (tabelle.equals("bibl_item_person"        )) { return new ItemPersonMapper(appState);             }
		else if (tabelle.equals("bibl_item"               )) { return new CatalogItemMapper(appState);                   }
		else if (tabelle.equals("hist_wert"               )) { return new ValueChangeColumnMapper(appState);                   }
		else if (tabelle.equals("hist"                    )) { return new AuditColumnMapper(appState);                   }
		
		else if (tabelle.equals("dict_dokumentenart_spalten")) { return new DocumentColumnAccessor(appState);       }
		else if (tabelle.equals("dict_dokumententexte"    )) { return new TextEntryAccessor(appState);       }
		else if (tabelle.equals("dict_dokumentenart"      )) { return new MailTemplateAccessor(appState);       }
		else if (tabelle.equals("dokument_pos"            )) { return new DokumentPosMapper(appState);                 }
		else if (tabelle.equals("dokument"                )) { return new ColumnValueMapper(appState);                     }
	
		else if (tabelle.equals("ausgabe_pos"             )) { return new RowFormatter(appState);                    }
		else if (tabelle.equals("dummy"                   )) { return new ObjectColumnMapper(appState);                   }

		else if (tabelle.equals("dict_lieferant"          )) { return new CustomerColumns(appState);       }
		else if (tabelle.equals("lagerbewegung"           )) { return new ArticleRowAdapter(appState);       }
		else if (tabelle.equals("bestand"                 )) { return new ArticleRowMapper(appState);       }
		else if (tabelle.equals("lager"                   )) { return new CategoryRowMapper(appState);       }
		else if (tabelle.equals("dict_rechnungsart_spalten" )) { return new InvoiceColumnAdapter(appState);            }
		else if (tabelle.equals("dict_rabatt"             )) { return new ArticleRowAdapter2(appState);            }
		else if (tabelle.equals("dict_artikel_einheit"    )) { return new KindMapper(appState);            }
		else if (tabelle.equals("dict_artikel_status"     )) { return new FlaggedEntryAccessor(appState);            }
		else if (tabelle.equals("dict_leistungen"         )) { return new ArticleColumnAccessor(appState);            }
		else if (tabelle.equals("artikel"                 )) { return new ArticleColumns(appState);                 }
		else if (tabelle.equals("rechnung_pos"            )) { return new RowValueReader(appState);            }
		else if (tabelle.equals("dict_htmlvorlage"        )) { return new HtmlTemplateColumnAccessor(appState);       }
		else if (tabelle.equals("dict_zahlungsmethode"    )) { return new LocationColumnMapper(appState);     }
		else if (tabelle.equals("dict_bestellweg"         )) { return new StatusEntryAccessor(appState);         }
		else if (tabelle.equals("dict_versandben"         )) { return new CategoryColumnMapper(appState);       }
		else if (tabelle.equals("dict_versandstatus"      )) { return new SupplierColumnMapper(appState);            }
		else if (tabelle.equals("dict_zuzahlenbis"        )) { return new StockColumnMapper(appState);            }
		else if (tabelle.equals("dict_rechnungstexte"     )) { return new TextBlockAdapter(appState);            }
		else if (tabelle.equals("dict_rechnungsart"       )) { return new CompanyRowAdapter(appState);            }
		else if (tabelle.equals("dict_mailvorlage"        )) { return new LetterTextColumns(appState);            }
		else if (tabelle.equals("dict_bankdaten"          )) { return new BankAccountAccessor(appState);       }
		else if (tabelle.equals("dict_footer"             )) { return new ItemColumnAccessor(appState);       }
		else if (tabelle.equals("dict_meineadr"           )) { return new LetterFormColumns(appState);       }
		else if (tabelle.equals("dict_logo"               )) { return new DocumentColumns(appState);       }
		else if (tabelle.equals("dict_rechtsform"         )) { return new NamedRowAdapter(appState);            }
		else if (tabelle.equals("dict_ustsatz"            )) { return new ValueRowMapper(appState);            }
		else if (tabelle.equals("dict_versandart"         )) { return new ArticleColumnMapper(appState);            }
		else if (tabelle.equals("dict_land"               )) { return new ArticleRowAccessor(appState);        }
		else if (tabelle.equals("dict_region"             )) { return new IdDescRowMapper(appState);      }
		else if (tabelle.equals("geldkonto"               )) { return new DefinitionColumnMapper(appState);             }
		else if (tabelle.equals("dict_anrede"             )) { return new TypeMapper(appState);            }
		else if (tabelle.equals("transaktion"             )) { return new LockRowMapper(appState);         }

	
		else if (tabelle.equals("ausgabe"                 )) { return new DocumentMapper(appState);              }
	
		else if (tabelle.equals("dict_kundenkat"          )) { return new LabelColumnAccessor(appState);           }
		else if (tabelle.equals("rechnung"                )) { return new InvoiceRowMapper(appState);                     }
		else if (tabelle.equals("kunde"                   )) { return new CustomerRowMapper(appState);            }
	
	
		else { appState.exitWithError("Implementierung fehlt! Tabelle: " + tabelle);   }
		
		// Reached only for an unlisted name when exitWithError returns, so callers then receive
		// null instead of a formatter.
		return null;
	}

	/**
	 * Returns the formatter of the table, which also answers the text of one column of a row.
	 */
	public static CellFormatter create(AppState appState, String tabelle) {
		// The mapper is looked up first and then wrapped. For an unknown name whose error call
		// returns, the wrapper is built around null.
		return new CellFormatter(createMapper(appState, tabelle));
	}

	// create under the other names its callers use.

	public static CellFormatter forTable(AppState appState, String tabelle) {
		// Same result as create. Every call walks the whole chain again and builds new objects, so
		// a caller that needs the formatter repeatedly can keep the returned one.
		return create(appState, tabelle);
	}

	public static CellFormatter forDictionary(AppState appState, String tabelle) {
		// Same as create; dictionary tables go through the same name chain, with no separate
		// lookup.
		return create(appState, tabelle);
	}

	public static CellFormatter forView(AppState appState, String tabelle) {
		// Same as create; a view name is only found if it appears in createMapper's chain.
		return create(appState, tabelle);
	}

	public static CellFormatter forKey(AppState appState, String tabelle) {
		// Same as create; the argument is still compared as a table name.
		return create(appState, tabelle);
	}

	public static CellFormatter cellFormatters(AppState appState, String tabelle) {
		// Same as create. It returns a single CellFormatter despite the plural name.
		return create(appState, tabelle);
	}

	public static CellFormatter createFormatters(AppState appState, String tabelle) {
		// Same as create; one formatter per call.
		return create(appState, tabelle);
	}

	public static CellFormatter createFormatter(AppState appState, String tabelle) {
		// Same as create.
		return create(appState, tabelle);
	}

	public static CellFormatter createCellFormatters(AppState appState, String tabelle) {
		// Same as create; one CellFormatter per call.
		return create(appState, tabelle);
	}

	public static CellFormatter get(AppState appState, String tabelle) {
		// Same as create. Results are not cached, so two calls with the same name return different
		// objects.
		return create(appState, tabelle);
	}

	public static CellFormatter getTable(AppState appState, String tabelle) {
		// Same as create; the result is a formatter, not a table object.
		return create(appState, tabelle);
	}

	public static CellFormatter getCellFormatters(AppState appState, String tabelle) {
		// Same as create.
		return create(appState, tabelle);
	}

	public static CellFormatter getFormatters(AppState appState, String tabelle) {
		// Same as create.
		return create(appState, tabelle);
	}

	public static CellFormatter getFormatter(AppState appState, String tabelle) {
		// Same as create.
		return create(appState, tabelle);
	}

	public static CellFormatter getMapping(AppState appState, String tabelle) {
		// Same as create; the returned mapping wraps the ValueFormatter for the name.
		return create(appState, tabelle);
	}

	public static CellFormatter getDescription(AppState appState, String tabelle) {
		// Same as create; it returns the formatter, not a text description.
		return create(appState, tabelle);
	}

	public static CellFormatter formatters(AppState appState, String tabelle) {
		// Same as create.
		return create(appState, tabelle);
	}

	public static CellFormatter formattersFor(AppState appState, String tabelle) {
		// Same as create; this is the last of the aliases, and every one of them gives the same
		// result for the same arguments.
		return create(appState, tabelle);
	}

	// The dictionary operations some callers reach through this class.

	public static void validateRow(String tabelle, DataRow row) throws AppException {
		// Passes the name and row straight on; any AppException from the dispatcher reaches the
		// caller unchanged, and no formatter is created here.
		TableDispatcher.validateRow(tabelle, row);
	}

	public static void reloadDicts(String tabelle) {
		// Only the table name is passed on; no AppState is involved and nothing is returned to the
		// caller.
		TableDispatcher.reloadDicts(tabelle);
	}
}
