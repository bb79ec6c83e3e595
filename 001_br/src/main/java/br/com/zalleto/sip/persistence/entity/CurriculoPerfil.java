/*
 * Lists three curriculum profiles with fixed codes 1 to 3 and labels; get returns the matching
 * constant, or null for a null or unknown code such as 4.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CurriculoPerfil {
    
    ESTAGIARIO(1, "Estagiário"),
    PROFISSIONAL(2, "Profissional"),
    OPERACIONAL(3, "Operacional");
    
    private final int codigo;
    private final String descricao;

    private CurriculoPerfil(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
    
    public static CurriculoPerfil get(Integer codigo) {
        if (codigo != null) {
            for(CurriculoPerfil perfil : values()) {
                if (codigo.equals(perfil.getCodigo())) {
                    return perfil;
                }
            }
        }   
        return null;
    }
    
}
