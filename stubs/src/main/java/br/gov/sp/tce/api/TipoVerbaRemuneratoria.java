// Stand-in for the TCE-SP AUDESP schema class TipoVerbaRemuneratoria, written from this project's callers.
package br.gov.sp.tce.api;

public class TipoVerbaRemuneratoria {

    private Short codigoTipoVerbaRemuneratoria;

    public void setCodigoTipoVerbaRemuneratoria(Short codigoTipoVerbaRemuneratoria) { this.codigoTipoVerbaRemuneratoria = codigoTipoVerbaRemuneratoria; }
}
