package br.com.zalleto.sip;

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
 * Grids of a body's records in two bodies made on the body page, and their edit forms.
 */
public class GradesDiariasBancosIT {

    /** Bodies 5G1 and 5G2, each with a worker and a position. */
    private static final String[] CORPOS_5G = {"5G1", "5G2"};
    private static final String JORNADAS_5G = "/sip/cadastros/cadastroJornadaEventual.xhtml";
    private static final String PAISES_5G = "/sip/cadastros/cadastroDiariaRelacaoPaises.xhtml";
    private static final String GRUPOS_5G = "/sip/cadastros/cadastroRelacaoCargosDiarias.xhtml";
    private static final String NACIONAIS_5G = "/sip/cadastros/cadastroDiariaNacional.xhtml";

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void makeBodies5G() throws Exception {
        deleteRows5G();
        SipClient admin = new SipClient();
        admin.login("admin", "admin");
        for (String corpo : CORPOS_5G) {
            String f = "formEntidade";
            admin.get("/sip/cadastros/cadastroEntidade.xhtml");
            String opened = admin.post("/sip/cadastros/cadastroEntidade.xhtml", f, f, f + ":incluir", "");
            assertTrue(submit(admin, "/sip/cadastros/cadastroEntidade.xhtml", opened, f, f + ":salvar", f + ":editCodigo", corpo,
                    f + ":editNome", "Prefeitura Grades " + corpo).contains("Registro gravado com sucesso."));
            sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, '57', ?, 'Referencia Grades', 1000)", corpo, 57000 + corpo.charAt(2));
            sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, '57', ?, ?)", corpo, 57000 + corpo.charAt(2), "Cargo Grades " + corpo);
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL)"
                    + " VALUES (?, '570001', ?, '1', '57', '57', '57', '57')", corpo, "Servidor Grades " + corpo);
        }
    }

    @AfterClass
    public static void deleteRows5G() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH '5G'");
        sql("DELETE FROM DIARIA_NACIONAL WHERE DIARIA_CARGO_ID IN (SELECT ID FROM DIARIA_CARGO WHERE EMPRESA IN ('5G1', '5G2'))");
        for (String table : new String[]{"DIARIA_CARGO_ITENS", "DIARIA_CARGO", "DIARIA_INTERNACIONAL_PAIS", "JORNADA_EVENTUAL", "TRABALHADOR", "CARGOS",
            "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA IN ('5G1', '5G2')");
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO IN ('5G1', '5G2')");
    }

    private void entrar5G(String corpo) throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", corpo + " - Prefeitura Grades " + corpo);
    }

    @Test
    public void eventualJourneyAndCountryGridsList5GSelectedBodysRows() throws Exception {
        String j = "formJornadaEventual";
        String p = "formPais";
        for (String corpo : CORPOS_5G) {
            entrar5G(corpo);
            String dia = corpo.charAt(2) + "0/11/2059 ";
            sip.get(JORNADAS_5G);
            for (String[] periodo : new String[][]{{"08:00", "12:00"}, {"14:00", "18:00"}}) {
                String opened = sip.post(JORNADAS_5G, j, j, j + ":incluir", "");
                assertTrue(submit(sip, JORNADAS_5G, opened, j, j + ":salvar", j + ":editRegistro", "570001", j + ":editJornada", "57",
                        j + ":editInicio_input", dia + periodo[0], j + ":editTermino_input", dia + periodo[1]).contains("Registro salvo com sucesso"));
            }
            String jornadas = sip.post(JORNADAS_5G, j, j, j + ":filtrar", "");
            assertEquals(jornadas, 2, rowKeys(jornadas).size());
            assertTrue(jornadas, jornadas.contains(dia + "08:00") && jornadas.contains(dia + "14:00"));

            sip.get(PAISES_5G);
            for (String pais : new String[]{"A", "B"}) {
                String opened = sip.post(PAISES_5G, p, p, p + ":incluir", "");
                assertTrue(submit(sip, PAISES_5G, opened, p, p + ":salvar", p + ":editDescricao", "Pais Grades " + corpo + pais)
                        .contains("Registro gravado com sucesso."));
            }
            String paises = sip.post(PAISES_5G, p, p, p + ":filtrar", "");
            assertEquals(paises, 2, rowKeys(paises).size());
            assertTrue(paises, paises.contains("Pais Grades " + corpo + "A") && paises.contains("Pais Grades " + corpo + "B"));
        }
    }

    @Test
    public void nationalRateGridLists5GSelectedBodysRatesAndAReopenedRateSaves() throws Exception {
        String g = "formRelacaoCargosDiarias";
        String n = "formDiariaNacional";
        for (String corpo : CORPOS_5G) {
            entrar5G(corpo);
            sip.get(GRUPOS_5G);
            String grupo = submit(sip, GRUPOS_5G, sip.post(GRUPOS_5G, g, g, g + ":incluir", ""), g, g + ":incluirItem",
                    g + ":e_descricao", "Grupo Grades " + corpo);
            grupo = submit(sip, GRUPOS_5G, grupo, g, g + ":adicionarItem", pick(sip, GRUPOS_5G, g, g + ":i_cargo", "Cargo Grades"));
            assertTrue(submit(sip, GRUPOS_5G, grupo, g, g + ":salvar").contains("Registro gravado com sucesso."));

            sip.get(NACIONAIS_5G);
            for (String tipo : new String[]{"FORA_ESTADO", "DENTRO_ESTADO"}) {
                String opened = sip.post(NACIONAIS_5G, n, n, n + ":incluir", "");
                String[] cargo = pick(sip, NACIONAIS_5G, n, n + ":editCargo", "Grupo Grades");
                assertTrue(submit(sip, NACIONAIS_5G, opened, n, n + ":salvar", n + ":editAno", "2059", n + ":editTipo_input", tipo,
                        n + ":editValor", "150", cargo[0], cargo[1], cargo[2], cargo[3]).contains("Registro gravado com sucesso."));
            }
            // Each rate reopened and saved with a new value, with no search of its group.
            List<String> taxas = rowKeys(sip.post(NACIONAIS_5G, n, n, n + ":ano", "2059", n + ":filtrar", ""));
            assertEquals(taxas.toString(), 2, taxas.size());
            for (String taxa : taxas) {
                String opened = sip.post(NACIONAIS_5G, n, n, n + ":grid_selection", taxa, n + ":alterar", "");
                assertTrue(opened, opened.contains("Grupo Grades " + corpo));
                assertTrue(submit(sip, NACIONAIS_5G, opened, n, n + ":salvar", n + ":editValor", "175").contains("Registro gravado com sucesso."));
                sip.post(NACIONAIS_5G, n, n, n + ":ano", "2059", n + ":filtrar", "");
            }
            assertEquals(Arrays.asList(corpo + " 175", corpo + " 175"), query("SELECT c.EMPRESA || ' ' || CAST(n.VALOR AS INTEGER) FROM DIARIA_NACIONAL n"
                    + " JOIN DIARIA_CARGO c ON c.ID = n.DIARIA_CARGO_ID WHERE c.EMPRESA = ?", corpo));
        }
    }
}
