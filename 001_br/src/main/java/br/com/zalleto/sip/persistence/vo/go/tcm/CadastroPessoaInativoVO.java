/*
 * Holds one CadastroPessoaInativo record in final fields, set once through a single positional
 * constructor and read through getters. The @Override getters implement CadastroPessoal, so code
 * working with that interface can treat this type alongside CadastroPessoaPensionistaVO. The
 * remaining getters (decrees, cargo, inactivity start, admission registration, tipoAdmissao,
 * previdencia link, nivel and classe) are reachable only through this class. The instrucaoRais
 * string is the only argument converted; every other argument is stored as given.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import br.com.zalleto.sip.persistence.entity.InstrucaoRais;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.VinculoTabelaPrevidencia;

import java.util.Date;

public class CadastroPessoaInativoVO implements CadastroPessoal {

    private final String orgao;
    private final String subdivisao;
    private final String cpf;
    private final String nome;
    private final Sexo sexo;
    private final Date dataNascimento;
    private final String nomeMae;
    private final String nomePai;
    private final String rg;
    private final String tituloEleitor;
    private final String numeroCnh;
    private final String categoriaCnh;
    private final String pis;
    private final String ctps;
    private final String registroProfissional;
    /**
     * This field holds the enum resolved in the constructor, not the code string that was passed
     * in.
     */
    private final InstrucaoRais instrucaoRais;
    private final String decretoConcessao;
    /**
     * Filled from the codigoCargo constructor argument.
     */
    private final String cargo;
    private final String decretoNomeacao;
    private final Date dataInicioInatividade;
    private final String codigoOrgaoRegistroAdmissao;
    private final String resolucaoRegistro;
    private final Integer tipoAdmissao;
    private final VinculoTabelaPrevidencia tabelaPrevidencia;
    private final String nivel;
    private final String classe;

    /**
     * Arguments are positional and most are String, so a swapped pair still compiles. Note that
     * registroProfissional comes before pis and ctps here, while the fields declare it after them.
     */
    public CadastroPessoaInativoVO(String orgao, String subdivisao, String cpf, String nome, Sexo sexo, Date dataNascimento, String nomeMae, String nomePai, String rg, String tituloEleitor, String numeroCnh, String categoriaCnh, String registroProfissional, String pis, String ctps, String instrucaoRais, String decretoConcessao, String codigoCargo, String decretoNomeacao, Date dataInicioInatividade, String codigoOrgaoRegistroAdmissao, String resolucaoRegistro, Integer tipoAdmissao, VinculoTabelaPrevidencia tabelaPrevidencia, String nivel, String classe) {
        this.orgao = orgao;
        this.subdivisao = subdivisao;
        this.cpf = cpf;
        this.nome = nome;
        this.sexo = sexo;
        this.dataNascimento = dataNascimento;
        this.nomeMae = nomeMae;
        this.nomePai = nomePai;
        this.rg = rg;
        this.tituloEleitor = tituloEleitor;
        this.numeroCnh = numeroCnh;
        this.categoriaCnh = categoriaCnh;
        this.pis = pis;
        this.ctps = ctps;
        this.registroProfissional = registroProfissional;
        this.resolucaoRegistro = resolucaoRegistro;
        this.nivel = nivel;
        this.classe = classe;
        // The lookup runs once here, so getInstrucaoRais never repeats it. What a null or unknown
        // code yields is decided by InstrucaoRais.of.
        this.instrucaoRais = InstrucaoRais.of(instrucaoRais);
        this.decretoConcessao = decretoConcessao;
        this.cargo = codigoCargo;
        this.decretoNomeacao = decretoNomeacao;
        this.dataInicioInatividade = dataInicioInatividade;
        this.codigoOrgaoRegistroAdmissao = codigoOrgaoRegistroAdmissao;
        this.tipoAdmissao = tipoAdmissao;
        this.tabelaPrevidencia = tabelaPrevidencia;
    }

    /**
     * Getters return the stored references directly, so the Date values are the same objects the
     * constructor received.
     */
    @Override
    public String getOrgao() {
        return orgao;
    }

    @Override
    public String getSubdivisao() {
        return subdivisao;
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
    public String getNomeMae() {
        return nomeMae;
    }

    @Override
    public String getNomePai() {
        return nomePai;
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
    public String getNumeroCnh() {
        return numeroCnh;
    }

    @Override
    public String getCategoriaCnh() {
        return categoriaCnh;
    }

    @Override
    public String getPis() {
        return pis;
    }

    @Override
    public String getRegistroProfissional() {
        return registroProfissional;
    }

    @Override
    public String getCtps() {
        return ctps;
    }

    @Override
    public InstrucaoRais getInstrucaoRais() {
        return instrucaoRais;
    }

    /**
     * From here on, getters are not part of CadastroPessoal, so reading them needs a
     * CadastroPessoaInativoVO reference.
     */
    public String getDecretoConcessao() {
        return decretoConcessao;
    }

    public String getCargo() {
        return cargo;
    }

    public String getDecretoNomeacao() {
        return decretoNomeacao;
    }

    public Date getDataInicioInatividade() {
        return dataInicioInatividade;
    }

    public String getCodigoOrgaoRegistroAdmissao() {
        return codigoOrgaoRegistroAdmissao;
    }

    public Integer getTipoAdmissao() {
        return tipoAdmissao;
    }

    /**
     * Here the getter name matches the field tabelaPrevidencia. The equivalent getter in
     * CadastroPessoaPensionistaVO is getPrevidencia.
     */
    public VinculoTabelaPrevidencia getTabelaPrevidencia() {
        return tabelaPrevidencia;
    }

    public String getResolucaoRegistro() {
        return resolucaoRegistro;
    }

    public String getNivel() {
        return nivel;
    }

    public String getClasse() {
        return classe;
    }
}
