/*
 * Describes a filterable report over Trabalhador whose result rows carry just six values:
 * contrato, nomeTrabalhador, matricula, numeroCtps, serieCtps and nomeCargoAtual. The class-level
 * annotations declare the filter fields a user can fill in and point at SELECT as the query they
 * shape. SELECT holds one $P{...} placeholder per filter id and ends in a JPQL constructor
 * expression that builds one instance of this class per result row. Instances are immutable: the
 * constructor sets all six final fields and the getters only return them. Renaming a filter id, a
 * constructor parameter or the class itself means updating SELECT in step.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.CategoriaSefip;
import br.com.zalleto.sip.persistence.entity.EstadoCivil;
import br.com.zalleto.sip.persistence.entity.Instrucao;
import br.com.zalleto.sip.persistence.entity.Nacionalidade;
import br.com.zalleto.sip.persistence.entity.Raca;
import br.com.zalleto.sip.persistence.entity.Salario;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.TipoAdmissao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoSalario;
import br.com.zalleto.sip.persistence.entity.UF;
import br.com.zalleto.sip.persistence.entity.Usuario;

import java.math.BigDecimal;
import java.util.Date;

/**
 * SELECT is referenced here as a compile-time constant, as annotation values must be, so the
 * annotation always carries the exact text defined below. Several filters compare a joined entity
 * rather than a column. nomeReferenciaSalarialAtual tests alias f, nomeReferenciaSalarialInicial
 * tests s, nacionalidade tests n, instrucaoNome tests i and categoriaSefipNome tests cs. That is
 * why those entries declare the entity class as fieldClass and fill it from an AUTO_COMPLETE query
 * that returns whole entities instead of names.
 */
