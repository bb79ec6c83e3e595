/*
 * Builds the query over fixed events (EventoFixo, alias f), reached from the parent's factory when
 * eventosFixos is set. The select, from and join fragments are mostly static. The where fragment
 * turns report options into conditions: an entity rule, a chain of $P{...} filter tokens, an
 * active flag, a month or period rule on the event dates, and a leave rule. The join for the leave
 * movements and the where conditions that use it depend on the same afastamentos option, so they
 * must change together.
 */
package br.com.zalleto.sip.business.templates;

import br.com.zalleto.sip.persistence.entity.AfastamentoOptions;
import br.com.zalleto.sip.persistence.entity.PeriodoConformeOptions;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresEventosParameters;

public class RelacaoTrabalhadoresEventosValorCadEventosFixos extends RelacaoTrabalhadoresEventosConsulta {

    public RelacaoTrabalhadoresEventosValorCadEventosFixos(RelacaoTrabalhadoresEventosParameters parameters) {
        super(parameters);
    }

    @Override
    public String obterSelect() {
        // This is a constructor expression with 22 arguments, so their order and types must match
        // a RelacaoTrabalhadoresEventosVO constructor.
        StringBuilder sb = new StringBuilder("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresEventosVO( \n");
        sb.append("f.eventoCodigo, e.nome, t.trabalhadorPK.registro, t.entidade.codigo, t.matricula, t.contrato, t.nome,  \n");
        sb.append("f.qtde, f.referencia, f.valor, t.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, t.vinculoCodigo, v.nome, \n");
        sb.append(" u.departamentoDespesa, u.nome, t.localTrabalhoCodigo, l.nome, t.cargoAtualCodigo, c.nome) \n");
        return sb.toString();
    }

    @Override
    public String obterFrom() {
        // The other fragments refer to this root entity through the alias f.
        StringBuilder sb = new StringBuilder("FROM EventoFixo f \n");
        return sb.toString();
    }

    @Override
    public String obterJoins() {
        // LEFT JOINs keep a fixed-event row even when a related entity is missing. The where
        // tokens depend on the aliases declared here.
        StringBuilder sb = new StringBuilder("LEFT JOIN f.trabalhador t \n");
        sb.append("LEFT JOIN f.evento e \n");
        sb.append("LEFT JOIN t.divisao d \n");
        sb.append("LEFT JOIN t.subdivisao s \n");
        sb.append("LEFT JOIN t.vinculo v \n");
        sb.append("LEFT JOIN t.cargoAtual c \n");
        sb.append("LEFT JOIN t.cargoInicial ci \n");
        sb.append("LEFT JOIN t.unidade u \n");
        sb.append("LEFT JOIN t.localTrabalho l \n");
        sb.append("LEFT JOIN t.salarioInicial si \n");
        sb.append("LEFT JOIN t.salarioAtual sa \n");
        sb.append("LEFT JOIN t.categoriaFuncional cf \n");

        // JPQL joins one row per collection element, so a worker with several movements that
        // satisfy the where conditions appears once for each of them.
        if (AfastamentoOptions.AFASTADOS.equals(parameters.getAfastamentos())) {
            sb.append("LEFT JOIN t.movimentoSefipList m \n");
        }

        return sb.toString();
    }

