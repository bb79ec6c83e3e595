/*
 * AUDESP nature of a payroll event (credit or debit), stored by EventoTCESP in NATUREZA as an
 * integer code. toEntity falls back to CREDITO for a null or unknown code.
 */
package br.com.zalleto.sip.persistence.entity;

public enum NaturezaEventoAUDESP {

    CREDITO(1, "Crédito"),
    DEBITO(2, "Débito");

    private final Integer codigo;
    private final String descricao;

    NaturezaEventoAUDESP(Integer codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public static NaturezaEventoAUDESP toEntity(Integer codigo) {
        if (DEBITO.getCodigo().equals(codigo)) {
            return DEBITO;
        }
        return CREDITO;
    }
}
