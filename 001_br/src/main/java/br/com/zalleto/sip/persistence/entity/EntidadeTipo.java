/*
 * Lists the kinds of public body a company can be, each with a display label, and turns a numeric
 * code string into a constant by its position. Because get indexes values() by that number, the
 * declaration order is the code table. The UNKNOWN_n placeholders keep later constants at their
 * numbers; for example, EMPRESA_PUBLICA stays at 19 and SOCIEDADE_ECONOMIA_MISTA at 30, so
 * constants must never be reordered or removed.
 */
package br.com.zalleto.sip.persistence.entity;

public enum EntidadeTipo {

    OUTRO("Outro"),
    PREFEITURA("Prefeitura Municipal"),
    CAMARA("Câmara Municipal"),
    PREVIDENCIA_MUNICIPAL("Previdência Municipal"),
    SAAE("Serviço Autônomo de Água e Esgoto"),
    SAUDE_PUBLICA("Saúde Pública"),
    AUTARQUIA_EDUCACIONAL("Autarquia Educacional"),
    FUNDACAO("Fundação"),
    HOSPITAL("Hospital"),
    ESCRITORIO("Escritório"),
    CONSELHO_REGIONAL("Conselho Regional"),
    FARMACIA_POPULAR("Farmacia Popular"),
    UNKNOWN_12("Tipo Desconhecido (12)"),
    UNKNOWN_13("Tipo Desconhecido (13)"),
    CENTRO_COMUNITARIO("Centro Comunitário"),
    UNKNOWN_15("Tipo Desconhecido (15)"),
    UNKNOWN_16("Tipo Desconhecido (16)"),
    UNKNOWN_17("Tipo Desconhecido (17)"),
    UNKNOWN_18("Tipo Desconhecido (18)"),
    EMPRESA_PUBLICA("Entidade Pública"),
    UNKNOWN_20("Tipo Desconhecido (20)"),
    UNKNOWN_21("Tipo Desconhecido (21)"),
    UNKNOWN_22("Tipo Desconhecido (22)"),
    SANEAMENTO_AMBIENTAL("Saneamento Ambiental"),
    EMPRESA_PRIVADA("Entidade Privada"),
    ENTIDADE_ESTADUAL("Entidade Estadual"),
    CONSORCIO_PUBLICO_INTERMUNICIPAL("Consórcio Público Intermunicipal"),
    CONSORCIO_PUBLICO_INTERESTADUAL("Consórcio Público Interestadual"),
    EMPRESA_PUBLICA_ESTADUAL("Empresa Pública Estadual"),
    SOCIEDADE_ECONOMIA_MISTA_ESTADUAL("Sociedade de Economia Mista Estadual"),
    SOCIEDADE_ECONOMIA_MISTA("Sociedade de Economia Mista");
    private final String label;

    EntidadeTipo(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The isX helpers compare identity with one constant each, so they work the same however the
     * constant was obtained.
     */
    public boolean isPrevidenciaMunicipal() {
        return this == PREVIDENCIA_MUNICIPAL;
    }

    public boolean isPrefeitura() {
        return this == PREFEITURA;
    }

    public boolean isCamara() {
        return this == CAMARA;
    }

    public boolean isEntidadeEstadual() {
        return this == ENTIDADE_ESTADUAL;
    }

    /**
     * Any failure falls back to OUTRO. "2" gives CAMARA, while null, "abc", "-1" or "31" throw a
     * parse or index exception and return OUTRO, the same result as its own code "0".
     */
    public static EntidadeTipo get(String index) {
        try {
            return EntidadeTipo.values()[Integer.parseInt(index)];
        } catch (Exception e) {
            return OUTRO;
        }
    }
}
