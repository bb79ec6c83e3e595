/*
 * Three groups of integration tests share this class. Each group has its own @BeforeClass and
 * @AfterClass pair and its own body codes: 5G1 and 5G2 for the journey, country and national rate
 * grids, 5P1 for the optional day per worker, and 5B1 for the bank agreement and file. Bodies are
 * made on the body page by criarEntidade and then get rows by SQL, and each setup first runs its
 * own teardown. Each test logs the instance client in through entrar and selects its body by the
 * "code - name" label before using the pages.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.convenioBradesco;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * In bodies made on the body page: the eventual journey, per diem country and national per diem
 * rate grids list the selected body's rows, and a reopened rate saves; an optional day per worker
 * with a typed date keeps the typed periods; a seeded bank gets an agency, an account and an
 * agreement, and a bank file is written for it.
 */
public class GradesDiariasBancosIT {


    /** Bodies 5G1 and 5G2, each with a worker and a position. */
    private static final String[] CORPOS_5G = {"5G1", "5G2"};
    private static final String JORNADAS_5G = "/sip/cadastros/cadastroJornadaEventual.xhtml";
    private static final String PAISES_5G = "/sip/cadastros/cadastroDiariaRelacaoPaises.xhtml";
    private static final String GRUPOS_5G = "/sip/cadastros/cadastroRelacaoCargosDiarias.xhtml";
    private static final String NACIONAIS_5G = "/sip/cadastros/cadastroDiariaNacional.xhtml";

    private final SipClient sip = new SipClient();

    /** Makes a body on the body page, as the administrator. */
    private static void criarEntidade(String codigo, String nome) throws Exception {
        // The method is static and cannot use the instance client, so a separate admin session
        // makes the body; the body row therefore comes from the page, not from SQL.
        SipClient admin = new SipClient();
        admin.login("admin", "admin");
        // The body page's save message must appear, or class setup fails before any test runs.
        assertTrue(incluir(admin, "cadastroEntidade", "formEntidade", "formEntidade:editCodigo", codigo, "formEntidade:editNome", nome)
                .contains("Registro gravado com sucesso."));
    }

