package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.calcular;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Body 7M2, made on the body page with its bond, salary and position: an event made on the event page with the 13th-salary
 * incidence and its average ticked on the Incidências part, posted as a one-off entry for a worker (who comes from outside) and
 * calculated on the monthly calculation page of May 2091, is listed by the worker's averages listing for the 13th salary.
 */
public class EntradasPaginasH2IT {

    private static final String E = "7M2";

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        for (String table : new String[]{"MOVIMENTO", "BASES", "REFERENCIA", "MES", "EVENTUAIS", "TRABALHADOR", "EVENTOS", "CARGOS", "SALARIOS",
            "VINCULO"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", E);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", E);
    }

    @Test
    public void eventoComMediaDo13NaPaginaEntraNaRelacaoDeMedias() throws Exception {
        SipClient sip = corpo(E, "Prefeitura Medias");
        String f = "formVinculo";
        assertTrue(incluir(sip, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "72", f + ":e_nome", "Efetivo Medias").contains("com sucesso"));
        f = "formSalario";
        assertTrue(incluir(sip, "cadastroSalario", f, f + ":e_salarioPK_codigo", "7201", f + ":e_nome", "Nivel Medias", f + ":e_valor", "3000.00")
                .contains("com sucesso"));
        assertTrue(incluir(sip, "cadastroCargo", "formCargo", "formCargo:editCodigo", "7201", "formCargo:editNome", "Cargo Medias").contains("com sucesso"));
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, "
                + "REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, HORASMES, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO) VALUES (?, '72001', 72001, 72001, 1, "
                + "'SERVIDORA MEDIAS', '1', '72', '7201', '7201', '7201', '7201', '2090-02-01', '1985-06-15', 200, 'N', 'N', 'N')", E);

        f = "formEvento";
        assertTrue(incluir(sip, "cadastroEvento", f, f + ":editCodigo", "721", f + ":editNome", "Gratificacao Media", f + ":editNatureza_input", "PROVENTO",
                f + ":editLancamento_input", "VALOR", f + ":incSalario13_input", "on", f + ":incMedia13_input", "on").contains(f + ":filtrar"));

        String p = "/sip/cadastros/cadastroEventuaisDiversos.xhtml";
        f = "formEventuaisDiversos";
        sip.get(p);
        String opened = sip.post(p, f, f, f + ":incluir", "");
        String[] trabalhador = pick(sip, p, f, f + ":e_trabalhador", "SERVIDORA MED");
        String[] evento = pick(sip, p, f, f + ":e_evento", "Gratificacao Media");
        assertTrue(submit(sip, p, opened, f, f + ":salvar", trabalhador[0], trabalhador[1], trabalhador[2], trabalhador[3], evento[0], evento[1], evento[2],
                evento[3], f + ":e_dataInicial_input", "05/05/2091", f + ":e_dataFinal_input", "05/05/2091", f + ":e_quantidade", "1", f + ":e_valorUnitario",
                "400", f + ":e_referencia", "05/2091").contains("Registro gravado com sucesso."));
        assertTrue(calcular(sip, "2091", "05", "05/06/2091", "31/05/2091").contains("1 de 1"));

        p = "/sip/relatorios/relacaoMediasTrabalhador.xhtml";
        sip.get(p);
        sip.post(p, "form", "form", "form:trabalhadorBusca", "servidora medias", "form:procurarTrabalhador", "");
        assertTrue(sip.post(p, "form", "form", "form:trabalhadores_selection", "72001", "form:selecionarTrabalhador", "").contains("72001 - SERVIDORA MEDIAS"));
        sip.post(p, "form", "form", "form:carregar", "");
        String gerado = sip.post(p, "form", "form", "form:filtro_input", "DECIMO_TERCEIRO", "form:abas:dataInicial_input", "01/01/2091",
                "form:abas:dataFinal_input", "31/12/2091", "form:gerar", "");
        assertTrue(gerado, !gerado.contains("ui-messages-error"));
        String texto = SipClient.pdfText(sip.download("/sip/relatorio?modo=download").body());
        assertTrue(texto, texto.contains("Gratificacao Media") && texto.contains("Total de registros: 1"));
    }
}
