/*
 * Integration test that drives a running SIP application through SipClient page requests, checking
 * that one worker's absence, occurrence and nominal optional day are replicated across a division,
 * and that journeys and cards go to a REP server. insertRows builds body 7R1's data once, partly
 * through pages and partly through SQL, and deleteRows removes it after both tests. insertRows
 * also calls deleteRows first. Every row is keyed by CODIGO, so the two methods must stay in step
 * when a table is added. Each test logs in on its own client and selects the body before touching
 * any page.
 */
package br.com.zalleto.sip;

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
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Body 7R1, made on its pages with two divisions, a position, a bond, a salary, a justified-absence
 * event, a journey of five days, an occurrence type, an optional day and a Henry Primme Acesso REP;
 * four workers (from outside), three of division 71, and another body's absence and optional day,
 * which the grids leave out. An absence, an occurrence and a nominal optional
 * day of the first worker are copied to the others of the division, a second copy is refused per
 * worker and Concluir leaves the refusals, the optional day is removed from the division again; the
 * journeys are sent to the REP's stand-in and the cards sent to it are cleared.
 */
public class ReplicacoesRepIT {

    /**
     * Body code written to the EMPRESA column of every row this class creates; deleteRows scopes
     * its deletes by it, and SIPLOG entries are matched by it as a prefix.
     */
    private static final String CODIGO = "7R1";
    /**
     * Label the entity selector shows for the body: code, " - ", then the name that corpo is given
     * in insertRows.
     */
    private static final String CORPO = CODIGO + " - Prefeitura Replicacoes";
    /**
     * Registrations of the three workers that insertRows puts in division 71 ("7100" + (i + 1) for
     * i = 0..2); 71004 goes to division 72, so no copy may reach it.
     */
    private static final String[] DIVISAO_71 = {"71001", "71002", "71003"};