    @BeforeClass
    public static void makeBodies5G() throws Exception {
        // Removes rows left by an aborted run before the bodies are made again.
        deleteRows5G();
        for (String corpo : CORPOS_5G) {
            criarEntidade(corpo, "Prefeitura Grades " + corpo);
            // corpo.charAt(2) is a char, so its code is added: for 5G1, '1' is 49 and the ID is
            // 57049; for 5G2 it is 57050.
            sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, '57', ?, 'Referencia Grades', 1000)", corpo, 57000 + corpo.charAt(2));
            sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, '57', ?, ?)", corpo, 57000 + corpo.charAt(2), "Cargo Grades " + corpo);
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL)"
                    + " VALUES (?, '570001', ?, '1', '57', '57', '57', '57')", corpo, "Servidor Grades " + corpo);
        }
    }

    @AfterClass
    public static void deleteRows5G() throws Exception {
        // Log rows whose CHAVE starts with 5G are removed along with the bodies.
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH '5G'");
        // National rates are found through the DIARIA_CARGO rows of the two bodies, so they are
        // deleted before DIARIA_CARGO.
        sql("DELETE FROM DIARIA_NACIONAL WHERE DIARIA_CARGO_ID IN (SELECT ID FROM DIARIA_CARGO WHERE EMPRESA IN ('5G1', '5G2'))");
        for (String table : new String[]{"DIARIA_CARGO_ITENS", "DIARIA_CARGO", "DIARIA_INTERNACIONAL_PAIS", "JORNADA_EVENTUAL", "TRABALHADOR", "CARGOS",
            "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA IN ('5G1', '5G2')");
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO IN ('5G1', '5G2')");
    }

    /** Logs in and selects the body (its "code - name" option), as the menu's body selector does. */
    private void entrar(String corpo) throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", corpo);
    }

    @Test
    public void eventualJourneyAndCountryGridsList5GSelectedBodysRows() throws Exception {
        String j = "formJornadaEventual";
        String p = "formPais";
        for (String corpo : CORPOS_5G) {
            entrar(corpo + " - Prefeitura Grades " + corpo);
            // Day taken from the body digit: 5G1 gives "10/11/2059 " and 5G2 "20/11/2059 ". The
            // trailing space lets a time be appended.
            String dia = corpo.charAt(2) + "0/11/2059 ";
            sip.get(JORNADAS_5G);
            // Two journeys per body, morning and afternoon; each one is saved from a fresh incluir
            // form.
            for (String[] periodo : new String[][]{{"08:00", "12:00"}, {"14:00", "18:00"}}) {
                String opened = sip.post(JORNADAS_5G, j, j, j + ":incluir", "");
                assertTrue(submit(sip, JORNADAS_5G, opened, j, j + ":salvar", j + ":editRegistro", "570001", j + ":editJornada", "57",
                        j + ":editInicio_input", dia + periodo[0], j + ":editTermino_input", dia + periodo[1]).contains("Registro salvo com sucesso"));
            }
            String jornadas = sip.post(JORNADAS_5G, j, j, j + ":filtrar", "");
            // Two rows per body. When 5G2 is checked, 5G1's two journeys already exist and must
            // not be listed.
            assertEquals(jornadas, 2, rowKeys(jornadas).size());
            assertTrue(jornadas, jornadas.contains(dia + "08:00") && jornadas.contains(dia + "14:00"));

            sip.get(PAISES_5G);
            for (String pais : new String[]{"A", "B"}) {
                String opened = sip.post(PAISES_5G, p, p, p + ":incluir", "");
                assertTrue(submit(sip, PAISES_5G, opened, p, p + ":salvar", p + ":editDescricao", "Pais Grades " + corpo + pais)
                        .contains("Registro gravado com sucesso."));
            }
            String paises = sip.post(PAISES_5G, p, p, p + ":filtrar", "");
            // Likewise, two countries per body, and the other body's countries stay out of the
            // grid.
            assertEquals(paises, 2, rowKeys(paises).size());
            assertTrue(paises, paises.contains("Pais Grades " + corpo + "A") && paises.contains("Pais Grades " + corpo + "B"));
        }
    }

    @Test
    public void nationalRateGridLists5GSelectedBodysRatesAndAReopenedRateSaves() throws Exception {
        String g = "formRelacaoCargosDiarias";
        String n = "formDiariaNacional";
        for (String corpo : CORPOS_5G) {
            entrar(corpo + " - Prefeitura Grades " + corpo);
            sip.get(GRUPOS_5G);
            // Opens a new group with its description and moves to the item step; a position found
            // by "Cargo Grades" is added next, then the group is saved.
            String grupo = submit(sip, GRUPOS_5G, sip.post(GRUPOS_5G, g, g, g + ":incluir", ""), g, g + ":incluirItem",
                    g + ":e_descricao", "Grupo Grades " + corpo);
            grupo = submit(sip, GRUPOS_5G, grupo, g, g + ":adicionarItem", pick(sip, GRUPOS_5G, g, g + ":i_cargo", "Cargo Grades"));
            assertTrue(submit(sip, GRUPOS_5G, grupo, g, g + ":salvar").contains("Registro gravado com sucesso."));

            sip.get(NACIONAIS_5G);
            for (String tipo : new String[]{"FORA_ESTADO", "DENTRO_ESTADO"}) {
                String opened = sip.post(NACIONAIS_5G, n, n, n + ":incluir", "");
                // pick returns two name/value pairs for the group chosen in the autocomplete, sent
                // as cargo[0] to cargo[3] with the save.
                String[] cargo = pick(sip, NACIONAIS_5G, n, n + ":editCargo", "Grupo Grades");
                assertTrue(submit(sip, NACIONAIS_5G, opened, n, n + ":salvar", n + ":editAno", "2059", n + ":editTipo_input", tipo,
                        n + ":editValor", "150", cargo[0], cargo[1], cargo[2], cargo[3]).contains("Registro gravado com sucesso."));
            }
            // Each rate reopened and saved with a new value, with no search of its group.
            List<String> taxas = rowKeys(sip.post(NACIONAIS_5G, n, n, n + ":ano", "2059", n + ":filtrar", ""));
            // One rate per type, so two rows for 2059 in this body.
            assertEquals(taxas.toString(), 2, taxas.size());
            for (String taxa : taxas) {
                String opened = sip.post(NACIONAIS_5G, n, n, n + ":grid_selection", taxa, n + ":alterar", "");
                assertTrue(opened, opened.contains("Grupo Grades " + corpo));
                assertTrue(submit(sip, NACIONAIS_5G, opened, n, n + ":salvar", n + ":editValor", "175").contains("Registro gravado com sucesso."));
                // Filters again after each save so the grid is reloaded before the next row key is
                // selected.
                sip.post(NACIONAIS_5G, n, n, n + ":ano", "2059", n + ":filtrar", "");
            }
            // Both rates of this body now hold 175; the WHERE leaves out the other body's rates.
            assertEquals(Arrays.asList(corpo + " 175", corpo + " 175"), query("SELECT c.EMPRESA || ' ' || CAST(n.VALOR AS INTEGER) FROM DIARIA_NACIONAL n"
                    + " JOIN DIARIA_CARGO c ON c.ID = n.DIARIA_CARGO_ID WHERE c.EMPRESA = ?", corpo));
        }
    }


    /** Optional day per worker: body 5P1, its workers 51101 and 51102 set up by SQL. */
    private static final String NOMINAL_ENTIDADE = "5P1";

    @BeforeClass
    public static void insertRowsNominal() throws Exception {
        // Clears rows left by an aborted run before the body is made again.
        deleteRowsNominal();
        criarEntidade(NOMINAL_ENTIDADE, "Prefeitura Nominal 5P1");
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '5111', 'Cargo Nominal 5P1', 51101)", NOMINAL_ENTIDADE);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID) VALUES (?, 'A', 51101)", NOMINAL_ENTIDADE);
        for (String registro : new String[] {"51101", "51102"}) {
            // Both workers share position 5111 and reference A; MATRICULA is the registration as a
            // number.
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, NOME, MATRICULA, CONTRATO,"
                    + " SITUACAO, DTADMISSAO, TIPOPONTO) VALUES (?, ?, '5111', '5111', 'A', 'A', ?, ?, 1, '1', '2020-01-01', '1')",
                    NOMINAL_ENTIDADE, registro, "Nominal " + registro, Integer.valueOf(registro));
        }
    }

    @AfterClass
    public static void deleteRowsNominal() throws Exception {
        // The per-worker rows are deleted before the optional day, and the EMPRESA row goes last.
        for (String table : new String[] {"PONTO_FACULTATIVO_NOMINAL", "PONTOFACULTATIVO", "TRABALHADOR", "SALARIOS", "CARGOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", NOMINAL_ENTIDADE);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", NOMINAL_ENTIDADE);
    }

    /** A typed date links the optional day when it is left, so the periods typed afterwards are the ones stored. */
    @Test
    public void anOptionalDayPerWorkerWithATypedDateKeepsTheTypedPeriods() throws Exception {
        entrar(NOMINAL_ENTIDADE + " - Prefeitura Nominal 5P1");
        String page = "/sip/cadastros/cadastroPontoFacultativo.xhtml";
        String f = "formPontoFacultativo";
        sip.get(page);
        sip.post(page, f, f, f + ":incluir", "");
        // Saves the optional day itself first, 20/11/2095 from 08:00 to 17:00, on its own page.
        assertTrue(sip.post(page, f, f, f + ":editData_input", "20/11/2095", f + ":editInicio", "08:00", f + ":editFim", "17:00",
                f + ":salvar", "").contains("Registro salvo com sucesso"));
        page = "/sip/cadastros/cadastroPontoFacultativoNominal.xhtml";
        f = "formPontoFacultativoNominal";
        sip.get(page);
        for (String[] item : new String[][] {{"51101", "13:00"}, {"51102", "14:00"}}) {
            // For each worker: an ajax incluir, then the date's change event, which renders the
            // start and end fields, then a save with that worker's own start time.
            sip.ajax(page, f, f + ":incluir", f + ":incluir", f, f + ":incluir", f + ":incluir");
            sip.ajax(page, f, f + ":editData", f + ":editData", f + ":editInicio " + f + ":editFim", "javax.faces.behavior.event", "change",
                    "javax.faces.partial.event", "change", f + ":editData_input", "20/11/2095");
            String salvo = sip.ajax(page, f, f + ":salvar", f, f, f + ":editRegistro", item[0], f + ":editData_input", "20/11/2095",
                    f + ":editInicio", item[1], f + ":editFim", "17:00", f + ":salvar", f + ":salvar");
            assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        }
        // The stored starts are the typed 13:00 and 14:00, not the day's 08:00.
        assertEquals(Arrays.asList("51101 13:00-17:00", "51102 14:00-17:00"), query("SELECT REGISTRO || ' ' || PERIODOINICIAL || '-' || PERIODOFINAL"
                + " FROM PONTO_FACULTATIVO_NOMINAL WHERE EMPRESA = ? ORDER BY REGISTRO", NOMINAL_ENTIDADE));
    }


    private static final String BANCOS_CORPO = "5B1";
    private static final String BANCOS_NOME = "Prefeitura Bancos 5B1";

    @BeforeClass
    public static void bancosInserirLinhas() throws Exception {
        // This group makes its body inside the test, so setup only clears leftovers.
        bancosApagarLinhas();
    }

    @AfterClass
    public static void bancosApagarLinhas() throws Exception {
        // STARTING WITH takes the body code as a parameter, so it matches log keys beginning with
        // 5B1.
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", BANCOS_CORPO);
        for (String table : new String[]{"CONTASTRABALHADOR", "CONVENIOS", "CONTAS", "AGENCIAS", "BASES", "MOVIMENTO", "REFERENCIA", "MES",
            "TRABALHADOR", "CARGOS", "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", BANCOS_CORPO);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", BANCOS_CORPO);
    }

    /**
     * On the seeded Bradesco (237), with no bank inserted: the body, an agency, an account and an
     * agreement made on their pages (the account's agency and the agreement's account searched
     * by the bank's name), the worker's account on that agreement on his page, a month calculated,
     * and the Bradesco account-opening file written for the agreement's agency and account.
     */
    @Test
    public void bancosUmBancoDaCargaTemAgenciaContaConvenioEArquivo() throws Exception {
        criarEntidade(BANCOS_CORPO, BANCOS_NOME);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, '5B', 51001, 'Nivel Bancos', 2100)", BANCOS_CORPO);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, '5B', 51001, 'Cargo Bancos')", BANCOS_CORPO);
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, CPF, APOSENTADO, PENSIONISTA) VALUES (?, '51001', 51001, 51001, 1, 'CARLA CREDITO 5B1',"
                + " '1', '5B', '5B', '5B', '5B', '2020-02-03', '1988-04-05', '51000000001', 'N', 'N')", BANCOS_CORPO);
        // A session lists the bodies it was given at login.
        entrar(BANCOS_CORPO + " - " + BANCOS_NOME);

        // Creates the agency 5103, the account 51033 and the agreement 51237 through their pages.
        // The file header checks the agency and account, and the file page offers the agreement as
        // "51237 - ... 5B1".
        convenioBradesco(sip, "5103", "1", "51033", "51237", "5B1");

        String f = "formTrabalhador";
        String p = "/sip/cadastros/cadastroTrabalhador.xhtml";
        sip.get(p);
        sip.post(p, f, f, f + ":nome", "carla credito", f + ":matricula", "", f + ":filtrar", "");
        // The worker grid's row key is body and registration joined by a dash.
        sip.post(p, f, f, f + ":grid_selection", BANCOS_CORPO + "-51001", f + ":alterar", "");
        sip.post(p, f, f, f + ":tabContas", "");
        // Opens a new account row on the accounts tab by ajax; the save below sends the picked
        // agreement, a checking account at agency 5103, account 778899 and digit 2.
        sip.ajax(p, f, f + ":coIncluir", f + ":coIncluir", f, f + ":coIncluir", "");
        String[] convenio = pick(sip, p, f, f + ":coConvenio", "Folha Bradesco");
        sip.ajax(p, f, f + ":coSalvar", f + ":coSalvar " + f + ":coEdit", f, convenio[0], convenio[1], convenio[2], convenio[3],
                f + ":coFormaCredito_input", "CONTA_CORRENTE", f + ":coAgencia", "5103", f + ":coConta", "778899", f + ":coDigito", "2", f + ":coSalvar", "");
        assertTrue(sip.post(p, f, f, f + ":salvar", "").contains("Registro salvo com sucesso"));
        // The bank code 237 is not typed in the account form; it must be stored along with the
        // typed agency and account.
        assertEquals(Arrays.asList("237 5103 778899"), query("SELECT BANCO || ' ' || AGENCIA || ' ' || CONTA FROM CONTASTRABALHADOR WHERE EMPRESA = ?",
                BANCOS_CORPO));

        // The file's page offers the agreements of the body's last month.
        p = "/sip/relatorios/calculoMensalFiltro.xhtml";
        sip.get(p);
        // Calculates May 2026 with payment on 05/06/2026 and closing on 31/05/2026, with no worker
        // or absence filters; this gives the body the month whose agreements the file page offers.
        sip.post(p, "formCalculo", "formCalculo", "formCalculo:ano", "2026", "formCalculo:mes", "05", "formCalculo:dataPagamento_input", "05/06/2026",
                "formCalculo:dataFechamento_input", "31/05/2026", "formCalculo:registro", "", "formCalculo:nome", "",
                "formCalculo:filtrarAfastados_input", "NAO_FILTRAR", "formCalculo:filtrarFerias_input", "NAO_FILTRAR", "formCalculo:calcular", "");
        p = "/sip/relatorios/gerarArquivoAberturaContaBradesco.xhtml";
        String page = sip.get(p);
        assertTrue(page, page.contains("51237 - Folha Bradesco 5B1"));
        String text = submit(sip, p, page, "form", "form:gerarArquivo", "form:convenio_input", "51237", "form:fonteDados", "cadastro");
        // The Content-Disposition header of the last response must name the account-opening file.
        assertTrue(text, sip.last().headers().firstValue("Content-Disposition").orElse("").contains("ABRE_CONTA_BRADESCO"));
        // The header: the agreement's agency and account, each followed by a 0, then the body's name; then the worker.
        assertTrue(text, text.startsWith("00510300000510330   " + BANCOS_NOME) && text.contains("\n1005100151000000000000111CARLA CREDITO 5B1"));
    }
}
