/*
 * Gathers the attributes of an employer entity for eSocial: CNPJ, name, legal nature, time-control
 * type, SIAFI code, FAP rate and its legal process, whether it contributes to an RPPS, the
 * responsible person, state, IBGE municipality code and a legislative base value. Every field is
 * final and assigned once by the single constructor, and each getter returns its field as given,
 * nulls included.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.EntidadeTipoControlePonto;
import br.com.zalleto.sip.persistence.entity.ProcessoAdmJudicial;
import br.com.zalleto.sip.persistence.entity.Responsavel;
import br.com.zalleto.sip.persistence.entity.UF;

public class EntidadeESocialVo {

    private final String cnpj;
    private final String nome;
    private final String naturezaJuridica;
    private final EntidadeTipoControlePonto tipoControlePonto;
    private final String codigoSIAFI;
    private final Double aliquotaFap;
    private final Boolean contribuiRpps;
    private final ProcessoAdmJudicial processoFap;
    private final Responsavel responsavel;
    private final UF uf;
    private final String codigoMunicipioIBGE;
    private final Double baseLegislativo;

    /**
     * Takes its twelve arguments in the order the fields are declared. Several adjacent parameters
     * share a type, so call sites must keep that order, for example codigoSIAFI before aliquotaFap
     * and codigoMunicipioIBGE before baseLegislativo.
     */
    public EntidadeESocialVo(String cnpj, String nome, String naturezaJuridica, EntidadeTipoControlePonto tipoControlePonto, String codigoSIAFI, Double aliquotaFap, Boolean contribuiRpps, ProcessoAdmJudicial processoFap, Responsavel responsavel, UF uf, String codigoMunicipioIBGE, Double baseLegislativo) {
        this.cnpj = cnpj;
        this.nome = nome;
        this.naturezaJuridica = naturezaJuridica;
        this.tipoControlePonto = tipoControlePonto;
        this.codigoSIAFI = codigoSIAFI;
        this.aliquotaFap = aliquotaFap;
        this.contribuiRpps = contribuiRpps;
        this.processoFap = processoFap;
        this.responsavel = responsavel;
        this.uf = uf;
        this.codigoMunicipioIBGE = codigoMunicipioIBGE;
        this.baseLegislativo = baseLegislativo;
    }

    public String getCnpj() {
        return cnpj;
    }

    public String getNome() {
        return nome;
    }

    public String getNaturezaJuridica() {
        return naturezaJuridica;
    }

    public EntidadeTipoControlePonto getTipoControlePonto() {
        return tipoControlePonto;
    }

    public String getCodigoSIAFI() {
        return codigoSIAFI;
    }

    public Double getAliquotaFap() {
        return aliquotaFap;
    }

    public Boolean getContribuiRpps() {
        return contribuiRpps;
    }

    public ProcessoAdmJudicial getProcessoFap() {
        return processoFap;
    }

    public Responsavel getResponsavel() {
        return responsavel;
    }

    public UF getUf() {
        return uf;
    }

    public String getCodigoMunicipioIBGE() {
        return codigoMunicipioIBGE;
    }

    public Double getBaseLegislativo() {
        return baseLegislativo;
    }
}
