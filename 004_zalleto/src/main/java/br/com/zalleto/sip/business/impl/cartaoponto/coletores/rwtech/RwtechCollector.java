/*
 * Reads time-clock punches from a device over TCP, starting from a given NSR, and writes them to a
 * temporary text file with a header line, one body line per punch and a trailer line.
 * coletar(Integer) runs a punch-read command and checks its result code. It then sorts the punches
 * and finds their earliest and latest dates. The header comes from a second device command that
 * reads the employer, and the trailer records the punch count. Every other interface operation
 * either throws BusinessException or does nothing.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.RepCollector;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.command.RwtechErroComando;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.command.RwtechLerEmpregador;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.command.RwtechLerMarcacao;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.entity.RwtechMarcacaoPonto;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.File;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class RwtechCollector implements RepCollector {

    private final String ip;
    private final String port;
    private final String hash;
    private final String descricao;
    private final String cpfResponsavel;
    private final String numeroRep;
    
    public RwtechCollector(String ip, Integer port, String chaveCriptografica,  String descricao, String cpfResponsavel, String numeroRep) {
        this.ip = ip;
        // A null port falls back to 1001; the value is kept as a String because both device
        // commands take the port as text.
        this.port = port != null ? port.toString() : String.valueOf(1001);
        this.hash = chaveCriptografica;
        this.descricao = descricao;
        this.cpfResponsavel = cpfResponsavel;
        this.numeroRep = numeroRep;
    }

    /**
     * Collection by date is not supported by this model and always fails.
     */
    @Override
    public File coletar(Date aPartirDe) throws Exception {
        throw new BusinessException("Função não disponível para o modelo");
    }

    /**
     * Returns null when the device reports success but sends no punches, and throws
     * BusinessException when the result code is not a success code.
     */
    @Override
    public File coletar(Integer nsr) throws Exception {
        RwtechLerMarcacao lerMarcacao = new RwtechLerMarcacao(hash);
        RwtechErroComando erroComando = lerMarcacao.execute(ip, port, nsr);
        if (success(erroComando)) {
            List<RwtechMarcacaoPonto> listaMarcacoes = lerMarcacao.getListaMarcacoes();
            // The file is created only when there is at least one punch, so an empty result leaves
            // nothing on disk.
            if (!listaMarcacoes.isEmpty()) {
                File fileAfd = SIPUtil.createTempFile(String.format("AFD-%s-%s.txt", descricao, SIPDateUtil.toString("yy-MM-dd_HH-mm-ss", new Date())));
                PrintWriter writer = new PrintWriter(fileAfd);
                try {
                StringBuilder builder = new StringBuilder();
                Date minDate = null;
                Date maxDate = null;
                // Punches are sorted by date and time so the body lines are written in
                // chronological order.
                Collections.sort(listaMarcacoes, new Comparator<RwtechMarcacaoPonto>() {
                    @Override
                    public int compare(RwtechMarcacaoPonto o1, RwtechMarcacaoPonto o2) {
                        // Date and time are joined into one "yyyy-MM-dd HH:mm:ss" value before
                        // comparing; if the first punch's value does not parse, requireNonNull
                        // raises NullPointerException.
                        return Objects.requireNonNull(SIPDateUtil.toDate("yyyy-MM-dd HH:mm:ss", o1.getData() + " " + o1.getHora()))
                                .compareTo(SIPDateUtil.toDate("yyyy-MM-dd HH:mm:ss", o2.getData() + " " + o2.getHora()));
                    }
                });
                // This loop tracks the earliest and latest date part (time ignored) over all
                // punches for the header, and buffers each punch's toString as one body line.
                for (RwtechMarcacaoPonto marcacaoPonto : listaMarcacoes) {
                    if (minDate == null) {
                        minDate = SIPDateUtil.toDate("yyyy-MM-dd", marcacaoPonto.getData());
                    } else if (Objects.requireNonNull(SIPDateUtil.toDate("yyyy-MM-dd", marcacaoPonto.getData())).compareTo(minDate) < 0) {
                        minDate = SIPDateUtil.toDate("yyyy-MM-dd", marcacaoPonto.getData());
                    }
                    
                    if (maxDate == null) {
                        maxDate = SIPDateUtil.toDate("yyyy-MM-dd", marcacaoPonto.getData());
                    } else if (Objects.requireNonNull(SIPDateUtil.toDate("yyyy-MM-dd", marcacaoPonto.getData())).compareTo(maxDate) > 0) {
                        maxDate = SIPDateUtil.toDate("yyyy-MM-dd", marcacaoPonto.getData());
                    }

                    builder.append(marcacaoPonto).append(System.lineSeparator());
                }
                // The header is written only after the loop because it needs minDate and maxDate;
                // buffering the body in builder keeps the header above it in the file.
                writeCabecalho(writer, minDate, maxDate);
                writer.print(builder);
                writeRodape(writer, listaMarcacoes.size());
                writer.flush();
                writer.close();
                return fileAfd;
                } catch (Exception e) {
                    writer.close();
                    fileAfd.delete();
                    throw e;
                }
            }
            return null;
        } else {
            throw new BusinessException(erroComando.toString());
        }
    }
    
    /**
     * Only these three result codes count as success; any other code, including the 1, 200 and 201
     * that tratarResposta produces, is treated as an error.
     */
    private boolean success(RwtechErroComando erroComando) {
        return Arrays.asList(new Integer[]{84, 69, 500}).contains(erroComando.getErro());
    }

    /**
     * The header is one line with nine zeros, record type "1", the employer text, the REP number,
     * the start and end dates, the generation time, "003" and 49 spaces. If the device returns no
     * employer, no header is written and no error is raised.
     */
    private void writeCabecalho(PrintWriter printWriter, Date minDate, Date maxDate) throws BusinessException {
        RwtechLerEmpregador lerEmpregador = new RwtechLerEmpregador();
        // This is a second round trip to the device, made while the output file is already open; a
        // failure here reaches the catch in coletar, which deletes the file.
        RwtechErroComando erroComando = lerEmpregador.execute(ip, port, SIPUtil.tirarPontos(cpfResponsavel), hash);
        if (success(erroComando)) {
            if (lerEmpregador.getEmpregador() != null) {
                printWriter.println(
                        StringUtils.repeat("0", 9) +
                        "1" +
                        lerEmpregador.getEmpregador().toString() +
                        StringUtils.leftPad(numeroRep, 17, "0") +
                        SIPDateUtil.toString("yyyy-MM-dd", minDate) + // Data inicial
                        SIPDateUtil.toString("yyyy-MM-dd", maxDate) + // Data final
                        SIPDateUtil.toString("yyyy-MM-dd'T'HH:mm:00ZZ", new Date()) + // Data e hora de geração do arquivo
                        "003" +
                        StringUtils.repeat(" ", 49)
                );
            }
        } else {
            throw new BusinessException(erroComando.toString());
        }
    }

    /**
     * The trailer is nine 9s, nine 0s, the punch count padded to nine digits (42 gives
     * "000000042"), four zero-filled counts and a final "9". It is printed without a line
     * separator, so the file does not end with a newline.
     */
    private void writeRodape(PrintWriter writer, Integer qtdeRegistros) {
        writer.print(
                StringUtils.repeat("9",9) +
                StringUtils.repeat("0", 9) +
                StringUtils.leftPad(qtdeRegistros.toString(), 9, "0") + // Total de registros tipo 3
                StringUtils.repeat("0", 9) + // Total de registros tipo 4
                StringUtils.repeat("0", 9) + // Total de registros tipo 5
                StringUtils.repeat("0", 9) + // Total de registros tipo 6
                StringUtils.repeat("0", 9) + // Total de registros tipo 7
                "9" // Tipo Rodapé
        );
    }

    /**
     * The entity-based collection variant is not supported by this model.
     */
    @Override
    public File coletarPrimme(Integer nsr, Entidade entidade) throws Exception {
        throw new BusinessException("Função não disponível para o modelo");
    }

    /**
     * Always returns seventeen 9s; it ignores numeroRep and does not query the device.
     */
    @Override
    public String getClockNumber() {
        return StringUtils.repeat("9", 17);
    }

    /**
     * Reading and setting the device clock are not supported; both methods always throw.
     */
    @Override
    public String getDateTime() throws Exception {
        throw new BusinessException("Função não disponível para o modelo");
    }

    @Override
    public void setDateTime() throws Exception {
        throw new BusinessException("Função não disponível para o modelo");
    }

    /**
     * Both setters are no-ops, so the REP number and entity stay as given to the constructor.
     */
    @Override
    public void setClockNumber(String numeroDoRep) {

    }

    @Override
    public void setEntidade(Entidade entidade) {

    }

    /**
     * Card, period and schedule management are not supported; each of these methods always throws
     * BusinessException.
     */
    @Override
    public void clearCard() throws Exception {
        throw new BusinessException("Função não disponível para o modelo");
    }

    @Override
    public void setCard(List<Trabalhador> trabalhadorList, Boolean horaExtra) throws Exception {
        throw new BusinessException("Função não disponível para o modelo");
    }

    @Override
    public void clearPeriod() throws Exception {
        throw new BusinessException("Função não disponível para o modelo");
    }

    @Override
    public void clearHour() throws Exception {
        throw new BusinessException("Função não disponível para o modelo");
    }

    @Override
    public void setPeriodHour(List<String> periodo, List<String> horario) throws Exception {
        throw new BusinessException("Função não disponível para o modelo");
    }

}
