/*
 * Builds the text of a JPQL query that lists worker event values taken from
 * EventoFolhaComplementar rows, each turned into a RelacaoTrabalhadoresEventosVO by a constructor
 * expression. The four overrides return the SELECT, FROM, join and WHERE fragments separately and
 * share the aliases declared in obterJoins (ef, t, e, d, s, v, u, l, c, si, sa, cf and, under one
 * option, m), so renaming an alias means changing every fragment. obterJoins and obterWhere both
 * read the inherited parameters, and the afastamentos option must not change between the two
 * calls, because the AFASTADOS conditions use the alias m that only the join adds.
 */
package br.com.zalleto.sip.business.templates;

import br.com.zalleto.sip.persistence.entity.AfastamentoOptions;
import br.com.zalleto.sip.persistence.entity.PeriodoConformeOptions;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresEventosParameters;

public class RelacaoTrabalhadoresEventosValorCadFolhaComp extends RelacaoTrabalhadoresEventosConsulta {

    /**
     * Nothing is kept here; obterJoins and obterWhere read the report options through the
     * inherited parameters field.
     */
    public RelacaoTrabalhadoresEventosValorCadFolhaComp(RelacaoTrabalhadoresEventosParameters parameters) {
        super(parameters);
    }

    @Override
    public String obterSelect() {

        // The 22 expressions are passed by position, so their order and types must match a
        // RelacaoTrabalhadoresEventosVO constructor; the movement query below builds the same
        // 22-column shape.
        StringBuilder select = new StringBuilder("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresEventosVO( \n");
        select.append("ef.eventoCodigo, e.nome, t.trabalhadorPK.registro, t.entidade.codigo, t.matricula, t.contrato, t.nome,  \n");
        // divisaoCodigo, subdivisaoCodigo and vinculoCodigo come from the worker row t while the
        // names come from LEFT JOINed entities, so a worker whose d row is missing still shows the
        // code with a null name.
        select.append("ef.quantidade, ef.referencia, ef.valor, t.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, t.vinculoCodigo, v.nome, \n");
        select.append(" u.departamentoDespesa, u.nome, t.localTrabalhoCodigo, l.nome, t.cargoAtualCodigo, c.nome) \n");

        return select.toString();
    }

    @Override
    public String obterFrom() {

        // Each EventoFolhaComplementar row is one candidate result, multiplied only when the
        // movimentoSefipList join is added: then every matching absence record of the worker
        // yields its own copy of the event.
        StringBuilder from = new StringBuilder("FROM EventoFolhaComplementar ef \n");

        return from.toString();
    }

    @Override
    public String obterJoins() {

        // LEFT JOINs keep an event even when its worker or a lookup row is absent, leaving those
        // selected columns null; t comes first because the joins after it start from t.
        StringBuilder joins = new StringBuilder("LEFT JOIN ef.trabalhador t \n");
        joins.append("LEFT JOIN ef.evento e \n");
        joins.append("LEFT JOIN t.divisao d \n");
        joins.append("LEFT JOIN t.subdivisao s \n");
        joins.append("LEFT JOIN t.vinculo v \n");
        joins.append("LEFT JOIN t.cargoAtual c \n");
        joins.append("LEFT JOIN t.cargoInicial ci \n");
        joins.append("LEFT JOIN t.unidade u \n");
        joins.append("LEFT JOIN t.localTrabalho l \n");
        joins.append("LEFT JOIN t.salarioInicial si \n");
        joins.append("LEFT JOIN t.salarioAtual sa \n");
        joins.append("LEFT JOIN t.categoriaFuncional cf \n");
        joins.append("LEFT JOIN t.salarioAtual sa \n");
        joins.append("LEFT JOIN t.salarioAtual sa \n");
        // Only AFASTADOS adds the collection join, since only its WHERE branch filters on m;
        // NAO_AFASTADOS uses a subquery that declares its own m.
        if (AfastamentoOptions.AFASTADOS.equals(parameters.getAfastamentos())) {
            joins.append("LEFT JOIN t.movimentoSefipList m \n");
        }

        return joins.toString();
    }

