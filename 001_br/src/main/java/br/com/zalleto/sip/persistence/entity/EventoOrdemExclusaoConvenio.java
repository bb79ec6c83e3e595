/*
 * Lists three ordering options, each with a character code and a description, looked up by code.
 */
package br.com.zalleto.sip.persistence.entity;

public enum EventoOrdemExclusaoConvenio {

    VALOR('0', "Valor"),
    DATA_CONTRATO('1', "Data do Contrato"),
    EVENTO('2', "Evento");

    private final Character codigo;
    private final String descricao;

    private EventoOrdemExclusaoConvenio(Character codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    public Character getCodigo() {
        return codigo;
    }

    /**
     * Returns null for a null code or any code other than 0, 1 or 2, so callers must handle a
     * missing constant.
     */
    public static final EventoOrdemExclusaoConvenio get(Character codigo) {
        if (codigo != null) {
            if (codigo == VALOR.getCodigo()) return VALOR;
            if (codigo == DATA_CONTRATO.getCodigo()) return DATA_CONTRATO;
            if (codigo == EVENTO.getCodigo()) return EVENTO;
        }
        return null;
    }

    public boolean isEvento() {
        // True only for EVENTO; false for VALOR and DATA_CONTRATO.
        return this.equals(EVENTO);
    }
}
