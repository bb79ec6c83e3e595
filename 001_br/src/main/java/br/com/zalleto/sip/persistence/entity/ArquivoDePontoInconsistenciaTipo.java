/*
 * Enumerates kinds of time-clock file inconsistency, each pairing a short group title with a
 * message template. The number of %s placeholders differs per constant. With String.format, too
 * few arguments throw MissingFormatArgumentException, and extra ones are ignored.
 */
package br.com.zalleto.sip.persistence.entity;

/**
 * Indica o tipo da inconsistência. As mensagens de inconsistência dever possuir um formato. Sendo assim, msg e
 * descricao são campos reaproveitados para preencher as mensagens.
 */
public enum ArquivoDePontoInconsistenciaTipo {
    /**
     * The template is a bare %s, so the whole message comes from the single argument.
     */
    LAYOUT("Layout fora do padrão", "%s"),
    MSG_DUPLICADO("Trabalhador(es) com número do cartão de ponto duplicado", "Número do cartão de ponto duplicado, Cartão: %s"),
    /**
     * Shares its descricao with MSG_REGISTRO_NAO_ENCONTRADO_PARA_BATIDA, so the title alone cannot
     * tell the two apart.
     */
    MSG_REGISTRO_NAO_ENCONTRADO("Trabalhador(es) não encontrado(s)", "Registro não encontrado no cadastro de trabalhadores, Identificador: %s."),
    /**
     * Takes four arguments in order: date, comparison word, period start and period end.
     */
    MSG_BATIDAS_FORA_JORNADA("Batida(s) fora da Jornada", "Data %s está %s que o período (%s - %s)"),
    MSG_NAO_UTILIZA_CARTAO("Trabalhado(es) sem cartão de ponto configurado", "Registro não esta configurado para utilizar cartão, Identificador: %s."),
    MSG_TRABALHADOR_SEM_JORNADA("Trabalhador(es) sem jornada", "Trabalhador sem jornada preenchida, Identificador: %s."),
    NSR_REPETIDO_CABECALHO("Batida repetida", "NSR repetido para o mesmo cabeçalho: nsr %s."),
    MSG_REGISTRO_NAO_ENCONTRADO_PARA_BATIDA("Trabalhador(es) não encontrado(s)", "Nenhum registro ativo encontrado no cadastro de trabalhadores para a batida: %s.");

    private final String descricao;
    private final String msg;

    ArquivoDePontoInconsistenciaTipo(String descricao, String msg) {
        this.descricao = descricao;
        this.msg = msg;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * True only for LAYOUT.
     */
    public boolean isLayout() {
        return this == LAYOUT;
    }
}
