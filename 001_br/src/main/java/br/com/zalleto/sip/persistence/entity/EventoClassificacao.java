/*
 * Classifies payroll events by a two-digit code and a label that mostly repeats the code as a
 * prefix, and parse maps stored codes back to constants. Unknown codes fall back to
 * SEM_CLASSIFICACAO instead of failing. Boolean helpers and static lists group the constants,
 * chiefly the four absence kinds held in FALTAS.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Arrays;
import java.util.List;

public enum EventoClassificacao {
    /**
     * Codes are not contiguous: 45 and 46 have no constant, so parse("45") returns
     * SEM_CLASSIFICACAO.
     */
    SEM_CLASSIFICACAO("00", "Sem Classificação"),
    HORA_EXTRA("01", "01 - Hora Extra"),
    BOLSA_ESTUDO("02", "02 - Bolsa de Estudo"),
    INDICADOR("03", "03 - Indicador"),
    DESP_REC_EXTRA_PASEP("04", "04 - Desp./Rec.Extra, PASEP, etc..."),
    FALTA_JUSTIFICADA("05", "05 - Faltas Justificadas"),
    FALTA_INJUSTIFICADA("06", "06 - Faltas Injustificadas"),
    FALTA_ABONADA("07", "07 - Faltas Abonadas"),
    BASE_CALCULO("08", "08 - Base de Cálculo"),
    GRATIFICACAO_RESCISORIA("09", "09 - Gratificação Rescisória (RAIS)"),
    MULTA_RESCISORIA_FGTS("10", "10 - Multa Rescisória FGTS"),
    REFERENTE_IRRF("11", "11 - Referente I.R.R.F. (DIRF)"),
    INSALUBRIDADE("12", "12 - INSALUBRIDADE"),
    PERICULOSIDADE("13", "13 - PERICULOSIDADE"),
    CONVENIO_CONSIGNACAO("14", "14 - Convênio/Consignação"),
    SALARIO_FAMILIA("15", "15 - Salário Família (SEFIP)"),
    SALARIO_MATERNIDADE("16", "16 - Salário Maternidade (SEFIP)"),
    BENEFICIOS_ASSISTENCIAIS("17", "17 - Benefícios Assistenciais"),
    SUSPENSAO("18", "18 - Suspensão"),
    BONIFICACAO("19", "19 - Bonificações"),
    PARTICICACAO_RESULTADOS("20", "20 - Partificação de Resultados"),
    REDUTOR_SALARIAL("21", "21 - Redutor Salarial"),
    CESTA_BASICA("22", "22 - Cesta Básica"),
    FALTA_ABONADA_DEMONSTRACAO("23", "23 - Falta Abonada com Demonstração"),
    ADICIONAL_NOTURNO("24", "24 - Adicional Noturno"),
    HORA_AULA("25", "25 - Hora Aula"),
    GRATIFICACOES("26", "26 - Gratificações"),
    REFERENCIA_SALARIAL_ANTERIOR("27", "27 - Referência Salarial Anterior"),
    ABATIMENTO_DIARIA("28", "28 - Abatimento de Diária"),
    IPERGS("29", "29 - IPERGS"),
    ATS("30", "30 - A.T.S."),
    SEXTA_PARTE("31", "31 - Sexta Parte"),
    AUXILIOS("32", "32 - Auxílios"),
    PATRONAL_IPERGS("33", "33 - Patronal IPERGS"),
    ABONO_PERMANENCIA("34", "34 - Abono Permanência"),
    FUNCAO_GRATIFICADA("35", "35 - Função Gratificada"),
    SEGUROS("36", "36 - Seguros"),
    COMPENSACAO_PREVIDENCIARIA_ENTRE_REGIMES("37", "37 - Compensação Previdenciária entre Regimes"),
    SOBREAVISO("38", "38 - Sobreaviso"),
    ACOMPANHAR_PESSOA_FAMILIA("39", "39 - Acompanhar Pessoa da Família"),
    GRATIFICACAO_CARGO_COMISSAO("40", "40 - Gratificação Cargo em Comissão"),
    HORA_EXTRA_NOTURNA("41", "41 - Hora Extra Noturna"),
    CASSEMS("42", "42 - CASSEMS"),
    VALE_ALIMENTACAO("43", "43 - Vale Alimentação"),
    SUBSTITUICAO("44", "44 - Substituição"),
    DOACAO_SANGUE("47", "47 - Doação de Sangue"),
    SALARIO_BASE("99", "99 - Salário Base");

    private final String id;
    private final String label;

    /**
     * The four absence classifications consulted by isFalta.
     */
    private static final EventoClassificacao[] FALTAS = new EventoClassificacao[]{
        FALTA_ABONADA,
        FALTA_ABONADA_DEMONSTRACAO,
        FALTA_INJUSTIFICADA,
        FALTA_JUSTIFICADA};

    /**
     * Linear scan comparing each id with equals; a null or unknown id, or one padded differently
     * such as "1" instead of "01", returns SEM_CLASSIFICACAO.
     */
    public static final EventoClassificacao parse(String id) {
        for (EventoClassificacao c : EventoClassificacao.values()) {
            if (c.getId().equals(id)) {
                return c;
            }
        }

        return EventoClassificacao.SEM_CLASSIFICACAO;
    }

    private EventoClassificacao(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getId() {
        return id;
    }

    /**
     * Keeps the trimmed text after the last hyphen, so "01 - Hora Extra" gives "Hora Extra". For a
     * label with no hyphen, such as "Sem Classificação", lastIndexOf returns -1, so substring(0)
     * returns the whole label.
     */
    public String getLabelWithoutId() {
        try {
            return label.substring(label.lastIndexOf('-') + 1).trim();
        } catch (Exception e) {
            return label;
        }
    }

    public boolean isHoraExtra() {
        return this.equals(HORA_EXTRA);
    }

    public boolean isAdicionalNoturno() {
        return this.equals(ADICIONAL_NOTURNO);
    }

    public boolean isHoraExtraNoturna() {
        return this.equals(HORA_EXTRA_NOTURNA);
    }

    /**
     * Always true for FALTA_ABONADA; FALTA_ABONADA_DEMONSTRACAO counts only when withDemonstracao
     * is true.
     */
    public boolean isFaltaAbonada(Boolean withDemonstracao) {
        return this.equals(FALTA_ABONADA) || (withDemonstracao && this.equals(FALTA_ABONADA_DEMONSTRACAO));
    }

    public boolean isFaltaAbonadaDemonstracao() {
        return this.equals(FALTA_ABONADA_DEMONSTRACAO);
    }

    public boolean isFaltaInjustificada() {
        return this.equals(FALTA_INJUSTIFICADA);
    }

    public boolean isFaltaJustificada() {
        return this.equals(FALTA_JUSTIFICADA);
    }

    /**
     * Identity comparison, which for enum constants gives the same result as the equals used by
     * the other checks.
     */
    public boolean isHoraAula() {
        return this == HORA_AULA;
    }

    public boolean isSuspensao() {
        return this.equals(SUSPENSAO);
    }

    public boolean isValeAlimentacao() {
        return this.equals(VALE_ALIMENTACAO);
    }

    /**
     * Scans all of FALTAS without stopping early. It is true for justified, unjustified and both
     * abonada kinds, so it covers more than isFaltaAbonada.
     */
    public boolean isFalta() {
        Boolean result = Boolean.FALSE;
        for (EventoClassificacao c : FALTAS) {
            if (c.equals(this)) {
                result = Boolean.TRUE;
            }
        }

        return result;
    }

    /**
     * Returns a new fixed-size list on each call, so elements cannot be added or removed.
     */
    public static List<EventoClassificacao> getOcultosNoMovimento() {
        return Arrays.asList(INDICADOR, FALTA_ABONADA, BASE_CALCULO, CESTA_BASICA, VALE_ALIMENTACAO);
    }

    /**
     * Returns ids, not constants: "05", "07" and "23", in that order; FALTA_INJUSTIFICADA is not
     * included.
     */
    public static List<String> ofFaltasJustificadas() {
        return Arrays.asList(FALTA_JUSTIFICADA.id, FALTA_ABONADA.id, FALTA_ABONADA_DEMONSTRACAO.id);
    }
}
