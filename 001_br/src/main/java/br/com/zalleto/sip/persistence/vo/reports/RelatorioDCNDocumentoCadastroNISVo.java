/*
 * Builds one row of a report listing each worker in the trabalhadorList of a single Entidade, with
 * personal, document, address and organizational data. The class annotations give a filter
 * framework the JPQL text in QUERY and twenty filter definitions. The $P placeholders in that text
 * refer to those definitions by id. Running the query evaluates a JPQL constructor expression, so
 * each result row is passed positionally to the constructor, which stores 62 values in final
 * fields. Getters are the only way to read a row, and there are no setters, so a row keeps the
 * values it was built with.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.IdentificadorTipo;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.UF;

import java.util.Date;

/**
 * Points the filter configuration at QUERY. An annotation value must be a compile-time constant,
 * so QUERY must stay a static final String built only from literals, or this line stops compiling.
 */
@FilterConfigType(
        query = RelatorioDCNDocumentoCadastroNISVo.QUERY
)
@FilterConfigParameters({
            // Each id here is the same string as the first bracket of exactly one $P placeholder
            // in QUERY, so the two must be renamed together. order numbers the entries 1 to 20,
            // and fieldClass declares the value type. condition is IGUAL for the code filters and
            // COMECE for the name filters. Entries without a condition, such as dataAdmissao,
            // dataNascimento, cpf, numeroRg and the division, subdivision, unit, location and
            // vínculo codes, use whatever default the framework applies. registro and cargoAtual
            // take NUMBER input but declare String, while matricula, contrato and
            // departamentoDespesa declare Integer, Short and Integer.
            @FilterConfigParameter(
                    order = 1,
                    fieldClass = String.class,
                    id = "registro",
                    label = "Registro",
                    inputType = FilterInputType.NUMBER,
                    condition = FilterCondition.IGUAL
            ),
            @FilterConfigParameter(
                    order = 2,
                    fieldClass = Integer.class,
                    id = "matricula",
                    label = "Matrícula",
                    inputType = FilterInputType.NUMBER,
                    condition = FilterCondition.IGUAL
            ),
            @FilterConfigParameter(
                    order = 3,
                    fieldClass = Short.class,
                    id = "contrato",
                    label = "Contrato",
                    inputType = FilterInputType.NUMBER,
                    condition = FilterCondition.IGUAL
            ),
            @FilterConfigParameter(
                    order = 4,
                    fieldClass = String.class,
                    id = "nomeTrabalhador",
                    label = "Nome",
                    inputType = FilterInputType.TEXT,
                    condition = FilterCondition.COMECE
            ),
            @FilterConfigParameter(
                    order = 5,
                    fieldClass = Date.class,
                    id = "dataAdmissao",
                    label = "Data Admissão",
                    inputType = FilterInputType.CALENDAR
            ),
            @FilterConfigParameter(
                    order = 6,
                    fieldClass = Date.class,
                    id = "dataNascimento",
                    label = "Data Nascimento",
                    inputType = FilterInputType.CALENDAR
            ),
            @FilterConfigParameter(
                    order = 7,
                    fieldClass = String.class,
                    id = "cpf",
                    label = "C.P.F.",
                    inputType = FilterInputType.NUMBER
            ),
            @FilterConfigParameter(
                    order = 8,
                    fieldClass = String.class,
                    id = "numeroRg",
                    label = "R.G.",
                    inputType = FilterInputType.NUMBER
            ),
            @FilterConfigParameter(
                    order = 9,
                    fieldClass = String.class,
                    id = "cargoAtual",
                    label = "Cargo Atual",
                    inputType = FilterInputType.NUMBER,
                    condition = FilterCondition.IGUAL
            ),
            @FilterConfigParameter(
                    order = 10,
                    fieldClass = String.class,
                    id = "nomeCargo",
                    label = "Nome Cargo",
                    inputType = FilterInputType.TEXT,
                    condition = FilterCondition.COMECE
            ),
            @FilterConfigParameter(
                    order = 11,
                    fieldClass = String.class,
                    id = "divisaoCodigo",
                    label = "Divisão",
                    inputType = FilterInputType.NUMBER
            ),
            @FilterConfigParameter(
                    order = 12,
                    fieldClass = String.class,
                    id = "divisaoNome",
                    label = "Nome Divisão",
                    inputType = FilterInputType.TEXT,
                    condition = FilterCondition.COMECE
            ),
            @FilterConfigParameter(
                    order = 13,
                    fieldClass = String.class,
                    id = "subdivisaoCodigo",
                    label = "Subdivisão",
                    inputType = FilterInputType.NUMBER
            ),
            @FilterConfigParameter(
                    order = 14,
                    fieldClass = String.class,
                    id = "subdivisaoNome",
                    label = "Nome Subdivisão",
                    inputType = FilterInputType.TEXT,
                    condition = FilterCondition.COMECE
            ),
            @FilterConfigParameter(
                    order = 15,
                    fieldClass = Integer.class,
                    id = "departamentoDespesa",
                    label = "Unidade",
                    inputType = FilterInputType.NUMBER
            ),
            @FilterConfigParameter(
                    order = 16,
                    fieldClass = String.class,
                    id = "nomeUnidade",
                    label = "Nome Unidade",
                    inputType = FilterInputType.TEXT,
                    condition = FilterCondition.COMECE
            ),
            @FilterConfigParameter(
                    order = 17,
                    fieldClass = String.class,
                    id = "localTrabalhoCodigo",
                    label = "Local de Trabalho",
                    inputType = FilterInputType.NUMBER
            ),
            @FilterConfigParameter(
                    order = 18,
                    fieldClass = String.class,
                    id = "nomeLocalTrabalho",
                    label = "Nome Local de Trabalho",
                    inputType = FilterInputType.TEXT,
                    condition = FilterCondition.COMECE
            ),
            @FilterConfigParameter(
                    order = 19,
                    fieldClass = String.class,
                    id = "vinculoCodigo",
                    label = "Vínculo",
                    inputType = FilterInputType.NUMBER
            ),
            @FilterConfigParameter(
                    order = 20,
                    fieldClass = String.class,
                    id = "nomeVinculo",
                    label = "Nome Vínculo",
                    inputType = FilterInputType.TEXT,
                    condition = FilterCondition.COMECE
            )
})
public class RelatorioDCNDocumentoCadastroNISVo {

