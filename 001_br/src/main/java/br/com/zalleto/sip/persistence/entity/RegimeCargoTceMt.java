/*
 * Legal regime of a position for TCE-MT, offered on the position screen. SipmtCargos stores it by
 * ordinal, so new constants go at the end.
 */
package br.com.zalleto.sip.persistence.entity;

public enum RegimeCargoTceMt {

    ESTATUTARIO("1", "Estatutário"),
    CELETISTA("2", "Celetista"),
    TEMPORARIO("3", "Temporário"),
    COMISSIONADO("4", "Comissionado"),
    ELETIVO("5", "Eletivo");

    private final String id;
    private final String descricao;

    RegimeCargoTceMt(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public String getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }
}
