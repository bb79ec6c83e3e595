/*
 * Two constants with Short codes 0 and 1; getBy resolves a code back to its constant and
 * isBancoHoras is true only for BANCO_HORAS.
 */
package br.com.zalleto.sip.persistence.enums.ponto;

public enum PontoEventoDestino {

    CALCULO((short) 0, "Cálculo"),
    BANCO_HORAS((short) 1, "Banco de Horas");

    private final Short id;
    private final String descricao;

    PontoEventoDestino(Short id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public Short getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Null or an unlisted code such as 2 yields null.
     */
    public static PontoEventoDestino getBy(Short id) {
        if (id != null) {
            for (PontoEventoDestino destinoId : PontoEventoDestino.values()) {
                // Short.equals compares values, so any boxed Short with the same number matches.
                if (destinoId.getId().equals(id)) {
                    return destinoId;
                }
            }
        }
        return null;
    }

    public boolean isBancoHoras() {
        return this.equals(BANCO_HORAS);
    }

}
