/*
 * Maps string codes to choices, each with a description. Single-digit codes "1" to "5" belong to
 * the fixed options and two-digit codes "01" to "10" to months, and get resolves a code back to
 * its constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum Adiantamento13SalarioAutomaticoNoMensal {

    NOVEMBRO("Novembro", "1"),
    MES_DO_ANIVERSARIO("Mês do aniversário", "2"),
    MES_ANTERIOR_AO_ANIVERSARIO("Mês anterior ao aniversário", "3"),
    MES_POSTERIOR_AO_ANIVERSARIO("Mês posterior ao aniversário", "4"),
    NAO_CALCULAR_AUTOMATICO("Não calcular automático", "5"),
    JANEIRO("Janeiro", "01"),
    FEVEREIRO("Fevereiro", "02"),
    MARCO("Março", "03"),
    ABRIL("Abril", "04"),
    MAIO("Maio", "05"),
    JUNHO("Junho", "06"),
    JULHO("Julho", "07"),
    AGOSTO("Agosto", "08"),
    SETEMBRO("Setembro", "09"),
    OUTUBRO("Outubro", "10");
    private final String descricao;
    private final String codigo;

    private Adiantamento13SalarioAutomaticoNoMensal(final String descricao, final String codigo) {
        this.descricao = descricao;
        this.codigo = codigo;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code equals value
     * exactly. "01" gives JANEIRO while "1" gives NOVEMBRO, and an unknown or null value also
     * falls back to NOVEMBRO.
     */
    public static final Adiantamento13SalarioAutomaticoNoMensal get(final String value) {
        for (Adiantamento13SalarioAutomaticoNoMensal a : Adiantamento13SalarioAutomaticoNoMensal.values()) {
            if (a.getCodigo().equals(value)) {
                return a;
            }
        }
        return NOVEMBRO;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getCodigo() {
        return codigo;
    }

}