@FilterConfigType(query = RelatorioEtiquetasVO.SELECT)
@FilterConfigParameters({
    // Each id in this list reappears as the first bracketed part of one $P placeholder in SELECT,
    // and its named parameter has the same name. For example, id cpf pairs with
    // $P{[cpf],[t.documentosPessoais.cpf],[:cpf]}, so renaming either side alone breaks the pair.
    // Only registro, matricula, contrato, nomeTrabalhador and dataNascimento set order, with
    // values 1 to 5. The autocomplete queries wrap :param in '%'||:param||'%' with UPPER on both
    // sides, so typing ana matches a Salario named MARIANA. The Salario and CategoriaFuncional
    // lookups also bind :entidadeCodigo, limiting suggestions to the current entidade as the
    // report does.
    @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 1),
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matricula", inputType = FilterInputType.NUMBER, order = 2),
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER, order = 3),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeTrabalhador", label = "Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 4),
    @FilterConfigParameter(fieldClass = Salario.class, id = "nomeReferenciaSalarialAtual", label = "Nome Ref. Sal. Atual", inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT s FROM Salario s WHERE UPPER(s.nome) LIKE UPPER('%'||:param||'%') AND s.salarioPK.entidade = :entidadeCodigo ORDER BY s.nome"),
    @FilterConfigParameter(fieldClass = BigDecimal.class, id = "valorReferenciaSalarialAtual", label = "Valor Ref. Sal. Atual", inputType = FilterInputType.DECIMAL),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeCargoAtual", label = "Cargo Atual", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "cboAtual", label = "Cbo Atual", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeCargoInicial", label = "Cargo Inicial", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "cboInicial", label = "Cbo Inicial", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeUnidade", label = "Nome Unidade", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "departamentoDespesa", label = "Unidade", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = Salario.class, id = "nomeReferenciaSalarialInicial", label = "Nome Ref. Sal. Inicial", inputType = FilterInputType.AUTO_COMPLETE, query
            = "SELECT s FROM Salario s WHERE UPPER(s.nome) LIKE UPPER('%'||:param||'%') AND s.salarioPK.entidade = :entidadeCodigo ORDER BY s.nome"),
    @FilterConfigParameter(fieldClass = BigDecimal.class, id = "valorReferenciaSalarialInicial", label = "Valor Ref. Sal. Inicial", inputType = FilterInputType.DECIMAL),
    @FilterConfigParameter(fieldClass = String.class, id = "vinculoNome", label = "Vínculo", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = TrabalhadorSituacao.class, id = "situacao", label = "Situação", enumClass = TrabalhadorSituacao.class, enumId = "codigo",
            enumLabel = "descricao"),
    @FilterConfigParameter(fieldClass = TrabalhadorTipoSalario.class, id = "tipoSalario", label = "Tipo Ref. Sal. Atual", enumClass = TrabalhadorTipoSalario.class, enumId
            = "codigo", enumLabel = "descricao"),
    @FilterConfigParameter(fieldClass = TrabalhadorTipoCargo.class, id = "tipoCargoAtual", label = "Tipo Cargo Atual", enumClass = TrabalhadorTipoCargo.class,
            enumId = "codigo", enumLabel = "descricao"),
    @FilterConfigParameter(fieldClass = Sexo.class, id = "sexo", label = "Sexo", enumClass = Sexo.class, enumLabel = "label"),
    @FilterConfigParameter(fieldClass = Nacionalidade.class, id = "nacionalidade", label = "Nacionalidade", inputType = FilterInputType.AUTO_COMPLETE, query =
            "SELECT n FROM Nacionalidade n WHERE UPPER(n.nome) LIKE UPPER('%'||:param||'%') ORDER BY n.nome"),
    @FilterConfigParameter(fieldClass = UF.class, id = "uf", label = "UF.", enumClass = UF.class),
    
    @FilterConfigParameter(fieldClass = CategoriaFuncional.class, id = "categoriaFuncionalCodigo", label = "Categoria Funcional", inputType = FilterInputType.AUTO_COMPLETE, query =
            "SELECT c FROM CategoriaFuncional c where UPPER(c.nome) LIKE UPPER('%'||:param||'%') AND c.categoriaFuncionalPK.entidade = :entidadeCodigo ORDER BY c.nome"),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataNascimento", label = "Dt. Nascimento", inputType = FilterInputType.CALENDAR, order = 5),
    @FilterConfigParameter(fieldClass = Instrucao.class, id = "instrucaoNome", label = "Instrução", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT i FROM Instrucao i WHERE UPPER(i.nome) LIKE UPPER('%'||:param||'%') ORDER BY i.nome"),
    @FilterConfigParameter(fieldClass = EstadoCivil.class, id = "estadoCivil", label = "Estado Civil", enumClass = EstadoCivil.class, enumId = "codigo", enumLabel = "nome"),
    @FilterConfigParameter(fieldClass = Raca.class, id = "raca", label = "Raça", enumClass = Raca.class, enumId = "id", enumLabel = "label"),
    @FilterConfigParameter(fieldClass = String.class, id = "nomePai", label = "Nome Pai", inputType = FilterInputType.TEXT),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeMae", label = "Nome Mãe", inputType = FilterInputType.TEXT),
    @FilterConfigParameter(fieldClass = String.class, id = "cep", label = "CEP.", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "logradouro", label = "Logradouro", inputType = FilterInputType.TEXT),
    @FilterConfigParameter(fieldClass = String.class, id = "numeroEndereco", label = "Num. Endereço", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "complemento", label = "Compl. Endereço", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "cidade", label = "Cidade", inputType = FilterInputType.TEXT),
    @FilterConfigParameter(fieldClass = String.class, id = "numeroOriginal", label = "Telefone", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "pis", label = "PIS.", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "cpf", label = "CPF.", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "numeroRg", label = "RG.", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "numeroCtps", label = "CTPS.", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "serieCtps", label = "Série", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = UF.class, id = "ufCtps", label = "UF. CTPS", enumClass = UF.class),
    @FilterConfigParameter(fieldClass = String.class, id = "numeroTitulo", label = "Eleitor", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "zonaTitulo", label = "Zona Eleitoral", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "secao", label = "Seção Eleitoral", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "reservista", label = "Reservista", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataAdmissao", label = "Admissão", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = TipoAdmissao.class, id = "tipoAdmissao", label = "Tipo Admissão", enumClass = TipoAdmissao.class, enumId = "codigo", enumLabel = "descricao"),
    @FilterConfigParameter(fieldClass = String.class, id = "numeroCartao", label = "Num. Cartão. Ponto", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "numeroChapeira", label = "Num. Chapeira", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataSituacao", label = "Dt. Situação", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = Short.class, id = "calculoIRRF", label = "IRRF Cálculo", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = Boolean.class, id = "fgtsOptante", label = "FGTS Optante", inputType = FilterInputType.BOOLEAN_RADIO),
    @FilterConfigParameter(fieldClass = String.class, id = "matriculacef", label = "Matrícula C.E.F.", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "adiantamento13SalarioAutomaticoMensal", label = "Adto. 13° Sal. Niver.", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "carenciaAdiantamento13Salario", label = "Adto. 13° Sal. Niver após um ano", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = Boolean.class, id = "cestabasica", label = "Cesta Básica", inputType = FilterInputType.BOOLEAN_RADIO),
    @FilterConfigParameter(fieldClass = Boolean.class, id = "adtomensal", label = "Adto. Mensal", inputType = FilterInputType.BOOLEAN_RADIO),
    @FilterConfigParameter(fieldClass = String.class, id = "situacaoSiprevNome", label = "SIPREV-Situação", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "vinculoSiprevNome", label = "SIPREV-Vinc. Orgão", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "situacaoFuncionalSiprevNome", label = "SIPREV Funcional", inputType = FilterInputType.NUMBER),

    @FilterConfigParameter(fieldClass = Date.class, id = "dataEmissaoCtps", label = "Data Emissão Ctps", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = String.class, id = "orgaoEmissor", label = "Orgão Emissor RG", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = UF.class, id = "ufRg", label = "UF RG", enumClass = UF.class),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataEmissaoRg", label = "Data Emissão RG", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = String.class, id = "jornadaNome", label = "Jornada", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),    
    @FilterConfigParameter(fieldClass = Date.class, id = "dataDemissao", label = "Desligamento", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = CategoriaSefip.class, id = "categoriaSefipNome", label = "Categoria SEFIP", inputType = FilterInputType.AUTO_COMPLETE, query =
            "SELECT c FROM CategoriaSefip c WHERE UPPER(c.nome) LIKE UPPER('%'||:param||'%') ORDER BY c.nome"),

    @FilterConfigParameter(fieldClass = String.class, id = "divisaoNome", label = "Nome Divisão", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoNome", label = "Subdivisão", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "localTrabalhoNome", label = "Local de Trabalho", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "sindicatoNome", label = "Sindicato", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = Usuario.class, id = "usuarioIncluiu", label = "Usuário Incluiu", inputType = FilterInputType.AUTO_COMPLETE, query =
            "SELECT u FROM Usuario u WHERE u.nome LIKE '%'||:param||'%'"),
    @FilterConfigParameter(fieldClass = Usuario.class, id = "usuarioAlterou", label = "Usuário Alterou", inputType = FilterInputType.AUTO_COMPLETE, query =
            "SELECT u FROM Usuario u WHERE u.nome LIKE '%'||:param||'%'"),
    @FilterConfigParameter(fieldClass = Boolean.class, id = "aposentado", label = "Aposentado", inputType = FilterInputType.BOOLEAN_RADIO),
    @FilterConfigParameter(fieldClass = Boolean.class, id = "faltaAbonada", label = "Falta Abondonada?", inputType = FilterInputType.BOOLEAN_RADIO),
    @FilterConfigParameter(fieldClass = Short.class, id = "qtdeAbonada", label = "Qtde. de Faltas Abonada", inputType = FilterInputType.DECIMAL)
}) 
public class RelatorioEtiquetasVO {
    
    // Each fragment ends in a space or \n because the pieces are joined by +; dropping the
    // trailing space after a placeholder would fuse it with the following AND. Rows are scoped by
    // :entidadeCodigo, which has no filter entry above, so it is a plain named parameter that
    // whoever runs the query must bind. Every join is LEFT, so a Trabalhador with no cargoAtual,
    // vinculo or jornada is not dropped by the joins themselves. DISTINCT applies to the six
    // selected values, so joined rows that repeat a worker with the same values collapse into one
    // report row.
    public static final String SELECT = "SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioEtiquetasVO( \n"
            + "t.contrato, t.nome, t.matricula, t.documentosPessoais.ctps.numero, t.documentosPessoais.ctps.serie, c2.nome) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.dadosPessoais dp \n"
            + "LEFT JOIN dp.nacionalidade n \n"
            + "LEFT JOIN dp.instrucao i \n"
            + "LEFT JOIN t.salarioInicial s \n"
            + "LEFT JOIN t.cargoInicial c1 \n"
            + "LEFT JOIN t.cargoAtual c2 \n"
            + "LEFT JOIN t.salarioAtual f \n"
            + "LEFT JOIN t.jornada j \n"
            + "LEFT JOIN j.jornadasDias jd \n"
            + "LEFT JOIN t.siprevSituacaoPrevidenciaria sp \n"
            + "LEFT JOIN t.siprevVinculoOrgao vo \n"
            + "LEFT JOIN t.siprevSituacaoFuncional sf \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao sd \n"
            + "LEFT JOIN t.categoriaSefip cs \n"
            + "LEFT JOIN t.cargoatualTipolegal td \n"
            + "LEFT JOIN t.localTrabalho lt \n"
            + "LEFT JOIN t.categoriaFuncional cf \n"
            + "LEFT JOIN t.sindicato si \n"
            + "LEFT JOIN t.trabalhadorArquivo ta \n"
            + "LEFT JOIN t.concurso co \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
            + "AND $P{[matricula],[t.matricula],[:matricula]} "
            + "AND $P{[contrato],[t.contrato],[:contrato]} "
            + "AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} "
            + "AND $P{[nomeReferenciaSalarialAtual],[f],[:nomeReferenciaSalarialAtual]} "
            + "AND $P{[valorReferenciaSalarialAtual],[f.valor],[:valorReferenciaSalarialAtual]} "
            + "AND $P{[nomeCargoAtual],[c2.nome],[:nomeCargoAtual]} "
            + "AND $P{[cboAtual],[c2.cbo],[:cboAtual]} "
            + "AND $P{[nomeCargoInicial],[c1.nome],[:nomeCargoInicial]} "
            + "AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} "
            + "AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} "
            + "AND $P{[nomeReferenciaSalarialInicial],[s],[:nomeReferenciaSalarialInicial]} "
            + "AND $P{[valorReferenciaSalarialInicial],[s.valor],[:valorReferenciaSalarialInicial]} "
            + "AND $P{[vinculoNome],[v.nome],[:vinculoNome]} "
            + "AND $P{[situacao],[t.situacao],[:situacao]} "
            + "AND $P{[sexo],[t.dadosPessoais.caracteristicasFisicas.sexo],[:sexo]} "
            + "AND $P{[nacionalidade],[n],[:nacionalidade]} "
            + "AND $P{[categoriaFuncionalCodigo],[t.categoriaFuncional],[:categoriaFuncionalCodigo]} "
            + "AND $P{[uf],[t.dadosPessoais.endereco.uf],[:uf]} "
            + "AND $P{[dataNascimento],[t.dataNascimento],[:dataNascimento]} "
            + "AND $P{[instrucaoNome],[i],[:instrucaoNome]} "
            + "AND $P{[estadoCivil],[t.dadosPessoais.estadoCivil],[:estadoCivil]} "
            + "AND $P{[raca],[t.dadosPessoais.caracteristicasFisicas.raca],[:raca]} "
            + "AND $P{[nomePai],[t.documentosPessoais.rg.nomePai],[:nomePai]} "
            + "AND $P{[nomeMae],[t.documentosPessoais.rg.nomeMae],[:nomeMae]} "
            + "AND $P{[cep],[t.dadosPessoais.endereco.cep],[:cep]} "
            + "AND $P{[logradouro],[t.dadosPessoais.endereco.logradouro],[:logradouro]} "
            + "AND $P{[numeroEndereco],[t.dadosPessoais.endereco.numero],[:numeroEndereco]} "
            + "AND $P{[bairro],[t.dadosPessoais.endereco.bairro],[:bairro]} "
            + "AND $P{[complemento],[t.dadosPessoais.endereco.complemento],[:complemento]} "
            + "AND $P{[cidade],[t.dadosPessoais.endereco.cidade],[:cidade]} "
            + "AND $P{[numeroOriginal],[t.dadosPessoais.telefone.numeroOriginal],[:numeroOriginal]} "
            + "AND $P{[pis],[t.documentosPessoais.pis],[:pis]} "
            + "AND $P{[cpf],[t.documentosPessoais.cpf],[:cpf]} "
            + "AND $P{[numeroRg],[t.documentosPessoais.rg.numero],[:numeroRg]} "
            + "AND $P{[numeroCtps],[t.documentosPessoais.ctps.numero],[:numeroCtps]} "
            + "AND $P{[serieCtps],[t.documentosPessoais.ctps.serie],[:serieCtps]} "
            + "AND $P{[ufCtps],[t.documentosPessoais.ctps.uf],[:ufCtps]} "
            + "AND $P{[numeroTitulo],[t.documentosPessoais.tituloEleitoral.numero],[:numeroTitulo]} "
            + "AND $P{[zonaTitulo],[t.documentosPessoais.tituloEleitoral.zona],[:zonaTitulo]} "
            + "AND $P{[secao],[t.documentosPessoais.tituloEleitoral.secao],[:secao]} "
            + "AND $P{[reservista],[t.documentosPessoais.reservista.numero],[:reservista]} "
            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
            + "AND $P{[tipoAdmissao],[t.tipoAdmissao],[:tipoAdmissao]} "
            + "AND $P{[tipoCargoAtual],[t.tipoCargoAtual],[:tipoCargoAtual]} "
            + "AND $P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} "
            + "AND $P{[numeroCartao],[t.ponto.numeroCartao],[:numeroCartao]} "
            + "AND $P{[numeroChapeira],[t.ponto.numeroChapeira],[:numeroChapeira]} "
            + "AND $P{[dataSituacao],[t.dtsituacao],[:dataSituacao]} "
            + "AND $P{[calculoIRRF],[t.calculoIRRF],[:calculoIRRF]} "
            + "AND $P{[fgtsOptante],[t.fgtsOptante],[:fgtsOptante]} "
            + "AND $P{[matriculacef],[t.matriculacef],[:matriculacef]} "
            + "AND $P{[adiantamento13SalarioAutomaticoMensal],[t.adiantamento13SalarioAutomaticoMensal],[:adiantamento13SalarioAutomaticoMensal]} "
            + "AND $P{[carenciaAdiantamento13Salario],[t.carenciaAdiantamento13Salario],[:carenciaAdiantamento13Salario]} "
            + "AND $P{[cestabasica],[t.cestabasica],[:cestabasica]} "
            + "AND $P{[adtomensal],[t.adtomensal],[:adtomensal]} "
            + "AND $P{[situacaoSiprevNome],[sp.nome],[:situacaoSiprevNome]} "
            + "AND $P{[vinculoSiprevNome],[vo.nome],[:vinculoSiprevNome]} "
            + "AND $P{[situacaoFuncionalSiprevNome],[sf.nome],[:situacaoFuncionalSiprevNome]} "
            + "AND $P{[dataEmissaoCtps],[t.documentosPessoais.ctps.dataEmissao],[:dataEmissaoCtps]} "
            + "AND $P{[orgaoEmissor],[t.documentosPessoais.rg.orgaoEmissor],[:orgaoEmissor]} "
            + "AND $P{[ufRg],[t.documentosPessoais.rg.uf],[:ufRg]} "
            + "AND $P{[dataEmissaoRg],[t.documentosPessoais.rg.dataEmissao],[:dataEmissaoRg]} "
            + "AND $P{[jornadaNome],[j.nome],[:jornadaNome]} "
            + "AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} "
            + "AND $P{[nomeCargoInicial],[c1.nome],[:nomeCargoInicial]} "
            + "AND $P{[cboInicial],[c1.cbo],[:cboInicial]} "
            + "AND $P{[categoriaSefipNome],[cs],[:categoriaSefipNome]} "
            + "AND $P{[divisaoNome],[d.nome],[:divisaoNome]} "
            + "AND $P{[subdivisaoNome],[sd.nome],[:subdivisaoNome]} "
            + "AND $P{[localTrabalhoNome],[lt.nome],[:localTrabalhoNome]} "
            + "AND $P{[sindicatoNome],[si.nome],[:sindicatoNome]} "
            + "AND $P{[usuarioIncluiu],[t.usuarioIncluiu],[:usuarioIncluiu]} "
            + "AND $P{[usuarioAlterou],[t.usuarioAlterou],[:usuarioAlterou]} "
            + "AND $P{[aposentado],[t.aposentado],[:aposentado]} "
            + "AND $P{[faltaAbonada],[t.faltaAbonada],[:faltaAbonada]} "
            + "AND $P{[qtdeAbonada],[t.qtdeAbonada],[:qtdeAbonada]} ";

    // Holds t.contrato, the first argument of the constructor expression. The contrato filter also
    // declares Short as its fieldClass, matching this field.
    private final Short contrato;
    // Holds t.nome, the same column the nomeTrabalhador filter tests, so the name shown is the
    // value that filter matched against.
    private final String nomeTrabalhador;
    // Holds t.matricula as an Integer, matching the Integer fieldClass declared for the matricula
    // filter.
    private final Integer matricula;
    // Holds t.documentosPessoais.ctps.numero. It is reached by path navigation from t rather than
    // through a join alias, and the numeroCtps filter tests the same path.
    private final String numeroCtps;
    // Holds t.documentosPessoais.ctps.serie, the path the serieCtps filter compares. It is read
    // from the same ctps value as numeroCtps.
    private final String serieCtps;
    // Holds c2.nome, which comes from the LEFT JOIN on t.cargoAtual. A Trabalhador with no current
    // cargo still yields a row, with null here, because the outer join supplies a null c2.
    private final String nomeCargoAtual;

    // Invoked by the JPA provider through the NEW expression in SELECT. That expression passes
    // t.contrato, t.nome, t.matricula, the two ctps values and c2.nome by position. Parameter
    // order and types must stay compatible with those six expressions. The fully qualified class
    // name written in SELECT must also follow any move or rename of this class, because the query
    // names it by string. No checks are made, so null arguments are stored as given.
    public RelatorioEtiquetasVO(Short contrato, String nomeTrabalhador, Integer matricula, String numeroCtps, String serieCtps, String nomeCargoAtual) {
        // Each assignment copies one selected value into a final field. The class has no setters,
        // so these values stay exactly as the query produced them for the life of the object.
        this.contrato = contrato;
        this.nomeTrabalhador = nomeTrabalhador;
        this.matricula = matricula;
        this.numeroCtps = numeroCtps;
        this.serieCtps = serieCtps;
        this.nomeCargoAtual = nomeCargoAtual;
    }

    // Returns the stored contrato unchanged. Because it is a Short, a caller that unboxes it to a
    // primitive gets a NullPointerException when the value is null.
    public Short getContrato() {
        return contrato;
    }

    // Returns t.nome as read by the query; no trimming or formatting is applied here.
    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    // Returns the Integer matricula. As with contrato, unboxing a null value throws
    // NullPointerException.
    public Integer getMatricula() {
        return matricula;
    }

    // Returns the ctps numero as the String the query supplied, without formatting.
    public String getNumeroCtps() {
        return numeroCtps;
    }

    // Returns the ctps serie that pairs with getNumeroCtps; both are read from the same ctps value
    // of the same row.
    public String getSerieCtps() {
        return serieCtps;
    }

    // Returns null when the Trabalhador has no cargoAtual, because the LEFT JOIN fills this value.
    // Callers should therefore handle a missing title.
    public String getNomeCargoAtual() {
        return nomeCargoAtual;
    }

}
