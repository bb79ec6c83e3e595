/*
 * Assembles a payslip value object from several JPA tuple queries on one EntityManager, all run
 * without a transaction. getHolerite reads the entity's message texts, the worker's bases for the
 * reference, and the reference's message along with the code of a linked vacation reference. When
 * that code is present, the vacation bases are also loaded and feed the totals, the event list and
 * an extra event 927. getHoleriteCompleto wraps getHolerite and adds the worker and entity records
 * and the reference period.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.Referencia;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sipweb.vo.BasesVo;
import br.com.zalleto.sipweb.vo.EventoVo;
import br.com.zalleto.sipweb.vo.HoleriteVo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Tuple;
import javax.persistence.TypedQuery;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class SIPHoleriteServiceImpl {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroEntidadeService entidadeService;

    /**
     * The payslip with its worker, entity and period filled in, as the printed and the validated
     * payslip show them.
     */
    public HoleriteVo getHoleriteCompleto(TrabalhadorPK trabalhadorPK, Referencia referencia) {
        HoleriteVo holerite = getHolerite(trabalhadorPK, referencia);
        // em.find returns null when no row has that key, and the value object then holds null.
        holerite.setTrabalhador(em.find(Trabalhador.class, trabalhadorPK));
        holerite.setEntidade(em.find(Entidade.class, trabalhadorPK.getEntidade()));
        holerite.setPrimeiroDiaReferencia(referencia.getPrimeiroDia());
        holerite.setUltimoDiaReferencia(referencia.getUltimoDia());
        return holerite;
    }

    public HoleriteVo getHolerite(TrabalhadorPK trabalhadorPK, Referencia referencia) {
        // Each of these single-result lookups throws NoResultException when its row is missing, so
        // a worker with no bases for the reference gets no payslip.
        Tuple entidade = findEntidade(trabalhadorPK.getEntidade());
        Tuple bases = findBases(trabalhadorPK.getEntidade(), trabalhadorPK.getRegistro(), referencia.getCodigo());
        Tuple referenciaExtra = findReferenciaExtra(trabalhadorPK, referencia);
        // The bases of the linked vacation reference, or null when there is none.
        Integer codigoReferenciaFerias = (Integer) referenciaExtra.get("codigoReferenciaFerias");
        Tuple basesDeFerias = codigoReferenciaFerias == null ? null
                : findBasesDeFerias(trabalhadorPK.getEntidade(), trabalhadorPK.getRegistro(), codigoReferenciaFerias);

        // Each key must match an AS alias in findBases; an unknown alias makes Tuple.get throw
        // IllegalArgumentException.
        return new HoleriteVo.Builder()
                .cbo((String) bases.get("cbo"))
                .cargo((String) bases.get("cargo"))
                .vinculo((String) bases.get("vinculo"))
                .refsalarial((String) bases.get("referenciaSalarial"))
                .divisao((String) bases.get("divisao"))
                .subdivisao((String) bases.get("subdivisao"))
                .unidade((String) bases.get("unidade"))
                .localTrabalho((String) bases.get("localTrabalho"))
                .mes(referencia.getMesCodigo())
                .referenciaTipo(referencia.getTipoReferencia())
                .mensagem(buildMensagem(entidade, referenciaExtra, bases))
                .bases(createBasesVo(bases, basesDeFerias))
                .eventos(createEventoVoList(referenciaExtra, bases, basesDeFerias))
                .build();
    }

    /**
     * The reference codes come from the findReferenciaExtra tuple, while the entity and
     * registration come from the bases tuple. Events of the main and vacation references come back
     * from a single query and are interleaved by its ordering.
     */
    private List<EventoVo> createEventoVoList(Tuple referencia, Tuple bases, Tuple basesDeFerias) {
        Integer codigoReferencia = (Integer) referencia.get("codigo");
        Integer codigoReferenciaFerias = (Integer) referencia.get("codigoReferenciaFerias");

        List<Integer> referenciaList;
        if (codigoReferenciaFerias == null) {
            // findEventos binds the codes to an IN clause, so even a single code is passed as a
            // list.
            referenciaList = Arrays.asList(codigoReferencia);
        } else {
            referenciaList = Arrays.asList(codigoReferencia, codigoReferenciaFerias);
        }

        String entidadeCodigo = (String) bases.get("entidade");
        String registro = (String) bases.get("registro");
        List<Tuple> tupleEventoList = findEventos(entidadeCodigo, registro, referenciaList);
        // The extra slot is for the event 927 row added below.
        List<EventoVo> eventoList = new ArrayList<>(tupleEventoList.size() + 1);

        for (Tuple e : tupleEventoList) {
            String codigoEvento = (String) e.get("evento");
            String nomeEvento = (String) e.get("eventoNome");
            String refHolerite = (String) e.get("refhollerit");
            // Natureza 'P' sets only provento and 'D' sets only desconto; any other natureza that
            // passes the filter leaves both null.
            Double provento = (Double) e.get("provento");
            Double desconto = (Double) e.get("desconto");

            eventoList.add(new EventoVo(codigoEvento, nomeEvento, refHolerite, provento, desconto));
        }

        if (codigoReferenciaFerias != null) {
            // Throws NoResultException when the entity has no event 927.
            String nomeEvento927 = findEvento927(entidadeCodigo);
            Double desconto = (Double) basesDeFerias.get("liquido");
            // The net pay of the vacation reference is shown as a deduction with quantity "1.00",
            // so the vacation net is not counted twice.
            eventoList.add(new EventoVo("927", nomeEvento927, "1.00", 0d, desconto));
        }

        return eventoList;
    }

    /**
     * The builder first receives the main reference's values, with the month and 13th IRRF bases
     * as two addBaseirrf calls. Without a vacation reference, the main baseIrrfFerias follows.
     * With one, the vacation values follow instead and the main baseIrrfFerias is not passed. For
     * example, month 1000, 13th 0 and vacation 500 give addBaseirrf the values 1000, 0 and 500.
     */
    private BasesVo createBasesVo(Tuple bases, Tuple basesDeFerias) {
        BasesVo.Builder builder = new BasesVo.Builder()
                .addProventos((Double) bases.get("totalProventos"))
                .addDescontos((Double) bases.get("totalDescontos"))
                .addBaseinss((Double) bases.get("baseInss"))
                .addBasefgts((Double) bases.get("baseFgts"))
                .addValorfgts((Double) bases.get("valorFgts"))
                .valorsalario((Double) bases.get("valorSalario"))
                .addBaseirrf((Double) bases.get("baseIrrfMes"))
                .addBaseirrf((Double) bases.get("baseIrrf13"))
                .banco((String) bases.get("bancoCodigo"))
                .agencia((String) bases.get("agencia"))
                .conta((String) bases.get("conta"))
                .bancoNome((String) bases.get("bancoNome"))
                .qtddeptsirrf((Short) bases.get("quantidadeDependenteImpostoRenda"));

        if (basesDeFerias == null) {
            builder.addBaseirrf((Double) bases.get("baseIrrfFerias"));
        } else {
            builder.addProventos((Double) basesDeFerias.get("totalProventos"))
                    .addDescontos((Double) basesDeFerias.get("totalDescontos"))
                    .addBaseinss((Double) basesDeFerias.get("baseInss"))
                    .addBasefgts((Double) basesDeFerias.get("baseFgts"))
                    .addValorfgts((Double) basesDeFerias.get("valorFgts"))
                    .addBaseirrf((Double) basesDeFerias.get("baseIrrfFerias"));
        }

        return builder.build();
    }

    private String findEvento927(String entidade) {
        String jpql = "SELECT e.nome FROM Evento e WHERE e.eventoPK.entidade = :entidade AND e.eventoPK.codigo = 927";
        return em.createQuery(jpql, String.class)
                .setParameter("entidade", entidade)
                .getSingleResult();
    }

    /**
     * Any of the five texts may be null; buildMensagem then skips it.
     */
    private Tuple findEntidade(String entidadeCodigo) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ");
        sb.append("e.mensagens.mensagemHoleriteAniversario AS mensagemAniversario, ");
        sb.append("e.mensagens.mensagemHoleriteCestaBasica AS mensagemCestaBasica, ");
        sb.append("e.mensagens.mensagemHoleriteLinha1 AS mensagem1, ");
        sb.append("e.mensagens.mensagemHoleriteLinha2 As mensagem2, ");
        sb.append("e.mensagens.mensagemHoleriteLinha3 AS mensagem3 ");
        sb.append("FROM Entidade e ");
        sb.append("WHERE e.codigo = :codigo");

        return em.createQuery(sb.toString(), Tuple.class).setParameter("codigo", entidadeCodigo).getSingleResult();
    }

    /**
     * codigoReferenciaFerias is the code of a type '6' reference with the same entity, year and
     * month on which the worker has bases. It is set only when the requested reference has tipo
     * '1'; otherwise it is null, and getHolerite skips the vacation part. The LEFT JOIN leaves
     * mensagem null when no message is linked.
     */
    private Tuple findReferenciaExtra(TrabalhadorPK trabalhadorPK, Referencia referencia) {
        String jpql = "SELECT r.codigo as codigo, m.mensagem AS mensagem, "
                + "(SELECT rf.codigo "
                + " FROM Bases b "
                + " left join b.referencia rf "
                + " WHERE b.basesPK.entidade = :entidadeCodigo "
                + "   and b.basesPK.registro = :registro "
                + "   and rf.tipo = '6' "
                + "   and rf.entidadeCodigo = r.entidadeCodigo "
                + "   and rf.ano = r.ano "
                + "   and rf.mesCodigo = r.mesCodigo "
                + "   and r.tipo = '1') AS codigoReferenciaFerias "
                + "FROM Referencia r "
                + "LEFT JOIN r.msgholerite m "
                + "WHERE r.codigo = :codigoReferencia";

        TypedQuery<Tuple> query = em.createQuery(jpql, Tuple.class)
                .setParameter("entidadeCodigo", trabalhadorPK.getEntidade())
                .setParameter("registro", trabalhadorPK.getRegistro())
                .setParameter("codigoReferencia", referencia.getCodigo());

        return query.getSingleResult();
    }

    /**
     * LEFT JOINs keep the row when a related record is missing. Each FGTS figure adds three parts
     * with COALESCE, so month 2000, a null 13th advance and a 13th closing of 500 give 2500. IRRF
     * bases are also coalesced to 0.0, but totals, net, salary and INSS base may be null.
     */
    private Tuple findBases(String entidadeCodigo, String registro, Integer referenciaCodigo) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ");

        sb.append("ba.basesPK.entidade AS entidade, ");
        sb.append("ba.basesPK.registro AS registro, ");
        sb.append("ba.cbo AS cbo, ");
        sb.append("CONCAT(ba.cargoCodigo, ' - ', ca.nome) AS cargo, ");
        sb.append("CONCAT(ba.vinculoCodigo, ' - ', vi.nome) AS vinculo, ");
        sb.append("ba.referenciaSalarial AS referenciaSalarial, ");
        sb.append("CONCAT(ba.divisaoCodigo, ' - ', di.nome) AS divisao, ");
        sb.append("CONCAT(ba.subdivisaoCodigo, ' - ', su.nome) AS subdivisao, ");
        sb.append("CONCAT(ba.unidadeCodigo, ' - ', un.nome) AS unidade, ");
        sb.append("CONCAT(ba.localTrabalhoCodigo, ' - ', lo.nome) AS localTrabalho, ");
        sb.append("ba.quantidadeDependenteImpostoRenda AS quantidadeDependenteImpostoRenda, ");
        sb.append("ba.bancoCodigo AS bancoCodigo, ");
        sb.append("bc.nome AS bancoNome, ");
        sb.append("CONCAT(ba.agencia, ' - ', ba.dvagencia) AS agencia, ");
        sb.append("CONCAT(ba.conta, ' - ', ba.dvconta) AS conta, ");
        sb.append("tr.cestabasica AS cestaBasica, ");

        sb.append("ba.totalProventos AS totalProventos, ");
        sb.append("ba.totalDescontos AS totalDescontos, ");
        sb.append("ba.liquido AS liquido, ");
        sb.append("ba.valorsalario AS valorSalario, ");
        sb.append("ba.basePrevidenciaSegurado AS baseInss, ");

        sb.append("(COALESCE(ba.baseFgtsMes, 0.0) ");
        sb.append("  + COALESCE(ba.baseFgtsAdiantamento13, 0.0) + COALESCE(ba.baseFgtsFechamento13, 0.0)) AS baseFgts, ");

        sb.append("(COALESCE(ba.valorFgtsMes, 0.0) ");
        sb.append("  + COALESCE(ba.valorFgtsAdiantamento13, 0.0) + COALESCE(ba.valorFgtsFechamento13, 0.0)) AS valorFgts, ");

        sb.append("COALESCE(ba.baseIrrfMes, 0.0) AS baseIrrfMes, ");
        sb.append("COALESCE(ba.baseIrrf13, 0.0) AS baseIrrf13, ");
        sb.append("COALESCE(ba.baseIrrfFerias, 0.0) AS baseIrrfFerias ");

        sb.append("FROM Bases ba ");
        sb.append("LEFT JOIN ba.cargo ca ");
        sb.append("LEFT JOIN ba.vinculo vi ");
        sb.append("LEFT JOIN ba.divisao di ");
        sb.append("LEFT JOIN ba.subdivisao su ");
        sb.append("LEFT JOIN ba.unidade un ");
        sb.append("LEFT JOIN ba.localTrabalho lo ");
        sb.append("LEFT JOIN ba.trabalhador tr ");
        sb.append("LEFT JOIN ba.banco bc ");
        sb.append("WHERE ");
        sb.append("ba.basesPK.entidade = :entidade ");
        sb.append("AND ba.basesPK.registro = :registro ");
        sb.append("AND ba.basesPK.referencia = :referencia ");

        // Even with setMaxResults(1), getSingleResult throws NoResultException when nothing
        // matches.
        return em.createQuery(sb.toString(), Tuple.class)
                .setMaxResults(1)
                .setParameter("entidade", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("referencia", referenciaCodigo)
                .getSingleResult();
    }

    /**
     * Net pay is added to deductions: proventos 3000, descontos 600 and liquido 2400 give
     * totalDescontos 3000, equal to the proventos. That sum has no COALESCE, so it is null if
     * either column is null. The INSS figure adds month and 13th, FGTS adds month and 13th
     * advance, and the single IRRF figure adds month, 13th and vacation.
     */
    private Tuple findBasesDeFerias(String entidadeCodigo, String registro, Integer referencia) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ba.totalProventos AS totalProventos, ");
        sb.append("(ba.totalDescontos + ba.liquido) AS totalDescontos, ");
        sb.append("ba.liquido AS liquido, ");
        sb.append("COALESCE(ba.basePrevidenciaMes, 0.0) + COALESCE(ba.basePrevidencia13, 0.0) AS baseInss, ");
        sb.append("COALESCE(ba.baseFgtsMes, 0.0) + COALESCE(ba.baseFgtsAdiantamento13, 0.0) AS baseFgts, ");
        sb.append("COALESCE(ba.valorFgtsMes, 0.0) + COALESCE(ba.valorFgtsAdiantamento13, 0.0) AS valorFgts, ");
        sb.append("COALESCE(ba.baseIrrfMes,0.0)+COALESCE(ba.baseIrrf13,0.0)+COALESCE(ba.baseIrrfFerias,0.0) AS baseIrrfFerias ");
        sb.append("FROM Bases ba ");
        sb.append("WHERE ba.basesPK.entidade = :entidadeCodigo AND ba.basesPK.registro = :registro ");
        sb.append("AND ba.basesPK.referencia = :referencia ");

        return em.createQuery(sb.toString(), Tuple.class)
                .setMaxResults(1)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("referencia", referencia)
                .getSingleResult();
    }

    /**
     * The IS NULL test is needed because NOT IN on a null classification is unknown in SQL and
     * would drop unclassified movements. Descending natureza puts 'P' rows before 'D' rows, each
     * sorted by event code.
     */
    private List<Tuple> findEventos(String entidade,
            String registro,
            List<Integer> referenciaList) {

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT m.eventoCodigo AS evento, m.evento.nome AS eventoNome, ");
        sb.append("CASE WHEN m.natureza = 'P' THEN m.valor ELSE null END AS provento, ");
        sb.append("CASE WHEN m.natureza = 'D' THEN m.valor ELSE null END AS desconto, ");
        sb.append("m.refhollerit AS refhollerit ");
        sb.append("FROM Movimento m  ");
        sb.append("WHERE m.entidadeCodigo = :entidade  ");
        sb.append("AND m.registro = :registro ");
        sb.append("AND (m.classificacao NOT IN (:classificacoes) OR m.classificacao IS NULL) ");
        sb.append("AND m.natureza <> 'V'  ");
        sb.append("AND m.referenciaCodigo IN (:referencias) ");
        sb.append("ORDER BY m.natureza DESC, m.eventoCodigo ");

        return em.createQuery(sb.toString(), Tuple.class)
                .setParameter("entidade", entidade)
                .setParameter("registro", registro)
                .setParameter("classificacoes", EventoClassificacao.getOcultosNoMovimento())
                .setParameter("referencias", referenciaList)
                .getResultList();
    }

    private String buildMensagem(Tuple entidade, Tuple referencia, Tuple bases) {
        StringBuilder sb = new StringBuilder();
        sb.append(getMensagemFormatada((String) referencia.get("mensagem")));

        if (Boolean.TRUE.equals(bases.get("cestaBasica"))) {
            sb.append(getMensagemFormatada((String) entidade.get("mensagemCestaBasica")));
        }

        sb.append(getMensagemFormatada((String) entidade.get("mensagemAniversario")));
        sb.append(getMensagemFormatada((String) entidade.get("mensagem1")));
        sb.append(getMensagemFormatada((String) entidade.get("mensagem2")));
        sb.append(getMensagemFormatada((String) entidade.get("mensagem3")));

        return sb.toString();
    }

    /**
     * MessageFormat inserts string arguments without parsing them, so braces or quotes in the text
     * stay as they are; "Aviso" becomes "Aviso" followed by CR LF.
     */
    private String getMensagemFormatada(String messagem) {
        if (messagem == null) {
            return "";
        }
        return MessageFormat.format("{0}{1}{2}", messagem, "\r", "\n");
    }

}
