/*
 * Enum of reason codes with descriptions for the start of a dependency; the entity stores only the
 * code string. NENHUM has a null code, so storing NENHUM writes null, and get falls back to
 * NENHUM, so a lookup never returns null.
 */
package br.com.zalleto.sip.persistence.entity;

import org.apache.commons.lang3.StringUtils;

public enum DependenteMotivoInicio {
    NENHUM(null, "Nenhum"),
    OUTROS("00", "Outros"),
    NASCIMENTO("01", "Nascimento"),
    ADOCAO("02", "Adoção"),
    FILHO_POSTUMO("03", "Filho Postumo"),
    TUTELA_MENOR("04", "Tutela do Menor"),
    DECISAO_JUDICIAL("05", "Decisão Judicial"),
    INVALIDEZ("06", "Invalidez"),
    CASAMENTO("07", "Casamento"),
    UNIAO_ESTAVEL("08", "União Estável"),
    DEPENDENCIA_ECONOMICA("09", "Dependência Econômica");

    private final String codigo;
    private final String descricao;

    private DependenteMotivoInicio(String codigo, String descricao) {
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
     * Scans values() in order. Null, blank or unmatched input returns NENHUM, and "01" returns
     * NASCIMENTO. The exact string must match, so "1" gives NENHUM.
     */
    public static DependenteMotivoInicio get(String codigo) {
        if (StringUtils.isNotBlank(codigo)) {
            for (DependenteMotivoInicio d : values()) {
                if (codigo.equals(d.codigo)) {
                    return d;
                }
            }
        }
        return NENHUM;
    }
}