    // The 62 selected expressions reach the constructor in the order written. Adding, removing or
    // reordering one means changing the constructor's parameter list the same way, and each
    // expression's type must fit its parameter. Every join is a LEFT JOIN, so a worker with no
    // nationality, schooling, unit, position, division, subdivision, work location or vínculo
    // still yields a row, with nulls in those columns. :entidadeCodigo is not among the filter
    // definitions, so the caller must bind it separately. Rows come sorted by worker name.
    public static final String QUERY
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioDCNDocumentoCadastroNISVo "
            + "(e.identificadorTipo as idTipo, "
            + "e.nome as nomeEmpregador, "
            + "e.identificador as identificador, "
            + "t.dataAdmissao as dataAdmissao, "
            + "t.nome as nome, "
            + "t.dataNascimento as dataNascimento, "
            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
            + "COALESCE(t.documentosPessoais.rg.nomePai,'IGNORADO') as nomePai, "
            + "COALESCE(t.documentosPessoais.rg.nomeMae,'IGNORADO') as nomeMae, "
            + "n.nome as nacionalidade, "
            + "CASE WHEN n.codigo > 20 THEN n.nome ELSE '' END as paisOrigem, "
            + "t.documentosPessoais.rg.ufNascimento as ufNascimentoRg, "
            + "t.documentosPessoais.rg.cidadeNascimento as cidadeNascimentoRg, "
            + "t.dadosPessoais.caracteristicasFisicas.raca as raca, "
            + "t.dadosPessoais.estadoCivil as estadoCivil, "
            + "i.nome as instrucao, "
            + "t.dadosPessoais.anoChegada as anoChegada, "
            + "t.documentosPessoais.cpf as cpf, "
            + "t.documentosPessoais.rg.numero as numeroRg, "
            + "t.documentosPessoais.rg.uf as ufRg, "
            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissorRg, "
            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
            + "t.documentosPessoais.ctps.numero as ctps, "
            + "t.documentosPessoais.ctps.serie as serie, "
            + "t.documentosPessoais.ctps.uf as ufCtps, "
            + "t.documentosPessoais.ctps.dataEmissao as dataEmissaoCtps, "
            + "'Certidão de Nascimento' as certidaoCivilTipo, "
            + "t.dadosPessoais.registroNascimento.numero as rnRegistroNascimento, "
            + "t.dadosPessoais.registroNascimento.livro as rnLivro, "
            + "t.dadosPessoais.registroNascimento.folha as rnFolha, " + "'' as rnCartorio, "
            + "t.documentosPessoais.rg.ufNascimento as rnUf, "
            + "t.documentosPessoais.rg.cidadeNascimento as rnCidade, "
            + "t.documentosPessoais.tituloEleitoral.numero as numeroEleitor, "
            + "t.documentosPessoais.tituloEleitoral.zona as zonaEleitoral, "
            + "t.documentosPessoais.tituloEleitoral.secao as secaoEleitoral, "
            + "t.dadosPessoais.endereco.cep as enderecoCep, "
            + "t.dadosPessoais.endereco.uf as enderecoUf, "
            + "t.dadosPessoais.endereco.cidade as enderecoCidade, "
            + "t.dadosPessoais.endereco.bairro as enderecoBairro, "
            + "t.dadosPessoais.endereco.logradouro as enderecoLogradouro, "
            + "t.dadosPessoais.endereco.numero as enderecoNumero, "
            + "t.dadosPessoais.endereco.complemento as enderecoComplemento, "
            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
            + "t.dadosPessoais.celular.numeroOriginal as celular, "
            + "t.dadosPessoais.email as email, "
            + "t.cargoAtualCodigo as cargoAtualCodigo, "
            + "c.nome as nomeCargo, "
            + "t.divisaoCodigo as divisaoCodigo, "
            + "d.nome as nomeDivisao, "
            + "t.subdivisaoCodigo as subdivisaoCodigo, "
            + "s.nome as nomeSubdivisao, "
            + "u.departamentoDespesa as departamentoDespesa, "
            + "u.nome as nomeUnidade, "
            + "t.localTrabalhoCodigo as localTrabalhoCodigo, "
            + "l.nome as nomeLocalTrabalho, "
            + "t.vinculoCodigo as vinculoCodigo, "
            + "v.nome as nomeVinculo, "
            + "t.trabalhadorPK.registro as registro, "
            + "t.matricula as matricula, "
            + "t.contrato as contrato, "
            + "n.codigo as codigoNacionalidade) "
            + "FROM Entidade e LEFT JOIN e.trabalhadorList t LEFT JOIN t.dadosPessoais.nacionalidade n "
            + "LEFT JOIN t.dadosPessoais.instrucao i "
            + "LEFT JOIN t.unidade u "
            + "LEFT JOIN t.cargoAtual c "
            + "LEFT JOIN t.divisao d "
            + "LEFT JOIN t.subdivisao s "
            + "LEFT JOIN t.localTrabalho l "
            + "LEFT JOIN t.vinculo v "
            + "WHERE e.codigo = :entidadeCodigo "
            //Filtros
            + "AND $P{[registro], [t.trabalhadorPK.registro], [:registro]} "
            + "AND $P{[matricula], [t.matricula], [:matricula]} "
            + "AND $P{[contrato], [t.contrato], [:contrato]} "
            + "AND $P{[nomeTrabalhador], [t.nome], [:nomeTrabalhador]} "
            + "AND $P{[dataAdmissao], [t.dataAdmissao], [:dataAdmissao]} "
            + "AND $P{[dataNascimento], [t.dataNascimento], [:dataNascimento]} "
            + "AND $P{[cpf], [t.documentosPessoais.cpf], [:cpf]} "
            + "AND $P{[numeroRg], [t.documentosPessoais.rg.numero], [:numeroRg]} "
            + "AND $P{[cargoAtual], [t.cargoAtualCodigo], [:cargoAtual]} "
            + "AND $P{[nomeCargo], [t.cargoAtual.nome], [:nomeCargo]} "
            + "AND $P{[divisaoCodigo], [t.divisaoCodigo], [:divisaoCodigo]} "
            + "AND $P{[divisaoNome], [d.nome], [:divisaoNome]} "
            + "AND $P{[subdivisaoCodigo], [t.subdivisaoCodigo], [:subdivisaoCodigo]} "
            + "AND $P{[subdivisaoNome], [s.nome], [:subdivisaoNome]} "
            + "AND $P{[departamentoDespesa], [t.unidadeCodigo], [:departamentoDespesa]} "
            + "AND $P{[nomeUnidade], [u.nome], [:nomeUnidade]} "
            + "AND $P{[localTrabalhoCodigo], [t.localTrabalhoCodigo], [:localTrabalhoCodigo]} "
            + "AND $P{[nomeLocalTrabalho], [l.nome], [:nomeLocalTrabalho]} "
            + "AND $P{[vinculoCodigo], [t.vinculoCodigo], [:vinculoCodigo]} "
            + "AND $P{[nomeVinculo], [v.nome], [:nomeVinculo]} "
            + "ORDER BY t.nome ";

