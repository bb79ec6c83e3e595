package br.com.zalleto.sip.persistence.hibernate;

import br.com.zalleto.sip.persistence.entity.TipoGozo;

import java.sql.Types;

/**
 * TipoGozo kept as its one-character code. Only the first character of the stored text counts.
 */
public class TipoGozoHibernate extends EnumCodigoHibernate<TipoGozo> {

    public TipoGozoHibernate() {
        super(TipoGozo.class, Types.CHAR);
    }

    @Override
    protected TipoGozo toEnum(String codigo) {
        return codigo.isEmpty() ? null : TipoGozo.getEntity(codigo.charAt(0));
    }

    @Override
    protected Object toCodigo(TipoGozo value) {
        return String.valueOf(value.getCodigo());
    }

}
