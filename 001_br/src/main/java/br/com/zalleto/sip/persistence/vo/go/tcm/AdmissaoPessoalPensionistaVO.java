/*
 * Carries one person's AdmissaoPessoal fields together with concession data and a set of fields
 * describing another person: cpfTrabalhadorFalecido, codigoCargoFalecido, nivelFalecido and
 * classeFalecido, plus dataObito and dataInicioPensao. The object is built once by its
 * constructor, every field is final, and there are no setters. Interface getters are served by
 * differently named fields where needed, such as codigoOrgao, numeroCNH and numeroCTPS.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.UF;
import br.com.zalleto.sip.persistence.entity.VinculoTabelaPrevidencia;

import java.util.Date;

public class AdmissaoPessoalPensionistaVO implements AdmissaoPessoal {

    private final String codigoOrgao;
    private final String subdivisao;
    /**
     * The record's own CPF, which is what getCpf returns. cpfTrabalhadorFalecido is a separate
     * value and never comes back through the interface.
     */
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
    private final Integer baseLegalConcessao;
    /**
     * Fields ending in Falecido are read only through their own getters, never through
     * AdmissaoPessoal.
     */
    private final String cpfTrabalhadorFalecido;
    private final Date dataObito;
    private final String decretoNomeacao;
    private final String codigoCargoFalecido;
    private final Date dataInicioPensao;
    private final Integer tipoAdmissao;
    private final VinculoTabelaPrevidencia tabelaPrevidencia;
    private final String nivelFalecido;
    private final String classeFalecido;

    /**
     * Arguments are positional. cpf comes third and cpfTrabalhadorFalecido eighteenth, and both
     * are plain Strings, so swapping them still compiles and is not noticed. Nothing is checked,
     * null is accepted for every argument, and each Date is kept by reference.
     */
    public AdmissaoPessoalPensionistaVO(String codigoOrgao, String subdivisao, String cpf, String nome, Sexo sexo, Date dataNascimento, String rg, String tituloEleitor, String numeroCNH, String categoriaCNH, String tipoDocumentoProfissional, String numeroDocumentoProfissional, UF ufDocumentoProfissional, String pis, String numeroCTPS, String decretoConcessao, Integer baseLegalConcessao, String cpfTrabalhadorFalecido, Date dataObito, String decretoNomeacao, String codigoCargoFalecido, Date dataInicioPensao, Integer tipoAdmissao, VinculoTabelaPrevidencia tabelaPrevidencia, String nivelFalecido, String classeFalecido) {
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
        this.baseLegalConcessao = baseLegalConcessao;
        this.cpfTrabalhadorFalecido = cpfTrabalhadorFalecido;
        this.dataObito = dataObito;
        this.decretoNomeacao = decretoNomeacao;
        this.codigoCargoFalecido = codigoCargoFalecido;
        this.dataInicioPensao = dataInicioPensao;
        this.tipoAdmissao = tipoAdmissao;
        this.tabelaPrevidencia = tabelaPrevidencia;
        this.nivelFalecido = nivelFalecido;
        this.classeFalecido = classeFalecido;
    }

    @Override
    public String getOrgao() {
        return this.codigoOrgao;
    }

    @Override
    public String getSubdivisao() {
        return this.subdivisao;
    }

    /**
     * Returns cpf, not cpfTrabalhadorFalecido.
     */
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

    /**
     * No order is enforced between dataObito and dataInicioPensao, and each is returned exactly as
     * it was passed in.
     */
    public Date getDataObito() {
        return dataObito;
    }

    public String getDecretoNomeacao() {
        return decretoNomeacao;
    }

    public Date getDataInicioPensao() {
        return dataInicioPensao;
    }

    /**
     * Raw Integer code, and no helper in this class derives anything from it.
     */
    public Integer getTipoAdmissao() {
        return tipoAdmissao;
    }

    public VinculoTabelaPrevidencia getTabelaPrevidencia() {
        return tabelaPrevidencia;
    }

    public String getCpfTrabalhadorFalecido() {
        return cpfTrabalhadorFalecido;
    }

    public String getCodigoCargoFalecido() {
        return codigoCargoFalecido;
    }

    public String getNivelFalecido() {
        return nivelFalecido;
    }

    public String getClasseFalecido() {
        return classeFalecido;
    }

}
