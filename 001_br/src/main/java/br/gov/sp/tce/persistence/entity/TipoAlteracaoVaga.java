package br.gov.sp.tce.persistence.entity;

/**
 * Codes are strings "1" to "4", not numbers.
 */
public enum TipoAlteracaoVaga {
    
    CRIACAO_CARGO("1", "Criação de cargo"),
    EXTINCAO_CARGO("2", "Extinção de cargo"),
    AUMENTO_DE_VAGA("3", "Aumento de vaga"),
    REDUCAO_DE_VAGA("4", "Redução de vaga");
    
    private final String id;
    private final String label;
    
    private TipoAlteracaoVaga(String id, String label){
        this.id = id;
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Verifica se o tipo é de alteração de vaga comparando com os tipos de Aumento de vaga e redução de vaga
     * @return
     */
    public boolean isAlteracao() {
        return this == AUMENTO_DE_VAGA || this == REDUCAO_DE_VAGA;
    }
    
    /**
     * Uses exact string match; a null or unknown code throws IllegalArgumentException.
     */
    public static TipoAlteracaoVaga of(String tipoAlteracaoCodigo) {
        for (TipoAlteracaoVaga t : TipoAlteracaoVaga.values()) {
            if (t.getId().equals(tipoAlteracaoCodigo)) {
                return t;
            }
        }
        throw new IllegalArgumentException("O tipo de alteração código informado não existe: " + tipoAlteracaoCodigo);
    }
}
