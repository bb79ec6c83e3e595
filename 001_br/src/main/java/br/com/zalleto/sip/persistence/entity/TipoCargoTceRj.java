/*
 * Lists the twenty-six position categories of TipoCargoTceRj, each with a two-digit string id and
 * a description. toEntity turns a stored or received id back into a constant and never returns
 * null, because anything it does not recognise becomes OUTROS. getId and getDescricao give the
 * code and the label back for output.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoCargoTceRj {

    PROFESSOR("01", "Professor"),
    ADVOGADO("02", "Advogado"),
    PROCURADOR("03", "Procurador"),
    ENGENHEIRO("04", "Engenheiro"),
    MEDICO("05", "Médico"),
    FISIOTERAPEUTA("06", "Fisioterapeuta"),
    DENTISTA("07", "Dentista"),
    ENFERMEIRO("08", "Enfermeiro"),
    TECNICO_ENFERMAGEM("09", "Técnico de Enfermagem"),
    AUXILIAR_ENFERMAGEM("10", "Auxiliar de Enfermagem"),
    AGENTA_ADMINISTRATIVA("11", "Agenta Administrativa"),
    AUXILIAR_ADMINISTRATIVA("12", "Auxiliar Administrativa"),
    CONTADOR("13", "Contador"),
    FISCAL("14", "Fiscal"),
    ARQUITETO("15", "Arquiteto"),
    ANALISTA_SISTEMAS("16", "Analista de Sistemas"),
    TECNICO_INFORMATIVA("17", "Técnico de Informática"),
    PROGRAMADOR("18", "Programador"),
    INSPETOR_ESCOLAR("19", "Inspetor Escolar"),
    FARMACEUTICO("20", "Farmaceutica"),
    TECNICO_CIENTIFICO("21", "Técnico ou Científico"),
    PROFISSIONAIS_SAUDE("22", "Profissional de Saúde"),
    JUIZ("23", "Juiz"),
    PROMOTOR_PROCURADOR("24", "Promotor ou Procurador"),
    VEREADOR("25", "Vereador"),
    /**
     * OUTROS doubles as toEntity's catch-all, so a new category whose id is not added to
     * toEntity's checks is read back as OUTROS rather than as itself.
     */
    OUTROS("26", "Outros");

    /**
     * Ids are zero-padded to two characters, "01" through "26", and are matched exactly, so the
     * padding is part of the value.
     */
    private final String id;
    private final String descricao;

    TipoCargoTceRj(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public String getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Tests the constants' ids in declaration order and returns the first that equals value.
     * OUTROS itself is not tested: it is the fallback for null, an empty string, an unpadded id
     * and any other unknown code, and "26" reaches it through the same fallback. For example,
     * toEntity("05") gives MEDICO, while toEntity("5") matches no id and gives OUTROS.
     */
    public static TipoCargoTceRj toEntity(String value) {
        if (TipoCargoTceRj.PROFESSOR.getId().equals(value)) {
            return TipoCargoTceRj.PROFESSOR;
        }
        if (TipoCargoTceRj.ADVOGADO.getId().equals(value)) {
            return TipoCargoTceRj.ADVOGADO;
        }
        if (TipoCargoTceRj.PROCURADOR.getId().equals(value)) {
            return TipoCargoTceRj.PROCURADOR;
        }
        if (TipoCargoTceRj.ENGENHEIRO.getId().equals(value)) {
            return TipoCargoTceRj.ENGENHEIRO;
        }
        if (TipoCargoTceRj.MEDICO.getId().equals(value)) {
            return TipoCargoTceRj.MEDICO;
        }
        if (TipoCargoTceRj.FISIOTERAPEUTA.getId().equals(value)) {
            return TipoCargoTceRj.FISIOTERAPEUTA;
        }
        if (TipoCargoTceRj.DENTISTA.getId().equals(value)) {
            return TipoCargoTceRj.DENTISTA;
        }
        if (TipoCargoTceRj.ENFERMEIRO.getId().equals(value)) {
            return TipoCargoTceRj.ENFERMEIRO;
        }
        if (TipoCargoTceRj.TECNICO_ENFERMAGEM.getId().equals(value)) {
            return TipoCargoTceRj.TECNICO_ENFERMAGEM;
        }
        if (TipoCargoTceRj.AUXILIAR_ENFERMAGEM.getId().equals(value)) {
            return TipoCargoTceRj.AUXILIAR_ENFERMAGEM;
        }
        if (TipoCargoTceRj.AGENTA_ADMINISTRATIVA.getId().equals(value)) {
            return TipoCargoTceRj.AGENTA_ADMINISTRATIVA;
        }
        if (TipoCargoTceRj.AUXILIAR_ADMINISTRATIVA.getId().equals(value)) {
            return TipoCargoTceRj.AUXILIAR_ADMINISTRATIVA;
        }
        if (TipoCargoTceRj.CONTADOR.getId().equals(value)) {
            return TipoCargoTceRj.CONTADOR;
        }
        if (TipoCargoTceRj.FISCAL.getId().equals(value)) {
            return TipoCargoTceRj.FISCAL;
        }
        if (TipoCargoTceRj.ARQUITETO.getId().equals(value)) {
            return TipoCargoTceRj.ARQUITETO;
        }
        if (TipoCargoTceRj.ANALISTA_SISTEMAS.getId().equals(value)) {
            return TipoCargoTceRj.ANALISTA_SISTEMAS;
        }
        if (TipoCargoTceRj.TECNICO_INFORMATIVA.getId().equals(value)) {
            return TipoCargoTceRj.TECNICO_INFORMATIVA;
        }
        if (TipoCargoTceRj.PROGRAMADOR.getId().equals(value)) {
            return TipoCargoTceRj.PROGRAMADOR;
        }
        if (TipoCargoTceRj.INSPETOR_ESCOLAR.getId().equals(value)) {
            return TipoCargoTceRj.INSPETOR_ESCOLAR;
        }
        if (TipoCargoTceRj.FARMACEUTICO.getId().equals(value)) {
            return TipoCargoTceRj.FARMACEUTICO;
        }
        if (TipoCargoTceRj.TECNICO_CIENTIFICO.getId().equals(value)) {
            return TipoCargoTceRj.TECNICO_CIENTIFICO;
        }
        if (TipoCargoTceRj.PROFISSIONAIS_SAUDE.getId().equals(value)) {
            return TipoCargoTceRj.PROFISSIONAIS_SAUDE;
        }
        if (TipoCargoTceRj.JUIZ.getId().equals(value)) {
            return TipoCargoTceRj.JUIZ;
        }
        if (TipoCargoTceRj.PROMOTOR_PROCURADOR.getId().equals(value)) {
            return TipoCargoTceRj.PROMOTOR_PROCURADOR;
        }
        if (TipoCargoTceRj.VEREADOR.getId().equals(value)) {
            return TipoCargoTceRj.VEREADOR;
        }

        // Reached by every unmatched value, so a caller cannot tell an explicit "26" from an
        // unknown code by the result alone.
        return TipoCargoTceRj.OUTROS;
    }
}
