package br.com.zalleto.sip.persistence.entity;

/**
 * Lists three choices, each with a one-character code and a display text. The get method turns a
 * code back into a choice, and the is... predicates let callers branch on it.
 */
public enum EventoFixoDuplicidade {
    ALTERAR_EVENTO('1', "Alterar Evento para que fique igual ao digitado"),
    IGNORAR_EVENTO('2', "Ignorar Evento encontrado e continuar inclusão"),
    PARAR_INCLUSAO('3', "Parar inclusão e Cancelar tudo");

    private final Character codigo;
    private final String descricao;

    EventoFixoDuplicidade(Character codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Character getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Only '2' and '3' are matched; '1', null or any other code falls back to ALTERAR_EVENTO, so
     * get('9') returns ALTERAR_EVENTO.
     */
    public static EventoFixoDuplicidade get(Character codigo) {
        if (IGNORAR_EVENTO.codigo.equals(codigo)) {
            return IGNORAR_EVENTO;
        }
        if (PARAR_INCLUSAO.codigo.equals(codigo)) {
            return PARAR_INCLUSAO;
        }
        return ALTERAR_EVENTO;
    }

    public boolean isAlterarEvento() {
        return this.equals(ALTERAR_EVENTO);
    }

    public boolean isIgnorarEvento() {
        return this.equals(IGNORAR_EVENTO);
    }

    public boolean isPararInclusao() {
        return this.equals(PARAR_INCLUSAO);
    }
}
