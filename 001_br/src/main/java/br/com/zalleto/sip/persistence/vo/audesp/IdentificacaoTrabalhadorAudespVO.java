/*
 * Carries one worker's identification for a given AUDESP entity: position, CBO, classification,
 * government function, nature, legal regime, placement status and retirement or pension flags.
 * Every field is set once in the constructor except the placement status, which setSituacaoLotacao
 * can replace afterwards. Identity rests only on CPF and entity, so hash-based collections keep
 * one instance per CPF and entity pair.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.RegimeJuridico;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.gov.sp.tce.persistence.entity.FuncaoGoverno;
import br.gov.sp.tce.persistence.entity.SituacaoLotacaoAudesp;

import java.util.Objects;

public class IdentificacaoTrabalhadorAudespVO
{

    private final String cpf;
    private final String nome;
    private final EntidadeAudesp entidadeAudesp;
    private final String cargo;
    private final String cbo;
    private final TrabalhadorTipoCargo tipoCargo;
    private final ClassificacaoCargoAgentePolitico classificacao;
    private final FuncaoGoverno funcaoGoverno;
    private final CargoNatureza natureza;
    private final RegimeJuridico regimeJuridico;
    /**
     * The only mutable field. Because equals and hashCode do not read it, changing it leaves an
     * instance's hash-collection membership unchanged.
     */
    private SituacaoLotacaoAudesp situacaoLotacao;
    /**
     * The retirement and pension flags are Boolean wrappers and may be null, so unboxing the
     * getters' results in a condition throws when no value was given.
     */
    private final Boolean aposentado;
    private final Boolean pensionista;

    public IdentificacaoTrabalhadorAudespVO(String cpf, String nome, EntidadeAudesp entidadeAudesp, String cargo, String cbo, TrabalhadorTipoCargo tipoCargo,
            ClassificacaoCargoAgentePolitico classificacao, FuncaoGoverno funcaoGoverno, CargoNatureza natureza, RegimeJuridico regimeJuridico,
            SituacaoLotacaoAudesp situacaoLotacao, Boolean aposentado, Boolean pensionista)
    {
        this.cpf = cpf;
        this.nome = nome;
        this.entidadeAudesp = entidadeAudesp;
        this.cargo = cargo;
        this.cbo = cbo;
        this.tipoCargo = tipoCargo;
        this.classificacao = classificacao;
        this.funcaoGoverno = funcaoGoverno;
        this.natureza = natureza;
        this.regimeJuridico = regimeJuridico;
        this.situacaoLotacao = situacaoLotacao;
        this.aposentado = aposentado;
        this.pensionista = pensionista;
    }

    public String getCpf()
    {
        return cpf;
    }

    public String getNome()
    {
        return nome;
    }

    public EntidadeAudesp getEntidadeAudesp()
    {
        return entidadeAudesp;
    }

    public String getCargo()
    {
        return cargo;
    }

    public String getCbo()
    {
        return cbo;
    }

    public TrabalhadorTipoCargo getTipoCargo()
    {
        return tipoCargo;
    }

    public ClassificacaoCargoAgentePolitico getClassificacao()
    {
        return classificacao;
    }

    public FuncaoGoverno getFuncaoGoverno()
    {
        return funcaoGoverno;
    }

    public CargoNatureza getNatureza()
    {
        return natureza;
    }

    public RegimeJuridico getRegimeJuridico()
    {
        return regimeJuridico;
    }

    public SituacaoLotacaoAudesp getSituacaoLotacao()
    {
        return situacaoLotacao;
    }

    public void setSituacaoLotacao(SituacaoLotacaoAudesp situacaoLotacao)
    {
        this.situacaoLotacao = situacaoLotacao;
    }

    public Boolean isAposentado()
    {
        return aposentado;
    }

    public Boolean isPensionista()
    {
        return pensionista;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        IdentificacaoTrabalhadorAudespVO that = (IdentificacaoTrabalhadorAudespVO) o;
        // Objects.equals treats two null CPFs or two null entities as equal, so only those two
        // fields decide equality; position, status and the remaining fields are ignored.
        return Objects.equals(cpf, that.cpf)
                && Objects.equals(entidadeAudesp, that.entidadeAudesp);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same two fields equals compares, so equal instances always share a hash.
        return Objects.hash(cpf, entidadeAudesp);
    }

}
