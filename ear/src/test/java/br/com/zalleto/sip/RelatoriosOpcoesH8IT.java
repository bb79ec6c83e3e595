package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.calcular;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertTrue;

import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Body H8A, made on its pages with a salary of 3000.00, a position, a bond, a division and two events (the salary; an
 * absence by the day), April and May 2095 calculated on their page; two workers with an 8-hour day come from outside, Ana
 * with her portal login. Body H8B, made on its pages with its salary and position, has one worker. Worked out by hand: a
 * day is 3000 / 30 = 100.00, so 02:00 of an 8-hour day is 0.25 of a day, 25.00.
 */
public class RelatoriosOpcoesH8IT {

    private static final String E = "H8A";
    private static final String OUTRO = "H8B";
    private static SipClient admin;

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        salarioCargo(corpo(OUTRO, "Prefeitura Outra H8"), "8803", "Outra H8");
        admin = corpo(E, "Prefeitura Fichas H8");
        salarioCargo(admin, "8801", "Fichas H8");
        String f = "formEvento";
        for (String[] e : new String[][]{{"881", "Salario H8", "PROVENTO", "SALARIO_BASE", "INDEFINIDO"}, {"882", "Falta H8", "DESCONTO",
            "FALTA_INJUSTIFICADA", "DIA"}}) {
            assertTrue(incluir(admin, "cadastroEvento", f, f + ":editCodigo", e[0], f + ":editNome", e[1], f + ":editNatureza_input", e[2],
                    f + ":editClassificacao_input", e[3], f + ":editLancamento_input", e[4]).contains(f + ":filtrar"));
        }
        f = "formVinculo";
        assertTrue(incluir(admin, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "88", f + ":e_nome", "Efetivo H8", f + ":e_ferias_diasDireitoFerias",
                "30").contains("Registro gravado com sucesso."));
        f = "formDivisao";
        assertTrue(incluir(admin, "cadastroDivisao", f, f + ":editCodigo", "88", f + ":editNome", "Divisao Fichas H8", f + ":editTipoId_input", "CNPJ",
                f + ":editIdentificador", "12345678000195").contains("Registro gravado com sucesso."));
        for (String mes : new String[]{"04", "05"}) {
            assertTrue(calcular(admin, "2095", mes, "05/" + mes + "/2095", "28/" + mes + "/2095").contains("0 de 0"));
        }
        String colunas = "INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL,"
                + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS,"
                + " HORASMES, CPF, VINCULO, DIVISAO, PIS, RG, ENDERECO, NUMERO, BAIRRO, CIDADE, UF, CEP, USUARIO_WEB, SENHAWEB) VALUES (?, ?, ?, ?, 1,"
                + " ?, '1', ?, ?, ?, ?, ?, '1985-06-15', 'N', 'N', 'N', 8, 200, ?, ?, ?, ?, ?, ?, ?, 'Centro', 'Vila Ficha', 'SP', ?, ?, '765')";
        for (String[] t : new String[][]{{E, "88101", "ANA FICHA H8", "8801", "2015-02-01", "88", "Rua das Fichas", "ana8h"},
            {E, "88102", "BRUNO FICHA H8", "8801", "2016-03-02", "88", "Avenida das Fichas", null},
            {OUTRO, "88103", "CARLA OUTRA H8", "8803", "2017-04-03", null, null, null}}) {
            sql(colunas, t[0], t[1], Integer.valueOf(t[1]), Integer.valueOf(t[1]), t[2], t[3], t[3], t[3], t[3], t[4], "881000" + t[1], t[5], t[5],
                    "120" + t[1] + "01", t[1] + "7", t[6], t[1].substring(2), t[1] + "000", t[7]);
        }
    }

    private static void salarioCargo(SipClient sip, String codigo, String nome) throws Exception {
        String f = "formSalario";
        assertTrue(incluir(sip, "cadastroSalario", f, f + ":e_salarioPK_codigo", codigo, f + ":e_nome", "Nivel " + nome, f + ":e_valor", "3000.00")
                .contains("Registro gravado com sucesso."));
        assertTrue(incluir(sip, "cadastroCargo", "formCargo", "formCargo:editCodigo", codigo, "formCargo:editNome", "Agente " + nome)
                .contains("Registro salvo com sucesso"));
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        for (String corpo : new String[]{E, OUTRO}) {
            sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", corpo);
            for (String table : new String[]{"MOVIMENTO", "BASES", "FALTAS", "TRABALHADOR", "REFERENCIA", "MES", "DIVISAO", "VINCULO", "CARGOS",
                "SALARIOS", "EVENTOS"}) {
                sql("DELETE FROM " + table + " WHERE EMPRESA = ?", corpo);
            }
            sql("DELETE FROM EMPRESA WHERE CODIGO = ?", corpo);
        }
    }

    @Test
    public void anAbsenceOfTwoHoursIsAQuarterDayOnThePayslip() throws Exception {
        String p = "/sip/cadastros/cadastroEventualFalta.xhtml";
        String f = "formEventualFalta";
        admin.get(p);
        admin.post(p, f, f, f + ":incluir", "");
        String[] t = pick(admin, p, f, f + ":e_trabalhador", "ANA FICHA H8");
        String[] e = pick(admin, p, f, f + ":e_evento", "Falta H8");
        // 02:00 typed in the hours: the page works the days out.
        String dias = admin.ajax(p, f, f + ":e_horasLancamento", f + ":e_horasLancamento " + f + ":e_trabalhador " + f + ":e_evento", f + ":e_dias",
                t[0], t[1], t[2], t[3], e[0], e[1], e[2], e[3], f + ":e_horasLancamento", "02:00", "javax.faces.behavior.event", "change");
        assertTrue(dias, dias.contains("value=\"0.25\""));
        assertTrue(admin.post(p, f, f, t[0], t[1], t[2], t[3], e[0], e[1], e[2], e[3], f + ":e_data_input", "07/04/2095", f + ":e_dias", "0.25",
                f + ":e_quantidadeHoras", "2.0", f + ":e_horasLancamento", "02:00", f + ":e_motivo", "Duas horas", f + ":salvar", "")
                .contains("Registro gravado com sucesso."));
        assertTrue(calcular(admin, "2095", "05", "05/05/2095", "28/05/2095").contains("2 de 2"));

        // Ana's payslip on the portal, once the month is released to it (no page sets it).
        sql("UPDATE REFERENCIA SET SIPWEB = 'S' WHERE EMPRESA = ? AND ANO = '2095' AND MES = '05'", E);
        SipClient worker = new SipClient();
        PortalIT.worker(worker, "ana8h", "123");
        String page = worker.get("/sipweb/trabalhador/holerite.xhtml");
        Matcher pdf = Pattern.compile("data:application/pdf;base64,([A-Za-z0-9+/=]+)").matcher(worker.post("/sipweb/trabalhador/holerite.xhtml",
                PortalIT.selects(page, "formHolerite", "formHolerite", "formHolerite:visualizar", "")));
        assertTrue(pdf.find());
        String text = SipClient.pdfText(Base64.getDecoder().decode(pdf.group(1)));
        assertTrue(text, text.contains("05/2095") && text.contains("882\nFalta H8\n0.25d\n25.00\n"));
    }

    @Test
    public void theRegistrationRecordsListEachWorkerOfTheBodyAndNoOther() throws Exception {
        String p = "/sip/relatorios/relacaoFichaCadastral.xhtml";
        assertTrue(submit(admin, p, admin.get(p), "form", "form:gerar").contains("baixarRelatorio"));
        String pdf = SipClient.pdfText(admin.download("/sip/relatorio?modo=download").body());
        String ficha = "\nCPF:\n881000%1$s\nRG:\n%1$s7\nPIS:\n120%1$s01\nNascimento:\n15/06/1985\nCEP:\n%1$s000\nEndereço:\n%2$s, %3$s\n(.|\n)*"
                + "Admissão:\n%4$s\nCargo:\nAgente Fichas H8\nVínculo:\nEfetivo H8\nDivisão:\nDivisao Fichas H8\n";
        assertTrue(pdf, Pattern.compile("ANA FICHA H8" + String.format(ficha, "88101", "Rua das Fichas", "101", "01/02/2015")
                + "(.|\n)*BRUNO FICHA H8" + String.format(ficha, "88102", "Avenida das Fichas", "102", "02/03/2016")).matcher(pdf).find());
        assertTrue(pdf, !pdf.contains("CARLA OUTRA H8"));
    }
}
