/*
 * Writes one fixed-width text file of per-server payroll items, either as remunerations or as
 * discounts. The caller sets referencia, verbas and one of verbasAsRemuneracao or verbasAsDesconto
 * through the chained setters, then calls gerarArquivo. That call validates every item, names the
 * file after the nature and period, writes one type-10 record per item in list order and ends with
 * a type-99 record. The nature picks the file prefix, the field order of each record and the
 * finalizer's filler width.
 */
package br.com.zalleto.sip.business.impl.go.tcm.arquivos;

import br.com.zalleto.sip.business.impl.go.tcm.TcmgoFormatter;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoHelper;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoNumeradorSequencial;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoReferencia;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPNumberUtil;
import br.com.zalleto.sip.persistence.entity.NaturezaTipoEventoTcmgo;
import br.com.zalleto.sip.persistence.vo.go.tcm.VerbaDoServidorVO;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class ArquivoVerbasDosServidores {

	private final TcmgoHelper utils;
	private final TcmgoFormatter formatter;
	/**
	 * Numbers every record, both details and finalizer. It is created once per instance and
	 * nothing here resets it, so a second gerarArquivo on the same instance continues the count.
	 */
	private final TcmgoNumeradorSequencial numeradorSequencial;
	/**
	 * Maps an especificacao to the subtype number given to type-99 items, numbered in order of
	 * first appearance and kept for the instance's lifetime.
	 */
	private final Map<String, Integer> subtipos;

	private List<VerbaDoServidorVO> verbas;
	private TcmgoReferencia referencia;
	/**
	 * Stays null until a verbasAs method runs; null acts as desconto everywhere, because only
	 * REMUNERACAO is ever tested.
	 */
	private NaturezaTipoEventoTcmgo naturezaDasVerbas;

	public ArquivoVerbasDosServidores(TcmgoFormatter formatter, TcmgoHelper utils) {
		this.formatter = formatter;
		this.utils = utils;
		this.numeradorSequencial = new TcmgoNumeradorSequencial();
		this.subtipos = new HashMap<>();
	}

	public ArquivoVerbasDosServidores referencia(TcmgoReferencia referencia) {
		this.referencia = referencia;
		return this;
	}

	public ArquivoVerbasDosServidores verbas(List<VerbaDoServidorVO> remuneracoes) {
		this.verbas = remuneracoes;
		return this;
	}

	public ArquivoVerbasDosServidores verbasAsRemuneracao() {
		this.naturezaDasVerbas = NaturezaTipoEventoTcmgo.REMUNERACAO;
		return this;
	}

	public ArquivoVerbasDosServidores verbasAsDesconto() {
		this.naturezaDasVerbas = NaturezaTipoEventoTcmgo.DESCONTO;
		return this;
	}

	/**
	 * The writer opens only after validation passes, so an invalid list raises
	 * BusinessExceptionList before anything is written. referencia and verbas must already be set.
	 */
	public File gerarArquivo(Path orgaoDirectory) throws BusinessExceptionList, IOException {
		validateVerbas();
		final File arquivo = criarArquivo(orgaoDirectory);

		try (BufferedWriter buffer = new BufferedWriter(new FileWriter(arquivo));) {
			for (VerbaDoServidorVO remuneracao : verbas) {
				escreverDetalhamentoDaRemuneracao(buffer, remuneracao);
			}
			escreverRegistroFinalizador(buffer);
		}
		return arquivo;
	}

	private void escreverRegistroFinalizador(BufferedWriter buffer) throws IOException {
		// Registro 99 - Finalizador
		final int TIPO_REGISTRO = 99;
		// The filler makes the finalizer as wide as a detail line. A desconto detail requests 59 +
		// 306 + 19 = 384 characters, and 2 + 376 + 6 matches that. The remuneração layout adds the
		// one-digit previdência field for 385, hence the extra space.
		int emptySpaces = 376;

		if (isNaturezaRemuneracao()) {
			emptySpaces++;
		}

		buffer.write(formatter.number(TIPO_REGISTRO, 2));
		buffer.write(formatter.text("", emptySpaces));
		buffer.write(formatter.number(numeradorSequencial.next(), 6));
		buffer.flush();
	}

	private void escreverDetalhamentoDaRemuneracao(BufferedWriter buffer, VerbaDoServidorVO remuneracao) throws IOException {
		// Registro 10 - Detalhamento da Remuneração
		final int TIPO_REGISTRO = 10;

		buffer.write(formatter.number(TIPO_REGISTRO, 2));
		buffer.write(formatter.number(remuneracao.getOrgao(), 2));
		buffer.write(formatter.number(utils.getCodUnidadeOrcamentaria(remuneracao.getSubdivisao()), 2));
		buffer.write(formatter.number(remuneracao.getCpf(), 11));
		buffer.write(formatter.text(remuneracao.getDecretoNomeacao(), 30));
		buffer.write(formatter.number(remuneracao.getCargo(), 6));
		buffer.write(formatter.number(remuneracao.getDiferencaDevolucao().getCodigoTcmgo(), 1));
		buffer.write(formatter.number(remuneracao.getTipoRemuneracao(), 2));
		buffer.write(formatter.number(getSubtipo(remuneracao), 3));

		// The two natures order their fields differently, and only remuneração carries the
		// previdência flag, placed between especificacao and classificacao.
		if (isNaturezaRemuneracao()) {
			buffer.write(formatter.text(remuneracao.getEspecificacao(), 50));
			buffer.write(getIncidenciaPrevidencia(remuneracao));
			buffer.write(formatter.number(remuneracao.getClassificacaoContabil(), 1));
			buffer.write(formatter.text(remuneracao.getBaseLegalRemuneracao(), 255));
		} else {
			buffer.write(formatter.number(remuneracao.getClassificacaoContabil(), 1));
			buffer.write(formatter.text(remuneracao.getBaseLegalRemuneracao(), 255));
			buffer.write(formatter.text(remuneracao.getEspecificacao(), 50));
		}

		buffer.write(formatter.money(remuneracao.getValor(), 13));
		buffer.write(formatter.number(numeradorSequencial.next(), 6));
		buffer.newLine();
		buffer.flush();
	}

	/**
	 * Yields 1 when the item has previdência incidence and 2 otherwise. Its only caller uses it
	 * inside the remuneração branch, so the empty result is not reached from there.
	 */
	private String getIncidenciaPrevidencia(VerbaDoServidorVO remuneracao) {
		if (isNaturezaRemuneracao()) {
			int incidencia = remuneracao.isIncidiPrevidencia() ? 1 : 2;
			return formatter.number(incidencia, 1);
		}

		return "";
	}

	private boolean isNaturezaRemuneracao() {
		return this.naturezaDasVerbas == NaturezaTipoEventoTcmgo.REMUNERACAO;
	}

	private Integer getSubtipo(VerbaDoServidorVO remuneracao) {
		final int TIPO_OUTROS = 99;

		// Each distinct especificacao of a type-99 item gets a subtype numbered from 1:
		// especificacoes A, B, A yield 1, 2, 1. Every other type gets 0.
		if (remuneracao.getTipoRemuneracao() == TIPO_OUTROS) {
			if (!subtipos.containsKey(remuneracao.getEspecificacao())) {
				subtipos.put(remuneracao.getEspecificacao(), subtipos.size() + 1);
			}
			return subtipos.get(remuneracao.getEspecificacao());
		}
		return NumberUtils.INTEGER_ZERO;
	}

	private File criarArquivo(Path orgaoDirectory) {
		// For example, if getMes gives 03 and getAnoReduzido gives 15, a remuneração file is named
		// REM0315.txt inside orgaoDirectory.
		final String nomeDoArquivo = String.format(getNomeDoArquivo(), referencia.getMes(), referencia.getAnoReduzido());
		return Paths.get(orgaoDirectory.toString(), nomeDoArquivo).toFile();
	}

	private String getNomeDoArquivo() {
		if (isNaturezaRemuneracao()) {
			return "REM%s%s.txt";
		}
		return "DES%s%s.txt";
	}

	private void validateVerbas() throws BusinessExceptionList {
		// Every item is checked before anything is thrown, so the caller gets all blank decrees,
		// blank bases legais and zero classificações in one BusinessExceptionList, each tagged
		// with the CPF or event.
		final List<BusinessException> exceptions = new LinkedList<>();
		for (VerbaDoServidorVO verba : verbas) {

			if (StringUtils.isBlank(verba.getDecretoNomeacao())) {
				exceptions.add(new BusinessException("[64] Informe o decreto de nomeação.").addContextValue("CPF", verba.getCpf()));
			}

			if (StringUtils.isBlank(verba.getBaseLegalRemuneracao())) {
				exceptions.add(new BusinessException("[42] Número do Documento de criação do evento está vazio.").addContextValue("EVENTO", verba.getEvento()));
			}

			if (SIPNumberUtil.defaultInteger(verba.getClassificacaoContabil()) == 0) {
				exceptions.add(new BusinessException("[43] O tipo de contabilização informado é inválido.").addContextValue("EVENTO", verba.getEvento()));
			}
		}

		if (!exceptions.isEmpty()) {
			throw new BusinessExceptionList(exceptions);
		}
	}

}
