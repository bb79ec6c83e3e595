// Stand-in for the TCE-SP AUDESP schema class Verbas, written from this project's callers.
package br.gov.sp.tce.api;

import java.math.BigDecimal;

public class Verbas {

    private String municipioVerbaRemuneratoria;
    private Integer entidadeVerbaRemuneratoria;
    private String codigoVerbaRemuneratoria;
    private BigDecimal valor;
    private Short natureza;
    private Short especie;
    private TipoVerbaRemuneratoria tipoVerbaRemuneratoria;
    private BigDecimal qtdHorasExtrasOuDiasFeriasOuDiasLicencaPremio;

    public void setMunicipioVerbaRemuneratoria(String municipioVerbaRemuneratoria) { this.municipioVerbaRemuneratoria = municipioVerbaRemuneratoria; }
    public void setEntidadeVerbaRemuneratoria(Integer entidadeVerbaRemuneratoria) { this.entidadeVerbaRemuneratoria = entidadeVerbaRemuneratoria; }
    public void setCodigoVerbaRemuneratoria(String codigoVerbaRemuneratoria) { this.codigoVerbaRemuneratoria = codigoVerbaRemuneratoria; }
    public BigDecimal getValor() { return valor; }
    public void setValor(BigDecimal valor) { this.valor = valor; }
    public Short getNatureza() { return natureza; }
    public void setNatureza(Short natureza) { this.natureza = natureza; }
    public Short getEspecie() { return especie; }
    public void setEspecie(Short especie) { this.especie = especie; }
    public void setTipoVerbaRemuneratoria(TipoVerbaRemuneratoria tipoVerbaRemuneratoria) { this.tipoVerbaRemuneratoria = tipoVerbaRemuneratoria; }

    /** Hours come as BigDecimal, days as BigInteger or int; all are kept as the decimal they write. */
    public void setQtdHorasExtrasOuDiasFeriasOuDiasLicencaPremio(Number qtd) {
        this.qtdHorasExtrasOuDiasFeriasOuDiasLicencaPremio = qtd == null ? null : new BigDecimal(qtd.toString());
    }
}
