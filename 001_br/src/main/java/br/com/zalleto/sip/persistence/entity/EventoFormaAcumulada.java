/*
 * Enumerates how an event is accumulated, each constant pairing a stored integer code with a
 * display label. get(Integer) converts a stored code back into a constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum EventoFormaAcumulada {

    /**
     * NENHUM has a null code, which stands for no accumulation.
     */
    NENHUM(null, "Nenhum"), HORA_ATUAL(1, "Hora Atual"), VALOR_ACUMULADO(2, "Valor Acumulado");

    private final Integer codigo;
    private final String descricao;

    EventoFormaAcumulada(Integer codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Calls equals on the constant's own non-null code, so a null argument is allowed. Any
     * unmatched value, such as 3 or null, falls back to NENHUM.
     */
    public static final EventoFormaAcumulada get(Integer codigo) {
        if (HORA_ATUAL.getCodigo().equals(codigo)) {
            return HORA_ATUAL;
        }

        if (VALOR_ACUMULADO.getCodigo().equals(codigo)) {
            return VALOR_ACUMULADO;
        }

        return NENHUM;
    }
}
