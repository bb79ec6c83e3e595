/*
 * Holds the person responsible for the legal sector of an organ and subdivision: identification
 * with OAB number and state, provision form, outsourced-firm details, address, contacts and a RAIS
 * value. Unlike ResponsavelSetorJuridicoVO, it has a single constructor that stores all eighteen
 * values exactly as passed. It does no cleaning of CPF or CNPJ and no conversion of rais. Every
 * field is final and is read only through getters.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import br.com.zalleto.sip.persistence.entity.UF;

public class ReponsavelSetorJuridicoVO {

    private final String codigoOrgao;
    private final String subdivisaoCodigo;
    private final String cpfContador;
    private final String nome;
    private final String oab;
    private final UF oabUf;
    /**
     * Kept as the raw Integer passed in; no range or meaning is checked here.
     */
    private final Integer formaProvimento;
    private final String cnpjTercerizada;
    private final String razaoSocialTercerizada;
    private final String logradouro;
    private final String numero;
    private final String bairro;
    private final String cidade;
    private final UF uf;
    private final String cep;
    private final String telefone;
    private final String email;
    /**
     * Unlike ResponsavelContabilidadeVO, this stays a String rather than being resolved to
     * InstrucaoRais, so callers get the code exactly as stored.
     */
    private final String rais;

    /**
     * Argument order matters because several neighbouring parameters share a type (String or UF).
     * Swapping, for example, oabUf and uf, or logradouro and numero, still compiles but stores the
     * values in the wrong fields.
     */
    public ReponsavelSetorJuridicoVO(String codigoOrgao, String subdivisaoCodigo, String cpfContador, String nome, String oab, UF oabUf, Integer formaProvimento, String cnpjTercerizada, String razaoSocialTercerizada, String logradouro, String numero, String bairro, String cidade, UF uf, String cep, String telefone, String email, String rais) {
        this.codigoOrgao = codigoOrgao;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.cpfContador = cpfContador;
        this.nome = nome;
        this.oab = oab;
        this.oabUf = oabUf;
        this.formaProvimento = formaProvimento;
        this.cnpjTercerizada = cnpjTercerizada;
        this.razaoSocialTercerizada = razaoSocialTercerizada;
        this.logradouro = logradouro;
        this.numero = numero;
        this.bairro = bairro;
        this.cidade = cidade;
        this.uf = uf;
        this.cep = cep;
        this.telefone = telefone;
        this.email = email;
        this.rais = rais;
    }

    public String getCodigoOrgao() {
        return codigoOrgao;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public String getCpfContador() {
        return cpfContador;
    }

    public String getNome() {
        return nome;
    }

    public String getOab() {
        return oab;
    }

    public UF getOabUf() {
        return oabUf;
    }

    public Integer getFormaProvimento() {
        return formaProvimento;
    }

    public String getCnpjTercerizada() {
        return cnpjTercerizada;
    }

    public String getRazaoSocialTercerizada() {
        return razaoSocialTercerizada;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public String getNumero() {
        return numero;
    }

    public String getBairro() {
        return bairro;
    }

    public String getCidade() {
        return cidade;
    }

    public UF getUf() {
        return uf;
    }

    public String getCep() {
        return cep;
    }

    public String getTelefone() {
        return telefone;
    }

    public String getEmail() {
        return email;
    }

    public String getRais() {
        return rais;
    }

}
