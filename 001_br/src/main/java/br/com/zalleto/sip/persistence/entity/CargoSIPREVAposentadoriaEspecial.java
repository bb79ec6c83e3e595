/*
 * Maps the four special-retirement categories to integer codes and descriptions, with a lookup by
 * code.
 */
package br.com.zalleto.sip.persistence.entity;

/**
 * Enquadramento do cargo na aposentadoria especial do SIPREV.
 */
public enum CargoSIPREVAposentadoriaEspecial {

    PROFESSOR(1, "Professor"),
    MAGISTRADO(2, "Magistrado"),
    MEMBRO_MPU(3, "Membro do MPU"),
    MEMBRO_TCU(4, "Membro do TCU");

    private final Integer codigo;
    private final String descricao;

    private CargoSIPREVAposentadoriaEspecial(Integer codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    /**
     * Calls equals on the constant's own code, so a null argument simply matches nothing. Null and
     * any unknown code both return null rather than a default.
     */
    public static CargoSIPREVAposentadoriaEspecial get(Integer codigo) {
        for (CargoSIPREVAposentadoriaEspecial aposentadoria : CargoSIPREVAposentadoriaEspecial.values()) {
            if (aposentadoria.getCodigo().equals(codigo)) {
                return aposentadoria;
            }
        }
        return null;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

}
