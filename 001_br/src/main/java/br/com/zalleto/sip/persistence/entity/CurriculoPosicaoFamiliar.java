/*
 * Lists a person's position within the family, codes 1 to 4 with labels. get scans values() by
 * code and returns null, not an exception, when the code is null or matches nothing.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CurriculoPosicaoFamiliar {
    
    CHEFE_FAMILIA(1, "Chefe de Família"),
    COMPOEM_RENDA(2, "Compõem a Renda"),
    DEPENDENTE(3, "Dependente"),
    NO_MERCADO_TRABALHO(4, "No Mercado de Trabalho");
    
    private final int codigo;
    private final String descricao;

    private CurriculoPosicaoFamiliar(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
    
    public static CurriculoPosicaoFamiliar get(Integer codigo) {
        if (codigo != null) {
            for(CurriculoPosicaoFamiliar posicao : values()) {
                if (codigo.equals(posicao.getCodigo())) {
                    return posicao;
                }
            }
        }   
        return null;
    }

}
