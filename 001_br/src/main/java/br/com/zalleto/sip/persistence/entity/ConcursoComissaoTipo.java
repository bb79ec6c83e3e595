/*
 * Fixed set of committee roles, each pairing the short code stored in TIPOMEMBRO with a display
 * label; get maps a stored code back to a role.
 */
package br.com.zalleto.sip.persistence.entity;

public enum ConcursoComissaoTipo {

    MEMBRO((short) 1, "Membro"),
    SECRETARIO((short) 2, "Secretário"),
    PRESIDENTE((short) 3, "Presidente");

    private final short codigo;
    private final String descricao;

    ConcursoComissaoTipo(short codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public short getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public static ConcursoComissaoTipo get(Short codigo) {
        // A null or unmatched code falls back to MEMBRO: 3 gives PRESIDENTE, 7 gives MEMBRO. The
        // short from getCodigo is boxed to Short, so equals compares values.
        if(codigo != null) {
            for (ConcursoComissaoTipo t : ConcursoComissaoTipo.values()) {
                if (codigo.equals(t.getCodigo())) {
                    return t;
                }
            }
        }
        return MEMBRO;
    }

}
