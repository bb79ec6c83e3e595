/*
 * Builds a JPQL query producing the same RelacaoTrabalhadoresEventosVO rows from payroll
 * movements: it starts at Referencia, follows r.movimentoList to each movement m and m.bases to
 * its base b, and takes divisao, subdivisao, vinculo, cargo, unidade, localTrabalho, salario and
 * categoriaFuncional from b rather than from the worker's current columns. The four overrides
 * share the aliases declared in obterJoins, and obterWhere reads the inherited parameters to
 * choose the period, company test and absence condition. Unlike the complementary-payroll query, a
 * period condition is always appended and absences are tested through subqueries, so no absence
 * join is needed.
 */
package br.com.zalleto.sip.business.templates;

import br.com.zalleto.sip.persistence.entity.AfastamentoOptions;
import br.com.zalleto.sip.persistence.entity.PeriodoConformeOptions;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresEventosParameters;

public class RelacaoTrabalhadoresEventosValorMovimento extends RelacaoTrabalhadoresEventosConsulta {

    /**
     * The options that obterWhere reads arrive through the inherited parameters field; nothing is
     * kept here.
     */
    public RelacaoTrabalhadoresEventosValorMovimento(RelacaoTrabalhadoresEventosParameters parameters) {
        super(parameters);
    }

    @Override
    public String obterSelect() {

        // Same 22 positional arguments as the complementary-payroll query, but the codes are read
        // from the joined entities' keys (d.divisaoPK.codigo and so on), so a movement without a
        // matching base row yields null codes as well as null names.
        StringBuilder select = new StringBuilder("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresEventosVO( \n");
        select.append("m.eventoCodigo, e.nome, t.trabalhadorPK.registro, t.entidade.codigo, t.matricula, t.contrato, t.nome,  \n");
        select.append("m.quantidade, m.refhollerit, m.valor, d.divisaoPK.codigo, d.nome, s.subdivisaoPK.codigo, s.nome, v.vinculoPK.codigo, v.nome, \n");
        select.append("u.departamentoDespesa, u.nome, l.localTrabalhoPK.codigo, l.nome, c.cargoPK.codigo, c.nome) \n");

        return select.toString();

    }

    @Override
    public String obterFrom() {

        // Results are one row per reference, movement and base combination: a movement with two
        // base rows appears twice, and a reference with no movement still yields one row with null
        // m unless a WHERE condition on m removes it.
        StringBuilder from = new StringBuilder("FROM Referencia r \n");

        return from.toString();
    }

    @Override
    public String obterJoins() {

        StringBuilder joins = new StringBuilder();
        // Order matters because each join path starts from an alias declared earlier: m before b
        // and t, b before d, s, v, c, u, l, sa and cf, and t before ci and si.
        joins.append("LEFT JOIN r.movimentoList m \n");
        joins.append("LEFT JOIN r.entidade ep \n");
        joins.append("LEFT JOIN m.bases b \n");
        joins.append("LEFT JOIN b.divisao d \n");
        joins.append("LEFT JOIN b.subdivisao s \n");
        joins.append("LEFT JOIN b.vinculo v \n");
        joins.append("LEFT JOIN b.cargo c \n");
        joins.append("LEFT JOIN b.unidade u \n");
        joins.append("LEFT JOIN m.trabalhador t \n");
        joins.append("LEFT JOIN t.cargoInicial ci \n");
        joins.append("LEFT JOIN m.evento e \n");
        joins.append("LEFT JOIN b.localTrabalho l \n");
        joins.append("LEFT JOIN t.salarioInicial si \n");
        // sa is the salary recorded on the base b, while si is the worker's initial salary, so the
        // salarioAtual filters refer to the movement's base and not to the worker row.
        joins.append("LEFT JOIN b.salario sa \n");
        joins.append("LEFT JOIN b.categoriaFuncional cf \n");

        // Here the absence alias is a rather than m, because m is already the movement; obterWhere
        // matches absences through a subquery over t.movimentoSefipList under the AFASTADOS check.

        return joins.toString();
    }

