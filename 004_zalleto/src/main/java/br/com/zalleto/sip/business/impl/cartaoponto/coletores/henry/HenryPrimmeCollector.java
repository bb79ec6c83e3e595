/*
 * Talks to a Henry Primme time clock through one HenryClient connected in the constructor. It
 * pulls the clock's records into an AFD-style text file and pushes card, period and hour tables to
 * the clock. coletarPrimme first copies the raw records from a given NSR into a temporary gross
 * file. It then writes a clean file made of a header, the gross file's non-blank lines and a
 * footer of per-type counts, all derived from that gross file. Uploads are split into messages of
 * at most 20 entries, each prefixed with its entry count and "+I[" and separated by "]I[".
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.AfdCounter;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.RepCollector;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons.HenryError;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.connections.HenryPrimmeClientImpl;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.exceptions.HenryClientException;
import br.com.zalleto.sip.business.util.exception.BusinessRuntimeException;
import br.com.zalleto.sip.commons.util.SIPLineIterator;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HenryPrimmeCollector implements RepCollector {
    
    /**
     * Connected once in the constructor and then shared by every collection, upload and clock
     * call; nothing here connects it again.
     */
    private HenryClient client;
    /**
     * Set only by setClockNumber and read only by createHeader, where it sits between the employer
     * data and the first date.
     */
    private String numeroDoRep;
    
    /**
     * Cria a instância do coletor e faz a conexão.
     */
    public HenryPrimmeCollector(final String enderecoIP, final int porta) {
        // A connection failure is rethrown as an unchecked BusinessRuntimeException carrying only
        // the message, so no collector is built for an unreachable clock.
        try {
            client = new HenryPrimmeClientImpl();
            client.connect(enderecoIP, porta);
        } catch (HenryClientException e) {
            throw new BusinessRuntimeException(e.getMessage());
        }
    }

    @Override
    public File coletar(Date aPartirDe) throws Exception {
        // A null NSR from the clock ends in error E_001 instead of a collection.
        final Integer indice = client.getFirstNsr(aPartirDe);
        if (indice == null) {
            throw new HenryClientException(
                HenryError.E_001.getCode() + " " + HenryError.E_001.getDescription()
            );
        }
        return coletar(indice);
    }

    @Override
    public File coletar(Integer nsr) throws Exception {
        return null;
    }
    
    @Override
    public File coletarPrimme(Integer nsr, Entidade entidade) throws Exception {
        // The gross file is complete before the clean file is written, because the header and
        // footer both read it from start to end.
        final File grossFile = collectGrossFile(nsr);
        final File cleanFile = createCleanFile();
        
        try (final BufferedWriter bufferFile = createBufferedWriter(cleanFile)) {
            // If the clock returns no employer data, createHeader throws before anything is
            // written, leaving an empty clean file.
            bufferFile.write(createHeader(grossFile, entidade));
            bufferFile.flush();

            try (final SIPLineIterator iterator = SIPLineIterator.of(grossFile)) {
                while (iterator.hasNext()) {
                    final String line = iterator.next();

                    // Blank or whitespace-only lines are dropped, and every kept line ends with
                    // CRLF, matching the header's line ending.
                    if (!line.trim().isEmpty()) {
                        bufferFile.write(line);
                        bufferFile.write("\r\n");
                        bufferFile.flush();
                    }
                }
            }
            // The gross file is read a fourth time here for the counts. This pass includes the
            // blank lines skipped above.
            bufferFile.write(createFooter(grossFile));
            bufferFile.flush();
        }

        return cleanFile;
    }
    
    /**
     * These clock calls go straight to the client and let HenryClientException propagate
     * unchanged.
     */
    @Override
    public String getClockNumber() throws HenryClientException {
        return client.clockNumber();
    }

    @Override
    public String getDateTime() throws HenryClientException {
        return client.getDateTime();
    }    

    @Override
    public void setDateTime() throws HenryClientException {
        client.setDateTime();
    }
    
    @Override
    public void setCard(List<Trabalhador> trabalhadorList, Boolean horaExtra) throws HenryClientException {
        // A null flag counts as false, so Jornada data is sent unless horaExtra is true.
        if (horaExtra == null) {
            horaExtra = false;
        }
        // Os cartões são enviados ao REP em lotes de até 20 registros
        Integer tCount = trabalhadorList.size() >= 20 ? 20 : trabalhadorList.size();
        String tr = tCount.toString() + "+I[";
        for (int i = 1; i <= trabalhadorList.size(); i++) {            
            // Entries inside a message end with the separator "]I[". The else branch builds the
            // same entry without the separator, then sends the message.
            if (i % 20 != 0 && i != trabalhadorList.size()) {                
                String numCartao = trabalhadorList.get(i-1).getPonto().getNumeroCartao();
                Jornada jornada = trabalhadorList.get(i-1).getJornada();
                String jornadaTipo = "[";
                String jornadaQtd = "[";
                String jornadaCodigo = "[";
                // With a Jornada and horaExtra false, a null getJornadaLivre sends type 2,
                // quantity 1 and the Jornada key code. Livre true sends type 1 with empty quantity
                // and code. Livre false sends type 2, quantity 1 and getCodHorRep, or an empty
                // code when that is null or empty. Without a Jornada, or with horaExtra true, type
                // 1 with empty quantity and code is sent. The "[" defaults above are always
                // overwritten.
                if (jornada != null && !horaExtra) {
                    if (jornada.getJornadaLivre() == null) {
                        jornadaTipo = "2[";
                        jornadaQtd = "1[";
                        jornadaCodigo = jornada.getJornadaPK().getCodigo().toString();
                    } else {
                        jornadaTipo = jornada.getJornadaLivre() ? "1[" : "2[";
                        jornadaQtd = jornada.getJornadaLivre() ? "[" : "1[";
                        jornadaCodigo = jornada.getJornadaLivre() ? "" : jornada.getCodHorRep() != null && !jornada.getCodHorRep().toString().isEmpty() ? jornada.getCodHorRep().toString() : "";
                    }
                } else {
                    jornadaTipo = "1[";
                    jornadaQtd = "[";
                    jornadaCodigo = "";
                }
                // Names longer than 20 characters are cut to their first 20.
                String nomeTrab = trabalhadorList.get(i-1).getNome().length() <= 20 ? trabalhadorList.get(i-1).getNome() : trabalhadorList.get(i-1).getNome().substring(0, 20);
                // jornadaTipo and jornadaQtd carry their own closing "[" while jornadaCodigo does
                // not, so an empty code keeps the field count the same: "1[" + "5" + "[[[0["
                // versus "[" + "" + "[[[0[".
                tr = tr.trim() + "1[" + numCartao + "[[[" + jornadaTipo + "1[1[[[[[0[" +
                        jornadaQtd + jornadaCodigo + "[[[0[" + nomeTrab + "]I[";
            } else {
                String numCartao = trabalhadorList.get(i-1).getPonto().getNumeroCartao();
                Jornada jornada = trabalhadorList.get(i-1).getJornada();
                String jornadaTipo = "[";
                String jornadaQtd = "[";
                String jornadaCodigo = "[";
                if (jornada != null && !horaExtra) {
                    if (jornada.getJornadaLivre() == null) {
                        jornadaTipo = "2[";
                        jornadaQtd = "1[";
                        jornadaCodigo = jornada.getJornadaPK().getCodigo().toString();
                    } else {
                        jornadaTipo = jornada.getJornadaLivre() ? "1[" : "2[";
                        jornadaQtd = jornada.getJornadaLivre() ? "[" : "1[";
                        jornadaCodigo = jornada.getJornadaLivre() ? "" : jornada.getCodHorRep() != null && !jornada.getCodHorRep().toString().isEmpty() ? jornada.getCodHorRep().toString() : "";
                    }
                } else {
                    jornadaTipo = "1[";
                    jornadaQtd = "[";
                    jornadaCodigo = "";
                }
                String nomeTrab = trabalhadorList.get(i-1).getNome().length() <= 20  ? trabalhadorList.get(i-1).getNome() : trabalhadorList.get(i-1).getNome().substring(0, 20);
                // This entry closes a message, so no separator follows it before sending.
                tr = tr.trim() + "1[" + numCartao + "[[[" + jornadaTipo + "1[1[[[[[0[" +
                        jornadaQtd + jornadaCodigo + "[[[0[" + nomeTrab;
                // Trimming drops trailing spaces of the last name. A HenryClientException here
                // ends the loop, so earlier messages stay on the clock and later ones are not
                // sent.
                client.setCard(tr.trim());
                // The next prefix keeps the current count while at least 20 workers remain,
                // otherwise it is size % 20, the size of the final message. With exactly 40
                // workers this gives 0 after the last send, but that prefix is never sent.
                if (trabalhadorList.size()-i >= 20) {
                    tr = tCount.toString() + "+I[";
                } else {
                    tCount = trabalhadorList.size() % 20;
                    tr = tCount.toString() + "+I[";
                }
            }
        }
    }
    
    @Override
    public void clearPeriod() throws Exception {
        client.clearPeriod();
    }

    @Override
    public void clearHour() throws Exception {
        client.clearHour();
    }
    
    @Override
    public void setPeriodHour(List<String> periodo, List<String> horario) {
        try {
            // Periods use the same batching as setCard, with each string trimmed. With 23 periods,
            // one message of 20 goes out at i = 20 and one of 3 at i = 23.
            Integer pCount = periodo.size() >= 20 ? 20 : periodo.size();
            String pr = pCount.toString() + "+I[";
            for (int i = 1; i <= periodo.size(); i++) {            
                if (i % 20 == 0 || i == periodo.size()) {                
                    pr = pr.trim() + periodo.get(i-1).trim();
                    client.setPeriod(pr.trim());
                    if (periodo.size()-i >= 20) {
                        pr = pCount.toString() + "+I[";
                    } else {
                        pCount = periodo.size() % 20;
                        pr = pCount.toString() + "+I[";
                    }
                } else {
                    pr = pr.trim() + periodo.get(i-1).trim() + "]I[";
                }
            }
        } catch (HenryClientException e) {
            // Because periods are sent first, a failure there means no hour is sent.
            throw new BusinessRuntimeException(e.getMessage());
        }
        try {
            // Hours follow the same rules as periods and are sent through setHour.
            Integer hCount = horario.size() >= 20 ? 20 : horario.size();
            String hr = hCount.toString() + "+I[";
            for (int i = 1; i <= horario.size(); i++) {            
                if (i % 20 == 0 || i == horario.size()) {                
                    hr = hr.trim() + horario.get(i-1).trim();
                    client.setHour(hr.trim());
                    if (horario.size()-i >= 20) {
                        hr = hCount.toString() + "+I[";
                    } else {
                        hCount = horario.size() % 20;
                        hr = hCount.toString() + "+I[";
                    }
                } else {
                    hr = hr.trim() + horario.get(i-1).trim() + "]I[";
                }
            }
        } catch (HenryClientException e) {
            throw new BusinessRuntimeException(e.getMessage());
        }
    }
    
    @Override
    public void setEntidade(Entidade entidade) {
    }
    
    private File collectGrossFile(final int nsr) throws Exception {
        final File grossFile = createGrossFile();

        try (final BufferedWriter bufferFile = createBufferedWriter(grossFile)) {
            // Reads records from the clock starting at nsr and writes each one as it arrives.
            final Iterator<String> iterator = new HenryCollectorIterator(client, nsr);

            while (iterator.hasNext()) {
                final String line = iterator.next();
                // When the character at index 3 is "+", the first four characters are dropped. A
                // line shorter than four characters makes substring throw
                // StringIndexOutOfBoundsException.
                if (line.substring(3, 4).contains("+")) {
                    bufferFile.write(line.substring(4));
                } else {
                    bufferFile.write(line);
                }
                // No line separator is added here, so the gross file's line breaks come only from
                // the strings the iterator returns.
                bufferFile.flush();
            }
        }
        
        return grossFile;
    }
    
    private File createGrossFile() throws HenryClientException {
        // The name holds the clock number and a timestamp to the second, with spaces removed. The
        // gross and clean names differ by prefix, so creating both in the same second does not
        // clash.
        final String dateTimeLiteral = new SimpleDateFormat("yy-MM-dd_HH-mm-ss").format(new Date());
        final String filename = String.format("AFD-GROSS-HENRY-PRIMME-%s-%s.txt", 
            client.clockNumber(), dateTimeLiteral);
        return SIPUtil.createTempFile(filename.replaceAll(" ", ""));
    }
    
    private File createCleanFile() throws HenryClientException {
        final String dateTimeLiteral = new SimpleDateFormat("yy-MM-dd_HH-mm-ss").format(new Date());
        final String filename = String.format("AFD-HENRY-PRIMME-%s-%s.txt", 
            client.clockNumber(), dateTimeLiteral);
        return SIPUtil.createTempFile(filename.replaceAll(" ", ""));
    }
    
    private BufferedWriter createBufferedWriter(final File file) throws IOException  {
        // FileWriter uses the platform default charset and truncates any existing file.
        return new BufferedWriter(new FileWriter(file));
    }
    
    private String createHeader(final File grossFile, final Entidade entidade) throws HenryClientException {
        final String dadosEmpregador = client.getDadosEmpregador(entidade);
        if (dadosEmpregador == null) {
            throw new HenryClientException("Informações do Empregador ausentes, necessário cadastrar as informações do empregador no REP.");
        }
        final String numeroRep = numeroDoRep;
        // The header is nine zeros, the fixed values 1 and 1, the employer data, numeroDoRep, the
        // dates of the first and last gross lines, and the generation time as ddMMyyyyHHmm, ended
        // by CRLF.
        final String cabecalho = StringUtils.repeat("0", 9) + "1" + "1" + dadosEmpregador + 
                numeroRep + extractFirstDate(grossFile) + extractLastDate(grossFile) +
                new SimpleDateFormat("ddMMyyyyHHmm").format(new Date()) + "\r\n";

        return cabecalho;
    }
    
    private String extractFirstDate(final File grossFile) {
        try (final SIPLineIterator iterator = SIPLineIterator.of(grossFile)) {
            // An empty raw file gives null, and extractDate falls back to "01011900" only when it
            // receives null.
            return extractDate(iterator.hasNext() ? iterator.next() : null);
        }
    }
    
    private String extractDate(final String str) {
        // Takes characters 10 to 17 of the line, counted after any prefix was stripped in
        // collectGrossFile. StringUtils.substring clips the end to the line length, so a non-null
        // line shorter than 18 characters gives a partial or empty date, not the fallback.
        return StringUtils.defaultString(StringUtils.substring(str, 10, 18), 
            "01011900");
    }
    
    private String extractLastDate(final File grossFile) {
        // Reads the whole gross file to keep only its last line. An empty file leaves line null
        // and yields the fallback date.
        try (final SIPLineIterator iterator = SIPLineIterator.of(grossFile)) {
            String line = null;
            
            while (iterator.hasNext()) {
                line = iterator.next();
            }
            
            return extractDate(line);
        }
    }
    
    private String createFooter(final File grossFile) {
        // The footer is nine nines, then the four counts in the order employer maintenance,
        // punches, clock adjustments, employee maintenance, then a final 9.
        final String repeat = StringUtils.repeat("9", 9);
        // The four counts are the gross file's records of each type, as countEvents tallies them.
        final AfdCounter counter = countEvents(grossFile);
        final String countManutencaoEmpregador = counter.getManutencaoDoEmpregador();
        final String countRegistroBatida = counter.getRegistroDeBatida();
        final String countAjusteRelogio = counter.getAjusteDoRelogio();
        final String countManutencaoTrabalhador = counter.getManutencaoDoEmpregado();
        
        return repeat + countManutencaoEmpregador +
               countRegistroBatida +
               countAjusteRelogio +
               countManutencaoTrabalhador +
               "9";
    }
    
    private AfdCounter countEvents(final File grossFile) {
        final AfdCounter counter = new AfdCounter();
        
        try (final SIPLineIterator iterator = SIPLineIterator.of(grossFile)) {
            while (iterator.hasNext()) {
                // Every line is passed to AfdCounter.count, blank ones included, and the counter
                // sorts it by record type.
                counter.count(iterator.next());
            }
        }
        
        return counter;
    }

    @Override
    public void setClockNumber(String numeroDoRep) {
        // Only stored here. It takes effect the next time createHeader builds a header.
        this.numeroDoRep = numeroDoRep;
    }

    @Override
    public void clearCard() throws Exception {
        client.clearCard();
    }

    private void sleep(final int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }        
    }

}
