/*
 * Checks the options that report pages pass to their templates, each against a body built for it.
 * Class setup clears five bodies and builds them in turn: three mostly through the registration
 * and calculation pages via the EntityForms helpers, and the time-card body wholly by SQL. Workers
 * and the few rows no page makes are inserted by SQL. The clients returned for G72 and H8A stay in
 * static fields for their tests, while the other tests log in anew and pick their body in the
 * menu. Time-card tests go through pontoCalculado, which imports, fits and calculates the month
 * only while the body has no time-card events.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.asShown;
import static br.com.zalleto.sip.EntityForms.calcular;
import static br.com.zalleto.sip.EntityForms.convenioBradesco;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.press;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The options the report pages hand their templates, each on a body of its own.
 * <ul>
 * <li>H1V, made on its pages with a salary, a position, a base-salary event, two divisions (71 Norte, 72 Sul), a journey and
 * an agreement on Bradesco; three workers (from outside): Ana and Carla in Sul, Bruno in Norte, each with an account on the
 * worker's Contas tab; April 2026 calculated on the calculation page.</li>
 * <li>G72, made on its pages with a base-salary event (FGTS incidence), a bond, two salaries (3000.00 and 5000.00) and a
 * position; two FGTS optants from outside, Ana on 3000.00 and Bruno on 5000.00; March 2091 calculated on its page. Ana has a
 * SEFIP movement of 20/03/2091 whose FGTS went by GRFC (no page makes such a movement, nor the base's dismissal date the
 * listing joins it by, so both by SQL). Worked out by hand: FGTS is 8%, so 240.00 for Ana and 400.00 for Bruno.</li>
 * <li>9H5, the time-card body: its month, journey, events and rules as CartaoPontoCalculoIT makes them; two workers' punch
 * file imported, fitted and calculated from the pages (Ana: 00:30 late on 3 November, 01:00 overtime on 5 November; Bruno:
 * one punch missing on 4 November).</li>
 * <li>H8A, made on its pages with a salary of 3000.00, a position, a bond, a division and two events (the salary; an absence
 * by the day), April and May 2095 calculated on their page; two workers with an 8-hour day come from outside, Ana with her
 * portal login. H8B, made on its pages with its salary and position, has one worker. Worked out by hand: a day is 3000 / 30
 * = 100.00, so 02:00 of an 8-hour day is 0.25 of a day, 25.00.</li>
 * </ul>
 */
public class RelatoriosOpcoesIT {

