/*
 * Binds getCodigo to an INTEGER column. On read the base class fetches the value as text, so the
 * trimmed digits go through Integer.valueOf before VinculoTabelaPrevidencia.get. A non-numeric
 * stored value throws NumberFormatException.
 */
package br.com.zalleto.sip.persistence.hibernate;

import br.com.zalleto.sip.persistence.entity.VinculoTabelaPrevidencia;

import java.sql.Types;

/**
 * VinculoTabelaPrevidencia kept as its integer code (1 to 4).
 */
public class VinculoPrevidenciaTabelaHibernate extends EnumCodigoHibernate<VinculoTabelaPrevidencia> {

    public VinculoPrevidenciaTabelaHibernate() {
        super(VinculoTabelaPrevidencia.class, Types.INTEGER);
    }

    @Override
    protected VinculoTabelaPrevidencia toEnum(String codigo) {
        return VinculoTabelaPrevidencia.get(Integer.valueOf(codigo));
    }

    @Override
    protected Object toCodigo(VinculoTabelaPrevidencia value) {
        return value.getCodigo();
    }

}
