/*
 * Builds an AFDT-style text export for one entity and period by merging three kinds of punches.
 * These are included ('I') and disregarded ('D') entries from PontoMotivo, and original ('O')
 * punches from PontoAfdBatidas that match a Ponto record. getArquivoAFDT writes a header with NSR
 * 1, one detail line per merged punch numbered from 2, and a trailer carrying the next NSR, all
 * into a UTF-8 temp file. The three queries share the entity code and period parameters. Each one
 * hands the VO constructor a slot label from E01 to S05.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.exportacao;

import br.com.zalleto.sip.business.api.cartaoponto.exportacao.ExportadorArquivoAFDTService;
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
import java.util.LinkedList;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringUtils;

@Stateless
public class ExportadorArquivoAFDTServiceImpl implements ExportadorArquivoAFDTService {

	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public File getArquivoAFDT(EntidadeMinVo entidade, Date periodoInicio, Date periodoFim) {
		// There is no empty check here: a period without punches still yields a header with NSR
		// 000000001 and a trailer with NSR 000000002.
		File arquivoDeExportacao = createFile();

		try (FileChannel fileChannel = new FileOutputStream(arquivoDeExportacao).getChannel();
			 Writer writer = Channels.newWriter(fileChannel, "UTF-8")) {
			// Starts at 1 because the header takes NSR 1; each pre-increment then numbers the
			// details 2, 3 and so on.
			int nsr = 1;
			// numeroRep is passed as null; this header has no REP field, so the value is never
			// read.
			writer.append(buildCabecalho(entidade, null, periodoInicio, periodoFim));
			for (BatidaExpotadaVo batidaExpotada : findBatidasParaExportacao(entidade, periodoInicio, periodoFim)) {
				nsr++;
				writer.append(buildBatida(nsr, batidaExpotada));
			}
			nsr++;
			// The trailer takes the NSR after the last detail, so it continues the sequence: with
			// 4 batidas the trailer NSR is 000000006.
			writer.append(buildRodape(nsr));
		} catch (IOException e) {
			// I/O failures while writing surface as a BusinessRuntimeException.
			throw new BusinessRuntimeException(e.getMessage());
		}
		return arquivoDeExportacao;
	}

	@Override
	public String buildBatida(Integer nsr, BatidaExpotadaVo batidaExpotada) {
		// The detail body comes from the VO's toString rather than toStringAFD; the line is NSR,
		// body and CRLF.
		return getNsrLiteral(nsr)
				+ batidaExpotada.toString()
				+ "\r\n";
	}

	private String getNsrLiteral(int nsr) {
		// For example, nsr 7 gives 000000007.
		return StringUtils.leftPad(nsr + "", 9, "0");
	}

	@Override
	public String buildCabecalho(EntidadeMinVo entidade, String numeroRep, Date periodoInicio, Date periodoFim) {
		char TIPO_REGISTRO = '1';
		char CNPJ = '1';

		// NSR do cabeçalho
		return StringUtils.leftPad("1", 9, "0")
				+ TIPO_REGISTRO
				+ CNPJ
				+ entidade.getIdentificador().replaceAll("\\W", "") // Remove todos os caracteres não alfanuméricos
				// 12 espaços em branco
				+ StringUtils.repeat(" ", 12)
				// Razão social do empregador
				+ StringUtils.rightPad(entidade.getNome(), 150)
				// Data inicial
				+ SIPDateUtil.toString("ddMMyyyy", periodoInicio)
				// Data final
				+ SIPDateUtil.toString("ddMMyyyy", periodoFim)
				// Data/hora de geração do arquivo
				+ SIPDateUtil.toString("ddMMyyyyHHmm", new Date()) + "\r\n";
	}

	@Override
	public String buildRodape(Integer nsr) {
		// "NNNNNNNNN T"
		// NNNNNNNNN - 09 - Número sequencial do registro
		// T - 01 - Preencher com "9"
		return StringUtils.leftPad(String.valueOf(nsr), 9, "0")
				+ "9";
	}

	private File createFile() {
		try {
			return SIPUtil.createTempFile("exportacao-afdt", ".txt");
		} catch (IOException e) {
			throw new BusinessRuntimeException(e.getMessage());
		}
	}

	private List<BatidaExpotadaVo> findBatidasParaExportacao(EntidadeMinVo entidade, Date periodoInicio, Date periodoFim) {
		// Merges the three query results into one list and sorts it by the VO's natural ordering,
		// so detail lines are not grouped by source.
		List<BatidaExpotadaVo> batidas = new LinkedList<>();
		batidas.addAll(findBatidasIncluidasParaExportacao(entidade, periodoInicio, periodoFim));
		batidas.addAll(findBatidasDesconsideradasParaExportacao(entidade, periodoInicio, periodoFim));
		batidas.addAll(findBatidasOriginaisParaExportacao(entidade, periodoInicio, periodoFim));
		Collections.sort(batidas);
		return batidas;
	}

	private List<BatidaExpotadaVo> findBatidasIncluidasParaExportacao(EntidadeMinVo entidade,
			Date periodoInicio, Date periodoFim) {
		String className = BatidaExpotadaVo.class.getName();
		// Each PontoMotivo row with ocorrencia 'I' becomes a punch with a seventeen-zero REP
		// serial and its motivo. campo values ENTRADA1 to ENTRADA5 and SAIDA1 to SAIDA4 map to
		// E01-E05 and S01-S04. Any other value, including SAIDA5, becomes S05.
		String ql = new StringBuilder()
				.append("select new ").append(className).append("(")
				.append("\tm.data, ")
				.append("\tm.horaBatida, ")
				.append("\ttr.documentosPessoais.pis, ")
				// Valor padrão para o número do REP
				.append("\t'00000000000000000', ")
				.append("\t'I',")
				.append("\tcase m.campo ")
				.append("\t\twhen 'ENTRADA1' then 'E01' ")
				.append("\t\twhen 'SAIDA1' then 'S01' ")
				.append("\t\twhen 'ENTRADA2' then 'E02' ")
				.append("\t\twhen 'SAIDA2' then 'S02' ")
				.append("\t\twhen 'ENTRADA3' then 'E03' ")
				.append("\t\twhen 'SAIDA3' then 'S03' ")
				.append("\t\twhen 'ENTRADA4' then 'E04' ")
				.append("\t\twhen 'SAIDA4' then 'S04' ")
				.append("\t\twhen 'ENTRADA5' then 'E05' ")
				.append("\t\telse 'S05' ")
				.append("\tend,")
				.append("\tm.motivo")
				.append(")")
				.append("from PontoMotivo m ")
				.append("join m.trabalhador tr ")
				.append("where m.entidadeCodigo = :entidadeCodigo ")
				.append("and m.data between :periodoInicio and :periodoFim ")
				.append("and m.ocorrencia = 'I' ")
				.toString();
		return em.createQuery(ql, BatidaExpotadaVo.class)
				.setParameter("entidadeCodigo", entidade.getCodigo())
				.setParameter("periodoInicio", periodoInicio)
				.setParameter("periodoFim", periodoFim)
				.getResultList();
	}

	private List<BatidaExpotadaVo> findBatidasDesconsideradasParaExportacao(EntidadeMinVo entidade,
			Date periodoInicio, Date periodoFim) {
		String className = BatidaExpotadaVo.class.getName();
		// For ocorrencia 'D' rows the REP serial is chosen in three steps. First it takes the
		// smallest serial among AFD punches of the same ponto at the same hour. Failing that, it
		// takes the smallest among punches of the same entity and registro at the same hour, dated
		// within one day either side. If both fail, it uses seventeen zeros. The campo mapping
		// matches the included query.
		String ql = new StringBuilder()
				.append("select new ").append(className).append("(")
				.append("\tm.data, ")
				.append("\tm.horaBatida, ")
				.append("\ttr.documentosPessoais.pis, ")
				.append("\tcoalesce((")
				.append("\t\tselect min(c.numeroFabricacaoREP) from PontoAfdBatidas b ")
				.append("\t\tjoin b.cabecalho c ")
				.append("\t\twhere b.pontoCodigo = m.pontoCodigo ")
				.append("\t\tand b.shora = m.horaBatida ")
				.append("\t), ")
				.append("\t(")
				.append("\t\tselect min(c.numeroFabricacaoREP) from PontoAfdBatidas b ")
				.append("\t\tjoin b.cabecalho c ")
				.append("\t\twhere ")
				.append("\t\tb.entidadeCodigo = m.entidadeCodigo ")
				.append("\t\tand b.registro = m.registro ")
				.append("\t\tand b.data between m.data -1 and m.data + 1 ")
				.append("\t\tand b.shora = m.horaBatida")
				.append("\t), '00000000000000000'), ")
				.append("\t'D',")
				.append("\tcase m.campo ")
				.append("\t\twhen 'ENTRADA1' then 'E01' ")
				.append("\t\twhen 'SAIDA1' then 'S01' ")
				.append("\t\twhen 'ENTRADA2' then 'E02' ")
				.append("\t\twhen 'SAIDA2' then 'S02' ")
				.append("\t\twhen 'ENTRADA3' then 'E03' ")
				.append("\t\twhen 'SAIDA3' then 'S03' ")
				.append("\t\twhen 'ENTRADA4' then 'E04' ")
				.append("\t\twhen 'SAIDA4' then 'S04' ")
				.append("\t\twhen 'ENTRADA5' then 'E05' ")
				.append("\t\telse 'S05' ")
				.append("\tend,")
				.append("\tm.motivo")
				.append(")")
				.append("from PontoMotivo m ")
				.append("join m.trabalhador tr ")
				.append("where m.entidadeCodigo = :entidadeCodigo ")
				.append("and m.data between :periodoInicio and :periodoFim ")
				.append("and m.ocorrencia = 'D' ")
				.toString();
		return em.createQuery(ql, BatidaExpotadaVo.class)
				.setParameter("entidadeCodigo", entidade.getCodigo())
				.setParameter("periodoInicio", periodoInicio)
				.setParameter("periodoFim", periodoFim)
				.getResultList();
	}

	private List<BatidaExpotadaVo> findBatidasOriginaisParaExportacao(EntidadeMinVo entidade,
			Date periodoInicio, Date periodoFim) {
		String className = BatidaExpotadaVo.class.getName();
		// The slot label comes from matching b.shora against the linked Ponto's times in the order
		// E01, S01 up to E05; the first equal time wins. No match, including a missing Ponto from
		// the left join, yields S05. The exists clause keeps a punch only if some Ponto of the
		// same entity and registro, dated within one day either side, lists the punch's date among
		// its ten date slots and its hour among its ten time slots. The date and hour may come
		// from different slots. Serials that are empty or equal to the zero string are excluded.
		String ql = new StringBuilder()
				.append("select distinct new ").append(className).append("(")
				.append("\tb.data, ")
				.append("\tb.shora, ")
				.append("\ttr.documentosPessoais.pis,")
				.append("\tc.numeroFabricacaoREP, ")
				.append("\t'O',")
				.append("\tcase b.shora ")
				.append("\t\twhen p.entrada1 then 'E01' ")
				.append("\t\twhen p.saida1 then 'S01' ")
				.append("\t\twhen p.entrada2 then 'E02' ")
				.append("\t\twhen p.saida2 then 'S02' ")
				.append("\t\twhen p.entrada3 then 'E03' ")
				.append("\t\twhen p.saida3 then 'S03' ")
				.append("\t\twhen p.entrada4 then 'E04' ")
				.append("\t\twhen p.saida4 then 'S04' ")
				.append("\t\twhen p.entrada5 then 'E05' ")
				.append("\t\telse 'S05'")
				.append("\tend, ")
				.append("\t''")
				.append(")")
				.append("from PontoAfdBatidas b ")
				.append("join b.trabalhador tr ")
				.append("join b.cabecalho c ")
				.append("left join b.ponto p ")
				.append("where b.entidadeCodigo = :entidadeCodigo ")
				.append("and (c.numeroFabricacaoREP <> '' and c.numeroFabricacaoREP <> '0000000000000000')")
				.append("and b.data between :periodoInicio and :periodoFim ")
				.append("and exists (")
				.append("\tselect 'S' from Ponto _p ")
				.append("\twhere _p.entidadeCodigo = b.entidadeCodigo and _p.registro = b.registro ")
				.append("\tand _p.data between b.data - 1 and b.data + 1 ")
				.append("\tand b.data in (")
				.append("\t\t_p.dataEntrada1, ")
				.append("\t\t_p.dataSaida1,")
				.append("\t\t_p.dataEntrada2, ")
				.append("\t\t_p.dataSaida2,")
				.append("\t\t_p.dataEntrada3, ")
				.append("\t\t_p.dataSaida3,")
				.append("\t\t_p.dataEntrada4, ")
				.append("\t\t_p.dataSaida4,")
				.append("\t\t_p.dataEntrada5, ")
				.append("\t\t_p.dataSaida5")
				.append("\t)")
				.append("\tand b.shora in (")
				.append("\t\t_p.entrada1,")
				.append("\t\t_p.saida1,")
				.append("\t\t_p.entrada2,")
				.append("\t\t_p.saida2,")
				.append("\t\t_p.entrada3,")
				.append("\t\t_p.saida3,")
				.append("\t\t_p.entrada4,")
				.append("\t\t_p.saida4,")
				.append("\t\t_p.entrada5,")
				.append("\t\t_p.saida5")
				.append("\t)")
				.append(")")
				.toString();

		return em.createQuery(ql, BatidaExpotadaVo.class)
				.setParameter("entidadeCodigo", entidade.getCodigo())
				.setParameter("periodoInicio", periodoInicio)
				.setParameter("periodoFim", periodoFim)
				.getResultList();
	}
}
