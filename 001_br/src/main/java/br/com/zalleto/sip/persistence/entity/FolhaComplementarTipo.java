/*
 * Types of complementary payroll, each with a numbered description and a one-character code. get
 * resolves a code to a type, and the two predicates test for two of the types.
 */
package br.com.zalleto.sip.persistence.entity;

public enum FolhaComplementarTipo {
    SOMENTE_EVENTUAIS("1 - Somente Eventuais", "1"),
    GERAL_EVENTO_POR_EVENTO("2 - Geral Evento/Evento", "2"),
    GERAL_UM_EVENTO("3 - Geral um Evento", "3");

    private final String descricao;
    private final String codigo;

    /**
     * The label argument is stored as descricao and the id argument as codigo.
     */
    private FolhaComplementarTipo(String label, String id) {
        this.descricao = label;
        this.codigo = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    /**
     * Checks only "2" and "3"; every other value, including "1", null and "9", falls through to
     * SOMENTE_EVENTUAIS.
     */
    public static final FolhaComplementarTipo get(String value) {
        if (GERAL_EVENTO_POR_EVENTO.getCodigo().equals(value)) {
            return GERAL_EVENTO_POR_EVENTO;
        }
        if (GERAL_UM_EVENTO.getCodigo().equals(value)) {
            return GERAL_UM_EVENTO;
        }
        return SOMENTE_EVENTUAIS;
    }

    public boolean isSomenteEventuais() {
        return this.equals(SOMENTE_EVENTUAIS);
    }

    public boolean isGeralUmEvento() {
        return this.equals(GERAL_UM_EVENTO);
    }
}
