/*
 * Lists the three plan situations, each with a label and a one-character code.
 */
package br.com.zalleto.sip.persistence.entity;

public enum SiprevSituacaoPlano {
    MANUTENCAO("1 - Em Manutenção", "1"),
    EXTINSAO("2 - Em Extinção", "2"),
    EXTINTO("3 - Extinto", "3");
    private final String descricao;
    private final String codigo;
    
    /**
     * Takes the label first and the code second, the reverse of the order in SiprevRegime.
     */
    private SiprevSituacaoPlano(String label, String id) {
        this.descricao = label;
        this.codigo = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getCodigo() {
        return codigo;
    }
    
    /**
     * Returns MANUTENCAO for "1", for any unknown code and for null, so it never returns null.
     */
    public static final SiprevSituacaoPlano get(String value){
        if(EXTINSAO.getCodigo().equals(value)){
            return EXTINSAO;
        }else if(EXTINTO.getCodigo().equals(value)){
            return EXTINTO;
        }
        return MANUTENCAO;
    }

}
