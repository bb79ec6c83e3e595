/*
 * Lists known banks, each with a code and a display name, and looks one up by code.
 */
package br.com.zalleto.sip.persistence.entity;

public enum BancosEnum {
    CAIXA_FEDERAL("104", "Caixa Econômica Federal");
    
    private final String codigo;
    private final String nome;
    
    private BancosEnum(String codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }
    
    public String getCodigo() {
        return codigo;
    }
    
    public String getNome() {
        return nome;
    }

    /**
     * Scans values() linearly. It returns null for a null or empty code and for a code that
     * matches no constant, so callers must check the result for null.
     */
    public BancosEnum get(String codigo) {
        if(codigo == null || codigo.isEmpty()) return null;
        for (BancosEnum banco : values()) {
            if (banco.getCodigo().equals(codigo)) {
                return banco;
            }
        }
        return null;
    }
}
