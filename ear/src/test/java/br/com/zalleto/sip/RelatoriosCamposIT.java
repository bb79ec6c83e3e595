/*
 * Builds two bodies of a payroll web application through its pages and direct SQL. It then drives
 * report, file and filter pages over HTTP and checks the pages, downloaded files and PDF text they
 * return. insertRows makes the first body (salaries, positions in a plan, events, a journey, two
 * workers, posted overtime, two calculations and an absence) and then calls insertCampos for the
 * second. deleteRows clears both bodies and their saved filter choices before setup and after all
 * tests. Each test logs in on its own SipClient session through entrar, and the helpers pdf,
 * comparativo, pressiona and campo share that session, so each call depends on the view state left
 * by the request before it.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.convenioBradesco;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.press;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Body 7B1, made on its pages with two salaries, two positions in an active plan of positions, a
 * base-salary, an overtime and an absence event and a journey; two workers (from outside), whose
 * overtime of April and May 2026 is posted on the posting page, both months calculated on the
 * calculation page, and an absence of the second in April on its page: the monthly comparison of
 * payslips lists each worker's events by code, name and value; the salaries by position run from
 * the register listing with no filter and with a position; the hours balance by event runs with
 * an event picked.
 *
 * Filter fields that a good value sent to the error page, in body 7C1 made on its pages with an event of each worker's fixed
 * quantity, an absence event, a journey, two cost units, a Bradesco agreement and a Banco do Brasil agency; its two workers
 * come from outside: the collective fixed event's quantity, the time-card calculation by event (run twice in its view), the
 * Bradesco account-opening file by a unit's name and the agencies' grid by a bank looked up by its name.
 */
public class RelatoriosCamposIT {

    /**
     * Code of the first body; deleteRows removes every listed table's rows whose EMPRESA equals
     * it, and the SIPLOG rows whose key starts with it.
     */
    private static final String CORPO = "7B1";
    private static final String NOME = "Prefeitura Relatorios 7B1";
    private static final String CAMPOS = "7C1";
    private static final String NOME_CAMPOS = "Prefeitura Campos 7C1";
    /**
     * Captures each picklist item's value and label from rendered HTML; campo runs it over one
     * list's markup at a time.
     */
    private static final Pattern ITEM = Pattern.compile("data-item-value=\"([^\"]*)\" data-item-label=\"([^\"]*)\"");

