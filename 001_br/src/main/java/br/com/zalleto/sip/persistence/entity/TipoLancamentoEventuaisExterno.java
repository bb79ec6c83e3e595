package br.com.zalleto.sip.persistence.entity;

public enum TipoLancamentoEventuaisExterno {

    NENHUM("Nenhum"),
    QUANTIDADE("Quantidade"),
    PORCENTAGEM("Porcentagem"),
    VALOR("Valor"),
    HORA("Hora"),
    DIA("Dia"),
    DECIMAL("Horas em Decimal"),
    TODOS("Todos");

    private final String label;

    TipoLancamentoEventuaisExterno(final String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
    
    public static final TipoLancamentoEventuaisExterno getTipoLancamentoEventoCorrespondente(final TipoLancamentoEvento compare){
        // Indexes by the id minus one, so INDEFINIDO (1) gives NENHUM, VALOR (4) gives VALOR and
        // FORMULA (7) gives DECIMAL; a null argument throws NullPointerException.
        return values()[compare.getId() -1];
    }
    
    public boolean isHora() {
        return this.equals(HORA);
    }
    
    public boolean isDia() {
        return this.equals(DIA);
    }
    
    public boolean isNenhum() {
        return this.equals(NENHUM);
    }
    
    public boolean isTodos() {
        return this.equals(TODOS);
    }
}
