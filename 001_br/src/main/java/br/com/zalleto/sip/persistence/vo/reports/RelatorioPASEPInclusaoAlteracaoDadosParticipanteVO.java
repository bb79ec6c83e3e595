/*
 * Describes one row of the PASEP participant data report together with the JPQL query that
 * produces it. QUERY selects from Trabalhador through a constructor expression, so each matching
 * worker becomes one instance built by the 31-argument constructor. The class annotations declare
 * the user-facing filter fields. Each filter id reappears as the first part of a $P placeholder in
 * the WHERE clause, which ties that filter input to an entity path and a named parameter. The
 * getters only expose the values the query loaded.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.UF;

import java.util.Date;

/**
 * The query attribute points at QUERY, so the filter configuration and the query text must be
 * changed together.
 */
@FilterConfigType(query = RelatorioPASEPInclusaoAlteracaoDadosParticipanteVO.QUERY)
@FilterConfigParameters({
            // Each id equals the first bracketed part of one $P placeholder in QUERY, and each
            // fieldClass equals the constructor type of the value it filters; for example,
            // matricula is Integer and contrato is Short. nomeTrabalhador is the only id whose
            // name differs from the property it filters, which is t.nome. The situacao entry draws
            // its menu from TrabalhadorSituacao, submitting codigo and showing descricao, and
            // unlike the others it sets no order.
            @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 1),
            @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, order = 2),
            @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER, order = 3),
            @FilterConfigParameter(fieldClass = String.class, id = "pis", label = "PIS", inputType = FilterInputType.NUMBER, order = 4),
            @FilterConfigParameter(fieldClass = String.class, id = "nomeTrabalhador", label = "Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 5),
            @FilterConfigParameter(fieldClass = java.util.Date.class, id = "dataAdmissao", label = "Admissão", inputType = FilterInputType.CALENDAR, order = 6),
            @FilterConfigParameter(fieldClass = String.class, id = "situacao", label = "Situação", inputType = FilterInputType.SELECT_ONE_MENU, enumClass = TrabalhadorSituacao.class, enumId = "codigo", enumLabel = "descricao"),
            @FilterConfigParameter(fieldClass = java.util.Date.class, id = "dataDemissao", label = "Desligamento", inputType = FilterInputType.CALENDAR, order = 8)
})
public class RelatorioPASEPInclusaoAlteracaoDadosParticipanteVO {