    /**
     * Body codes; the menu labels a body as code, " - ", name, which is how the tests pick it.
     */
    private static final String VALORES = "H1V";
    private static final String NOME_VALORES = "Prefeitura Opcoes H1";
    private static final String FGTS = "G72";
    private static final String PONTO = "9H5";
    private static final String NOME_PONTO = "Prefeitura Opcoes H5 IT";
    private static final String ANA_PONTO = "Ana Opcoes H5 IT";
    private static final String BRUNO_PONTO = "Bruno Opcoes H5 IT";
    private static final String FICHAS = "H8A";
    private static final String OUTRO = "H8B";
    /**
     * Clients that corpo answered while building G72 and H8A, kept so their tests run in those
     * same sessions.
     */
    private static SipClient fgts;
    private static SipClient fichas;

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clearing first lets setup run even after an earlier run stopped before its cleanup.
        deleteRows();
        corpoValores();
        corpoFgts();
        corpoPonto();
        corpoFichas();
    }

    private static void corpoValores() throws Exception {
        SipClient admin = corpo(VALORES, NOME_VALORES);
        String f = "formSalario";
        // Salary H1 of 2000.00 is the reference the workers below take, matching the 2000.00 each
        // earns in the remuneration tests.
        assertTrue(incluir(admin, "cadastroSalario", f, f + ":e_salarioPK_codigo", "H1", f + ":e_nome", "Nivel H1", f + ":e_valor", "2000.00")
                .contains("Registro gravado com sucesso."));
        assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", "H101", "formCargo:editNome", "Cargo H1")
                .contains("Registro salvo com sucesso"));
        f = "formEvento";
        assertTrue(incluir(admin, "cadastroEvento", f, f + ":editCodigo", "001", f + ":editNome", "Salario Base H1", f + ":editNatureza_input", "PROVENTO",
                f + ":editClassificacao_input", "SALARIO_BASE", f + ":editLancamento_input", "INDEFINIDO").contains(f + ":filtrar"));
        f = "formDivisao";
        // Two divisions, 71 and 72, for grouping the values listing; the workers below are spread
        // over them.
        for (String[] d : new String[][]{{"71", "Divisao Norte H1"}, {"72", "Divisao Sul H1"}}) {
            assertTrue(incluir(admin, "cadastroDivisao", f, f + ":editCodigo", d[0], f + ":editNome", d[1], f + ":editTipoId_input", "CNPJ",
                    f + ":editIdentificador", "12345678000195").contains("com sucesso"));
        }
        // jornada answers the journey code as text, and the worker insert stores it as an integer.
        String jornada = EntityForms.jornada(admin, "Jornada H1V", "JH1V");
        convenioBradesco(admin, "7100", "1", "71001", "71237", "H1");
        String tp = "/sip/cadastros/cadastroTrabalhador.xhtml";
        String tf = "formTrabalhador";
        // Each row is registration, name and division: Bruno alone in 71, Ana and Carla in 72. The
        // CPF is the registration followed by 000068.
        for (String[] t : new String[][]{{"71001", "ANA OPCOES H1", "72"}, {"71002", "BRUNO OPCOES H1", "71"}, {"71003", "CARLA OPCOES H1", "72"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                    + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, CPF, APOSENTADO, PENSIONISTA, JORNADA, TIPOPONTO, HORASMES, HORASEMANAL, HORAS_EFETIVAS,"
                    + " DIASSEMANA, DIVISAO) VALUES (?, ?, ?, ?, 1, ?, '1', 'H101', 'H101', 'H1', 'H1', '2020-02-03', '1988-04-05', ?, 'N', 'N', ?, '1', 200,"
                    + " 40, 8, 5, ?)", VALORES, t[0], Integer.valueOf(t[0]), Integer.valueOf(t[0]), t[1], t[0] + "000068", Integer.valueOf(jornada), t[2]);
            // On the worker page: filter by registration, select its row (the key is body code,
            // dash, registration), alter, then open the Contas tab.
            admin.get(tp);
            admin.post(tp, tf, tf, tf + ":registro", t[0], tf + ":filtrar", "");
            admin.post(tp, tf, tf, tf + ":grid_selection", VALORES + "-" + t[0], tf + ":alterar", "");
            admin.post(tp, tf, tf, tf + ":tabContas", "");
            // Opens the account dialog; its answer is the page the save press works on.
            String aberta = admin.ajax(tp, tf, tf + ":coIncluir", tf + ":coIncluir", tf, tf + ":coIncluir", "");
            // pick answers two name, value pairs, passed on as c[0] to c[3], which choose the
            // agreement.
            String[] c = pick(admin, tp, tf, tf + ":coConvenio", "Folha Bradesco H1");
            // The account is the registration with 9 appended and digit 1, marked default: 71001
            // gives 710019-1, as the values listing later shows.
            String conta = press(admin, tp, aberta, tf, tf + ":coSalvar", tf + ":coSalvar " + tf + ":coEdit", c[0], c[1], c[2], c[3],
                    tf + ":coAgencia", "7100", tf + ":coConta", t[0] + "9", tf + ":coDigito", "1", tf + ":coTipo", "CC", tf + ":coPadrao_input", "on");
            // Saving the worker writes the account with it.
            assertTrue(submit(admin, tp, conta, tf, tf + ":salvar").contains("Registro salvo com sucesso"));
        }
        // The calculation page reports workers done as "n de m", and all three must be calculated.
        assertTrue(calcular(admin, "2026", "04", "05/05/2026", "30/04/2026").contains("3 de 3"));
    }

    private static void corpoFgts() throws Exception {
        // G72's name is what the IRRF test looks for in its PDF.
        fgts = corpo(FGTS, "Prefeitura Opcoes");
        String p = "/sip/cadastros/cadastroEvento.xhtml";
        String f = "formEvento";
        assertTrue(incluir(fgts, "cadastroEvento", f, f + ":editCodigo", "721", f + ":editNome", "Salario Opcoes", f + ":editNatureza_input",
                "PROVENTO", f + ":editClassificacao_input", "SALARIO_BASE", f + ":editLancamento_input", "INDEFINIDO").contains(f + ":filtrar"));
        // Reopens the event just saved: filters by code 721 and selects the first row key the
        // result lists.
        String page = fgts.post(p, f, f, f + ":grid_selection", rowKeys(fgts.post(p, f, f, f + ":codigo", "721", f + ":filtrar", "")).get(0),
                f + ":alterar", "");
        // The inner submit opens the incidence section. The outer one moves to the formula section
        // while sending the INSS, IRRF and FGTS incidences ticked, so the base salary counts
        // toward FGTS.
        page = submit(fgts, p, submit(fgts, p, page, f, f + ":parteIncidencia"), f, f + ":parteFormulaCalculo", f + ":incInss_input", "on",
                f + ":incIrrf_input", "on", f + ":incFgts_input", "on");
        assertTrue(submit(fgts, p, page, f, f + ":salvar").contains(f + ":filtrar"));
        f = "formVinculo";
        assertTrue(incluir(fgts, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "72", f + ":e_nome", "Efetivo Opcoes",
                f + ":e_ferias_diasDireitoFerias", "30").contains("Registro gravado com sucesso."));
        // Salaries 7201 at 3000.00 and 7202 at 5000.00, one per worker below.
        for (String[] s : new String[][]{{"7201", "3000.00"}, {"7202", "5000.00"}}) {
            f = "formSalario";
            assertTrue(incluir(fgts, "cadastroSalario", f, f + ":e_salarioPK_codigo", s[0], f + ":e_nome", "Nivel " + s[0], f + ":e_valor", s[1])
                    .contains("Registro gravado com sucesso."));
        }
        assertTrue(incluir(fgts, "cadastroCargo", "formCargo", "formCargo:editCodigo", "7201", "formCargo:editNome", "Cargo Opcoes")
                .contains("Registro salvo com sucesso"));
        // Both workers share position 7201 but take salary reference t[2]: Ana 3000.00 and Bruno
        // 5000.00, which at 8% FGTS give 240.00 and 400.00.
        for (String[] t : new String[][]{{"72001", "ANA OPCOES", "7201"}, {"72002", "BRUNO OPCOES", "7202"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL,"
                    + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS,"
                    + " HORASMES, FGTSOPTANTE, CPF) VALUES (?, ?, ?, ?, 1, ?, '1', '72', '7201', '7201', ?, ?, '2015-02-01', '1985-06-15', 'N', 'N',"
                    + " 'N', 8, 200, 'S', ?)", FGTS, t[0], Integer.valueOf(t[0]), Integer.valueOf(t[0]), t[1], t[2], t[2], "720720" + t[0]);
        }
        // Both FGTS optants must be calculated.
        assertTrue(calcular(fgts, "2091", "03", "05/04/2091", "28/03/2091").contains("2 de 2"));
        // Ana's movement is flagged as gathered by GRFC. The base's dismissal date, set next to
        // the same day, is what the listing joins it by, so she falls under Com GRFC and Bruno
        // under Sem GRFC.
        sql("INSERT INTO MOVTOSEFIP (ITEM, EMPRESA, REGISTRO, RAIS, SITUACAO, DTINI, RECOLHEUGRFC) VALUES (720001, ?, '72001', '11', 'I',"
                + " '2091-03-20', 'S')", FGTS);
        sql("UPDATE BASES SET DATADESLIGAMENTO = '2091-03-20' WHERE EMPRESA = ? AND REGISTRO = '72001'", FGTS);
    }

    private static void corpoPonto() throws Exception {
        // The time-card body with its month and a reference whose frequency period covers the
        // whole month, then bond, position and salary.
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, TIPOID) VALUES (?, ?, '12.345.678/0001-95', 'CNPJ')", PONTO, NOME_PONTO);
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, '2026', '11')", PONTO);
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA,"
                + " PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, ENCERRADO) VALUES (59001, ?, '2026', '11', '1', 0, '2026', '11', '2026-11-01', '2026-11-30',"
                + " '2026-11-01', '2026-11-30', 'N')", PONTO);
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME) VALUES (?, '59', 'Vinculo Opcoes H5')", PONTO);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '5901', 'Cargo Opcoes H5', 59001)", PONTO);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID) VALUES (?, 'A', 59001)", PONTO);
        // Hour absence 591, day absence 592 and overtime 593, tied to bond 59 and journey 59 by
        // the absence and overtime rules below; the overtime rule spans the whole day.
        String[][] eventos = {{"591", "Falta horas H5"}, {"592", "Falta dias H5"}, {"593", "Hora extra H5"}};
        for (String[] evento : eventos) {
            sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, CLASSIFICACAO) VALUES (?, ?, ?, '01')", PONTO, evento[0], evento[1]);
            sql("INSERT INTO SIPMG_EVENTO (EMPRESA, EVENTO, TIPO_REMUNERACAO) VALUES (?, ?, 0)", PONTO, evento[0]);
        }
        sql("INSERT INTO PARAMFALTAS (CODIGO, EMPRESA, VINCULO, JORNADA, EVENTO_HORAS, EVENTO_DIAS) VALUES (59001, ?, '59', 59, '591', '592')", PONTO);
        sql("INSERT INTO PARAMHORAEXTRA (CODIGO, EMPRESA, VINCULO, JORNADA, EVENTO, PERIODOINI, PERIODOFIM, DIA_SEMANA)"
                + " VALUES (59001, ?, '59', 59, '593', '00:00', '23:59', 0)", PONTO);
        // ENCAIXARBATIDAS 'S' lets the fitter place punches on this journey.
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI, ENCAIXARBATIDAS)"
                + " VALUES (?, 59, 'Jornada Opcoes H5', 7, '2020-01-01', 'S')", PONTO);
        // Days 1 to 5 have two periods, 08:00-12:00 and 13:00-17:00, eight normal hours; days 6
        // and 7 have no times.
        for (int dia = 1; dia <= 7; dia++) {
            if (dia <= 5) {
                sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME, ENTRADA1, SAIDA1, ENTRADA2, SAIDA2, HRNORMAIS, PERIODO2)"
                        + " VALUES (?, 59, ?, ?, '08:00', '12:00', '13:00', '17:00', '08:00', 'S')", PONTO, dia, "Dia " + dia);
            } else {
                sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME) VALUES (?, 59, ?, ?)", PONTO, dia, "Dia " + dia);
            }
        }
        // PIS numbers the punch file carries, padded there with a leading zero to twelve digits.
        String[][] trabalhadores = {{"59001", ANA_PONTO, "12345678901"}, {"59002", BRUNO_PONTO, "10987654321"}};
        for (String[] t : trabalhadores) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, NOME, MATRICULA, CONTRATO,"
                    + " SITUACAO, DTADMISSAO, PIS, TIPOPONTO, JORNADA, VINCULO, HORASMES, DIASSEMANA)"
                    + " VALUES (?, ?, '5901', '5901', 'A', 'A', ?, ?, 1, '1', '2020-01-01', ?, '1', 59, '59', 200, 5)",
                    PONTO, t[0], t[1], Integer.valueOf(t[0]), t[2]);
        }
        // For each listed table, every column of field type 14 and length 1 that SQL left null in
        // this body is set to 'N'. The column names come from the Firebird catalogue and are
        // joined into the UPDATE.
        for (String table : Arrays.asList("TRABALHADOR", "JORNADA", "JORNADA_DIAS", "EVENTOS", "PARAMFALTAS", "PARAMHORAEXTRA", "VINCULO", "CARGOS")) {
            for (String column : query("SELECT TRIM(rf.RDB$FIELD_NAME) FROM RDB$RELATION_FIELDS rf JOIN RDB$FIELDS f"
                    + " ON f.RDB$FIELD_NAME = rf.RDB$FIELD_SOURCE WHERE rf.RDB$RELATION_NAME = ? AND f.RDB$FIELD_TYPE = 14"
                    + " AND f.RDB$FIELD_LENGTH = 1", table)) {
                sql("UPDATE " + table + " SET " + column + " = 'N' WHERE EMPRESA = ? AND " + column + " IS NULL", PONTO);
            }
        }
    }

    private static void corpoFichas() throws Exception {
        // H8B, with salary and position 8803 and only Carla, lets the registration records test
        // show that no worker of another body is printed; its client is not kept.
        salarioCargo(corpo(OUTRO, "Prefeitura Outra H8"), "8803", "Outra H8");
        fichas = corpo(FICHAS, "Prefeitura Fichas H8");
        salarioCargo(fichas, "8801", "Fichas H8");
        String f = "formEvento";
        // A salary base event and an absence deduction launched by the day, 882, which the payslip
        // test shows as 0.25d.
        for (String[] e : new String[][]{{"881", "Salario H8", "PROVENTO", "SALARIO_BASE", "INDEFINIDO"}, {"882", "Falta H8", "DESCONTO",
            "FALTA_INJUSTIFICADA", "DIA"}}) {
            assertTrue(incluir(fichas, "cadastroEvento", f, f + ":editCodigo", e[0], f + ":editNome", e[1], f + ":editNatureza_input", e[2],
                    f + ":editClassificacao_input", e[3], f + ":editLancamento_input", e[4]).contains(f + ":filtrar"));
        }
        f = "formVinculo";
        assertTrue(incluir(fichas, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "88", f + ":e_nome", "Efetivo H8", f + ":e_ferias_diasDireitoFerias",
                "30").contains("Registro gravado com sucesso."));
        f = "formDivisao";
        assertTrue(incluir(fichas, "cadastroDivisao", f, f + ":editCodigo", "88", f + ":editNome", "Divisao Fichas H8", f + ":editTipoId_input", "CNPJ",
                f + ":editIdentificador", "12345678000195").contains("Registro gravado com sucesso."));
        // No worker exists yet, so April and May calculate zero of zero; the payslip test
        // recalculates May once workers exist.
        for (String mes : new String[]{"04", "05"}) {
            assertTrue(calcular(fichas, "2095", mes, "05/" + mes + "/2095", "28/" + mes + "/2095").contains("0 de 0"));
        }
        // Shared worker insert with SENHAWEB fixed; the other documents are derived from the
        // registration.
        String colunas = "INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL,"
                + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS,"
                + " HORASMES, CPF, VINCULO, DIVISAO, PIS, RG, ENDERECO, NUMERO, BAIRRO, CIDADE, UF, CEP, USUARIO_WEB, SENHAWEB) VALUES (?, ?, ?, ?, 1,"
                + " ?, '1', ?, ?, ?, ?, ?, '1985-06-15', 'N', 'N', 'N', 8, 200, ?, ?, ?, ?, ?, ?, ?, 'Centro', 'Vila Ficha', 'SP', ?, ?, '765')";
        // Rows are body, registration, name, position and salary code, admission, bond and
        // division, street, portal login; Carla has none of the last three.
        for (String[] t : new String[][]{{FICHAS, "88101", "ANA FICHA H8", "8801", "2015-02-01", "88", "Rua das Fichas", "ana8h"},
            {FICHAS, "88102", "BRUNO FICHA H8", "8801", "2016-03-02", "88", "Avenida das Fichas", null},
            {OUTRO, "88103", "CARLA OUTRA H8", "8803", "2017-04-03", null, null, null}}) {
            // For 88101: CPF 88100088101, PIS 1208810101, RG 881017, street number 101 (the
            // registration without its first two digits) and CEP 88101000, as the registration
            // records test expects.
            sql(colunas, t[0], t[1], Integer.valueOf(t[1]), Integer.valueOf(t[1]), t[2], t[3], t[3], t[3], t[3], t[4], "881000" + t[1], t[5], t[5],
                    "120" + t[1] + "01", t[1] + "7", t[6], t[1].substring(2), t[1] + "000", t[7]);
        }
    }

    /**
     * Salary and position take the same code; a salary of 3000.00 makes a day worth 100.00 over 30
     * days.
     */
    private static void salarioCargo(SipClient sip, String codigo, String nome) throws Exception {
        String f = "formSalario";
        assertTrue(incluir(sip, "cadastroSalario", f, f + ":e_salarioPK_codigo", codigo, f + ":e_nome", "Nivel " + nome, f + ":e_valor", "3000.00")
                .contains("Registro gravado com sucesso."));
        assertTrue(incluir(sip, "cadastroCargo", "formCargo", "formCargo:editCodigo", codigo, "formCargo:editNome", "Agente " + nome)
                .contains("Registro salvo com sucesso"));
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Punch occurrences are reached through the body's punch file headers, so they go before
        // the loop deletes those headers.
        sql("DELETE FROM PONTO_AFD_BATIDAS_OCORRENCIA WHERE CABECALHO IN (SELECT ID_PONTO_AFD_CABECALHO FROM PONTO_AFD_CABECALHO WHERE EMPRESA = ?)", PONTO);
        for (String corpo : new String[]{VALORES, FGTS, PONTO, FICHAS, OUTRO}) {
            // Log rows whose key starts with the body code.
            sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", corpo);
            // Tables run from those naming workers and other rows down to salaries, and the body
            // row goes last.
            for (String table : new String[]{"PONTO_AFD_BATIDAS", "PONTO_AFD_CABECALHO", "PONTO_AVISOS", "PONTO_EVENTOS", "PONTO", "PONTO_MES",
                "MOVTOSEFIP", "MOVIMENTO", "BASES", "FALTAS", "CONTASTRABALHADOR", "TRABALHADOR", "REFERENCIA", "MES", "CONVENIOS", "CONTAS",
                "AGENCIAS", "PARAMHORAEXTRA", "PARAMFALTAS", "JORNADA_DIAS", "JORNADA", "SIPMG_EVENTO", "DIVISAO", "VINCULO", "EVENTOS", "CARGOS",
                "SALARIOS"}) {
                sql("DELETE FROM " + table + " WHERE EMPRESA = ?", corpo);
            }
            sql("DELETE FROM EMPRESA WHERE CODIGO = ?", corpo);
        }
    }

    /** The punch file: each worker's punches from Monday 2 to Friday 6 November 2026. */
    private static byte[] afd() {
        // Header line of fixed-width fields, with the body's name padded to 150 characters; every
        // line ends with CR LF.
        StringBuilder afd = new StringBuilder("0000000001112345678000195000000000000")
                .append(String.format("%-150s", "PREFEITURA OPCOES H5")).append("00004000000005901").append("02112026061120260701202608").append("00\r\n");
        // Sequence number of each punch, from 1 across both workers and all days.
        int nsr = 1;
        for (String dia : new String[] {"02", "03", "04", "05", "06"}) {
            for (String pis : new String[] {"012345678901", "010987654321"}) {
                // The journey's own four times, so a day punched at these is on time.
                String[] batidas = {"0800", "1200", "1300", "1700"};
                boolean ana = pis.equals("012345678901");
                // Ana enters at 08:30 on the 3rd, thirty minutes late, and leaves at 18:00 on the
                // 5th, an hour of overtime.
                if (ana && dia.equals("03")) {
                    batidas[0] = "0830";
                }
                if (ana && dia.equals("05")) {
                    batidas[3] = "1800";
                }
                // Bruno gets only his first three punches on the 4th, leaving 17:00 out: 5 days
                // times 2 workers times 4 less 1 makes 39 punch lines.
                int quantas = !ana && dia.equals("04") ? 3 : 4;
                for (int i = 0; i < quantas; i++) {
                    // Each punch is a nine-digit sequence, 3, day, month and year, time and PIS,
                    // so the first reads 000000001 3 02 112026 0800 012345678901 without the
                    // spaces.
                    afd.append(String.format("%09d3%s112026%s%s\r\n", nsr++, dia, batidas[i], pis));
                }
            }
        }
        // The file is sent as ASCII bytes for the upload.
        return afd.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** Logs in, selects the test body and, once, imports, fits and calculates the month from their pages. */
    private static SipClient pontoCalculado() throws Exception {
        SipClient sip = new SipClient();
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        sip.get("/sip/index.xhtml");
        sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:entidade", "formMenu:entidade", "@none",
                "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change", "formMenu:entidade_input", PONTO + " - " + NOME_PONTO);
        // Once the body has time-card events the month was already processed in this class run,
        // and the session is answered without importing again; deleteRows clears those events
        // between runs.
        if (!query("SELECT COUNT(*) FROM PONTO_EVENTOS WHERE EMPRESA = ?", PONTO).equals(Collections.singletonList("0"))) {
            return sip;
        }
        String page = "/sip/relatorios/importacaoArquivoDePonto.xhtml";
        sip.get(page);
        // The import button opens the upload, then the file is sent and processed for the month.
        sip.post(page, "formImportacao", "formImportacao", "formImportacao:importar", "");
        sip.upload(page, "formImportacao", "formImportacao:upload", "AFD9H5.txt", afd());
        assertTrue(sip.post(page, "formImportacao", "formImportacao", "formImportacao:ano", "2026", "formImportacao:mes", "11",
                "formImportacao:processar", "").contains("Importação realizada com sucesso."));
        page = "/sip/relatorios/encaixadorOfBatidas.xhtml";
        sip.get(page);
        // The fitter must handle both workers, as must the calculator after it.
        assertTrue(sip.post(page, "formEncaixador", "formEncaixador", "formEncaixador:ano", "2026", "formEncaixador:mes", "11",
                "formEncaixador:registro", "", "formEncaixador:nome", "", "formEncaixador:encaixar", "").contains("2 de 2"));
        page = "/sip/relatorios/calculatorOfBatidas.xhtml";
        sip.get(page);
        assertTrue(sip.post(page, "formCalculo", "formCalculo", "formCalculo:ano", "2026", "formCalculo:mes", "11",
                "formCalculo:registro", "", "formCalculo:nome", "", "formCalculo:calcular", "").contains("2 de 2"));
        return sip;
    }

    /** Both "only with punches" and "only with punches or notes" checked: the print runs and lists the worker with punches. */
    @Test
    public void thePrintRunsWithBothPunchOnlyOptionsChecked() throws Exception {
        SipClient sip = pontoCalculado();
        String page = "/sip/relatorios/printOfPontos.xhtml";
        String form = "formImpressao";
        sip.get(page);
        // Filtering first lists the workers and shows the generate button.
        assertTrue(sip.post(page, form, form, form + ":ano", "2026", form + ":mes", "11", form + ":registro", "", form + ":nome", "",
                form + ":filtrar", "").contains(form + ":gerar"));
        // EXTRATO with both punch-only boxes ticked; Ana's late 08:30 punch must be printed.
        String ambos = sip.report(sip.post(page, form, form, form + ":relatorio_input", "EXTRATO", form + ":somenteBatidas_input", "on",
                form + ":somenteBatidasObs_input", "on", form + ":gerar", ""));
        assertTrue(ambos, ambos.contains(ANA_PONTO) && ambos.contains("08:30"));
    }

    /** The values listing of April by division, a new page per division, with bank data: each division on its page, by name. */
    @Test
    public void theValuesListingGroupsByDivisionOnItsOwnPageWithBankData() throws Exception {
        SipClient sip = new SipClient();
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", VALORES + " - " + NOME_VALORES);
        String p = "/sip/relatorios/relacaoValores.xhtml";
        // April, grouped by division with a new page per division, in alphabetical order, with
        // bank data.
        String pdf = sip.report(submit(sip, p, sip.get(p), "form", "form:gerar", "form:mes_input", "ABRIL", "form:ano", "2026",
                "form:dadosBancarios_input", "on", "form:orderBy_input", "ALFABETICA", "form:groupBy", "DIVISAO", "form:newPage", "DIVISAO"));
        // The column header opens each page: the title, then one page per division.
        String[] paginas = pdf.split("\\(Matricula\\)");
        // Splitting on the column header leaves the part before the first header and one part per
        // division, 3 in all.
        assertEquals(pdf, 3, paginas.length);
        // The Norte page holds Bruno with bank 237, agency 7100 and account 710029-1 (71002 then
        // 9, digit 1), and not Ana.
        assertTrue(pdf, paginas[1].matches("(?s).*Divis\\S+ 71 - Divisao Norte H1.*BRUNO OPCOES H1.*Banco: 237.*Ag\\S+ncia: 7100\\).*Conta: 710029-1.*")
                && !paginas[1].contains("ANA OPCOES H1"));
        assertTrue(pdf, paginas[2].matches("(?s).*Divis\\S+ 72 - Divisao Sul H1.*ANA OPCOES H1.*Conta: 710019-1.*CARLA OPCOES H1.*Conta: 710039-1.*")
                && !paginas[2].contains("BRUNO"));
    }

    /** The values listing of April without bank data: Ana, with a second account besides her default one, is listed once. */
    @Test
    public void theValuesListingWithoutBankDataListsAWorkerWithTwoAccountsOnce() throws Exception {
        // Copies Ana's account row as a non-default one, item plus 1, account 710018.
        sql("INSERT INTO CONTASTRABALHADOR (EMPRESA, REGISTRO, BANCO, ITEMAGENCIA, ITEMCONTA, ITEMCONVENIO, ITEM, AGENCIA, CONTA, DVCONTA, TIPO, PADRAO) "
                + "SELECT EMPRESA, REGISTRO, BANCO, ITEMAGENCIA, ITEMCONTA, ITEMCONVENIO, ITEM + 1, AGENCIA, '710018', '1', TIPO, 'N' "
                + "FROM CONTASTRABALHADOR WHERE EMPRESA = ? AND REGISTRO = '71001'", VALORES);
        try {
            SipClient sip = new SipClient();
            assertTrue(sip.login("admin", "admin").contains("Administrador"));
            selecionarEntidade(sip, "/sip/index.xhtml", VALORES + " - " + NOME_VALORES);
            String p = "/sip/relatorios/relacaoValores.xhtml";
            String pdf = sip.report(submit(sip, p, sip.get(p), "form", "form:gerar", "form:mes_input", "ABRIL", "form:ano", "2026",
                    "form:orderBy_input", "ALFABETICA"));
            // Split with limit -1 keeps trailing empties, so the count is occurrences plus one: 2
            // means Ana once.
            assertEquals(pdf, 2, pdf.split("ANA OPCOES H1", -1).length);
        } finally {
            // Only the added non-default row is deleted.
            sql("DELETE FROM CONTASTRABALHADOR WHERE EMPRESA = ? AND REGISTRO = '71001' AND PADRAO = 'N'", VALORES);
        }
    }

    /** The IRRF listing of the whole year with every reference type checked is printed. */
    @Test
    public void theIrrfListingOfTheYearWithEveryReferenceTypeIsPrinted() throws Exception {
        String p = "/sip/relatorios/relacaoIRRFRecolher.xhtml";
        // Repeating form:tipoReferencia sends every type as a value of the same field,
        // FOLHA_MENSAL plus the eight below.
        List<String> fields = new ArrayList<>(Arrays.asList(asShown(fgts.get(p), "form", "form:mes_input", "MARCO",
                "form:ano", "2091", "form:somenteExercicio_input", "on", "form:tipoReferencia", "FOLHA_MENSAL", "form:gerar", "")));
        for (String tipo : new String[]{"ADIAMENTO_SALARIO", "FOLHA_COMPLEMENTAR", "ADIAMENTO_13", "FECHAMENTO_13", "FERIAS", "DESLIGAMENTO",
            "COMPLEMENTAR_DESLIGAMENTO", "FOLHA_COMPLEMENTAR_ENCARGOS"}) {
            fields.addAll(Arrays.asList("form:tipoReferencia", tipo));
        }
        String pdf = fgts.report(fgts.post(p, fields.toArray(new String[0])));
        // Only the body name is checked.
        assertTrue(pdf, pdf.contains("Prefeitura Opcoes"));
    }

    /** The absences listing by the calculation's rule with only the initial date given is printed. */
    @Test
    public void theAbsencesListingByTheCalculationRuleWithOnlyTheInitialDateIsPrinted() throws Exception {
        SipClient sip = new SipClient();
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", VALORES + " - " + NOME_VALORES);
        String p = "/sip/relatorios/relacaoAfastados.xhtml";
        // Cause type 02 and date field 05, with an initial date and a blank final date.
        String pdf = sip.report(submit(sip, p, sip.get(p), "form", "form:gerar", "form:tipoCausa_input", "02", "form:campoData_input", "05",
                "form:dataInicial_input", "01/04/2026", "form:dataFinal_input", ""));
        assertTrue(pdf, pdf.contains(NOME_VALORES));
    }

    /** The FGTS listing's summaries: Ana's base with GRFC, Bruno's without, each beside the rows listed. */
    @Test
    public void fgtsListingPrintsItsSummariesWithAndWithoutGrfc() throws Exception {
        String p = "/sip/relatorios/relacaoFGTSRecolher.xhtml";
        // March, monthly payroll of G72.
        String shown = fgts.post(p, asShown(fgts.get(p), "form", "form:mes_input", "MARCO", "form:ano", "2091", "form:tipoReferencia", "FOLHA_MENSAL",
                "form:gerar", ""));
        assertTrue(shown, shown.contains("baixarRelatorio"));
        String texto = SipClient.pdfText(fgts.download("/sip/relatorio?modo=download").body());
        // Each row is name, base and FGTS: 3000.0 × 8% = 240.0 and 5000.0 × 8% = 400.0.
        assertTrue(texto, texto.contains("ANA OPCOES\n3000.0\n240.0") && texto.contains("BRUNO OPCOES\n5000.0\n400.0"));
        // The summaries hold Ana alone under Com GRFC and Bruno alone under Sem GRFC, each with
        // their base and FGTS.
        assertTrue(texto, texto.contains("Com GRFC\n1\n1\n3,000.00\n0.00\n240.00"));
        assertTrue(texto, texto.contains("Sem GRFC\n1\n1\n5,000.00\n0.00\n400.00"));
    }

    @Test
    public void theBalanceByEventHidesTheWorkerWithoutBalanceOnlyWhenAsked() throws Exception {
        SipClient sip = pontoCalculado();
        String page = "/sip/relatorios/relacaoSaldoHoraPorEvento.xhtml";
        String form = "formRelatorio";
        String aberta = sip.get(page);
        // Pick-list item values are read from the page by the label's code prefix, 593 for
        // overtime and 591 for hour absence.
        Matcher hora = Pattern.compile("data-item-value=\"([^\"]+)\" data-item-label=\"593 - ").matcher(aberta);
        Matcher falta = Pattern.compile("data-item-value=\"([^\"]+)\" data-item-label=\"591 - ").matcher(aberta);
        assertTrue(aberta, hora.find() && falta.find());
        // Opens the sum editor and saves 593 as the event summed, leaving 591 in the source.
        sip.ajax(page, form, form + ":editarSoma", form + ":editarSoma", form + ":eventos", form + ":editarSoma", "");
        sip.ajax(page, form, form + ":salvarEventos", form + ":salvarEventos " + form + ":pickList", form, form + ":salvarEventos", "",
                form + ":pickList_source", falta.group(1), form + ":pickList_target", hora.group(1));
        // Then the deduction editor saves 591 as the event deducted, and its answer must list it.
        sip.ajax(page, form, form + ":editarDesconto", form + ":editarDesconto", form + ":eventos", form + ":editarDesconto", "");
        assertTrue(sip.ajax(page, form, form + ":salvarEventos", form + ":salvarEventos " + form + ":pickList", form, form + ":salvarEventos", "",
                form + ":pickList_target", falta.group(1)).contains("591 - Falta horas H5; "));

        // Ana: 01:00 of overtime less 00:30 late is 00:30; Bruno has neither event, so no balance.
        String todos = sip.report(sip.post(page, form, form, form + ":dataLimite_input", "30/11/2026", form + ":gerar", ""));
        // Without the option Bruno is listed even though he has no balance.
        assertTrue(todos, todos.contains(ANA_PONTO) && todos.contains("00:30") && todos.contains(BRUNO_PONTO));
        // voltar returns to the form before generating again.
        sip.post(page, form, form, form + ":voltar", "");
        String comSaldo = sip.report(sip.post(page, form, form, form + ":dataLimite_input", "30/11/2026", form + ":ocultarSemSaldo_input", "on",
                form + ":gerar", ""));
        // With ocultarSemSaldo ticked, Ana stays and Bruno goes.
        assertTrue(comSaldo, comSaldo.contains(ANA_PONTO) && comSaldo.contains("00:30"));
        assertFalse(comSaldo, comSaldo.contains(BRUNO_PONTO));
    }

    @Test
    public void theStatementPrintsItsEventsOnlyWhenAsked() throws Exception {
        SipClient sip = pontoCalculado();
        String page = "/sip/relatorios/printOfPontos.xhtml";
        String form = "formImpressao";
        sip.get(page);
        assertTrue(sip.post(page, form, form, form + ":ano", "2026", form + ":mes", "11", form + ":registro", "", form + ":nome", "",
                form + ":filtrar", "").contains(form + ":gerar"));
        // With eventos ticked, the statement has an Eventos part listing 591 and 593.
        String com = sip.report(sip.post(page, form, form, form + ":relatorio_input", "EXTRATO", form + ":eventos_input", "on", form + ":gerar", ""));
        assertTrue(com, com.contains(ANA_PONTO) && com.contains("Eventos") && com.contains("591") && com.contains("593"));
        // Without it Ana's punches still print, but neither the Eventos part nor 593.
        String sem = sip.report(sip.post(page, form, form, form + ":relatorio_input", "EXTRATO", form + ":gerar", ""));
        assertTrue(sem, sem.contains(ANA_PONTO) && sem.contains("08:30"));
        assertFalse(sem, sem.contains("Eventos") || sem.contains("593"));
    }
    @Test
    public void anAbsenceOfTwoHoursIsAQuarterDayOnThePayslip() throws Exception {
        String p = "/sip/cadastros/cadastroEventualFalta.xhtml";
        String f = "formEventualFalta";
        fichas.get(p);
        // incluir opens a new absence, then pick finds the worker and event field pairs.
        fichas.post(p, f, f, f + ":incluir", "");
        String[] t = pick(fichas, p, f, f + ":e_trabalhador", "ANA FICHA H8");
        String[] e = pick(fichas, p, f, f + ":e_evento", "Falta H8");
        // 02:00 typed in the hours: the page works the days out.
        String dias = fichas.ajax(p, f, f + ":e_horasLancamento", f + ":e_horasLancamento " + f + ":e_trabalhador " + f + ":e_evento", f + ":e_dias",
                t[0], t[1], t[2], t[3], e[0], e[1], e[2], e[3], f + ":e_horasLancamento", "02:00", "javax.faces.behavior.event", "change");
        assertTrue(dias, dias.contains("value=\"0.25\""));
        // Saved with the derived days and 2.0 hours.
        assertTrue(fichas.post(p, f, f, t[0], t[1], t[2], t[3], e[0], e[1], e[2], e[3], f + ":e_data_input", "07/04/2095", f + ":e_dias", "0.25",
                f + ":e_quantidadeHoras", "2.0", f + ":e_horasLancamento", "02:00", f + ":e_motivo", "Duas horas", f + ":salvar", "")
                .contains("Registro gravado com sucesso."));
        // May is calculated again, now with both H8A workers.
        assertTrue(calcular(fichas, "2095", "05", "05/05/2095", "28/05/2095").contains("2 de 2"));

        // Ana's payslip on the portal, once the month is released to it (no page sets it).
        sql("UPDATE REFERENCIA SET SIPWEB = 'S' WHERE EMPRESA = ? AND ANO = '2095' AND MES = '05'", FICHAS);
        SipClient worker = new SipClient();
        PortalIT.worker(worker, "ana8h", "123");
        String page = worker.get("/sipweb/trabalhador/holerite.xhtml");
        // The payslip page answers the PDF inline as a base64 data URI, and the pattern takes its
        // payload.
        Matcher pdf = Pattern.compile("data:application/pdf;base64,([A-Za-z0-9+/=]+)").matcher(worker.post("/sipweb/trabalhador/holerite.xhtml",
                PortalIT.selects(page, "formHolerite", "formHolerite", "formHolerite:visualizar", "")));
        assertTrue(pdf.find());
        String text = SipClient.pdfText(Base64.getDecoder().decode(pdf.group(1)));
        // Event 882 at 0.25 of a day: 0.25 × 100.00 = 25.00.
        assertTrue(text, text.contains("05/2095") && text.contains("882\nFalta H8\n0.25d\n25.00\n"));
    }

    @Test
    public void theRegistrationRecordsListEachWorkerOfTheBodyAndNoOther() throws Exception {
        String p = "/sip/relatorios/relacaoFichaCadastral.xhtml";
        assertTrue(submit(fichas, p, fichas.get(p), "form", "form:gerar").contains("baixarRelatorio"));
        String pdf = SipClient.pdfText(fichas.download("/sip/relatorio?modo=download").body());
        // Template: %1$s is the registration, %2$s the street, %3$s the number and %4$s the
        // admission date, while (.|\n)* skips whatever lies between address and admission.
        String ficha = "\nCPF:\n881000%1$s\nRG:\n%1$s7\nPIS:\n120%1$s01\nNascimento:\n15/06/1985\nCEP:\n%1$s000\nEndereço:\n%2$s, %3$s\n(.|\n)*"
                + "Admissão:\n%4$s\nCargo:\nAgente Fichas H8\nVínculo:\nEfetivo H8\nDivisão:\nDivisao Fichas H8\n";
        // Ana must come before Bruno, each with their own documents.
        assertTrue(pdf, Pattern.compile("ANA FICHA H8" + String.format(ficha, "88101", "Rua das Fichas", "101", "01/02/2015")
                + "(.|\n)*BRUNO FICHA H8" + String.format(ficha, "88102", "Avenida das Fichas", "102", "02/03/2016")).matcher(pdf).find());
        // Carla belongs to H8B and must not appear.
        assertTrue(pdf, !pdf.contains("CARLA OUTRA H8"));
    }

    /** The monthly remuneration of one body lists the April asked, not the April of another year. */
    @Test
    public void theMonthlyRemunerationOfOneBodyListsOnlyTheYearAsked() throws Exception {
        // April 2025's payroll (no page makes a past one) with a base for Ana.
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, '2025', '04')", VALORES);
        // Reference 71025 of an earlier April, with Ana's base of 1900.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA, ENCERRADO) "
                + "VALUES (71025, ?, '2025', '04', '1', 0, '2025', '04', '2025-04-01', '2025-04-30', 'N')", VALORES);
        sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, VALORSALARIO, TOTALPROVENTOS, TOTALDESCONTOS, LIQUIDO) "
                + "VALUES (?, 71025, '71001', 'H101', 1900, 1900, 0, 1900)", VALORES);
        try {
            SipClient sip = new SipClient();
            assertTrue(sip.login("admin", "admin").contains("Administrador"));
            selecionarEntidade(sip, "/sip/index.xhtml", VALORES + " - " + NOME_VALORES);
            String p = "/sip/relatorios/relatorioRemuneracaoMensal.xhtml";
            String pdf = sip.report(submit(sip, p, sip.get(p), "form", "form:gerar", "form:mes_input", "ABRIL", "form:ano", "2026"));
            // Ana once, her April 2026 base alone, beside Bruno and Carla.
            assertTrue(pdf, pdf.contains("Total de registros: 3"));
            // Split with limit -1 gives 2 pieces only when Ana appears once.
            assertEquals(pdf, 2, pdf.split("ANA OPCOES", -1).length);
        } finally {
            sql("DELETE FROM BASES WHERE EMPRESA = ? AND REFERENCIA = 71025", VALORES);
            sql("DELETE FROM REFERENCIA WHERE EMPRESA = ? AND CODIGO = 71025", VALORES);
            sql("DELETE FROM MES WHERE EMPRESA = ? AND ANO = '2025' AND MES = '04'", VALORES);
        }
    }

    /** The monthly remuneration counts a payroll the month lacks as nothing: Ana's vacation gross adds to her month, Bruno has none. */
    @Test
    public void theMonthlyRemunerationCountsAPayrollTheMonthLacksAsNothing() throws Exception {
        // A vacation payroll in April 2026 with a base for Ana alone (no page makes one this way); no advance or 13th payroll.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA, ENCERRADO) "
                + "VALUES (71026, ?, '2026', '04', '6', 0, '2026', '04', '2026-04-01', '2026-04-30', 'N')", VALORES);
        // Ana's vacation base grosses 500 and nets 500.
        sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, VALORSALARIO, TOTALPROVENTOS, TOTALDESCONTOS, LIQUIDO) "
                + "VALUES (?, 71026, '71001', 'H101', 2000, 500, 0, 500)", VALORES);
        try {
            SipClient sip = new SipClient();
            assertTrue(sip.login("admin", "admin").contains("Administrador"));
            selecionarEntidade(sip, "/sip/index.xhtml", VALORES + " - " + NOME_VALORES);
            String p = "/sip/relatorios/relatorioRemuneracaoMensal.xhtml";
            // Gross and net, for this body and for all: Ana's 2000.00 of the month and 500.00 of vacation; Bruno's 2000.00 alone.
            for (String todas : new String[]{"", "on"}) {
                String pdf = sip.report(submit(sip, p, sip.get(p), "form", "form:gerar", "form:mes_input", "ABRIL", "form:ano", "2026",
                        "form:todasEntidade_input", todas));
                // Between Ana's and Bruno's names, gross and net must both be 2500.0, April's
                // 2000.00 plus the 500.00 vacation; between Bruno and Carla, 2000.0 twice.
                assertTrue(pdf, pdf.substring(pdf.indexOf("(ANA OPCOES)"), pdf.indexOf("(BRUNO)")).matches("(?s).*\\(2500\\.0\\).*\\(2500\\.0\\).*"));
                assertTrue(pdf, pdf.substring(pdf.indexOf("(BRUNO)"), pdf.indexOf("(CARLA)")).matches("(?s).*\\(2000\\.0\\).*\\(2000\\.0\\).*"));
            }
        } finally {
            // The vacation base goes before its reference.
            sql("DELETE FROM BASES WHERE EMPRESA = ? AND REFERENCIA = 71026", VALORES);
            sql("DELETE FROM REFERENCIA WHERE EMPRESA = ? AND CODIGO = 71026", VALORES);
        }
    }
}
