/*
 * The person responsible for the internal control of an organ and subdivision, for record 13 of
 * the TCM-GO budget-units file: CPF, name, address, contacts and schooling. Like
 * ResponsavelContabilidadeVO, the CPF is cleaned with SIPUtil.limparCodigo and the schooling code
 * is turned into InstrucaoRais.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.InstrucaoRais;
import br.com.zalleto.sip.persistence.entity.UF;

/**
 * All fields are final and assigned only in the constructor, and there are getters but no setters,
 * so a built instance keeps the values it was given; to change any value, a new instance must be
 * created.
 */
public class ResponsavelControleInternoVO {

    private final String codigoOrgao;
    private final String subdivisaoCodigo;
    /**
     * Stores the result of SIPUtil.limparCodigo, not the argument itself, so getCpf can return
     * something different from what the caller passed.
     */
    private final String cpf;
    private final String nome;
    private final String logradouro;
    private final String numero;
    private final String bairro;
    private final String cidade;
    /**
     * Arrives as a UF value the caller has already resolved, while the schooling code arrives as
     * text and is converted here.
     */
    private final UF uf;
    private final String cep;
    private final String telefone;
    private final String email;
    /**
     * Holds whatever InstrucaoRais.of returns for the rais text; what that is for a blank or
     * unknown code depends on that method.
     */
    private final InstrucaoRais rais;

    /**
     * Parameters follow the field order; a caller that swaps two String arguments, such as bairro
     * and cidade, still compiles but stores them in the wrong fields.
     */
    public ResponsavelControleInternoVO(String codigoOrgao, String subdivisaoCodigo, String cpf, String nome, String logradouro,
            String numero, String bairro, String cidade, UF uf, String cep, String telefone, String email, String rais) {
        this.codigoOrgao = codigoOrgao;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.cpf = SIPUtil.limparCodigo(cpf);
        this.nome = nome;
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
}
