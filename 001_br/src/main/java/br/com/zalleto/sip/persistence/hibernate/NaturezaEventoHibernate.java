/*
 * Writes EventoNatureza's getCodigo into a CHAR column and reads it back with
 * EventoNatureza.toEntity on the trimmed text. Padding in a wider CHAR column therefore does not
 * break the lookup.
 */
package br.com.zalleto.sip.persistence.hibernate;

import br.com.zalleto.sip.persistence.entity.EventoNatureza;

import java.sql.Types;

/**
 * EventoNatureza kept as its one-letter code ("P", "D" or "V").
 */
public class NaturezaEventoHibernate extends EnumCodigoHibernate<EventoNatureza> {

    public NaturezaEventoHibernate() {
        super(EventoNatureza.class, Types.CHAR);
    }

    @Override
    protected EventoNatureza toEnum(String codigo) {
        return EventoNatureza.toEntity(codigo);
    }

    @Override
    protected Object toCodigo(EventoNatureza value) {
        return value.getCodigo();
    }

}
