package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.calcular;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.jornada;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.press;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Bodies 7D1 and 7D2, made on the body page, each with a time-clock group and a worker of it with a card (from outside) and
 * a competition made on its page. 7D2 also has an overtime event and, made on their pages, two one-off entries (EVENTUAIS),
 * two overtime parameters (PARAMHORAEXTRA), and an absence parameter (PARAMFALTAS) of its absence event, bond and journey.
 * With 7D1 selected, those grids list nothing, and the REP page's workers panel and the Concurso lookup of the collective
 * fixed-event wizards offer 7D1's own only.
 *
 * Body 7E1, made on the body page with its CNPJ typed as digits into the Identificador field, which the browser posts
 * as the field's mask for the chosen type shows it. The body imports its own punch file (AFD of MTE Portaria 1510,
 * header with that CNPJ) on the punch-file import page: two workers' punches; a file of another CNPJ, sent first in
 * the same view, is refused. The workers come from outside; the month is made by calculating it on its page.
 *
 * Bodies 7E2 (CEI) and 7E3 (CPF), made on the body page, each import their own punch file, its header identifying the body as
 * the code's ACJEF writer does, and refuse the other's.
 */
public class CorpoRepAfdIT {

    private static final String VAZIO = "7D1 - Prefeitura Corpo Vazio";
    private static final String OUTRO = "7D2 - Prefeitura Corpo Outro";
    private static final String EVENTUAIS = "/sip/cadastros/cadastroEventuaisDiversos.xhtml";
    private static final String PARAMETROS = "/sip/cadastros/cadastroParametroHoraExtra.xhtml";
    private static final String FALTAS = "/sip/cadastros/cadastroParametroFalta.xhtml";
    private static final String REP = "/sip/cadastros/cadastroRepConfig.xhtml";
    private static final String AFD = "7E1";
    private static final String ENTIDADE = "/sip/cadastros/cadastroEntidade.xhtml";
    private static final String FE = "formEntidade";
    private static final String I = "/sip/relatorios/importacaoArquivoDePonto.xhtml";
    private static final String FI = "formImportacao";
    private static final Pattern MASK = Pattern.compile("\"widget_formEntidade_editIdentificador\",\\{[^}]*mask:\"([^\"]*)\"");
    private static final Pattern ITEM = Pattern.compile("data-item-value=\"([^\"]*)\" data-item-label=\"([^\"]*)\"");

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        SipClient outro = corpo("7D2", "Prefeitura Corpo Outro");
        String f = "formEvento";
        assertTrue(incluir(outro, "cadastroEvento", f, f + ":editCodigo", "721", f + ":editNome", "Hora Extra 7D2", f + ":editNatureza_input", "PROVENTO",
                f + ":editClassificacao_input", "HORA_EXTRA").contains(f + ":filtrar"));
        trabalhador(outro, "7D2", "72", "BRUNO OUTRO 7D2");
        f = "formEventuaisDiversos";
        outro.get(EVENTUAIS);
        for (String dia : new String[]{"02/03/2097", "03/03/2097"}) {
            String aberto = outro.post(EVENTUAIS, f, f, f + ":incluir", "");
            String[] trabalhador = pick(outro, EVENTUAIS, f, f + ":e_trabalhador", "BRUNO OUTRO");
            String[] evento = pick(outro, EVENTUAIS, f, f + ":e_evento", "Hora Extra 7D2");
            assertTrue(submit(outro, EVENTUAIS, aberto, f, f + ":salvar", trabalhador[0], trabalhador[1], trabalhador[2], trabalhador[3], evento[0],
                    evento[1], evento[2], evento[3], f + ":e_dataInicial_input", dia, f + ":e_dataFinal_input", dia, f + ":e_quantidade", "0",
                    f + ":e_quantidadeHoras", "2", f + ":e_referencia", "03/2097").contains("Registro gravado com sucesso."));
        }
        f = "formParametroHoraExtra";
        outro.get(PARAMETROS);
        for (String[] periodo : new String[][]{{"18:00", "22:00"}, {"22:00", "23:59"}}) {
            String aberto = outro.post(PARAMETROS, f, f, f + ":incluir", "");
            assertTrue(submit(outro, PARAMETROS, aberto, f, f + ":salvar", f + ":editEvento", "721", f + ":editInicio", periodo[0], f + ":editFim",
                    periodo[1], f + ":editDiaSemana_input", "PADRAO").contains("Registro salvo com sucesso"));
        }
        f = "formEvento";
        assertTrue(incluir(outro, "cadastroEvento", f, f + ":editCodigo", "722", f + ":editNome", "Falta 7D2", f + ":editNatureza_input", "DESCONTO",
                f + ":editClassificacao_input", "FALTA_JUSTIFICADA").contains(f + ":filtrar"));
        f = "formVinculo";
        assertTrue(incluir(outro, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "72", f + ":e_nome", "Vinculo 7D2", f + ":e_ferias_diasDireitoFerias", "30")
                .contains("Registro gravado com sucesso."));
        String jornada = jornada(outro, "Jornada 7D2", "J7D2");
        f = "formParametroFalta";
        assertTrue(incluir(outro, "cadastroParametroFalta", f, f + ":editVinculo", "72", f + ":editJornada", jornada, f + ":editEventoHoras", "722",
                f + ":editEventoDias", "722").contains("Registro salvo com sucesso"));
        concurso(outro, "7D2");
        SipClient vazio = corpo("7D1", "Prefeitura Corpo Vazio");
        concurso(vazio, "7D1");
        trabalhador(vazio, "7D1", "71", "ANA VAZIO 7D1");
    }

    /**
     * A position and a salary of the selected body, made on their pages, and a time-clock group (no page makes one) with a
     * worker of them holding a card.
     */
    private static void trabalhador(SipClient admin, String corpo, String grupo, String nome) throws Exception {
        String codigo = grupo + "01";
        assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", codigo, "formCargo:editNome", "Cargo " + corpo)
                .contains("Registro salvo com sucesso"));
        String f = "formSalario";
        assertTrue(incluir(admin, "cadastroSalario", f, f + ":e_salarioPK_codigo", codigo, f + ":e_nome", "Nivel " + corpo, f + ":e_valor", "1500.00")
                .contains("Registro gravado com sucesso."));
        sql("INSERT INTO GRUPO_PONTO (EMPRESA, CODIGO, NOME) VALUES (?, ?, ?)", corpo, Integer.valueOf(grupo), "Grupo " + corpo);
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                + " REFSALINICIAL, DTADMISSAO, TIPOPONTO, PTONUMCARTAO, GRUPO_PONTO, HORAS_EFETIVAS) VALUES (?, ?, ?, ?, 1, ?, '1', ?, ?, ?, ?,"
                + " '2020-01-01', '1', ?, ?, 8)", corpo, grupo + "001", Integer.valueOf(grupo + "001"), Integer.valueOf(grupo + "001"), nome,
                codigo, codigo, codigo, codigo, grupo + "001", Integer.valueOf(grupo));
    }

    /** A competition of the selected body, made on its page. */
    private static void concurso(SipClient admin, String corpo) throws Exception {
        String p = "/sip/cadastros/cadastroConcurso.xhtml";
        String f = "formConcurso";
        admin.get(p);
        admin.post(p, f, f, f + ":incluir", "");
        assertTrue(admin.post(p, f, f, f + ":diNumero", "7/" + corpo, f + ":diDescricao", "CONCURSO CORPO " + corpo, f + ":diData_input", "10/01/2026",
                f + ":diModalidade_input", "CONCURSO_PUBLICO_PELA_UG", f + ":diFase_input", "PROVA_ESCRITA_OBJETIVA", f + ":diNumDoc", "7/2026",
                f + ":diDataDoc_input", "05/01/2026", f + ":salvar", "").contains("Registro salvo com sucesso"));
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH '7D'");
        for (String table : new String[]{"EVENTUAIS", "PARAMHORAEXTRA", "PARAMFALTAS", "REP_CONFIG", "CONCURSO", "TRABALHADOR", "GRUPO_PONTO", "SALARIOS", "CARGOS",
            "JORNADA_DIAS", "JORNADA", "VINCULO", "EVENTOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA IN ('7D1', '7D2')");
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO IN ('7D1', '7D2')");
        for (String corpo : new String[]{AFD, "7E2", "7E3"}) {
            sql("DELETE FROM PONTO_AFD_BATIDAS_OCORRENCIA WHERE CABECALHO IN (SELECT ID_PONTO_AFD_CABECALHO FROM PONTO_AFD_CABECALHO WHERE EMPRESA = ?)", corpo);
            for (String table : new String[]{"PONTO_AFD_BATIDAS", "PONTO_AFD_CABECALHO", "TRABALHADOR", "JORNADA_DIAS", "JORNADA", "REFERENCIA", "MES"}) {
                sql("DELETE FROM " + table + " WHERE EMPRESA = ?", corpo);
            }
            sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", corpo);
            sql("DELETE FROM EMPRESA WHERE CODIGO = ?", corpo);
        }
    }

    @Test
    public void gridsOfAnEmptyBodyLeaveAnotherBodysRowsOut() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        for (String[] corpo : new String[][]{{VAZIO, "0"}, {OUTRO, "2"}}) {
            selecionarEntidade(sip, "/sip/index.xhtml", corpo[0]);
            int linhas = Integer.parseInt(corpo[1]);
            String f = "formEventuaisDiversos";
            String grid = sip.get(EVENTUAIS);
            for (int vez = 0; vez < 2; vez++) {
                grid = submit(sip, EVENTUAIS, grid, f, f + ":filtrar");
                assertEquals(grid, linhas, rowKeys(grid).size());
            }
            f = "formParametroHoraExtra";
            grid = sip.get(PARAMETROS);
            assertEquals(grid, linhas, rowKeys(grid).size());
            grid = submit(sip, PARAMETROS, grid, f, f + ":filtrar");
            assertEquals(grid, linhas, rowKeys(grid).size());
        }
    }

    @Test
    public void absenceParametersGridOfAnEmptyBodyLeavesAnotherBodysRowOut() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        for (String[] corpo : new String[][]{{VAZIO, "0"}, {OUTRO, "1"}}) {
            selecionarEntidade(sip, "/sip/index.xhtml", corpo[0]);
            String f = "formParametroFalta";
            String grid = submit(sip, FALTAS, sip.get(FALTAS), f, f + ":filtrar");
            assertEquals(grid, Integer.parseInt(corpo[1]), rowKeys(grid).size());
        }
    }

    @Test
    public void repWorkersPanelAndConcursoLookupOfferTheBodysOwnOnly() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", VAZIO);
        String f = "formRepConfig";
        sip.get(REP);
        String aberto = sip.post(REP, f, f, f + ":incluir", "");
        assertTrue(submit(sip, REP, aberto, f, f + ":salvar", f + ":editDescricao", "REP Corpo 7D1", f + ":editMarca_input", "HENRY",
                f + ":editModelo_input", "PRIMME_ACESSO", f + ":editEndereco", "localhost", f + ":editPorta", "18820", f + ":editNumero",
                "00000000000007411").contains("Registro salvo com sucesso"));
        String listado = submit(sip, REP, sip.get(REP), f, f + ":filtrar", f + ":f_descricao", "REP Corpo 7D1");
        String edicao = sip.post(REP, f, f, f + ":grid_selection", rowKeys(listado).get(0), f + ":alterar", "");
        Matcher grupos = Pattern.compile("name=\"formRepConfig:repGrupo_input\"[^>]*>(.*?)</select>", Pattern.DOTALL).matcher(edicao);
        assertTrue(edicao, grupos.find());
        assertEquals(Collections.singletonList("71 - Grupo 7D1"), textos(Pattern.compile("<option value=\"[^\"]+\"[^>]*>([^<]*)<"), grupos.group(1)));
        // With no group chosen the panel lists the workers of every group offered.
        String lista = sip.ajax(REP, f, f + ":listarTrabalhadores", f + ":listarTrabalhadores " + f + ":repGrupo", f + ":repTrabalhadores",
                f + ":repGrupo_input", "", f + ":listarTrabalhadores", f + ":listarTrabalhadores");
        assertEquals(lista, Collections.singletonList("71001 - ANA VAZIO 7D1"), textos(Pattern.compile("<label for=\"formRepConfig:repCartoes:\\d+\">([^<]*)<"), lista));

        for (String[] wizard : new String[][]{{"/sip/cadastros/cadastroEventoFixoColetivoIncluir.xhtml", "formIncluir"},
            {"/sip/cadastros/cadastroEventoFixoColetivoSubstituir.xhtml", "formSubstituir"}}) {
            String p = wizard[0];
            f = wizard[1];
            // The picker puts Concurso alone in the filter.
            List<String> campos = new ArrayList<>();
            Matcher item = ITEM.matcher(sip.get(p));
            while (item.find()) {
                campos.addAll(Arrays.asList(f + (item.group(2).equals("Concurso") ? ":filtroCampos_target" : ":filtroCampos_source"), item.group(1)));
            }
            String salvar = f + ":filtroCamposSalvar";
            campos.addAll(Arrays.asList(salvar, salvar));
            sip.ajax(p, f, salvar, salvar + " " + f + ":filtroCampos", f + ":filtroCamposDialog", campos.toArray(new String[0]));
            assertTrue(sip.ajax(p, f, f + ":filtroRecarregar", f + ":filtroRecarregar", f + ":filtroModelos").contains(f + ":CONCURSO_input"));
            String input = f + ":CONCURSO";
            String sugestoes = sip.ajax(p, f, input, input, input, input + "_query", "CONCURSO CORPO", input + "_input", "CONCURSO CORPO");
            assertEquals(sugestoes, Collections.singletonList("CONCURSO CORPO 7D1"), textos(Pattern.compile("data-item-label=\"([^\"]*)\""), sugestoes));
        }
    }

    /** The mask the Identificador field shows once tipo is chosen on the body form (page), as a browser reads it. */
    private static String mascara(SipClient sip, String page, String tipo) throws Exception {
        Matcher m = MASK.matcher(tipo == null ? page : press(sip, ENTIDADE, page, FE, FE + ":editIdentificadorTipo", FE + ":editIdentificadorTipo",
                FE + ":editIdentificadorTipo_input", tipo, "javax.faces.behavior.event", "valueChange", "javax.faces.partial.event", "change"));
        return m.find() ? m.group(1).replace("\\/", "/") : null;
    }

    /** What the browser posts when digits are typed into a field of that mask (9 a digit); with none, the digits. */
    private static String digitado(String mascara, String digitos) {
        if (mascara == null) {
            return digitos;
        }
        StringBuilder valor = new StringBuilder();
        int i = 0;
        for (char c : mascara.toCharArray()) {
            valor.append(c == '9' ? digitos.charAt(i++) : c);
        }
        return valor.toString();
    }

    /** A punch file: header (type 1, CNPJ; or, 27 long, type, CNPJ/CPF and CEI) and both workers' punches of 2 and 3 March 2095. */
    private static byte[] afd(String cnpj) {
        String id = cnpj.length() == 27 ? cnpj : "1" + cnpj + "000000000000";
        StringBuilder afd = new StringBuilder("0000000001").append(id).append(String.format("%-150s", "PREFEITURA AFD CORPO"))
                .append("00004000000007101").append("02032095030320950403209508").append("00\r\n");
        int nsr = 1;
        for (String dia : new String[]{"02", "03"}) {
            for (String pis : new String[]{"071000000011", "071000000022"}) {
                for (String hora : new String[]{"0800", "1200"}) {
                    afd.append(String.format("%09d3%s032095%s%s\r\n", nsr++, dia, hora, pis));
                }
            }
        }
        return afd.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** Sends the file on the import page (at its import step) and processes it for April 2095: the summary. */
    private static String importar(SipClient sip, String arquivo, String cnpj) throws Exception {
        assertTrue(sip.upload(I, FI, FI + ":upload", arquivo, afd(cnpj)).contains(arquivo));
        return sip.post(I, FI, FI, FI + ":ano", "2095", FI + ":mes", "04", FI + ":processar", "");
    }

    @Test
    public void aBodyMadeOnItsPageImportsItsOwnAfd() throws Exception {
        sip.login("admin", "admin");
        sip.get(ENTIDADE);
        String form = sip.post(ENTIDADE, FE, FE, FE + ":incluir", "");
        String cnpj = mascara(sip, form, "CNPJ");
        SipClient admin = corpo(AFD, "Prefeitura Afd Corpo", FE + ":editIdentificadorTipo_input", "CNPJ", FE + ":editIdentificador", digitado(cnpj, "11222333000181"));
        assertTrue(incluir(admin, "cadastroJornadaTrabalho", "formJornada", "formJornada:editCodigo", "71", "formJornada:editNome", "Jornada Afd Corpo",
                "formJornada:editDsr_input", "DOMINGO", "formJornada:editVigencia_input", "01/01/2025").contains("Registro salvo com sucesso"));
        // The month whose attendance period (the month before) holds the punches, made by calculating it on its page.
        assertTrue(calcular(admin, "2095", "04", "05/05/2095", "30/04/2095").contains("0 de 0"));
        for (String[] t : new String[][]{{"71001", "ANA AFD CORPO", "71000000011"}, {"71002", "BRUNO AFD CORPO", "71000000022"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, MATRICULA, CONTRATO, SITUACAO, DTADMISSAO, PIS, TIPOPONTO, JORNADA, CARGOATUAL, CARGOINICIAL,"
                    + " REFSALATUAL, REFSALINICIAL) VALUES (?, ?, ?, ?, 1, '1', '2020-01-01', ?, '1', 71, '7101', '7101', 'A', 'A')",
                    AFD, t[0], t[1], Integer.valueOf(t[0]), t[2]);
        }

        // A file of another CNPJ is refused; then, in the same view, the body's own file is imported with each worker's punches.
        admin.get(I);
        admin.post(I, FI, FI, FI + ":importar", "");
        String outro = importar(admin, "AFD7E1-outro.txt", "99888777000166");
        assertTrue(outro, outro.contains("1 Inconsist"));
        assertTrue(admin.report(admin.post(I, FI, FI, FI + ":arquivoSelecionado_input", "AFD7E1-outro.txt", FI + ":ordem_input", "NOME", FI + ":visualizar", ""))
                .contains("corresponde com a Entidade atual."));
        admin.post(I, FI, FI, FI + ":voltarSumario", "");
        admin.post(I, FI, FI, FI + ":fechar", "");
        admin.post(I, FI, FI, FI + ":importar", "");
        String proprio = importar(admin, "AFD7E1.txt", "11222333000181");
        assertTrue(proprio, proprio.contains("Importação realizada com sucesso.") && proprio.contains("Importados com Sucesso<"));
        assertEquals(Arrays.asList("71001 4", "71002 4"), query("SELECT REGISTRO || ' ' || COUNT(*) FROM PONTO_AFD_BATIDAS WHERE EMPRESA = ? GROUP BY REGISTRO ORDER BY REGISTRO", AFD));

        // The field's mask for each type is the form the code keeps the number in: CPF as shown first, CNPJ and CEI when chosen.
        assertEquals(Arrays.asList("999.999.999-99", "99.999.999/9999-99", "99.999.99999/99"), Arrays.asList(mascara(sip, form, null), cnpj, mascara(sip, form, "CEI")));
    }

    @Test
    public void ceiAndCpfBodiesImportTheirOwnAfdAndRefuseAnothers() throws Exception {
        sip.login("admin", "admin");
        sip.get(ENTIDADE);
        String form = sip.post(ENTIDADE, FE, FE, FE + ":incluir", "");
        // Header positions 11-37 as the ACJEF writer fills them: a CEI in the CEI field; a CPF, type 2, zero-filled from the left.
        String cei = " 00000000000000123456789012";
        String cpf = "200052998224725000000000000";
        for (String[] c : new String[][]{{"7E2", "CEI", "123456789012", cei, cpf}, {"7E3", "CPF", "52998224725", cpf, cei}}) {
            SipClient admin = corpo(c[0], "Prefeitura Afd " + c[1], FE + ":editIdentificadorTipo_input", c[1], FE + ":editIdentificador",
                    digitado(mascara(sip, form, c[1]), c[2]));
            assertTrue(calcular(admin, "2095", "04", "05/05/2095", "30/04/2095").contains("0 de 0"));
            admin.get(I);
            admin.post(I, FI, FI, FI + ":importar", "");
            assertTrue(importar(admin, "AFD" + c[0] + "-outro.txt", c[4]).contains("1 Inconsist"));
            assertTrue(admin.report(admin.post(I, FI, FI, FI + ":arquivoSelecionado_input", "AFD" + c[0] + "-outro.txt", FI + ":ordem_input", "NOME",
                    FI + ":visualizar", "")).contains("corresponde com a Entidade atual."));
            admin.post(I, FI, FI, FI + ":voltarSumario", "");
            admin.post(I, FI, FI, FI + ":fechar", "");
            admin.post(I, FI, FI, FI + ":importar", "");
            String proprio = importar(admin, "AFD" + c[0] + ".txt", c[3]);
            assertTrue(proprio, proprio.contains("Importação realizada com sucesso."));
        }
        assertEquals(Arrays.asList("7E2 8", "7E3 8"), query("SELECT EMPRESA || ' ' || COUNT(*) FROM PONTO_AFD_BATIDAS WHERE EMPRESA IN ('7E2', '7E3') GROUP BY EMPRESA ORDER BY EMPRESA"));
    }

    /** The first group of each match of pattern in text. */
    private static List<String> textos(Pattern pattern, String text) {
        List<String> textos = new ArrayList<>();
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            textos.add(m.group(1));
        }
        return textos;
    }
}
