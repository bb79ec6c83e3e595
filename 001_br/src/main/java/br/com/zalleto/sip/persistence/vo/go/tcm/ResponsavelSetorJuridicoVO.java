/*
 * Holds the person responsible for the legal sector of an organ and subdivision: the professional
 * document number and its state, either outsourced-firm data or a tipoCargo, address and contacts.
 * The sixteen-argument constructor records an outsourced firm and leaves tipoCargo null. The
 * fifteen-argument one records tipoCargo with an OAB number and state and leaves the firm fields
 * null, so no instance carries both. All values, including CPF and CNPJ, are stored as passed,
 * with no cleaning or conversion. The getter names match ResponsavelContabilidadeVO, which exposes
 * its CRC through getNumeroDocumentoProfissional and getUfDocumentoProfissional.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import br.com.zalleto.sip.persistence.entity.UF;

public class ResponsavelSetorJuridicoVO {

    private final String codigoOrgao;
    private final String subdivisaoCodigo;
    private final String cpf;
    private final String nome;
    private final String numeroDocumentoProfissional;
    private final UF ufDocumentoProfissional;
    private final String cnpjTerceirizada;
    private final String razaoSocialTerceirizada;
    private final String logradouro;
    private final String numero;
    private final String bairro;
    private final String cidade;
    private final UF uf;
    private final String cep;
    private final String telefone;
    private final String email;
    private final String tipoCargo;

    /**
     * The seventh and eighth arguments fill the outsourced-firm CNPJ and company name. tipoCargo
     * takes no argument here, so it ends up null.
     */
    public ResponsavelSetorJuridicoVO(String codigoOrgao, String subdivisaoCodigo, String cpf, String nome, String numeroDocumentoProfissional, UF ufDocumentoProfissional, String cnpjTerceirizada, String razaoSocialTerceirizada, String logradouro, String numero, String bairro, String cidade, UF uf, String cep, String telefone, String email) {
        this.codigoOrgao = codigoOrgao;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.cpf = cpf;
        this.nome = nome;
        this.numeroDocumentoProfissional = numeroDocumentoProfissional;
        this.ufDocumentoProfissional = ufDocumentoProfissional;
        this.cnpjTerceirizada = cnpjTerceirizada;
        this.razaoSocialTerceirizada = razaoSocialTerceirizada;
        this.logradouro = logradouro;
        this.numero = numero;
        this.bairro = bairro;
        this.cidade = cidade;
        this.uf = uf;
        this.cep = cep;
        this.telefone = telefone;
        this.email = email;
        this.tipoCargo = null;
    }
    
    /**
     * Parameter order differs from the other constructor: tipoCargo comes right after the CPF and
     * before nome, and no firm fields are taken, so calls must follow this order. The OAB number
     * and state fill the generic professional-document fields.
     */
    public ResponsavelSetorJuridicoVO(String codigoOrgao, String subdivisaoCodigo, String cpfContador, 
            String tipoCargo, String nome, String oab, UF oabUf, String logradouro, String numero, 
            String bairro, String cidade, UF uf, String cep, String telefone, String email) {
        this.codigoOrgao = codigoOrgao;
        this.subdivisaoCodigo = subdivisaoCodigo;
        // The parameter is named cpfContador but is stored as the generic cpf and read back
        // through getCpf.
        this.cpf = cpfContador;
        this.tipoCargo = tipoCargo;
        this.nome = nome;
        this.numeroDocumentoProfissional = oab;
        this.ufDocumentoProfissional = oabUf;
        this.cnpjTerceirizada = null;
        this.razaoSocialTerceirizada = null;
        this.logradouro = logradouro;
        this.numero = numero;
        this.bairro = bairro;
        this.cidade = cidade;
        this.uf = uf;
        this.cep = cep;
        this.telefone = telefone;
        this.email = email;
    }

    public String getCodigoOrgao() {
        return codigoOrgao;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public String getCpf() {
        return cpf;
    }

    public String getNome() {
        return nome;
    }

    public String getNumeroDocumentoProfissional() {
        return numeroDocumentoProfissional;
    }

    public UF getUfDocumentoProfissional() {
        return ufDocumentoProfissional;
    }

    public String getCnpjTerceirizada() {
        return cnpjTerceirizada;
    }

    public String getRazaoSocialTerceirizada() {
        return razaoSocialTerceirizada;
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

    public String getTipoCargo() {
        return tipoCargo;
    }
    
}
