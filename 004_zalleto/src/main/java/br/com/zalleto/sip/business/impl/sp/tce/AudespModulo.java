/*
 * Lists the Audesp modules, each with a display description and the versions it applies to. getBy
 * filters the modules by version. Every constant here uses the description-only constructor, so
 * its versions come from AudespVersao.getList().
 */
package br.com.zalleto.sip.business.impl.sp.tce;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;

public enum AudespModulo {
    ATOS_NORMATIVOS("Atos Normativos"),
    QUADRO_PESSOAL("Quadro de Pessoal"),
    QUADRO_FUNCIONAL("Quadro Funcional"),
    REMUNERACAO("Remuneração"),
    APOSENTADORIA_REFORMA_PENSAO("Aposentadoria, Reforma e Pensão"),
    PROCESSO_SELECAO("Processo de Seleção"),
    ADMISSAO_PESSOAL("Admissão de Pessoal");

    private final String descricao;
    private final List<AudespVersao> versoes;

    AudespModulo(String descricao) {
        this.descricao = descricao;
        this.versoes = AudespVersao.getList();
    }

    AudespModulo(String descricao, AudespVersao... versoes) {
        this.descricao = descricao;
        this.versoes = asList(versoes);
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Returns a new list in declaration order, which is empty when no module lists the version.
     */
    public static List<AudespModulo> getBy(AudespVersao versao) {
        final List<AudespModulo> modulos = new ArrayList<>();
        for (AudespModulo modulo : values()) {
            if (modulo.versoes.contains(versao)) {
                modulos.add(modulo);
            }
        }
        return modulos;
    }

}