    @Override
    public String obterWhere() {
        // The entity condition always comes first, which gives the following AND chain a left
        // operand.
        StringBuilder sb = new StringBuilder("WHERE \n");

        // With >= every entity whose code is at or above the parameter matches. For example,
        // :entidadeCodigo 1 includes entities 1, 2, 3 and so on, while = keeps only entity 1.
        if (parameters.getTodasEmpresas()) {
            sb.append("f.trabalhador.entidade.codigo >= :entidadeCodigo AND \n");
        } else {
            sb.append("f.trabalhador.entidade.codigo = :entidadeCodigo AND \n");
        }

        // The $P{[name],[path],[:param]} tokens are not JPQL syntax, so this text can run only
        // after they are replaced. Each token ends with " AND ", so each one needs a condition
        // after it.
        sb.append("$P{[eventoCodigo],[e.eventoPK.codigo],[:eventoCodigo]} AND ");
        sb.append("$P{[eventoNome],[e.nome],[:eventoNome]} AND ");
        sb.append("$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND ");
        sb.append("$P{[matricula],[t.matricula],[:matricula]} AND ");
        sb.append("$P{[contrato],[t.contrato],[:contrato]} AND ");
        sb.append("$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND ");
        sb.append("$P{[quantidade],[f.qtde],[:quantidade]} AND ");
        sb.append("$P{[refhollerit],[f.referencia],[:refhollerit]} AND ");
        sb.append("$P{[porcentagem],[f.perc],[:porcentagem]} AND ");
        sb.append("$P{[valor],[f.valor],[:valor]} AND ");
        sb.append("$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND ");
        sb.append("$P{[divisaoNome],[d.nome],[:divisaoNome]} AND ");
        sb.append("$P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND ");
        sb.append("$P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND ");
        sb.append("$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND ");
        sb.append("$P{[vinculoNome],[v.nome],[:vinculoNome]} AND ");
        sb.append("$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND ");
        sb.append("$P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND ");
        sb.append("$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND ");
        sb.append("$P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]} AND ");
        sb.append("$P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} AND ");
        sb.append("$P{[cargoNome],[c.nome],[:cargoNome]} AND ");
        sb.append("$P{[salarioInicialCodigo],[t.salarioInicial.salarioPK.codigo],[:salarioInicialCodigo]} AND ");
        sb.append("$P{[salarioInicialNome],[si.nome],[:salarioInicialNome]} AND ");
        sb.append("$P{[salarioInicialValor],[si.valor],[:salarioInicialValor]} AND ");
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
        sb.append("$P{[categoriaFuncionalNome],[cf.nome],[:categoriaFuncionalNome]} AND ");
        sb.append("$P{[informerendimentos],[e.informeRendimentos],[:informerendimentos]} AND ");
        // The last token has no trailing AND, so every condition appended after this point must
        // begin with AND.
        sb.append("$P{[atividadeCodigo],[t.atividadeCodigo],[:atividadeCodigo]} \n");

        if (parameters.getAtivo()) {
            sb.append(" AND f.ativo = 'S' \n");
        }

        // qualData picks the column: dataBase, dataLimite, or either one. dataConforme picks how
        // it is matched: the month :mes of year :ano in this chain, or a
        // :periodoInicial..:periodoFinal range in the next. Only one of the two chains can match,
        // and when dataConforme is neither option no date filter is added.
        if (PeriodoConformeOptions.DATA_INICIAL.equals(parameters.getQualData())
                && PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getDataConforme())) {
            sb.append("AND EXTRACT(YEAR FROM f.dataBase) = :ano \n");
            sb.append("AND EXTRACT(MONTH FROM f.dataBase) = :mes \n");

        } else if (PeriodoConformeOptions.DATA_FINAL.equals(parameters.getQualData())
                && PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getDataConforme())) {
            sb.append("AND EXTRACT(YEAR FROM f.dataLimite) = :ano \n");
            sb.append("AND EXTRACT(MONTH FROM f.dataLimite) = :mes \n");

        } else if (PeriodoConformeOptions.AMBOS.equals(parameters.getQualData())
                && PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getDataConforme())) {
            // The outer parentheses keep the OR inside the AND chain. Under AMBOS, a row whose
            // dataBase falls in another month but whose dataLimite falls in :mes/:ano still
            // passes.
            sb.append("AND (((EXTRACT(YEAR FROM f.dataBase) = :ano) AND (EXTRACT(MONTH FROM f.dataBase) = :mes)) \n");
            sb.append("OR ((EXTRACT(YEAR FROM f.dataLimite) = :ano) AND (EXTRACT(MONTH FROM f.dataLimite) = :mes))) \n");
        }

        if (PeriodoConformeOptions.DATA_INICIAL.equals(parameters.getQualData())
                && PeriodoConformeOptions.PERIODO.equals(parameters.getDataConforme())) {
            sb.append("AND f.dataBase BETWEEN :periodoInicial AND :periodoFinal \n");

        } else if (PeriodoConformeOptions.DATA_FINAL.equals(parameters.getQualData())
                && PeriodoConformeOptions.PERIODO.equals(parameters.getDataConforme())) {
            sb.append("AND f.dataLimite BETWEEN :periodoInicial AND :periodoFinal \n");

        } else if (PeriodoConformeOptions.AMBOS.equals(parameters.getQualData())
                && PeriodoConformeOptions.PERIODO.equals(parameters.getDataConforme())) {
            sb.append("AND ((f.dataBase BETWEEN :periodoInicial AND :periodoFinal) \n");
            sb.append("OR (f.dataLimite BETWEEN :periodoInicial AND :periodoFinal)) \n");
        }

        // Uses the joined alias m, which exists only in this same case. It keeps status '3'
        // movements that have an exit code or cause 97/99.
        if (AfastamentoOptions.AFASTADOS.equals(parameters.getAfastamentos())) {
            sb.append("AND ((m.codigoMovimentoSefipSaidaCodigo IS NOT NULL) OR (m.causaCodigo IN ('97','99'))) \n");
            sb.append("AND m.situacao = '3' \n");
            // AND binds tighter than OR, so the third alternative reads as (dataFim > :dataFim AND
            // dataInicio <= :dataFim). A movement that starts before :dataInicio and ends after
            // :dataFim passes through that alternative, and one that ended before :dataInicio
            // fails all of them. An open movement (dataFim null) always passes.
            sb.append("AND ((m.dataFim IS NULL) OR (m.dataInicio BETWEEN :dataInicio AND :dataFim)");
            sb.append("OR (m.dataFim BETWEEN :dataInicio AND :dataFim)");
            sb.append("OR (m.dataFim > :dataFim) AND (m.dataInicio <= :dataFim))");

        } else if (AfastamentoOptions.NAO_AFASTADOS.equals(parameters.getAfastamentos())) {
            sb.append("AND f.trabalhador.trabalhadorPK.registro NOT IN (SELECT m.registro FROM MovimentoSefip m WHERE \n");
            sb.append("m.situacao = '3' \n");
            sb.append("AND ((m.dataFim IS NULL) OR (m.dataInicio BETWEEN :dataInicio AND :dataFim) ");
            sb.append("OR (m.dataFim BETWEEN :dataInicio AND :dataFim)");
            sb.append("OR (m.dataFim > :dataFim) AND (m.dataInicio <= :dataFim))");
            // This closes the NOT IN subquery.
            sb.append(")");
        }

        return sb.toString();
    }

}
