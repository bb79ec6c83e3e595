/*
 * Send statuses, each with a numeric code and a message. Two factory methods turn a stored code,
 * given as an Integer or a String, into a constant. The predicates then split the constants into
 * not sent, sent and error.
 */
package br.com.zalleto.sip.persistence.vo.mt.fiplan;

import org.apache.commons.lang3.StringUtils;

public enum SituacaoEnvioFiplan {
    NAO_ENVIADO(0, "Não enviado"),
    ENVIADO_COM_SUCESSO(1, "Enviado com sucesso."),
    EXERCICIO_INVALIDO(2, "Ecercício inválido."),
    UO_INVALIDO(3, "Código da Unidade Orçamentária inválido."),
    MES_INVALIDO(4, "Mês inválido."),
    TIPO_FOLHA_INVALIDO(5, "Identificador do tipo de folha inválido."),
    ERRO_DADOS(6, "Erro em dados do servidor."),
    OPERACAO_NAO_PERMITIDA(8, "Operação não permitida."),
    DESCONHECIDO(9, "Erro Desconhecido");

    private final int codigo;
    private final String descricao;

    private SituacaoEnvioFiplan(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    /**
     * Searches values() in order, comparing by codigo. Null yields NAO_ENVIADO, and an unmatched
     * code such as 7 yields DESCONHECIDO.
     */
    public static SituacaoEnvioFiplan of(Integer codigo) {
        if (codigo == null) {
            return NAO_ENVIADO;
        }
        for (SituacaoEnvioFiplan t : values()) {
            if (t.getCodigo() == codigo) {
                return t;
            }
        }
        return DESCONHECIDO;
    }

    public static SituacaoEnvioFiplan of(String codigo) {
        if (codigo == null) {
            return NAO_ENVIADO;
        }
        // Text that is not numeric, such as "abc", skips the search and falls through to
        // DESCONHECIDO, the same result as an unknown number.
        if (StringUtils.isNumeric(codigo)) {
            for (SituacaoEnvioFiplan t : values()) {
                if (t.getCodigo() == Integer.valueOf(codigo)) {
                    return t;
                }
            }
        }
        return DESCONHECIDO;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public boolean isNaoEnviado() {
        return this == NAO_ENVIADO;
    }

    public boolean isEnviado() {
        return this == ENVIADO_COM_SUCESSO;
    }

    /**
     * True for every constant except NAO_ENVIADO and ENVIADO_COM_SUCESSO, so DESCONHECIDO also
     * counts as an error.
     */
    public boolean isErro() {
        return !isNaoEnviado() && !isEnviado();
    }
}
