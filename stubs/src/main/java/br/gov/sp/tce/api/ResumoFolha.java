// Stand-in for the TCE-SP AUDESP schema class ResumoFolha, written from this project's callers.
package br.gov.sp.tce.api;

import java.math.BigDecimal;

public class ResumoFolha {

    private MunicipioEntidade municipioEntidadeLotacao;
    private BigDecimal vlContribPrevGeralAgPolitico;
    private BigDecimal vlContribPrevGeralAgNaoPolitico;
    private BigDecimal vlContribPrevProprioAgPolitico;
    private BigDecimal vlContribPrevProprioAgNaoPolitico;
    private BigDecimal vlFGTS;

    public void setMunicipioEntidadeLotacao(MunicipioEntidade municipioEntidadeLotacao) { this.municipioEntidadeLotacao = municipioEntidadeLotacao; }
    public void setVlContribPrevGeralAgPolitico(BigDecimal vlContribPrevGeralAgPolitico) { this.vlContribPrevGeralAgPolitico = vlContribPrevGeralAgPolitico; }
    public void setVlContribPrevGeralAgNaoPolitico(BigDecimal vlContribPrevGeralAgNaoPolitico) { this.vlContribPrevGeralAgNaoPolitico = vlContribPrevGeralAgNaoPolitico; }
    public void setVlContribPrevProprioAgPolitico(BigDecimal vlContribPrevProprioAgPolitico) { this.vlContribPrevProprioAgPolitico = vlContribPrevProprioAgPolitico; }
    public void setVlContribPrevProprioAgNaoPolitico(BigDecimal vlContribPrevProprioAgNaoPolitico) { this.vlContribPrevProprioAgNaoPolitico = vlContribPrevProprioAgNaoPolitico; }
    public void setVlFGTS(BigDecimal vlFGTS) { this.vlFGTS = vlFGTS; }

    public MunicipioEntidade getMunicipioEntidadeLotacao() { return municipioEntidadeLotacao; }
    public BigDecimal getVlContribPrevGeralAgPolitico() { return vlContribPrevGeralAgPolitico; }
    public BigDecimal getVlContribPrevGeralAgNaoPolitico() { return vlContribPrevGeralAgNaoPolitico; }
    public BigDecimal getVlContribPrevProprioAgPolitico() { return vlContribPrevProprioAgPolitico; }
    public BigDecimal getVlContribPrevProprioAgNaoPolitico() { return vlContribPrevProprioAgNaoPolitico; }
    public BigDecimal getVlFGTS() { return vlFGTS; }
}
