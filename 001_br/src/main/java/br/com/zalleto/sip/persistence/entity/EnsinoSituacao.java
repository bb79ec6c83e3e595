/*
 * Fixed set of course situations, each carrying a numeric code and a display text; get turns a
 * stored code back into a constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum EnsinoSituacao {
	CURSANDO(1, "Cursando"),
	CONCLUIDO(2, "Concluído"),
	INTERROMPIDO(3, "Interropido"),
	TRANCADO(4, "Trancado");

    private final int codigo;
    private final String descricao;
    
    private EnsinoSituacao(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
    
    /**
     * Linear search by code. For example, get(3) returns INTERROMPIDO, while null or an unknown
     * code such as 9 returns null.
     */
    public static EnsinoSituacao get(Integer situacao){
        if(situacao != null){
            for (EnsinoSituacao s : EnsinoSituacao.values()) {
                if(situacao.equals(s.getCodigo())){
                    return s;
                }
            }
        }
        return null;
    }
}