    /**
     * JUnit 4 creates a new instance for each test method, so each test starts with a new client
     * and must log in through entrar before any page.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clearing first lets a run that stopped before its AfterClass start again without
        // clashing with the rows and codes inserted below.
        deleteRows();
        SipClient admin = corpo(CORPO, NOME);
        String f = "formSalario";
        // Each row is code, name and value; the assertion on the success message stops setup at
        // the first salary the page refuses.
        for (String[] s : new String[][]{{"7B1", "Nivel 7B Um", "2500.00"}, {"7B2", "Nivel 7B Dois", "3100.00"}}) {
            assertTrue(incluir(admin, "cadastroSalario", f, f + ":e_salarioPK_codigo", s[0], f + ":e_nome", s[1], f + ":e_valor", s[2])
                    .contains("Registro gravado com sucesso."));
        }
        for (String[] c : new String[][]{{"7201", "Cargo Relatorio Um 7B"}, {"7202", "Cargo Relatorio Dois 7B"}}) {
            assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", c[0], "formCargo:editNome", c[1])
                    .contains("Registro salvo com sucesso"));
        }
        // Each row is code, name, nature, classification and posting kind; the assertion only
        // checks that the answered page shows the listing's filter button.
        f = "formEvento";
        for (String[] e : new String[][]{{"001", "Salario Base 7B", "PROVENTO", "SALARIO_BASE", "INDEFINIDO"}, {"771", "Hora Extra 7B", "PROVENTO",
            "HORA_EXTRA", "HORA"}, {"772", "Falta 7B", "DESCONTO", "FALTA_INJUSTIFICADA", "DIA"}}) {
            assertTrue(incluir(admin, "cadastroEvento", f, f + ":editCodigo", e[0], f + ":editNome", e[1], f + ":editNatureza_input", e[2],
                    f + ":editClassificacao_input", e[3], f + ":editLancamento_input", e[4]).contains(f + ":filtrar"));
        }
        // The journey's code, returned as a string, is later parsed into the JORNADA column of
        // both inserted workers.
        String jornada = EntityForms.jornada(admin, "Jornada 7B", "J7B");
        // The plan of positions: each position with its salary.
        f = "formPlanoCargo";
        String p = "/sip/cadastros/cadastroPlanoCargo.xhtml";
        assertTrue(incluir(admin, "cadastroPlanoCargo", f, f + ":e_id", "7201", f + ":e_nome", "Plano Relatorio 7B", f + ":e_ativo_input", "on",
                f + ":e_tipoSequencia_input", "CLASSE_ALFABETICA_NIVEL_NUMERICO").contains("Registro gravado com sucesso."));
        // Filtering the listing by the plan's name gives a grid whose first row key selects the
        // new plan for alteration, so the positions below are added to it.
        String listed = admin.post(p, f, f, f + ":f_nome", "Plano Relatorio 7B", f + ":filtrar", "");
        admin.post(p, f, f, f + ":grid_selection", rowKeys(listed).get(0), f + ":alterar", "");
        // Partial-render targets shared by the include and confirm calls of every position.
        String view = f + ":cargosView " + f + ":messages";
        for (String[] c : new String[][]{{"7201", "Nivel 7B Um"}, {"7202", "Nivel 7B Dois"}}) {
            // Each position runs include, pick of the position, pick and add of its salary, then
            // confirm; only the confirm answer is checked for the success message.
            admin.ajax(p, f, f + ":cargoIncluir", f + ":cargoIncluir", view, f + ":cargoIncluir", "");
            // pick answers four strings that are sent back unchanged as form fields of the picker
            // in the ajax calls that follow.
            String[] cargo = pick(admin, p, f, f + ":cargoCargo", c[0]);
            String[] salario = pick(admin, p, f, f + ":salario", c[1]);
            admin.ajax(p, f, f + ":salarioAdicionar", f + ":salarioAdicionar " + f + ":salarioForm", f + ":cargoEdit " + f + ":messages",
                    f + ":salarioAdicionar", "", salario[0], salario[1], salario[2], salario[3]);
            assertTrue(admin.ajax(p, f, f + ":cargoConfirmar", f + ":cargoConfirmar " + f + ":cargoForm", view, f + ":cargoConfirmar", "", cargo[0],
                    cargo[1], cargo[2], cargo[3], f + ":cargoClasse", "A").contains("Registro gravado com sucesso."));
        }
        // Each row is registration, name, position code and salary reference; the registration
        // also fills REGISTROINT and MATRICULA as numbers, and the CPF is the registration with
        // "000068" appended.
        for (String[] t : new String[][]{{"72001", "ANA RELATORIO 7B", "7201", "7B1"}, {"72002", "BRUNO RELATORIO 7B", "7202", "7B2"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                    + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, CPF, APOSENTADO, PENSIONISTA, JORNADA, TIPOPONTO, HORASMES, HORASEMANAL, HORAS_EFETIVAS,"
                    + " DIASSEMANA) VALUES (?, ?, ?, ?, 1, ?, '1', ?, ?, ?, ?, '2020-02-03', '1988-04-05', ?, 'N', 'N', ?, '1', 200, 40, 8, 5)", CORPO,
                    t[0], Integer.valueOf(t[0]), Integer.valueOf(t[0]), t[1], t[2], t[2], t[3], t[3], t[0] + "000068", Integer.valueOf(jornada));
        }
        // Both months calculated, their overtime posted, and calculated again.
        calcular(admin);
        p = "/sip/relatorios/lancamentoEvento.xhtml";
        f = "formLancamento";
        admin.get(p);
        // Each month posts overtime for both workers: 02:00 for the first and 03:00 for the
        // second, keyed as registration and the CONTRATO value 1 inserted above.
        for (String mes : new String[]{"04", "05"}) {
            for (String[] lancamento : new String[][]{{"72001-1", "02:00"}, {"72002-1", "03:00"}}) {
                // The reference id comes from the select in the page that incluir answers: the
                // option labelled MM/2026 gives its value, which may be negative; find() fails
                // setup when the month has no such option.
                Matcher referencia = Pattern.compile("<option value=\"(-?\\d+)\"[^>]*>" + mes + "/2026<").matcher(admin.post(p, f, f, f + ":incluir", ""));
                assertTrue(referencia.find());
                // The change events on the worker and event fields repeat the page's own ajax
                // before the final post sends all values together.
                admin.ajax(p, f, f + ":editTrabalhador", f + ":editTrabalhador", f + ":editTrabalhadorNome", f + ":editTrabalhador", lancamento[0],
                        "javax.faces.behavior.event", "change");
                admin.ajax(p, f, f + ":editEvento", f + ":editEvento", f + ":editEventoNome", f + ":editEvento", "771", "javax.faces.behavior.event", "change");
                assertTrue(admin.post(p, f, f, f + ":editTrabalhador", lancamento[0], f + ":editEvento", "771", f + ":editReferencia_input",
                        referencia.group(1), f + ":editData_input", "10/" + mes + "/2026", f + ":editQuantidade", lancamento[1], f + ":salvar", "")
                        .contains("Registro salvo com sucesso"));
                // Cancelling returns the form from edit mode, so the next iteration's incluir
                // starts a fresh record.
                admin.ajax(p, f, f + ":cancelar", f + ":cancelar", f, f + ":cancelar", "");
            }
        }
        // Calculating again after posting puts the overtime into the payslips whose values the
        // comparison test expects.
        calcular(admin);
        // The second worker's absence in the attendance period of May (April).
        p = "/sip/cadastros/cadastroLancamentoFalta.xhtml";
        f = "formLancamentoFalta";
        admin.get(p);
        // submit posts the form that incluir answered with these fields and presses salvar; the
        // one-day absence later drives the hours balance to -05:00.
        assertTrue(submit(admin, p, admin.post(p, f, f, f + ":incluir", ""), f, f + ":salvar", f + ":editRegistro", "72002", f + ":editData_input",
                "07/04/2026", f + ":editEvento", "772", f + ":editDias", "1", f + ":editMotivo", "Falta 7B").contains("Registro salvo com sucesso"));
        insertCampos();
    }

    /**
     * Body 7C1 for the filter fields: its position, salary, bond, events, cost units and journey made on their pages, two
     * workers (from outside) with their fixed events entered on the worker's tab, a Bradesco agreement and a Banco do Brasil agency.
     */
    private static void insertCampos() throws Exception {
        // Unlike the first body, this one is made with an identifier type and value sent in its
        // form.
        SipClient admin = corpo(CAMPOS, NOME_CAMPOS, "formEntidade:editIdentificadorTipo_input", "CNPJ", "formEntidade:editIdentificador", "12.345.678/0001-95");
        assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", "7C01", "formCargo:editNome", "Cargo Campos 7C")
                .contains("Registro salvo com sucesso"));
        String f = "formSalario";
        assertTrue(incluir(admin, "cadastroSalario", f, f + ":e_salarioPK_codigo", "7C", f + ":e_nome", "Nivel 7C", f + ":e_valor", "2500.00")
                .contains("Registro gravado com sucesso."));
        f = "formVinculo";
        assertTrue(incluir(admin, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "71", f + ":e_nome", "Efetivo 7C", f + ":e_ferias_diasDireitoFerias", "30")
                .contains("Registro gravado com sucesso."));
        f = "formEvento";
        // The two event includes are not asserted; later steps find them by name through pickers.
        incluir(admin, "cadastroEvento", f, f + ":editCodigo", "071", f + ":editNome", "Gratificacao 7C", f + ":editNatureza_input", "PROVENTO",
                f + ":editClassificacao_input", "SALARIO_BASE");
        incluir(admin, "cadastroEvento", f, f + ":editCodigo", "072", f + ":editNome", "Falta 7C", f + ":editLancamento_input", "DIA",
                f + ":editClassificacao_input", "FALTA_JUSTIFICADA");
        f = "formUnidadeCusteio";
        String p = "/sip/cadastros/cadastroUnidadeCusteio.xhtml";
        for (String[] u : new String[][]{{"7101", "Escola Norte 7C"}, {"7102", "Escola Sul 7C"}}) {
            // Each unit starts from a fresh page and incluir, and its code also fills the expense
            // department, the same number inserted as each worker's DEPDESPESA.
            String page = admin.post(p, EntityForms.asShown(admin.get(p), f, f + ":incluir", ""));
            assertTrue(submit(admin, p, page, f, f + ":salvar", f + ":e_codigo", u[0], f + ":e_departamentoDespesa", u[0], f + ":e_nome", u[1])
                    .contains("Registro gravado com sucesso."));
        }
        String jornada = jornada(admin);
        // Each row is registration, name and unit code; DEPDESPESA ties each worker to one unit,
        // which the account-opening file test narrows by unit name.
        for (String[] t : new String[][]{{"71001", "ANA CAMPOS 7C", "7101"}, {"72001", "BRUNO CAMPOS 7C", "7102"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL,"
                    + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, CPF, DEPDESPESA, JORNADA, TIPOPONTO, VALEALIMENTACAO, HORASMES,"
                    + " HORASEMANAL, HORAS_EFETIVAS, DIASSEMANA, APOSENTADO, PENSIONISTA) VALUES (?, ?, ?, ?, 1, ?, '1', '71', '7C01', '7C01', '7C', '7C',"
                    + " '2020-02-03', '1988-04-05', ?, ?, ?, '1', 'N', 200, 40, 8, 5, 'N', 'N')", CAMPOS, t[0], Integer.valueOf(t[0]),
                    Integer.valueOf(t[0]), t[1], t[0] + "000068", Integer.valueOf(t[2]), Integer.valueOf(jornada));
        }
        // Each worker's fixed event, of quantity 2 and 3, on the worker's Eventos fixos tab.
        String tp = "/sip/cadastros/cadastroTrabalhador.xhtml";
        String tf = "formTrabalhador";
        // Each row is registration, lower-case search name and the fixed event's quantity that the
        // collective fixed event test filters on.
        for (String[] t : new String[][]{{"71001", "ana campos", "2"}, {"72001", "bruno campos", "3"}}) {
            admin.get(tp);
            admin.post(tp, tf, tf, tf + ":nome", t[1], tf + ":matricula", "", tf + ":filtrar", "");
            // The grid's row key is the body code, a hyphen and the registration.
            admin.post(tp, tf, tf, tf + ":grid_selection", CAMPOS + "-" + t[0], tf + ":alterar", "");
            // The tab must be opened before its include button renders the fixed-event editor.
            admin.post(tp, tf, tf, tf + ":tabEventosFixos", "");
            admin.ajax(tp, tf, tf + ":efIncluir", tf + ":efIncluir", tf, tf + ":efIncluir", "");
            String[] e = pick(admin, tp, tf, tf + ":efevento", "Gratificacao 7C");
            // The itemSelect event sends the picked event as the picker would, before efSalvar
            // stores quantity t[2], value 100, percent 0 and active.
            admin.ajax(tp, tf, tf + ":efevento", tf + ":efevento", tf + ":efItem", e[0], e[1], e[2], e[3], "javax.faces.behavior.event", "itemSelect",
                    "javax.faces.partial.event", "itemSelect");
            admin.ajax(tp, tf, tf + ":efSalvar", tf + ":efSalvar " + tf + ":efEdit", tf, e[0], e[1], e[2], e[3], tf + ":efQtde", t[2], tf + ":efValor", "100",
                    tf + ":efPercentual", "0", tf + ":efAtivo_input", "on", tf + ":efSalvar", "");
            // The row added on the tab is stored only with the worker's salvar, which must answer
            // the success message.
            assertTrue(admin.post(tp, tf, tf, tf + ":salvar", "").contains("Registro salvo com sucesso"));
        }
        // Its arguments 7103, 1 and 71237 reappear as the agency row of the agencies' grid test
        // and the agreement value sent by the account-opening file test.
        convenioBradesco(admin, "7103", "1", "71033", "71237", "7C");
        f = "formAgencia";
        p = "/sip/cadastros/cadastroAgenciaBancaria.xhtml";
        admin.get(p);
        String page = admin.post(p, f, f, f + ":incluir", "");
        // The bank is picked by the text "001", and its four strings are sent with the agency's
        // save.
        String[] banco = pick(admin, p, f, f + ":editBanco", "001");
        assertTrue(submit(admin, p, page, f, f + ":salvar", banco[0], banco[1], banco[2], banco[3], f + ":editItem", "1", f + ":editAgencia", "7104",
                f + ":editDv", "1", f + ":editNome", "Agencia Brasil 7C").contains("Registro gravado com sucesso."));
    }

