/*
 * Position-movement kinds, each tied to a one-digit text id from "1" to "7" and a description.
 * toEntity maps a text id back to its kind and returns null when none matches.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoMovimentoTceMt {
    
    AUMENTO_VAGAS_SEM_NOMENCLATURA("1", "Aumento Vagas s/ Nomenclatura"),
    DIMINUICAO_VAGAS_SEM_NOMENCLATURA("2", "Diminuição Vagas s/ Nomenclatura"),
    NOVO_CARGO_FUNCAO("3", "Novo Cargo/Função"),
    EXTINCAO_CARGO_FUNCAO("4", "Extinção Cargo/Função"),
    AUMENTO_VAGAS_COM_NOMENCLATURA("5", "Aumento Vagas c/ Nomenclatura"),
    DIMINUICAO_VAGAS_COM_NOMENCLATURA("6", "Diminuição Vagas c/ Nomenclatura"),
    NOMENCLATURA_CARGO("7", "Nomenclatura Cargo");
    
    /**
     * Ids are strings, so a lookup needs the exact text: "3" finds NOVO_CARGO_FUNCAO, while "03"
     * or " 3" match nothing.
     */
    private final String id;
    private final String descricao;

    TipoMovimentoTceMt(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public String getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }
    
    public static TipoMovimentoTceMt toEntity(String value) {
        // Calls equals on the constant's id rather than on the argument, so a null value does not
        // throw and simply matches nothing.
        if (AUMENTO_VAGAS_SEM_NOMENCLATURA.getId().equals(value)) return AUMENTO_VAGAS_SEM_NOMENCLATURA;
        else if (DIMINUICAO_VAGAS_SEM_NOMENCLATURA.getId().equals(value)) return DIMINUICAO_VAGAS_SEM_NOMENCLATURA;
        else if (NOVO_CARGO_FUNCAO.getId().equals(value)) return NOVO_CARGO_FUNCAO;
        else if (EXTINCAO_CARGO_FUNCAO.getId().equals(value)) return EXTINCAO_CARGO_FUNCAO;
        else if (AUMENTO_VAGAS_COM_NOMENCLATURA.getId().equals(value)) return AUMENTO_VAGAS_COM_NOMENCLATURA;
        else if (DIMINUICAO_VAGAS_COM_NOMENCLATURA.getId().equals(value)) return DIMINUICAO_VAGAS_COM_NOMENCLATURA;
        else if (NOMENCLATURA_CARGO.getId().equals(value)) return NOMENCLATURA_CARGO;
        
        // Null is returned for unknown or null ids, so callers must check the result before using
        // it.
        return null;
    }

}
