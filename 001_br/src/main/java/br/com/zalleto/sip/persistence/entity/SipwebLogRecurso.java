/*
 * Fixed set of resource constants; isLogin reports whether this constant is LOGIN, and for enum
 * constants equals is identity, so no other value matches.
 */
package br.com.zalleto.sip.persistence.entity;

public enum SipwebLogRecurso {

    LOGIN,
    HOLERITE,
    FICHA_FINANCEIRA,
    MARGEN_CONSIGNAVEL,
    ALTERAR_ACESSO,
    AVALIACAO_SUPERVISOR,
    AVALIACAO_DESEMPENHO,
    CONCURSO,
    FICHA_FUNCIONAL,
    FALTAS,
    FGTS,
    INFORME_RENDIMENTOS,
    PONTO_ELETRONICO,
    SOLITACAO,
    ESPELHO,
    MARGEM_CONSIGNAVEL_ANALITICO,
    ENTIDADE;

    public boolean isLogin() {
        return LOGIN.equals(this);
    }
}
