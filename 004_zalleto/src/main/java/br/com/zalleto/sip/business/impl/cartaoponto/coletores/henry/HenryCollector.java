/*
 * Collects punch records from a Henry clock and writes them as an AFD text file. A run first pages
 * raw records through HenryCollectorIterator into a gross temp file. It then builds a clean temp
 * file from a header, the non-blank gross lines, and a trailer of per-type counts from AfdCounter.
 * The header uses employer data, the clock number and the first and last record dates. The layout
 * starts as MTE_1510 and may switch to MTP_671 while the header is built, which changes date
 * widths and padding. The clock number is cached after its first lookup.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.AfdCounter;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.RepCollector;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.connections.HenryClientImpl;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.exceptions.HenryClientException;
import br.com.zalleto.sip.business.util.exception.BusinessRuntimeException;
import br.com.zalleto.sip.commons.util.SIPLineIterator;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.enums.ponto.TipoLayoutImportacao;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public class HenryCollector implements RepCollector {

	private HenryClient client;
	private String numeroDoRep;
	private TipoLayoutImportacao tipoLayout;
	private Logger logger = Logger.getLogger(HenryCollector.class.getName());

	/**
	 * Connects without logging in; a connection failure becomes a BusinessRuntimeException that
	 * carries only the message.
	 */
	public HenryCollector(String address, int port) {
		try {
			client = new HenryClientImpl();
			client.connect(address, port);
			tipoLayout = TipoLayoutImportacao.MTE_1510;
		} catch (HenryClientException e) {
			throw new BusinessRuntimeException(e.getMessage());
		}
	}

	/**
	 * If either connecting or logging in fails, the client is closed quietly before the error is
	 * rethrown, so no half-open connection remains.
	 */
	public HenryCollector(String address, Integer port, String username, String password) {
		try {
			client = new HenryClientImpl();
			client.connect(address, port);
			client.login(username, password);
			tipoLayout = TipoLayoutImportacao.MTE_1510;
		} catch (HenryClientException e) {
			IOUtils.closeQuietly(client);
			throw new BusinessRuntimeException(e.getMessage());
		}
	}

	@Override
	public File coletar(Date aPartirDe) throws Exception {
		try {
			return coletar(client.getFirstNsr(aPartirDe));
		} finally {
			client.close();
		}
	}
	
	@Override
	public File coletar(Integer nsr) throws Exception {
		// The gross file must be complete before the header, because the header reads its first
		// and last dates and the trailer counts its lines. The run ends the collector's use of the
		// clock, so the connection is closed however it ends.
		try {
			File grossFile = collectGrossFile(nsr);
			File cleanFile = createCleanFile();
			try (BufferedWriter bufferFile = createBufferedWriter(cleanFile)) {
				bufferFile.write(createHeader(grossFile));
				bufferFile.flush();
				try (SIPLineIterator iterator = SIPLineIterator.of(grossFile)) {
					while (iterator.hasNext()) {
						String line = iterator.next();
						// Blank lines are dropped, and each kept line gets the same CRLF ending as
						// the header.
						if (!line.trim().isEmpty()) {
							bufferFile.write(line);
							bufferFile.write("\r\n");
							bufferFile.flush();
						}
					}
				}
				// The trailer counts come from the gross file, not from the lines written here.
				bufferFile.write(createFooter(grossFile));
				bufferFile.flush();
			}
			return cleanFile;
		} finally {
			client.close();
		}
	}
	@Override
	public File coletarPrimme(Integer nsr, Entidade entidade) throws Exception {
		return null;
	}
	@Override
	public String getClockNumber() throws HenryClientException {
		// A blank cached value, including one given through setClockNumber, makes the collector
		// ask the clock again.
		if (StringUtils.isBlank(numeroDoRep)) {
			numeroDoRep = client.clockNumber();
		}
		return numeroDoRep;
	}
	
	@Override
	public String getDateTime() throws HenryClientException {
		return client.getDateTime();
	}
	
	@Override
	public void setDateTime() throws HenryClientException {
		client.setDateTime();
	}

	/**
	 * Each page is written exactly as returned, with no separator added, so line breaks come only
	 * from the clock's response text.
	 */
	private File collectGrossFile(int nsr) throws Exception {
		File grossFile = createGrossFile();
		try (BufferedWriter bufferFile = createBufferedWriter(grossFile)) {
			Iterator<String> iterator = new HenryCollectorIterator(client, nsr);
			while (iterator.hasNext()) {
				String line = iterator.next();
				bufferFile.write(line);
				bufferFile.flush();
			}
		}
		return grossFile;
	}

	/**
	 * The name combines the clock number with a timestamp to the second, and any spaces are
	 * removed from it.
	 */
	private File createGrossFile() throws HenryClientException {
		String dateTimeLiteral = new SimpleDateFormat("yy-MM-dd_HH-mm-ss").format(new Date());
		String filename = String.format("AFD-GROSS-%s-%s.txt", getClockNumber(), dateTimeLiteral);
		return SIPUtil.createTempFile(filename.replaceAll(" ", ""));
	}

	private File createCleanFile() throws HenryClientException {
		String dateTimeLiteral = new SimpleDateFormat("yy-MM-dd_HH-mm-ss").format(new Date());
		String filename = String.format("AFD-%s-%s.txt", getClockNumber(), dateTimeLiteral);
		return SIPUtil.createTempFile(filename.replaceAll(" ", ""));
	}

	private BufferedWriter createBufferedWriter(File file) throws IOException {
		return new BufferedWriter(new FileWriter(file));
	}

	/**
	 * checkLayout must run first because it may switch tipoLayout, and the date formats, widths
	 * and padding below all depend on it. The header is nine zeros, "1", "1", employer data, the
	 * clock number, the first and last record dates and the generation time. That time is
	 * ddMMyyyyHHmm for MTE_1510; for MTP_671 it is a zoned timestamp with seconds fixed at 00,
	 * followed by 52 spaces.
	 */
	private String createHeader(File grossFile) throws HenryClientException {
		checkLayout(grossFile);
		// If the clock returns an empty number, seventeen nines are used in its place.
		return StringUtils.repeat("0", 9) + "1" + "1"
				+ client.employerInformation(tipoLayout) 
				+ StringUtils.defaultIfEmpty(getClockNumber(), StringUtils.defaultIfEmpty(numeroDoRep, "99999999999999999"))
				+ extractFirstDate(grossFile) 
				+ extractLastDate(grossFile)
				+ new SimpleDateFormat(tipoLayout.isMTE1510() ? "ddMMyyyyHHmm" : "yyyy-MM-dd'T'HH:mm:'00'ZZ").format(new Date()) 
				+ (tipoLayout.isMTE1510() ? "" : StringUtils.repeat(" ", 52)) + "\r\n";
	}

	private String extractFirstDate(File grossFile) {
		try (SIPLineIterator iterator = SIPLineIterator.of(grossFile)) {
			// An empty gross file (no records after the NSR) gives null, so the 1900 default.
			return extractDate(iterator.hasNext() ? iterator.next() : null);
		}
	}
	
	/**
	 * Takes characters 10 up to 18 for MTE_1510, eight characters like the 01011900 default, or up
	 * to 20 for MTP_671. substring gives null only for a null line, so the default applies only to
	 * an empty file. A line shorter than 11 characters gives an empty string instead.
	 */
	private String extractDate(String str) {
		return StringUtils.defaultString(StringUtils.substring(str, 10, tipoLayout.isMTE1510() ? 18 : 20), tipoLayout.isMTE1510() ? "01011900" : "1900-01-01T00:00:00-0300");
	}

	/**
	 * Scans the whole file to reach its last line; line stays null for an empty file, which gives
	 * the default date.
	 */
	private String extractLastDate(File grossFile) {
		try (SIPLineIterator iterator = SIPLineIterator.of(grossFile)) {
			String line = null;
			while (iterator.hasNext()) {
				line = iterator.next();
			}
			return extractDate(line);
		}
	}

	/**
	 * Nine nines, then the four counter values in getter order, then 18 zeros only for MTP_671,
	 * then a closing 9. This relies on createHeader having already settled the layout.
	 */
	private String createFooter(File grossFile) {
		AfdCounter counter = countEvents(grossFile);
		return StringUtils.repeat("9", 9) 
				+ counter.getManutencaoDoEmpregador() 
				+ counter.getRegistroDeBatida()
				+ counter.getAjusteDoRelogio() 
				+ counter.getManutencaoDoEmpregado() 
				+ (tipoLayout.isMTE1510() ? "" : StringUtils.repeat("0", 18)) 
				+ "9";
	}

	private AfdCounter countEvents(File grossFile) {
		AfdCounter counter = new AfdCounter();
		try (SIPLineIterator iterator = SIPLineIterator.of(grossFile)) {
			while (iterator.hasNext()) {
				String line = iterator.next();
				counter.count(line);
			}
		}
		return counter;
	}
	
	private void checkLayout(File grossFile) {
		try (SIPLineIterator iterator = SIPLineIterator.of(grossFile)) {
			logger.log(Level.SEVERE, "Verificando versão do layout");
			// Reads the first two lines: a dash in the first and a colon in the second mark the
			// 671 layout; a file of a single line keeps the layout as it is.
			if (iterator.hasNext() && iterator.next().contains("-") && iterator.hasNext() && iterator.next().contains(":")) {
				// The switch is one-way: nothing resets the layout, so this collector keeps
				// MTP_671 for any later call.
				tipoLayout = TipoLayoutImportacao.MTP_671;
			}
		}
	}

	@Override
	public void clearCard() throws Exception {
	}

	@Override
	public void setClockNumber(String numeroDoRep) {
		this.numeroDoRep = numeroDoRep;
		
	}

	@Override
	public void clearPeriod() throws Exception {
		
	}

	@Override
	public void clearHour() throws Exception {
		
	}

	@Override
	public void setPeriodHour(List<String> periodo, List<String> horario) throws Exception {
		
	}

	@Override
	public void setCard(List<Trabalhador> trabalhadorList, Boolean horaExtra) {
		
	}

	@Override
	public void setEntidade(Entidade entidade) {
		
	}
}
