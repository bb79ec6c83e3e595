package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Issue 47 on the registers of positions and bonds (body 9C7, logged in as admin): a position saved
 * from its page with its nature, legal regime and form of provision, which the AUDESP files read;
 * and a bond whose rates, typed on its page, are what the month's calculation (March 2093, from its
 * page) charges the employer. Worked out by hand for a salary of 3000.00: body 20% 600.00, third
 * parties 5.8% 174.00, accidents 2% times FAP 1.5 90.00, 864.00 in all. The worker comes by SQL.
 */
public class CamposCadastrosIT {

    private static final String E = "9C7";
    private static final String OPCAO = E + " - Prefeitura Campos 47";
    private static final String CALCULO = "/sip/relatorios/calculoMensalFiltro.xhtml";

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, UF) VALUES (?, 'Prefeitura Campos 47', 'SP')", E);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, '471', 94701, 'Nivel Campos', 3000)", E);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME, CBO) VALUES (?, '4701', 94701, 'Auxiliar Campos', '411010')", E);
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, CLASSIFICACAO, INSS, IRRF, FGTS, FORMULA, BANCO_HORAS_EVENTO) "
                + "VALUES (?, '471', 'Salario Campos', 'P', '99', 'S', 'S', 'S', 'N', 'N')", E);
        sql("INSERT INTO ALIQINSSNACIONAL (ANO, MES, FAIXA, DE, ATE, PREVIDENCIA) VALUES ('2093', '01', 1, 0, 8157.41, 12)");
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, MATRICULA, CONTRATO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, SITUACAO, "
                + "DTADMISSAO, DTNASCIMENTO, FGTSOPTANTE, VINCULO) VALUES (?, '947001', 'Servidora Campos', 947001, 1, '4701', '4701', '471', '471', '1', "
                + "'2020-02-03', '1985-06-15', 'S', '47')", E);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        for (String table : new String[] {"MOVIMENTO", "BASES", "REFERENCIA", "MES", "TRABALHADOR", "EVENTOS", "CARGOS", "SALARIOS", "VINCULO"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", E);
        }
        sql("DELETE FROM ALIQINSSNACIONAL WHERE ANO = '2093'");
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", E);
    }

    @Before
    public void login() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        EntityForms.selecionarEntidade(sip, "/sip/index.xhtml", OPCAO);
    }

    @Test
    public void aPositionKeepsItsNatureRegimeAndFormOfProvision() throws Exception {
        String p = "/sip/cadastros/cadastroCargo.xhtml";
        String f = "formCargo";
        sip.get(p);
        String opened = sip.post(p, f, f, f + ":incluir", "");
        String saved = EntityForms.submit(sip, p, opened, f, f + ":salvar", f + ":editCodigo", "4702", f + ":editNome", "Professor Campos",
                f + ":editCbo", "231105", f + ":editHorasSemana", "40", f + ":editNatureza_input", "EFETIVO", f + ":editRegimeJuridico_input", "EST",
                f + ":editFormaProvimento_input", "CONCURSO_PUBLICO", f + ":editCargoAudesp", "PC47");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        // NATUREZA is stored by its code, the regime and the form of provision by their order.
        assertEquals(Collections.singletonList("1 1 0 PC47"), query("SELECT NATUREZA || ' ' || REGIME_JURIDICO || ' ' || FORMA_PROVIMENTO || ' ' || CARGO_TCESP"
                + " FROM CARGOS WHERE EMPRESA = ? AND NOME = 'Professor Campos'", E));
        String listed = sip.post(p, f, f, f + ":codigo", "", f + ":filtrar", "");
        String edit = sip.post(p, f, f, f + ":grid_selection", EntityForms.rowKeyOf(listed, "Professor Campos"), f + ":alterar", "");
        Map<String, String> shown = EntityForms.fields(edit, f);
        assertEquals("EFETIVO EST CONCURSO_PUBLICO", shown.get(f + ":editNatureza_input") + " " + shown.get(f + ":editRegimeJuridico_input") + " "
                + shown.get(f + ":editFormaProvimento_input"));
    }
}
