/*
 * Builds the pieces of a JPQL report query over Eventuais rows, each joined to its worker and
 * event, that lists workers with their event quantity, reference and unit value. The inherited
 * parameters object drives every choice: company scope, whether settled rows count, the date mode
 * and the leave filter. obterJoins and obterWhere must agree, since the leave conditions use alias
 * m and the join list declares it only for AFASTADOS. Each method only returns text; nothing is
 * run or bound here.
 */
package br.com.zalleto.sip.business.templates;

import br.com.zalleto.sip.persistence.entity.AfastamentoOptions;
import br.com.zalleto.sip.persistence.entity.PeriodoConformeOptions;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresEventosParameters;

public class RelacaoTrabalhadoresEventosValorCadEventuais extends RelacaoTrabalhadoresEventosConsulta {

    public RelacaoTrabalhadoresEventosValorCadEventuais(RelacaoTrabalhadoresEventosParameters parameters) {
        super(parameters);
    }

    @Override
    public String obterSelect() {
        // The constructor expression is positional: its 22 arguments must stay in the order and
        // types of a RelacaoTrabalhadoresEventosVO constructor. The Faltas template fills the same
        // 22 slots, so adding or moving a column means changing both.
        StringBuilder sb = new StringBuilder("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresEventosVO( \n");
        sb.append("v.eventoCodigo, e.nome, t.trabalhadorPK.registro, t.entidade.codigo, t.matricula, t.contrato, t.nome,  \n");
        sb.append("v.quantidade, v.referencia, v.valorUnitario, t.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, t.vinculoCodigo, v1.nome, \n");
        sb.append("u.departamentoDespesa, u.nome, t.localTrabalhoCodigo, l.nome, t.cargoAtualCodigo, c.nome) \n");
        return sb.toString();
    }

    @Override
    public String obterFrom() {
        StringBuilder sb = new StringBuilder("FROM Eventuais v \n");
        return sb.toString();
    }

    @Override
    public String obterJoins() {
        // Every join is LEFT, so an Eventuais row whose worker lacks a division, unit or other
        // link is still kept, with nulls in those columns, unless a filter on that alias removes
        // it. Vinculo gets alias v1 because v already names the Eventuais row.
        StringBuilder sb = new StringBuilder("LEFT JOIN v.trabalhador t \n");
        sb.append("LEFT JOIN v.evento e \n");
        sb.append("LEFT JOIN t.divisao d \n");
        sb.append("LEFT JOIN t.subdivisao s \n");
        sb.append("LEFT JOIN t.vinculo v1 \n");
        sb.append("LEFT JOIN t.cargoAtual c \n");
        sb.append("LEFT JOIN t.cargoInicial ci \n");
        sb.append("LEFT JOIN t.unidade u \n");
        sb.append("LEFT JOIN t.localTrabalho l \n");
        sb.append("LEFT JOIN t.salarioInicial si \n");
        sb.append("LEFT JOIN t.salarioAtual sa \n");
        sb.append("LEFT JOIN t.categoriaFuncional cf \n");
        // Alias m is declared only in this mode because only the AFASTADOS conditions refer to it.
        // The NAO_AFASTADOS branch defines its own m inside a subquery, so it needs no join here.
        if (AfastamentoOptions.AFASTADOS.equals(parameters.getAfastamentos())) {
            sb.append("LEFT JOIN t.movimentoSefipList m \n");
        }
        return sb.toString();
    }

