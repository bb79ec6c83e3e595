package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.press;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Body 7E1, made on the body page with its CNPJ typed as digits into the Identificador field, which the browser posts
 * as the field's mask for the chosen type shows it. The body imports its own punch file (AFD of MTE Portaria 1510,
 * header with that CNPJ) on the punch-file import page: two workers' punches; a file of another CNPJ, sent first in
 * the same view, is refused. The workers come from outside, and so does the month with its reference.
 */
public class AfdCorpoIT {

    private static final String CORPO = "7E1";
    private static final String P = "/sip/cadastros/cadastroEntidade.xhtml";
    private static final String F = "formEntidade";
    private static final String I = "/sip/relatorios/importacaoArquivoDePonto.xhtml";
    private static final String FI = "formImportacao";
    private static final Pattern MASK = Pattern.compile("\"widget_formEntidade_editIdentificador\",\\{[^}]*mask:\"([^\"]*)\"");

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM PONTO_AFD_BATIDAS_OCORRENCIA WHERE CABECALHO IN (SELECT ID_PONTO_AFD_CABECALHO FROM PONTO_AFD_CABECALHO WHERE EMPRESA = ?)", CORPO);
        for (String table : new String[]{"PONTO_AFD_BATIDAS", "PONTO_AFD_CABECALHO", "TRABALHADOR", "JORNADA_DIAS", "JORNADA", "REFERENCIA", "MES"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CORPO);
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
    }

    /** The mask the Identificador field shows once tipo is chosen on the body form (page), as a browser reads it. */
    private static String mascara(SipClient sip, String page, String tipo) throws Exception {
        Matcher m = MASK.matcher(tipo == null ? page : press(sip, P, page, F, F + ":editIdentificadorTipo", F + ":editIdentificadorTipo",
                F + ":editIdentificadorTipo_input", tipo, "javax.faces.behavior.event", "valueChange", "javax.faces.partial.event", "change"));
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

    /** A punch file: header (type 1, CNPJ) and both workers' punches of 2 and 3 March 2095. */
    private static byte[] afd(String cnpj) {
        StringBuilder afd = new StringBuilder("00000000011").append(cnpj).append("000000000000").append(String.format("%-150s", "PREFEITURA AFD CORPO"))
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

    /** Sends the file on the import page (at its import step) and processes it for March 2095: the summary. */
    private static String importar(SipClient sip, String arquivo, String cnpj) throws Exception {
        assertTrue(sip.upload(I, FI, FI + ":upload", arquivo, afd(cnpj)).contains(arquivo));
        return sip.post(I, FI, FI, FI + ":ano", "2095", FI + ":mes", "03", FI + ":processar", "");
    }

    @Test
    public void aBodyMadeOnItsPageImportsItsOwnAfd() throws Exception {
        SipClient sip = new SipClient();
        sip.login("admin", "admin");
        sip.get(P);
        String form = sip.post(P, F, F, F + ":incluir", "");
        String cnpj = mascara(sip, form, "CNPJ");
        SipClient admin = corpo(CORPO, "Prefeitura Afd Corpo", F + ":editIdentificadorTipo_input", "CNPJ", F + ":editIdentificador", digitado(cnpj, "11222333000181"));
        assertTrue(incluir(admin, "cadastroJornadaTrabalho", "formJornada", "formJornada:editCodigo", "71", "formJornada:editNome", "Jornada Afd Corpo",
                "formJornada:editDsr_input", "DOMINGO", "formJornada:editVigencia_input", "01/01/2025").contains("Registro salvo com sucesso"));
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, '2095', '03')", CORPO);
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA, PRIMEIRO_DIA_FREQ,"
                + " ULTIMO_DIA_FREQ, ENCERRADO) VALUES (71001, ?, '2095', '03', '1', 0, '2095', '03', '2095-03-01', '2095-03-31', '2095-03-01', '2095-03-31', 'N')", CORPO);
        for (String[] t : new String[][]{{"71001", "ANA AFD CORPO", "71000000011"}, {"71002", "BRUNO AFD CORPO", "71000000022"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, MATRICULA, CONTRATO, SITUACAO, DTADMISSAO, PIS, TIPOPONTO, JORNADA, CARGOATUAL, CARGOINICIAL,"
                    + " REFSALATUAL, REFSALINICIAL) VALUES (?, ?, ?, ?, 1, '1', '2020-01-01', ?, '1', 71, '7101', '7101', 'A', 'A')",
                    CORPO, t[0], t[1], Integer.valueOf(t[0]), t[2]);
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
        assertEquals(Arrays.asList("71001 4", "71002 4"), query("SELECT REGISTRO || ' ' || COUNT(*) FROM PONTO_AFD_BATIDAS WHERE EMPRESA = ? GROUP BY REGISTRO ORDER BY REGISTRO", CORPO));

        // The field's mask for each type is the form the code keeps the number in: CPF as shown first, CNPJ and CEI when chosen.
        assertEquals(Arrays.asList("999.999.999-99", "99.999.999/9999-99", "99.999.99999/99"), Arrays.asList(mascara(sip, form, null), cnpj, mascara(sip, form, "CEI")));
    }
}
