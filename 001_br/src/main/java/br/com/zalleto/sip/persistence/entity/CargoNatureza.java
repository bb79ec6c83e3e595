/*
 * Lists the kinds of Cargo, each with a numeric string code and a display description, and maps
 * stored codes back to constants.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Arrays;
import java.util.List;

public enum CargoNatureza {

    EFETIVO("1", "Efetivo"),
    COMISSAO("2", "Comissão"),
    TEMPORARIO("3", "Temporário"),
    EMPREGO_PUBLICO("4", "Emprego Público"),
    FUNCAO_DE_CONFIANCA("5", "Função de Confiança"),
    ESTAGIARIO("6", "Estágio"),
    CONSELHEIRO("7", "Conselheiro"),
    FUNCAO_GRATIFICADA("8", "Função Gratificada"),
    OUTROS("9", "Outros"),
    EMPREGO_QUADRO_SUPLEMENTAR("10", "Emprego Quadro Suplementar"),
    CARGO_QUADRO_SUPLEMENTAR("11", "Cargo Quadro Suplementar"),
    ESTAVEL("12", "Estável");
    
    private final String codigo;
    private final String descricao;

    private CargoNatureza(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Searches the constants one by one for an exact string match. A null, unknown or differently
     * formatted code such as "01" falls back to OUTROS rather than returning null.
     */
    public static final CargoNatureza get(String codigo) {
        for (CargoNatureza natureza : CargoNatureza.values()) {
            if (natureza.getCodigo().equals(codigo)) {
                return natureza;
            }
        }
        return CargoNatureza.OUTROS;
    }

    /**
     * Built with Arrays.asList, so the returned list is fixed-size and add or remove throws
     * UnsupportedOperationException.
     */
    public static List<CargoNatureza> getListToOutraOcupacao() {
        return Arrays.asList(ESTAGIARIO, CONSELHEIRO, OUTROS);
    }

    /**
     * Identity comparison is enough because each enum constant is a single instance.
     */
    public boolean isEstagio() {
        return this == ESTAGIARIO;
    }

    public boolean isEfetivo() {
        return this == EFETIVO;
    }

    public boolean isComissao() {
        return this == COMISSAO;
    }

    public boolean isTemporario() {
        return this == TEMPORARIO;
    }
    
    public boolean isEmpregoPublico() {
        return this == EMPREGO_PUBLICO;
    }
    
    public boolean isFuncaoDeComfianca() {
        return this == FUNCAO_DE_CONFIANCA;
    }
}
