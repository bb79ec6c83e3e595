/*
 * Overtime limit periods (daily, weekly, monthly) keyed by the characters '0' to '2'. get resolves
 * a code to its period.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoLimiteHoraExtra {

    DIARIO('0', "Diário"),
    SEMANAL('1', "Semanal"),
    MENSAL('2', "Mensal");

    private final Character codigo;
    private final String descricao;

    TipoLimiteHoraExtra(final Character codigo, final String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Character getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Scans in declaration order, so '1' returns SEMANAL; null and any other code return null,
     * which callers must handle.
     */
    public static final TipoLimiteHoraExtra get(final Character codigo) {
        for (final TipoLimiteHoraExtra t : TipoLimiteHoraExtra.values()) {
            if (t.getCodigo().equals(codigo)) {
                return t;
            }
        }
        return null;
    }
}
