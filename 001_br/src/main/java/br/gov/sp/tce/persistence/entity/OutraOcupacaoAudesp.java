/*
 * Lists other occupation types, each with a numeric code and a description, with no lookup from
 * code to constant.
 */
package br.gov.sp.tce.persistence.entity;

public enum OutraOcupacaoAudesp {
    
    ESTAGIARIO(1, "Estagiário"),
    CONSELHEIRO(2, "Conselheiro"),
    BOLSISTA(3, "Bolsista"),
    JOVEM_APRENDIZ(4, "Jovem Aprendiz"),
    APOSENTADO(5, "Aposentado"),
    OUTROS(6, "Outros");
    
    private final Short codigo;
    private final String descricao;
    
    private OutraOcupacaoAudesp(Integer codigo, String descricao){
        // The int literal is boxed to Integer and narrowed to a Short code, so 1 is stored as
        // Short 1.
        this.codigo = codigo.shortValue();
        this.descricao = descricao;
    }

    public Short getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
}
