/*
 * Eight admission categories with Integer codes 1 to 8 and a description. No lookup method exists,
 * so a stored code has to be matched against getCodigo() by the caller.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoAdmissaoTceMs {
    CONCURSANDO(1, "Concursando"),
    COMISSIONADO(2, "Comissionado"),
    CONTRATADO(3, "Contratado"),
    CONVOCADO(4, "Convocado"),
    MEMBRO_PODER(5, "Membro de Poder"),
    AGENTE_POLITICO(6, "Agênte Político"),
    FUNCAO_GRATIFICADA(7, "Função Gratificada"),
    CONSELHO_TUTELAR(8, "Conselho Tutelar");
    private final Integer codigo;
    private final String descricao;

    private TipoAdmissaoTceMs(Integer codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

}
