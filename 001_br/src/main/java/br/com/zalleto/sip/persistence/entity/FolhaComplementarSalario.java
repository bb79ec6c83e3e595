/*
 * Which salary a complementary payroll takes, stored in FOLHACOMPLEMENTAR_SALARIO as a
 * one-character code. get falls back to SALARIO_ATUAL for a null or unknown code.
 */
package br.com.zalleto.sip.persistence.entity;

public enum FolhaComplementarSalario {

    SALARIO_ATUAL("1 - Salário Atual", "1"),
    SALARIO_REFERENCIA("2 - Salário da Referência", "2");

    private final String descricao;
    private final String codigo;

    FolhaComplementarSalario(String descricao, String codigo) {
        this.descricao = descricao;
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public static FolhaComplementarSalario get(String codigo) {
        if (SALARIO_REFERENCIA.getCodigo().equals(codigo)) {
            return SALARIO_REFERENCIA;
        }
        return SALARIO_ATUAL;
    }
}
