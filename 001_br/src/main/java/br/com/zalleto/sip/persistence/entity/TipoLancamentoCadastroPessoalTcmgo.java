/*
 * Lists personnel register entry kinds, each tied to a fixed integer code from 1 to 7 that
 * getCodigo exposes.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoLancamentoCadastroPessoalTcmgo {
    ADMITIDO_NESTE_ORGAO(1),
    ALTERACAO(2),
    ADMISSAO_ANTERIOR_ANO_EXERCICIO(3),
    ADMITIDO_POR_OUTRO_ORGAO(4),
    MUDANCA_DE_CARGO(5),
    BENEFICIARIO_RPPS(6),
    ADMITIDO_POR_OUTRO_MUNICIPIO(7);
    private final int codigo;

    private TipoLancamentoCadastroPessoalTcmgo(int codigo) {
        this.codigo = codigo;
    }

    public int getCodigo() {
        return codigo;
    }
}