    /**
     * JUnit 4 builds a new instance for each test method, so each test gets a fresh client and
     * must log in itself; the static setup works through the admin client instead.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clearing first keeps rows left by an aborted earlier run from colliding with the inserts
        // below.
        deleteRows();
        SipClient admin = corpo(CODIGO, "Prefeitura Replicacoes");
        // Field names are the form id, a colon and the component id, as JSF names them; f is
        // reassigned for each form.
        String f = "formDivisao";
        for (String divisao : new String[]{"71", "72"}) {
            assertTrue(incluir(admin, "cadastroDivisao", f, f + ":editCodigo", divisao, f + ":editNome", "Divisao Replica " + divisao, f + ":editTipoId_input", "CNPJ",
                    f + ":editIdentificador", "12345678000195").contains("Registro gravado com sucesso."));
        }
        // The position page answers "Registro salvo com sucesso" without the final dot, so the
        // check must not require it.
        assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", "7101", "formCargo:editNome", "Cargo Replica")
                .contains("Registro salvo com sucesso"));
        f = "formVinculo";
        assertTrue(incluir(admin, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "71", f + ":e_nome", "Efetivo Replica", f + ":e_ferias_diasDireitoFerias", "30")
                .contains("Registro gravado com sucesso."));
        f = "formSalario";
        assertTrue(incluir(admin, "cadastroSalario", f, f + ":e_salarioPK_codigo", "7101", f + ":e_nome", "Nivel Replica", f + ":e_valor", "1500.00")
                .contains("Registro gravado com sucesso."));
        f = "formEvento";
        // This answer is not checked here; event 712 is checked later, when the absence launch and
        // the absence inserts depend on it.
        incluir(admin, "cadastroEvento", f, f + ":editCodigo", "712", f + ":editNome", "Falta Justificada Replica", f + ":editLancamento_input", "DIA",
                f + ":editClassificacao_input", "FALTA_JUSTIFICADA");
        // The journey is made before the workers because their JORNADA column takes the code it
        // answers.
        String jornada = jornada(admin);
        String p = "/sip/relatorios/tipoOcorrencia.xhtml";
        f = "formTipoOcorrencia";
        // The page is loaded, incluir opens a new record, and the next post fills that record in
        // and saves it.
        admin.get(p);
        admin.post(p, f, f, f + ":incluir", "");
        assertTrue(admin.post(p, f, f, f + ":editNome", "Plantao Replica 7R1", f + ":salvar", "").contains("Registro salvo com sucesso"));
        p = "/sip/cadastros/cadastroPontoFacultativo.xhtml";
        f = "formPontoFacultativo";
        admin.get(p);
        admin.post(p, f, f, f + ":incluir", "");
        // Same date and hours as the nominal optional day the test saves, 04/11/2026 08:00-12:00.
        assertTrue(admin.post(p, f, f, f + ":editData_input", "04/11/2026", f + ":editMotivo", "Facultativo Replica", f + ":editInicio", "08:00",
                f + ":editFim", "12:00", f + ":salvar", "").contains("Registro salvo com sucesso"));

        // Neither the time-clock group nor the month's reference has a page.
        sql("INSERT INTO GRUPO_PONTO (EMPRESA, CODIGO, NOME) VALUES (?, 71, 'Grupo Replica 7R1')", CODIGO);
        // Opens November 2026; REFERENCIA 7101 spans days 1 to 30 for both pay and frequency and
        // is not closed (ENCERRADO 'N'). The occurrence test picks it by its "11/2026" label.
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, '2026', '11')", CODIGO);
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA,"
                + " PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, ENCERRADO) VALUES (7101, ?, '2026', '11', '1', 0, '2026', '11', '2026-11-01', '2026-11-30',"
                + " '2026-11-01', '2026-11-30', 'N')", CODIGO);
        String[] nomes = {"ANA", "BIA", "CAIO", "DAVI"};
        for (int i = 0; i < nomes.length; i++) {
            // Gives 71001 to 71004; the same number also fills REGISTROINT, MATRICULA and
            // PTONUMCARTAO, the card number the REP test sends.
            String registro = "7100" + (i + 1);
            // All four share bond 71, position and salary 7101, the journey and time-clock group
            // 71; only the division differs, 71 for i < 3 and 72 for the last.
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL,"
                    + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DIVISAO, JORNADA, TIPOPONTO, PTONUMCARTAO, GRUPO_PONTO, HORASMES, HORASEMANAL,"
                    + " HORAS_EFETIVAS, DIASSEMANA) VALUES (?, ?, ?, ?, 1, ?, '1', '71', '7101', '7101', '7101', '7101', '2020-01-01', ?, ?, '1', ?, 71,"
                    + " 200, 40, 8, 5)", CODIGO, registro, Integer.valueOf(registro), Integer.valueOf(registro), nomes[i] + " REPLICA",
                    i < 3 ? "71" : "72", Integer.valueOf(jornada), registro);
        }
        // Another body's absence and nominal optional day, which this body's grids leave out.
        sql("INSERT INTO FALTAS (ID, ANO, MES, DATA, EMPRESA, EVENTO, REGISTRO) VALUES (7190, '2026', '11', '2026-11-03', '001', '712', '71001')");
        // These use body '001' with the same registration 71001 and the same dates, so the grids
        // must filter by body and not by registration alone.
        sql("INSERT INTO PONTO_FACULTATIVO_NOMINAL (EMPRESA, REGISTRO, DATA) VALUES ('001', '71001', '2026-11-04')");
        // The month's time cards, fitted on their page, take the occurrences.
        p = "/sip/relatorios/encaixadorOfBatidas.xhtml";
        f = "formEncaixador";
        admin.get(p);
        // Registration and name are sent blank; the check requires the page's success message.
        assertTrue(admin.post(p, f, f, f + ":ano", "2026", f + ":mes", "11", f + ":registro", "", f + ":nome", "", f + ":encaixar", "")
                .contains("O processo foi realizado com sucesso."));
    }

    /** A journey of 08:00-12:00 and 13:00-17:00 from Monday to Friday, made on its page; answers its code. */
    private static String jornada(SipClient admin) throws Exception {
        String p = "/sip/cadastros/cadastroJornadaTrabalho.xhtml";
        String f = "formJornada";
        admin.get(p);
        // The incluir answer carries the new journey's code in the value of the editCodigo input;
        // the group captures its digits.
        Matcher codigo = Pattern.compile("name=\"formJornada:editCodigo\"[^>]*value=\"(\\d+)\"").matcher(admin.post(p, f, f, f + ":incluir", ""));
        assertTrue(codigo.find());
        // Header fields are posted twice, first with the code on salvarComHorarios and last with
        // salvar, so the final save keeps the same header.
        String[] dados = {f + ":editNome", "Jornada Replica", f + ":editApelido", "R7J", f + ":editDsr_input", "DOMINGO", f + ":editVigencia_input",
            "01/01/2026", f + ":editEncaixar_input", "on", f + ":editTipoLimite_input", "NENHUM_LIMITE"};
        // The leading f, f pair is the form's own id field, which JSF uses to tell which form was
        // submitted.
        List<String> campos = new ArrayList<>(Arrays.asList(f, f, f + ":editCodigo", codigo.group(1)));
        campos.addAll(Arrays.asList(dados));
        campos.addAll(Arrays.asList(f + ":salvarComHorarios", ""));
        // salvarComHorarios saves the header so that days can be added; its answer is not checked.
        admin.post(p, campos.toArray(new String[0]));
        // A partial request saves one day, Monday, with periods 08:00-12:00 and 13:00-17:00;
        // periodo2 "on" enables the second period.
        admin.post(p, "javax.faces.partial.ajax", "true", "javax.faces.source", f + ":salvarDia", "javax.faces.partial.execute", f + ":salvarDia " + f + ":diaForm",
                "javax.faces.partial.render", f, f, f, f + ":diaNome", "Util", f + ":diaSemana_input", "SEGUNDA_FEIRA", f + ":entrada1", "08:00",
                f + ":saida1", "12:00", f + ":entrada2", "13:00", f + ":saida2", "17:00", f + ":periodo2_input", "on", f + ":salvarDia", "");
        // With row key "1" selected, replicarSegundaSexta copies that day to Monday through
        // Friday; this is why the REP test expects weekdays "12345" in both periods.
        admin.ajax(p, f, f + ":replicarSegundaSexta", f + ":replicarSegundaSexta " + f + ":dias", f, f + ":dias_selection", "1", f + ":replicarSegundaSexta", "");
        campos = new ArrayList<>(Arrays.asList(f, f));
        campos.addAll(Arrays.asList(dados));
        campos.addAll(Arrays.asList(f + ":salvar", ""));
        assertTrue(admin.post(p, campos.toArray(new String[0])).contains("Registro salvo com sucesso"));
        // This is the code that insertRows writes into each worker's JORNADA column.
        return codigo.group(1);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CODIGO);
        // These link rows have no body column, so they are reached through PONTO while the PONTO
        // rows still exist; the loop below deletes PONTO later.
        sql("DELETE FROM PONTO_TIPO_OCORRENCIA WHERE PONTO_ID IN (SELECT CODIGO FROM PONTO WHERE EMPRESA = ?)", CODIGO);
        // The occurrence type is removed by the name insertRows gave it, not by body.
        sql("DELETE FROM TIPO_OCORRENCIA WHERE NOME = 'Plantao Replica 7R1'");
        // Runs in this order, for instance workers before their time-clock group and journey days
        // before their journey.
        for (String table : new String[]{"PONTO_FACULTATIVO_NOMINAL", "PONTOFACULTATIVO", "FALTAS", "PONTO_AVISOS", "PONTO", "PONTO_MES", "REP_CONFIG",
            "TRABALHADOR", "GRUPO_PONTO", "REFERENCIA", "MES", "JORNADA_DIAS", "JORNADA", "EVENTOS", "SALARIOS", "VINCULO", "CARGOS", "DIVISAO"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CODIGO);
        }
        // Rows of body '001' are outside the loop's filter, so they are removed by their fixed
        // keys.
        sql("DELETE FROM FALTAS WHERE ID = 7190");
        sql("DELETE FROM PONTO_FACULTATIVO_NOMINAL WHERE EMPRESA = '001' AND REGISTRO = '71001'");
        // The body itself goes last, after every row carrying its code.
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CODIGO);
    }

    /**
     * On a grid page: filters, presses the replication button without a row (message) and with the
     * first row, then again in the same view, which each worker refuses; Concluir goes back to the
     * grid. Answers the refusals' panel.
     */
    private String replicar(String path, String f) throws Exception {
        // Filtering with no criteria must list exactly one row, the record just saved; the other
        // body's row for the same worker must not appear.
        String listado = submit(sip, path, sip.get(path), f, f + ":filtrar");
        assertEquals(listado, 1, rowKeys(listado).size());
        // Each press answers the next view, and the following press is made from that answer, so
        // the steps share one view in order.
        String semLinha = press(sip, path, listado, f, f + ":replicarDivisao", "@all");
        assertTrue(semLinha, semLinha.contains("Selecione alguma falta"));
        String linha = rowKeys(listado).get(0);
        // The selection is sent as the grid's row key, taken from the listing.
        String copiado = press(sip, path, semLinha, f, f + ":replicarDivisao", "@all", f + ":grid_selection", linha);
        assertTrue(copiado, copiado.contains("Registro salvo com sucesso"));
        // The same row is pressed again; 71002 and 71003 already hold the copy, so the answer must
        // name both workers and show the refusals panel in place of the grid.
        String recusado = press(sip, path, copiado, f, f + ":replicarDivisao", "@all", f + ":grid_selection", linha);
        assertTrue(recusado, recusado.contains("BIA REPLICA") && recusado.contains("CAIO REPLICA") && !recusado.contains(f + ":grid"));
        // Concluir must return to the grid, and its own button must be gone.
        String concluido = press(sip, path, recusado, f, f + ":concluir", f + ":concluir");
        assertTrue(concluido, concluido.contains(f + ":grid") && !concluido.contains(f + ":concluir"));
        // The refusals view is answered so that each caller can check its own message text.
        return recusado;
    }

    @Test
    public void faltaOcorrenciaEPontoFacultativoCopiadosAosTrabalhadoresDaDivisao() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", CORPO);

        String p = "/sip/cadastros/cadastroLancamentoFalta.xhtml";
        String f = "formLancamentoFalta";
        sip.get(p);
        String aberto = sip.post(p, f, f, f + ":incluir", "");
        // The source record is worker 71001 on 03/11/2026 with event 712 for one day; replicar
        // copies it.
        assertTrue(submit(sip, p, aberto, f, f + ":salvar", f + ":editRegistro", "71001", f + ":editData_input", "03/11/2026", f + ":editEvento", "712",
                f + ":editDias", "1", f + ":editMotivo", "Falta replicada").contains("Registro salvo com sucesso"));
        String recusas = replicar(p, f);
        assertTrue(recusas, recusas.contains("Já existe lançamento(s) de Falta(s) para a data 03/11/2026"));
        // Exactly 71001, 71002 and 71003 must hold the absence; 71004 in division 72 gets none,
        // and the '001' row is left out by the body filter.
        assertEquals(Arrays.asList(DIVISAO_71), query("SELECT REGISTRO FROM FALTAS WHERE EMPRESA = ? AND DATA = '2026-11-03' AND EVENTO = '712'"
                + " AND MOTIVO = 'Falta replicada' ORDER BY REGISTRO", CODIGO));

        p = "/sip/relatorios/lancamentoOcorrencia.xhtml";
        f = "formLancamentoOcorrencia";
        sip.get(p);
        sip.post(p, f, f, f + ":incluir", "");
        // novoIndividual opens the individual form; the match takes the value of the option whose
        // label starts with "11/2026", the reference inserted in insertRows.
        Matcher referencia = Pattern.compile("<option value=\"([^\"]*)\"[^>]*>11/2026").matcher(sip.post(p, f, f, f + ":novoIndividual", ""));
        assertTrue(referencia.find());
        // pick answers four strings, which are posted on as two name/value pairs together with the
        // type's pair.
        String[] trabalhador = pick(sip, p, f, f + ":editTrabalhador", "ANA REPLICA");
        String[] tipo = pick(sip, p, f, f + ":editTipoOcorrencia", "Plantao Replica 7R1");
        assertTrue(sip.post(p, f, f, trabalhador[0], trabalhador[1], trabalhador[2], trabalhador[3], tipo[0], tipo[1], tipo[2], tipo[3],
                f + ":editReferencia_input", referencia.group(1), f + ":editDataInicial_input", "03/11/2026", f + ":editDataFinal_input", "03/11/2026",
                f + ":salvar", "").contains("Registro salvo com sucesso"));
        recusas = replicar(p, f);
        assertTrue(recusas, recusas.contains("A ocorrencia Plantao Replica 7R1, já foi lançada para o trabalhador 71002 - BIA REPLICA, na data 03/11/2026"));
        // Checks that each worker of division 71 has a PONTO row on 3 November linked to the new
        // occurrence type.
        assertEquals(Arrays.asList(DIVISAO_71), query("SELECT p.REGISTRO FROM PONTO_TIPO_OCORRENCIA o JOIN PONTO p ON p.CODIGO = o.PONTO_ID"
                + " JOIN TIPO_OCORRENCIA t ON t.ID = o.TIPO_OCORRENCIA_ID WHERE p.EMPRESA = ? AND p.DATA = '2026-11-03' AND t.NOME = 'Plantao Replica 7R1'"
                + " ORDER BY 1", CODIGO));

        p = "/sip/cadastros/cadastroPontoFacultativoNominal.xhtml";
        f = "formPontoFacultativoNominal";
        sip.get(p);
        sip.ajax(p, f, f + ":incluir", f + ":incluir", f, f + ":incluir", f + ":incluir");
        // The change event on the date renders the start and end fields before the save.
        sip.ajax(p, f, f + ":editData", f + ":editData", f + ":editInicio " + f + ":editFim", "javax.faces.behavior.event", "change",
                "javax.faces.partial.event", "change", f + ":editData_input", "04/11/2026");
        assertTrue(sip.ajax(p, f, f + ":salvar", f, f, f + ":editRegistro", "71001", f + ":editData_input", "04/11/2026", f + ":editInicio", "08:00",
                f + ":editFim", "12:00", f + ":salvar", f + ":salvar").contains("Registro salvo com sucesso"));
        String listado = submit(sip, p, sip.get(p), f, f + ":filtrar");
        String linha = rowKeys(listado).get(0);
        // After copying by division, the grid must list three rows, one for each worker of
        // division 71.
        String copiado = press(sip, p, listado, f, f + ":replicarPorDivisao", "@all", f + ":grid_selection", linha);
        assertEquals(copiado, 3, rowKeys(copiado).size());
        // A second copy finds every worker of the division with the day and adds none.
        press(sip, p, copiado, f, f + ":replicarPorDivisao", "@all", f + ":grid_selection", linha);
        String nominais = "SELECT REGISTRO || ' ' || PERIODOINICIAL || '-' || PERIODOFINAL FROM PONTO_FACULTATIVO_NOMINAL WHERE EMPRESA = ?"
                + " AND DATA = '2026-11-04' ORDER BY REGISTRO";
        // Each copy keeps the source's hours, 08:00-12:00.
        assertEquals(Arrays.asList("71001 08:00-12:00", "71002 08:00-12:00", "71003 08:00-12:00"), query(nominais, CODIGO));
        // The delete is pressed from the view after the first copy, with the same row selected,
        // and must empty both the grid and the table for this body.
        String removido = press(sip, p, copiado, f, f + ":deletarPorDivisao", "@all", f + ":grid_selection", linha);
        assertEquals(removido, 0, rowKeys(removido).size());
        assertEquals(new ArrayList<String>(), query(nominais, CODIGO));
    }

    @Test
    public void jornadasEnviadasAoRepECartoesLimpos() throws Exception {
        // The number 00000000000007101 is the same one entered as editNumero below.
        File afd = DispositivosIT.afd("00000000000007101");
        // The REP server listens on port 18820, which the config below gives as editPorta;
        // try/finally makes sure the process is killed.
        Process rep = DispositivosIT.standIn("stubs.henry.HenryPrimmeRepServer", "18820", afd.getPath());
        try {
            assertTrue(sip.login("admin", "admin").contains("Administrador"));
            selecionarEntidade(sip, "/sip/index.xhtml", CORPO);
            String p = "/sip/cadastros/cadastroRepConfig.xhtml";
            String f = "formRepConfig";
            sip.get(p);
            String aberto = sip.post(p, f, f, f + ":incluir", "");
            assertTrue(submit(sip, p, aberto, f, f + ":salvar", f + ":editDescricao", "REP Replica 7R1", f + ":editMarca_input", "HENRY",
                    f + ":editModelo_input", "PRIMME_ACESSO", f + ":editEndereco", "localhost", f + ":editPorta", "18820", f + ":editNumero",
                    "00000000000007101").contains("Registro salvo com sucesso"));
            String listado = submit(sip, p, sip.get(p), f, f + ":filtrar", f + ":f_descricao", "REP Replica 7R1");
            // Selecting the saved row and pressing alterar opens the edit view; every later press
            // is made from this view.
            String edicao = sip.post(p, f, f, f + ":grid_selection", rowKeys(listado).get(0), f + ":alterar", "");

            // The group is chosen by the option labelled "71 - Grupo Replica 7R1", the row
            // inserted in insertRows.
            Matcher grupo = Pattern.compile("<option value=\"([^\"]*)\"[^>]*>71 - Grupo Replica 7R1").matcher(edicao);
            assertTrue(edicao, grupo.find());
            String lista = sip.ajax(p, f, f + ":listarTrabalhadores", f + ":listarTrabalhadores " + f + ":repGrupo", f + ":repTrabalhadores",
                    f + ":repGrupo_input", grupo.group(1), f + ":listarTrabalhadores", f + ":listarTrabalhadores");
            // Each checkbox value is one card; the first two found are sent, so the REP must then
            // hold two ECAR lines.
            Matcher cartao = Pattern.compile("name=\"formRepConfig:repCartoes\" type=\"checkbox\" value=\"([^\"]*)\"").matcher(lista);
            assertTrue(lista, cartao.find());
            String ana = cartao.group(1);
            assertTrue(lista, cartao.find());
            assertTrue(sip.ajax(p, f, f + ":enviarCartoes", f + ":enviarCartoes " + f + ":repCartoes", f + ":repTrabalhadores " + f + ":messages",
                    f + ":repCartoes", ana, f + ":repCartoes", cartao.group(1), f + ":enviarCartoes", f + ":enviarCartoes").contains("Sucesso no envio"));
            assertEquals(2, guardados(afd, "ECAR").size());

            // Journeys are sent twice; the lines checked after this must still show one per period
            // and one journey, so the second send adds nothing.
            for (int vez = 0; vez < 2; vez++) {
                String enviado = press(sip, p, edicao, f, f + ":enviarJornadas", "@all");
                assertTrue(enviado, enviado.contains("Jornadas enviadas com sucesso!"));
            }
            // One line per period: index, start, end and weekdays 1 to 5, matching the journey's
            // 08:00-12:00 and 13:00-17:00 set for Monday to Friday.
            assertEquals(Arrays.asList("1[08:00:00[12:00:00[12345", "2[13:00:00[17:00:00[12345"), guardados(afd, "EPER"));
            assertEquals(Arrays.asList("1[Jornada Replica[2[1}2"), guardados(afd, "EHOR"));
            // The REP's journey code 1, the first field of the EHOR line, is stored back on the
            // journey row.
            assertEquals(Arrays.asList("1"), query("SELECT COD_HOR_REP FROM JORNADA WHERE EMPRESA = ?", CODIGO));

            String limpo = press(sip, p, edicao, f, f + ":limparCartoes", "@all");
            assertTrue(limpo, limpo.contains("Registos de Cartões Excluidos com sucesso!"));
            // Clearing the cards leaves the ECAR file empty.
            assertEquals(new ArrayList<String>(), guardados(afd, "ECAR"));

            // With the REP off, the page says so.
            rep.destroy();
            // Waiting for the process to end makes sure the port is closed before the next press.
            rep.waitFor();
            String desligado = press(sip, p, edicao, f, f + ":limparCartoes", "@all");
            assertTrue(desligado, desligado.contains("Não foi possível conectar em localhost:18820"));
        } finally {
            // Runs again even after the earlier destroy; destroy has no effect on a process that
            // has already ended.
            rep.destroy();
            for (String tipo : new String[]{"ECAR", "EPER", "EHOR"}) {
                // Removes the files written beside the afd path, one for each kind read by
                // guardados.
                new File(afd.getPath() + "." + tipo).delete();
            }
        }
    }

    /** What the REP's stand-in holds of a kind (ECAR cards, EPER periods, EHOR journeys), one a line. */
    private static List<String> guardados(File afd, String tipo) throws Exception {
        // ISO-8859-1 maps each byte to one character, so reading never fails on the file's bytes.
        return Files.readAllLines(new File(afd.getPath() + "." + tipo).toPath(), StandardCharsets.ISO_8859_1);
    }
}