    /** A journey of 08:00-12:00 and 13:00-17:00 from Monday to Friday, made on its page; answers its code. */
    private static String jornada(SipClient admin) throws Exception {
        String p = "/sip/cadastros/cadastroJornadaTrabalho.xhtml";
        String f = "formJornada";
        admin.get(p);
        // The incluir page prefills a numeric code; it is read here, sent on the first save and
        // returned as the journey's code.
        Matcher codigo = Pattern.compile("name=\"formJornada:editCodigo\"[^>]*value=\"(\\d+)\"").matcher(admin.post(p, f, f, f + ":incluir", ""));
        assertTrue(codigo.find());
        // Name/value pairs sent by both saves, so the second save keeps the data of the first.
        String[] dados = {f + ":editNome", "Jornada 7C", f + ":editApelido", "J7C", f + ":editDsr_input", "DOMINGO", f + ":editVigencia_input", "01/01/2026",
            f + ":editEncaixar_input", "on", f + ":editTipoLimite_input", "NENHUM_LIMITE"};
        List<String> campos = new ArrayList<>(Arrays.asList(f, f, f + ":editCodigo", codigo.group(1)));
        campos.addAll(Arrays.asList(dados));
        // The first save stores the journey with its schedules before any day exists, which lets
        // the day dialog below attach to it.
        campos.addAll(Arrays.asList(f + ":salvarComHorarios", ""));
        admin.post(p, campos.toArray(new String[0]));
        // Saves Monday with two periods, 08:00-12:00 and 13:00-17:00, with the second period
        // switched on.
        admin.ajax(p, f, f + ":salvarDia", f + ":salvarDia " + f + ":diaForm", f, f + ":diaNome", "Util", f + ":diaSemana_input", "SEGUNDA_FEIRA",
                f + ":entrada1", "08:00", f + ":saida1", "12:00", f + ":entrada2", "13:00", f + ":saida2", "17:00", f + ":periodo2_input", "on", f + ":salvarDia", "");
        // Replicates the selected day row 1 from Monday to Friday.
        admin.ajax(p, f, f + ":replicarSegundaSexta", f + ":replicarSegundaSexta " + f + ":dias", f, f + ":dias_selection", "1", f + ":replicarSegundaSexta", "");
        // The final save resends the same data without the code field and must answer the success
        // message.
        campos = new ArrayList<>(Arrays.asList(f, f));
        campos.addAll(Arrays.asList(dados));
        campos.addAll(Arrays.asList(f + ":salvar", ""));
        assertTrue(admin.post(p, campos.toArray(new String[0])).contains("Registro salvo com sucesso"));
        return codigo.group(1);
    }

