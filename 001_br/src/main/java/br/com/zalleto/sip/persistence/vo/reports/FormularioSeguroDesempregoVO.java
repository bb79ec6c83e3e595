/*
 * Defines a read-only report row that a JPQL constructor expression fills, along with the query
 * fragments that build that expression and the filter fields offered for it. A full query is put
 * together by string concatenation. SELECT opens the constructor call with 28 worker, employer and
 * contract columns, and one of the six composed pay constants appends six amount and month
 * columns. The constructor then expects one Integer, which CASE_WHEN can supply, and WHERE adds
 * the last 11 columns, closes the call and supplies the FROM. The fragments share the aliases r,
 * b, t, e, c, ct and v, so no fragment runs alone.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.UF;
import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.math.BigDecimal;
import java.util.Date;

/**
 * FilterConfigType receives WHERE as its query, so filter conditions are written against the
 * aliases that WHERE joins, and :referenciaCodigo must be bound for every run.
 */
@FilterConfigType(query = FormularioSeguroDesempregoVO.WHERE)
@FilterConfigParameters({
    // Declares eleven filter fields: the first five carry an explicit order from 1 to 5 and the
    // rest carry none. The vinculoNome entry searches Vinculo entities with LIKE over the code
    // concatenated with the name, so typing part of either one matches. It also needs
    // :entidadeCodigo, which limits matches to one entity.
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "registro",
            label = "Registro",
            inputType = FilterInputType.NUMBER,
            order = 1),
    @FilterConfigParameter(
            fieldClass = Integer.class,
            id = "matricula",
            label = "Matrícula",
            inputType = FilterInputType.NUMBER,
            order = 2),
    @FilterConfigParameter(
            fieldClass = Short.class,
            id = "contrato",
            label = "Contrato",
            inputType = FilterInputType.NUMBER,
            order = 3),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "nomeTrabalhador",
            label = "Nome",
            inputType = FilterInputType.TEXT,
            order = 4),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "vinculoCodigo",
            label = "Vínculo",
            inputType = FilterInputType.NUMBER,
            order = 5),
    @FilterConfigParameter(
            fieldClass = Vinculo.class,
            id = "vinculoNome",
            label = "Nome Vínculo",
            inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "pis",
            label = "PIS.",
            inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "cpf",
            label = "CPF.",
            inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(
            fieldClass = Date.class,
            id = "dataAdmissao",
            label = "Dt. Admissão",
            inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(
            fieldClass = Date.class,
            id = "dataDesligamento",
            label = "Dt. Desligamento",
            inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(
            fieldClass = Date.class,
            id = "dataNascimento",
            label = "Dt. Nascimento",
            inputType = FilterInputType.CALENDAR)
})

public class FormularioSeguroDesempregoVO {

    // Opens the constructor expression and lists the first 28 arguments in constructor order. Both
    // CASE expressions turn text into codes. An identificadorTipo of 'CNPJ' gives '1' and anything
    // else, null included, gives '2'. For sexo, 'M' gives '1', 'F' gives '2', and any other value
    // gives null because there is no ELSE. The string ends after a comma with the call left open,
    // so it must be followed by more arguments.
    public static final String SELECT = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.FormularioSeguroDesempregoVO( \n"
            + "t.trabalhadorPK.registro, t.matricula, t.contrato, t.documentosPessoais.cpf, t.nome, t.documentosPessoais.rg.nomeMae, \n"
            + "t.dadosPessoais.endereco.logradouro, t.dadosPessoais.endereco.numero, t.dadosPessoais.endereco.bairro, t.dadosPessoais.endereco.cep, \n"
            + "t.dadosPessoais.endereco.uf, t.dadosPessoais.telefone.numeroOriginal, t.documentosPessoais.pis, t.documentosPessoais.ctps.numero, \n"
            + "t.documentosPessoais.ctps.serie, t.documentosPessoais.ctps.uf, \n"
            + "CASE WHEN e.identificadorTipo = 'CNPJ' THEN '1' else '2' END, \n"
            + "e.identificador, e.rais.cnaeCodigo, c.cbo, o.nomOcup, t.dataAdmissao, t.dataDemissao, \n"
            + "CASE t.dadosPessoais.caracteristicasFisicas.sexo WHEN 'M' THEN '1' WHEN 'F' THEN '2' END, \n"
            + "t.dataNascimento, t.horasSemanal, b.vinculoCodigo, v.nome, \n ";

    // Correlated subquery on the outer worker t that counts, from 0 to 6, how many of the current
    // reference and its five predecessors hold a base for that worker. The chain r1 to r6 follows
    // referenciaAnterior through LEFT JOINs, so a missing earlier reference only nulls its b
    // column and adds 0. b2 to b6 filter on the worker inside ON, so their misses stay as null
    // columns. b1 is filtered in WHERE instead, so a worker with no base in the current reference
    // leaves no row and the result is null. Example: bases in the current and two previous
    // references give 1+1+1+0+0+0 = 3.
    public static final String CASE_WHEN = " SELECT \n"
            + "(CASE WHEN b1.basesPK.registro IS NOT NULL THEN 1 ELSE 0 END)+ \n"
            + "(CASE WHEN b2.basesPK.registro IS NOT NULL THEN 1 ELSE 0 END)+ \n"
            + "(CASE WHEN b3.basesPK.registro IS NOT NULL THEN 1 ELSE 0 END)+ \n"
            + "(CASE WHEN b4.basesPK.registro IS NOT NULL THEN 1 ELSE 0 END)+ \n"
            + "(CASE WHEN b5.basesPK.registro IS NOT NULL THEN 1 ELSE 0 END)+ \n"
            + "(CASE WHEN b6.basesPK.registro IS NOT NULL THEN 1 ELSE 0 END) \n"
            + "FROM Referencia r1 \n"
            + "LEFT JOIN r1.referenciaAnterior r2 \n"
            + "LEFT JOIN r2.referenciaAnterior r3 \n"
            + "LEFT JOIN r3.referenciaAnterior r4 \n"
            + "LEFT JOIN r4.referenciaAnterior r5 \n"
            + "LEFT JOIN r5.referenciaAnterior r6 \n"
            + "LEFT JOIN r1.basesList b1 \n"
            + "LEFT JOIN r2.basesList b2 ON b2.basesPK.entidade = t.trabalhadorPK.entidade AND b2.basesPK.registro = t.trabalhadorPK.registro \n"
            + "LEFT JOIN r3.basesList b3 ON b3.basesPK.entidade = t.trabalhadorPK.entidade AND b3.basesPK.registro = t.trabalhadorPK.registro \n"
            + "LEFT JOIN r4.basesList b4 ON b4.basesPK.entidade = t.trabalhadorPK.entidade AND b4.basesPK.registro = t.trabalhadorPK.registro \n"
            + "LEFT JOIN r5.basesList b5 ON b5.basesPK.entidade = t.trabalhadorPK.entidade AND b5.basesPK.registro = t.trabalhadorPK.registro \n"
            + "LEFT JOIN r6.basesList b6 ON b6.basesPK.entidade = t.trabalhadorPK.entidade AND b6.basesPK.registro = t.trabalhadorPK.registro \n"
            + "LEFT JOIN b1.trabalhador t1 \n"
            + " WHERE r1.codigo = :referenciaCodigo \n"
            + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
            + "AND b1.basesPK.registro = t.trabalhadorPK.registro \n";

    // Begins with a comma, so it attaches after a column that has no trailing one, then adds the
    // last 11 constructor arguments, closes the call and supplies the FROM. Referencia r drives
    // the query and every other alias is a LEFT JOIN, so a base without an account or vinculo
    // still yields a row with nulls. A situacao of '4' maps to '1', and every other value, '5' and
    // null included, maps to '2'. mesesTrabalhado divides the date difference by 30, so a
    // difference of 90 gives 3.
    public static final String WHERE = " , e.nome, ct.banco.codigo, ct.agenciaCodigo, ct.agenciaDigitoVerificador, t.dadosPessoais.instrucao.codigo, \n"
            + "(t.dataDemissao - t.dataAdmissao) / 30 as mesesTrabalhado, \n"
            + "e.fgts.bancoCodigo, e.fgts.agencia, e.fgts.digitoVerificador, \n"
            + "CASE t.situacao WHEN '4' THEN '1' WHEN '5' THEN '2' ELSE '2' END, t.dadosPessoais.endereco.complemento) \n"
            + "FROM Referencia r \n"
            + "LEFT JOIN r.basesList b \n"
            + "LEFT JOIN b.trabalhador t \n"
            + "LEFT JOIN b.entidade e \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN b.contaTrabalhador ct \n"
            + "LEFT JOIN b.vinculo v \n"
            + "WHERE r.codigo = :referenciaCodigo \n";

    // A complete column, with its parentheses and trailing comma, giving the month code of the
    // reference just before r when worker t has a base there. With no such base the subquery is
    // empty and the column is null.
    public static final String SELECT_PENULTIMO_MES = "(SELECT r1.mesCodigo \n"
            + "FROM Bases b1 \n"
            + "LEFT JOIN b1.referencia r1 \n"
            + "WHERE b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
            + "AND b1.basesPK.registro = t.trabalhadorPK.registro \n"
            + "AND b1.referencia = r.referenciaAnterior), \n";

    // Tail of a subquery that the caller opens with "(SELECT x". It steps from the reference whose
    // codigo matches r.referenciaAnterior back to r2 and keeps the worker's base there. It closes
    // the parenthesis and adds the comma, so the same text serves both the amount column and the
    // r2 month column.
    public static final String FROM_ANTEPENULTIMO = "FROM Referencia r1 \n"
            + "LEFT JOIN r1.referenciaAnterior r2 \n"
            + "LEFT JOIN r2.basesList b1 \n"
            + "WHERE r1.codigo = r.referenciaAnterior \n"
            + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
            + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n";
    
    // Tail for a subquery that reads the worker's base at the reference immediately before r. It
    // matches the text the composed constants write inline for their first column.
    public static final String FROM_B1 = "FROM Bases b1 \n"
            +"WHERE b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
            +"AND b1.basesPK.registro = t.trabalhadorPK.registro \n"
            +" AND b1.referencia = r.referenciaAnterior), \n";
    
    // Works like FROM_ANTEPENULTIMO but walks one step further to r3, so the opening select must
    // read from b1 or r3.
    public static final String FROM_B2 = "FROM Referencia r1 \n"
            +"LEFT JOIN r1.referenciaAnterior r2 \n"
            +"LEFT JOIN r2.referenciaAnterior r3 \n"
            +"LEFT JOIN r3.basesList b1 \n"
            +"WHERE r1.codigo = r.referenciaAnterior \n"
            +"AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
            +"AND b1.basesPK.registro = t.trabalhadorPK.registro), \n";

    // Appends six columns to SELECT: totalProventos and month code for one, two and three
    // references back, in amount-then-month order. They land in ultimoSalario, mes,
    // penultimoSalario, mes1, antepenultimoSalario and mes2. Each column is its own scalar
    // subquery, so a missing base in one month nulls only that pair. The result still ends in a
    // comma, awaiting the Integer for seisUltimosMeses.
    public static final String REMUNERACAO_BRUTA_ANTERIORES_RESCISAO = SELECT
            + "(SELECT b1.totalProventos \n"
            +"FROM Bases b1 \n"
            +"WHERE b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
            +"AND b1.basesPK.registro = t.trabalhadorPK.registro \n"
            +" AND b1.referencia = r.referenciaAnterior), \n" 
            + SELECT_PENULTIMO_MES
            + "(SELECT b1.totalProventos \n"
            + FROM_ANTEPENULTIMO
            + "(SELECT r2.mesCodigo \n"
            + FROM_ANTEPENULTIMO
            + "(SELECT b1.totalProventos \n"
            + FROM_B2
            + "(SELECT r3.mesCodigo \n"
            + "FROM Referencia r1 \n"
            + "LEFT JOIN r1.referenciaAnterior r2 \n"
            + "LEFT JOIN r2.referenciaAnterior r3 \n"
            + "LEFT JOIN r3.basesList b1 \n"
            + "WHERE r1.codigo = r.referenciaAnterior \n"
            + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
            + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n";

    // Same layout as the constant above: three amount and month pairs, one, two and three
    // references back. This version reads vantagensFixas.
    public static final String VANTAGENS_FIXAS_ANTERIORES_RESCISAO = SELECT
            + "(SELECT b1.vantagensFixas \n"
            +"FROM Bases b1 \n"
            +"WHERE b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
            +"AND b1.basesPK.registro = t.trabalhadorPK.registro \n"
            +" AND b1.referencia = r.referenciaAnterior), \n"
            + SELECT_PENULTIMO_MES
            + "(SELECT b1.vantagensFixas \n"
            + FROM_ANTEPENULTIMO
            + "(SELECT r2.mesCodigo \n"
            + FROM_ANTEPENULTIMO
            + "(SELECT b1.vantagensFixas \n"
            + "FROM Referencia r1 \n"
            + "LEFT JOIN r1.referenciaAnterior r2 \n"
            + "LEFT JOIN r2.referenciaAnterior r3 \n"
            + "LEFT JOIN r3.basesList b1 \n"
            + "WHERE r1.codigo = r.referenciaAnterior \n"
            + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
            + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
            + "(SELECT r3.mesCodigo \n" +"FROM Referencia r1 \n"
            +"LEFT JOIN r1.referenciaAnterior r2 \n"
            +"LEFT JOIN r2.referenciaAnterior r3 \n"
            +"LEFT JOIN r3.basesList b1 \n"
            +"WHERE r1.codigo = r.referenciaAnterior \n"
            +"AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
            +"AND b1.basesPK.registro = t.trabalhadorPK.registro), \n";

    // Uses the same six-column layout as the two constants above but reads valorsalario. Only the
    // amount property differs, so the month columns mean the same in all three.
    public static final String SALARIO_CONTRATUAL_ANTERIORES_RESCISAO = SELECT
            + "(SELECT b1.valorsalario \n"
            +"FROM Bases b1 \n"
            +"WHERE b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
            +"AND b1.basesPK.registro = t.trabalhadorPK.registro \n"
            +" AND b1.referencia = r.referenciaAnterior), \n"
            + SELECT_PENULTIMO_MES
            + "(SELECT b1.valorsalario \n"
            + FROM_ANTEPENULTIMO
            + "(SELECT r2.mesCodigo \n"
            + FROM_ANTEPENULTIMO
            + "(SELECT b1.valorsalario \n"
            + "FROM Referencia r1 \n"
            + "LEFT JOIN r1.referenciaAnterior r2 \n"
            + "LEFT JOIN r2.referenciaAnterior r3 \n"
            + "LEFT JOIN r3.basesList b1 \n"
            + "WHERE r1.codigo = r.referenciaAnterior \n"
            + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
            + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
            + "(SELECT r3.mesCodigo \n" + "FROM Referencia r1 \n"
            + "LEFT JOIN r1.referenciaAnterior r2 \n"
            + "LEFT JOIN r2.referenciaAnterior r3 \n"
            + "LEFT JOIN r3.basesList b1 \n" + "WHERE r1.codigo = r.referenciaAnterior \n"
                    + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n";

    // Starts at the queried reference itself: b.totalProventos and r.mesCodigo come straight from
    // the outer row, then the values one and two references back follow. So ultimoSalario is the
    // amount of reference N itself, giving N, N-1 and N-2, where the ANTERIORES constants give
    // N-1, N-2 and N-3.
    public static final String REMUNERACAO_BRUTA_MES_RESCISAO = SELECT
            + "b.totalProventos, r.mesCodigo, ( \n"
            + "SELECT b1.totalProventos \n"
            + "FROM Bases b1 \n"
            + "WHERE b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
            + "AND b1.basesPK.registro = t.trabalhadorPK.registro \n"
            + " AND b1.referencia = r.referenciaAnterior), \n"
            + SELECT_PENULTIMO_MES
            + "(SELECT b1.totalProventos \n"
            + "FROM Referencia r1 \n"
            + "LEFT JOIN r1.referenciaAnterior r2 \n"
            + "LEFT JOIN r2.basesList b1 \n"
            + "WHERE r1.codigo = r.referenciaAnterior \n"
            + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
            + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
            + "(SELECT r2.mesCodigo \n"
            + "FROM Referencia r1 \n"
            + "LEFT JOIN r1.referenciaAnterior r2 \n"
            + "LEFT JOIN r2.basesList b1 \n"
            + "WHERE r1.codigo = r.referenciaAnterior \n"
            + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n";

    // Uses the current-reference layout shown above, reading vantagensFixas for the queried
    // reference and the two before it.
    public static final String VANTAGENS_FIXAS_MES_RESCISAO = SELECT
            + "b.vantagensFixas, r.mesCodigo, ( \n"
            + "SELECT b1.vantagensFixas \n"
            + "FROM Bases b1 \n"
            + "WHERE b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
            + "AND b1.basesPK.registro = t.trabalhadorPK.registro \n"
            + " AND b1.referencia = r.referenciaAnterior), \n"
            + SELECT_PENULTIMO_MES
            + "(SELECT b1.vantagensFixas \n"
            + "FROM Referencia r1 \n"
            + "LEFT JOIN r1.referenciaAnterior r2 \n"
            + "LEFT JOIN r2.basesList b1 \n"
            + "WHERE r1.codigo = r.referenciaAnterior \n"
            + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
            + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
            + "(SELECT r2.mesCodigo \n"
            + "FROM Referencia r1 \n"
            + "LEFT JOIN r1.referenciaAnterior r2 \n"
            + "LEFT JOIN r2.basesList b1 \n"
            + "WHERE r1.codigo = r.referenciaAnterior \n"
            + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n";

    // Uses the current-reference layout again, reading valorsalario. Like the other pay constants
    // it ends in a comma and leaves seisUltimosMeses and the WHERE columns to follow.
    public static final String SALARIO_CONTRATUAL_MES_RESCISAO = SELECT
            + "b.valorsalario, r.mesCodigo, ( \n"
            + "SELECT b1.valorsalario \n"
            + "FROM Bases b1 \n"
            + "WHERE b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
            + "AND b1.basesPK.registro = t.trabalhadorPK.registro \n"
            + " AND b1.referencia = r.referenciaAnterior), \n"
            + SELECT_PENULTIMO_MES
            + "(SELECT b1.valorsalario \n"
            + "FROM Referencia r1 \n"
            + "LEFT JOIN r1.referenciaAnterior r2 \n"
            + "LEFT JOIN r2.basesList b1 \n"
            + "WHERE r1.codigo = r.referenciaAnterior \n"
            + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
            + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
            + "(SELECT r2.mesCodigo \n"
            + "FROM Referencia r1 \n"
            + "LEFT JOIN r1.referenciaAnterior r2 \n"
            + "LEFT JOIN r2.basesList b1 \n"
            + "WHERE r1.codigo = r.referenciaAnterior \n"
                    + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n";
    
    
    // Projected from trabalhadorPK.registro; it is also the id of the first filter field.
    private final String registro;
    private final Integer matricula;
    private final Short contrato;
    private final String cpf;
    private final String nomeTrabalhador;
    private final String nomeMae;
    private final String logradouro;
    private final String numero;
    private final String bairro;
    private final String cep;
    private final UF uf;
    private final String telefone;
    private final String pis;
    private final String numeroCtps;
    private final String serieCtps;
    private final UF ufCtps;
    // Holds the '1' or '2' code made by the CASE in SELECT, not the raw identifier type.
    private final String tipoId;
    private final String identificador;
    private final String cnaeCodigo;
    private final String cbo;
    private final String nomOcupacao;
    private final Date dataAdmissao;
    private final Date dataDemissao;
    // Holds '1', '2' or null, as the sexo CASE in SELECT produces it.
    private final String sexo;
    private final Date dataNascimento;
    // Kept as a Double although the query delivers a BigDecimal; the constructor converts it.
    private final Double horasSemanal;
    private final String vinculoCodigo;
    private final String vinculoNome;
    
    // Holds the newest of the three amounts. Its month depends on the constant used: the queried
    // reference for the MES_RESCISAO constants, and the one before it for the ANTERIORES ones. By
    // constant, the amount is totalProventos, vantagensFixas or valorsalario.
    private final Double ultimoSalario;
    // Month code paired with ultimoSalario; mes1 and mes2 pair with the next two amounts the same
    // way.
    private final String mes;
    private final Double penultimoSalario;
    private final String mes1;
    private final Double antepenultimoSalario;
    private final String mes2;
    // Holds a count from 0 to 6 in the shape CASE_WHEN produces, or null when its subquery finds
    // no row.
    private final Integer seisUltimosMeses;
    private final String nomeEntidade;
    private final String codigoBanco;
    private final String agenciaCodigo;
    private final String agenciaDigitoVerificador;
    private final String codigoInstrucao;
    // Holds the date difference divided by 30 as WHERE computes it, not a calendar month count.
    private final Double mesesTrabalhados;
    private final String bancoCodigoFgts;
    private final String agenciaFgts;
    private final String digitoVerificadorFgts;
    // Holds '1' only when the worker's situacao is '4', and '2' otherwise.
    private final String situacao;
    private final String complemento;

    // Parameter order and types must match the projected columns one for one, because JPQL
    // constructor expressions bind by position. The 46 parameters split as 28 from SELECT, 6 from
    // a pay constant, 1 count and 11 from WHERE. Adding or reordering a field means changing the
    // matching string at the same position.
    public FormularioSeguroDesempregoVO(String registro, Integer matricula, Short contrato, String cpf, 
            String nomeTrabalhador, String nomeMae, String logradouro, String numero, String bairro, 
            String cep, UF uf, String telefone, String pis, String numeroCtps, String serieCtps, 
            UF ufCtps, String tipoId, String identificador, String cnaeCodigo, String cbo, 
            String nomOcupacao, Date dataAdmissao, Date dataDemissao, String sexo, 
             Date dataNascimento, BigDecimal horasSemanal, String vinculoCodigo, String vinculoNome, 
            Double ultimoSalario, String mes, Double penultimoSalario, String mes1, Double antepenultimoSalario, 
            String mes2, Integer seisUltimosMeses, String nomeEntidade, String codigoBanco,
            String agenciaCodigo, String agenciaDigitoVerificador, String codigoInstrucao, 
            Double mesesTrabalhados, String bancoCodigoFgts, String agenciaFgts, 
            String digitoVerificadorFgts, String situacao, String complemento) {
        
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.cpf = cpf;
        this.nomeTrabalhador = nomeTrabalhador;
        this.nomeMae = nomeMae;
        this.logradouro = logradouro;
        this.numero = numero;
        this.bairro = bairro;
        this.cep = cep;
        this.uf = uf;
        this.telefone = telefone;
        this.pis = pis;
        this.numeroCtps = numeroCtps;
        this.serieCtps = serieCtps;
        this.ufCtps = ufCtps;
        this.tipoId = tipoId;
        this.identificador = identificador;
        this.cnaeCodigo = cnaeCodigo;
        this.cbo = cbo;
        this.nomOcupacao = nomOcupacao;
        this.dataAdmissao = dataAdmissao;
        this.dataDemissao = dataDemissao;
        this.sexo = sexo;
        this.dataNascimento = dataNascimento;
        // The query yields horasSemanal as a BigDecimal. The null check keeps null as null instead
        // of calling doubleValue on it, and the conversion can drop precision beyond what a double
        // holds.
        this.horasSemanal = horasSemanal == null ? null : horasSemanal.doubleValue();
        this.vinculoCodigo = vinculoCodigo;
        this.vinculoNome = vinculoNome;
        this.ultimoSalario = ultimoSalario;
        this.mes = mes;
        this.penultimoSalario = penultimoSalario;
        this.mes1 = mes1;
        this.antepenultimoSalario = antepenultimoSalario;
        this.mes2 = mes2;
        this.seisUltimosMeses = seisUltimosMeses;
        this.nomeEntidade = nomeEntidade;
        this.codigoBanco = codigoBanco;
        this.agenciaCodigo = agenciaCodigo;
        this.agenciaDigitoVerificador = agenciaDigitoVerificador ;
        this.codigoInstrucao = codigoInstrucao;
        this.mesesTrabalhados = mesesTrabalhados;
        this.bancoCodigoFgts = bancoCodigoFgts;
        this.agenciaFgts = agenciaFgts;
        this.digitoVerificadorFgts = digitoVerificadorFgts;
        this.situacao = situacao;
        this.complemento = complemento;
    }

    public String getRegistro() {
        return registro;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getCpf() {
        return cpf;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public String getNomeMae() {
        return nomeMae;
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

    public String getCep() {
        return cep;
    }

    public UF getUf() {
        return uf;
    }

    public String getTelefone() {
        return telefone;
    }

    public String getPis() {
        return pis;
    }

    public String getNumeroCtps() {
        return numeroCtps;
    }

    public String getSerieCtps() {
        return serieCtps;
    }

    public UF getUfCtps() {
        return ufCtps;
    }

    public String getTipoId() {
        return tipoId;
    }

    public String getIdentificador() {
        return identificador;
    }

    public String getCnaeCodigo() {
        return cnaeCodigo;
    }

    public String getCbo() {
        return cbo;
    }

    public String getNomOcupacao() {
        return nomOcupacao;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public Date getDataDemissao() {
        return dataDemissao;
    }

    public String getSexo() {
        return sexo;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    // Returns the Double converted in the constructor, not the BigDecimal the query produced.
    public Double getHorasSemanal() {
        return horasSemanal;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getVinculoNome() {
        return vinculoNome;
    }

    // Which month and which pay property this amount comes from depends on the constant that built
    // the query.
    public Double getUltimoSalario() {
        return ultimoSalario;
    }

    public String getMes() {
        return mes;
    }

    public Double getPenultimoSalario() {
        return penultimoSalario;
    }

    public String getMes1() {
        return mes1;
    }

    public Double getAntepenultimoSalario() {
        return antepenultimoSalario;
    }

    public String getMes2() {
        return mes2;
    }

    // May return null as well as 0 to 6, so callers doing arithmetic must check for null first.
    public Integer getSeisUltimosMeses() {
        return seisUltimosMeses;
    }

    public String getNomeEntidade() {
        return nomeEntidade;
    }

    public String getCodigoBanco() {
        return codigoBanco;
    }

    public String getAgenciaCodigo() {
        return agenciaCodigo;
    }

    public String getAgenciaDigitoVerificador() {
        return agenciaDigitoVerificador;
    }

    public String getCodigoInstrucao() {
        return codigoInstrucao;
    }

    // Returns the quotient by 30 computed in WHERE; it is null when either date is null, since
    // arithmetic on a null date gives null.
    public Double getMesesTrabalhados() {
        return mesesTrabalhados;
    }

    public String getBancoCodigoFgts() {
        return bancoCodigoFgts;
    }

    public String getAgenciaFgts() {
        return agenciaFgts;
    }

    public String getDigitoVerificadorFgts() {
        return digitoVerificadorFgts;
    }

    // Returns the already mapped '1' or '2' code, never the raw situacao.
    public String getSituacao() {
        return situacao;
    }

    // Returns the last constructor argument, which is also the last column WHERE lists before its
    // FROM.
    public String getComplemento() {
        return complemento;
    }

}
