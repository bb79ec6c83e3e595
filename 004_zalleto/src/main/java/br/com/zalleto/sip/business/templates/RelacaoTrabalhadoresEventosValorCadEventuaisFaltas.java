/*
 * Builds the same report query as the Eventuais template, but over Falta rows, so absences come
 * out in the same result type with their day count as the quantity. The select, join and where
 * pieces follow the same layout. The differences are the row source, no settled-row filter, fewer
 * value filters and a single date field. obterJoins and obterWhere share alias m, which is
 * declared only for AFASTADOS.
 */
package br.com.zalleto.sip.business.templates;

import br.com.zalleto.sip.persistence.entity.AfastamentoOptions;
import br.com.zalleto.sip.persistence.entity.PeriodoConformeOptions;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresEventosParameters;

public class RelacaoTrabalhadoresEventosValorCadEventuaisFaltas extends RelacaoTrabalhadoresEventosConsulta {

    public RelacaoTrabalhadoresEventosValorCadEventuaisFaltas(RelacaoTrabalhadoresEventosParameters parameters) {
        super(parameters);
    }

    @Override
    public String obterSelect() {
        // The 22 slots match the Eventuais select position by position, so one VO constructor
        // serves both. ft.dias fills the quantity slot, and the two typed NULL casts fill the
        // reference and unit-value slots. The casts give those nulls a type so the constructor
        // arguments line up with Eventuais.
        StringBuilder sb = new StringBuilder("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresEventosVO( \n");
        sb.append("ft.eventoCodigo, e.nome, t.trabalhadorPK.registro, t.entidade.codigo, t.matricula, t.contrato, t.nome,  \n");
        sb.append("ft.dias, CAST(NULL as string) AS refholerite, CAST(NULL as double) AS valorUnitario,"
                + " t.divisaoCodigo, d.nome, t.subdivisaoCodigo,  \n");
        sb.append("s.nome, t.vinculoCodigo, v.nome, u.departamentoDespesa, u.nome, t.localTrabalhoCodigo, l.nome, t.cargoAtualCodigo, c.nome) \n");
        return sb.toString();
    }

    @Override
    public String obterFrom() {
        StringBuilder sb = new StringBuilder("FROM Falta ft \n");
        return sb.toString();
    }

    @Override
    public String obterJoins() {
        // All joins are LEFT, so a Falta whose worker lacks a division, unit or other link stays
        // in the result with nulls, unless a filter on that alias removes it.
        StringBuilder sb = new StringBuilder("LEFT JOIN ft.trabalhador t \n");
        sb.append("LEFT JOIN ft.evento e \n");
        sb.append("LEFT JOIN t.divisao d \n");
        sb.append("LEFT JOIN t.subdivisao s \n");
        // Vinculo can take alias v here because the Falta row is ft. The where-clause uses v for
        // the vinculo filters to match.
        sb.append("LEFT JOIN t.vinculo v \n");
        sb.append("LEFT JOIN t.cargoAtual c \n");
        sb.append("LEFT JOIN t.cargoInicial ci \n");
        sb.append("LEFT JOIN t.unidade u \n");
        sb.append("LEFT JOIN t.localTrabalho l \n");
        sb.append("LEFT JOIN t.salarioInicial si \n");
        sb.append("LEFT JOIN t.salarioAtual sa \n");
        sb.append("LEFT JOIN t.categoriaFuncional cf \n");
        // Alias m exists only in AFASTADOS mode, because only that branch of obterWhere refers to
        // it.
        if (AfastamentoOptions.AFASTADOS.equals(parameters.getAfastamentos())) {
            sb.append("LEFT JOIN t.movimentoSefipList m \n");
        }

        return sb.toString();
    }