    // Fields follow the same order as the SELECT list and the constructor parameters, which keeps
    // the three easy to compare. Every field is final, so the constructor must assign each one
    // exactly once.
    private final IdentificadorTipo idTipo;
    private final String nomeEmpregador;
    private final String identificador;
    private final Date dataAdmissao;
    private final String nome;
    private final Date dataNascimento;
    private final Sexo sexo;
    // Comes through COALESCE in QUERY. When the RG record has no father's name, this holds the
    // literal 'IGNORADO' rather than null. nomeMae follows the same rule.
    private final String nomePai;
    private final String nomeMae;
    private final String nacionalidade;
    // Set by the CASE in QUERY. It holds the nationality name when the nationality code is above
    // 20, and the empty string otherwise. For example, code 10 gives '' and code 30 gives the
    // name. A worker with no joined nationality also gets '', because comparing a null code with
    // 20 is not true and the ELSE branch is taken.
    private final String paisOrigem;
    private final UF ufNascimentoRg;
    private final String cidadeNascimentoRg;
    private final Character raca;
    private final Character estadoCivil;
    private final String instrucao;
    private final String anoChegada;
    private final String cpf;
    private final String numeroRg;
    private final UF ufRg;
    private final String orgaoEmissorRg;
    private final Date dataEmissaoRg;
    private final String ctps;
    private final String serie;
    private final UF ufCtps;
    private final Date dataEmissaoCtps;
    // QUERY always fills this with the literal 'Certidão de Nascimento', whatever the worker's own
    // data is.
    private final String certidaoCivilTipo;
    private final String rnRegistroNascimento;
    private final String rnLivro;
    private final String rnFolha;
    // QUERY always passes the empty string here; no column feeds it.
    private final String rnCartorio;
    // QUERY fills rnUf and rnCidade from the same RG birthplace paths as ufNascimentoRg and
    // cidadeNascimentoRg. The two pairs therefore always hold equal values for query rows.
    private final UF rnUf;
    private final String rnCidade;
    private final String numeroEleitor;
    private final String zonaEleitoral;
    private final String secaoEleitoral;
    private final String enderecoCep;
    private final UF enderecoUf;
    private final String enderecoCidade;
    private final String enderecoBairro;
    private final String enderecoLogradouro;
    private final String enderecoNumero;
    private final String enderecoComplemento;
    // telefone and celular take the numeroOriginal part of each phone record, not any other form
    // of the number.
    private final String telefone;
    private final String celular;
    private final String email;
    private final String cargoAtualCodigo;
    private final String nomeCargo;
    private final String divisaoCodigo;
    private final String nomeDivisao;
    private final String subdivisaoCodigo;
    private final String nomeSubdivisao;
    // Selected from u.departamentoDespesa of the joined unit. The filter with the same id instead
    // compares against t.unidadeCodigo and declares an Integer value, while this field is a
    // String.
    private final String departamentoDespesa;
    private final String nomeUnidade;
    private final String localTrabalhoCodigo;
    private final String nomeLocalTrabalho;
    private final String vinculoCodigo;
    private final String nomeVinculo;
    // Read from the worker's key path trabalhadorPK.registro. Together with matricula and
    // contrato, it backs the first three filter entries.
    private final String registro;
    private final Integer matricula;
    private final Short contrato;
    // Holds n.codigo, the same code the CASE compares with 20 to derive paisOrigem. It is declared
    // as String here.
    private final String codigoNacionalidade;