    @Override
    public String obterWhere() {

        // :tipoReferencia is bound as a collection for IN; the same AND chain as the other query
        // follows, ending at the dataPagamento marker, after which every appended condition begins
        // with AND.
        StringBuilder where = new StringBuilder("WHERE r.tipo IN (:tipoReferencia) AND \n");

        //Range de Evento
        where.append("$P{[eventoCodigo],[m.eventoCodigo],[:eventoCodigo]} AND ");
        where.append("$P{[eventoNome],[e.nome],[:eventoNome]} AND ");

        //Range de Trabalhador
        where.append("$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND ");
        where.append("$P{[matricula],[t.matricula],[:matricula]} AND ");
        where.append("$P{[contrato],[t.contrato],[:contrato]} AND ");
        where.append("$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND ");

        //Valores do Evento
        where.append("$P{[quantidade],[m.quantidade],[:quantidade]} AND ");
        where.append("$P{[refhollerit],[m.refhollerit],[:refhollerit]} AND ");
        where.append("$P{[porcentagem],[m.porcentagem],[:porcentagem]} AND ");
        where.append("$P{[valor],[m.valor],[:valor]} AND ");
        where.append("$P{[valorint],[m.valorint],[:valorint]} AND ");
        where.append("$P{[basecalculo],[m.basecalculo],[:basecalculo]} AND ");

        //Campos Fixos de Trabalhador//
        //Range de Divisão
        where.append("$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND ");
        where.append("$P{[divisaoNome],[d.nome],[:divisaoNome]} AND ");

        //Range de SubDivisão
        where.append("$P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND ");
        where.append("$P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND ");

        //Range de Vínculo
        where.append("$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND ");
        where.append("$P{[vinculoNome],[v.nome],[:vinculoNome]} AND ");

        //Departamento Despesa Unidade
        where.append("$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND ");

        //Nome da Unidade
        where.append("$P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND ");

        //Range de Local de Trabalho
        where.append("$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND ");
        where.append("$P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]} AND ");

        //Range de Cargo Atual
        where.append("$P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} AND ");
        where.append("$P{[cargoNome],[c.nome],[:cargoNome]} AND ");

        //Range de Salário Inicial
        where.append("$P{[salarioInicialCodigo],[t.salarioInicial.salarioPK.codigo],[:salarioInicialCodigo]} AND ");
        where.append("$P{[salarioInicialNome],[si.nome],[:salarioInicialNome]} AND ");
        where.append("$P{[salarioInicialValor],[si.valor],[:salarioInicialValor]} AND ");

        //Range de Salário Atual
        where.append("$P{[salarioAtualCodigo],[b.salario.salarioPK.codigo],[:salarioAtualCodigo]} AND ");
        where.append("$P{[salarioAtualNome],[sa.nome],[:salarioAtualNome]} AND ");
        where.append("$P{[salarioAtualValor],[sa.valor],[:salarioAtualValor]} AND ");

        //Datas de Admissão e Demissão
        where.append("$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND ");
        where.append("$P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} AND ");

        //Situação Atual
        where.append("$P{[situacao],[t.situacao],[:situacao]} AND ");
        where.append("$P{[diasTrabalhado],[b.diasTrabalhado],[:diasTrabalhado]} AND ");
        where.append("$P{[diasAcidente],[b.diasAcidente],[:diasAcidente]} AND ");
        where.append("$P{[diasMaternidade],[b.diasMaternidade],[:diasMaternidade]} AND ");
        where.append("$P{[diasDoenca],[b.diasDoenca],[:diasDoenca]} AND ");
        where.append("$P{[diasSmilitar],[b.diasSmilitar],[:diasSmilitar]} AND ");
        where.append("$P{[fonteEvento],[m.fonteEvento],[:fonteEvento]} AND ");
        where.append("$P{[fonteValor],[m.fonteValor],[:fonteValor]} AND ");
        where.append("$P{[fonteQtde],[m.fonteQtde],[:fonteQtde]} AND ");
        where.append("$P{[fontePerc],[m.fontePerc],[:fontePerc]} AND ");

        //CPF / PIS
        where.append("$P{[cpf],[t.documentosPessoais.cpf],[:cpf]} AND ");
        where.append("$P{[pis],[t.documentosPessoais.pis],[:pis]} AND ");

        //Data Nascimento
        where.append("$P{[dataNascimento],[t.dataNascimento],[:dataNascimento]} AND ");

        //Código Sindicato
        where.append("$P{[sindicatoCodigo],[t.sindicato.codigo],[:sindicatoCodigo]} AND ");

        //Boolean Aposentado/Pensionista/OptanteFGTS
        where.append("$P{[aposentado],[t.aposentado],[:aposentado]} AND ");
        where.append("$P{[pensionista],[t.pensionista],[:pensionista]} AND ");
        where.append("$P{[fgtsOptante],[t.fgtsOptante],[:fgtsOptante]} AND ");

        //Naturezas, Classificações de Eventos e Tipo Salário
        where.append("$P{[natureza],[e.natureza],[:natureza]} AND ");
        where.append("$P{[classificacao],[e.classificacao],[:classificacao]} AND ");
        where.append("$P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} AND ");

        //Range de Categoria Funcional
        where.append("$P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND ");
        where.append("$P{[categoriaFuncionalNome],[cf.nome],[:categoriaFuncionalNome]} AND ");

        //Informe Rendimentos
        where.append("$P{[informerendimentos],[m.informerendimentos],[:informerendimentos]} AND ");

        //Atividade Trabalhador
        where.append("$P{[atividadeCodigo],[t.atividadeCodigo],[:atividadeCodigo]} AND ");
        where.append("$P{[dataPagamento],[r.dataPagamento],[:dataPagamento]} \n");

        // The period is always filtered here: REFERENCIA_SELECIONADA matches r.ano and
        // r.mesCodigo, and any other dataConforme, null included, falls to the r.primeiroDia
        // range, so :periodoInicial and :periodoFinal must then be bound; qualData is not
        // consulted.
        if (PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getDataConforme())) {
            where.append("AND r.ano = :ano AND r.mesCodigo = :mes \n");
        } else {
            where.append("AND r.primeiroDia BETWEEN :periodoInicial AND :periodoFinal \n");
        }

