/*
 * Stores getId() in a VARCHAR column and rebuilds the constant with EventoClassificacao.parse from
 * the trimmed text read back. The base class handles SQL NULL, so parse never receives null.
 */
package br.com.zalleto.sip.persistence.hibernate;

import br.com.zalleto.sip.persistence.entity.EventoClassificacao;

import java.sql.Types;

/**
 * EventoClassificacao kept as its two-digit id ("00" to "99").
 */
public class EventoClassificacaoHibernate extends EnumCodigoHibernate<EventoClassificacao> {

    public EventoClassificacaoHibernate() {
        super(EventoClassificacao.class, Types.VARCHAR);
    }

    @Override
    protected EventoClassificacao toEnum(String codigo) {
        return EventoClassificacao.parse(codigo);
    }

    @Override
    protected Object toCodigo(EventoClassificacao value) {
        return value.getId();
    }

}
