/*
 * Lists the three social security regimes, each with a one-character code and a label that begins
 * with that code.
 */
package br.com.zalleto.sip.persistence.entity;

public enum SiprevRegime {
    PROPRIO_CIVIL("1", "1 - Regime Próprio dos Servidores Civis"),
    PROPRIO_MILITAR("2", "2 - Regime Próprio dos Militares"),
    GERAL("3", "3 - Regime Geral de Previdência Social");

    private final String codigo;
    private final String descricao;
    
    SiprevRegime(String codigo, String descricao){
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
    
    /**
     * Returns the constant whose codigo equals value; for example, "2" gives PROPRIO_MILITAR. Any
     * other string, or null, gives null, so callers must check.
     */
    public static final SiprevRegime get(String value){
        if(PROPRIO_CIVIL.getCodigo().equals(value)){
            return PROPRIO_CIVIL;
        }else if(PROPRIO_MILITAR.getCodigo().equals(value)){
            return PROPRIO_MILITAR;
        }else if(GERAL.getCodigo().equals(value)){
            return GERAL;
        }
        return null;
    }
}