    @Override
    public String obterWhere() {
        StringBuilder sb = new StringBuilder("WHERE \n");
        // With all companies selected, every Falta whose entidadeCodigo is at least
        // :entidadeCodigo matches; otherwise only that entity does. The filter reads
        // ft.entidadeCodigo, while Eventuais uses v.entidade.
        if (parameters.getTodasEmpresas()) {
            sb.append("ft.entidadeCodigo >= :entidadeCodigo AND \n");
        } else {
            sb.append("ft.entidadeCodigo = :entidadeCodigo AND \n");
        }

        // This query has no quitado filter. The $P chain has no tokens for reference, percentage
        // or value, and quantidade filters on ft.dias. As in Eventuais, the last token has no
        // trailing AND.
        sb.append("$P{[eventoCodigo],[e],[:eventoCodigo]} AND ");
        sb.append("$P{[eventoNome],[e.nome],[:eventoNome]} AND ");
        sb.append("$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND ");
        sb.append("$P{[matricula],[t.matricula],[:matricula]} AND ");
        sb.append("$P{[contrato],[t.contrato],[:contrato]} AND ");
        sb.append("$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND ");
        sb.append("$P{[quantidade],[ft.dias],[:quantidade]} AND ");
        sb.append("$P{[divisaoCodigo],[d],[:divisaoCodigo]} AND ");
        sb.append("$P{[divisaoNome],[d.nome],[:divisaoNome]} AND ");
        sb.append("$P{[subdivisaoCodigo],[s],[:subdivisaoCodigo]} AND ");
        sb.append("$P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND ");
        sb.append("$P{[vinculoCodigo],[v],[:vinculoCodigo]} AND ");
        sb.append("$P{[vinculoNome],[v.nome],[:vinculoNome]} AND ");
        sb.append("$P{[departamentoDespesa],[u],[:departamentoDespesa]} AND ");
        // The parameter name and the named parameter differ here (unidadeNome against
        // :nomeUnidade).
        sb.append("$P{[unidadeNome],[u.nome],[:nomeUnidade]} AND ");
        sb.append("$P{[localTrabalhoCodigo],[l],[:localTrabalhoCodigo]} AND ");
        sb.append("$P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]} AND ");
        sb.append("$P{[cargoCodigo],[c],[:cargoCodigo]} AND ");
        sb.append("$P{[cargoNome],[c.nome],[:cargoNome]} AND ");
        sb.append("$P{[salarioInicialCodigo],[t.salarioInicial.salarioPK.codigo],[:salarioInicialCodigo]} AND ");
        sb.append("$P{[salarioInicialNome],[si.nome],[:salarioInicialNome]} AND ");
        sb.append("$P{[salarioInicialValor],[si.valor],[:salarioInicialValor]} AND ");
        // This path goes through the worker's current salary association.
        sb.append("$P{[salarioAtualCodigo],[t.salarioAtual.salarioPK.codigo],[:salarioAtualCodigo]} AND ");
        sb.append("$P{[salarioAtualNome],[sa.nome],[:salarioAtualNome]} AND ");
        sb.append("$P{[salarioAtualValor],[sa.valor],[:salarioAtualValor]} AND ");
        sb.append("$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND ");
        sb.append("$P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} AND ");
        sb.append("$P{[situacao],[t.situacao],[:situacao]} AND ");
        sb.append("$P{[cpf],[t.documentosPessoais.cpf],[:cpf]} AND ");
        sb.append("$P{[pis],[t.documentosPessoais.pis],[:pis]} AND ");
        sb.append("$P{[dataNascimento],[t.dataNascimento],[:dataNascimento]} AND ");
        sb.append("$P{[sindicatoCodigo],[t.sindicato.codigo],[:sindicatoCodigo]} AND ");
        sb.append("$P{[aposentado],[t.aposentado],[:aposentado]} AND ");
        sb.append("$P{[pensionista],[t.pensionista],[:pensionista]} AND ");
        sb.append("$P{[fgtsOptante],[t.fgtsOptante],[:fgtsOptante]} AND ");
        sb.append("$P{[natureza],[e.natureza],[:natureza]} AND ");
        sb.append("$P{[classificacao],[e.classificacao],[:classificacao]} AND ");
        sb.append("$P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} AND ");
        sb.append("$P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND ");
        sb.append("$P{[categoriaFuncionalNome],[cf.categoriaFuncionalNome],[:categoriaFuncionalNome]} AND ");
        sb.append("$P{[informerendimentos],[e.informeRendimentos],[:informerendimentos]} AND ");
        sb.append("$P{[atividadeCodigo],[t.atividadeCodigo],[:atividadeCodigo]} \n");

        // Falta has one date, so DATA_INICIAL, DATA_FINAL and AMBOS all reduce to the same test on
        // ft.data. For example, a Falta dated in :mes of :ano matches whichever of the three is
        // chosen. Any other getQualData value adds no month condition.
        if (PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getDataConforme())
                && (PeriodoConformeOptions.DATA_INICIAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.DATA_FINAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.AMBOS.equals(parameters.getQualData()))) {

            sb.append("AND EXTRACT(YEAR FROM ft.data) = :ano \n");
            sb.append("AND EXTRACT(MONTH FROM ft.data) = :mes \n");
        }

        // Period mode uses the same single date. BETWEEN includes both :periodoInicial and
        // :periodoFinal.
        if (PeriodoConformeOptions.PERIODO.equals(parameters.getDataConforme())
                && (PeriodoConformeOptions.DATA_INICIAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.DATA_FINAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.AMBOS.equals(parameters.getQualData()))) {

            sb.append("AND ft.data BETWEEN :periodoInicial AND :periodoFinal \n");
        }

        // Filters the joined m rows: situacao '3' movements with an exit code or cause '97' or
        // '99' whose span reaches the :dataInicio to :dataFim window.
        if (AfastamentoOptions.AFASTADOS.equals(parameters.getAfastamentos())) {

            sb.append("AND ((m.codigoMovimentoSefipSaidaCodigo IS NOT NULL) OR (m.causaCodigo IN ('97','99')))");
            sb.append("AND m.situacao = '3'");
            sb.append("AND ((m.dataFim IS NULL) OR (m.dataInicio BETWEEN :dataInicio AND :dataFim)");
            sb.append("OR (m.dataFim BETWEEN :dataInicio AND :dataFim)");
            sb.append("OR (m.dataFim > :dataFim) AND (m.dataInicio <= :dataFim))");
        } else if (AfastamentoOptions.NAO_AFASTADOS.equals(parameters.getAfastamentos())) {
            // A subquery excludes every Falta whose ft.registro has a situacao '3' movement
            // reaching the window, without the exit-code test.
            sb.append("AND ft.registro NOT IN (SELECT m.registro FROM MovimentoSefip m WHERE \n");
            sb.append("m.situacao = '3' \n");
            sb.append("AND ((m.dataFim IS NULL) OR (m.dataInicio BETWEEN :dataInicio AND :dataFim) ");
            sb.append("OR (m.dataFim BETWEEN :dataInicio AND :dataFim)");
            sb.append("OR (m.dataFim > :dataFim) AND (m.dataInicio <= :dataFim))");
            sb.append(")");
        }

        return sb.toString();
    }

}
