/*
 * Holds the accountant responsible for an organ and subdivision, with CRC number and state,
 * address, contacts and RAIS instruction. The two constructors fill it in mutually exclusive ways:
 * one records a tipoCargo and leaves the outsourced-firm fields null, while the other records an
 * outsourced firm's CNPJ and name and leaves tipoCargo null. Both pass the CPF through
 * SIPUtil.limparCodigo and turn rais into InstrucaoRais. The getters expose the CPF and CRC under
 * the generic names getCpf, getNumeroDocumentoProfissional and getUfDocumentoProfissional, the
 * same names ResponsavelSetorJuridicoVO uses.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.InstrucaoRais;
import br.com.zalleto.sip.persistence.entity.UF;

public class ResponsavelContabilidadeVO {

    private final String codigoOrgao;
    private final String subdivisaoCodigo;
    private final String cpfContador;
    private final String nome;
    private final String crc;
    private final UF crcUf;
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
    private final InstrucaoRais rais;
    private final String tipoCargo;

    /**
     * Takes sixteen arguments, with tipoCargo seventh. The other constructor takes seventeen, with
     * the CNPJ and company name in that position instead, so Java chooses between them by argument
     * count.
     */
    public ResponsavelContabilidadeVO(String codigoOrgao, String subdivisaoCodigo, String cpfContador, String nome,
            String crc, UF crcUf, String tipoCargo, String logradouro, String numero, String bairro, String cidade, UF uf, String cep, String telefone, String email, String rais) {
        this.codigoOrgao = codigoOrgao;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.cpfContador = SIPUtil.limparCodigo(cpfContador);
        this.nome = nome;
        this.crc = crc;
        this.crcUf = crcUf;
        this.tipoCargo = tipoCargo;
        // Outsourcing data is never set on this path, so getCnpjTerceirizada and
        // getRazaoSocialTerceirizada return null for objects built here.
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
        this.rais = InstrucaoRais.of(rais);
    }

    public ResponsavelContabilidadeVO(String codigoOrgao, String subdivisaoCodigo, String cpfContador, String nome, String crc, UF crcUf, String cnpjTerceirizada, String razaoSocialTerceirizada, String logradouro, String numero, String bairro, String cidade, UF uf, String cep, String telefone, String email, String rais) {
        this.codigoOrgao = codigoOrgao;
        this.subdivisaoCodigo = subdivisaoCodigo;
        // A null CPF stays null instead of being passed to SIPUtil.limparCodigo; a non-null one is
        // stored in the form that method returns.
        this.cpfContador = cpfContador == null ? null : SIPUtil.limparCodigo(cpfContador);
        this.nome = nome;
        this.crc = crc;
        this.crcUf = crcUf;
        // The firm's CNPJ gets the same null guard, while razaoSocialTerceirizada is stored
        // unchanged.
        this.cnpjTerceirizada = cnpjTerceirizada == null ? null : SIPUtil.limparCodigo(cnpjTerceirizada);
        this.razaoSocialTerceirizada = razaoSocialTerceirizada;
        this.logradouro = logradouro;
        this.numero = numero;
        this.bairro = bairro;
        this.cidade = cidade;
        this.uf = uf;
        this.cep = cep;
        this.telefone = telefone;
        this.email = email;
        this.rais = InstrucaoRais.of(rais);
        // tipoCargo is set only by the sixteen-argument constructor, so it is always null here.
        this.tipoCargo = null;
    }

    public String getCnpjTerceirizada() {
        return cnpjTerceirizada;
    }

    public String getRazaoSocialTerceirizada() {
        return razaoSocialTerceirizada;
    }

    public String getCodigoOrgao() {
        return codigoOrgao;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public String getCpf() {
        return cpfContador;
    }

    public String getNome() {
        return nome;
    }

    public String getNumeroDocumentoProfissional() {
        return crc;
    }

    public UF getUfDocumentoProfissional() {
        return crcUf;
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

    public InstrucaoRais getRais() {
        return rais;
    }

    public String getTipoCargo() {
        return tipoCargo;
    }
        
}