    @Override
    public String obterWhere() {
        StringBuilder sb = new StringBuilder("WHERE \n");
        // With all companies selected, the test becomes >=, so every entity whose code is at least
        // :entidadeCodigo matches; otherwise only that one entity matches. Both forms end in AND,
        // so the $P chain below always follows a condition.
        if (parameters.getTodasEmpresas()) {
            sb.append("v.entidade >= :entidadeCodigo AND \n");
        } else {
            sb.append("v.entidade = :entidadeCodigo AND \n");
        }
        // Settled rows are dropped unless the caller asks for them; when getQuitados is true, no
        // condition on v.quitado is added.
        if (!parameters.getQuitados()) {
            sb.append("v.quitado = 'N' AND \n");
        }
        // Each $P token holds three bracketed parts: a parameter name, the entity path it filters,
        // and the named query parameter. Tokens are joined by AND, and the last one,
        // atividadeCodigo, has no trailing AND, so every block appended after it must begin with
        // AND. Code filters such as eventoCodigo name a whole alias (e, d, s, v1, u, l, c) as the
        // path, not a code field.
        sb.append("$P{[eventoCodigo],[e],[:eventoCodigo]} AND ");
        sb.append("$P{[eventoNome],[e.nome],[:eventoNome]} AND ");
        sb.append("$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND ");
        sb.append("$P{[matricula],[t.matricula],[:matricula]} AND ");
        sb.append("$P{[contrato],[t.contrato],[:contrato]} AND ");
        sb.append("$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND ");
        sb.append("$P{[quantidade],[v.quantidade],[:quantidade]} AND ");
        sb.append("$P{[refhollerit],[v.referencia],[:refhollerit]} AND ");
        sb.append("$P{[porcentagem],[v.percentual],[:porcentagem]} AND ");
        sb.append("$P{[valor],[v.valorUnitario],[:valor]} AND ");
        sb.append("$P{[divisaoCodigo],[d],[:divisaoCodigo]} AND ");
        sb.append("$P{[divisaoNome],[d.nome],[:divisaoNome]} AND ");
        sb.append("$P{[subdivisaoCodigo],[s],[:subdivisaoCodigo]} AND ");
        sb.append("$P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND ");
        sb.append("$P{[vinculoCodigo],[v1],[:vinculoCodigo]} AND ");
        sb.append("$P{[vinculoNome],[v1.nome],[:vinculoNome]} AND ");
        sb.append("$P{[departamentoDespesa],[u],[:departamentoDespesa]} AND ");
        // The parameter name and the named parameter differ here (unidadeNome against
        // :nomeUnidade), so keep both spellings when renaming.
        sb.append("$P{[unidadeNome],[u.nome],[:nomeUnidade]} AND ");
        sb.append("$P{[localTrabalhoCodigo],[l],[:localTrabalhoCodigo]} AND ");
        sb.append("$P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]} AND ");
        sb.append("$P{[cargoCodigo],[c],[:cargoCodigo]} AND ");
        sb.append("$P{[cargoNome],[c.nome],[:cargoNome]} AND ");
        sb.append("$P{[salarioInicialCodigo],[t.salarioInicial.salarioPK.codigo],[:salarioInicialCodigo]} AND ");
        sb.append("$P{[salarioInicialNome],[si.nome],[:salarioInicialNome]} AND ");
        sb.append("$P{[salarioInicialValor],[si.valor],[:salarioInicialValor]} AND ");
        // This path goes through the worker, as the initial salary code does.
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

        // Reference-month mode matches on the year and month of the date chosen by getQualData.
        // For example, with AMBOS a row whose dataInicial falls in :ano/:mes matches even when its
        // dataFinal lies in another month. If getQualData equals none of the three options, no
        // month condition is added.
        if (PeriodoConformeOptions.DATA_INICIAL.equals(parameters.getQualData())
                && PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getDataConforme())) {

            sb.append("AND EXTRACT(YEAR FROM v.dataInicial) = :ano \n");
            sb.append("AND EXTRACT(MONTH FROM v.dataInicial) = :mes \n");
        } else if (PeriodoConformeOptions.DATA_FINAL.equals(parameters.getQualData())
                && PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getDataConforme())) {

            sb.append("AND EXTRACT(YEAR FROM v.dataFinal) = :ano \n");
            sb.append("AND EXTRACT(MONTH FROM v.dataFinal) = :mes \n");
        } else if (PeriodoConformeOptions.AMBOS.equals(parameters.getQualData())
                && PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getDataConforme())) {

            sb.append("AND (((EXTRACT(YEAR FROM v.dataInicial) = :ano) AND (EXTRACT(MONTH FROM v.dataInicial) = :mes)) \n");
            sb.append("OR ((EXTRACT(YEAR FROM v.dataFinal) = :ano) AND (EXTRACT(MONTH FROM v.dataFinal) = :mes))) \n");
        }

        // Period mode is a separate if-chain that adds a condition only when getDataConforme
        // equals PERIODO. BETWEEN includes both :periodoInicial and :periodoFinal.
        if (PeriodoConformeOptions.DATA_INICIAL.equals(parameters.getQualData())
                && PeriodoConformeOptions.PERIODO.equals(parameters.getDataConforme())) {

            sb.append("AND v.dataInicial BETWEEN :periodoInicial AND :periodoFinal \n");
        } else if (PeriodoConformeOptions.DATA_FINAL.equals(parameters.getQualData())
                && PeriodoConformeOptions.PERIODO.equals(parameters.getDataConforme())) {

            sb.append("AND v.dataFinal BETWEEN :periodoInicial AND :periodoFinal \n");
        } else if (PeriodoConformeOptions.AMBOS.equals(parameters.getQualData())
                && PeriodoConformeOptions.PERIODO.equals(parameters.getDataConforme())) {

            sb.append("AND ((v.dataInicial BETWEEN :periodoInicial AND :periodoFinal) \n");
            sb.append("OR (v.dataFinal BETWEEN :periodoInicial AND :periodoFinal)) \n");
        }

        // This branch filters the joined m rows. It keeps movements with situacao '3' that have an
        // exit code or a cause of '97' or '99'. Their span must also reach the :dataInicio to
        // :dataFim window: no end date, a start or end inside it, or an end after :dataFim with a
        // start on or before it.
        if (AfastamentoOptions.AFASTADOS.equals(parameters.getAfastamentos())) {

            sb.append("AND ((m.codigoMovimentoSefipSaidaCodigo IS NOT NULL) OR (m.causaCodigo IN ('97','99')))");
            sb.append("AND m.situacao = '3'");
            sb.append("AND ((m.dataFim IS NULL) OR (m.dataInicio BETWEEN :dataInicio AND :dataFim)");
            sb.append("OR (m.dataFim BETWEEN :dataInicio AND :dataFim)");
            sb.append("OR (m.dataFim > :dataFim) AND (m.dataInicio <= :dataFim))");
        } else if (AfastamentoOptions.NAO_AFASTADOS.equals(parameters.getAfastamentos())) {
            // No join is used here. A subquery lists the registros that have a situacao '3'
            // movement reaching the same window, without the exit-code test, and rows are excluded
            // by v.registro.
            sb.append("AND v.registro NOT IN (SELECT m.registro FROM MovimentoSefip m WHERE \n");
            sb.append("m.situacao = '3' \n");
            sb.append("AND ((m.dataFim IS NULL) OR (m.dataInicio BETWEEN :dataInicio AND :dataFim) ");
            sb.append("OR (m.dataFim BETWEEN :dataInicio AND :dataFim)");
            sb.append("OR (m.dataFim > :dataFim) AND (m.dataInicio <= :dataFim))");
            sb.append(")");
        }

        return sb.toString();
    }

}
