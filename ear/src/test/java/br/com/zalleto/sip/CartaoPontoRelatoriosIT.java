/*
 * Seeds body 9B3 by SQL with one November 2026 reference, a five-day 08:00 to 17:00 schedule, an
 * hours-bank validity and two workers, each with bank movements and a week of time cards. It then
 * drives the deployed pages over HTTP as admin. Each test logs in and selects 9B3 first, so every
 * page works on the seeded body. Two tests round-trip register pages (a bank validity and a
 * visitor) and check the database. Two render reports and search their text for names, dates and
 * balances that follow from the seeded rows. Rows are removed before seeding and after the class.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Time-clock listings, the hours bank and the visitors against the deployed EAR, as admin with the
 * test body 9B3: two workers with a fitted week of time cards (one day with a blank entry).
 */
public class CartaoPontoRelatoriosIT {

    /**
     * Every seeded row carries this code in EMPRESA, and deleteRows removes rows by it.
     */
    private static final String ENTIDADE = "9B3";
    /**
     * The menu's entity select is driven by the label "code - name", so the login step depends on
     * this exact name matching the EMPRESA row.
     */
    private static final String NOME = "Prefeitura Ponto Relatorios IT";

    /**
     * JUnit 4 makes a new instance for each test, so each test gets its own client and session.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clears leftovers of an interrupted run first, so the fixed keys below do not collide.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, TIPOID) VALUES (?, ?, '12.345.678/0001-95', 'CNPJ')", ENTIDADE, NOME);
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, '2026', '11')", ENTIDADE);
        // 83001 serves as the reference code, the validity code, and the REFERENCIA and VIGENCIA
        // of the bank movements, which ties those movements to this month and validity.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA,"
                + " PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, ENCERRADO) VALUES (83001, ?, '2026', '11', '1', 0, '2026', '11', '2026-11-01', '2026-11-30',"
                + " '2026-11-01', '2026-11-30', 'N')", ENTIDADE);
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME) VALUES (?, '83', 'Vinculo Relatorios IT')", ENTIDADE);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '8301', 'Cargo Relatorios IT', 83001)", ENTIDADE);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID) VALUES (?, 'A', 83001)", ENTIDADE);
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI, ENCAIXARBATIDAS)"
                + " VALUES (?, 83, 'Jornada Relatorios IT', 7, '2020-01-01', 'S')", ENTIDADE);
        // Schedule days 1 to 5; the PONTO rows below point to them through JORNADA_DIA = dia - 1.
        for (int dia = 1; dia <= 5; dia++) {
            sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME, ENTRADA1, SAIDA1, ENTRADA2, SAIDA2, HRNORMAIS, PERIODO2)"
                    + " VALUES (?, 83, ?, ?, '08:00', '12:00', '13:00', '17:00', '08:00', 'S')", ENTIDADE, dia, "Dia " + dia);
        }
        // This is the fixture validity starting 2025-12-01. The listings find it by the label
        // 01/12/2025, and the validity test leaves it out with CODIGO <> 83001.
        sql("INSERT INTO SIPBH_PARAMETROS (CODIGO, EMPRESA, VIGENCIADATAINICIO, VIGENCIADATATERMINO, MESES_DE_VALIDADE)"
                + " VALUES (83001, ?, '2025-12-01', '2026-12-31', 12)", ENTIDADE);
        String[][] trabalhadores = {{"83001", "Carla Relatorios IT", "12345678901"}, {"83002", "Davi Relatorios IT", "10987654321"}};
        for (String[] t : trabalhadores) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, NOME, MATRICULA, CONTRATO,"
                    + " SITUACAO, DTADMISSAO, PIS, TIPOPONTO, JORNADA, VINCULO, HORASMES, DIASSEMANA)"
                    + " VALUES (?, ?, '8301', '8301', 'A', 'A', ?, ?, 1, '1', '2020-01-01', ?, '1', 83, '83', 200, 5)",
                    ENTIDADE, t[0], t[1], Integer.valueOf(t[0]), t[2]);
            // Hours bank: Carla has 2 hours of credit and 0.5 of debit, Davi 1 hour of debit.
            boolean carla = t[0].equals("83001");
            // Carla's TIPO 0 row is 2.0 h and Davi's TIPO 1 row is -1.0 h. With the 832 row below,
            // Carla's balance is 2.0 - 0.5 = 1.5 h, shown as 01:30 in the synthetic listing;
            // Davi's shows as 01:00.
            sql("INSERT INTO SIPBH_SALDO (EMPRESA, REGISTRO, REFERENCIA, DATA, VIGENCIA, EVENTO, HORAS, TIPO) VALUES (?, ?, 83001, '2026-11-03', 83001, '831', ?, ?)",
                    ENTIDADE, t[0], carla ? 2.0 : -1.0, carla ? 0 : 1);
            if (carla) {
                sql("INSERT INTO SIPBH_SALDO (EMPRESA, REGISTRO, REFERENCIA, DATA, VIGENCIA, EVENTO, HORAS, TIPO) VALUES (?, ?, 83001, '2026-11-05', 83001, '832', -0.5, 1)",
                        ENTIDADE, t[0]);
            }
            // Days 2 to 6 give the dates 2026-11-02 to 2026-11-06. The date is built as
            // "2026-11-0" + dia, which only holds for one-digit days.
            for (int dia = 2; dia <= 6; dia++) {
                // Davi's Wednesday has no first entry.
                String entrada1 = t[0].equals("83002") && dia == 4 ? null : "08:00";
                // CODIGO is registro * 10 + dia, e.g. 83002 * 10 + 4 = 830024, so codes are
                // distinct across both workers. The weekday name is taken at index dia - 2, so dia
                // 4 gives "qua".
                sql("INSERT INTO PONTO (CODIGO, EMPRESA, REGISTRO, REFERENCIA, JORNADA, JORNADA_DIA, DATA, DIASEMANA, ENTRADA1, SAIDA1, ENTRADA2, SAIDA2,"
                        + " HRTRABALHADA, SITUACAO) VALUES (?, ?, ?, 83001, 83, ?, ?, ?, ?, '12:00', '13:00', '17:00', 8, 0)",
                        Integer.valueOf(t[0]) * 10 + dia, ENTIDADE, t[0], dia - 1, "2026-11-0" + dia, new String[] {"seg", "ter", "qua", "qui", "sex"}[dia - 2], entrada1);
            }
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Visitors are not filtered by body here, so they are found by the name suffix the visitor
        // test uses.
        sql("DELETE FROM CADPORTARIA WHERE NOME LIKE '% Portaria IT'");
        // Tables are emptied in this order, with MES after the rest and the EMPRESA row last.
        for (String table : Arrays.asList("SIPBH_SALDO", "SIPBH_PARAMETROS", "PONTO", "PONTO_MES", "TRABALHADOR", "JORNADA_DIAS", "JORNADA", "SALARIOS", "CARGOS",
                "VINCULO", "REFERENCIA", "MES")) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", ENTIDADE);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", ENTIDADE);
    }

    /** Logs in and makes the test body the selected one, as the menu's entity choice does. */
    @Before
    public void login() throws Exception {
        // The login response must name the admin role, or the later steps would run without an
        // admin session.
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        sip.get("/sip/index.xhtml");
        // A partial request with the change event and an @none render; only the server-side
        // selection matters, not the response.
        sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:entidade", "formMenu:entidade", "@none",
                "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change", "formMenu:entidade_input", ENTIDADE + " - " + NOME);
    }

    @Test
    public void aValidityOfTheHoursBankIsSavedListedEditedAndRemoved() throws Exception {
        String page = "/sip/cadastros/cadastroBancoHoraVigencia.xhtml";
        String form = "formBancoHoraVigencia";
        sip.get(page);
        // Incluir opens the edit form, and the following posts submit into it.
        sip.post(page, form, form, form + ":incluir", "");
        // Month 13 makes the start date invalid, so the save must come back with an error tied to
        // editInicio.
        String errado = sip.post(page, form, form, form + ":editInicio_input", "31/13/2026", form + ":salvar", "");
        assertTrue(errado, errado.contains(form + ":editInicio") && errado.contains("ui-messages-error"));
        String salvo = sip.post(page, form, form, form + ":editInicio_input", "01/01/2026", form + ":editTermino_input", "31/12/2026",
                form + ":editTipoLimite_input", "MENSAL", form + ":editLimite", "40", form + ":editMeses", "6", form + ":salvar", "");
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        // The new validity's code is produced by the application, so it is read from the table
        // with the fixture row excluded.
        String codigo = query("SELECT CODIGO FROM SIPBH_PARAMETROS WHERE EMPRESA = ? AND CODIGO <> 83001", ENTIDADE).get(0);
        String listado = sip.post(page, form, form, form + ":f_codigo", codigo, form + ":filtrar", "");
        assertTrue(listado, listado.contains("01/01/2026") && listado.contains("31/12/2026"));
        // The filtered grid holds the one row, so its first row key selects it for alterar.
        String key = rowKeys(listado).get(0);
        sip.post(page, form, form, form + ":grid_selection", key, form + ":alterar", "");
        String alterado = sip.post(page, form, form, form + ":editInicio_input", "01/01/2026", form + ":editTermino_input", "31/12/2026",
                form + ":editTipoLimite_input", "MENSAL", form + ":editLimite", "40", form + ":editMeses", "12", form + ":salvar", "");
        assertTrue(alterado, alterado.contains("Registro salvo com sucesso"));
        // Only the months differ between the two saves (6, then 12). The row holds the stored
        // limit type for MENSAL, the limit 40 and the edited 12.
        assertEquals(Collections.singletonList("2 40 12"), query("SELECT LIMITEHORASEXTRASTIPO || ' ' || LIMITEHORASEXTRASQTDE || ' ' || MESES_DE_VALIDADE"
                + " FROM SIPBH_PARAMETROS WHERE EMPRESA = ? AND CODIGO <> 83001", ENTIDADE));
        // Filters again to get a grid with current row keys before selecting the row to delete.
        listado = sip.post(page, form, form, form + ":f_codigo", codigo, form + ":filtrar", "");
        String removido = sip.post(page, form, form, form + ":grid_selection", rowKeys(listado).get(0), form + ":excluir", "");
        assertTrue(removido, removido.contains("Registro excluido com sucesso"));
        assertEquals(Collections.singletonList("0"), query("SELECT COUNT(*) FROM SIPBH_PARAMETROS WHERE EMPRESA = ? AND CODIGO <> 83001", ENTIDADE));
    }

    @Test
    public void aVisitorIsRegisteredFoundAndATooLongCpfRefused() throws Exception {
        String page = "/sip/cadastros/cadastroVisitante.xhtml";
        String form = "formVisitante";
        sip.get(page);
        sip.post(page, form, form, form + ":incluir", "");
        // This 12-digit CPF is one digit longer than the 11-digit one saved below, so this save
        // must be refused with an error message.
        String recusado = sip.post(page, form, form, form + ":editNome", "Eva Portaria IT", form + ":editCpf", "123456789012", form + ":salvar", "");
        assertTrue(recusado, recusado.contains("ui-messages-error") && recusado.contains(form + ":editNome"));
        String salvo = sip.post(page, form, form, form + ":editNome", "Eva Portaria IT", form + ":editCpf", "83000000119",
                form + ":editTipo_input", "VISITANTE", form + ":editCidade", "Curitiba", form + ":salvar", "");
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        // As the query checks, the VISITANTE choice is stored as TIPO_PESSOA 0, next to the CPF
        // and city typed.
        assertEquals(Collections.singletonList("83000000119 0 Curitiba"), query("SELECT CPF || ' ' || TIPO_PESSOA || ' ' || CIDADE FROM CADPORTARIA"
                + " WHERE NOME = 'Eva Portaria IT'"));
        // A name prefix is enough for the filter to find the visitor.
        String listado = sip.post(page, form, form, form + ":f_nome", "Eva Portaria", form + ":filtrar", "");
        assertTrue(listado, listado.contains("Eva Portaria IT") && listado.contains("Curitiba"));
    }

    @Test
    public void theBlankPunchesListingShowsTheDayWithoutEntry() throws Exception {
        String page = "/sip/relatorios/relacaoBatidasEmBranco.xhtml";
        String form = "formRelatorio";
        sip.get(page);
        // The horarios field is posted twice, which sends E1 and S1 as two values of one
        // multi-valued selection.
        String pdf = sip.report(sip.post(page, form, form, form + ":data_input", "01/11/2026", form + ":data2_input", "30/11/2026",
                form + ":horarios", "E1", form + ":horarios", "S1", form + ":orderBy_input", "ALFABETICA", form + ":gerar", ""));
        // Only Davi's 04/11/2026 card lacks ENTRADA1, so he is listed with that date. Carla, whose
        // cards are all complete, must not appear.
        assertTrue(pdf, pdf.contains("Davi Relatorios IT") && pdf.contains("04/11/2026"));
        assertTrue(pdf, !pdf.contains("Carla Relatorios IT"));
    }

    @Test
    public void theHoursBankListingsShowEachMovementAndEachBalance() throws Exception {
        String form = "formRelatorio";
        String page = "/sip/relatorios/relacaoBancoHorasAnalitico.xhtml";
        String aberta = sip.get(page);
        // The validity option's value is not known in advance, so it is read from the opened page
        // by the fixture's start date.
        String vigencia = optionValue(aberta, "01/12/2025");
        String analitico = sip.report(sip.post(page, form, form, form + ":vigencia_input", vigencia, form + ":data_input", "01/11/2026",
                form + ":data2_input", "30/11/2026", form + ":gerar", ""));
        // 832 is the event of Carla's only debit, so finding it shows the movements are listed one
        // by one.
        assertTrue(analitico, analitico.contains("Carla Relatorios IT") && analitico.contains("Davi Relatorios IT")
                && analitico.contains("03/11/2026") && analitico.contains("05/11/2026") && analitico.contains("832"));

        page = "/sip/relatorios/relacaoBancoHorasSintetico.xhtml";
        aberta = sip.get(page);
        // The synthetic page has its own select, so its option value is looked up again from that
        // page.
        String sintetico = sip.report(sip.post(page, form, form, form + ":vigencia_input", optionValue(aberta, "01/12/2025"),
                form + ":data_input", "01/11/2026", form + ":data2_input", "30/11/2026", form + ":gerar", ""));
        assertTrue(sintetico, sintetico.contains("Carla Relatorios IT") && sintetico.contains("01:30") && sintetico.contains("Davi Relatorios IT")
                && sintetico.contains("01:00"));
    }

    /** The value of the first option of a select whose label contains the text. */
    private static String optionValue(String page, String label) {
        // Matches an option tag and captures its value, then allows any tag-free label text before
        // the quoted label, so the label may have a prefix. find returns the first such option in
        // page order.
        Matcher option = Pattern.compile("<option value=\"([^\"]*)\"[^>]*>[^<]*" + Pattern.quote(label)).matcher(page);
        // A missing option fails the test with the whole page as the message, instead of throwing
        // on group.
        assertTrue(page, option.find());
        return option.group(1);
    }
}
