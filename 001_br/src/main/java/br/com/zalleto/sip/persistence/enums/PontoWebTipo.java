/*
 * Numbers the punches of a day from 1 to 10, with odd ids as entries and even ids as exits for up
 * to five pairs. Each constant can be linked to a PontoMovimento.
 */
package br.com.zalleto.sip.persistence.enums;

import br.com.zalleto.sip.persistence.entity.PontoMovimento;

public enum PontoWebTipo {

    ENTRADA1(1, "Entrada1"),
    SAIDA1(2, "Saida1"),
    ENTRADA2(3, "Entrada2"),
    SAIDA2(4, "Saida2"),
    ENTRADA3(5, "Entrada3"),
    SAIDA3(6, "Saida3"),
    ENTRADA4(7, "Entrada4"),
    SAIDA4(8, "Saida4"),
    ENTRADA5(9, "Entrada5"),
    SAIDA5(10, "Saida5");

    private final int id;
    private final String descricao;

    /**
     * Returns null for a null id or for any id outside 1 to 10. For example, id 4 gives SAIDA2.
     */
    public static PontoWebTipo getBy(Integer id) {
        if (id != null) {
            for (PontoWebTipo tipo : PontoWebTipo.values()) {
                if (tipo.getId() == id.intValue()) {
                    return tipo;
                }
            }
        }
        return null;
    }

    /**
     * Delegates to PontoMovimento.getBy with this constant, so the mapping between the two is kept
     * in that entity.
     */
    public PontoMovimento getPontoMovimento() {
        return PontoMovimento.getBy(this);
    }

    private PontoWebTipo(int id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public int getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }
}