    @Override
    public String obterWhere() {

        // Conditions are chained with AND: the company test and every $P marker but the last end
        // in AND, and each optional period or absence condition appended after the atividadeCodigo
        // marker begins with AND, so a new filter must keep that pattern.
        StringBuilder where = new StringBuilder("WHERE \n");
        // With todasEmpresas the test becomes ef.entidade >= :entidadeCodigo, so passing 1 matches
        // companies 1, 2, 3 and upward; otherwise only that one company is kept.
        if (parameters.getTodasEmpresas()) {
            where.append("ef.entidade >= :entidadeCodigo AND \n");
        } else {
            where.append("ef.entidade = :entidadeCodigo AND \n");
        }

        //Range de Evento
        where.append("$P{[eventoCodigo],[e.eventoPK.codigo],[:eventoCodigo]} AND ");
        where.append("$P{[eventoNome],[e.nome],[:eventoNome]} AND ");

        //Range de Trabalhador
        where.append("$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND ");
        where.append("$P{[matricula],[t.matricula],[:matricula]} AND ");
        where.append("$P{[contrato],[t.contrato],[:contrato]} AND ");
        where.append("$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND ");

        //Valores do Evento
        where.append("$P{[quantidade],[ef.quantidade],[:quantidade]} AND ");
        where.append("$P{[refhollerit],[ef.referencia],[:refhollerit]} AND ");
        where.append("$P{[porcentagem],[ef.percentual],[:porcentagem]} AND ");
        where.append("$P{[valor],[ef.valor],[:valor]} AND ");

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
        where.append("$P{[salarioAtualCodigo],[t.salarioAtual.salarioPK.codigo],[:salarioAtualCodigo]} AND ");
        where.append("$P{[salarioAtualNome],[sa.nome],[:salarioAtualNome]} AND ");
        where.append("$P{[salarioAtualValor],[sa.valor],[:salarioAtualValor]} AND ");

        //Datas de Admissão e Demissão
        where.append("$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND ");
        where.append("$P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} AND ");

        //Situação Atual
        where.append("$P{[situacao],[t.situacao],[:situacao]} AND ");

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

        //Naturezas e Classificações de Eventos
        where.append("$P{[natureza],[e.natureza],[:natureza]} AND ");
        where.append("$P{[classificacao],[e.classificacao],[:classificacao]} AND ");
        where.append("$P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} AND ");

        //Range de Categoria Funcional
        where.append("$P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND ");
        where.append("$P{[categoriaFuncionalNome],[cf.nome],[:categoriaFuncionalNome]} AND ");

        //Informe Rendimentos
        where.append("$P{[informerendimentos],[e.informeRendimentos],[:informerendimentos]} AND ");

        //Atividade Trabalhador
        where.append("$P{[atividadeCodigo],[t.atividadeCodigo],[:atividadeCodigo]} \n");

        //Período da folha complementar
        if (PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getDataConforme())
                && (PeriodoConformeOptions.DATA_INICIAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.DATA_FINAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.AMBOS.equals(parameters.getQualData()))) {
            where.append("AND EXTRACT(YEAR FROM ef.data) = :ano \n");
            where.append("AND EXTRACT(MONTH FROM ef.data) = :mes \n");
        }

        // The block above keeps ef.data in year :ano and month :mes; this one keeps ef.data from
        // :periodoInicial to :periodoFinal, both ends included. Either applies only when qualData
        // is DATA_INICIAL, DATA_FINAL or AMBOS; with any other qualData or dataConforme no date
        // filter is added, so those parameters are needed only when their condition was appended.
        if (PeriodoConformeOptions.PERIODO.equals(parameters.getDataConforme())
                && (PeriodoConformeOptions.DATA_INICIAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.DATA_FINAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.AMBOS.equals(parameters.getQualData()))) {
            where.append("AND ef.data BETWEEN :periodoInicial AND :periodoFinal \n");
        }

        // AFASTADOS keeps rows whose joined absence m has an exit movement code or a cause code in
        // the listed set, has situacao '3' and overlaps :dataInicio to :dataFim. AND binds tighter
        // than OR, so the last alternative reads (m.dataFim > :dataFim AND m.dataInicio <=
        // :dataFim): with a range of days 1 to 10, a record starting before day 1 and ending on
        // day 20 matches only through it, and a record with null dataFim always matches.
        // NAO_AFASTADOS drops any ef.registro with an overlapping situacao '3' record, without the
        // exit or cause test.
        if (AfastamentoOptions.AFASTADOS.equals(parameters.getAfastamentos())) {
            where.append("AND ((m.codigoMovimentoSefipSaidaCodigo IS NOT NULL) OR (m.causaCodigo IN ('97','99'))) \n");
            where.append("AND m.situacao = '3' \n");
            where.append("AND ((m.dataFim IS NULL) OR (m.dataInicio BETWEEN :dataInicio AND :dataFim) ");
            where.append("OR (m.dataFim BETWEEN :dataInicio AND :dataFim) ");
            where.append("OR (m.dataFim > :dataFim) AND (m.dataInicio <= :dataFim)) ");
        } else if (AfastamentoOptions.NAO_AFASTADOS.equals(parameters.getAfastamentos())) {
            where.append("AND ef.registro NOT IN (SELECT m.registro FROM MovimentoSefip m WHERE \n");
            where.append("m.situacao = '3' \n");
            where.append("AND ((m.dataFim IS NULL) OR (m.dataInicio BETWEEN :dataInicio AND :dataFim) ");
            where.append("OR (m.dataFim BETWEEN :dataInicio AND :dataFim)");
            where.append("OR (m.dataFim > :dataFim) AND (m.dataInicio <= :dataFim))");
            where.append(")");
        }

        // The returned text still holds the $P markers, and which named parameters it needs
        // depends on the options above, so bindings must follow the same choices.
        return where.toString();
    }

}
