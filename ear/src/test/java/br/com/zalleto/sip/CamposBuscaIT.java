package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.convenioBradesco;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.press;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * Filter fields that a good value sent to the error page, in body 7C1 made on its pages with an event of each worker's fixed
 * quantity, an absence event, a journey, two cost units, a Bradesco agreement and a Banco do Brasil agency; its two workers
 * come from outside: the collective fixed event's quantity, the time-card calculation by event (run twice in its view), the
 * Bradesco account-opening file by a unit's name and the agencies' grid by a bank looked up by its name.
 */
public class CamposBuscaIT {

    private static final String CORPO = "7C1";
    private static final String NOME = "Prefeitura Campos 7C1";
    private static final Pattern ITEM = Pattern.compile("data-item-value=\"([^\"]*)\" data-item-label=\"([^\"]*)\"");

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        SipClient admin = corpo(CORPO, NOME, "formEntidade:editIdentificadorTipo_input", "CNPJ", "formEntidade:editIdentificador", "12.345.678/0001-95");
        assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", "7C01", "formCargo:editNome", "Cargo Campos 7C")
                .contains("Registro salvo com sucesso"));
        String f = "formSalario";
        assertTrue(incluir(admin, "cadastroSalario", f, f + ":e_salarioPK_codigo", "7C", f + ":e_nome", "Nivel 7C", f + ":e_valor", "2500.00")
                .contains("Registro gravado com sucesso."));
        f = "formVinculo";
        assertTrue(incluir(admin, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "71", f + ":e_nome", "Efetivo 7C", f + ":e_ferias_diasDireitoFerias", "30")
                .contains("Registro gravado com sucesso."));
        f = "formEvento";
        incluir(admin, "cadastroEvento", f, f + ":editCodigo", "071", f + ":editNome", "Gratificacao 7C", f + ":editNatureza_input", "PROVENTO",
                f + ":editClassificacao_input", "SALARIO_BASE");
        incluir(admin, "cadastroEvento", f, f + ":editCodigo", "072", f + ":editNome", "Falta 7C", f + ":editLancamento_input", "DIA",
                f + ":editClassificacao_input", "FALTA_JUSTIFICADA");
        f = "formUnidadeCusteio";
        String p = "/sip/cadastros/cadastroUnidadeCusteio.xhtml";
        for (String[] u : new String[][]{{"7101", "Escola Norte 7C"}, {"7102", "Escola Sul 7C"}}) {
            String page = admin.post(p, EntityForms.asShown(admin.get(p), f, f + ":incluir", ""));
            assertTrue(submit(admin, p, page, f, f + ":salvar", f + ":e_codigo", u[0], f + ":e_departamentoDespesa", u[0], f + ":e_nome", u[1])
                    .contains("Registro gravado com sucesso."));
        }
        String jornada = jornada(admin);
        for (String[] t : new String[][]{{"71001", "ANA CAMPOS 7C", "7101"}, {"72001", "BRUNO CAMPOS 7C", "7102"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL,"
                    + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, CPF, DEPDESPESA, JORNADA, TIPOPONTO, VALEALIMENTACAO, HORASMES,"
                    + " HORASEMANAL, HORAS_EFETIVAS, DIASSEMANA, APOSENTADO, PENSIONISTA) VALUES (?, ?, ?, ?, 1, ?, '1', '71', '7C01', '7C01', '7C', '7C',"
                    + " '2020-02-03', '1988-04-05', ?, ?, ?, '1', 'N', 200, 40, 8, 5, 'N', 'N')", CORPO, t[0], Integer.valueOf(t[0]),
                    Integer.valueOf(t[0]), t[1], t[0] + "000068", Integer.valueOf(t[2]), Integer.valueOf(jornada));
        }
        // Each worker's fixed event, of quantity 2 and 3, on the worker's Eventos fixos tab.
        String tp = "/sip/cadastros/cadastroTrabalhador.xhtml";
        String tf = "formTrabalhador";
        for (String[] t : new String[][]{{"71001", "ana campos", "2"}, {"72001", "bruno campos", "3"}}) {
            admin.get(tp);
            admin.post(tp, tf, tf, tf + ":nome", t[1], tf + ":matricula", "", tf + ":filtrar", "");
            admin.post(tp, tf, tf, tf + ":grid_selection", CORPO + "-" + t[0], tf + ":alterar", "");
            admin.post(tp, tf, tf, tf + ":tabEventosFixos", "");
            admin.ajax(tp, tf, tf + ":efIncluir", tf + ":efIncluir", tf, tf + ":efIncluir", "");
            String[] e = pick(admin, tp, tf, tf + ":efevento", "Gratificacao 7C");
            admin.ajax(tp, tf, tf + ":efevento", tf + ":efevento", tf + ":efItem", e[0], e[1], e[2], e[3], "javax.faces.behavior.event", "itemSelect",
                    "javax.faces.partial.event", "itemSelect");
            admin.ajax(tp, tf, tf + ":efSalvar", tf + ":efSalvar " + tf + ":efEdit", tf, e[0], e[1], e[2], e[3], tf + ":efQtde", t[2], tf + ":efValor", "100",
                    tf + ":efPercentual", "0", tf + ":efAtivo_input", "on", tf + ":efSalvar", "");
            assertTrue(admin.post(tp, tf, tf, tf + ":salvar", "").contains("Registro salvo com sucesso"));
        }
        convenioBradesco(admin, "7103", "1", "71033", "71237", "7C");
        f = "formAgencia";
        p = "/sip/cadastros/cadastroAgenciaBancaria.xhtml";
        admin.get(p);
        String page = admin.post(p, f, f, f + ":incluir", "");
        String[] banco = pick(admin, p, f, f + ":editBanco", "001");
        assertTrue(submit(admin, p, page, f, f + ":salvar", banco[0], banco[1], banco[2], banco[3], f + ":editItem", "1", f + ":editAgencia", "7104",
                f + ":editDv", "1", f + ":editNome", "Agencia Brasil 7C").contains("Registro gravado com sucesso."));
    }

    /** A journey of 08:00-12:00 and 13:00-17:00 from Monday to Friday, made on its page; answers its code. */
    private static String jornada(SipClient admin) throws Exception {
        String p = "/sip/cadastros/cadastroJornadaTrabalho.xhtml";
        String f = "formJornada";
        admin.get(p);
        Matcher codigo = Pattern.compile("name=\"formJornada:editCodigo\"[^>]*value=\"(\\d+)\"").matcher(admin.post(p, f, f, f + ":incluir", ""));
        assertTrue(codigo.find());
        String[] dados = {f + ":editNome", "Jornada 7C", f + ":editApelido", "J7C", f + ":editDsr_input", "DOMINGO", f + ":editVigencia_input", "01/01/2026",
            f + ":editEncaixar_input", "on", f + ":editTipoLimite_input", "NENHUM_LIMITE"};
        List<String> campos = new ArrayList<>(Arrays.asList(f, f, f + ":editCodigo", codigo.group(1)));
        campos.addAll(Arrays.asList(dados));
        campos.addAll(Arrays.asList(f + ":salvarComHorarios", ""));
        admin.post(p, campos.toArray(new String[0]));
        admin.ajax(p, f, f + ":salvarDia", f + ":salvarDia " + f + ":diaForm", f, f + ":diaNome", "Util", f + ":diaSemana_input", "SEGUNDA_FEIRA",
                f + ":entrada1", "08:00", f + ":saida1", "12:00", f + ":entrada2", "13:00", f + ":saida2", "17:00", f + ":periodo2_input", "on", f + ":salvarDia", "");
        admin.ajax(p, f, f + ":replicarSegundaSexta", f + ":replicarSegundaSexta " + f + ":dias", f, f + ":dias_selection", "1", f + ":replicarSegundaSexta", "");
        campos = new ArrayList<>(Arrays.asList(f, f));
        campos.addAll(Arrays.asList(dados));
        campos.addAll(Arrays.asList(f + ":salvar", ""));
        assertTrue(admin.post(p, campos.toArray(new String[0])).contains("Registro salvo com sucesso"));
        return codigo.group(1);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CORPO);
        for (String table : new String[]{"PONTO_AVISOS", "PONTO_EVENTOS", "PONTO", "PONTO_MES", "FALTAS", "BASES", "MOVIMENTO", "REFERENCIA", "MES",
            "EVENTOSFIXOS", "CONVENIOS", "CONTAS", "AGENCIAS", "TRABALHADOR", "JORNADA_DIAS", "JORNADA", "UNIDADE", "EVENTOS", "VINCULO", "SALARIOS",
            "CARGOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
        // The time-card pages' choice of fields (FiltroWebSaveLoadEnum of PontoMesVo).
        sql("DELETE FROM SIPWEB_FILTRO WHERE ID = 18");
    }

    private void entrar() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", CORPO + " - " + NOME);
    }

    /** An ajax press of button on the page path already opened (page), sending its form with values on top; not the error page. */
    private String pressiona(String path, String page, String f, String button, String... values) throws Exception {
        String answer = press(sip, path, page, f, f + ":" + button, f, values);
        assertTrue(answer, !answer.contains("<redirect") && !answer.contains("<error>"));
        return answer;
    }

    @Test
    public void theCollectiveFixedEventFindsTheWorkersByTheirQuantity() throws Exception {
        entrar();
        String p = "/sip/cadastros/cadastroEventoFixoColetivoIncluir.xhtml";
        String f = "formIncluir";
        String page = sip.get(p);
        String ana = pressiona(p, page, f, "filtrar", f + ":QTDE", "2");
        assertTrue(ana, ana.contains("ANA CAMPOS 7C") && !ana.contains("BRUNO CAMPOS 7C"));
        assertTrue(pressiona(p, page, f, "filtrar", f + ":QTDE", "abc").contains("Quantidade: 'abc' must be a number"));
        String bruno = pressiona(p, page, f, "filtrar", f + ":QTDE", "3");
        assertTrue(bruno, bruno.contains("BRUNO CAMPOS 7C") && !bruno.contains("ANA CAMPOS 7C"));
    }

    @Test
    public void theTimeCardCalculationByAnEventRunsTwiceInItsView() throws Exception {
        entrar();
        String p = "/sip/relatorios/calculatorOfBatidas.xhtml";
        String f = "formCalculo";
        // The month is calculated once for all (its reference made), and Ana's absence of its attendance period entered.
        assertTrue(pressiona(p, sip.get(p), f, "calcular", f + ":ano", "2026", f + ":mes", "11").contains("2 de 2 (100%)"));
        String l = "formLancamentoFalta";
        assertTrue(incluir(sip, "cadastroLancamentoFalta", l, l + ":editRegistro", "71001", l + ":editData_input", "15/10/2026", l + ":editEvento", "072",
                l + ":editDias", "1").contains("Registro salvo com sucesso"));

        String page = sip.get(p);
        campo(p, page, f, "Evento");
        String[] evento = pick(sip, p, f, f + ":evento", "Falta 7C");
        String[] mes = {f + ":ano", "2026", f + ":mes", "11", evento[0], evento[1], evento[2], evento[3]};
        String calculado = pressiona(p, page, f, "calcular", mes);
        assertTrue(calculado, calculado.contains("O processo foi realizado com sucesso.") && calculado.contains("1 de 1 (100%)"));
        String[] errado = Arrays.copyOf(mes, mes.length + 2);
        errado[mes.length] = f + ":matricula";
        errado[mes.length + 1] = "abc";
        assertTrue(pressiona(p, page, f, "calcular", errado).contains("Matrícula: 'abc' must be a number"));
        calculado = pressiona(p, page, f, "calcular", mes);
        assertTrue(calculado, calculado.contains("O processo foi realizado com sucesso.") && calculado.contains("1 de 1 (100%)"));
    }

    /** Adds the field labelled label to the filter of form f through its picker (Campos), as the dialog's Confirmar and its reload do. */
    private void campo(String path, String page, String f, String label) throws Exception {
        Matcher listas = Pattern.compile("ui-picklist-source[^>]*>(.*?)</ul>.*?ui-picklist-target[^>]*>(.*?)</ul>", Pattern.DOTALL).matcher(page);
        assertTrue(page, listas.find());
        List<String> campos = new ArrayList<>();
        String escolhido = null;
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
            campos.addAll(Arrays.asList(f + ":filtroCampos_target", item.group(1)));
        }
        assertTrue(label, escolhido != null);
        String salvar = f + ":filtroCamposSalvar";
        campos.addAll(Arrays.asList(f + ":filtroCampos_target", escolhido, salvar, salvar));
        sip.ajax(path, f, salvar, salvar + " " + f + ":filtroCampos", f + ":filtroCamposDialog", campos.toArray(new String[0]));
        assertTrue(sip.ajax(path, f, f + ":filtroRecarregar", f + ":filtroRecarregar", f + ":filtroModelos " + f + ":filtroCamposDialog")
                .contains(f + ":evento_input"));
    }

    @Test
    public void theBradescoFileIsNarrowedByAUnitsName() throws Exception {
        entrar();
        String p = "/sip/relatorios/gerarArquivoAberturaContaBradesco.xhtml";
        String page = sip.get(p);
        String norte = submit(sip, p, page, "form", "form:gerarArquivo", "form:convenio_input", "71237", "form:unidadeNome", "Escola Norte");
        assertTrue(norte, sip.last().headers().firstValue("Content-Disposition").orElse("").contains("attachment"));
        assertTrue(norte, norte.contains("ANA CAMPOS 7C") && !norte.contains("BRUNO CAMPOS 7C"));
        assertTrue(submit(sip, p, page, "form", "form:gerarArquivo", "form:convenio_input", "71237", "form:matricula", "abc")
                .contains("Matrícula: 'abc' must be a number"));
        String sul = submit(sip, p, page, "form", "form:gerarArquivo", "form:convenio_input", "71237", "form:unidadeNome", "escola sul");
        assertTrue(sul, sul.contains("BRUNO CAMPOS 7C") && !sul.contains("ANA CAMPOS 7C"));
    }

    @Test
    public void theAgenciesAreFilteredByABankLookedUpByItsName() throws Exception {
        entrar();
        String p = "/sip/cadastros/cadastroAgenciaBancaria.xhtml";
        String f = "formAgencia";
        String page = sip.get(p);
        String[] bradesco = pick(sip, p, f, f + ":banco", "Banco Bradesco");
        assertEquals("Banco Bradesco S.A.", bradesco[1]);
        assertEquals(Collections.singletonList("237 1 7103 Agencia Bradesco 7C"), FiltrosIT.linhas(pressiona(p, page, f, "filtrar", bradesco)));
        // An agency without its bank is refused, and the grid, back, searches again.
        String edicao = sip.post(p, f, f, f + ":incluir", "");
        String recusada = submit(sip, p, edicao, f, f + ":salvar", f + ":editItem", "2", f + ":editAgencia", "7105", f + ":editNome", "Sem Banco 7C");
        assertTrue(recusada, recusada.contains("A chave primária informada está vazia ou incompleta"));
        page = submit(sip, p, recusada, f, f + ":cancelar");
        String[] brasil = pick(sip, p, f, f + ":banco", "Banco do Brasil");
        assertEquals(Collections.singletonList("001 1 7104 Agencia Brasil 7C"), FiltrosIT.linhas(pressiona(p, page, f, "filtrar", brasil)));
    }
}
