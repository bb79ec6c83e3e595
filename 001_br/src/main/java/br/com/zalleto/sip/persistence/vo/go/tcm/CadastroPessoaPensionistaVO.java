/*
 * Holds one CadastroPessoaPensionista record in final fields, set once through a single positional
 * constructor and read through getters. Its @Override getters implement CadastroPessoal, so shared
 * code can read identity and document data here the same way as on CadastroPessoaInativoVO.
 * Concession data, the trabalhador's CPF, the obito date, the pensao start and the previdencia
 * link are reachable only through this class. instrucaoRais is the only argument converted; the
 * rest are stored as given.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import br.com.zalleto.sip.persistence.entity.InstrucaoRais;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.VinculoTabelaPrevidencia;

import java.util.Date;

public class CadastroPessoaPensionistaVO implements CadastroPessoal {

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
    private final String registroProfissional;
    private final String pis;
    private final String ctps;
    private final InstrucaoRais instrucaoRais;
    private final String decretoConcessao;
    /**
     * Unlike most fields here, this one is an Integer code rather than a String.
     */
    private final Integer baseLegalConcessao;
    /**
     * Kept apart from cpf: getCpf returns this record's own CPF, while this field holds the
     * separate cpfTrabalhador argument.
     */
    private final String cpfTrabalhador;
    private final Date dataObito;
    private final String decretoNomeacao;
    private final String cargo;
    private final Date dataInicioPensao;
    private final String codigoOrgaoRegistroAdmissao;
    private final String resolucaoRegistro;
    private final Integer tipoAdmissao;
    /**
     * The field name differs from the constructor parameter tabelaPrevidencia and from the Inativo
     * class's getTabelaPrevidencia. Code reading both types has to call different getters.
     */
    private final VinculoTabelaPrevidencia previdencia;
    private final String nivel;
    private final String classe;

    /**
     * The parameter order differs from CadastroPessoaInativoVO. baseLegalConcessao, cpfTrabalhador
     * and dataObito sit between decretoConcessao and decretoNomeacao, and decretoNomeacao comes
     * before codigoCargo. Positional String arguments can be swapped without a compile error.
     */
    public CadastroPessoaPensionistaVO(String orgao, String subdivisao, String cpf, String nome, Sexo sexo, Date dataNascimento, String nomeMae, String nomePai, String rg, String tituloEleitor, String numeroCnh, String categoriaCnh, String registroProfissional, String pis, String ctps, String instrucaoRais, String decretoConcessao, Integer baseLegalConcessao, String cpfTrabalhador, Date dataObito, String decretoNomeacao, String codigoCargo, Date dataInicioPensao, String codigoOrgaoRegistroAdmissao, String resolucaoRegistro, Integer tipoAdmissao, VinculoTabelaPrevidencia tabelaPrevidencia, String nivel, String classe) {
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
        this.registroProfissional = registroProfissional;
        this.pis = pis;
        this.ctps = ctps;
        this.nivel = nivel;
        this.classe = classe;
        // The raw code is resolved to the enum once here, so getInstrucaoRais returns the stored
        // result. Null or unknown codes behave however InstrucaoRais.of handles them.
        this.instrucaoRais = InstrucaoRais.of(instrucaoRais);
        this.decretoConcessao = decretoConcessao;
        this.baseLegalConcessao = baseLegalConcessao;
        this.cpfTrabalhador = cpfTrabalhador;
        this.dataObito = dataObito;
        this.decretoNomeacao = decretoNomeacao;
        // The codigoCargo argument is stored under the name cargo and returned by getCargo.
        this.cargo = codigoCargo;
        this.dataInicioPensao = dataInicioPensao;
        this.codigoOrgaoRegistroAdmissao = codigoOrgaoRegistroAdmissao;
        this.resolucaoRegistro = resolucaoRegistro;
        this.tipoAdmissao = tipoAdmissao;
        this.previdencia = tabelaPrevidencia;
    }

    /**
     * These getters return stored references, so the Date objects are the ones passed in.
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
     * Getters from here down are outside CadastroPessoal and need a CadastroPessoaPensionistaVO
     * reference.
     */
    public String getDecretoConcessao() {
        return decretoConcessao;
    }

    public Integer getBaseLegalConcessao() {
        return baseLegalConcessao;
    }

    public String getCpfTrabalhador() {
        return cpfTrabalhador;
    }

    public Date getDataObito() {
        return dataObito;
    }

    public String getDecretoNomeacao() {
        return decretoNomeacao;
    }

    public String getCargo() {
        return cargo;
    }

    public Date getDataInicioPensao() {
        return dataInicioPensao;
    }

    public String getCodigoOrgaoRegistroAdmissao() {
        return codigoOrgaoRegistroAdmissao;
    }

    public Integer getTipoAdmissao() {
        return tipoAdmissao;
    }

    /**
     * This getter returns the value passed to the constructor as tabelaPrevidencia.
     */
    public VinculoTabelaPrevidencia getPrevidencia() {
        return previdencia;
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
