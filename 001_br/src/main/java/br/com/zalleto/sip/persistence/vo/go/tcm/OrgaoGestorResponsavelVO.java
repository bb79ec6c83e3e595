/*
 * The organ and the person responsible for its digital information, for record 10 of the TCM-GO
 * ORGAO file: organ code, name, type and CNPJ, the manager's CPF, name and cargo, and the organ's
 * address and contacts. The type code is turned into TcmgoTipoOrgao here.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import br.com.zalleto.sip.persistence.entity.TcmgoTipoOrgao;
import br.com.zalleto.sip.persistence.entity.UF;

/**
 * Every field is final and set once by the constructor, so instances cannot change after they are
 * built.
 */
public class OrgaoGestorResponsavelVO {

    private final String codigoOrgao;
    private final String nomeOrgao;
    /**
     * This is the only field held in a different type from the one it is received as, because the
     * constructor converts the raw code.
     */
    private final TcmgoTipoOrgao tipoOrgao;
    private final String cnpj;
    private final String cpfResponsavel;
    private final String responsavelNome;
    /**
     * The responsible person's cargo code, kept as the text received.
     */
    private final String codigoCargo;
    private final String logradouro;
    private final String numero;
    private final String bairro;
    private final String cidade;
    /**
     * Arrives already as a UF, unlike tipoOrgao.
     */
    private final UF uf;
    private final String cep;
    private final String fone;
    private final String email;

    /**
     * Takes fifteen arguments by position, fourteen of them Strings, so two swapped arguments
     * still compile and silently land in the wrong fields.
     */
    public OrgaoGestorResponsavelVO(String codigoOrgao, String nomeOrgao, String tipoOrgao, String cnpj, String cpfResponsavel,
            String responsavelNome, String codigoCargo, String logradouro, String numero, String bairro, String cidade, UF uf,
            String cep, String fone, String email) {
        this.codigoOrgao = codigoOrgao;
        this.nomeOrgao = nomeOrgao;
        // The lookup runs once, at construction; getTipoOrgao returns whatever TcmgoTipoOrgao.of
        // gives for the code, including for an unknown or null code.
        this.tipoOrgao = TcmgoTipoOrgao.of(tipoOrgao);
        this.cnpj = cnpj;
        this.cpfResponsavel = cpfResponsavel;
        this.responsavelNome = responsavelNome;
        this.codigoCargo = codigoCargo;
        this.logradouro = logradouro;
        this.numero = numero;
        this.bairro = bairro;
        this.cidade = cidade;
        this.uf = uf;
        this.cep = cep;
        this.fone = fone;
        this.email = email;
    }

    public String getCodigoOrgao() {
        return codigoOrgao;
    }

    public String getNomeOrgao() {
        return nomeOrgao;
    }

    /**
     * Returns the converted type, not the raw code that was passed in.
     */
    public TcmgoTipoOrgao getTipoOrgao() {
        return tipoOrgao;
    }

    public String getCnpj() {
        return cnpj;
    }

    public String getCpfResponsavel() {
        return cpfResponsavel;
    }

    public String getResponsavelNome() {
        return responsavelNome;
    }

    public String getCodigoCargo() {
        return codigoCargo;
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

    public String getFone() {
        return fone;
    }

    public String getEmail() {
        return email;
    }
}
