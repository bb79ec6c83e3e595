/*
 * Keeps CargoNatureza as the text of getCodigo in a VARCHAR column. CargoNatureza.get turns the
 * trimmed stored text back into the constant, and null columns never reach it.
 */
package br.com.zalleto.sip.persistence.hibernate;

import br.com.zalleto.sip.persistence.entity.CargoNatureza;

import java.sql.Types;

/**
 * CargoNatureza kept as its numeric code ("1" to "12").
 */
public class NaturezaCargoHibernate extends EnumCodigoHibernate<CargoNatureza> {

    public NaturezaCargoHibernate() {
        super(CargoNatureza.class, Types.VARCHAR);
    }

    @Override
    protected CargoNatureza toEnum(String codigo) {
        return CargoNatureza.get(codigo);
    }

    @Override
    protected Object toCodigo(CargoNatureza value) {
        return value.getCodigo();
    }

}
