package br.gov.sp.tce.persistence.entity;

/**
 * Kind of retirement as coded in the Audesp files. MotivoAposentadoria stores the code as an
 * Integer and the retiree export carries it as a Short; getBy accepts either.
 */
public enum TipoAposentadoriaAudesp {

    INVALIDEZ(1, "Invalidez"),
    COMPULSORIA(2, "Compulsória"),
    VOLUNTARIA_IDADE(3, "Voluntária por Idade"),
    VOLUNTARIA_TEMPO_CONTRIBUICAO(4, "Voluntária por Tempo de Contribuição"),
    ESPECIAL(5, "Especial");

    private final Short codigo;
    private final String descricao;

    private TipoAposentadoriaAudesp(Integer codigo, String descricao) {
        this.codigo = codigo.shortValue();
        this.descricao = descricao;
    }

    public Short getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Null, or a code outside 1 to 5, gives null.
     */
    public static TipoAposentadoriaAudesp getBy(Number codigo) {
        if (codigo != null) {
            for (TipoAposentadoriaAudesp tipo : values()) {
                if (tipo.codigo.intValue() == codigo.intValue()) {
                    return tipo;
                }
            }
        }
        return null;
    }
}
