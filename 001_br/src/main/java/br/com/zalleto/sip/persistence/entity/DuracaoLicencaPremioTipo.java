/*
 * Absence types with fixed integer codes, stored in DuracaoLicencaPremioPK.tipoFalta; get maps a
 * code back to its constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum DuracaoLicencaPremioTipo {
    FALTA_INJUSTIFICADA(6, "Falta Injustificada"),
    FALTA_JUSTIFICADA(5, "Falta Justificada"),
    FALTA_ABONADA(7, "Falta Abonada"),
    ;

    private final Integer codigo;
    private final String descricao;

    DuracaoLicencaPremioTipo(Integer codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public static DuracaoLicencaPremioTipo get(Integer codigo) {
        for (DuracaoLicencaPremioTipo t : DuracaoLicencaPremioTipo.values()) {
            if(t.getCodigo().equals(codigo)) {
                return t;
            }
        }
        // Fallback for any unmatched code, including null: get(99) and get(null) both return
        // FALTA_INJUSTIFICADA.
        return FALTA_INJUSTIFICADA;
    }

}