    // Parameter order alone binds query columns to fields, because JPQL passes constructor
    // arguments by position. Two neighbouring parameters of the same type, such as the many String
    // ones, could be swapped without any compile or query error, and report columns would silently
    // change places. Any argument may be null, since the LEFT JOINs leave unmatched paths empty.
    public RelatorioDCNDocumentoCadastroNISVo(IdentificadorTipo idTipo,
            String nomeEmpregador, String identificador, Date dataAdmissao,
            String nome, Date dataNascimento, Sexo sexo, String nomePai,
            String nomeMae, String nacionalidade, String paisOrigem,
            UF ufNascimentoRg, String cidadeNascimentoRg, Character raca,
            Character estadoCivil, String instrucao, String anoChegada,
            String cpf, String numeroRg, UF ufRg, String orgaoEmissorRg,
            Date dataEmissaoRg, String ctps, String serie, UF ufCtps,
            Date dataEmissaoCtps, String certidaoCivilTipo,
            String rnRegistroNascimento, String rnLivro, String rnFolha,
            String rnCartorio, UF rnUf, String rnCidade, String numeroEleitor,
            String zonaEleitoral, String secaoEleitoral, String enderecoCep,
            UF enderecoUf, String enderecoCidade, String enderecoBairro,
            String enderecoLogradouro, String enderecoNumero,
            String enderecoComplemento, String telefone, String celular,
            String email, String cargoAtualCodigo, String nomeCargo,
            String divisaoCodigo, String nomeDivisao, String subdivisaoCodigo,
            String nomeSubdivisao, String departamentoDespesa,
            String nomeUnidade, String localTrabalhoCodigo,
            String nomeLocalTrabalho, String vinculoCodigo, String nomeVinculo,
            String registro, Integer matricula, Short contrato, String codigoNacionalidade) {

        // No checks or defaults are applied here. The 'IGNORADO' and empty-string values come only
        // from QUERY, so a direct constructor call can leave those fields null.
        this.idTipo = idTipo;
        this.nomeEmpregador = nomeEmpregador;
        this.identificador = identificador;
        this.dataAdmissao = dataAdmissao;
        this.nome = nome;
        this.dataNascimento = dataNascimento;
        this.sexo = sexo;
        this.nomePai = nomePai;
        this.nomeMae = nomeMae;
        this.nacionalidade = nacionalidade;
        this.paisOrigem = paisOrigem;
        this.ufNascimentoRg = ufNascimentoRg;
        this.cidadeNascimentoRg = cidadeNascimentoRg;
        this.raca = raca;
        this.estadoCivil = estadoCivil;
        this.instrucao = instrucao;
        this.anoChegada = anoChegada;
        this.cpf = cpf;
        this.numeroRg = numeroRg;
        this.ufRg = ufRg;
        this.orgaoEmissorRg = orgaoEmissorRg;
        this.dataEmissaoRg = dataEmissaoRg;
        this.ctps = ctps;
        this.serie = serie;
        this.ufCtps = ufCtps;
        this.dataEmissaoCtps = dataEmissaoCtps;
        this.certidaoCivilTipo = certidaoCivilTipo;
        this.rnRegistroNascimento = rnRegistroNascimento;
        this.rnLivro = rnLivro;
        this.rnFolha = rnFolha;
        this.rnCartorio = rnCartorio;
        this.rnUf = rnUf;
        this.rnCidade = rnCidade;
        this.numeroEleitor = numeroEleitor;
        this.zonaEleitoral = zonaEleitoral;
        this.secaoEleitoral = secaoEleitoral;
        this.enderecoCep = enderecoCep;
        this.enderecoUf = enderecoUf;
        this.enderecoCidade = enderecoCidade;
        this.enderecoBairro = enderecoBairro;
        this.enderecoLogradouro = enderecoLogradouro;
        this.enderecoNumero = enderecoNumero;
        this.enderecoComplemento = enderecoComplemento;
        this.telefone = telefone;
        this.celular = celular;
        this.email = email;
        this.cargoAtualCodigo = cargoAtualCodigo;
        this.nomeCargo = nomeCargo;
        this.divisaoCodigo = divisaoCodigo;
        this.nomeDivisao = nomeDivisao;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.nomeSubdivisao = nomeSubdivisao;
        this.departamentoDespesa = departamentoDespesa;
        this.nomeUnidade = nomeUnidade;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.nomeLocalTrabalho = nomeLocalTrabalho;
        this.vinculoCodigo = vinculoCodigo;
        this.nomeVinculo = nomeVinculo;
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.codigoNacionalidade = codigoNacionalidade;
    }

