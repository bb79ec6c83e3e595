/*
 * Builds an AFD-style text export of original clock punches for one entity and period, optionally
 * narrowed to one worker's PIS. getArquivoAFD stores the PIS in a field, then queries and sorts
 * the punches. It then streams to a temp file a header, one numbered detail line per punch and a
 * trailer holding the punch count. The query reads the PIS field, so that field must be set before
 * findBatidasParaExportacao runs. The file is written as UTF-8, and every line ends in CRLF except
 * the trailer.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.exportacao;

import br.com.zalleto.sip.business.api.cartaoponto.exportacao.ExportadorArquivoAFDService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessRuntimeException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.BatidaExpotadaVo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringUtils;

@Stateless
public class ExportadorArquivoAFDServiceImpl implements ExportadorArquivoAFDService {

	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;

	/**
	 * Holds the PIS filter of the current getArquivoAFD call; a null value means the query applies
	 * no worker filter.
	 */
	private String pis;

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public File getArquivoAFD(EntidadeMinVo entidade, String pis, Date periodoInicio, Date periodoFim) {
		// Must come before the query below, which binds this field as its :pis parameter.
		this.pis = pis;
		List<BatidaExpotadaVo> batidas = findBatidasParaExportacao(entidade, periodoInicio, periodoFim);
		if(batidas == null || batidas.isEmpty()){
			// An empty period aborts the call as a RuntimeException, before any temp file is created.
			throw new RuntimeException(new BusinessException("Nenhuma batida encontrada para os parâmetros informados."));
		}
		File arquivoDeExportacao = createFile();

		try (FileChannel fileChannel = new FileOutputStream(arquivoDeExportacao).getChannel();
			 Writer writer = Channels.newWriter(fileChannel, "UTF-8")) {
			// Detail NSRs start at 1 because the counter is incremented before each line is
			// written; the header keeps NSR 000000000.
			int nsr = 0;

			// The list is known to be non-empty here, so this always takes the REP serial of the
			// first punch after sorting and uses it in the header.
			String numeroRep = batidas.iterator().hasNext() ? batidas.iterator().next().getNumeroDeFabricacaoREP() : "";

			writer.append(buildCabecalho(entidade, numeroRep, periodoInicio, periodoFim));
			for (BatidaExpotadaVo batida : batidas) {
				nsr++;
				writer.append(buildBatida(nsr, batida));
			}
			// The trailer counts only detail lines: 3 punches put 000000003 in its second counter.
			writer.append(buildRodape(batidas.size()));
		} catch (IOException e) {
			// A write failure leaves as a RuntimeException too.
			throw new RuntimeException(new BusinessException(e.getMessage()));
		}
		return arquivoDeExportacao;
	}

	@Override
	public String buildBatida(Integer nsr, BatidaExpotadaVo batidaExpotada) {
		// Each detail line is the 9-digit NSR, the punch's own AFD text and CRLF; for example, NSR
		// 42 gives the prefix 000000042.
		return getNsrLiteral(nsr)
				+ batidaExpotada.toStringAFD()
				+ "\r\n";
	}

	private String getNsrLiteral(int nsr) {
		return StringUtils.leftPad(String.valueOf(nsr), 9, "0");
	}

	@Override
	public String buildCabecalho(EntidadeMinVo entidade, String numeroRep, Date periodoInicio, Date periodoFim) {
		// Header fields in order are the zero NSR, the two '1' chars, the identifier with non-word
		// chars stripped, 12 blanks, and the name right-padded to 150. Longer names are not cut.
		// These are followed by the REP serial zero-padded to 17, the start and end dates as
		// ddMMyyyy, and the generation timestamp.
		char TIPO_REGISTRO = '1';
		char CNPJ = '1';

		// NSR do cabeçalho preenchido com zeros
		return StringUtils.leftPad("", 9, "0")
				+ TIPO_REGISTRO
				+ CNPJ
				+ entidade.getIdentificador().replaceAll("\\W", "") // Remove todos os caracteres não alfanuméricos
				// 12 espaços em branco
				+ StringUtils.repeat(" ", 12)
				// Razão social do empregador
				+ StringUtils.rightPad(entidade.getNome(), 150)
				// Número de fabricação do REP
				+ StringUtils.leftPad(numeroRep, 17, "0")
				// Data inicial
				+ SIPDateUtil.toString("ddMMyyyy", periodoInicio)
				// Data final
				+ SIPDateUtil.toString("ddMMyyyy", periodoFim)
				// Data/hora de geração do arquivo
				+ SIPDateUtil.toString("ddMMyyyyHHmm", new Date()) + "\r\n";
	}

	@Override
	public String buildRodape(Integer qtdeRegistros) {
		// Trailer: 9 noves, quatro contadores de 9 dígitos (apenas o segundo com a quantidade de registros) e "9"
		StringBuilder sb = new StringBuilder();

		// With 3 records the result is 999999999, 000000000, 000000003, 000000000, 000000000 and
		// 9, which is 46 characters with no line break.
		return sb.append(StringUtils.repeat("9", 9))
				.append(StringUtils.repeat("0", 9))
				.append(StringUtils.leftPad(qtdeRegistros.toString(), 9, "0"))
				.append(StringUtils.repeat("0", 9))
				.append(StringUtils.repeat("0", 9))
				.append("9")
				.toString();
	}

	private File createFile() {
		try {
			// An I/O failure while creating the file surfaces as a BusinessRuntimeException.
			return SIPUtil.createTempFile("exportacao-afd", ".txt");
		} catch (IOException e) {
			throw new BusinessRuntimeException(e.getMessage());
		}
	}

	private List<BatidaExpotadaVo> findBatidasParaExportacao(EntidadeMinVo entidade, Date periodoInicio, Date periodoFim) {
		List<BatidaExpotadaVo> batidas = findBatidasOriginaisParaExportacao(entidade, periodoInicio, periodoFim);
		// Sorts in place by the natural ordering of BatidaExpotadaVo, so the NSRs follow that
		// order.
		Collections.sort(batidas);
		return batidas;
	}

	private List<BatidaExpotadaVo> findBatidasOriginaisParaExportacao(EntidadeMinVo entidade,
																	  Date periodoInicio, Date periodoFim) {
		String className = BatidaExpotadaVo.class.getName();
		// Returns distinct punches of the entity in the period whose header REP serial is neither
		// empty nor the zero string. When :pis is null every worker passes. Otherwise a punch
		// passes if its own PIS matches, or if its registro belongs to a worker of the same entity
		// with that PIS. The VO gets 'O' and two empty strings as its last three constructor
		// arguments.
		String ql = new StringBuilder()
				.append("select distinct new ").append(className).append("(")
				.append("\tb.data, ")
				.append("\tb.shora, ")
				.append("\ttr.documentosPessoais.pis,")
				.append("\tc.numeroFabricacaoREP, ")
				.append("\t'O',")
				.append("   '', ")
				.append("\t''")
				.append(")")
				.append("from PontoAfdBatidas b ")
				.append("join b.trabalhador tr ")
				.append("join b.cabecalho c ")
				.append("where b.entidadeCodigo = :entidadeCodigo ")
				.append("and (c.numeroFabricacaoREP <> '' and c.numeroFabricacaoREP <> '0000000000000000')")
				.append("and b.data between :periodoInicio and :periodoFim ")
				.append("and (((:pis is not null) and ((b.pis = :pis) ")
				.append("   or (b.registro in (")
				.append("       select t.trabalhadorPK.registro ")
				.append("       from Trabalhador t ")
				.append("       where t.trabalhadorPK.entidade = :entidadeCodigo ")
				.append("           and t.documentosPessoais.pis = :pis)))) or (:pis is null)) ")
				.toString();

		return em.createQuery(ql, BatidaExpotadaVo.class)
				.setParameter("entidadeCodigo", entidade.getCodigo())
				.setParameter("pis", pis)
				.setParameter("periodoInicio", periodoInicio)
				.setParameter("periodoFim", periodoFim)
				.getResultList();
	}
}
