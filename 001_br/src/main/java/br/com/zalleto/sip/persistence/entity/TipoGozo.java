/*
 * How a leave period (vacation or premium leave) ended, stored as a one-digit character code: the
 * normal period, or a cancellation, a call-back to work or an indemnity in its place. Queries
 * compare the code as a number (tipo in (3, 1) drops cancelled and indemnified periods).
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoGozo {

    NORMAL('0', "Normal"),
    CANCELADO('1', "Cancelado"),
    CONVOCADO('2', "Convocado"),
    INDENIZADO('3', "Indenizado");

    private final char codigo;
    private final String descricao;

    TipoGozo(char codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public char getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Null, or a code outside '0' to '3', gives null.
     */
    public static TipoGozo getEntity(Character codigo) {
        if (codigo != null) {
            for (TipoGozo tipo : values()) {
                if (tipo.codigo == codigo) {
                    return tipo;
                }
            }
        }
        return null;
    }
}