    // Each getter returns its field as stored. The Date getters hand back the very object held by
    // the row, so changing a returned Date changes the row.
    public IdentificadorTipo getIdTipo() {
        return idTipo;
    }

    public String getNomeEmpregador() {
        return nomeEmpregador;
    }

    public String getIdentificador() {
        return identificador;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public String getNome() {
        return nome;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public Sexo getSexo() {
        return sexo;
    }

    // Never null for rows built by QUERY, because of the COALESCE fallback; getNomeMae behaves the
    // same way. A caller that needs to tell a missing name from a recorded one must compare with
    // 'IGNORADO'.
    public String getNomePai() {
        return nomePai;
    }

    public String getNomeMae() {
        return nomeMae;
    }

    public String getNacionalidade() {
        return nacionalidade;
    }

    // Returns '' for nationality codes of 20 or less and for workers without a nationality.
    // Callers testing whether a country of origin is present should check for an empty string, not
    // for null.
    public String getPaisOrigem() {
        return paisOrigem;
    }

    public UF getUfNascimentoRg() {
        return ufNascimentoRg;
    }

    public String getCidadeNascimentoRg() {
        return cidadeNascimentoRg;
    }

    public Character getRaca() {
        return raca;
    }

    public Character getEstadoCivil() {
        return estadoCivil;
    }

    public String getInstrucao() {
        return instrucao;
    }

    public String getAnoChegada() {
        return anoChegada;
    }

    public String getCpf() {
        return cpf;
    }

    public String getNumeroRg() {
        return numeroRg;
    }

    public UF getUfRg() {
        return ufRg;
    }

    public String getOrgaoEmissorRg() {
        return orgaoEmissorRg;
    }

    public Date getDataEmissaoRg() {
        return dataEmissaoRg;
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

    // Constant for query rows, so it says nothing about which civil certificate the worker
    // actually holds.
    public String getCertidaoCivilTipo() {
        return certidaoCivilTipo;
    }

    public String getRnRegistroNascimento() {
        return rnRegistroNascimento;
    }

    public String getRnLivro() {
        return rnLivro;
    }

    public String getRnFolha() {
        return rnFolha;
    }

    // Returns '' for every row produced by QUERY.
    public String getRnCartorio() {
        return rnCartorio;
    }

    // For query rows this equals getUfNascimentoRg, and getRnCidade equals getCidadeNascimentoRg.
    public UF getRnUf() {
        return rnUf;
    }

    public String getRnCidade() {
        return rnCidade;
    }

    public String getNumeroEleitor() {
        return numeroEleitor;
    }

    public String getZonaEleitoral() {
        return zonaEleitoral;
    }

    public String getSecaoEleitoral() {
        return secaoEleitoral;
    }

    public String getEnderecoCep() {
        return enderecoCep;
    }

    public UF getEnderecoUf() {
        return enderecoUf;
    }

    public String getEnderecoCidade() {
        return enderecoCidade;
    }

    public String getEnderecoBairro() {
        return enderecoBairro;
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

    public String getTelefone() {
        return telefone;
    }

    public String getCelular() {
        return celular;
    }

    public String getEmail() {
        return email;
    }

    // Filled from t.cargoAtualCodigo, which the filter reaches under the id cargoAtual rather than
    // this field's name.
    public String getCargoAtualCodigo() {
        return cargoAtualCodigo;
    }

    public String getNomeCargo() {
        return nomeCargo;
    }

    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public String getNomeDivisao() {
        return nomeDivisao;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public String getNomeSubdivisao() {
        return nomeSubdivisao;
    }

    // Returns the unit's departamentoDespesa, not the t.unidadeCodigo that the filter of the same
    // id compares against.
    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public String getNomeUnidade() {
        return nomeUnidade;
    }

    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    public String getNomeLocalTrabalho() {
        return nomeLocalTrabalho;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getNomeVinculo() {
        return nomeVinculo;
    }

    // The filter registro compares against the same key path that fills this value.
    public String getRegistro() {
        return registro;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    // Returned as a String, although QUERY compares the same code numerically with 20 when it
    // derives paisOrigem.
    public String getCodigoNacionalidade() {
        return codigoNacionalidade;
    }
}
