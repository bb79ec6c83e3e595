/*
 * Four exam outcomes whose stored value and description are the same text.
 */
package br.com.zalleto.sip.persistence.entity;

public enum ResultadoPericiaExame {
    
    NORMAL("Normal", "Normal"),
    ALTERADO("Alterado", "Alterado"),
    ESTAVEL("Estável", "Estável"),
    AGRAVAMENTO("Agravamento", "Agravamento");
    
    private final String valor;
    private final String descricao;

    private ResultadoPericiaExame(String valor, String descricao) {
        this.valor = valor;
        this.descricao = descricao;
    }

    public String getValor() {
        return valor;
    }

    public String getDescricao() {
        return descricao;
    }
    
    /**
     * Linear scan with exact, case- and accent-sensitive matching, so "Estavel" returns null.
     * valor must not be null, because equals is called on it.
     */
    public static ResultadoPericiaExame of(String valor){
        for(ResultadoPericiaExame resultado : ResultadoPericiaExame.values()){
            if(valor.equals(resultado.valor)){
                return resultado;
            }
        }
        
        return null;
    }
}