        // Same company rule as the complementary query, applied to r.entidadeCodigo: >= with
        // todasEmpresas, equality otherwise.
        if (parameters.getTodasEmpresas()) {
            where.append("AND r.entidadeCodigo >= :entidadeCodigo \n");
        } else {
            where.append("AND r.entidadeCodigo = :entidadeCodigo \n");
        }

        // The EXISTS subquery is correlated with the row's worker t, so a worker with several
        // qualifying absences still contributes one row per movement rather than one per absence.
        // The overlap test has the same shape as in the complementary query: records with null
        // dataFim always qualify, and the last alternative catches records that start by :dataFim
        // and end after it. NAO_AFASTADOS compares m.registro against every situacao '3' record
        // overlapping the range, without the exit or cause test; both branches need :dataInicio
        // and :dataFim bound.
        if (AfastamentoOptions.AFASTADOS.equals(parameters.getAfastamentos())) {
            where.append("AND EXISTS (SELECT a FROM t.movimentoSefipList a WHERE ((a.codigoMovimentoSefipSaidaCodigo IS NOT NULL) OR (a.causaCodigo IN ('97','99')))");
            where.append("AND a.situacao = '3'");
            where.append("AND ((a.dataFim IS NULL) OR (a.dataInicio BETWEEN :dataInicio AND :dataFim)");
            where.append("OR (a.dataFim BETWEEN :dataInicio AND :dataFim)");
            where.append("OR (a.dataFim > :dataFim) AND (a.dataInicio <= :dataFim)))");
        } else if (AfastamentoOptions.NAO_AFASTADOS.equals(parameters.getAfastamentos())) {
            where.append("AND m.registro NOT IN (SELECT a.registro FROM MovimentoSefip a WHERE \n");
            where.append("a.situacao = '3' \n");
            where.append("AND ((a.dataFim IS NULL) OR (a.dataInicio BETWEEN :dataInicio AND :dataFim) ");
            where.append("OR (a.dataFim BETWEEN :dataInicio AND :dataFim)");
            where.append("OR (a.dataFim > :dataFim) AND (a.dataInicio <= :dataFim))");
            where.append(")");
        }

        // The text still holds the $P markers; the named parameters it needs vary with
        // dataConforme, todasEmpresas and afastamentos.
        return where.toString();
    }

}
