/*
 * Enum of reason codes with descriptions for the end of a dependency; the entity stores only the
 * code string. NENHUM has a null code, so storing NENHUM writes null, and get falls back to
 * NENHUM, so a lookup never returns null.
 */
package br.com.zalleto.sip.persistence.entity;

import org.apache.commons.lang3.StringUtils;

public enum DependenteMotivoFim {
    NENHUM(null, "Nenhum"),
    OUTROS("00", "Outros"),
    MAIORIDADE("01", "Maioridade"),
    EMANCIPACAO("02", "Emancipação"),
    DECISAO_JUDICIAL("03", "Decisão Judicial"),
    OBITO("04", "Óbito"),
    SEPARACAO_JUDICIAL("05", "Separação Judicial"),
    INDEPENDENCIA_ECONOMICA("06", "Independência Econômica"),
    CESSACAO_INVALIDEZ("07", "Cessação de Invalidez");

    private final String codigo;
    private final String descricao;

    private DependenteMotivoFim(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Scans values() in order. Blank input such as " " and unmatched codes such as "99" both
     * return NENHUM, and "04" returns OBITO.
     */
    public static DependenteMotivoFim get(String codigo) {
        if (StringUtils.isNotBlank(codigo)) {
            for (DependenteMotivoFim d : values()) {
                if (codigo.equals(d.codigo)) {
                    return d;
                }
            }
        }
        return NENHUM;
    }
}
