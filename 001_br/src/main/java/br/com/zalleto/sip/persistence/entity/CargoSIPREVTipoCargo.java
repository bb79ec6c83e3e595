/*
 * Two SIPREV cargo types with int codes and descriptions, found from a nullable Integer code.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CargoSIPREVTipoCargo {

    PROFISSIONAL_SAUDE(1, "Profissional da Saúde"),
    PROFESSOR(2, "Professor");

    private final int codigo;
    private final String descricao;

    private CargoSIPREVTipoCargo(int codigo, String descricao) {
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
     * The null check comes first because comparing a null Integer with an int unboxes it and
     * throws. Non-null codes are compared by value, and any code other than 1 or 2 returns null.
     */
    public static CargoSIPREVTipoCargo get(Integer codigo) {
        if (codigo != null) {
            if (codigo == PROFISSIONAL_SAUDE.codigo) {
                return CargoSIPREVTipoCargo.PROFISSIONAL_SAUDE;
            } else if (codigo == PROFESSOR.codigo) {
                return CargoSIPREVTipoCargo.PROFESSOR;
            }
        }

        return null;
    }
}
