/*
 * Builds the text body of a request for the Primme device family as index+command+errorCode,
 * followed by +data when data is not empty. Each static factory picks a HenryCommand and formats
 * that command's parameters with ']' separators. Index and error code are always "01" and "00".
 * toChars() gives the char array form, which is the type HenryPacker.pack takes as its payload.
 * Example: rsa() renders as "01+RA+00".
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

public class HenryPrimmeRequest {

    private static final String DEFAULT_INDEX = "01";
    private static final String DEFAULT_ERROR_CODE = "00";

    private String index;
    private String command;
    private String errorCode;
    private String data;

    {
        index = DEFAULT_INDEX;
        errorCode = DEFAULT_ERROR_CODE;
        data = "";
    }

    private HenryPrimmeRequest(String command) {
        this.command = command;
    }

    private HenryPrimmeRequest(String command, String data) {
        this.command = command;
        this.data = data;
    }

    public String getCommand() {
        return command;
    }

    public String getData() {
        return data;
    }

    public static HenryPrimmeRequest rsa() {
        return new HenryPrimmeRequest(HenryCommand.RSA_REQUEST.get());
    }

    public static HenryPrimmeRequest login(String username, String password, String aes) {
        // Fields are joined in the order shown, so login("u", "p", "k") renders as
        // "01+EA+00+1]u]p]k".
        String loginData = "1" + "]" + username + "]" + password + "]" + aes;
        return new HenryPrimmeRequest(HenryCommand.LOGIN.get(), loginData);
    }

    public static HenryPrimmeRequest records(int nsr, int max) {
        // RR: T = Tipo de pesquisa: Pesquisa pelo NSR, C: Quantidade de registros, N: Número ou data hora do NSR
        String parameters = "T]" + max + "]" + nsr;
        return new HenryPrimmeRequest(HenryCommand.RECORDS.get(), parameters);
    }

    public static HenryPrimmeRequest records(Date date, int max) {
        // RR: D =  Tipo de pesquisa: Pesquisa por data, C: Quantidade de registros, N: Número ou data hora do NSR
        String parameters = "D]" + max + "]" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(date) + "]";
        return new HenryPrimmeRequest(HenryCommand.RECORDS.get(), parameters);
    }

    public static HenryPrimmeRequest employerInformation() {
        return new HenryPrimmeRequest(HenryCommand.EMPLOYER_INFORMATION_REQUEST.get());
    }

    public static HenryPrimmeRequest clockNumber() {
        // RC: NR_FAB =  Número de fabricação do equipamento
        return new HenryPrimmeRequest(HenryCommand.GET_CONFIG.get(),"NR_FAB");
    }

    public static HenryPrimmeRequest getDateTime() {
        return new HenryPrimmeRequest(HenryCommand.RECEIVE_DATE_TIME.get());
    }

    public static HenryPrimmeRequest setDateTime() {
        // Hour, minute and second are read after switching the calendar to GMT-03:00, so they give
        // that zone's clock time whatever the JVM default is. The date part is formatted by
        // SIPDateUtil from the same instant.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT-03:00"));
        String hora = String.format("%02d:%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
        // Produces "dd/MM/yy HH:mm:ss]00/00/00]00/00/00": the current date and time followed by
        // two all-zero date fields.
        String parameters = String.format("%s %s%s",
                                          SIPDateUtil.toString("dd/MM/yy", calendar.getTime()),
                                          hora,
                                          "]00/00/00]00/00/00"
            );
        return new HenryPrimmeRequest(HenryCommand.SEND_DATE_TIME.get(), parameters);
    }

    public static HenryPrimmeRequest clearCard() {
        return new HenryPrimmeRequest(HenryCommand.SEND_CARD.get(), "1+L[[[[[[[[[[[[[[[[[".trim());
    }

    public static HenryPrimmeRequest setCard(String param) {
        // The caller supplies the full parameter string. Surrounding whitespace is stripped, and a
        // null param throws NullPointerException from trim().
        return new HenryPrimmeRequest(HenryCommand.SEND_CARD.get(), param.trim());
    }

    public static HenryPrimmeRequest clearPeriod() {
        return new HenryPrimmeRequest(HenryCommand.SEND_PER.get(),"1+L[[[[".trim());
    }

    public static HenryPrimmeRequest setPeriod(String param) {
        return new HenryPrimmeRequest(HenryCommand.SEND_PER.get(),param.trim());
    }

    public static HenryPrimmeRequest clearHour() {
        return new HenryPrimmeRequest(HenryCommand.SEND_HOR.get(),"1+L[[[[".trim());
    }

    public static HenryPrimmeRequest setHour(String param) {
        return new HenryPrimmeRequest(HenryCommand.SEND_HOR.get(),param.trim());
    }

    @Override
    public String toString() {
        // Objects.equals treats a null data as different from "", so only an empty string
        // suppresses the data segment.
        return index
                + '+'
                + command
                + '+'
                + errorCode
                + (Objects.equals(data, "") ? "" : '+' + "" + data);
    }

    public char[] toChars() {
        return toString().toCharArray();
    }

}