    // The select list must match the constructor's parameters one for one in order and type, as a
    // JPQL constructor expression requires: 31 paths feed 31 parameters, so a column is added or
    // moved in both places together. The WHERE clause always limits rows to one entidade through
    // :entidadeCodigo, which has no filter annotation and must be bound separately. Each
    // $P{[id],[path],[:param]} then names a filter id, the Trabalhador path it applies to, and the
    // named parameter that carries its value.
    public static final String QUERY = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioPASEPInclusaoAlteracaoDadosParticipanteVO ("
            + "t.trabalhadorPK.registro as registro, "
            + "t.matricula as matricula, "
            + "t.contrato as contrato, "
            + "t.nome as nome, "
            + "t.dataAdmissao as dataAdmissao, "
            + "t.situacao as situacao, "
            + "t.dataDemissao as dataDemissao, "
            + "t.documentosPessoais.pis as pis, "
            + "t.dataNascimento as dataNascimento, "
            + "t.documentosPessoais.cpf as cpf, "
            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
            + "t.documentosPessoais.rg.nomePai as nomePai, "
            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
            + "t.documentosPessoais.tituloEleitoral.numero as numeroEleitor, "
            + "t.documentosPessoais.ctps.numero as ctps, "
            + "t.documentosPessoais.ctps.serie as serie, "
            + "t.documentosPessoais.ctps.uf as ufCtps, "
            + "t.documentosPessoais.ctps.dataEmissao as dataEmissaoCtps, "
            + "EXTRACT(YEAR FROM t.dataAdmissao) as anoPrimeiroEmprego, "
            + "t.documentosPessoais.rg.numero as numeroRg, "
            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissorRg, "
            + "t.documentosPessoais.rg.uf as ufRg, "
            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
            + "t.documentosPessoais.rg.cidadeNascimento as cidadeNascimento, "
            + "t.dadosPessoais.endereco.logradouro as enderecoLogradouro, "
            + "t.dadosPessoais.endereco.numero as enderecoNumero, "
            + "t.dadosPessoais.endereco.complemento as enderecoComplemento, "
            + "t.dadosPessoais.endereco.bairro as enderecoBairro, "
            + "t.dadosPessoais.endereco.cep as enderecoCep, "
            + "t.dadosPessoais.endereco.cidade as enderecoCidade, "
            + "t.dadosPessoais.endereco.uf as enderecoUf) "
            + "FROM Trabalhador t "
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
            + "AND $P{[matricula],[t.matricula],[:matricula]} "
            + "AND $P{[contrato],[t.contrato],[:contrato]} "
            + "AND $P{[pis],[t.documentosPessoais.pis],[:pis]} "
            + "AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} "
            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
            + "AND $P{[situacao],[t.situacao],[:situacao]} "
            + "AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} ";

    // Fields are final and set only by the constructor, so a row's references never change after
    // the query builds it. The Date fields still hold the same Date objects the constructor
    // received.
    private final String registro;
    private final Integer matricula;
    private final Short contrato;
    private final String nome;
    private final java.util.Date dataAdmissao;
    private final String situacao;
    private final java.util.Date dataDemissao;
    private final String pis;
    private final java.util.Date dataNascimento;
    private final String cpf;
    private final String nomeMae;
    private final String nomePai;
    // sexo, ufCtps, ufRg and enderecoUf keep the Sexo and UF types the query paths return, rather
    // than codes or labels as strings.
    private final Sexo sexo;
    private final String numeroEleitor;
    private final String ctps;
    private final String serie;
    private final UF ufCtps;
    private final java.util.Date dataEmissaoCtps;
    // Filled by EXTRACT(YEAR FROM t.dataAdmissao), so it is the year part of this row's admission
    // date, not a stored column. A null admission date gives null here.
    private final Integer anoPrimeiroEmprego;
    private final String numeroRg;
    private final String orgaoEmissorRg;
    private final UF ufRg;
    private final java.util.Date dataEmissaoRg;
    private final String cidadeNascimento;
    private final String enderecoLogradouro;
    private final String enderecoNumero;
    private final String enderecoComplemento;
    private final String enderecoBairro;
    private final String enderecoCep;
    private final String enderecoCidade;
    private final UF enderecoUf;

    // Invoked by the JPA provider for each result row of QUERY. Only parameter position binds each
    // column, so two adjacent parameters of the same type, such as nomeMae and nomePai, would be
    // silently swapped if the select list and this signature disagreed.
    public RelatorioPASEPInclusaoAlteracaoDadosParticipanteVO(String registro, Integer matricula, Short contrato, String nome, Date dataAdmissao, String situacao, Date dataDemissao, String pis, Date dataNascimento, String cpf, String nomeMae, String nomePai, Sexo sexo, String numeroEleitor, String ctps, String serie, UF ufCtps, Date dataEmissaoCtps, Integer anoPrimeiroEmprego, String numeroRg, String orgaoEmissorRg, UF ufRg, Date dataEmissaoRg, String cidadeNascimento, String enderecoLogradouro, String enderecoNumero, String enderecoComplemento, String enderecoBairro, String enderecoCep, String enderecoCidade, UF enderecoUf) {
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.dataAdmissao = dataAdmissao;
        this.situacao = situacao;
        this.dataDemissao = dataDemissao;
        this.pis = pis;
        this.dataNascimento = dataNascimento;
        this.cpf = cpf;
        this.nomeMae = nomeMae;
        this.nomePai = nomePai;
        this.sexo = sexo;
        this.numeroEleitor = numeroEleitor;
        this.ctps = ctps;
        this.serie = serie;
        this.ufCtps = ufCtps;
        this.dataEmissaoCtps = dataEmissaoCtps;
        this.anoPrimeiroEmprego = anoPrimeiroEmprego;
        this.numeroRg = numeroRg;
        this.orgaoEmissorRg = orgaoEmissorRg;
        this.ufRg = ufRg;
        this.dataEmissaoRg = dataEmissaoRg;
        this.cidadeNascimento = cidadeNascimento;
        this.enderecoLogradouro = enderecoLogradouro;
        this.enderecoNumero = enderecoNumero;
        this.enderecoComplemento = enderecoComplemento;
        this.enderecoBairro = enderecoBairro;
        this.enderecoCep = enderecoCep;
        this.enderecoCidade = enderecoCidade;
        this.enderecoUf = enderecoUf;
    }

    // The getters return the stored values as they are, with no defaults, so a null passed to the
    // constructor comes back as null in the report.
    public String getRegistro() {
        return registro;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getNome() {
        return nome;
    }

    // Returns the Date the constructor received, not a copy, so a caller that mutates it changes
    // this row for every other holder of the object.
    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public String getSituacao() {
        return situacao;
    }

    public Date getDataDemissao() {
        return dataDemissao;
    }

    public String getPis() {
        return pis;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public String getCpf() {
        return cpf;
    }

    public String getNomeMae() {
        return nomeMae;
    }

    public String getNomePai() {
        return nomePai;
    }

    public Sexo getSexo() {
        return sexo;
    }

    public String getNumeroEleitor() {
        return numeroEleitor;
    }

    public String getCtps() {
        return ctps;
    }

    public String getSerie() {
        return serie;
    }

    public UF getUfCtps() {
        return ufCtps;
    }

    public Date getDataEmissaoCtps() {
        return dataEmissaoCtps;
    }

    public Integer getAnoPrimeiroEmprego() {
        return anoPrimeiroEmprego;
    }

    public String getNumeroRg() {
        return numeroRg;
    }

    public String getOrgaoEmissorRg() {
        return orgaoEmissorRg;
    }

    public UF getUfRg() {
        return ufRg;
    }

    public Date getDataEmissaoRg() {
        return dataEmissaoRg;
    }

    public String getCidadeNascimento() {
        return cidadeNascimento;
    }

    public String getEnderecoLogradouro() {
        return enderecoLogradouro;
    }

    public String getEnderecoNumero() {
        return enderecoNumero;
    }

    public String getEnderecoComplemento() {
        return enderecoComplemento;
    }

    public String getEnderecoBairro() {
        return enderecoBairro;
    }

    public String getEnderecoCep() {
        return enderecoCep;
    }

    public String getEnderecoCidade() {
        return enderecoCidade;
    }

    public UF getEnderecoUf() {
        return enderecoUf;
    }

}
