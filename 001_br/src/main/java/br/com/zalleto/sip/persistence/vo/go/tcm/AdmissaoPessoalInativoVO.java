/*
 * Carries one person's AdmissaoPessoal fields together with the concession, position and
 * inactivity data for that person. Every field is final and is set once by the constructor, and
 * there are no setters. Several interface getters read fields with other names: codigoOrgao backs
 * getOrgao, numeroCNH and categoriaCNH back the Cnh getters, and numeroCTPS backs getCtps.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.UF;
import br.com.zalleto.sip.persistence.entity.VinculoTabelaPrevidencia;

import java.util.Date;

public class AdmissaoPessoalInativoVO implements AdmissaoPessoal {

    private final String codigoOrgao;
    private final String subdivisao;
    private final String cpf;
    private final String nome;
    private final Sexo sexo;
    private final Date dataNascimento;
    private final String rg;
    private final String tituloEleitor;
    private final String numeroCNH;
    private final String categoriaCNH;
    private final String tipoDocumentoProfissional;
    private final String numeroDocumentoProfissional;
    private final UF ufDocumentoProfissional;
    private final String pis;
    private final String numeroCTPS;
    private final String decretoConcessao;
    private final String codigoCargo;
    /**
     * Integer code kept exactly as passed in, with no range or value checked here.
     */
    private final Integer baseLegalConcessao;
    private final String decretoNomeacao;
    /**
     * Kept as a raw Integer, and nothing in this class derives a flag from it.
     */
    private final Integer tipoAdmissao;
    private final VinculoTabelaPrevidencia tabelaPrevidencia;
    private final Date dataInicioInatividade;
    private final String nivel;
    private final String classe;

    /**
     * Arguments are positional and follow the field order. Nothing is checked, so any argument may
     * be null. Each Date is kept by reference, so later changes to a caller's Date are seen by the
     * getters.
     */
    public AdmissaoPessoalInativoVO(String codigoOrgao, String subdivisao, String cpf, String nome, Sexo sexo, Date dataNascimento, String rg, String tituloEleitor, String numeroCNH, String categoriaCNH, String tipoDocumentoProfissional, String numeroDocumentoProfissional, UF ufDocumentoProfissional, String pis, String numeroCTPS, String decretoConcessao, String codigoCargo, Integer baseLegalConcessao, String decretoNomeacao, Integer tipoAdmissao, VinculoTabelaPrevidencia tabelaPrevidencia, Date dataInicioInatividade, String nivel, String classe) {
        this.codigoOrgao = codigoOrgao;
        this.subdivisao = subdivisao;
        this.cpf = cpf;
        this.nome = nome;
        this.sexo = sexo;
        this.dataNascimento = dataNascimento;
        this.rg = rg;
        this.tituloEleitor = tituloEleitor;
        this.numeroCNH = numeroCNH;
        this.categoriaCNH = categoriaCNH;
        this.tipoDocumentoProfissional = tipoDocumentoProfissional;
        this.numeroDocumentoProfissional = numeroDocumentoProfissional;
        this.ufDocumentoProfissional = ufDocumentoProfissional;
        this.pis = pis;
        this.numeroCTPS = numeroCTPS;
        this.decretoConcessao = decretoConcessao;
        this.codigoCargo = codigoCargo;
        this.baseLegalConcessao = baseLegalConcessao;
        this.decretoNomeacao = decretoNomeacao;
        this.tipoAdmissao = tipoAdmissao;
        this.tabelaPrevidencia = tabelaPrevidencia;
        this.dataInicioInatividade = dataInicioInatividade;
        this.nivel = nivel;
        this.classe = classe;
    }

    /**
     * Maps the interface getter onto codigoOrgao and returns the value unchanged.
     */
    @Override
    public String getOrgao() {
        return this.codigoOrgao;
    }

    @Override
    public String getSubdivisao() {
        return this.subdivisao;
    }

    @Override
    public String getCpf() {
        return cpf;
    }

    @Override
    public String getNome() {
        return nome;
    }

    @Override
    public Sexo getSexo() {
        return sexo;
    }

    @Override
    public Date getDataNascimento() {
        return dataNascimento;
    }

    @Override
    public String getRg() {
        return rg;
    }

    @Override
    public String getTituloEleitor() {
        return tituloEleitor;
    }

    @Override
    public String getPis() {
        return pis;
    }

    @Override
    public String getNumeroCnh() {
        return numeroCNH;
    }

    @Override
    public String getCategoriaCnh() {
        return categoriaCNH;
    }

    @Override
    public String getTipoDocumentoProfissional() {
        return tipoDocumentoProfissional;
    }

    @Override
    public String getNumeroDocumentoProfissional() {
        return numeroDocumentoProfissional;
    }

    @Override
    public UF getUfDocumentoProfissional() {
        return ufDocumentoProfissional;
    }

    /**
     * Returns numeroCTPS, the field that backs the interface getter in this class.
     */
    @Override
    public String getCtps() {
        return numeroCTPS;
    }

    public String getDecretoConcessao() {
        return decretoConcessao;
    }

    public Integer getBaseLegalConcessao() {
        return baseLegalConcessao;
    }

    public String getDecretoNomeacao() {
        return decretoNomeacao;
    }

    public Integer getTipoAdmissao() {
        return tipoAdmissao;
    }

    public Date getDataInicioInatividade() {
        return dataInicioInatividade;
    }

    /**
     * Position code as given to the constructor. It is final, so nothing can replace it after
     * construction.
     */
    public String getCodigoCargo() {
        return codigoCargo;
    }

    public VinculoTabelaPrevidencia getTabelaPrevidencia() {
        return tabelaPrevidencia;
    }

    /**
     * nivel and classe are final here, so they always keep their constructor values.
     */
    public String getNivel() {
        return nivel;
    }

    public String getClasse() {
        return classe;
    }


}