    private static void calcular(SipClient admin) throws Exception {
        // Calculates April and May 2026; the progress text "2 de 2" shows that both workers were
        // processed in each month.
        for (String mes : new String[]{"04", "05"}) {
            assertTrue(EntityForms.calcular(admin, "2026", mes, "05/06/2026", "31/05/2026").contains("2 de 2"));
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CORPO);
        // Tables are cleared in the order listed, and the EMPRESA row only after every table that
        // carries the body's code.
        for (String table : new String[]{"FALTAS", "PONTO_EVENTOS", "PONTO", "PONTO_MES", "EVENTUAIS", "BASES", "MOVIMENTO", "REFERENCIA", "MES",
            "TRABALHADOR", "CARGOSAL", "PLANOCARGOSCARGO", "PLANOCARGOS", "JORNADA", "EVENTOS", "CARGOS", "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
        // The fields the hours balance's picker keeps (FiltroWebSaveLoadEnum.REL_SALDO_HORA_POR_EVENTO).
        sql("DELETE FROM SIPWEB_FILTRO WHERE ID = 38");
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CAMPOS);
        for (String table : new String[]{"PONTO_AVISOS", "PONTO_EVENTOS", "PONTO", "PONTO_MES", "FALTAS", "BASES", "MOVIMENTO", "REFERENCIA", "MES",
            "EVENTOSFIXOS", "CONVENIOS", "CONTAS", "AGENCIAS", "TRABALHADOR", "JORNADA_DIAS", "JORNADA", "UNIDADE", "EVENTOS", "VINCULO", "SALARIOS",
            "CARGOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CAMPOS);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CAMPOS);
        // The time-card pages' choice of fields (FiltroWebSaveLoadEnum of PontoMesVo).
        sql("DELETE FROM SIPWEB_FILTRO WHERE ID = 18");
    }

    /**
     * Logs in as the administrator, expecting the administrator's page, and picks the body by its
     * "code - name" label on the index page.
     */
    private void entrar(String corpo, String nome) throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", corpo + " - " + nome);
    }

    /** The text lines of the PDF that the page's report view shows. */
    private String pdf(String page) throws Exception {
        // The report URL is the pattern's first group; "&amp;" is unescaped because the URL is
        // taken from HTML, and status 200 is checked before the bytes are read as PDF text.
        Matcher src = SipClient.REPORT.matcher(page);
        assertTrue(page, src.find());
        HttpResponse<byte[]> answer = sip.download(src.group(1).replace("&amp;", "&"));
        assertEquals(200, answer.statusCode());
        return SipClient.pdfText(answer.body());
    }

    @Test
    public void theComparisonOfPayslipsShowsEachEventsCodeNameAndValue() throws Exception {
        entrar(CORPO, NOME);
        String p = "/sip/relatorios/relatorioComparativoMensalRecibo.xhtml";
        String f = "form";
        // A non-numeric matricula must fail validation and leave the page without the report
        // download link.
        String errado = submit(sip, p, sip.get(p), f, f + ":gerar", f + ":mes_input", "MAIO", f + ":ano", "2026", f + ":mesAnterior_input", "ABRIL",
                f + ":anoAnterior", "2026", f + ":matricula", "abc");
        assertTrue(errado, errado.contains("must be a number consisting of one or more digits") && !errado.contains("baixarRelatorio"));
        // Each block is name, position code and name, admission date, then each event's code, name
        // and value, with [.,] accepting either decimal separator. The overtime values match
        // salary over the 200 monthly hours inserted times the hours posted: 2500/200 × 2 = 25.00
        // and 3100/200 × 3 = 46.50.
        String ana = "ANA RELATORIO 7B\n7201\nCargo Relatorio Um 7B\n03/02/2020\n001\nSalario Base 7B\n2500[.,]00\n771\nHora Extra 7B\n25[.,]00\n";
        String bruno = "BRUNO RELATORIO 7B\n7202\nCargo Relatorio Dois 7B\n03/02/2020\n001\nSalario Base 7B\n3100[.,]00\n771\nHora Extra 7B\n46[.,]50\n";
        // Both workers, then the second alone in the same view (over the page that the first run answered).
        String pdf = comparativo(p, errado, f + ":matricula", "");
        // The regex needs the first worker's block before the second's, and the text must not hold
        // an object's default toString form.
        assertTrue(pdf, Pattern.compile(ana + "(.|\n)*" + bruno).matcher(pdf).find() && !pdf.contains("DetalhesVO@"));
        // sip.last() gives the page the previous gerar answered; filtering by registro must leave
        // only the second worker.
        pdf = comparativo(p, sip.last().body(), f + ":registro", "72002");
        assertTrue(pdf, Pattern.compile(bruno).matcher(pdf).find() && !pdf.contains("ANA RELATORIO 7B"));
    }

    /** Gerar of the comparison over what the page shows, with the given fields; the report's text. */
    private String comparativo(String p, String page, String... campos) throws Exception {
        // After gerar, the report is fetched from the fixed download URL instead of a link read
        // from the page.
        String shown = submit(sip, p, page, "form", "form:gerar", campos);
        assertTrue(shown, shown.contains("baixarRelatorio") && !shown.contains("ui-messages-error"));
        HttpResponse<byte[]> answer = sip.download("/sip/relatorio?modo=download");
        assertEquals(200, answer.statusCode());
        return SipClient.pdfText(answer.body());
    }

    @Test
    public void theSalariesByPositionRunFromTheRegisterListingWithAndWithoutAPosition() throws Exception {
        entrar(CORPO, NOME);
        String p = "/sip/relatorios/relacaoSalariosCargo.xhtml";
        String f = "form";
        // Month 13 makes the creation date unparseable, so no report URL may appear.
        String errado = submit(sip, p, sip.get(p), f, f + ":gerar", f + ":ano", "2026", f + ":mes_input", "MAIO", f + ":relatorio_input", "SALARIOS_CARGO",
                f + ":fonte_input", "LISTAGEM_CADASTRAL", f + ":dtCriacao_input", "31/13/2026");
        assertTrue(errado, errado.contains("could not be understood as a date") && !errado.contains("/sip/relatorio?"));
        // Salary values appear unformatted, as 2500.0; the assertion below expects the second
        // position's block directly before the first's.
        String um = "7201\nCargo Relatorio Um 7B\n2500.0\nNivel 7B Um\n7B1\n";
        String dois = "7202\nCargo Relatorio Dois 7B\n3100.0\nNivel 7B Dois\n7B2\n";
        // No filter, then one position in the same view.
        String todos = submit(sip, p, errado, f, f + ":gerar", f + ":dtCriacao_input", "");
        String pdf = pdf(todos);
        assertTrue(pdf, pdf.contains(dois + um));
        // Runs again from the page the unfiltered run answered, now with one position code.
        pdf = pdf(submit(sip, p, todos, f, f + ":gerar", f + ":cargoCodigo", "7202"));
        assertTrue(pdf, pdf.contains(dois) && !pdf.contains("Cargo Relatorio Um 7B"));
    }

    @Test
    public void theHoursBalanceByEventRunsWithAnEvento() throws Exception {
        entrar(CORPO, NOME);
        String p = "/sip/relatorios/relacaoSaldoHoraPorEvento.xhtml";
        String f = "formRelatorio";
        String page = sip.get(p);
        // The overtime to add, the absence to subtract, and the Evento field put in the filter.
        Map<String, String> itens = new HashMap<>();
        // The same pattern as ITEM maps each item's label to its value; labels with " - " are
        // events shown as code and name, the others filter fields.
        Matcher item = Pattern.compile("data-item-value=\"([^\"]*)\" data-item-label=\"([^\"]*)\"").matcher(page);
        while (item.find()) {
            itens.put(item.group(2), item.group(1));
        }
        // editarSoma opens the event chooser for the sum; salvarEventos sends the absence as
        // source and the overtime as target, and the answer must list the overtime.
        sip.ajax(p, f, f + ":editarSoma", f + ":editarSoma", f + ":eventos", f + ":editarSoma", "");
        assertTrue(sip.ajax(p, f, f + ":salvarEventos", f + ":salvarEventos " + f + ":pickList", f, f + ":salvarEventos", "", f + ":pickList_source",
                itens.get("772 - Falta 7B"), f + ":pickList_target", itens.get("771 - Hora Extra 7B")).contains("771 - Hora Extra 7B; "));
        // The discount chooser gets only the absence as target.
        sip.ajax(p, f, f + ":editarDesconto", f + ":editarDesconto", f + ":eventos", f + ":editarDesconto", "");
        assertTrue(sip.ajax(p, f, f + ":salvarEventos", f + ":salvarEventos " + f + ":pickList", f, f + ":salvarEventos", "", f + ":pickList_target",
                itens.get("772 - Falta 7B")).contains("772 - Falta 7B; "));
        List<String> campos = new ArrayList<>();
        itens.forEach((label, valor) -> {
            // Every field item except Matrícula and Evento is sent back as source, and these two
            // as target, so the saved filter shows both inputs.
            if (!label.contains(" - ") && !label.equals("Matrícula") && !label.equals("Evento")) {
                campos.addAll(Arrays.asList(f + ":filtroCampos_source", valor));
            }
        });
        String salvar = f + ":filtroCamposSalvar";
        campos.addAll(Arrays.asList(f + ":filtroCampos_target", itens.get("Matrícula"), f + ":filtroCampos_target", itens.get("Evento"), salvar, salvar));
        sip.ajax(p, f, salvar, salvar + " " + f + ":filtroCampos", f + ":filtroCamposDialog", campos.toArray(new String[0]));
        // The reload must render the Evento input, which the pick below fills.
        assertTrue(sip.ajax(p, f, f + ":filtroRecarregar", f + ":filtroRecarregar", f + ":filtroModelos " + f + ":filtroCamposDialog")
                .contains(f + ":evento_input"));

        String[] evento = pick(sip, p, f, f + ":evento", "Falta 7B");
        // Day 31 of month 13 is not a date, so the report must not run.
        String errado = sip.post(p, f, f, f + ":dataLimite_input", "31/13/2026", evento[0], evento[1], evento[2], evento[3], f + ":gerar", "");
        assertTrue(errado, errado.contains("could not be understood as a date") && !errado.contains("/sip/relatorio?"));
        String pdf = pdf(sip.post(p, f, f, f + ":dataLimite_input", "30/04/2026", evento[0], evento[1], evento[2], evento[3], f + ":gerar", ""));
        // With the absence as Evento up to 30/04, only the second worker appears: 03:00 of
        // overtime minus one absent day of the 8 effective hours inserted gives -05:00.
        assertTrue(pdf, pdf.contains("72002-1\nBRUNO RELATORIO 7B\n-05:00") && !pdf.contains("ANA RELATORIO 7B"));
        // Back to the filter in the same view, with the overtime as the Evento.
        assertTrue(sip.ajax(p, f, f + ":voltar", f + ":voltar", f, f + ":voltar", "").contains(f + ":gerar"));
        evento = pick(sip, p, f, f + ":evento", "Hora Extra 7B");
        pdf = pdf(sip.post(p, f, f, f + ":dataLimite_input", "30/04/2026", evento[0], evento[1], evento[2], evento[3], f + ":gerar", ""));
        // With the overtime as Evento both workers appear: the first with 02:00, the second still
        // at -05:00.
        assertTrue(pdf, pdf.contains("72001-1\nANA RELATORIO 7B\n02:00\n72002-1\nBRUNO RELATORIO 7B\n-05:00"));
    }

    /** An ajax press of button on the page path already opened (page), sending its form with values on top; not the error page. */
    private String pressiona(String path, String page, String f, String button, String... values) throws Exception {
        // The answer is the ajax partial response; a redirect or error element in it means the
        // press failed.
        String answer = press(sip, path, page, f, f + ":" + button, f, values);
        assertTrue(answer, !answer.contains("<redirect") && !answer.contains("<error>"));
        return answer;
    }

    @Test
    public void theCollectiveFixedEventFindsTheWorkersByTheirQuantity() throws Exception {
        entrar(CAMPOS, NOME_CAMPOS);
        String p = "/sip/cadastros/cadastroEventoFixoColetivoIncluir.xhtml";
        String f = "formIncluir";
        String page = sip.get(p);
        // Each press starts from the same page, so filtering by quantity 2 then 3 finds each
        // worker by the quantity stored on its tab.
        String ana = pressiona(p, page, f, "filtrar", f + ":QTDE", "2");
        assertTrue(ana, ana.contains("ANA CAMPOS 7C") && !ana.contains("BRUNO CAMPOS 7C"));
        assertTrue(pressiona(p, page, f, "filtrar", f + ":QTDE", "abc").contains("Quantidade: 'abc' must be a number"));
        String bruno = pressiona(p, page, f, "filtrar", f + ":QTDE", "3");
        assertTrue(bruno, bruno.contains("BRUNO CAMPOS 7C") && !bruno.contains("ANA CAMPOS 7C"));
    }

    @Test
    public void theTimeCardCalculationByAnEventRunsTwiceInItsView() throws Exception {
        entrar(CAMPOS, NOME_CAMPOS);
        String p = "/sip/relatorios/calculatorOfBatidas.xhtml";
        String f = "formCalculo";
        // The month is calculated once for all (its reference made), and Ana's absence of its attendance period entered.
        assertTrue(pressiona(p, sip.get(p), f, "calcular", f + ":ano", "2026", f + ":mes", "11").contains("2 de 2 (100%)"));
        String l = "formLancamentoFalta";
        assertTrue(incluir(sip, "cadastroLancamentoFalta", l, l + ":editRegistro", "71001", l + ":editData_input", "15/10/2026", l + ":editEvento", "072",
                l + ":editDias", "1").contains("Registro salvo com sucesso"));

        String page = sip.get(p);
        // Adds Evento to the filter before the calculation sends it.
        campo(p, page, f, "Evento", "evento_input");
        String[] evento = pick(sip, p, f, f + ":evento", "Falta 7C");
        String[] mes = {f + ":ano", "2026", f + ":mes", "11", evento[0], evento[1], evento[2], evento[3]};
        String calculado = pressiona(p, page, f, "calcular", mes);
        // Only the worker with the absence event is processed, hence "1 de 1".
        assertTrue(calculado, calculado.contains("O processo foi realizado com sucesso.") && calculado.contains("1 de 1 (100%)"));
        // Copies the month fields into an array two slots longer, to which a non-numeric matricula
        // is appended.
        String[] errado = Arrays.copyOf(mes, mes.length + 2);
        errado[mes.length] = f + ":matricula";
        errado[mes.length + 1] = "abc";
        assertTrue(pressiona(p, page, f, "calcular", errado).contains("Matrícula: 'abc' must be a number"));
        // The same fields after the refused run must calculate again in the same view with the
        // same count.
        calculado = pressiona(p, page, f, "calcular", mes);
        assertTrue(calculado, calculado.contains("O processo foi realizado com sucesso.") && calculado.contains("1 de 1 (100%)"));
    }

    /** Adds the field labelled label to the filter of form f through its picker (Campos), as the dialog's Confirmar and its reload do; a field already shown stays. */
    private void campo(String path, String page, String f, String label, String input) throws Exception {
        // DOTALL lets the lists span lines; group 1 holds the source items and group 2 the target
        // items.
        Matcher listas = Pattern.compile("ui-picklist-source[^>]*>(.*?)</ul>.*?ui-picklist-target[^>]*>(.*?)</ul>", Pattern.DOTALL).matcher(page);
        assertTrue(page, listas.find());
        List<String> campos = new ArrayList<>();
        String escolhido = null;
        // The labelled item is kept aside and every other source item is sent back as source.
        Matcher item = ITEM.matcher(listas.group(1));
        while (item.find()) {
            if (label.equals(item.group(2))) {
                escolhido = item.group(1);
            } else {
                campos.addAll(Arrays.asList(f + ":filtroCampos_source", item.group(1)));
            }
        }
        item = ITEM.matcher(listas.group(2));
        while (item.find()) {
            if (label.equals(item.group(2))) {
                // A label already in the target returns without any request, so the shown field is
                // left as it is.
                return;
            }
            campos.addAll(Arrays.asList(f + ":filtroCampos_target", item.group(1)));
        }
        // Fails with the label when the field is in neither list.
        assertTrue(label, escolhido != null);
        String salvar = f + ":filtroCamposSalvar";
        // The chosen item is sent last as target, followed by the save button's name and value.
        campos.addAll(Arrays.asList(f + ":filtroCampos_target", escolhido, salvar, salvar));
        sip.ajax(path, f, salvar, salvar + " " + f + ":filtroCampos", f + ":filtroCamposDialog", campos.toArray(new String[0]));
        assertTrue(sip.ajax(path, f, f + ":filtroRecarregar", f + ":filtroRecarregar", f + ":filtroModelos " + f + ":filtroCamposDialog")
                .contains(f + ":" + input));
    }

    @Test
    public void theValuesListingIsNarrowedByTheSalarysName() throws Exception {
        entrar(CORPO, NOME);
        String p = "/sip/relatorios/relacaoValores.xhtml";
        // The field is added through its picker, then a fresh page is fetched so the form carries
        // the new input.
        campo(p, sip.get(p), "form", "Nome. Ref. Salarial", "nomeSalario");
        // Filtering by the first salary's name must leave only the first worker.
        String pdf = pdf(submit(sip, p, sip.get(p), "form", "form:gerar", "form:ano", "2026", "form:mes_input", "MAIO", "form:nomeSalario", "Nivel 7B Um"));
        assertTrue(pdf, pdf.contains("ANA RELATORIO 7B") && !pdf.contains("BRUNO RELATORIO 7B"));
    }

    @Test
    public void theBradescoFileIsNarrowedByAUnitsName() throws Exception {
        entrar(CAMPOS, NOME_CAMPOS);
        String p = "/sip/relatorios/gerarArquivoAberturaContaBradesco.xhtml";
        String page = sip.get(p);
        // The unit name is only part of the stored "Escola Norte 7C" and must still find the first
        // worker.
        String norte = submit(sip, p, page, "form", "form:gerarArquivo", "form:convenio_input", "71237", "form:unidadeNome", "Escola Norte");
        // The last response must carry a Content-Disposition with "attachment", showing that a
        // file was answered.
        assertTrue(norte, sip.last().headers().firstValue("Content-Disposition").orElse("").contains("attachment"));
        assertTrue(norte, norte.contains("ANA CAMPOS 7C") && !norte.contains("BRUNO CAMPOS 7C"));
        assertTrue(submit(sip, p, page, "form", "form:gerarArquivo", "form:convenio_input", "71237", "form:matricula", "abc")
                .contains("Matrícula: 'abc' must be a number"));
        // A lower-case partial name must still find only the second worker.
        String sul = submit(sip, p, page, "form", "form:gerarArquivo", "form:convenio_input", "71237", "form:unidadeNome", "escola sul");
        assertTrue(sul, sul.contains("BRUNO CAMPOS 7C") && !sul.contains("ANA CAMPOS 7C"));
    }

    @Test
    public void theAgenciesAreFilteredByABankLookedUpByItsName() throws Exception {
        entrar(CAMPOS, NOME_CAMPOS);
        String p = "/sip/cadastros/cadastroAgenciaBancaria.xhtml";
        String f = "formAgencia";
        String page = sip.get(p);
        // The bank is looked up by part of its name, and the picker must answer its full name.
        String[] bradesco = pick(sip, p, f, f + ":banco", "Banco Bradesco");
        assertEquals("Banco Bradesco S.A.", bradesco[1]);
        // The grid filtered by that bank must hold exactly the agency made by convenioBradesco in
        // setup.
        assertEquals(Collections.singletonList("237 1 7103 Agencia Bradesco 7C"), FiltrosIT.linhas(pressiona(p, page, f, "filtrar", bradesco)));
        // An agency without its bank is refused, and the grid, back, searches again.
        String edicao = sip.post(p, f, f, f + ":incluir", "");
        // Saving with no bank picked must answer the empty or incomplete primary key message.
        String recusada = submit(sip, p, edicao, f, f + ":salvar", f + ":editItem", "2", f + ":editAgencia", "7105", f + ":editNome", "Sem Banco 7C");
        assertTrue(recusada, recusada.contains("A chave primária informada está vazia ou incompleta"));
        // Cancelling returns to the grid, which must search again, now by the bank of the agency
        // made in setup.
        page = submit(sip, p, recusada, f, f + ":cancelar");
        String[] brasil = pick(sip, p, f, f + ":banco", "Banco do Brasil");
        assertEquals(Collections.singletonList("001 1 7104 Agencia Brasil 7C"), FiltrosIT.linhas(pressiona(p, page, f, "filtrar", brasil)));
    }
}
