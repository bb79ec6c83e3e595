/*
 * Lists the kinds of CargoAlteracao change, each with a display text; CargoAlteracao stores these
 * by ordinal, so new constants belong at the end.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CargoAlteracaoTipo {
    NENHUM                  ("Nenhum"),
    VAGAS_PARA_CARGO        ("Alteração de Vagas para Cargo"),
    VAGAS_PARA_FUNCAO       ("Alteração de Vagas para Função"),
    VAGAS_PARA_EMPREGO      ("Alteração de Vagas para Emprego"),
    VAGAS_PARA_CONTRATO     ("Alteração de Vagas para Contrato"),
    CARGA_HORARIA           ("Alteração de Carga Horária"),
    OUTRAS_ALTERACOES       ("Outras Alterações");

    private final String descricao;

    CargoAlteracaoTipo(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * True only for VAGAS_PARA_CARGO, VAGAS_PARA_FUNCAO and VAGAS_PARA_EMPREGO.
     */
    public Boolean isVagaParaAudesp() {
        return this == VAGAS_PARA_CARGO ||
               this == VAGAS_PARA_FUNCAO ||
               this == VAGAS_PARA_EMPREGO;
    }
}
