/*
 * Round-trips ReferenciaTipo through a CHAR column: getCodigo on write and ReferenciaTipo.get on
 * the trimmed text on read. The base class handles SQL NULL before either is called.
 */
package br.com.zalleto.sip.persistence.hibernate;

import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;

import java.sql.Types;

/**
 * ReferenciaTipo kept as its one-digit code ("1" to "9").
 */
public class ReferenciaTipoHibernate extends EnumCodigoHibernate<ReferenciaTipo> {

    public ReferenciaTipoHibernate() {
        super(ReferenciaTipo.class, Types.CHAR);
    }

    @Override
    protected ReferenciaTipo toEnum(String codigo) {
        return ReferenciaTipo.get(codigo);
    }

    @Override
    protected Object toCodigo(ReferenciaTipo value) {
        return value.getCodigo();
    }

}
